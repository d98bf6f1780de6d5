/*
 * A compact order-entry form built on the trading order screen. The constructor collapses or hides
 * parts of the inherited layout and installs its own order-type adapter. updateOrderButton also
 * drives the owning FilterSpinnerPage's search button. onItemPicked turns the current quote and
 * the spinner and text selections into a Query's order fields. Its item list is always empty and
 * its title null.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;

import app.pages.BasePage;
import app.codec.Credential;
import app.codec.Options;
import app.codec.Query;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.developer.ui.ItemSelectedDispatcher;

public class OrderInputView extends TradeOrderScreen2 implements ItemSource {
    /**
     * onItemPicked reads this spinner's selected item as the price whenever the order type
     * position is not 0.
     */
    public final Spinner quantitySpinner;
    /** ItemSelectedDispatcher's name for the same spinner: its items are the tick offsets ("+3"). */
    public final Spinner offsetSpinner;

    public OrderInputView(BasePage sc, ViewGroup p, Object param) {
        super(sc, p, param);

        View rootView = getView();
        // Disabled and sized to wrap its content, the scroll view takes its content's height
        // instead of scrolling.
        ScrollView sv = (ScrollView) rootView.findViewById(2131297051);
        sv.setEnabled(false);
        ViewGroup.LayoutParams params = sv.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sv.setLayoutParams(params);

        nameLabel.setVisibility(View.INVISIBLE);
        // INVISIBLE alone keeps the label's space; zeroing its height and top margin removes the
        // gap as well.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) nameLabel.getLayoutParams();
        params1.height = 0;
        params1.topMargin = 0;
        nameLabel.setLayoutParams(params1);

        String[] opts = host.activity.getResources().getStringArray(2130903040);
        ArrayAdapter adapter = new ConditionalSpinnerAdapter(this, host.activity, opts, 3);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderTypeSpinner.setAdapter(adapter);
        orderTypeSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(7, this));

        View layoutVolume = (LinearLayout) rootView.findViewById(2131296906);
        quantitySpinner = (Spinner) layoutVolume.findViewById(2131297116);
        offsetSpinner = quantitySpinner;
        layoutVolume.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) layoutVolume.getLayoutParams();
        // The volume row is fixed at 40 dp, converted to pixels for the activity's display.
        params2.height = AppUtils.dpToPx(host.activity, 40);
        layoutVolume.setLayoutParams(params2);

        ViewGroup layoutSecondaryMarket = (ViewGroup) rootView.findViewById(2131296779);
        layoutSecondaryMarket.setVisibility(View.GONE);
        lineQuoteView.setVisibility(View.GONE);
        bestFiveView.setVisibility(View.GONE);
    }

    /**
     * The base result is both returned and stored as the page's refreshing flag. The search button
     * is enabled only when that result and selectionChanged are both true and a sub-type is
     * selected; for example, a true result with no sub-type leaves the button disabled.
     */
    @Override
    public final boolean updateOrderButton() {
        boolean b = super.updateOrderButton();
        FilterSpinnerPage f = (FilterSpinnerPage) owner;
        f.refreshing = b;

        boolean enabled = f.selectionChanged & b;
        if (null == f.subTypeSpinner.getSelectedItem()) {
            enabled = false;
        }
        f.searchButton.setEnabled(enabled);

        return b;
    }

    @Override
    public final ArrayList getItems() {
        return new ArrayList();
    }

    /**
     * Options are filled only for order types 1 to 3. For trade type 2 the order type becomes 4
     * and options stay as they were.
     */
    @Override
    public final void onItemPicked(Query ti) {
        ti.tradeType = currentQuote.kind;
        ti.priceKind = currentQuote.status;

        if (ti.tradeType == 2) {
            ti.orderType = 4;
        } else {
            // Price type positions 0, 1 and 2 map to order types 1, 2 and 3; any other position
            // falls back to 1.
            int itemPos = priceTypeSpinner.getSelectedItemPosition();
            if (itemPos == 0) {
                ti.orderType = 1;
            } else if (itemPos == 1) {
                ti.orderType = 2;

            } else if (itemPos == 2) {
                ti.orderType = 3;
            } else {
                ti.orderType = 1;
            }
        }

        if (ti.orderType == 1 || ti.orderType == 2 || ti.orderType == 3) {
            Options options = ti.options;
            options.prefix = "00";
            // Positions 0 and 1 both give trade code '0'; they differ only in the suffix set at
            // the end.
            int marketPos = marketSpinner.getSelectedItemPosition();
            if (marketPos == 0) {
                options.tradeCode = '0';
            } else if (marketPos == 1) {
                options.tradeCode = '0';
            } else if (marketPos == 2) {
                options.tradeCode = '3';
            } else if (marketPos == 3) {
                options.tradeCode = '4';
            } else {
                options.tradeCode = '0';
            }

            int typePos = orderTypeSpinner.getSelectedItemPosition();
            if (typePos == 0) {
                options.priceFlag = ' ';
            } else if (typePos == 1) {
                options.priceFlag = 'P';
            } else if (typePos == 2) {
                options.priceFlag = 'B';
            } else if (typePos == 3) {
                options.priceFlag = 'S';
            } else if (typePos == 4) {
                options.priceFlag = '=';
            } else if (typePos == 5) {
                options.priceFlag = 'H';
            } else if (typePos == 6) {
                options.priceFlag = 'L';
            } else {
                options.priceFlag = ' ';
            }

            try {
                // A blank flag means a typed price: it is parsed as a double and passed to
                // encodePrice with 2. Any other flag takes the offset spinner's item with '+'
                // removed, so "+3" gives 3. Unparsable input leaves the price at 0.
                if (options.priceFlag == ' ') {
                    options.price = AppUtils.encodePrice(Double.parseDouble(priceEdit.getText().toString()), (short) 2);
                } else {
                    options.price = Integer.parseInt(quantitySpinner.getSelectedItem().toString().replaceAll("\\+", ""));
                }
            } catch (Exception e) {
                options.price = 0;
            }

            try {
                // Commas are removed first, so "1,000" gives 1000; anything that still fails to
                // parse gives 0.
                options.quantity = Integer.parseInt(quantityEdit.getText().toString().replaceAll(",", ""));
            } catch (Exception e) {
                options.quantity = 0;
            }

            if (sellToggle.checked) {
                options.buySell = 'S';
            } else {
                options.buySell = 'B';
            }

            options.note = "";
            String account = "";
            // The account is the host of the first pending Credential whose token equals listener;
            // with no match it stays "".
            Iterator iterator = AppState.getInstance().pendingItems.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (((Credential) item).token.equals(listener)) {
                    account = ((Credential) item).host;
                    break;
                }
            }

            options.account = account;
            options.quantityMode = 2;
            options.memo = "";
            if (marketPos == 1) {
                options.suffix = '7';
            } else {
                options.suffix = ' ';
            }
        }
    }


    @Override
    public final String getTitle() {
        return null;
    }
}
