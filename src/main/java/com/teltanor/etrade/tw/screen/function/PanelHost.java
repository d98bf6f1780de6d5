/*
 * Screen whose single layout holds two panels. The filter panel has two radio buttons and a list.
 * The detail panel has a header row, a WebView, three labelled rows with image buttons and a
 * submit button. Two request sessions tied to the host page, a ConfirmScreen and a RecordCodec,
 * are reset on refresh, clearData and attach. onLoad queues a reusable type-1 QueryTask, and an
 * Open8601 event queues a new type-0 QueryTask while the screen is active. Clicks go to
 * ReportClickListener types 0 to 2, and list item clicks go to ItemClickDispatcher 14.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.pages.BasePage;
import app.codec.Announcement;
import app.codec.ConfirmScreen;
import app.codec.RecordCodec;
import app.codec.NewsItem;
import app.screen.ActionCode;
import app.autocomplete.ItemClickDispatcher;

import java.util.ArrayList;

public class PanelHost extends BaseScreen {

    /**
     * Request sessions bound to the host activity and page; every lifecycle hook that resets one
     * resets both.
     */
    public final ConfirmScreen refreshTaskA;
    public final RecordCodec refreshTaskB;
    /**
     * These four hold the last loaded data; onAttach sets all of them back to null along with the
     * list adapter.
     */
    public ArrayList entries;
    public ArrayList details;
    public Announcement reportData;
    public NewsItem summaryData;
    public ViewGroup filterPanel;
    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public ListView itemList;
    public ViewGroup detailPanel;
    public TextView titleView;
    public TextView dateView;
    public TextView statusView;
    public WebView webView;
    public ViewGroup rowOne;
    public TextView rowOneLabel;
    public ImageButton rowOneButton;
    public ViewGroup rowTwo;
    public TextView rowTwoLabel;
    public ImageButton rowTwoButton;
    public ViewGroup rowThree;
    public TextView rowThreeLabel;
    public ImageButton rowThreeButton;
    public Button submitButton;
	/**
	 * A single runnable instance, so onLoad can remove a pending copy before posting it again.
	 */
	public final QueryTask refreshRunnable;

    public PanelHost(BasePage screencontext, ViewGroup viewgroup) {
        super(screencontext, viewgroup);
        refreshTaskA = new ConfirmScreen(this.host.activity, this.host.pageId, 7);
        refreshTaskB = new RecordCodec(this.host.activity, this.host.pageId, 17);
        refreshRunnable = new QueryTask(this, 1);
        // view is assigned last, after the sessions and runnable exist, from the tree that
        // createView inflates.
        view = createView();
    }

    @Override
    public final View createView() {
        // Inflated with attachToRoot false, so the root comes back unattached and the container
        // only supplies layout params.
        View root = LayoutInflater.from(this.host.activity).inflate(R.layout.order_form_view, container, false);
        filterPanel = (ViewGroup) root.findViewById(R.id.strike_price_header_record_view);
       
        // The radio buttons and the list are looked up inside filterPanel, and the detail widgets
        // inside detailPanel, so their ids are resolved within those subtrees.
        firstRadio = (RadioButton) filterPanel.findViewById(R.id.reversal_in_radio_button);
        secondRadio = (RadioButton) filterPanel.findViewById(R.id.reversal_out_radio_button);
        itemList = (ListView) filterPanel.findViewById(R.id.person_list_view);
       
        // One type-0 listener instance is shared by both radio buttons.
        ReportClickListener orderactionclicklistener = new ReportClickListener(this, 0);
        firstRadio.setOnClickListener(orderactionclicklistener);
        secondRadio.setOnClickListener(orderactionclicklistener);
        itemList.setOnItemClickListener(new ItemClickDispatcher(14, this));
       
        detailPanel = (ViewGroup) root.findViewById(R.id.strike_price_view);
      
        ViewGroup headerrowview = (ViewGroup) root.findViewById(R.id.order_chart_info_view);
       
        titleView = (TextView) headerrowview.findViewById(R.id.rectangle_left_top_label);
        dateView = (TextView) headerrowview.findViewById(R.id.transaction_date_label);
        statusView = (TextView) headerrowview.findViewById(R.id.order_status_label);
      
        webView = (WebView) detailPanel.findViewById(R.id.strike_call_order_input_view);

        rowOne = (ViewGroup) detailPanel.findViewById(R.id.strike_left_top_view);
        rowOneLabel = (TextView) detailPanel.findViewById(R.id.strike_call_order_check_label);
        rowOneButton = (ImageButton) detailPanel.findViewById(R.id.strike_call_order_order_error_check_button);
        
        rowTwo = (ViewGroup) detailPanel.findViewById(R.id.strike_middle_top_view);
        rowTwoLabel = (TextView) detailPanel.findViewById(R.id.strike_call_order_delete_label);
        rowTwoButton = (ImageButton) detailPanel.findViewById(R.id.strike_call_order_order_error_delete_button);
        
        rowThree = (ViewGroup) detailPanel.findViewById(R.id.strike_right_top_view);
        rowThreeLabel = (TextView) detailPanel.findViewById(R.id.strike_call_order_check_delete_label);
        rowThreeButton = (ImageButton) detailPanel.findViewById(R.id.strike_call_order_check_delete_button);
        
        submitButton = (Button) detailPanel.findViewById(R.id.strike_price_cancel_order_buying_button);
       
        // Opaque grey ARGB colour behind the header row.
        headerrowview.setBackgroundColor(0xff414141);
       
        // One type-1 listener serves all three row buttons; the submit button gets its own type-2
        // listener.
        ReportClickListener l = new ReportClickListener(this, 1);
        rowOneButton.setOnClickListener(l);
        rowTwoButton.setOnClickListener(l);
        rowThreeButton.setOnClickListener(l);
       
        submitButton.setOnClickListener(new ReportClickListener(this, 2));
       
        return root;
    }

    /** Back to the filter list, as the report list query starts (QueryTask); the item clicks (ItemClickDispatcher 14-16) open the detail. */
    public final void updateFilters() {
        detailPanel.setVisibility(View.GONE);
        filterPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public final void refresh() {
        // Refresh only resets the sessions; no query is sent here.
        refreshTaskA.resetSession();
        refreshTaskB.resetSession();
    }

    @Override
    public final void onLoad() {
        // Removing first keeps at most one pending run of refreshRunnable when onLoad is called
        // again before it runs.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    @Override
    public final void clearData() {
        refreshTaskA.resetSession();
        refreshTaskB.resetSession();
    }

    @Override
    public final void onAttach() {
        // Attach drops cached data and detaches the list adapter, so nothing from an earlier visit
        // shows before a new query fills the list.
        entries = null;
        details = null;
        reportData = null;
        summaryData = null;
        itemList.setAdapter(null);
        refreshTaskA.resetSession();
        refreshTaskB.resetSession();
    }

    @Override
    public final boolean handleEvent(BaseScreen basescreen, ActionCode screenevent, Object obj) {
        // Open8601 is consumed, returning true, even while the screen is inactive; in that case
        // only the query is skipped. Every other event returns false.
        if(screenevent == ActionCode.Open8601) {
            if(active)
                handler.post(new QueryTask(this, 0));
            return true;
        } else {
            return false;
        }
    }
}
