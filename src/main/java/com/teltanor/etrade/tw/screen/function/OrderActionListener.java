/*
 * Handles clicks on a condition-order form, with index choosing the action: opening a picker
 * dialog, opening a quote search, toggling the buy/sell and day/GTC radio pairs, or showing a date
 * calendar. Side changes also enable or disable the quantity and duration controls and then
 * recompute the form's submit state.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;

import app.chart.util.AppUtils;
import app.list.MonthCalendarView;
import app.core2.GridAdapter;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.dispatch.FunctionScreenHelper;
import app.autocomplete.Dialog2;

import java.util.Calendar;

public final class OrderActionListener implements View.OnClickListener {

    public final int index;
    public final ConditionOrderForm owner;

    public OrderActionListener(ConditionOrderForm owner, int index1) {
        this.index = index1;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                Dialog2 dialog = new Dialog2(owner, false);
                // Dialog replies reach this listener through an ActionListener with code 17; the
                // search in case 1 uses code 19.
                dialog.callback = new ActionListener(17, this);
                dialog.show();
                break;
            case 1:
                BaseScreen screen = owner;
                QuoteHolder qData = new QuoteHolder(screen.host.pageId, 2);
                qData.enabled = false;
                ActionListener dispatcher = new ActionListener(19, this);
                qData.callback = dispatcher;
                FunctionScreenHelper dialog1 = new FunctionScreenHelper(screen.host, qData, false);
                dialog1.showSearchDialog();
                break;
            case 2:
                // This side unchecks sell and locks the quantity field and both duration radios.
                this.owner.sellRadio.setChecked(false);
                this.owner.quantityInput.setEnabled(false);

                this.owner.dayRadio.setEnabled(false);
                this.owner.gtcRadio.setEnabled(false);

                ConditionOrderForm.updateSubmitState(this.owner);
                break;
            case 3:
                this.owner.buyRadio.setChecked(false);
                this.owner.quantityInput.setEnabled(true);
                this.owner.dayRadio.setEnabled(true);
                this.owner.gtcRadio.setEnabled(true);
                // With the type spinner at position 1, GTC stays disabled even though the sell
                // side re-enabled it above.
                if (this.owner.typeSpinner.getSelectedItemPosition() == 1) {
                    this.owner.gtcRadio.setEnabled(false);
                }
                ConditionOrderForm.updateSubmitState(this.owner);
                break;

            case 4:
                // Cases 4 and 5 keep the day and GTC radios mutually exclusive by unchecking the
                // other one.
                this.owner.gtcRadio.setChecked(false);
                break;
            case 5:
                this.owner.dayRadio.setChecked(false);
                break;
            default:
                // The selectable range ends three months ahead
                if (this.owner.quote != null) {
                    BasePage context = this.owner.host;
                    AlertDialog dialog2 = new AlertDialog.Builder(context.activity).create();
                    MonthCalendarView calendar = new MonthCalendarView(context.activity);
                    Calendar maxDate = AppUtils.getAdjustedCalendar();
                    maxDate.add(Calendar.MONTH, 3);
                    // The selectable range runs from the adjusted current date to three months
                    // later. The existing order's date is preselected, or none when no order is
                    // set.
                    calendar.setDateRange(AppUtils.getAdjustedCalendar(), maxDate, owner.order != null ? this.owner.order.getCalendar().getTime() : null);
                    // The chosen date goes back through a GridAdapter with code 25, which also
                    // receives the dialog so it can act on it.
                    calendar.setOnDateSelectedListener(new GridAdapter(owner, dialog2, 25));
                    dialog2.setView(calendar, 0, 0, 0, 0);
                    dialog2.show();
                }
                break;
        }
    }
}
