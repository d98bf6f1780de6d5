/*
 * Spinner listener whose behaviour depends on action. Action 0 replaces the view in chartFrame
 * with one of eight order forms, chosen by position. It then rebuilds the sub-type spinner's list
 * and attaches a new listener with action 1 to it. Any other action passes the sub-type spinner's
 * selected ViewEvent to the form held in host2. The page's host2, chartFrame, items and spinners
 * are the shared state, so the sub-type path only has an effect while host2 holds a form.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.chart.util.AppUtils;
import app.records.ViewEvent;

public final class ItemSelectedListener
        implements AdapterView.OnItemSelectedListener {
    /**
     * Page whose spinners, frame and current form this listener drives.
     */
    public final FilterSpinnerPage owner;
    /**
     * 0 rebuilds the form and the sub-type list; any other value binds the sub-type selection.
     */
    public final int action;

    public ItemSelectedListener(FilterSpinnerPage paramOrderFormView, int paramInt) {
        this.action = paramInt;
        this.owner = paramOrderFormView;
    }

    private void ignoreSelection(AdapterView<?> paramAdapterView) {
    }

    private void ignoreNothing(AdapterView<?> paramAdapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        switch (this.action) {
            default:
                if (this.owner.host2 != null) {
                    // The position indexes subTypeSpinner's own adapter, which action 0 filled
                    // from items.
                    ViewEvent localViewEvent = (ViewEvent) this.owner.subTypeSpinner.getItemAtPosition(paramInt);
                    this.owner.host2.bindItem(localViewEvent);
                }
                return;
            case 0:
                // The old form is reset and released before the frame is cleared.
                if (this.owner.host2 != null) {
                    this.owner.host2.reset();
                    this.owner.host2 = null;
                }

                this.owner.chartFrame.removeAllViews();

                // Positions 0 to 7 each map to one form class; any other position leaves host2
                // null and the frame empty.
                if (paramInt == 0) {
                    this.owner.host2 = new OrderInputView(this.owner.host, this.owner.chartFrame, this.owner);

                    this.owner.chartFrame.addView(this.owner.host2.getView());
                } else if (paramInt == 1) {
                    this.owner.host2 = new OrderFormView(this.owner.host, this.owner.chartFrame, this.owner);

                    this.owner.chartFrame.addView(this.owner.host2.getView());
                } else if (paramInt == 2) {
                    this.owner.host2 = new ConditionFormHolder(this.owner.host, this.owner.chartFrame, this.owner);

                    this.owner.chartFrame.addView(this.owner.host2.getView());
                } else if (paramInt == 3) {
                    this.owner.host2 = new TradePanel(this.owner.host, this.owner.chartFrame, this.owner);

                    this.owner.chartFrame.addView(this.owner.host2.getView());
                } else if (paramInt == 4) {
                    this.owner.host2 = new OrderPanel(this.owner.host, this.owner.chartFrame, this.owner);

                    this.owner.chartFrame.addView(this.owner.host2.getView());
                } else if (paramInt == 5) {
                    this.owner.host2 = new QuickOrderView(this.owner.host, this.owner.chartFrame, this.owner);

                    this.owner.chartFrame.addView(this.owner.host2.getView());
                } else if (paramInt == 6) {
                    this.owner.host2 = new StockOrderScreen(this.owner.host, this.owner.chartFrame, this.owner);

                    this.owner.chartFrame.addView(this.owner.host2.getView());
                } else if (paramInt == 7) {
                    this.owner.host2 = new OptionTradePanel(this.owner.host, this.owner.chartFrame, this.owner);

                    this.owner.chartFrame.addView(this.owner.host2.getView());
                }

                // A newly built form gets its first refresh scheduled and the page's current info
                // applied, with false passed.
                if (this.owner.host2 != null) {
                    this.owner.host2.scheduleRefresh();
                    this.owner.applyCurrentInfo(false);
                }

                // The list is chosen by typeSpinner's position, not by the position passed in. 0
                // and 5 give option and other items; 1 to 4, 6 and 7 give future items; any other
                // position leaves the list empty.
                int i = this.owner.typeSpinner.getSelectedItemPosition();
                this.owner.items.clear();

                if ((i == 0) || (i == 5))
                    this.owner.items.addAll(AppUtils.getOptionAndOtherItems());
                else if ((i == 1) || (i == 2) || (i == 3) || (i == 4) || (i == 6) || (i == 7)) {
                    this.owner.items.addAll(AppUtils.getFutureItems());
                }

                // A fresh adapter and listener are set on each call, so sub-type picks go to
                // whatever form host2 now holds.
                ArrayAdapter localArrayAdapter = new ArrayAdapter(this.owner.host.activity,
                        17367048, this.owner.items);
                localArrayAdapter.setDropDownViewResource(17367049);
                this.owner.subTypeSpinner.setAdapter(localArrayAdapter);
                this.owner.subTypeSpinner.setOnItemSelectedListener(new ItemSelectedListener(this.owner, 1));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> paramAdapterView) {
        // No action does anything when the selection is cleared.
        switch (this.action) {
            default:
                return;
            case 0:
        }
    }
}
