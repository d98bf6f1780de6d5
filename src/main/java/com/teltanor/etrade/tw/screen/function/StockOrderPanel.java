/*
 * Adapts an option trade view into a stock order form and turns its inputs into a query. The
 * constructor rewires the spinners and hides parts of the inherited layout. isInteractive also
 * keeps the owning FilterSpinnerPage's search button in step. onItemPicked maps each spinner
 * position and text field into the query's OrderDetail, falling back to defaults on missing or
 * unparsable input.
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

import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.developer.ui.ItemSelectedDispatcher;
import app.codec.Query;
import app.codec.ProductOrderInfo;
import app.pages.BasePage;
import app.codec.OrderDetail;

public class StockOrderPanel extends OptionTradeView implements ItemSource
{

    public final Spinner unitSpinner;
    /** The tick-offset spinner (= unitSpinner). */
    public final Spinner offsetSpinner;
    /** The price-type spinner ItemSelectedDispatcher 9 listens on (= expirySpinner). */
    public final Spinner orderTypeSpinner;

    public StockOrderPanel(BasePage screencontext, ViewGroup viewgroup, Object obj)
    {
        super(screencontext, viewgroup, obj);
        View view = getView();
        ScrollView scrollView = (ScrollView)view.findViewById(2131297051);
        // The scroll view is disabled and set to wrap its content (-2), so the form is laid out at
        // its full height.
        scrollView.setEnabled(false);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        layoutParams.height = -2;
        scrollView.setLayoutParams(layoutParams);
        ArrayAdapter adapter = new ConditionalSpinnerAdapter(this, host.activity, host.activity.getResources().getStringArray(2130903119), 5);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tradeTypeSpinner.setAdapter(adapter);
        ArrayAdapter expiryAdapter = new ArrayAdapter<>(host.activity, android.R.layout.simple_spinner_item, host.activity.getResources().getStringArray(2130903043));
        expiryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expirySpinner.setAdapter(expiryAdapter);
        // Picks on the expiry spinner go to ItemSelectedDispatcher 9, and the same spinner's
        // position later chooses the price type in onItemPicked.
        expirySpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(9, this));
        LinearLayout unitRow = (LinearLayout)view.findViewById(2131296906);
        unitSpinner = (Spinner)unitRow.findViewById(2131297116);
        offsetSpinner = unitSpinner;
        orderTypeSpinner = expirySpinner;
        // The unit row is made visible (0) and fixed at 40 dp, while another group, lineQuote and
        // bestFiveView are hidden (8).
        unitRow.setVisibility(0);
        RelativeLayout.LayoutParams rowParams = (RelativeLayout.LayoutParams)unitRow.getLayoutParams();
        rowParams.height = AppUtils.dpToPx(host.activity, 40);
        unitRow.setLayoutParams(rowParams);
        ((ViewGroup)view.findViewById(2131296779)).setVisibility(8);
        lineQuote.setVisibility(8);
        bestFiveView.setVisibility(8);
    }

    @Override
    public final ArrayList getItems()
    {
        // Each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public final String getTitle()
    {
        return null;
    }

    @Override
    public final boolean isInteractive()
    {
        // owner must be a FilterSpinnerPage, and it records the inherited result in refreshing.
        boolean flag = super.isInteractive();
        FilterSpinnerPage filterspinnerpage = (FilterSpinnerPage)owner;
        filterspinnerpage.refreshing = flag;
        // The search button is enabled only when the view is interactive, selectionChanged is set
        // and subTypeSpinner has a selection; the method still returns the inherited result.
        boolean flag1 = filterspinnerpage.selectionChanged & flag;
        boolean enabled = filterspinnerpage.subTypeSpinner.getSelectedItem() == null ? false : flag1;
        filterspinnerpage.searchButton.setEnabled(enabled);
        return flag;
    }

    @Override
    public final void onItemPicked(Query query)
    {
        ProductOrderInfo saveheader = orderInfo;
        query.stockId = saveheader.stockId;
        query.market = saveheader.market;
        // Stock id and market come from orderInfo, while orderKind 6 and type "01" are fixed.
        query.orderKind = 6;
        OrderDetail detail = query.order;
        detail.type = "01";
        if(sellToggle.checked)
        {
            detail.side = 'S';
        } else
        {
            detail.side = 'B';
        }
        // Expiry positions 0 to 8 map to L, D, M, P, B, S, 0, 1 and 2; any other position,
        // including -1 for no selection, falls back to L.
        int position = expirySpinner.getSelectedItemPosition();
        if(position == 0)
        {
            detail.priceType = 'L';
        } else
        if(position == 1)
        {
            detail.priceType = 'D';
        } else
        if(position == 2)
        {
            detail.priceType = 'M';
        } else
        if(position == 3)
        {
            detail.priceType = 'P';
        } else
        if(position == 4)
        {
            detail.priceType = 'B';
        } else
        if(position == 5)
        {
            detail.priceType = 'S';
        } else
        if(position == 6)
        {
            detail.priceType = '0';
        } else
        if(position == 7)
        {
            detail.priceType = '1';
        } else
        if(position == 8)
        {
            detail.priceType = '2';
        } else
        {
            detail.priceType = 'L';
        }
        try
        {
            char priceType = detail.priceType;
            // Type L parses the price input and encodes it with orderInfo.decimals, and M and P
            // send 0. Other types use the unit spinner text with the plus removed, so "+2" gives 2
            // and "-1" gives -1.
            if(priceType == 'L')
            {
                detail.price = AppUtils.encodePrice(Double.parseDouble(priceInput.getText().toString()), orderInfo.decimals);
            } else
            if(priceType != 'M' && priceType != 'P')
            {
                // Other price types take a tick offset from the unit spinner
                detail.price = Integer.parseInt(unitSpinner.getSelectedItem().toString().replaceAll("\\+", ""));
            } else
            {
                detail.price = 0;
            }
        }
        catch(Exception exception)
        {
            // Any failure, such as empty input or no unit selected, sends price 0 instead of
            // aborting.
            detail.price = 0;
        }
        detail.decimals = orderInfo.decimals;
        try
        {
            // Commas are removed first, so "1,000" becomes 1000; bad text gives 0.
            detail.quantity = Integer.parseInt(volumeInput.getText().toString().replaceAll(",", ""));
        }
        catch(Exception exception)
        {
            detail.quantity = 0;
        }
        position = tradeTypeSpinner.getSelectedItemPosition();
        if(position == 0)
        {
            detail.timeInForce = 'R';
        } else
        if(position == 1)
        {
            detail.timeInForce = 'I';
        } else
        if(position == 2)
        {
            detail.timeInForce = 'F';
        } else
        {
            detail.timeInForce = 'R';
        }
        // priceTypeSpinner positions 1 and 2 give condition 0 and 1; position 0 and any other
        // position give a space.
        position = priceTypeSpinner.getSelectedItemPosition();
        if(position == 0)
        {
            detail.condition = ' ';
        } else
        if(position == 1)
        {
            detail.condition = '0';
        } else
        if(position == 2)
        {
            detail.condition = '1';
        } else
        {
            detail.condition = ' ';
        }
        detail.note = "";
        detail.extra = "";
        // The remaining fields get fixed values: an empty note and extra and a CalendarDate of
        // zeros.
        detail.date = new CalendarDate(0, 0, 0);
    }
}
