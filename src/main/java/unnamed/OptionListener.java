package unnamed;

/**
 * Callback that receives one selected option.
 */
public interface OptionListener extends ResponseListener {

    void onOption(LocalizedText option);
}
