package com.teltanor.etrade.tw.screen.function;

import android.view.View;

/**
 * The confirm (action) button of SelectionListPanel's list modes 2 to 6: reports the checked rows
 * with no row chosen (the first key is reported as current), as each mode's item listener does
 * for a tapped row. Modes 0 and 1 use ClickDispatcher2 kinds 28 and 29 for the same step.
 * Kind 0 is mode 2 (FlaggedValue3 rows), 1 mode 3 (ObjectHolder), 5 mode 4 (ValueHolder),
 * 6 mode 5 (FlaggedObject) and 7 the default mode (FlagHolderAlt).
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectionListPanel panel;

    public SelectionClickListener(int kind, SelectionListPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                SelectionListPanel.submitThirdChoice(panel, null);
                return;
            case 1:
                SelectionListPanel.submitFourthChoice(panel, null);
                return;
            case 5:
                SelectionListPanel.submitFifthChoice(panel, null);
                return;
            case 6:
                SelectionListPanel.confirmFlaggedObject(panel, null);
                return;
            default:
                // 7; SelectionListPanel builds no other kind.
                SelectionListPanel.submitSeventhChoice(panel, null);
                return;
        }
    }
}
