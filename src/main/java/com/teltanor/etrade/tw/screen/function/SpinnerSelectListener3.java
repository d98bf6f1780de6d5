/*
 * Selection listener for a ConditionView's spinners; the kind given at construction decides which
 * selection it handles. Kind 0 reacts to the category spinner: it publishes the chosen request
 * item, queries details, and enables or disables the detail button from a stored alert. Kind 1
 * fills the amount labels and the price input for the chosen account, then rebuilds the month
 * spinner's entries from the selected product. Any other kind sends a request for the chosen
 * entry's quote code through the page's session task.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.records.ClientRequestItem;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.list.MaxLengthFilter;
import app.codec.AccountInfo3;
import app.codec.Alert;
import app.codec.TextTriple;
import app.codec.BinaryCodec;

// Spinner Selection Listeners

public final class SpinnerSelectListener3 implements AdapterView.OnItemSelectedListener {
    public final ConditionView owner;
    public final int pageId;

    public SpinnerSelectListener3(final ConditionView outer, int kind) {
        pageId = kind;
        owner = outer;
    }

    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        ConditionView page = owner;
        switch (pageId) {
            case 0:
                // The item is read from the page's category spinner at the given position, not
                // from parent, so this kind belongs on that spinner.
                ClientRequestItem item = (ClientRequestItem) owner.categorySpinner.getItemAtPosition(pos);
                page.publishEvent(page, ActionCode.OnAccount, item, true);
                page.queryDetail();
                // An alert whose flag is 'Y' shows its message and disables the detail button; no
                // alert, or any other flag, enables it. The event and the detail query above run
                // in either case.
                Alert notice = AppState.getInstance().accountStore.findAlert(item, "201", "2004");
                if (notice != null && notice.flag == 'Y') {
                    AppUtils.showErrorDialog(page.host.activity, null, notice.message, null);
                    page.detailButton.setEnabled(false);
                    return;
                }
                page.detailButton.setEnabled(true);
                return;
            case 1:
                AccountLabel2 accountItem = (AccountLabel2) parent.getItemAtPosition(pos);
                // Account type "01" shows the available label; any other type shows the required
                // label.
                page.marketText.setText(
                        accountItem.account.type.equals("01") ? R.string.fn_cond_avail : R.string.fn_cond_req);
                AccountInfo3 info = accountItem.account;
                // Amounts are stored as integers with a per-account count of decimals: a
                // firstAmount of 123456 with decimals 2 shows as 1234.56.
                page.statusText.setText(AppConfig.groupedOptionalEightDigitFormat.format(
                        info.firstAmount / Math.pow(10.0, info.decimals)));
                page.stockNameText.setText(AppConfig.groupedOptionalEightDigitFormat.format(
                        info.secondAmount / Math.pow(10.0, info.decimals)));
                page.priceText.setText(AppConfig.groupedOptionalEightDigitFormat.format(
                        info.thirdAmount / Math.pow(10.0, info.decimals)));
                page.volumeText.setText(
                        info.side.equals("01") ? R.string.fn_cond_order_price : R.string.fn_cond_occur_price);
                // Choosing an account resets the radio pair and empties and disables the price
                // input, so an earlier entry never carries over.
                page.optionRadio.setChecked(true);
                page.futureRadio.setChecked(false);
                page.priceInput.setText("");
                page.priceInput.setEnabled(false);
                page.priceInput.clearFocus();
                // With decimals above zero, the input takes a decimal number and gets a second
                // filter built from the decimal count. With zero decimals, only the length filter
                // of 12 applies.
                if (info.decimals > 0) {
                    page.priceInput.setInputType(8194);
                    page.priceInput.setFilters(new InputFilter[]{
                            new MaxLengthFilter(12, 1),
                            new MaxLengthFilter(info.decimals, 0)
                    });
                } else {
                    page.priceInput.setInputType(2);
                    page.priceInput.setFilters(new InputFilter[]{
                            new MaxLengthFilter(12, 1)
                    });
                }
                AccountLabel2 subItem = (AccountLabel2) page.subCategorySpinner.getSelectedItem();
                // The month spinner is rebuilt only when both a sub-category item and a selected
                // product exist; otherwise it keeps its old entries.
                if (subItem != null && page.selectedProduct != null) {
                    page.codeText.setText(R.string.fn_cond_code_csv);
                    List<AmountDisplay> holders = new ArrayList<>();
                    // The holder with a null quote is the first row, and the default branch
                    // ignores it.
                    holders.add(new AmountDisplay(null));
                    Iterator<TextTriple> iter = page.selectedProduct.entries.iterator();
                    for (; iter.hasNext(); ) {
                        TextTriple triple = iter.next();
                        // Only entries whose market and type both equal those of the sub-category
                        // account are listed.
                        if (subItem.account.market.equals(triple.market) &&
                                subItem.account.type.equals(triple.type)) {
                            holders.add(new AmountDisplay(triple));
                        }
                    }
                    ArrayAdapter<AmountDisplay> adapter = new ArrayAdapter<>(
                            page.host.activity,
                            android.R.layout.simple_spinner_item,
                            holders);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    page.monthSpinner.setAdapter(adapter);
                    return;
                }
                return;
            default:
                AmountDisplay holder = (AmountDisplay) parent.getItemAtPosition(pos);
                // Choosing the placeholder row sends nothing. Otherwise the request pairs the
                // category spinner's current item with the quote code, and a CellViewFactory built
                // with this listener, the holder and 26 handles the reply.
                if (holder.quote != null) {
                    ClientRequestItem clientItem = (ClientRequestItem) page.categorySpinner.getSelectedItem();
                    page.sessionTask.send(BinaryCodec.buildRequest(clientItem, holder.quote.code),
                            new CellViewFactory(this, holder, 26));
                    return;
                }
                return;
        }
    }

    /**
     * Clearing the selection changes nothing.
     */
    public void onNothingSelected(AdapterView parent) {
    }
}
