/*
 * Handles clicks on a LinkTarget order screen. One switch dispatches on the action code to show
 * notices, pick dates, load a fund page into a web view, toggle buy/sell and market/limit modes,
 * and navigate to other screens. The branches share state on the owner: the formPanel views,
 * selectedFund, selectedTimeSlot, alertDialog, pendingRunnable and the field and request
 * controllers. Several branches hand this listener, with a code, to callback objects such as
 * ActionTask, EventRelay, DatePickerClickListener and ActionClickListener, which act on it later.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import app.autocomplete.DropDownArrayAdapter;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.BuildDate;
import app.screen.ActionCode;
import app.codec.FundTag;
import app.codec.AgreementNotice;
import app.codec.StockEntry;
import request.RequestParams;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.dispatch.FunctionScreenHelper;
import text.TextUtil;
import app.core2.GridAdapter;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.ActionTask;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.list.MonthCalendarView;

/**
 * One listener type serves many LinkTarget controls. The action code picks the behavior, and
 * codes above 17 go to the market/limit branch.
 */
public final class ScreenActionClickListener
  implements View.OnClickListener
{
  public final int action;
  public final LinkTarget owner;
  
  public ScreenActionClickListener(LinkTarget owner, int action)
  {
    this.action = action;
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View view)
  {
    LinkTarget owner = this.owner;
    switch (this.action)
    {
    case 0: 
    {
      AgreementNotice agreementNotice = (AgreementNotice)view.getTag();
      // With no AgreementNotice tag the click does nothing.
      if (agreementNotice != null)
      {
        // CRLF is replaced before a lone LF, so no stray carriage return is left. Each line break
        // then becomes <br> and survives Html.fromHtml.
        String html = "<b>" + agreementNotice.title + "</b><br>" + agreementNotice.body.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>");
        Context context = owner.host.activity;
        AppUtils.showMessageDialog(context, context.getString(2131693218), 0, Html.fromHtml(html), owner.host.activity.getString(2131691852), null, null, null, null);
      }
      return;
    }
    case 1: 
    {
      // Opens a month calendar whose choice DatePickerTextListener writes into quantityInput; a
      // CalendarDate stored in the input's tag preselects that day.
      EditText dateInput = owner.formPanel.quantityInput;
      Dialog previousDialog = owner.alertDialog;
      // Only one dialog is tracked, so an earlier one that is still showing is dismissed before
      // alertDialog is replaced.
      if ((previousDialog != null) && (previousDialog.isShowing())) {
        owner.alertDialog.dismiss();
      }
      CalendarDate tag = (CalendarDate)dateInput.getTag();
      Calendar selectedCalendar;
      if (tag != null) {
        selectedCalendar = tag.toCalendar();
      } else {
        selectedCalendar = null;
      }
      // selectable range: today until one year ahead
      Calendar minDate = AppUtils.getAdjustedCalendar();
      // The maximum is a clone, so adding a year (Calendar field 1 is YEAR) leaves the minimum
      // unchanged.
      Calendar maxDate = (Calendar)minDate.clone();
      maxDate.add(1, 1);
      BasePage host = owner.host;
      AlertDialog dialog = new AlertDialog.Builder(host.activity).create();
      MonthCalendarView calendarView = new MonthCalendarView(host.activity);
      calendarView.setDateRange(minDate, maxDate, selectedCalendar != null ? selectedCalendar.getTime() : null);
      calendarView.setOnDateSelectedListener(new DatePickerTextListener(dialog, dateInput, 0));
      dialog.setView(calendarView, 0, 0, 0, 0);
      dialog.show();
      owner.alertDialog = dialog;
      return;
    }
    case 2: 
    {
      FundTag fund = owner.selectedFund;
      // Acts only when both a fund and a time slot are selected: it loads the page for that fund
      // id into the web holder and sets isSubmitting.
      if ((fund != null) && (owner.selectedTimeSlot != null))
      {
        String url = TextUtil.concat(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=16&FundID=", fund.fundId, "&TxType=1");
        ((WebView)owner.webHolder.webView).loadUrl(url);
        owner.isSubmitting = true;
      }
      return;
    }
    case 3: 
      // Clicking while the box is unchecked does nothing; a checked box is cleared before the
      // confirm dialog opens.
      if (owner.formPanel.marginCheck.isChecked())
      {
        owner.formPanel.marginCheck.setChecked(false);
        LinkTarget.showConfirmDialog(owner);
      }
      return;
    case 4: 
      owner.showLoading();
      return;
    case 5: 
    {
      View focusedChild = owner.formPanel.rootLayout.getFocusedChild();
      if (focusedChild != null) {
        focusedChild.clearFocus();
      }
      // The task is parked in the loader's payload. If other tasks are still running it stays
      // parked there; otherwise it runs now and the slot is emptied.
      ActionTask task = new ActionTask(14, this);
      GridAdapter gate = owner.loader;
      gate.payload = task;
      // run right away when nothing else is still running
      if (((HashSet)gate.runningTasks).isEmpty())
      {
        task.run();
        gate.payload = null;
      }
      return;
    }
    case 6: 
      owner.onAttach();
      return;
    case 7: 
    {
      // In a regex, \\n matches a newline, so the string's real line breaks become <br> before
      // HTML parsing. The text color of the dialog's content view is set afterwards.
      Spanned message = Html.fromHtml(owner.host.activity.getString(2131690746).replaceAll("\\n", "<br>"));
      ((TextView)AppUtils.showTitledDialog(owner.host.activity, 0, null, message, null).contentView).setTextColor(-12171706);
      return;
    }
    case 8: 
    {
      // Opens a search dialog with a disabled QuoteHolder for this page, and its result returns to
      // this listener through EventRelay code 17.
      QuoteHolder holder = new QuoteHolder(owner.host.pageId, 2);
      holder.enabled = false;
      holder.callback = new EventRelay(17, this);
      new FunctionScreenHelper(owner.host, holder, true).showSearchDialog();
      return;
    }
    case 9: 
    {
      // Stores today's adjusted date as the agreement date, refreshes the label, then runs any
      // waiting action once. The field is cleared before the action runs, so a nested case 9 click
      // finds nothing left to run.
      AppState.getInstance().agreementDate = new BuildDate(AppUtils.getAdjustedCalendar());
      owner.refreshDateLabel();
      Runnable pending = owner.pendingRunnable;
      if (pending != null)
      {
        owner.pendingRunnable = null;
        pending.run();
      }
      return;
    }
    case 10: 
    {
      // The picked slot and the current slot are compared by their string form. A different slot
      // asks for confirmation, with DatePickerClickListener codes 0 and 1 on the two buttons; the
      // same slot applies directly with null.
      CalendarDate date = LinkTarget.pickTimeSlot(owner, owner.listHolder);
      if (!date.toString().equals(owner.selectedTimeSlot.toString()))
      {
        String message = owner.host.activity.getString(2131690795, date.toString());
        DatePickerClickListener confirmListener = new DatePickerClickListener(this, date, 0);
        DatePickerClickListener cancelListener = new DatePickerClickListener(this, date, 1);
        Context context = owner.host.activity;
        AppUtils.showMessageDialog(context, context.getString(2131692689), 2131231010, message, owner.host.activity.getString(2131690818), confirmListener, owner.host.activity.getString(2131690735), cancelListener, null);
      }
      else
      {
        LinkTarget.applyDate(owner, null);
      }
      return;
    }
    case 11: 
      LinkTarget.showResultPanel(owner);
      return;
    case 12: 
      owner.release();
      return;
    case 13: 
      owner.onAttach();
      return;
    case 14: 
      // Refreshes tab 1 when buy is checked and tab 2 otherwise.
      if (owner.formPanel.buyRadio.isChecked()) {
        owner.navigate(owner, ActionCode.Open1650_Tab1_Refresh, null, true);
      } else {
        owner.navigate(owner, ActionCode.Open1650_Tab2_Refresh, null, true);
      }
      return;
    case 15: 
    {
      ArrayList keys = new ArrayList();
      FundTag fund = owner.selectedFund;
      // Builds one order key for the selected fund, with Integer.MIN_VALUE as its last argument,
      // and wraps it in a single CopyItem using request type 1 and byte 5. It then opens
      // Open2688_Tab1 with a PagedList at index 0.
      keys.add(new OrderKey(fund.fundCode, fund.fundId, fund.fundName, Integer.MIN_VALUE));
      ArrayList actions = new ArrayList();
      actions.add(new CopyItem("\u7533\u8cfc", new RequestParams(1, keys), (byte)5));
      PagedList quotes = new PagedList(actions, 0);
      owner.navigate(owner, ActionCode.Open2688_Tab1, quotes, true);
      return;
    }
    case 16: 
    {
      OrderFormViews4 panel = owner.formPanel;
      CompoundButton buyRadio = panel.buyRadio;
      // The buy and sell radios share case 16. The clicked view decides the mode, and the other
      // radio is unchecked by hand so that the two act as a pair.
      if (view != buyRadio)
      {
        buyRadio.setChecked(false);
        // Sell shows rows 2 and 4; buy shows rows 1 and 3 and hides the total label.
        owner.formPanel.row1.setVisibility(8);
        owner.formPanel.row2.setVisibility(0);
        owner.formPanel.row3.setVisibility(8);
        owner.formPanel.row4.setVisibility(0);
        ArrayList legs = AppState.getInstance().tradeState.legs;
        int size = legs.size();
        // For example, with legs of kinds [2, 1, 1] the loop stops at index 1, and with an empty
        // list it ends at once with null.
        int i = 0;
        AgreementNotice agreementNotice;
        // Finds the first agreementNotice whose kind is 1. The total label shows only when one exists, and its
        // tag holds that agreementNotice or null.
        do
        {
          if (i >= size)
          {
            agreementNotice = null;
            break;
          }
          agreementNotice = (AgreementNotice)legs.get(i);
          i++;
        } while (agreementNotice.kind != 1);
        owner.formPanel.totalLabel.setVisibility(agreementNotice == null ? 8 : 0);
        owner.formPanel.totalLabel.setTag(agreementNotice);
      }
      else
      {
        panel.sellRadio.setChecked(false);
        owner.formPanel.row1.setVisibility(0);
        owner.formPanel.row2.setVisibility(8);
        owner.formPanel.row3.setVisibility(0);
        owner.formPanel.row4.setVisibility(8);
        owner.formPanel.totalLabel.setVisibility(8);
      }
      // In both modes the inputs and the amount and units texts are cleared before the controllers
      // switch.
      LinkTarget.resetInputs(owner);
      owner.formPanel.amountText.setText("");
      owner.formPanel.unitsText.setText("");
      if (view == owner.formPanel.buyRadio)
      {
        // Buy moves both controllers to mode 1, and sell moves them to mode 4. applyMode runs only
        // when the mode actually changes, while the selected, amount and hint values are reset on
        // every click, with negative infinity as the cleared amount.
        QuoteFieldUpdater fieldController = owner.fieldController;
        if (fieldController.state != 1)
        {
          fieldController.state = 1;
          fieldController.applyMode();
        }
        owner.fieldController.setSelectedValue(null);
        owner.fieldController.setAmountValue(Double.NEGATIVE_INFINITY);
        owner.fieldController.setHintValue(null);
        RequestTask3 listController = owner.requestTask;
        if (listController.channel != 1)
        {
          listController.channel = 1;
          listController.applyMode();
        }
      }
      else
      {
        QuoteFieldUpdater fieldController = owner.fieldController;
        if (fieldController.state != 4)
        {
          fieldController.state = 4;
          fieldController.applyMode();
        }
        owner.fieldController.setSelectedValue(null);
        owner.fieldController.setAmountValue(Double.NEGATIVE_INFINITY);
        owner.fieldController.setHintValue(null);
        RequestTask3 listController = owner.requestTask;
        if (listController.channel != 4)
        {
          listController.channel = 4;
          listController.applyMode();
        }
      }
      // The spinner's fund is checked against the new mode: flag P shows one shared error, any
      // other value besides Y shows a mode-specific error, and Y shows nothing. For example, a
      // buyFlag of N on a buy gives the buy error.
      FundTag selectedItem = (FundTag)owner.formPanel.fundSpinner.getSelectedItem();
      if (selectedItem != null) {
        if (owner.formPanel.buyRadio.isChecked())
        {
          char buyFlag = selectedItem.buyFlag;
          if (buyFlag == 'P')
          {
            Context context = owner.host.activity;
            AppUtils.showErrorDialog(context, null, context.getString(2131690780), null);
          }
          else if (buyFlag != 'Y')
          {
            Context context = owner.host.activity;
            AppUtils.showErrorDialog(context, null, context.getString(2131690784), null);
          }
        }
        else if (owner.formPanel.sellRadio.isChecked())
        {
          char sellFlag = selectedItem.sellFlag;
          if (sellFlag == 'P')
          {
            Context context = owner.host.activity;
            AppUtils.showErrorDialog(context, null, context.getString(2131690780), null);
          }
          else if (sellFlag != 'Y')
          {
            Context context = owner.host.activity;
            AppUtils.showErrorDialog(context, null, context.getString(2131690785), null);
          }
        }
      }
      return;
    }
    case 17: 
    {
      // Asks for confirmation, with ActionClickListener code 7 on the first button and no listener
      // on the second.
      ActionClickListener callback = new ActionClickListener(7, this);
      Context context = owner.host.activity;
      AppUtils.showMessageDialog(context, context.getString(2131692689), 2131231010, owner.host.activity.getString(2131690797), owner.host.activity.getString(2131691714), callback, owner.host.activity.getString(2131691713), null, null);
      return;
    }
    default: 
    {
      // The market and limit radios share this branch. It clears the selected fund, unchecks the
      // other radio and gives the expiry spinner the matching item list from the order store.
      owner.selectedFund = null;
      OrderFormViews4 panel = owner.formPanel;
      CompoundButton marketRadio = panel.marketRadio;
      ArrayList entries;
      if (view == marketRadio)
      {
        panel.limitRadio.setChecked(false);
        entries = (ArrayList)AppState.getInstance().orderStore.marketItems;
        ArrayAdapter spinnerAdapter = new DropDownArrayAdapter(android.R.layout.simple_spinner_item, owner.host.activity, entries);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.formPanel.expirySpinner.setAdapter(spinnerAdapter);
      }
      else
      {
        marketRadio.setChecked(false);
        entries = (ArrayList)AppState.getInstance().orderStore.limitItems;
        ArrayAdapter spinnerAdapter = new DropDownArrayAdapter(android.R.layout.simple_spinner_item, owner.host.activity, entries);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.formPanel.expirySpinner.setAdapter(spinnerAdapter);
      }
      // With a pending quote and a current product, selects the entry of the product's company.
      // With no match, the adapter's default stays.
      if ((owner.pendingQuote != null) && (owner.currentProduct != null))
      {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
          // Entry codes are matched against the product's market with equals, and the first match
          // wins.
          if (((StockEntry)entries.get(i)).code.equals(owner.currentProduct.market))
          {
            owner.formPanel.expirySpinner.setSelection(i);
            return;
          }
        }
        return;
      }
      return;
    }
    }
  }
}
