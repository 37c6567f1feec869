package unnamed;

public final class TextPacket extends LocalizedText {
    private String text2 = null;

    public TextPacket(byte code) {
        super(code);
    }
    
    final void setText2(String text) {
        text2 = text;
    }

    public final String getText2() {
        if (text2 == null) text2 = "";
        return text2;
    }
}
