/*
 * Click handler for rows of the owner's FundComparePanel list. Mode 0 copies a checkbox state into
 * the visible flag of that row's account; any other mode moves the single highlighted row, tracked
 * in panel.hoverIndex with -1 meaning none, by swapping row backgrounds and the line highlight
 * width. In every mode the chart view is redrawn last so the change shows.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;

import app.chart.render.LineStyle;
import app.chart.util.AppUtils;

public final class CheckableItemClickListener
        implements View.OnClickListener {
	public final int mode;
	public final ListOwner owner;
	public final int position;

	public CheckableItemClickListener(final ListOwner owner, final int position,
	        final int mode) {
		this.mode = mode;
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		switch (this.mode) {
			case 0:
				// v must be the CheckBox itself, or the cast throws.
				final boolean checked = ((CheckBox) v).isChecked();
				((YearGroupA) owner.panel.rowHolders.get(this.position)).account.visible = checked;
				break;
			default:
				final int index = position;
				final FundComparePanel panel = owner.panel;
				// Move the highlight to the clicked row, or clear it when the
				// highlighted row is clicked again
				if (panel.hoverIndex == -1) {
					// The highlight width is 2 dp, converted to pixels for the host activity.
					v.setBackgroundResource(2131231066);
					panel.hoverIndex = index;
					((LineStyle) ((YearGroupA) panel.rowHolders.get(index)).account.line)
					        .setHighlightWidth(AppUtils.dpToPx(panel.host.activity, 2));
				} else if (index != panel.hoverIndex) {
					// The previous row is found by its index among rowContainer's children, so
					// hoverIndex must match both the child order and the rowHolders order.
					panel.rowContainer.getChildAt(panel.hoverIndex)
					        .setBackgroundColor(-15198184);
					((LineStyle) ((YearGroupA) panel.rowHolders.get(panel.hoverIndex)).account.line)
					        .setHighlightWidth(0.0F);
					v.setBackgroundResource(2131231066);
					panel.hoverIndex = index;
					((LineStyle) ((YearGroupA) panel.rowHolders.get(index)).account.line)
					        .setHighlightWidth(AppUtils.dpToPx(panel.host.activity, 2));
				} else {
					// Clicking the highlighted row again leaves no row highlighted.
					v.setBackgroundColor(-15198184);
					panel.hoverIndex = -1;
					((LineStyle) ((YearGroupA) panel.rowHolders.get(index)).account.line)
					        .setHighlightWidth(0.0F);
				}
		}
		// Runs after every branch, so any state change above is drawn.
		owner.panel.chartView.redraw();
	}
}
