/*
 * Shows a bond's detail rows in a KGIListViewH whose columns depend on the kind of holding that
 * was opened. When an Open3602_OnDetail event arrives with an AssetHolding, handleEvent picks one
 * of six ColumnViewAdapter builders by the holding's code, rebuilds and recolors the header, and
 * queues refreshTask on the screen's handler. refresh and clearData both reset bondLoader, and
 * onAttach empties the list and drops the selected row. The constructor creates every adapter and
 * listener before it calls createView, because createView hands scrollListener to the list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.codec.BinaryRecordCodec;
import app.codec.AssetHolding;
import app.codec.RecentFundPanel;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.component.KGIListViewH;
import com.teltanor.etrade.tw.R;

public class BondListScreen extends BaseScreen {
    public KGIListViewH bondList;
    public final RequestTask refreshTask;
    public final BinaryRecordCodec bondLoader;
    public final MultiTypeCallback scrollListener;
    /**
     * Row picked in the list; onAttach sets it back to null whenever the screen is attached.
     */
    public RecentFundPanel selectedBond;
    /**
     * Holding from the last Open3602_OnDetail event; its code decides which builder draws the
     * columns.
     */
    public AssetHolding bondDetail;
    /**
     * Six column builders for holding codes "01" to "06", all ColumnViewAdapter on this screen and
     * told apart only by their mode, 0 to 5.
     */
    public final ColumnViewAdapter builderA;
    public final ColumnViewAdapter builderB;
    public final ColumnViewAdapter builderC;
    public final ColumnViewAdapter builderD;
    public final ColumnViewAdapter builderE;
    public final ColumnViewAdapter builderF;

    public BondListScreen(BasePage screenContext, ViewGroup viewGroup) {
        super(screenContext, viewGroup);
        this.bondLoader = new BinaryRecordCodec(this.host.activity, this.host.pageId, 9);
        this.refreshTask = new RequestTask(15, this);
        this.scrollListener = new MultiTypeCallback(23);
        builderA = new ColumnViewAdapter(this, 0);
        builderB = new ColumnViewAdapter(this, 1);
        builderC = new ColumnViewAdapter(this, 2);
        builderD = new ColumnViewAdapter(this, 3);
        builderE = new ColumnViewAdapter(this, 4);
        builderF = new ColumnViewAdapter(this, 5);
        // This runs last because createView reads scrollListener, which would still be null if it
        // ran earlier.
        this.view = this.createView();
    }


    @Override
    public final View createView() {
        final View inflate = LayoutInflater.from(this.host.activity).inflate(R.layout.screen_stmt_filter_normal, this.container, false);
        this.bondList = (KGIListViewH) inflate.findViewById(R.id.list);
        ((ImageView) inflate.findViewById(R.id.btn_fund_invest_process)).setOnClickListener(new ClickDispatcher2(8, this));
        // Even and odd rows get the same color 0, so the list draws no stripes, and turning off
        // selection means a tap highlights nothing.
        this.bondList.evenRowColor = 0;
        this.bondList.oddRowColor = 0;
        this.bondList.setCellMargin(0);
        this.bondList.setEnableSelect(false);
        this.bondList.setOnActionListener(this.scrollListener);
        return inflate;
    }

    @Override
    public final void refresh() {
        this.bondLoader.reset();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        this.bondLoader.reset();
    }

    @Override
    public final void onAttach() {
        this.selectedBond = null;
        // A null body empties the list until the next refresh fills it.
        this.bondList.setBody(null);
    }

    @Override
    public final boolean handleEvent(final BaseScreen baseScreen, final ActionCode screenEvent, final Object o) {
        if (screenEvent == ActionCode.Open3602_OnDetail) {
            this.bondDetail = (AssetHolding) o;
            // Codes are matched as exact strings; for example "04" selects builderD, the
            // ColumnViewAdapter with mode 3.
            if (this.bondDetail.code.equals("01")) {
                this.bondList.setBuilder(this.builderA);
            } else if (this.bondDetail.code.equals("02")) {
                this.bondList.setBuilder(this.builderB);
            } else if (this.bondDetail.code.equals("03")) {
                this.bondList.setBuilder(this.builderC);
            } else if (this.bondDetail.code.equals("04")) {
                this.bondList.setBuilder(this.builderD);
            } else if (this.bondDetail.code.equals("05")) {
                this.bondList.setBuilder(this.builderE);
            } else {
                // A code outside "01" to "06" still consumes the event, but the builder, header
                // and any queued refresh stay as they were.
                if (!this.bondDetail.code.equals("06")) {
                    return true;
                }
                this.bondList.setBuilder(this.builderF);
            }
            // The header is rebuilt after setBuilder so that its views come from the new builder;
            // each of those views then gets one fixed background color.
            this.bondList.refreshHeader();
            for (final View view : this.bondList.getHeaderViews()) {
                view.setBackgroundColor(-12500671);
            }
            // Removing before posting leaves at most one queued refreshTask, even when detail
            // events arrive quickly.
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.post(this.refreshTask);
            return true;
        }
        return false;
    }
}
