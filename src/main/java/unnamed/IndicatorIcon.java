package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IndicatorIcon extends BarRenderer {
	private int variant;
	
	public IndicatorIcon(int var) {
		this.variant = var;
	}
	
	public final int getWidth() {
		return 6 + (variant == 0 ? 6 : 4);
	}	
	
	public final void draw(Graphics g, int x, int y, int length, int thumbPos, int thumbLength) {
		PaintUtils.paintFrame(g, x - getWidth(), y + thumbPos, 6, thumbLength, 3, 1, impl.StyleManager.dialogColors);
	}
}
