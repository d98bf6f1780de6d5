/*
 * Shows a fund portfolio list whose adapter mode follows two radio buttons. An
 * Open3601_Fund_Portfolio_Summary event stores the chosen summary and posts refreshTask40.
 * refreshList then installs a HoldingsAdapter, in mode 1 when modeRadioB is checked and mode 0
 * otherwise, but only once portfolio is non-null. onAttach empties the list, and refresh and
 * clearData only cancel the loader.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.screen.ActionCode;
import app.pages.BasePage;
import app.codec.ItemIndex;
import app.codec.VariantCodec;

public class FundPortfolioPage extends BaseScreen {

    public ItemIndex portfolio;
    public ItemsHolder selectedSummary;

    public RadioButton modeRadioA, modeRadioB;
    public ListView listView;
    public ImageView helpIcon;

    /**
     * Field initializers run after the BaseScreen constructor returns, so host is read as that
     * constructor left it.
     */
    public final VariantCodec loader = new VariantCodec(this.host.activity, this.host.pageId, 2);
    public final RequestTask refreshTask40;

    public FundPortfolioPage(BasePage ctx, ViewGroup container) {
        super(ctx, container);
        this.refreshTask40 = new RequestTask(4, this);
        this.view = this.createView();
    }

    public final void refreshList() {
        // Without a portfolio there is nothing to list, so the current adapter is left in place.
        if (this.portfolio == null) {
            return;
        }
        if (this.modeRadioB.isChecked()) {
            this.listView.setAdapter(new HoldingsAdapter(this, 1));
            return;
        }
        this.listView.setAdapter(new HoldingsAdapter(this, 0));
    }

    /** refreshList() under the name the portfolio reply (QuoteLoadTask 10) redraws it by. */
    public final void updateViews() {
        refreshList();
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.host.activity);
        View rootView = inflater.inflate(2131493124, this.container, false);

        TextView titleLabel = (TextView) rootView.findViewById(2131297749);
        this.modeRadioA = (RadioButton) rootView.findViewById(2131296995);
        this.modeRadioB = (RadioButton) rootView.findViewById(2131296996);
        this.listView = (ListView) rootView.findViewById(2131296932);
        this.helpIcon = (ImageView) rootView.findViewById(2131296747);

        // One listener with code 0 serves both radio buttons, and the help icon gets its own with
        // code 1.
        ToggleClickListener4 radioListener = new ToggleClickListener4(this, 0);

        this.modeRadioA.setOnClickListener(radioListener);
        this.modeRadioB.setOnClickListener(radioListener);
        this.helpIcon.setOnClickListener(new ToggleClickListener4(this, 1));
        return rootView;
    }

    @Override
    public final void refresh() {
        this.loader.cancel();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        this.loader.cancel();
    }

    @Override
    public final void onAttach() {
        // With portfolio dropped, refreshList does nothing until portfolio is set again.
        this.portfolio = null;
        this.listView.setAdapter(null);
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        if (event == ActionCode.Open3601_Fund_Portfolio_Summary) {
            this.selectedSummary = (ItemsHolder) data;
            // Removing the task first keeps at most one refresh queued, so several events in a row
            // lead to a single redraw.
            this.handler.removeCallbacks(this.refreshTask40);
            this.handler.post(this.refreshTask40);
            // Only this event is consumed; every other event returns false.
            return true;
        }
        return false;
    }
}
