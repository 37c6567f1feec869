package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TruncatingTextField extends LabelItem {
	private static final String ellipsis = "...";
	private int ellipsisWidth;
	
	private int charCount;
	private int textWidth;
	private int textHeight;
	
	private boolean truncated;
	
	/* Width follows the text instead of truncating it */
	private boolean fitWidth;
	
	public final void setFont(Font f) {
		font = f;
		height = f.getHeight();
		textHeight = height;
		ellipsisWidth = f.stringWidth(ellipsis);
	}
	
	public final void setFitWidth(boolean fit) {
		fitWidth = fit;
	}
	
	public final int getWidth() {
		return fitWidth ?
				textWidth + marginLeft + marginRight :
				width;
	}
	
	public final int getHeight() {
		return fitHeight ? textHeight + marginTop + marginBottom : height;
	}
	
	public final int getLineHeight() {
		 return textHeight;
	}
	
	public final void update() {
		if (fitHeight) {
			areaHeight = textHeight;
			height = textHeight + marginTop + marginBottom;
		} else {
			areaHeight = height - marginTop - marginBottom;
		}
		
		truncated = false;
		if (text == null) return;
		
		charCount = text.length();
		textWidth = font.stringWidth(text);
		
		if (fitWidth) {
			areaWidth = textWidth;
			this.width = textWidth + marginLeft + marginRight;
			return;
		}
		
		areaWidth = width - marginLeft - marginRight;
		if (areaWidth > 0 && textWidth > areaWidth) {
			truncated = true;
			charCount = 0;
			while (font.substringWidth(text, 0, charCount + 1) <= areaWidth - ellipsisWidth) charCount++;
			
			/* Remove space before ellipsis if any */
			while (charCount > 0 && text.charAt(charCount - 1) == ' ') charCount--;
			
			textWidth = font.substringWidth(text, 0, charCount) + ellipsisWidth;
		}
	}
	
	public final void paint(Graphics g) {
		if (text == null || areaWidth <= 0) return;
		
		int tx = posX + marginLeft;
		int ty = posY + marginTop;
		saveClip(g);
		g.clipRect(tx, ty, areaWidth, areaHeight);
		switch (horizontalAlign) {
			case 1: tx += (areaWidth - textWidth) / 2; break;
			case 2: tx += areaWidth - textWidth; break;
		}
		switch (verticalAlign) {
			case 1: ty -= (textHeight - areaHeight) / 2; break;
			case 2: ty -= (textHeight - areaHeight); break;
		}
		g.setColor(textColor);
		g.setFont(font);
		g.drawSubstring(text, 0, charCount, tx, ty, Graphics.LEFT | Graphics.TOP);
		if (truncated) {
			g.drawString(ellipsis, tx + textWidth - ellipsisWidth, ty, Graphics.LEFT | Graphics.TOP); // Print ellipsis
		}
		restoreClip(g);
	}
}
