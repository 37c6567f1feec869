package unnamed;

/**
 * Callback that receives a login result.
 */
public interface DataListener extends ResponseListener {

    void onData(LoginResult loginResult);
}
