/*
 * Pop-up menu screen that lists arrow items in a ListView just above the soft key bar, with Select
 * and Cancel soft keys. The constructor drops null items, sizes the list from the first item's
 * height and a row cap for the alignment, and places it by alignment.
 */
package unnamed;

import impl.StyleManager;

public final class ItemGroupPanel extends AbstractCountScreen {
    private ListView panel;
    private int align;

    public ItemGroupPanel(ArrowListItem[] items){
        this(items, 0, 0);
    }

    public ItemGroupPanel(ArrowListItem[] items, int pos, int alignment) {
    	super(new SoftKeyBar(MenuCommand.selectCommand, MenuCommand.cancelCommand)); 
    	
        //compact items
        int safe = 0; for (int i=0; i<items.length; i++) { if (items[i] != null) safe++; }
        ArrowListItem[] safeItems = new ArrowListItem[safe];
        int j = 0; for (int i=0; i<items.length; i++) if (items[i] != null) safeItems[j++] = items[i];
        items = safeItems;

        if (items.length > 0){

            int rows = Math.min(items.length, impl.StyleManager.menuRows[alignment]);
            // Every row is taken to be as tall as the first item, plus 8 pixels; e.g. 3 rows of 20
            // give 68.
            int height = rows * items[0].getHeight() + 8;
        
            // size and position
            this.align = alignment;
            int x, y, w, h;
            // Alignment 0 is full width without touch or a centred three-quarter width with touch;
            // any other alignment is three-quarter width, right-aligned with a 4-pixel inset and
            // lifted 4 pixels above the bar.
            w = alignment == 0 ? (StyleManager.hasTouch ? StyleManager.screenWidth * 3 / 4 : StyleManager.screenWidth) : StyleManager.screenWidth * 3 / 4;
            h = height;
            x = alignment == 0 ? (StyleManager.hasTouch ? (StyleManager.screenWidth - w) / 2 : StyleManager.screenWidth - w) : StyleManager.screenWidth - w - 4;
            y = alignment == 0 ? SoftKeyBar.barY - h : SoftKeyBar.barY - h - 4;

            panel = new ListView(new IconPainter(alignment == 0 ? 2 : 3));
            panel.setBounds(x, y, w, h);
            panel.setItemsAt(items, pos);
            
            setContainer(panel);
        }
        
        
    }

    public int layer(){
        // Alignment 0 reports layer 1, every other alignment layer 2.
        return this.align == 0 ? 1 : 2;
    }
}
