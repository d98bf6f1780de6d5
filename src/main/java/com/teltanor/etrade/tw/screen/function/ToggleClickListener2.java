/*
 * Handles clicks on a PageThree by a fixed action code: action 0 refreshes the view, and any other
 * code toggles the expanded flag. The toggle swaps which of the details and summary views is
 * visible and updates the label's text to match.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

public final class ToggleClickListener2 implements View.OnClickListener {
    public final int action;
    public final PageThree owner;

    public ToggleClickListener2(PageThree pageThree, int i) {
        this.action = i;
        this.owner = pageThree;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PageThree pageThree = this.owner;
        switch (this.action) {
            case 0:
                pageThree.refreshView();
                return;
            default:
                // Branching on the value before the flip: going from collapsed to expanded hides
                // details and shows the summary (8 is GONE, 0 is VISIBLE). The reverse toggle does
                // the opposite.
                boolean wasExpanded = pageThree.expanded;
                pageThree.expanded = !wasExpanded;
                if (!wasExpanded) {
                    pageThree.toggleLabel.setText(2131691550);
                    pageThree.detailsView.setVisibility(8);
                    pageThree.summaryView.setVisibility(0);
                    return;
                }
                pageThree.toggleLabel.setText(2131691510);
                pageThree.detailsView.setVisibility(0);
                pageThree.summaryView.setVisibility(8);
                return;
        }
    }
}
