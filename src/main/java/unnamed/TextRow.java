package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;

/**
 * Focusable row with a wrapped label above a framed detail field.
 */
public class TextRow extends Widget
{
	private WrappedText label;
	protected TruncatingTextField detail;

	public TextRow(String text)
	{
		label = new WrappedText();
		label.setFont(StyleManager.fontRowLabel); // TODO look into how fonts work
		label.setFitHeight(true);
		label.setTextColor(0);
		label.setText(text);

		detail = new TruncatingTextField();
		detail.setFont(StyleManager.fontInput);
		detail.setFitHeight(true);
		detail.setMargins(StyleManager.rowFieldMargin, StyleManager.rowFieldMargin, StyleManager.rowFieldMargin, StyleManager.rowFieldMargin);
		detail.setTextColor(0);
		focusable = true;
	}

	/**
	 * Must match the layout in paint(), which places the detail at rowTopPadding + label height +
	 * rowLabelGap. Changing one without the other misaligns rows.
	 */
	public final int getHeight()
	{
		return
			// Header margin
			StyleManager.rowTopPadding
			// Label height
			+ label.getHeight()
			// Preview margin
			+ StyleManager.rowLabelGap
			// Preview height
			+ detail.getHeight()
			// Padding
			+ StyleManager.rowBottomPadding;
	}

	/**
	 * Label and detail both take the full row width.
	 */
	public final void setWidth(int width)
	{
		super.setWidth(width);
		label.setWidth(width);
		detail.setWidth(width);
	}

	public final void update()
	{
		label.update();
		detail.update();
	}

	public final void paint(Graphics g)
	{
		int x = posX, y = posY + StyleManager.rowTopPadding; // Move down on the first tab width

		// Label
		label.setLocation(x, y);
		label.paint(g);
		y += label.getHeight() + StyleManager.rowLabelGap; // Move down for the preview height and preview bottom padding TODO could this be a constant Y location?

		// Detail
		PaintUtils.paintFrame(g, x, y, width, detail.getHeight(), 3, showsSubtitle() ? 3 : 1,
				showsSubtitle() ? StyleManager.focusColors : StyleManager.buttonColors);
		detail.setLocation(x, y);
		detail.paint(g);
	}
}
