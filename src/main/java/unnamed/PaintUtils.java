package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

public final class PaintUtils
{
	/** An array of indentation distances from left or right edge. */
	private static final int[][] offsets = new int[][]{
		new int[]{0},
		new int[]{2,1},
		new int[]{4,2,1,1},
		new int[]{3,1,1,0},
		new int[]{5,3,2,1,1,0}
	};
	/** An array of horizontal line lengths used to fill in gaps between side pixels of unique borders. */
	private static final int[][] sizes = new int[][]{
		new int[]{0},
		new int[]{0,1},
		new int[]{0,2,1,1},
		new int[]{0,2,3,3},
		new int[]{0,2,4,3,2,3},
		};
	/** the thickness of the border lines. */
	private static final int[] thicknesses = new int[]{1,1,1,2,2};
	
	/** Store an array the same size and color as one row of the screen
	 * to avoid having to calculate color on every pixel. */
	private static int[] bgRow;
	/**
	 *  draw a plain background. 
	 * @param g
	 */
	public static void paintBackground(Graphics g)
	{
		int color;
		int w = StyleManager.screenWidth;
		int h = StyleManager.screenHeight;
		// The row is rebuilt only when missing or narrower than the screen, so later changes to
		// backgroundAlpha do not reach a cached row.
		if (bgRow == null || bgRow.length < w) {
			// create and cache a row that is as wide as the screen
			bgRow = new int[w];
			// Alpha sits in the top byte over white; drawRGB with processAlpha true blends it onto
			// what is beneath.
			color = StyleManager.backgroundAlpha << 24 | 0xFFFFFF;
			for (int i=0; i < w; i++) bgRow[i] = color;
		}
		// draw the cached row on every row of the screen.
		for (int i = 0; i < h; i++) g.drawRGB(bgRow,0, w, 0, i, w, 1, true);
	}
	
	/**
	 * Draws a frame. Mode bits: 1 outline, 2 fill, 4 vertical gradient fill,
	 * 8 leaves the bottom rows without the border indentation.
	 */
	public static void paintFrame(Graphics g, int x, int y, int w, int h, int mode, int corner, int[] colors)
	{
		// set some intermediate variables
		boolean hasLine = (mode & 1) != 0;
		boolean hasFill = (mode & 2) != 0;
		boolean hasGrad = (mode & 4) != 0;
		boolean roundBottom = (mode & 8) == 0;
		hasFill |= hasGrad; // gradient includes fill
		// determine what color to use on each pass
		int outlineColor = 0;
		int fillColor = 0;
		int gradientA = 0;
		int gradientB = 0;
		if (hasLine) outlineColor = colors[0];
		// With an outline, colors[0] is the outline and fill or gradient colours start at
		// colors[1]; without one they start at colors[0].
		if (hasFill) fillColor = hasLine ? colors[1] : colors[0];
		if (hasGrad) {
			gradientA = hasLine ? colors[1] : colors[0];
			gradientB = hasLine ? colors[2] : colors[1];
		}
		// for gradient: split each color into source and destination
		int aRed = 0, bRed = 0, aGreen = 0, bGreen = 0, aBlue = 0, bBlue = 0;
		if (hasGrad) {
			aRed = (gradientA >> 16) & 0xFF;
			bRed = (gradientB >> 16) & 0xFF;
			aGreen = (gradientA >> 8) & 0xFF;
			bGreen = (gradientB >> 8) & 0xFF;
			aBlue = gradientA & 0xFF;
			bBlue = gradientB & 0xFF;
		}
		// set up variables to trace the cursor
		int xOffMirror = offsets[corner][0];
		int rows = offsets[corner].length;
		int weight = thicknesses[corner]-1; // thickness of border stoke
		// paint the dialog to the screen
		int lineWidth, xOffset;
		int bottomRow = 0;
		// row by row paint
		for (int yOff=0; yOff < h; yOff++) {
			xOffset = 0; // x-distance from left edge
			lineWidth = 0; // width of the outline segment on each side
			// gradient position as 16-bit fixed point
			int gradientPos = (yOff<<16)/h;
			if (yOff < rows) { // part of top border
				xOffset = offsets[corner][yOff];
				lineWidth = sizes[corner][yOff];
				}
			else if (roundBottom && yOff >= h - rows) { // part of bottom border
				// Bottom rows mirror the top ones, so the last row uses offsets[corner][0].
				bottomRow = h - yOff - 1;
				xOffset = offsets[corner][bottomRow];
				lineWidth = sizes[corner][bottomRow];
				}
			if (hasFill)
			{
				if (hasGrad) { // interpolate each pass coordinate between 2 colors
					// gradientPos is yOff/h in 16.16 fixed point, e.g. h 40 and row 10 give 16384,
					// a quarter of the way from A to B.
					int red = (aRed + ((((bRed-aRed)*gradientPos))>>16))<<16;
					int green = (aGreen + ((((bGreen-aGreen)*gradientPos))>>16))<<8;
					int blue = (aBlue + ((((bBlue-aBlue)*gradientPos))>>16));
					g.setColor(red|green|blue);
				} else g.setColor(fillColor);
				// A rectangle of height 0 draws a one-pixel line, inset by xOffset on both sides.
				g.drawRect(x + xOffset, y + yOff, w - 1 - (xOffset << 1), 0);
			}
			if (hasLine && lineWidth > 0)
			{
				g.setColor(outlineColor);
				// Outline segments of lineWidth pixels are drawn at the indented left and right
				// edges of a corner row.
				g.drawRect(x + xOffset, y + yOff, lineWidth - 1, 0);
				g.drawRect(x + w - xOffset - lineWidth, y + yOff, lineWidth - 1, 0);
			}
		} // dialog rows
		if (hasLine)
		{// horizontal bars
			g.setColor(outlineColor);
			// Top and bottom bars run between the corner insets; weight adds extra pixel rows for
			// the thicker styles.
			g.drawRect(x + xOffMirror, y, w - 1 - (xOffMirror << 1), weight);
			g.drawRect(x + xOffMirror, y - weight + h - 1, w - 1 - (xOffMirror << 1) , weight);
			// Side bars cover only the rows between the top and bottom corners.
			g.drawRect(x, y + rows, weight, h - (rows << 1) - 1); // left bar
			g.drawRect(x - weight + w - 1, y + rows, weight, h - (rows << 1) - 1); // right bar
		}
	}
}
