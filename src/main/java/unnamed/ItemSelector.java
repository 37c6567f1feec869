package unnamed;

import javax.microedition.lcdui.Image;

/** A list row with a label and icon that reports its index to a ValueListener when chosen (AddressListScreen's number choice). */
public final class ItemSelector extends ArrowListItem {
    private ValueListener listener;
    private int index;

    public ItemSelector(ValueListener listener, int index, String label, Image icon) {
        super((Task) null, label, icon, 1, false);
        this.listener = listener;
        this.index = index;
    }

    public final boolean activate() {
        this.listener.onValue(this.index);
        return true;
    }
}
