package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppUtils;
import app.chart.util.LifecycleWidget;
import app.codec.BinaryCodec;
import app.codec.IndexConstituents;
import app.list.MultiTypeListAdapter;

/**
 * The ranking panel of PortfolioSummaryScreen's pie area (ChartPanelListener builds a ChartPanel2
 * or a ThreeTabPage on screen.pieContainer and keeps it as the screen's dataLoader). For the selected
 * index (order, set on OnIndex) start() asks for its list and its group feed; the list reply
 * (LoadTask 24 -> 23) sets connection, the rows (its first calendar's schedules, shown by
 * MultiTypeListAdapter 1 under the subclass's three column labels) and the header line, and each
 * group of five (LoadTask 22 -> 21) replaces those rows. The subclass gives the labels and the
 * request type.
 */
public abstract class TradeInfoPanel implements LifecycleWidget {
    public final BaseScreen parent;
    public final View rootView;
    public final TextView headerText;
    public final ListView list;
    public OrderKey order;
    public IndexConstituents connection;
    public ArrayList rows = new ArrayList();
    public MultiTypeListAdapter session;
    public BinaryCodec listRequest;
    public BinaryCodec groupRequest;

    public TradeInfoPanel(BaseScreen screen, ViewGroup container) {
        parent = screen;
        rootView = LayoutInflater.from(screen.host.activity).inflate(R.layout.page_trade_info, container, false);
        headerText = (TextView) rootView.findViewById(R.id.trade_info_header);
        list = (ListView) rootView.findViewById(R.id.trade_info_list);
        int[] labels = getLabelIds();
        ((TextView) rootView.findViewById(R.id.trade_info_label1)).setText(labels[0]);
        ((TextView) rootView.findViewById(R.id.trade_info_label2)).setText(labels[1]);
        ((TextView) rootView.findViewById(R.id.trade_info_label3)).setText(labels[2]);
    }

    /** The three column titles (name, price and change rate, change). */
    public abstract int[] getLabelIds();

    /** The kind of list this panel asks for. */
    public abstract byte getRequestType();

    public final Activity getActivity() {
        return parent.host.activity;
    }

    public final Context hostContext() {
        return parent.host.activity;
    }

    @Override
    public final View getView() {
        return rootView;
    }

    /** The request both sessions carry: the index's market, its 20-byte code and the list kind. */
    private byte[] encodeRequest() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(stream, order.market);
            byte[] code = new byte[20];
            byte[] bytes = order.code.getBytes();
            System.arraycopy(bytes, 0, code, 0, Math.min(bytes.length, code.length));
            AppUtils.writeBytes(stream, code);
            AppUtils.writeByte(stream, getRequestType());
        } catch (Exception e) {
            // what was written so far is sent
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        return stream.toByteArray();
    }

    @Override
    public final void start() {
        // Nothing is asked for until an index is selected.
        if (order == null) {
            return;
        }
        if (listRequest == null) {
            listRequest = new BinaryCodec(parent.host.activity, parent.host.pageId, 21);
            groupRequest = new BinaryCodec(parent.host.activity, parent.host.pageId, 8);
        }
        byte[] request = encodeRequest();
        listRequest.send(request, new ResultCallback3(this, 1));
        groupRequest.send(request, new ResultCallback3(this, 0));
    }

    @Override
    public final void stop() {
        if (listRequest != null) {
            listRequest.cancel();
            groupRequest.cancel();
        }
    }

    @Override
    public final void pause() {
        stop();
    }

    /** Ends both sessions and empties the header and the list. */
    @Override
    public final void release() {
        stop();
        connection = null;
        rows = new ArrayList();
        session = null;
        list.setAdapter(null);
        headerText.setText("");
    }
}
