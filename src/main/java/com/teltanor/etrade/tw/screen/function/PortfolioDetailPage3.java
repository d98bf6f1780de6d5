package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.codec.RecordCodec;
import com.teltanor.component.KGIListViewH;
import com.teltanor.etrade.tw.R;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.codec.ListsByCount;
import app.codec.OrderRecord;

/**
 * Portfolio detail panel (3651).
 *
 * <p>Opened with {@link ActionCode#Open3651_Portfolio_Detail}; keeps the passed
 * {@link OrderRecord} in {@link #portfolioDetail} and posts {@link #refreshTask35}.
 * Rows are shown in {@link #listView} through {@link #builder}.</p>
 *
 * @see BaseScreen
 * @see OrderRecord
 * @see RecordCodec
 * @see KGIListViewH
 */
public class PortfolioDetailPage3 extends BaseScreen {
    public KGIListViewH listView;
    public OrderRecord portfolioDetail;
    public ListsByCount currentData;
    public final RecordCodec loader;
    public final TaskRunnable2 refreshTask35;
    public final MultiTypeCallback actionListener;
    public final GridAdapter builder;

    /**
     * Initializes portfolio detail panel with grid components.
     *
     * @param context screen host and activity context
     * @param uiControls parent container of the inflated view
     */
    public PortfolioDetailPage3(BasePage context, ViewGroup uiControls) {
        super(context, uiControls);
        this.loader = new RecordCodec(this.host.activity, this.host.pageId, 13);
        this.refreshTask35 = new TaskRunnable2(10, this);
        this.actionListener = new MultiTypeCallback(28);
        this.builder = new GridAdapter(this);
        this.view = this.createView();
    }

    /**
     * Creates the detail view: grid without selection and a close button.
     *
     * @return inflated portfolio detail view
     */
    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(
                R.layout.layout_a14, this.container, false);
        TextView btnBack = (TextView) view.findViewById(R.id.a14_btnback);
        this.listView = (KGIListViewH) view.findViewById(R.id.a14_detal_grid);
        ((ImageView) view.findViewById(R.id.a14btnclose)).setOnClickListener(new ClickDispatcher2(14, this));
        this.listView.evenRowColor = 0;
        this.listView.oddRowColor = 0;
        this.listView.setCellMargin(0);
        this.listView.setEnableSelect(false);
        this.listView.setBuilder(this.builder);
        this.listView.setOnActionListener(this.actionListener);
        this.listView.refreshHeader();
        View[] headers = this.listView.getHeaderViews();
        int length = headers.length;
        for (int idx = 0; idx < length; ++idx) {
            View header = headers[idx];
            header.setBackgroundColor(-12500671);
        }
        return view;
    }

    /**
     * Reloads position data through the loader.
     */
    @Override
    public final void refresh() {
        this.loader.reload();
    }

    @Override
    public final void onLoad() {}

    /**
     * Reloads position data through the loader.
     */
    @Override
    public final void clearData() {
        this.loader.reload();
    }

    /**
     * Drops the current data and empties the grid.
     */
    @Override
    public final void onAttach() {
        this.currentData = null;
        this.listView.setBody(null);
    }

    /**
     * Handles {@link ActionCode#Open3651_Portfolio_Detail}: stores the passed
     * {@link OrderRecord} and (re)posts the refresh task.
     *
     * @param sender the screen that triggered this event
     * @param event screen event type
     * @param param event payload, an {@link OrderRecord} for Open3651_Portfolio_Detail
     * @return true if event was handled, false otherwise
     */
    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object param) {
        if (event == ActionCode.Open3651_Portfolio_Detail) {
            this.portfolioDetail = (OrderRecord) param;
            this.handler.removeCallbacks(this.refreshTask35);
            this.handler.post(this.refreshTask35);
            return true;
        }
        return false;
    }
}
