/*
 * Serves a FundComparePanel in two roles. As a state listener, opening with kind 1 selects the
 * start date (firstShow true, startDate shown, rangeToggle off), any other kind selects the end
 * date with compareToggle off; closing does nothing. As a select callback it passes the index on
 * for any kind.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.render.SelectCallback;
import app.list.StateListener;

public final class ToggleListener implements SelectCallback, StateListener {
  public final int kind;
  public final FundComparePanel owner;

  public ToggleListener(FundComparePanel owner, int index) {
    kind = index;
    this.owner = owner;
  }

  @Override
  public void onStateChanged(boolean opened) {
    FundComparePanel panel;
    switch (kind) {
      case 1:
        if (opened) {
          panel = owner;
          panel.firstShow = true;
          panel.dateField.setText(panel.startDate.toString());
          panel.rangeToggle.setOn(false);
        }
        return;
      default:
        if (opened) {
          panel = owner;
          panel.firstShow = false;
          panel.dateField.setText(panel.endDate.toString());
          panel.compareToggle.setOn(false);
        }
    }
  }

  @Override
  public void onSelect(int index) {
    owner.refreshChangeRates(index);
  }
}
