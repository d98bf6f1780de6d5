/*
 * Handles item selection for two spinners of a FundTradeQueryScreen, and kind says which one. Kind
 * 0 is the account spinner: it forwards the chosen item through navigate, submits, then looks up
 * an alert for that account and turns the submit button on or off from it. Any other kind fills
 * the screen's detail views from the chosen RecordOption and resets the side radios and the amount
 * input. Clearing a selection has no effect for any kind.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import app.records.ClientRequestItem;
import app.codec.Alert;
import app.screen.ActionCode;
import text.TextHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

public final class AccountSpinnerListener3 implements AdapterView.OnItemSelectedListener {
  public final int kind;
  public final FundTradeQueryScreen owner;

  public AccountSpinnerListener3(FundTradeQueryScreen owner, int index) {
    kind = index;
    this.owner = owner;
  }

  private void onFirstSelect(AdapterView<?> parent) {}

  private void onSecondSelect(AdapterView<?> parent) {}

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    switch (kind) {
      case 0: {
        FundTradeQueryScreen screen = owner;
        // The item is read from accountSpinner, not from parent, so this branch only fits when the
        // listener is attached to that spinner.
        ClientRequestItem data = (ClientRequestItem) screen.accountSpinner.getItemAtPosition(position);
        screen.navigate(screen, ActionCode.OnAccount, data, true);
        screen.submitSelected();
        Alert alert = AppState.getInstance().accountStore.find(data, "202", "2004");
        // Only a found alert with level 'Y' shows the dialog and locks submit; no alert, or any
        // other level, leaves submit enabled.
        if (alert != null && alert.level == 'Y') {
          AppUtils.showErrorDialog(screen.host.activity, null, alert.message, null);
          screen.submitButton.setEnabled(false);
        } else {
          screen.submitButton.setEnabled(true);
        }
        return;
      }
      default: {
        RecordOption item = (RecordOption) parent.getItemAtPosition(position);
        FundTradeQueryScreen screen2 = owner;
        screen2.nameView.setText(AppConfig.groupedIntegerFormat.format(item.record.name));
        screen2.codeView.setText(AppConfig.groupedIntegerFormat.format(item.record.ask));
        screen2.priceView.setText(AppConfig.groupedIntegerFormat.format(item.record.price));
        screen2.volumeView.setText(AppConfig.groupedIntegerFormat.format(item.record.volume));
        screen2.dateView.setText(AppConfig.groupedIntegerFormat.format(item.record.date));
        // Time and market go through TextHelper rather than the grouped integer format used for
        // the fields above.
        TextHelper.appendAndSetText(new StringBuilder(""), item.record.time, screen2.timeView);
        TextHelper.appendAndSetText(new StringBuilder(""), item.record.market, screen2.marketView);
        screen2.remarkView.setText(item.record.remark);
        // Each new record starts as a buy with an empty, disabled, unfocused amount input.
        screen2.buyRadio.setChecked(true);
        screen2.sellRadio.setChecked(false);
        screen2.amountInput.setText("");
        screen2.amountInput.setEnabled(false);
        screen2.amountInput.clearFocus();
      }
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
    switch (kind) {
      case 0:
        break;
    }
  }
}
