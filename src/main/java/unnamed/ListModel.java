/*
 * Index-based contract a list renderer reads per row: style, icon height, title, subtitle, icon,
 * selection state and extra icon, plus toggle to flip a row.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public interface ListModel
{
	int getListStyle();

	int getIconHeight();

	String getTitle(int index);

	String getSubtitle(int index);

	Image getIcon(int index);

	boolean isSelected(int index);

	int getItemCount();

	boolean toggle(int index);

	boolean hasExtra(int index);

	Image getExtraIcon(int index);
}
