package unnamed;

/**
 * Callback that receives a login result.
 */
public interface DataListener extends BaseListener {

    void onData(LoginResult loginResult);
}
