/*
 * Shows a portfolio detail list whose content is loaded by a background task. An
 * Open3101_Stk_Portfolio_Detail event stores its SessionInfo payload in detail and queues
 * refreshTask10 on the handler. refresh and clearData cancel any request pending on the cache, and
 * onAttach clears the selection and empties the list body.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.codec.FrameCodec;
import app.codec.ReplyListPair;
import app.codec.SessionInfo;
import app.screen.ActionCode;
import app.list.ClickHandler;
import app.pages.BasePage;

import com.teltanor.component.KGIListViewH;
import com.teltanor.etrade.tw.R;

public class PortfolioDetailPage extends BaseScreen {

    public final FrameCodec cache;
    public final BackgroundTask refreshTask10;
    public final MultiTypeCallback actionListener;
    public final CellViewFactory cellBuilder;
    public SessionInfo detail;
    public ReplyListPair selectedRecord;
    public KGIListViewH listView;
    /** listView under the record task's name (RecordTask fills its body). */
    public KGIListViewH table;
    public TextView titleView;
    /** titleView (the layout's only text line under the toolbar) under the quote reply's name: it shows the update time. */
    public TextView timeLabel;

    public PortfolioDetailPage(BasePage context, ViewGroup parent) {
        super(context, parent);

        // Every field that createView reads is assigned before it runs. cellBuilder and
        // actionListener are handed to the list there, so creating the view any earlier would pass
        // them as null.
        cache = new FrameCodec(host.activity, host.pageId, 4);
        refreshTask10 = new BackgroundTask(7, this);
        actionListener = new MultiTypeCallback(12);
        cellBuilder = new CellViewFactory(this);
        view = createView();
    }

    @Override
    public final View createView() {
        Activity activity = host.activity;
        View layout = LayoutInflater.from(activity).inflate(R.layout.screen_portfolio_3101_detail, container, false);
        TextView titleLabel = layout.findViewById(R.id.tv_toolbar_title);
        titleView = layout.findViewById(R.id.tv_keyword);
        timeLabel = titleView;
        listView = layout.findViewById(R.id.listview);
        table = listView;
        View backBtn = layout.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new ClickHandler(27, this));

        // Even and odd rows get the same color value 0, with no cell margin and no selection.
        listView.evenRowColor = 0;
        listView.oddRowColor = 0;
        listView.setCellMargin(0);
        listView.setEnableSelect(false);
        listView.setBuilder(cellBuilder);
        listView.setOnActionListener(actionListener);
        listView.refreshHeader();

        // The header views are fetched after refreshHeader, and each one gets the same fixed
        // background color.
        View[] headers = listView.getHeaderViews();
        for (View header : headers) {
            header.setBackgroundColor(0xff414141);
        }

        return layout;
    }

    @Override
    public final void refresh() {
        cache.cancel();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        cache.cancel();
    }

    @Override
    public final void onAttach() {
        selectedRecord = null;
        listView.setBody(null);
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode action, Object payload) {
        if (action == ActionCode.Open3101_Stk_Portfolio_Detail) {
            detail = (SessionInfo) payload;
            Handler handler = this.handler;
            BackgroundTask task = refreshTask10;
            // Removing the pending task before posting keeps only one run queued when events
            // arrive quickly. Returning true marks the event as handled, and every other action
            // returns false.
            handler.removeCallbacks(task);
            handler.post(task);
            return true;
        }

        return false;
    }
}
