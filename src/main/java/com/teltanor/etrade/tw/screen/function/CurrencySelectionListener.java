/*
 * Handles spinner selections on the batch order screen. Mode 0 takes the chosen account type from
 * the owner's type spinner, navigates the owner with ActionCode.OnAccount and schedules a refresh.
 * Any other mode totals, for the chosen currency, the account balances and trade amounts in the
 * owner's last result, then writes the total and available sums to two text views. Clearing a
 * selection does nothing in either mode.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import app.records.TypeSRecord;
import app.screen.ActionCode;
import app.codec.AccountInfo;
import app.codec.ReplyListPair;
import app.codec.TradeRecord;
import app.chart.util.AppConfig;

public final class CurrencySelectionListener implements AdapterView.OnItemSelectedListener {
  public final int mode;
  public final BatchOrderScreen owner;

  public CurrencySelectionListener(BatchOrderScreen owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  private final void clearSelectionOne(AdapterView<?> adapter) {
  }

  private final void clearSelectionTwo(AdapterView<?> adapter) {
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapter) {
    switch (mode) {
      case 0:
        clearSelectionOne(adapter);
        break;
      default:
        clearSelectionTwo(adapter);
        break;
    }
  }

  @Override
  public final void onItemSelected(
      AdapterView<?> adapter,
      View view,
      int position,
      long id) {
    switch (mode) {
      case 0:
        // Reads from owner.typeSpinner rather than the adapter passed in, so this mode assumes it
        // is attached to that spinner.
        TypeSRecord selection = (TypeSRecord) owner.typeSpinner.getItemAtPosition(position);
        owner.navigate(
            owner,
            ActionCode.OnAccount,
            selection,
            true);
        owner.scheduleRefresh();
        break;
      default:
        {
          NamedValue selectedCurrency = (NamedValue) adapter.getItemAtPosition(position);
          BatchOrderScreen screen = owner;
          ReplyListPair result = screen.result;
          // Until a result has arrived, choosing a currency leaves both text views unchanged.
          if (result != null) {
            double total = 0.0;
            double available = 0.0;
            for (AccountInfo account : result.accounts) {
              if (selectedCurrency.key.equals(account.currency)) {
                double totalRaw = account.totalAmount;
                double pendingRaw = account.availableAmount;
                // Amounts are held in hundredths, so a totalAmount of 123456 adds 1234.56 to
                // total.
                available += pendingRaw / 100.0;
                total += totalRaw / 100.0;
              }
            }
            for (TradeRecord trade : owner.result.trades) {
              if (selectedCurrency.key.equals(trade.currency)) {
                // A matching trade adds the same amount to both sums: an account with total
                // 1000.00 and available 800.00 plus a trade of 50.00 gives 1050.00 and 850.00.
                double d1 = (double) trade.amount / 100.0;
                total += d1;
                available += d1;
              }
            }
            // TWD uses the grouped integer format; every other currency uses the grouped
            // two-decimal format.
            String totalText = selectedCurrency.key.equals("TWD")
                ? AppConfig.groupedIntegerFormat.format(total)
                : AppConfig.groupedTwoDecimalFormat.format(total);
            owner.summaryText.setText(totalText);
            String availableText = selectedCurrency.key.equals("TWD")
                ? AppConfig.groupedIntegerFormat.format(available)
                : AppConfig.groupedTwoDecimalFormat.format(available);
            owner.statusText.setText(availableText);
          }
          break;
        }
    }
  }
}
