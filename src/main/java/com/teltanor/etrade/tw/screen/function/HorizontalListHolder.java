/*
 * Screen panel that inflates a horizontal list with two header text views. On the trade-amount
 * calculator detail event it keeps the given QuotaRecord, rebuilds and darkens the list header,
 * then posts BackgroundTask kind 20 on the handler. Several fields are second names for one object
 * (position and data, profitLabel and headerSumText, ratioLabel and headerNoteText, table and
 * listView), assigned together so either name reads the same value. refresh and clearData release
 * the BinaryRecordCodec, and onAttach blanks the texts and the list body.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListViewH;

import app.screen.ActionCode;
import app.codec.BinaryRecordCodec;
import packet.QuotaRecord;
import app.pages.BasePage;
import app.codec.ListsByCount;

public class HorizontalListHolder extends BaseScreen {

    public QuotaRecord data;
    // The names the fund trade reply (RecordTask 23) uses: the position shown (= data, set with
    // it), the trade rows it received, the profit and ratio texts (= headerSumText /
    // headerNoteText) and the list (= listView).
    public QuotaRecord position;
    public models.RecordList records;
    public TextView profitLabel, ratioLabel;
    public KGIListViewH table;

    public HorizontalListHolder(BasePage host, ViewGroup container) {
        super(host, container);

        // The field initializers below run after super returns and before this line, so createView
        // finds cellBuilder and listListener already built.
        view = createView();
    }

    @Override
    public final View createView() {
        final View view;
        view = LayoutInflater.from(host.activity).inflate(2131493090, container, false);

        final TextView titleDateView = (TextView) view.findViewById(2131297749);
        ((ImageView) view.findViewById(2131296747)).setOnClickListener(new ClickDispatcher2(1,
                this));

        listView = ((KGIListViewH) view.findViewById(2131296932));
        // Both row colours are transparent, so alternating rows show no striping.
        listView.evenRowColor = Color.TRANSPARENT;
        listView.oddRowColor = Color.TRANSPARENT;
        listView.setCellMargin(0);
        listView.setEnableSelect(false);
        listView.setBuilder(cellBuilder);
        listView.setOnActionListener(listListener);

        headerSumText = (TextView) view.findViewById(2131297227);
        headerNoteText = (TextView) view.findViewById(2131297229);
        profitLabel = headerSumText;
        ratioLabel = headerNoteText;
        table = listView;

        return view;
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        // Only this event is handled, and data must be a QuotaRecord. The header is rebuilt before
        // its views are recoloured.
        if (event == ActionCode.Open3101_Stk_Trade_Amt_Calculator_Detail2) {
            // Data that is not a QuotaRecord throws ClassCastException here, before any view
            // changes.
            this.data = (QuotaRecord) data;
            this.position = this.data;
            listView.refreshHeader();
            for (final View headerView : listView.getHeaderViews()) {
                headerView.setBackgroundColor(0xFF414141);
            }

            // Removing before posting keeps at most one run of the task queued, even when the
            // event arrives twice in quick succession.
            handler.removeCallbacks(refreshTask46);
            handler.post(refreshTask46);

            return true;
        }

        return false;
    }

    @Override
    public final void refresh() {
        adapter.release();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        adapter.release();
    }

    @Override
    public final void onAttach() {
        // Only the shown state is reset; data and position keep their last values, and the codec
        // is not released here.
        currentItem = null;
        records = null;
        headerSumText.setText("");
        headerNoteText.setText("");
        listView.setBody(null);
    }

    // //////////////////////////////////////////////////
    // UI
    // //////////////////////////////////////////////////
    public TextView headerSumText;
    public TextView headerNoteText;
    public KGIListViewH listView;

    // //////////////////////////////////////////////////
    // List Views
    // //////////////////////////////////////////////////
    public ListsByCount currentItem;
    public final BinaryRecordCodec adapter = new BinaryRecordCodec(host.activity, host.pageId, 12);
    public final BackgroundTask refreshTask46 = new BackgroundTask(20, this);
    public final MultiTypeCallback listListener = new MultiTypeCallback(18);
    /**
     * Receives this holder at construction; createView hands it to listView.setBuilder.
     */
    public final CellViewFactory cellBuilder = new CellViewFactory(this);
}
