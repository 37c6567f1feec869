package unnamed;

public final class TextPacket extends LocalizedText {
    private String url = null;

    public TextPacket(byte code) {
        super(code);
    }
    
    final void setText2(String text) {
        url = text;
    }

    public final String getText2() {
        if (url == null) url = "";
        return url;
    }
}
