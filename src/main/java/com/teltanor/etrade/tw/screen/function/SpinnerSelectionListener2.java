/*
 * Selection listener for StockOrderFunction's spinners, switched by index. Index 0 handles an
 * account choice: it passes the account on through navigate with ActionCode.OnAccount, requests
 * stock info, and enables or blocks the lookup button based on a stored alert. Any other index
 * rebuilds the order-type choices from the selected account's profile and the selected currency.
 * It then clears the price field and sets its input type and length filters from a code looked up
 * for the chosen item's text.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.records.ClientRequestItem;
import app.codec.Alert;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import app.screen.ActionCode;
import app.list.MaxLengthFilter;

public final class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
    public final int index;
    public final StockOrderFunction owner;

    public SpinnerSelectionListener2(StockOrderFunction owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    private void clearAccounts(AdapterView view) {
    }

    private void clearItems(AdapterView view) {
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int i, long id) {
        StockOrderFunction owner = this.owner;
        switch (index) {
            case 0: {
                ClientRequestItem client = (ClientRequestItem) owner.stockSpinner.getItemAtPosition(i);
                owner.navigate(owner, ActionCode.OnAccount, client, true);
                owner.requestStockInfo();
                AppState state = AppState.getInstance();
                // Looks up a stored alert for this account under two fixed keys. Only an alert of
                // type 'Y' shows its message and disables lookupButton; any other result
                // re-enables the button, so choosing an unaffected account undoes an earlier
                // block.
                Alert record = state.accountStore.findAlert(client, "201", "2002");
                if (record != null && record.type == 'Y') {
                    AppUtils.showErrorDialog(owner.host.activity, null, record.message, null);
                    owner.lookupButton.setEnabled(false);
                } else {
                    owner.lookupButton.setEnabled(true);
                }
                return;
            }
            default: {
                ClientRequestItem account;
                LabeledText item = (LabeledText) parent.getItemAtPosition(i);
                StockOrderFunction.requestQuote(owner);

                // Fill order type
                account = (ClientRequestItem) owner.stockSpinner.getSelectedItem(); // 帳號
                if (account != null) {
                    LabeledText isTwd = (LabeledText) owner.accountSpinner.getSelectedItem(); // 交易幣別
                    if (isTwd != null) {
                        AppState appState = AppState.getInstance();
                        // Profiles are keyed by the account's toString value. When the account,
                        // the currency or the profile is missing, orderTypeSpinner keeps its
                        // previous adapter.
                        AccountProfile accountProfile = (AccountProfile) appState.settingsStore.records.get(account.toString());
                        if (accountProfile != null) {
                            ArrayList rows = new ArrayList();
                            for (Object entry : accountProfile.entries) {
                                ResultCode row = (ResultCode) entry;
                                // For TWD, a row passes with code "01" and subCode "11", or with
                                // subCode "05" and any code. For example, entries (01,11), (02,05)
                                // and (02,11) keep the first two.
                                if (isTwd.text.equals("TWD")) {
                                    if (row.code.equals("01") && row.subCode.equals("11")) {
                                        rows.add(new StockListItemText(row));
                                    } else if (row.subCode.equals("05")) {
                                        rows.add(new StockListItemText(row));
                                    }
                                } else {
                                    // Other currencies
                                    if (row.code.equals("02") && row.subCode.equals("11")) {
                                        rows.add(new StockListItemText(row));
                                    }
                                }
                            }
                            // A new adapter replaces the old one each time, keeping profile order;
                            // if no row passes, the spinner becomes empty.
                            ArrayAdapter adapter = new ArrayAdapter(owner.host.activity,
                                    android.R.layout.simple_spinner_item,
                                    rows);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            owner.orderTypeSpinner.setAdapter(adapter);
                        }
                    }
                }

                // Update input type / input filter
                owner.priceInput.setText("");
                // The price field was cleared just above, so no old text remains that the new
                // filters did not check.
                byte dataType = AppUtils.lookupCode((byte) 1, item.text);
                // A negative code gives decimal input with a second filter of 2, and zero gives
                // whole-number input with only the (12, 1) filter. A positive code n gives decimal
                // input with n as the second filter; for example, 4 gives MaxLengthFilter(4, 0).
                if (dataType < 0) {
                    owner.priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    owner.priceInput.setFilters(new InputFilter[]{
                            new MaxLengthFilter(12, 1),
                            new MaxLengthFilter(2, 0)
                    });
                } else if (dataType == 0) {
                    owner.priceInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    owner.priceInput.setFilters(new InputFilter[]
                            {
                                    new MaxLengthFilter(12, 1)
                            });
                } else {
                    owner.priceInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    owner.priceInput.setFilters(new InputFilter[]{
                            new MaxLengthFilter(12, 1),
                            new MaxLengthFilter(dataType, 0)
                    });
                }
                return;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
