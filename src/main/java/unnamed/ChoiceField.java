/*
 * Row showing one choice from a fixed label array, either cycling to the next label on activation
 * or opening a radio-item panel whose pick comes back through onValue. selectIndex keeps index and
 * the shown detail text in step.
 */
package unnamed;

public final class ChoiceField extends TextRow implements Activatable, ValueListener {
    private String[] labels;
    private int index;
    private boolean useRadio;
    private RadioItem[] items;

    public ChoiceField(boolean isRadio, String[] items, int defaultIdx, String label) {
        super(label);
        detail.setAlignment(1, 0);
        labels = items;
        // The default index must be within items, as selectIndex indexes labels directly.
        selectIndex(defaultIdx);

        useRadio = isRadio;
        if (isRadio) {
            this.items = new RadioItem[items.length];
            // Each radio item starts checked only at the default index.
            for (int i = 0; i < this.items.length; i++) this.items[i] = new RadioItem(this, i, items[i], defaultIdx == i);
        }
    }

    private void selectIndex(int n) {
        index = n;
        detail.setText(labels[index]);
        detail.update();
    }

    public final int getIndex() {
        return index;
    }

    public final boolean activate() {
        if (useRadio)
            MainCanvas.getInstance().setScreen(new ItemGroupPanel(this.items, this.index, 0));
        else
            selectIndex((index + 1) % this.labels.length);
        return true;
    }

    public final void onValue(int idx) {
        selectIndex(idx);
        MainCanvas.getInstance().showTop();
        // Depends on radio mode, as items is built only then; re-syncs the checks so only the
        // picked item stays checked.
        for (int j = 0; j < this.items.length; ++j)
            this.items[j].setChecked(this.index == j);
    }
}
