/*
 * Order-entry panel built on StockOrderPanel2 and used to fill a search query. The constructor
 * reconfigures the inherited layout: a wrap-height, disabled scroll view, new adapters for two
 * spinners, a visible 40 dp offset row, and hidden quote sections. updateSubmitEnabled passes the
 * parent's result to a FilterSpinnerPage and drives its search button. onItemPicked fills a
 * Query's Filter2 from the form's spinners and text fields. getTitle gives null and getItems gives
 * an empty list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.util.ArrayList;

public class OrderFormView extends StockOrderPanel2 implements ItemSource {
    public final Spinner offsetSpinner;
    /**
     * The order-expiry spinner (accountSpinner here, with the ROD/IOC/FOK options) under the name
     * the condition-type adapter (ConditionalSpinnerAdapter 4) reads, as StockOrderPanel's kind 5
     * reads its expiry spinner.
     */
    public final Spinner priceTypeSpinner;

    public OrderFormView(app.pages.BasePage context, ViewGroup group, Object data) {
        super(context, group, data);
        View root = this.getView();
        ScrollView scrollView = (ScrollView) root.findViewById(2131297051);
        // The scroll view is disabled and its height set to WRAP_CONTENT (-2), so it takes its
        // content's height.
        scrollView.setEnabled(false);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.height = -2;
        scrollView.setLayoutParams(layoutParams);
        app.pages.BasePage host = this.host;
        Context activity = host.activity;
        // orderTypeSpinner gets a kind 4 ConditionalSpinnerAdapter tied to this form. Its position
        // later picks filter.priceType.
        ArrayAdapter conditionalSpinnerAdapter = new ConditionalSpinnerAdapter(this, activity, activity.getResources().getStringArray(2130903119), 4);
        conditionalSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderTypeSpinner.setAdapter(conditionalSpinnerAdapter);
        Context spinnerContext = host.activity;
        ArrayAdapter arrayAdapter = new ArrayAdapter(spinnerContext, android.R.layout.simple_spinner_item, spinnerContext.getResources().getStringArray(2130903043));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(arrayAdapter);
        // accountSpinner's position later picks filter.orderType. Its selections go to a kind 8
        // ItemSelectedDispatcher.
        accountSpinner.setOnItemSelectedListener(new app.developer.ui.ItemSelectedDispatcher(8, this));
        priceTypeSpinner = accountSpinner;
        LinearLayout offsetRow = (LinearLayout) root.findViewById(2131296906);
        offsetSpinner = (Spinner) offsetRow.findViewById(2131297116);
        offsetRow.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) offsetRow.getLayoutParams();
        // The offset row's height is fixed at 40 dp, converted to pixels.
        layoutParams1.height = app.chart.util.AppUtils.dpToPx(spinnerContext, 40);
        offsetRow.setLayoutParams(layoutParams1);
        ((ViewGroup) root.findViewById(2131296779)).setVisibility(View.GONE);
        lineQuote.setVisibility(View.GONE);

        bestFiveTick.setVisibility(View.GONE);
    }

    @Override
    public final boolean updateSubmitEnabled() {
        boolean enabled = super.updateSubmitEnabled();
        FilterSpinnerPage page = (FilterSpinnerPage) this.owner;
        page.refreshing = enabled;
        // Search is enabled only when the parent reports enabled, the page's selectionChanged is
        // set and subTypeSpinner has a selection. The parent's result is returned unchanged.
        boolean canSearch = page.selectionChanged & enabled;
        boolean searchEnabled = false;
        if(page.subTypeSpinner.getSelectedItem() != null) {
            searchEnabled = canSearch;
        }

        page.searchButton.setEnabled(searchEnabled);
        return enabled;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final void onItemPicked(app.codec.Query query) {
        // The account and market come from stockInfo. queryType is always 5 and branch always
        // "01".
        app.codec.ProductOrderInfo info = stockInfo;
        query.account = info.account;
        query.market = info.market;
        query.queryType = 5;
        app.codec.Filter2 filter = query.filter;
        filter.branch = "01";

        if (sellToggle.checked) {
            filter.side = 'S';
        } else {
            filter.side = 'B';
        }

        // accountSpinner positions 0 to 8 map to nine order-type codes. Any other position,
        // including -1 when nothing is selected, falls back to 76, the position 0 code.
        int position = this.accountSpinner.getSelectedItemPosition();
        if(position == 0) {
            filter.orderType = 76;
        } else if(position == 1) {
            filter.orderType = 68;
        } else if(position == 2) {
            filter.orderType = 77;
        } else if(position == 3) {
            filter.orderType = 80;
        } else if(position == 4) {
            filter.orderType = 66;
        } else if(position == 5) {
            filter.orderType = 83;
        } else if(position == 6) {
            filter.orderType = 48;
        } else if(position == 7) {
            filter.orderType = 49;
        } else if(position == 8) {
            filter.orderType = 50;
        } else {
            filter.orderType = 76;
        }

        // The price source depends on the order-type code. Code 76 parses quantityEdit as a
        // decimal and encodes it with the stock's decimals. Codes 77 and 80 give 0. Other codes
        // take the offset spinner's text with '+' removed, so "+3" gives 3 and "-2" gives -2. Any
        // parse failure, or a null selection, leaves price 0.
        try {
            char orderType = filter.orderType;
            if(orderType == 76) {
                filter.price = app.chart.util.AppUtils.encodePrice(Double.parseDouble(this.quantityEdit.getText().toString()), this.stockInfo.decimals);
            } else if(orderType != 77 && orderType != 80) {
                filter.price = Integer.parseInt(this.offsetSpinner.getSelectedItem().toString().replaceAll("\\+", ""));
            } else {
                filter.price = 0;
            }
        } catch (Exception e) {
            filter.price = 0;
        }

        filter.decimals = this.stockInfo.decimals;

        try {
            // Commas are removed first, so "1,000" gives 1000. Empty or invalid text gives 0.
            filter.quantity = Integer.parseInt(this.volumeEdit.getText().toString().replaceAll(",", ""));
        } catch (Exception e) {
            filter.quantity = 0;
        }

        // orderTypeSpinner positions 0 to 2 map to three codes; any other position falls back to
        // 82.
        position = this.orderTypeSpinner.getSelectedItemPosition();
        if(position == 0) {
            filter.priceType = 82;
        } else if(position == 1) {
            filter.priceType = 73;
        } else if(position == 2) {
            filter.priceType = 70;
        } else {
            filter.priceType = 82;
        }

        // dayTypeSpinner positions 0 to 3 map to four codes; any other position falls back to 32.
        position = this.dayTypeSpinner.getSelectedItemPosition();
        if(position == 0) {
            filter.dayType = 32;
        } else if(position == 1) {
            filter.dayType = 48;
        } else if(position == 2) {
            filter.dayType = 49;
        } else if(position == 3) {
            filter.dayType = 50;
        } else {
            filter.dayType = 32;
        }

        filter.remark = "";
        filter.memo = "";
        filter.expiry = new com.teltanor.etrade.tw.screen.function.CalendarDate(0, 0, 0);
    }

    @Override
    public final ArrayList getItems() {
        // A new empty list is returned on every call.
        return new ArrayList();
    }
}
