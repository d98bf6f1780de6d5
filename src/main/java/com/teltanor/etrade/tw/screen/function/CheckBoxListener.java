/*
 * Keeps the enabled flags of the fund result rows in step with check boxes. Mode 0 is a select-all
 * box that copies its checked state to every row and redraws the list; any other mode handles one
 * row's box, whose row index comes from the view's tag.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxListener implements View.OnClickListener {
  public final int mode;
  public final FundTableAdapter owner;

  public CheckBoxListener(FundTableAdapter owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        // With no result list yet, the select-all click changes nothing.
        if (owner.model.resultItems != null) {
          boolean checked = ((CheckBox) view).isChecked();
          FundTableAdapter adapter = owner;
          for (G2Holder item : adapter.model.resultItems) {
            item.enabled = checked;
          }
          adapter.model.resultListView.update(0);
        }
        break;
      default:
        // The tag must hold an Integer row index; unlike mode 0, this branch does not redraw the
        // list.
        int position = (Integer) view.getTag();
        FundTableAdapter adapter2 = owner;
        CheckBox cb = (CheckBox) view;
        adapter2.model.resultItems.get(position).enabled = cb.isChecked();
        break;
    }
  }
}
