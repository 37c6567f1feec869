/*
 * Localized text result that can also carry a URL, set from within the package.
 */
package unnamed;

public final class TextPacket extends LocalizedText {
    private String url = null;

    public TextPacket(byte code) {
        super(code);
    }
    
    final void setUrl(String text) {
        url = text;
    }

    public final String getUrl() {
        // Never returns null: an unset URL becomes an empty string on first read.
        if (url == null) url = "";
        return url;
    }
}
