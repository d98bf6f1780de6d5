/*
 * Screen that shows trade details for one account position: two texts above a horizontal list
 * whose cells come from a CellViewFactory and whose actions go to a MultiTypeCallback. handleEvent
 * accepts only the calculator-detail open action. On that action it stores the position, restyles
 * the list header and reposts a background task. refresh and clearData both reset the binary
 * codec, while onAttach empties the texts and the list body.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListViewH;

import app.codec.AccountInfo;
import app.codec.BinaryRecordCodec;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.codec.ListsByCount;

public class CalculatorDetailPage extends BaseScreen {
    public TextView titleView;
    public AccountInfo selectedItem;
    public final BackgroundTask refreshTask36;
    public TextView valueView;
    public final CellViewFactory cellBuilder;
    public KGIListViewH listView;
    /**
     * Codec built from the host activity, the page id and 13; refresh and clearData only reset it
     * and never rebuild it.
     */
    public final BinaryRecordCodec refresher;
    public ListsByCount dataList;
    public final MultiTypeCallback listCallback;
    // The names the trade reply (RecordTask 21) uses: the position shown (= selectedItem, set with
    // it), the trade rows it received, the profit and ratio texts (= titleView / valueView) and the
    // list (= listView).
    public AccountInfo position;
    public models.RecordList records;
    public TextView profitLabel, ratioLabel;
    public KGIListViewH table;

    public CalculatorDetailPage(BasePage screenContext, ViewGroup viewGroup) {
        super(screenContext, viewGroup);
        this.refresher = new BinaryRecordCodec(this.host.activity, this.host.pageId, 13);
        this.refreshTask36 = new BackgroundTask(16, this);
        this.listCallback = new MultiTypeCallback(16);
        this.cellBuilder = new CellViewFactory(this);
        // createView must run last, because it hands cellBuilder and listCallback to the list; if
        // it ran before they were built, the list would receive nulls.
        this.view = this.createView();
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.host.activity);
        View rootView = inflater.inflate(2131493090, this.container, false);
        TextView headerView = rootView.findViewById(2131297749);
        this.titleView = rootView.findViewById(2131297227);
        this.valueView = rootView.findViewById(2131297229);
        this.listView = rootView.findViewById(2131296932);
        this.profitLabel = this.titleView;
        this.ratioLabel = this.valueView;
        this.table = this.listView;
        ((ImageView) rootView.findViewById(2131296747)).setOnClickListener(new ClickDispatcher2(0, this));
        KGIListViewH list = this.listView;
        // An ARGB value of 0 is fully transparent, so rows get no alternating background.
        list.evenRowColor = 0;
        list.oddRowColor = 0;
        list.setCellMargin(0);
        this.listView.setEnableSelect(false);
        this.listView.setBuilder(this.cellBuilder);
        this.listView.setOnActionListener(this.listCallback);
        return rootView;
    }

    @Override
    public final void refresh() {
        this.refresher.reset();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        this.refresher.reset();
    }

    @Override
    public final void onAttach() {
        // Both data references are dropped so that nothing from a previous position remains before
        // the next reply arrives.
        this.dataList = null;
        this.records = null;
        this.titleView.setText("");
        this.valueView.setText("");
        this.listView.setBody(null);
    }

    @Override
    public final boolean handleEvent(BaseScreen fromScreen, ActionCode newPage, Object arg) {
        if(newPage == ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail) {
            // A non-AccountInfo argument throws ClassCastException here, while a null argument is
            // stored unchanged.
            this.selectedItem = ((AccountInfo) arg);
            this.position = this.selectedItem;
            // The header is rebuilt first, so the colour loop reaches the current header cells and
            // not stale ones.
            this.listView.refreshHeader();
            View[] headerViews = this.listView.getHeaderViews();
            int length = headerViews.length;
            int i;
            for(i = 0; i < length; ++i) { headerViews[i].setBackgroundColor(-12500671); }

            // Removing the task before posting it keeps at most one refresh queued, even when the
            // open action arrives several times in a row.
            this.handler.removeCallbacks(this.refreshTask36);
            this.handler.post(this.refreshTask36);
            return true;
        }

        return false;
    }
}
