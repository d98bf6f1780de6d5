/*
 * Handles item selection for two spinners of a CurrencyTradeListScreen, with kind choosing the
 * behaviour. Kind 0 sends the chosen filter record to the page as an OnAccount navigation and then
 * schedules a refresh. Any other kind totals the page's last query result for the chosen currency
 * key and writes the two totals into the page's selectionLabel and summaryLabel. The summary
 * branch reads queryResult at the moment of selection and does nothing while it is still null.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.screen.ActionCode;
import app.codec.AccountInfo;
import app.codec.ReplyListPair;
import app.codec.TradeRecord;
import app.records.TypeSRecord;
import app.chart.util.AppConfig;

public final class AccountSpinnerListener4 implements AdapterView.OnItemSelectedListener {
    /**
     * Chooses the branch in onItemSelected: 0 handles the filter spinner, and every other value
     * takes the currency summary branch.
     */
    public final int kind;
    public final CurrencyTradeListScreen owner;

    public AccountSpinnerListener4(CurrencyTradeListScreen page, int kind) {
        this.kind = kind;
        this.owner = page;
    }

    private final void onNothingSelectedAccount(AdapterView parent) {
    }

    private final void onNothingSelectedCurrency(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        CurrencyTradeListScreen page;

        switch(kind) {
            case 0:
                page = this.owner;
                // The record is read from page.filterSpinner, not from parent, so position must
                // index that spinner's adapter.
                page.navigate(page, ActionCode.OnAccount, ((TypeSRecord)page.filterSpinner.getItemAtPosition(position)), true);
                page.scheduleRefresh20();
                return;

            default:
                KeyValueItem account = (KeyValueItem)parent.getItemAtPosition(position);
                page = this.owner;
                // While no query result has arrived, the labels keep whatever text they already
                // had.
                ReplyListPair result = page.queryResult;

                if(result != null) {
                    double totalQuantity = 0.0D;
                    double totalAmount = 0.0D;
                    ArrayList positions = result.positions;
                    int positionCount = positions.size();
                    for (int i = 0; i < positionCount; i++) {
                        AccountInfo item = (AccountInfo)positions.get(i);
                        // Matching uses key.equals, so positions with a null currency never match
                        // and are skipped.
                        if (account.key.equals(item.currency)) {
                            double quantity = (double)item.quantity;
                            double dpAmount = item.amount;
                            // Stored values are in hundredths. For example, a USD position with
                            // quantity 150000 and amount 250000 adds 1500.00 to the quantity total
                            // and 2500.00 to the amount total.
                            totalAmount += dpAmount / 100.0D;
                            totalQuantity += quantity / 100.0D;
                        }
                    }

                    ArrayList trades = page.queryResult.trades;
                    int tradeCount = trades.size();
                    for (int i = 0; i < tradeCount; i++) {
                        TradeRecord trade = (TradeRecord)trades.get(i);
                        if (account.key.equals(trade.currency)) {
                            // Each matching trade adds the same value to both totals. Continuing
                            // the example, a USD trade with amount 5000 adds 50 to each, giving
                            // 1550.00 and 2550.00.
                            double rawAmount = (double)trade.amount / 100.0D;
                            totalQuantity += rawAmount;
                            totalAmount += rawAmount;
                        }
                    }

                    // TWD totals use the grouped integer format, and every other currency uses two
                    // decimals.
                    String quantityText = account.key.equals("TWD") ? AppConfig.groupedIntegerFormat.format(totalQuantity) : AppConfig.groupedTwoDecimalFormat.format(totalQuantity);
                    page.selectionLabel.setText(quantityText);
                    String amountText = account.key.equals("TWD") ? AppConfig.groupedIntegerFormat.format(totalAmount) : AppConfig.groupedTwoDecimalFormat.format(totalAmount);
                    page.summaryLabel.setText(amountText);
                }
                return;
        }

    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // When nothing is selected, the page and its labels stay unchanged for either kind.
        int selectedKind = this.kind;
    }
}
