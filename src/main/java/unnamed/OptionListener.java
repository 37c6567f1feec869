package unnamed;

/**
 * Callback that receives one selected option.
 */
public interface OptionListener extends BaseListener {

    void onOption(LocalizedText option);
}
