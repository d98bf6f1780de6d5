/*
 * Embeds a WebPageScreen3 that fills the fl_ChartHost frame of layout function_0520. While
 * building that view, it also queues the child page's reload task and sends a two-byte request
 * through a BinaryCodec with a DispatchListener2 callback. The codec is created in the constructor
 * before createView runs, because createView already sends on it. clearData and refresh both reset
 * the child page and cancel the codec, and onLoad only asks the child to schedule its own refresh.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chart.util.AppUtils;
import app.screen.ActivityResultBridge;
import app.screen.ActionCode;
import app.screen.FlowTask;
import app.pages.BasePage;
import com.teltanor.etrade.tw.R;

import java.io.ByteArrayOutputStream;
import app.codec.BinaryCodec;

/**
 * Hosts a WebPageScreen3 in fl_ChartHost and sends a BinaryCodec request while the view is
 * built.
 */
public class ChartHostFunction extends BaseScreen {
    public ViewGroup container8;
    public WebPageScreen3 chartView;
    public final BinaryCodec loader;

    public ChartHostFunction(BasePage screenContext, ViewGroup container8) {
        super(screenContext, container8);
        // Must come before createView on the next line, since createView calls loader.send.
        this.loader = new BinaryCodec(this.host.activity, this.host.pageId, 10);
        this.view = this.createView();
    }

    @Override
    public final void clearData() {
        // Same two steps as refresh: the child page is reset and any request still pending on the
        // codec is cancelled.
        this.chartView.reset();
        this.loader.cancel();
    }

    @Override
    public final void onLoad() {
        this.chartView.scheduleRefresh();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        return false;
    }

    @Override
    public final boolean isBusy() {
        BasePage host = this.host;
        // The host's controller must be an ActivityResultBridge or this cast throws; the FlowTask
        // is built for that bridge and run on its activity's UI thread.
        ActivityResultBridge bridge = (ActivityResultBridge) host.controller;
        FlowTask task = new FlowTask(bridge, host, true, 1);
        bridge.activity.runOnUiThread(task);
        // Reports busy unconditionally after posting the task.
        return true;
    }

    @Override
    public final void refresh() {
        this.chartView.reset();
        this.loader.cancel();
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.host.activity);
        View rootView = inflater.inflate(R.layout.function_0520, this.container, false);
        this.container8 = rootView.findViewById(R.id.fl_ChartHost);
        this.chartView = new WebPageScreen3(this.host, this.container8);
        // -1, -1 are MATCH_PARENT width and height, so the child page's view fills the frame.
        this.container8.addView(this.chartView.getView(), -1, -1);
        WebPageScreen3 page = this.chartView;
        Handler pageHandler = page.handler;
        FlagResetRunnable2 loadTask = page.reloadTask;
        // Removing before posting leaves at most one copy of the child's reload task queued on its
        // handler.
        pageHandler.removeCallbacks(loadTask);
        pageHandler.post(loadTask);

        // The payload is two bytes written through AppUtils.writeByte, 0 then -1. Write or close
        // errors are ignored, and whatever reached the stream is sent.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            AppUtils.writeByte(baos, 0);
            AppUtils.writeByte(baos, -1);
        } catch (Exception e) {

        } finally {
            try {
                baos.close();
            } catch (Exception e2) {

            }
        }

        // With no exception both bytes are present; otherwise the array holds only what was
        // written before the failure, possibly nothing.
        byte[] data = baos.toByteArray();
        DispatchListener2 dispatchListener = new DispatchListener2(12, this);

        loader.send(data, dispatchListener);

        return rootView;
    }
}
