/*
 * Handles toolbar clicks for a QuoteDetailScreen by action number: 0 and 1 select that row unless
 * it is already selected, 2 opens a popup under the main chart, 3 and any number above 4 dismiss
 * it, and 4 keeps the two period radios exclusive before requesting period data.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import app.chart.util.AppUtils;

public final class ToolbarClickListener2 implements android.view.View.OnClickListener {
  public final int action;
  public final QuoteDetailScreen owner;

  public ToolbarClickListener2(QuoteDetailScreen owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    switch (action) {
      case 0: {
        QuoteDetailScreen qd = owner;
        if (qd.selectedRow != 0) {
          QuoteDetailScreen.selectItem(qd, 0);
        }
        return;
      }
      case 1: {
        QuoteDetailScreen qd2 = owner;
        if (qd2.selectedRow != 1) {
          QuoteDetailScreen.selectItem(qd2, 1);
        }
        return;
      }
      case 2: {
        QuoteDetailScreen qd3 = owner;
        // The current popup is closed before its reference is replaced, so the old window is not
        // left showing.
        qd3.dismissPopup();
        qd3.popupWindow =
            new PopupWindow(
                qd3.popupContent,
                AppUtils.dpToPx(qd3.host.activity, 240),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ColorDrawable of 0 is fully transparent.
        ColorDrawable bg = new ColorDrawable(0);
        qd3.popupWindow.setBackgroundDrawable(bg);
        qd3.popupWindow.showAsDropDown(qd3.mainChart);
        return;
      }
      case 3:
        owner.dismissPopup();
        return;
      case 4:
        QuoteDetailScreen qd5 = owner;
        // The clicked radio stays as it is and the other is unchecked; any view other than
        // periodRadio1 counts as the second radio.
        if (v == qd5.periodRadio1) {
          qd5.periodRadio2.setChecked(false);
        } else {
          qd5.periodRadio1.setChecked(false);
        }
        qd5.requestPeriodData();
        return;
      default:
        owner.dismissPopup();
        return;
    }
  }
}
