package com.teltanor.etrade.tw.screen.function;

/**
 * One checkable option of a saved-bond filter (SelectionItem2 mode "2", SavedBondScreen): the
 * text shown beside its checkbox, the value sent for it and whether it is checked.
 * CheckBoxClickListener5 mode 0 copies the row checkbox into checked.
 */
public final class CheckItemQ {
    public final String text;
    /** The same text, under the name the option dialogs read. */
    public final String label;
    public final String value;
    public boolean checked;

    public CheckItemQ(String text, String value, boolean checked) {
        this.text = text;
        this.label = text;
        this.value = value;
        this.checked = checked;
    }

    @Override
    public String toString() {
        return text;
    }
}
