/*
 * Drives a batch preload. On the PreloadWM event it resets cached app state, queues one BatchTask
 * per request to send, shows a cancellable progress dialog and runs each queued task. Each
 * completion reports its kind to onTaskFinished, which drops matching entries from pendingTasks.
 * When the list empties, the dialog closes, an initial request goes out on dividendRequest, a
 * follow-up task is posted to the UI thread and the page handler is marked busy. The request
 * codecs are built once in the constructor, each bound to the host activity and page id, and
 * refresh cancels them.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import gms.certificates.IntBytes;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.BinaryCodec;
import app.codec.BinaryRecordCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec;
import app.codec.RecordCodec2;
import app.list.CancellableProgressDialog;
import app.pages.BasePage;
import app.screen.ActionCode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import app.codec.ConfirmScreen;

public class BatchLoadingScreen extends BaseScreen {
    public final RecordCodec accountRequest;
    public final ConfirmScreen profileRequest;
    public final PacketCodec holdingsRequest;
    public final ConfirmScreen balanceRequest;
    public final BinaryCodec marginRequest;
    public final BinaryRecordCodec quoteRequest;
    public final RecordCodec2 orderRequest;
    public final BinaryRecordCodec alertRequest;
    public final BinaryRecordCodec statementRequest;
    public final ConfirmScreen tradeRequest;
    public final RecordCodec transferRequest;
    public final ConfirmScreen rateRequest;
    public final BinaryRecordCodec fundRequest;
    public final RecordCodec dividendRequest;
    public final RecordCodec2 settingRequest;
    /** The status names' table (fontStore) the securities preload loads too (MainPresenter.alertRequest). */
    public final PacketCodec statusRequest;
    /**
     * Tasks still awaiting completion, matched by BatchTask.kind; handleEvent fills this list and
     * onTaskFinished drains it.
     */
    public final ArrayList pendingTasks;
    public final ArrayList finishedTasks;
    public CancellableProgressDialog progressDialog;
    /**
     * Dialog text; it starts as a string resource and is replaced when PreloadWM carries a String
     * parameter.
     */
    public String progressMessage;

    public BatchLoadingScreen(BasePage page, ViewGroup container) {
        super(page, container);
        this.accountRequest = new RecordCodec(this.host.activity, this.host.pageId, 16);
        this.profileRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 10);
        this.holdingsRequest = new PacketCodec(this.host.activity, this.host.pageId, 5);
        this.balanceRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 8);
        this.marginRequest = new BinaryCodec(this.host.activity, this.host.pageId, 6);
        this.quoteRequest = new BinaryRecordCodec(this.host.activity, this.host.pageId, 27);
        this.orderRequest = new RecordCodec2(this.host.activity, this.host.pageId, 2);
        this.alertRequest = new BinaryRecordCodec(this.host.activity, this.host.pageId, 16);
        this.statementRequest = new BinaryRecordCodec(this.host.activity, this.host.pageId, 15);
        this.tradeRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 5);
        this.transferRequest = new RecordCodec(this.host.activity, this.host.pageId, 19);
        this.rateRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 11);
        this.fundRequest = new BinaryRecordCodec(this.host.activity, this.host.pageId, 17);
        this.dividendRequest = new RecordCodec(this.host.activity, this.host.pageId, 2);
        this.settingRequest = new RecordCodec2(this.host.activity, this.host.pageId, 17);
        this.statusRequest = new PacketCodec(this.host.activity, this.host.pageId, 10);
        this.pendingTasks = new ArrayList();
        this.finishedTasks = new ArrayList();
        this.progressDialog = null;
        this.progressMessage = this.host.activity.getString(2131691721);
        this.view = this.createView();
    }

    /**
     * Requires progressDialog to be non-null; dismisses it and clears the handler's busy flag.
     */
    public static void closeLoading(BatchLoadingScreen screen) {
        screen.progressDialog.dismiss();
        screen.host.handler.setBusy(false);
    }

    // Removes finished tasks; once none are left, closes the dialog and sends the init request
    public final synchronized void onTaskFinished(int taskId) {
        // Walks backwards so that removing index i never shifts entries not yet visited, and
        // removes every entry of that kind, not just the first. Example: kinds [2,3,2] with taskId
        // 2 leave [3].
        for(int i = this.pendingTasks.size() - 1; i >= 0; --i) {
            if(((BatchTask)this.pendingTasks.get(i)).kind == taskId) {
                this.pendingTasks.remove(i);
            }
        }

        // Also runs when the id matched nothing, so a call with -1 on an empty list completes the
        // batch at once.
        if(this.pendingTasks.isEmpty()) {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            // Completion runs in this order: close the dialog, send the init request, post task 4
            // to the UI thread, then mark the handler busy.
            this.sendInitRequest();
            Activity activity = this.host.activity;
            Runnable task = new PacketSendTask2(this, 4);
            activity.runOnUiThread(task);
            this.host.handler.setBusy(true);
        }
    }

    /**
     * Builds the payload from the encoded integer 1 followed by 22 zero bytes and sends it on
     * dividendRequest with a CallbackBridge to this screen.
     */
    public final void sendInitRequest() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        byte[] payload;
        try {
            AppUtils.writeBytes(stream, IntBytes.toBytes(1));
            AppUtils.writeBytes(stream, new byte[22]);
        }catch (Exception e) {
        }finally {
            try {
                stream.close();
            } catch (Exception e) {
            }

        }

        // toByteArray still returns the written bytes after close, because closing a
        // ByteArrayOutputStream has no effect.
        payload = stream.toByteArray();
        CallbackBridge callback = new CallbackBridge(this);
        this.dividendRequest.send(payload, callback);
    }

    @Override
    public final View createView() {
        View view = new View(this.host.activity);
        view.setBackgroundColor(-16777216);
        return view;
    }

    @Override
    public final boolean isBusy() {
        // Clears the handler's busy flag each time it is asked, and always reports true.
        this.host.handler.setBusy(false);
        return true;
    }

    @Override
    public final void refresh() {
        // Cancels outstanding requests on the codecs in turn and dismisses any open dialog;
        // pendingTasks is left unchanged.
        this.accountRequest.cancel();
        this.profileRequest.cancel();
        this.holdingsRequest.cancel();
        this.balanceRequest.cancel();
        this.marginRequest.cancel();
        this.quoteRequest.cancel();
        this.orderRequest.cancel();
        this.alertRequest.cancel();
        this.statementRequest.cancel();
        this.tradeRequest.cancel();
        this.transferRequest.cancel();
        this.rateRequest.cancel();
        this.fundRequest.cancel();
        this.dividendRequest.cancel();
        this.settingRequest.cancel();
        if(this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode action, Object param) {
        if(action == ActionCode.PreloadWM) {
            if(param instanceof String) {
                this.progressMessage = (String)param;
            }

            // Cached AppState fields are cleared and the page index is reset before preferences
            // are reloaded from the activity.
            AppState state = AppState.getInstance();
            state.pageIndex = 0;
            state.primaryHelper = null;
            state.alertCache = null;
            state.priceCache = null;
            state.navigator = null;
            state.chartCache = null;
            BasePage page = this.host;
            AppUtils.loadUserPreferences(page.activity);
            // The kind 7 task is queued only when the stored account id differs from this fixed
            // string.
            boolean noAccount = "00000000000000".equals(AppState.getInstance().accountId);
            ArrayList tasks = this.pendingTasks;
            if(!noAccount) {
                tasks.add(new BatchTask(7, new PacketSendTask2(this, 2)));
            }

            // Each BatchTask pairs the kind that onTaskFinished matches with a PacketSendTask2
            // whose mode is a separate number; for example, kind 2 runs mode 5.
            tasks.add(new BatchTask(2, new PacketSendTask2(this, 5)));
            tasks.add(new BatchTask(3, new PacketSendTask2(this, 6)));
            tasks.add(new BatchTask(4, new PacketSendTask2(this, 7)));
            tasks.add(new BatchTask(5, new PacketSendTask2(this, 8)));
            tasks.add(new BatchTask(6, new PacketSendTask2(this, 9)));
            tasks.add(new BatchTask(8, new PacketSendTask2(this, 10)));
            tasks.add(new BatchTask(10, new PacketSendTask2(this, 11)));
            tasks.add(new BatchTask(11, new PacketSendTask2(this, 0)));
            tasks.add(new BatchTask(12, new PacketSendTask2(this, 1)));
            tasks.add(new BatchTask(13, new PacketSendTask2(this, 3)));
            tasks.add(new BatchTask(14, new PacketSendTask2(this, 12)));
            // Tasks run from a copy, so completions that remove entries from pendingTasks during
            // the loop cannot disturb this iteration.
            ArrayList snapshot = new ArrayList();
            snapshot.addAll(tasks);
            if(snapshot.size() > 0) {
                this.progressDialog = new CancellableProgressDialog(page.activity);
                this.progressDialog.setMessage(this.progressMessage);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setCancelable(true);
                this.progressDialog.setCanceledOnTouchOutside(false);
                CancellableProgressDialog dialog = this.progressDialog;
                // Cancelling the dialog routes to a CallbackBridge for this screen.
                dialog.cancelListener = new CallbackBridge(this);
                dialog.show();

                for(int i = 0; i < snapshot.size(); i++) {
                    ((BatchTask)snapshot.get(i)).task.run();
                }
            } else {
                this.onTaskFinished(-1);
            }

            return true;
        } else {
            return false;
        }
    }
}
