/*
 * Shows a list whose adapter follows two range radios and a filter icon. An
 * Open3601_Fund_Realized_Summary event stores the incoming ListState and posts reloadTask on the
 * screen handler. refreshList then installs a new StockSummaryAdapter, but only while itemIndex is
 * non-null; the adapter uses mode 1 when the second radio is checked and mode 0 otherwise.
 * onAttach drops itemIndex and the adapter, so the list stays empty until itemIndex is set again.
 * refresh and clearData both just clear the codec.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.screen.ActionCode;
import app.codec.BinaryRecordCodec;
import app.codec.ItemIndex;
import app.pages.BasePage;

public class AccountFunctionView extends BaseScreen {

    public ListView listView;
    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public ImageView iconView;
    /** The two range radios under the names their click listener uses (set in createView). */
    public RadioButton primaryToggle, secondaryToggle;
    public final BinaryRecordCodec codec;
    /** codec under the name the list request (RequestTask 6) sends on. */
    public final BinaryRecordCodec sender;
    public ListState listState;
    public ItemIndex itemIndex;
    public final RequestTask reloadTask;

    public AccountFunctionView(BasePage context, ViewGroup parent) {
        super(context, parent);
        this.itemIndex = null;
        this.codec = new BinaryRecordCodec(this.host.activity, this.host.pageId, 11);
        // sender is the same object as codec, so clearing either name empties the one session.
        this.sender = this.codec;
        // The task is built once and kept, so handleEvent can cancel a queued run by identity with
        // removeCallbacks.
        this.reloadTask = new RequestTask(6, this);
        this.view = this.createView();
    }

    /** refreshList() under the name the range radios' listener calls. */
    public final void refreshState() {
        refreshList();
    }

    /**
     * The filter icon (ToggleClickListener6 1) closes the summary, as the twin icon of
     * FundPortfolioPage does (ToggleClickListener4 1: release).
     */
    public final void onSelect() {
        release();
    }

    /** refreshList() under the name the summary reply (QuoteLoadTask 14) redraws it by. */
    public final void updateViews() {
        refreshList();
    }

    public final void refreshList() {
        // itemIndex is null after construction and after onAttach; until something else sets it, a
        // call here leaves the list unchanged.
        if (this.itemIndex != null) {
            // A new adapter is built on each call rather than updated in place. Mode 1 is used
            // only when the second radio is checked; when neither radio is checked, mode 0 is
            // used.
            if (this.secondRadio.isChecked()) {
                this.listView.setAdapter(new StockSummaryAdapter(this, 1));
            } else {
                this.listView.setAdapter(new StockSummaryAdapter(this, 0));
            }
        }
    }

    @Override
    public final View createView() {
        View root = LayoutInflater.from(this.host.activity).inflate(R.layout.usprofit, container, false);
        TextView dateText = (TextView) root.findViewById(R.id.dateText);
        firstRadio = (RadioButton) root.findViewById(R.id.mode_longrange);
        secondRadio = (RadioButton) root.findViewById(R.id.mode_shortrange);
        primaryToggle = firstRadio;
        secondaryToggle = secondRadio;
        listView = (ListView) root.findViewById(R.id.ex_list);
        iconView = (ImageView) root.findViewById(R.id.filter_icon);
        // A single mode 0 listener serves both radios, so either click runs the same handler; the
        // icon gets mode 1.
        ToggleClickListener6 listener = new ToggleClickListener6(this, 0);
        firstRadio.setOnClickListener(listener);
        secondRadio.setOnClickListener(listener);
        iconView.setOnClickListener(new ToggleClickListener6(this, 1));
        return root;
    }

    @Override
    public final void refresh() {
        codec.clear();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        codec.clear();
    }

    @Override
    public final void onAttach() {
        // Dropping itemIndex makes refreshList do nothing until itemIndex is set again, and the
        // null adapter empties the visible list at once.
        this.itemIndex = null;
        this.listView.setAdapter(null);
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        if (event == ActionCode.Open3601_Fund_Realized_Summary) {
            // The cast expects a ListState as the event data; any other type throws
            // ClassCastException.
            this.listState = (ListState) data;
            // Removing before posting keeps at most one queued run of reloadTask, so several
            // events arriving before it runs collapse into one run.
            this.handler.removeCallbacks(this.reloadTask);
            this.handler.post(this.reloadTask);
            return true;
        }
        // Every other event is reported as unhandled.
        return false;
    }
}
