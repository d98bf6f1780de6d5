/*
 * Shows the realized detail of one fund in a list with no selection and no row striping.
 * handleEvent receives the FundProfile for the open event, writes its name line, recolours the
 * list header and posts refreshRunnable to start loading. onAttach clears the previous totals and
 * rows, and refresh and clearData cancel loader.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListViewH;
import com.teltanor.etrade.tw.R;

import app.codec.FileHeader;
import app.codec.FundProfile;
import app.pages.BasePage;
import app.screen.ActionCode;
import text.StringUtils;
import app.codec.RecordCodec2;

public class RealizedDetailPage extends BaseScreen {
    public FundProfile detail;
    public TextView nameLabel;
    public KGIListViewH detailList;
    public TextView costLabel;
    public final CellViewFactory cellBuilder;
    public FileHeader summary;
    /** The fund holding the holding reply (QuoteLoadTask 12) shows: its amount, date and item rows. */
    public model.FundHolding holding;
    public final MultiTypeCallback helper;
    public final RequestTask refreshRunnable;
    public TextView valueLabel;
    public final RecordCodec2 loader;

    public RealizedDetailPage(BasePage hostArg, ViewGroup containerArg) {
        super(hostArg, containerArg);
        // Created before createView, which passes cellBuilder and helper to the list.
        loader = new RecordCodec2(host.activity, host.pageId, 10);
        refreshRunnable = new RequestTask(5, this);
        helper = new MultiTypeCallback(21);
        cellBuilder = new CellViewFactory(this);
        view = createView();
    }

    @Override
    public final View createView() {
        LayoutInflater layoutinflater = LayoutInflater.from(host.activity);
        View root = layoutinflater.inflate(R.layout.screen_function_realized_detail_h, container, false);
        nameLabel = (TextView)  root.findViewById(R.id.label_fund_name);
        costLabel = (TextView)  root.findViewById(R.id.value_cost);
        valueLabel = (TextView)  root.findViewById(R.id.value_value);
        detailList = (KGIListViewH)  root.findViewById(R.id.widget_list);
        ((ImageView)  root.findViewById(R.id.button_close)).setOnClickListener(new ClickDispatcher2(6, this));
        KGIListViewH list = detailList;
        list.evenRowColor = 0;
        list.oddRowColor = 0;
        list.setCellMargin(0);
        detailList.setEnableSelect(false);
        detailList.setBuilder(cellBuilder);
        detailList.setOnActionListener(helper);
        return root;
    }

    @Override
    public final void refresh() {
        loader.cancel();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        loader.cancel();
    }

    /**
     * Clears the previous fund's totals and rows; detail and the name label keep their last values
     * until the next open event.
     */
    @Override
    public final void onAttach() {
        summary = null;
        holding = null;
        costLabel.setText("");
        valueLabel.setText("");
        detailList.setBody(null);
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        // Only the fund realized detail open event is handled, and its data is cast to
        // FundProfile.
        if (event == ActionCode.Open3601_Fund_Realized_Detail) {
            detail = (FundProfile) data;
            StringUtils.setTexts(detail.code, detail.name, "-", host.activity.getString(R.string.market_code_f), nameLabel);
            // Header views are recoloured after refreshHeader so that the rebuilt headers get the
            // fixed background.
            detailList.refreshHeader();
            View[] headerViews = detailList.getHeaderViews();
            int count = headerViews.length;

            for (int index = 0; index < count; index++) {
                headerViews[index].setBackgroundColor(-12500671);
            }

            // Removing before posting leaves at most one load queued.
            Handler h = handler;
            RequestTask task = refreshRunnable;
            h.removeCallbacks(task);
            h.post(task);

            // Returning true tells the caller the event was consumed; every other event falls
            // through to false.
            return true;
        }


        return false;
    }
}
