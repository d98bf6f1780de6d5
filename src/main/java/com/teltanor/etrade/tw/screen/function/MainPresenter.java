/*
 * Runs a startup preload screen. On a Preload event it clears cached app state, queues a batch of
 * PendingTask actions, shows a cancellable progress dialog and runs every action. removeTask drops
 * finished tasks by id. Once the queue is empty, it dismisses the dialog, sends a session data
 * request built from AppState's pending items, and reactivates the host handler. The constructor
 * creates twelve codec requests for the page, eight of which are also exposed under ScreenSession
 * names, and refresh cancels all twelve. The screen's own view is only a blank black View.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import app.pages.BasePage;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import protocol.ProtocolHeader;
import app.codec.BinaryRecordCodec;
import app.codec.RecordCodec;
import app.codec.Credential;
import app.records.ViewEvent;
import app.list.CancellableProgressDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;

public class MainPresenter extends BaseScreen {

    /**
     * Carries the session data request that sendSessionData sends, with DataCallback2 as its reply
     * handler.
     */
    public final BinaryCodec ordersList;
    public final BinaryCodec ordersListAlt;
    public final RecordCodec recordCodec;
    public final ConfirmScreen errorParser;
    public final PacketCodec orderParser;
    public final ConfirmScreen errorParserAlt;
    public final BinaryCodec ordersListC;
    public final BinaryRecordCodec binaryCodec;
    public final BinaryCodec ordersListD;
    public final ConfirmScreen errorParserB;
    public final BinaryRecordCodec binaryCodecB;
    public final PacketCodec orderParserB;
    /**
     * Outstanding preload tasks. handleEvent fills the list and removeTask drains it; when it
     * becomes empty, loading is finished.
     */
    public final ArrayList pendingTasks;
    /**
     * Stays null until the first Preload builds the dialog; finishLoading dereferences it without
     * a check.
     */
    public CancellableProgressDialog progressDialog;
    /**
     * Dialog text. It starts as a string resource and is replaced by a String tag passed with
     * Preload.
     */
    public String message;
    // The preload requests under the names MainHolder and FontLoadCallback send them on. The
    // requests shared with BatchLoadingScreen's preload (RecordCodec 16, ConfirmScreen 10,
    // PacketCodec 5, BinaryRecordCodec 16, and ConfirmScreen 8, BinaryRecordCodec 27 and BinaryCodec 6
    // of MainHolder 8 to 10) keep its payloads; the three requests of their own payload and reply are the codecs
    // this page alone creates.
    public final ScreenSession priceRequest;
    public final ScreenSession indexRequest;
    public final ScreenSession balanceRequest;
    public final ScreenSession holdingRequest;
    public final ScreenSession chartRequest;
    public final ScreenSession newsRequest;
    public final ScreenSession alertRequest;
    public final ScreenSession tradeHistoryRequest;

    /**
     * Each codec is built from the host activity, the page id and its own number. The message is
     * read before createView, which runs last.
     */
    public MainPresenter(BasePage context, ViewGroup view) {
        super(context, view);
        this.ordersList = new BinaryCodec(this.host.activity, host.pageId, 29);
        this.ordersListAlt = new BinaryCodec(this.host.activity, host.pageId, 22);
        this.recordCodec = new RecordCodec(this.host.activity, host.pageId, 16);
        this.errorParser = new ConfirmScreen(this.host.activity, host.pageId, 10);
        this.orderParser = new PacketCodec(this.host.activity, host.pageId, 5);
        this.errorParserAlt = new ConfirmScreen(this.host.activity, host.pageId, 8);
        this.ordersListC = new BinaryCodec(this.host.activity, host.pageId, 6);
        this.binaryCodec = new BinaryRecordCodec(this.host.activity, host.pageId, 27);
        this.ordersListD = new BinaryCodec(this.host.activity, host.pageId, 23);
        this.errorParserB = new ConfirmScreen(this.host.activity, host.pageId, 18);
        this.binaryCodecB = new BinaryRecordCodec(this.host.activity, host.pageId, 16);
        this.orderParserB = new PacketCodec(this.host.activity, host.pageId, 10);
        this.pendingTasks = new ArrayList();
        this.priceRequest = this.ordersListAlt;
        this.indexRequest = this.recordCodec;
        this.balanceRequest = this.errorParser;
        this.holdingRequest = this.orderParser;
        this.chartRequest = this.errorParserB;
        this.newsRequest = this.ordersListD;
        this.alertRequest = this.orderParserB;
        this.tradeHistoryRequest = this.binaryCodecB;
        this.progressDialog = null;
        this.message = this.host.activity.getString(2131691721);
        this.view = this.createView();
    }

    /**
     * Ends loading early. It dismisses the dialog and deactivates the handler, but leaves
     * pendingTasks untouched and sends no session data. It needs a prior Preload, since
     * progressDialog must be set.
     */
    public static void finishLoading(MainPresenter presenter) {
        presenter.progressDialog.dismiss();
        presenter.host.handler.setActive(false);
    }

    /**
     * Removes every task whose delayMillis equals id, scanning from the end so that removals don't
     * shift indexes not yet visited. For example, tasks [7, 1, 2] with removeTask(1) leave [7, 2].
     * An id with no match removes nothing but still runs the empty check. Every call that finds
     * the queue empty, including repeat calls, sends session data again.
     */
    public final synchronized void removeTask(int id) {
        int i;
        for (i = this.pendingTasks.size() - 1; i >= 0; i--) {
            if (((PendingTask) this.pendingTasks.get(i)).delayMillis == id) {
                this.pendingTasks.remove(i);
            }
        }
        if (pendingTasks.isEmpty()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null) dialog.dismiss();
            this.sendSessionData();
            host.handler.setActive(true);
        }
    }

    /** The name CallbackContext uses for removeTask. */
    public final void showPage(int id) {
        removeTask(id);
    }

    /**
     * Builds the payload as a count header followed by one fixed 22-byte slot per pending
     * Credential token; each token is cast to ViewEvent, and a failed cast ends the writing early.
     */
    public final void sendSessionData() {

        ArrayList items = new ArrayList();
        ArrayList tabs = AppState.getInstance().pendingItems;
        Iterator iterator = tabs.iterator();
        while (iterator.hasNext()) {
            Credential page = (Credential) iterator.next();
            items.add(page.token);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            int size = items.size();
            byte[] header = ProtocolHeader.toBytes(size);
            AppUtils.writeBytes(buffer, header);
            for (int i = 0; i < size; ++i) {
                ViewEvent command = (ViewEvent) items.get(i);
                // Shorter tokens are zero-padded and longer ones are cut. For example, tokens of
                // 10 and 30 bytes give the header, then 10 bytes plus 12 zeros, then the first 22
                // bytes of the second token.
                byte[] entry = new byte[22];
                byte[] content = command.toBytes();
                System.arraycopy(content, 0, entry, 0, Math.min(22, content.length));
                AppUtils.writeBytes(buffer, entry);
            }
        } catch (Exception ignored) {
            // whatever was written so far is still sent
        } finally {
            try { buffer.close(); } catch (Exception ignored) { }
        }
        byte[] data = buffer.toByteArray();
        DataCallback2 provider = new DataCallback2(this);
        this.ordersList.send(data, provider);
    }

    @Override
    public final View createView() {
        View view = new View(this.host.activity);
        view.setBackgroundColor(0xFF000000);
        return view;
    }

    /**
     * Always reports busy, and deactivates the host handler as a side effect of the query.
     */
    @Override
    public final boolean isBusy() {
        this.host.handler.setActive(false);
        return true;
    }

    /**
     * Cancels every request this page owns; the ScreenSession fields point at these same objects,
     * so they are cancelled too.
     */
    @Override
    public final void refresh() {
        this.ordersList.cancel();
        this.ordersListAlt.cancel();
        this.recordCodec.cancel();
        this.errorParser.cancel();
        this.orderParser.cancel();
        this.errorParserAlt.cancel();
        this.ordersListC.cancel();
        this.binaryCodec.cancel();
        this.ordersListD.cancel();
        this.errorParserB.cancel();
        this.binaryCodecB.cancel();
        this.orderParserB.cancel();
    }

    @Override
    public final void onLoad() {

    }

    @Override
    public final void clearData() {

    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object tag) {
        // Only Preload is handled; every other event returns false.
        if (event == ActionCode.Preload) {

            if (tag instanceof String) {
                this.message = (String) tag;
            }
            // Cached AppState entries are cleared and preferences reloaded before any task runs,
            // so the tasks start from fresh state.
            AppState.getInstance().pageIndex = 0;
            AppState.getInstance().primaryHelper = null;
            AppState.getInstance().alertCache = null;
            AppState.getInstance().priceCache = null;
            AppState.getInstance().navigator = null;
            AppState.getInstance().chartCache = null;
            AppUtils.loadUserPreferences(this.host.activity);
            // When the account id equals the fixed constant, the id-7 task is skipped; the other
            // ten tasks are always queued.
            boolean emptyAccount = "00000000000000".equals(AppState.getInstance().accountId);
            ArrayList tasks = this.pendingTasks;
            if (!emptyAccount) tasks.add(new PendingTask(7, new MainHolder(this, 2)));
            tasks.add(new PendingTask(1, new MainHolder(this, 3)));
            tasks.add(new PendingTask(2, new MainHolder(this, 4)));
            tasks.add(new PendingTask(3, new MainHolder(this, 5)));
            tasks.add(new PendingTask(4, new MainHolder(this, 6)));
            tasks.add(new PendingTask(9, new MainHolder(this, 7)));
            tasks.add(new PendingTask(10, new MainHolder(this, 0)));
            tasks.add(new PendingTask(11, new MainHolder(this, 1)));
            tasks.add(new PendingTask(12, new MainHolder(this, 8)));
            tasks.add(new PendingTask(13, new MainHolder(this, 9)));
            tasks.add(new PendingTask(14, new MainHolder(this, 10)));

            // Actions run over a copy, so removals from pendingTasks while they run cannot disturb
            // this loop.
            ArrayList list = new ArrayList();
            list.addAll(this.pendingTasks);
            if (list.size() > 0) {
                // The dialog is shown before the first action runs. Back can cancel it but a touch
                // outside cannot, and cancelling goes to DataCallback2.
                CancellableProgressDialog newDialog = new CancellableProgressDialog(host.activity);
                this.progressDialog = newDialog;
                newDialog.setMessage(message);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setCancelable(true);
                this.progressDialog.setCanceledOnTouchOutside(false);
                CancellableProgressDialog dialog = this.progressDialog;
                dialog.cancelListener = new DataCallback2(this);
                dialog.show();
                for (int i = 0; i < list.size(); ++i) {
                    PendingTask task = (PendingTask) list.get(i);
                    task.action.run();
                }
                return true;
            }
            // With nothing queued, calling removeTask with an id that no task uses goes straight
            // to the empty-queue finish.
            this.removeTask(-1);
            return true;
        }
        return false;
    }
}
