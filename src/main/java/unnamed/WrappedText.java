/*
 * Lays out a string as word-wrapped lines inside a label item and draws only the lines that fall
 * within its visible area. wrapText records each line as a start offset and length in two parallel
 * short arrays. update turns the line count into a content height and a visible line range for the
 * item's size and alignment, and paint draws that range under a clip. update must run after the
 * text, width or font changes, and setFont must come first because lineHeight is taken from the
 * font.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WrappedText extends LabelItem {

    public WrappedText() {
        this(4);
    }

    /**
     * The argument is ignored; both arrays start at 4 entries to match lineCapacity, which addLine
     * doubles together with them.
     */
    private WrappedText(int i) {
        lineStarts = new short[4];
        lineLengths = new short[4];
    }

    public final void setFont(Font font) {
        super.font = font;
        lineHeight = super.font.getHeight();
    }

    public final void setFirstLineIndent(int indent) {
        firstLineIndent = indent;
    }

    /**
     * Needs at least one wrapped line, since it indexes line lineCount - 1; the width leaves out
     * the first-line indent.
     */
    public final int getLastLineWidth() {
        return super.font.substringWidth(text, lineStarts[lineCount - 1], lineLengths[lineCount - 1]);
    }

    /**
     * Top of the last line relative to the text area, e.g. 3 lines of height 12 give 24.
     */
    public final int getLastLineOffset() {
        return (lineCount - 1) * lineHeight;
    }

    public final void update() {
        innerWidth = super.width - super.marginLeft - super.marginRight;
        // With fitHeight the item grows to show every line, e.g. 3 lines of 12 pixels plus
        // margins, and nothing scrolls.
        if(super.fitHeight) {
            wrapText();
            areaHeight = contentHeight = lineCount * lineHeight;
            super.height = areaHeight + super.marginTop + super.marginBottom;
            firstVisibleLine = 0;
            lastVisibleLine = lineCount - 1;
            firstLineOffset = 0;
        } else {
            areaHeight = super.height - super.marginTop - super.marginBottom;
            if(text != null&& innerWidth > 0) {
                wrapText();
                int previousScroll = scrollPos;
                int i = 0;
                contentHeight = lineCount * lineHeight;
                overflows = contentHeight > areaHeight;
                if(!wrapEnabled) {
                    scrollPos = 0;
                    i = 0;
                } else if(!overflows) {
                    scrollPos = 0;
                    switch(verticalAlign) {
                            case 0:
                            default:
                                i = 0;
                                break;

                            case 1:
                                i = (contentHeight - areaHeight) / 2;
                                break;

                            case 2:
                                i = contentHeight - areaHeight;
                                break;
                    }
                } else {
                    scrollPos = i = StringUtil.clamp(0, 0, contentHeight - areaHeight);
                }
                firstVisibleLine = getLineIndexAt(i);
                lastVisibleLine = getLineIndexAt((i + areaHeight) - 1);
                firstLineOffset = firstVisibleLine * lineHeight - i;
                if(scrollPos != previousScroll) {
                }
            }
        }
    }

    public final void paint(Graphics g) {
        if(text != null && innerWidth > 0) {
            int left = posX + marginLeft;
            int top = posY + marginTop;
            saveClip(g);
            g.clipRect(left, top, innerWidth, areaHeight);
            // A line is drawn only when its top lies between one line height above clipY and the
            // clip bottom, so a line starting just above the clip but reaching into it still
            // appears.
            int clipTop = clipY - lineHeight;
            int clipBottom = clipY + clipHeight;
            g.setColor(textColor);
            g.setFont(super.font);
            int y = top + firstLineOffset;
            for(int line = firstVisibleLine; line <= lastVisibleLine; line++) {
                // Only the first visible line gets the indent; alignment 1 centres a line and 2
                // aligns it right, using its measured width.
                int x = left + (line != firstVisibleLine ? 0 : firstLineIndent);
                if(horizontalAlign == 1 || horizontalAlign == 2) {
                    int lineWidth = super.font.substringWidth(text, lineStarts[line], lineLengths[line]);
                    if(horizontalAlign == 1)
                        x += (innerWidth - lineWidth) / 2;
                    else
                        x += innerWidth - lineWidth;
                }
                if(y >= clipTop && y <= clipBottom)
                    g.drawSubstring(text, lineStarts[line], lineLengths[line], x, y, Graphics.LEFT | Graphics.TOP);
                y += lineHeight;
            }

            restoreClip(g);
        }
    }

    /**
     * Maps a pixel offset within the content to a line index, clamped to the first and last line.
     */
    private int getLineIndexAt(int i) {
        if(i <= 0)
            return 0;
        if(i >= lineCount * lineHeight)
            return lineCount - 1;
        else
            return i / lineHeight;
    }

    /**
     * Lines must fit innerWidth, less firstLineIndent on the first line. breakType 2 means the
     * last break point was a space and 3 the start of a word; hyphenPos remembers a '-' inside a
     * word that is followed by more text. Setting pos to one before the next line start makes the
     * loop resume there.
     */
    private void wrapText() {
        lineCount = 0;
        int length = text.length();
        int lastSpace = -2;
        int wordStart = -2;
        int hyphenPos = -2;
        int lastBreak = -2;
        int breakType = 0;
        boolean atLineStart = true;
        int lineStart = 0;
        int lineLength = 0;
        char c = '\0';
        for(int pos = 0; pos < length; pos++) {
            char prev = c;
            c = text.charAt(pos);
            char next = '\0';
            if(pos + 1 < length)
                next = text.charAt(pos + 1);
            // A line-end character right after '\r' only moves the line start, so "\r\n" ends one
            // line; lastBreak keeps a newline directly after a wrap from adding an empty line.
            if(c == '\r' || c == '\n') {
                if(prev == '\r') {
                    lineStart = pos + 1;
                    continue;
                }
                if(lastBreak != pos - 1)
                    addLine(lineStart, lineLength);
                lineStart = pos + 1;
                lineLength = 0;
                breakType = 0;
                atLineStart = true;
                continue;
            }
            // remember the last place where the line may be broken
            if(c == ' ' && (prev != ' ' || lineStart == pos)) {
                lastSpace = pos;
                breakType = 2;
            } else if(c != ' ' && (prev == ' ' || lineStart == pos || hyphenPos == pos - 1)) {
                wordStart = pos;
                breakType = 3;
            } else if(wordStart != pos && c == '-' && prev != '-' && next != '\0' && next != ' ' && next != '\r' && next != '\n')
                hyphenPos = pos;
            int indent = 0;
            if(lineCount == 0)
                indent = firstLineIndent;
            // When the next character would reach innerWidth the line breaks after a run of
            // spaces, or before a word that follows a hyphen or space on this line. Failing that
            // it emits an empty first line when only the indent keeps text from fitting, or else
            // cuts at the current length, at least one character so the scan moves on.
            if(indent + super.font.substringWidth(text, lineStart, lineLength + 1) >= innerWidth) {
                if(breakType == 2)
                {
                    while((lastSpace + 1 < length) && (text.charAt(lastSpace + 1) == ' '))
                    {
                        lastSpace++;
                    }

                    if(atLineStart || (wordStart >= lineStart))
                        addLine(lineStart, lastSpace - lineStart);

                    pos = lastBreak = (lineStart = lastSpace + 1) - 1;
                }
                else if(breakType == 3 && hyphenPos >= lineStart && hyphenPos < wordStart)
                {
                    addLine(lineStart, wordStart - lineStart);
                    lineStart = wordStart;
                    pos = wordStart - 1;
                }
                else if(breakType == 3 && lastSpace >= lineStart)
                {
                    addLine(lineStart, wordStart - lineStart);
                    lineStart = wordStart;
                    pos = wordStart - 1;
                }
                else if(lineCount == 0 && firstLineIndent != 0)
                {
                    addLine(0, 0);
                    pos = 0;
                }
                else
                {
                    int count = lineLength + (lineLength != 0 ? 0 : 1);
                    addLine(lineStart, count);
                    pos = lastBreak = (lineStart += count) - 1;
                }
                c = text.charAt(pos);
                lineLength = 0;
                breakType = 0;
                atLineStart = false;
                continue;
            }
            // Spaces at the start of a wrapped line move lineStart instead of counting, so
            // continuation lines do not begin with a space; after a newline they are kept.
            if(lineLength != 0 || atLineStart || c != ' ')
                lineLength++;
            else
                lineStart++;
        }

        if(lineLength != 0)
            addLine(lineStart, lineLength);
    }

    /**
     * Capacity doubles when full, from 4 to 8 to 16, and the short casts limit starts and lengths
     * to 32767.
     */
    private void addLine(int start, int length) {
        int j = lineCount + 1;
        if(j > lineCapacity) {
            lineCapacity = lineCapacity << 1;
            short grown[] = new short[lineCapacity];
            System.arraycopy(lineStarts, 0, grown, 0, lineStarts.length);
            lineStarts = grown;
            grown = new short[lineCapacity];
            System.arraycopy(lineLengths, 0, grown, 0, lineLengths.length);
            lineLengths = grown;
        }
        // trailing spaces are not part of the line
        for(; length > 0; length--) {
            char c = text.charAt((start + length) - 1);
            if(c != ' ') {
                break;
            }
        }
        lineStarts[lineCount] = (short)start;
        lineLengths[lineCount] = (short)length;
        lineCount++;
    }

    private int firstLineIndent;
    
    private short lineStarts[];
    
    private short lineLengths[];
    
    public int contentHeight;
    
    private int lineCount;
    
    private boolean wrapEnabled = true;
    
    private int lineHeight;
    
    private int firstLineOffset;
    
    private int scrollPos;
    
    private boolean overflows;
    
    private int firstVisibleLine;
    
    private int lastVisibleLine;
    
    private int lineCapacity = 4;
}
