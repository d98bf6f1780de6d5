/*
 * Routes server responses for several screens through one Runnable whose kind selects a branch in
 * run. Most kinds come in pairs where the worker kind is the UI kind plus one. The worker branch
 * parses a Packet body and posts a new UiTask of the partner kind to the owning activity's UI
 * thread, passing itself as target. The UI branch then reaches the original holder through
 * ((UiTask) target).target, so a UI kind works only when built by its partner. A return code of
 * "0000" counts as success; otherwise a dialog or toast is shown. Kind 8 and the default branch do
 * their work directly without posting.
 */
package app.chart.util;

import codec.ByteCodec;
import app.codec.BinaryCodec;
import app.codec.BinaryRecordCodec;
import app.codec.CharFlagRecord;
import app.codec.SubmitResult;
import app.codec.CurrencyBalance;
import app.codec.RecordEntry;
import app.codec.OrderList;
import app.codec.PacketCodec;
import app.codec.Period;
import app.codec.RecordCodec2;
import app.codec.ResultCode;
import app.codec.WatchlistGroup;
import app.codec.ProductOrderInfo;
import app.codec.TextHolder;
import app.core2.GridAdapter;
import app.dispatch.FunctionScreenHelper;
import app.dispatch.MultiBinder;
import app.screen.ActionCode;
import app.list.ClickHandler;
import app.list.MaxLengthFilter;
import app.net.message.Packet;
import app.pages.BasePage;
import app.stock.ContractTarget;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.task.TaskChain;
import text.StringUtils;
import app.ui.UiThread;
import gms.certificates.IntBytes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher2;
import com.teltanor.etrade.tw.screen.function.EditStockPanel;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.ItemState;
import com.teltanor.etrade.tw.screen.function.OrderPanelListener;
import com.teltanor.etrade.tw.screen.function.LinkTarget;
import com.teltanor.etrade.tw.screen.function.SettingCheckBoxItem;
import com.teltanor.etrade.tw.screen.function.StatusLabel;
import com.teltanor.etrade.tw.screen.function.StockEditPanel;
import com.teltanor.etrade.tw.screen.function.StockEditScreen;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen2;
import com.teltanor.etrade.tw.screen.function.UiUpdateTask;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * Runnable selected by {@code kind}: most pairs parse a response on a worker thread
 * and post the matching UI step, which reads the parent task through {@code target}.
 */
public final class UiTask implements Runnable {
    /**
     * Branch selector for run: 1→0, 3→2, 5→4, 10→9, 12→11, 14→13, 16→15, 18→17, 20→19, 22→21,
     * 24→23, 26→25 and 28→27 are worker→UI pairs. Kind 8 stands alone, and any value with no case
     * label falls to default.
     */
    public final int kind;
    /**
     * For worker kinds this is the raw Packet. For UI kinds it is the parsed result (TextHolder,
     * TaskChain, OrderList or SubmitResult) that the worker branch produced.
     */
    public final Object payload;
    /**
     * For worker kinds this is the parent holder object. For UI kinds it is the worker UiTask that
     * posted this one, which is why UI branches unwrap it twice.
     */
    public final Object target;

    /**
     * Argument order (target, payload, kind) differs from field order, so callers must pass the
     * holder first and the selector last.
     */
    public UiTask(final Object target, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Declared at method scope but written and read only by kind 8.
        String fingerprintData = null;
        switch (this.kind) {
            case 0:
                // MultiBinder slots as kind 0 reads them: second is the BaseScreen whose activity
                // hosts dialogs, third is the WatchlistGroup, fourth the list of entries to
                // append, and fifth an optional CallbackDispatcher2.
                final MultiBinder callback = (MultiBinder) ((UiTask) this.target).target;
                final TextHolder onFailure = (TextHolder) this.payload;
                // Any code other than "0000" leaves the group untouched. The error text is built
                // by StringUtils.appendString from a resource and the literal ", ReturnCode=",
                // then the code is appended, so a code of "0012" ends the message with "0012".
                if (!onFailure.returnCode.equals("0000")) {
                    final StringBuilder builder = new StringBuilder();
                    StringUtils.appendString(((BaseScreen) callback.second).host.activity, 2131689501, builder, ", ReturnCode=");
                    AppUtils.showErrorDialog(((BaseScreen) callback.second).host.activity, null, builder.append(onFailure.returnCode).toString(), null);
                    return;
                }
                ((WatchlistGroup) callback.third).entries.addAll((ArrayList) callback.fourth);
                // Reached only on success, after fourth's entries have been added to the group's
                // list, so the toast follows the local change.
                IntBytes.makeToast(((BaseScreen) callback.second).host.activity, 2131689502).show();
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) callback.fifth;
                // fifth is optional here, and both paths return, so a missing dispatcher only
                // skips the view refresh.
                if (callbackDispatcher2 != null) {
                    callbackDispatcher2.refreshView();
                    return;
                }
                return;
            // Parses the response into a TextHolder on the calling thread, then posts kind 0 to
            // the activity of MultiBinder.second. It passes itself as target so kind 0 can reach
            // the MultiBinder.
            case 1:
                ((BaseScreen) ((MultiBinder) this.target).second).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 0));
                return;
            case 2:
                // Same slot layout as kind 0, but on success the OrderKey in fourth is removed
                // from the group. fifth must be non-null here because refreshView is called on it
                // directly.
                final MultiBinder callback2 = (MultiBinder) ((UiTask) this.target).target;
                final TextHolder onFailure2 = (TextHolder) this.payload;
                if (!onFailure2.returnCode.equals("0000")) {
                    final StringBuilder builder2 = new StringBuilder();
                    StringUtils.appendString(((BaseScreen) callback2.second).host.activity, 2131692146, builder2, ", ReturnCode=");
                    AppUtils.showErrorDialog(((BaseScreen) callback2.second).host.activity, null, builder2.append(onFailure2.returnCode).toString(), null);
                    return;
                }
                ((WatchlistGroup) callback2.third).entries.remove((OrderKey) callback2.fourth);
                IntBytes.makeToast(((BaseScreen) callback2.second).host.activity, 2131692147).show();
                ((CallbackDispatcher2) callback2.fifth).refreshView();
                return;
            // Worker for kind 2: parses the version record and posts the UI step through
            // MultiBinder.second's activity.
            case 3:
                ((BaseScreen) ((MultiBinder) this.target).second).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 2));
                return;
            case 4:
                // The chain is worker UiTask (kind 5) → PageLoadTask → ClickHandler →
                // OrderListPanel, and the PageLoadTask's state byte decides where the parsed items
                // go.
                final PageLoadTask pageLoadTask = (PageLoadTask) ((UiTask) this.target).target;
                final byte state = pageLoadTask.state;
                final TaskChain taskChain = (TaskChain) this.payload;
                final ClickHandler clickHandler = (ClickHandler) pageLoadTask.target;
                // States 1 and 2 replace the panel's shown items, and every other state parks the
                // list in pendingData. For example, state 0 stores to pendingData and leaves items
                // as they were.
                if (state != 1 && state != 2) {
                    ((OrderListPanel) clickHandler.target).pendingData = taskChain.items;
                } else {
                    ((OrderListPanel) clickHandler.target).items = taskChain.items;
                }
                // Receives the same state so the panel can choose how to redraw after either
                // assignment.
                OrderListPanel.refreshList((OrderListPanel) clickHandler.target, state);
                return;
            case 5:
                // Catalog parsing happens off the UI thread; the result is posted as kind 4
                // through the panel's host.host.activity.
                final TaskChain catalog = BinaryCodec.parseCatalog(((Packet) this.payload).body);
                ((OrderListPanel) ((ClickHandler) ((PageLoadTask) this.target).target).target).host.host.activity.runOnUiThread(new UiTask(this, catalog, 4));
                return;
            case 8:
                // The adapter's payload is the RecordCodec2 tied to this request. Work proceeds
                // only when it is the same object (reference comparison) as the item's
                // screenshotBox field; otherwise the response is ignored.
                final GridAdapter onUpdate = (GridAdapter) this.target;
                final RecordCodec2 transferData = (RecordCodec2) onUpdate.payload;
                final ClickHandler clickHandler2 = (ClickHandler) onUpdate.source;
                if (transferData == ((SettingCheckBoxItem) clickHandler2.target).screenshotBox) {
                    final byte[] body = ((Packet) this.payload).body;
                    final ByteArrayInputStream in = new ByteArrayInputStream(body);
                    String errorCodeStr = null;
                    // Response layout: 4-byte return code, 4-byte length, then the data
                    try {
                        // ByteArrayInputStream.read fills at most the remaining bytes, so a short
                        // body leaves the tail of this array as zeros rather than throwing.
                        final byte[] b = new byte[4];
                        in.read(b);
                        errorCodeStr = ByteCodec.decodeString(4, b);
                        final byte[] token = new byte[4];
                        in.read(token);
                        // The second 4-byte field is the length of the data that follows.
                        final int tempLen = ByteCodec.decodeInt(token);
                        // Rejects negative lengths and lengths beyond the remaining bytes. For
                        // example, 10 bytes left with tempLen 12 throws, the catch keeps
                        // errorCodeStr, fingerprintData stays null, and the failure branch below
                        // runs.
                        if (tempLen < 0 || tempLen > in.available()) {
                            throw new IllegalArgumentException("Invalid data length: " + tempLen);
                        }
                        final byte[] result = new byte[tempLen];
                        in.read(result);
                        // Only after this succeeds is fingerprintData non-null, which the success
                        // test below depends on.
                        fingerprintData = ByteCodec.decodeString(tempLen, result);
                    } catch (Exception e) {
                        // keep whatever was read before the failure
                    } finally {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                    // Success needs both the "0000" code and a decoded data string; a good code
                    // with a bad length still counts as failure.
                    if (errorCodeStr.equals("0000") && fingerprintData != null) {
                        // Mode 0 is Context.MODE_PRIVATE. Each value is encrypted with
                        // AppUtils.encryptWithDeviceKey and Base64-encoded with flag 2 (NO_WRAP),
                        // so the stored strings have no line breaks.
                        final SharedPreferences.Editor edit = ((SettingCheckBoxItem) clickHandler2.target).getActivity().getSharedPreferences("Common", 0).edit();
                        AppUtils.putPreference(edit, "FingerprintData", Base64.encodeToString(AppUtils.encryptWithDeviceKey(((SettingCheckBoxItem) clickHandler2.target).getActivity(), fingerprintData.getBytes()), 2));
                        // The account id from AppState is stored beside the data so the two
                        // entries are written as a pair.
                        AppUtils.putPreference(edit, "FingerprintAccount", Base64.encodeToString(AppUtils.encryptWithDeviceKey(((SettingCheckBoxItem) clickHandler2.target).getActivity(), AppState.getInstance().accountId.getBytes()), 2));
                        // commit writes synchronously, so both keys are on disk before run
                        // returns; its boolean result is not checked.
                        edit.commit();
                    } else {
                        // On failure the checkbox is unchecked so the setting does not appear
                        // enabled when nothing was stored.
                        AppUtils.showErrorDialogById(((SettingCheckBoxItem) clickHandler2.target).getActivity(), 2131692326);
                        ((SettingCheckBoxItem) clickHandler2.target).checkBox.setChecked(false);
                    }
                }
                return;
            // Worker for kind 9: the PageGroupList in fifth supplies the activity that the UI step
            // is posted to.
            case 10:
                ((PageGroupList) ((MultiBinder) this.target).fifth).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 9));
                return;
            case 9:
                // MultiBinder slots: second is an EventRelay, third the server-side WatchlistGroup
                // list, fourth the ItemState list in the same order, and fifth the PageGroupList.
                final MultiBinder callback3 = (MultiBinder) ((UiTask) this.target).target;
                final TextHolder onBytesReceived = (TextHolder) this.payload;
                // The response is applied only while the relay's target is the current AppState
                // instance; otherwise nothing happens and no message is shown.
                if ((AppState) ((EventRelay) callback3.second).target == AppState.getInstance()) {
                    if (onBytesReceived.returnCode.equals("0000")) {
                        // The loop bound comes from third, and fourth is indexed in parallel, so
                        // fourth must hold at least as many entries as third.
                        for (int size = ((ArrayList) callback3.third).size(), n = 0; n < size; ++n) {
                            final ItemState state2 = (ItemState) ((ArrayList) callback3.fourth).get(n);
                            final WatchlistGroup source = (WatchlistGroup) ((ArrayList) callback3.third).get(n);
                            state2.item.label = state2.item.name = state2.item.title = source.name; // the names the picker, header and rows show
                            // Clearing the flag marks the row as in sync with the name just copied
                            // from the server group.
                            state2.changed = false;
                            // The sequence is the 1-based list position, so the first group (n =
                            // 0) gets total 1.
                            state2.item.total = n + 1;
                            // Removing and re-adding moves each item to the end of the connector
                            // list. After the loop these items sit last, in the same order as the
                            // rows.
                            AppState.getInstance().connector.items.remove(state2.item);
                            AppState.getInstance().connector.items.add(state2.item);
                        }
                        ((PageGroupList) callback3.fifth).notifyFavoritesChanged();
                        ((PageGroupList) callback3.fifth).hasChanges = false;
                    } else {
                        // A failed code leaves names, flags and hasChanges untouched and only
                        // shows a toast.
                        IntBytes.makeToast(((PageGroupList) callback3.fifth).host.activity, 2131692686).show();
                    }
                }
                return;
            // Worker for kind 15, posting through the PageGroupList held as UiThread.screen.
            case 16:
                ((PageGroupList) ((UiThread) this.target).screen).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 15));
                return;
            case 15:
                // UiThread.route holds the ItemState row being deleted, and its item is the group
                // to drop from the connector list.
                final UiThread uiThread = (UiThread) ((UiTask) this.target).target;
                final TextHolder textHolder = (TextHolder) this.payload;
                // The row is removed from the screen list and the adapter notified before the
                // connector list is updated, so both lists lose the group only on success.
                if (textHolder.returnCode.equals("0000")) {
                    ((PageGroupList) uiThread.screen).rows.remove((ItemState) uiThread.route);
                    ((PageGroupList) uiThread.screen).listAdapter.notifyDataSetChanged();
                    AppState.getInstance().connector.items.remove(((ItemState) uiThread.route).item);
                } else {
                    // On failure the row and the connector list keep the group.
                    IntBytes.makeToast(((PageGroupList) uiThread.screen).host.activity, 2131692146).show();
                }
                return;
            // Worker for kind 13, again posting through UiThread.screen's activity.
            case 14:
                ((PageGroupList) ((UiThread) this.target).screen).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 13));
                return;
            // UiThread.route holds the new WatchlistGroup. On success it is wrapped in a fresh
            // ItemState row and also appended to the connector list.
            case 13:
                final UiThread uiThread2 = (UiThread) ((UiTask) this.target).target;
                final TextHolder textHolder2 = (TextHolder) this.payload;
                if (textHolder2.returnCode.equals("0000")) {
                    ((PageGroupList) uiThread2.screen).rows.add(new ItemState((WatchlistGroup) uiThread2.route));
                    ((PageGroupList) uiThread2.screen).listAdapter.notifyDataSetChanged();
                    AppState.getInstance().connector.items.add((WatchlistGroup) uiThread2.route);
                } else {
                    // On failure neither the rows nor the connector list gain the group.
                    final PageGroupList favoriteEditPage = (PageGroupList) uiThread2.screen;
                    IntBytes.makeToast(favoriteEditPage.host.activity, 2131689501).show();
                }
                return;
            // Worker for kind 11: FunctionScreenHelper.task is the PageGroupList whose activity
            // receives the UI step.
            case 12:
                ((PageGroupList) ((FunctionScreenHelper) this.target).task).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 11));
                return;
            case 11:
                // helper.store holds the server groups and helper.holder the ItemState rows in the
                // same order.
                final FunctionScreenHelper helper = (FunctionScreenHelper) ((UiTask) this.target).target;
                final TextHolder msg = (TextHolder) this.payload;
                // Unlike kind 9, this copies only the name and clears the changed flag. Sequence
                // and connector order are left as they are.
                if (msg.returnCode.equals("0000")) {
                    // The bound comes from store and holder is read at the same index, so holder
                    // must be at least as long as store.
                    for (int n2 = ((ArrayList) helper.store).size(), n3 = 0; n3 < n2; ++n3) {
                        final ItemState state5 = (ItemState) ((ArrayList) helper.holder).get(n3);
                        state5.item.label = state5.item.name = state5.item.title = ((WatchlistGroup) ((ArrayList) helper.store).get(n3)).name;
                        state5.changed = false;
                    }
                    ((PageGroupList) helper.task).notifyFavoritesChanged();
                } else {
                    IntBytes.makeToast(((PageGroupList) helper.task).host.activity, 2131692686).show();
                }
                return;
            // Worker for kind 17, posting through the StockEditPanel held as UiThread.screen.
            case 18:
                ((StockEditPanel) ((UiThread) this.target).screen).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 17));
                return;
            // UiThread.route holds the edited group. On success its entries are copied into the
            // panel's editData.route group, which is then broadcast.
            case 17:
                final UiThread uiThread3 = (UiThread) ((UiTask) this.target).target;
                final TextHolder textHolder3 = (TextHolder) this.payload;
                if (textHolder3.returnCode.equals("0000")) {
                    final StockEditPanel stockEditPanel = (StockEditPanel) uiThread3.screen;
                    final WatchlistGroup route = stockEditPanel.editData.route;
                    // Entries are set before dispatch so listeners of MyFavoriteStockChanged see
                    // the updated list.
                    route.setEntries(((WatchlistGroup) uiThread3.route).entries);
                    stockEditPanel.host.handler.dispatch(ActionCode.MyFavoriteStockChanged, route);
                    ((StockEditPanel) uiThread3.screen).dirty = false;
                } else {
                    // On failure dirty stays set, so the panel still counts its edits as unsaved.
                    IntBytes.makeToast(((StockEditPanel) uiThread3.screen).host.activity, 2131692686).show();
                }
                return;
            // Worker for kind 19, posting through the EditStockPanel held as UiThread.screen.
            case 20:
                ((EditStockPanel) ((UiThread) this.target).screen).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 19));
                return;
            // Same steps as kind 17 for EditStockPanel: copy entries into stock.route, dispatch,
            // then clear modified.
            case 19:
                final UiThread uiThread4 = (UiThread) ((UiTask) this.target).target;
                final TextHolder textHolder4 = (TextHolder) this.payload;
                if (textHolder4.returnCode.equals("0000")) {
                    final EditStockPanel editStockPanel = (EditStockPanel) uiThread4.screen;
                    final WatchlistGroup watchlistGroup3 = editStockPanel.stock.route;
                    watchlistGroup3.setEntries(((WatchlistGroup) uiThread4.route).entries);
                    editStockPanel.host.handler.dispatch(ActionCode.MyFavoriteStockChanged, watchlistGroup3);
                    ((EditStockPanel) uiThread4.screen).modified = false;
                } else {
                    IntBytes.makeToast(((EditStockPanel) uiThread4.screen).host.activity, 2131692686).show();
                }
                return;
            // Worker for kind 21, posting through the StockEditScreen held as UiThread.screen.
            case 22:
                ((StockEditScreen) ((UiThread) this.target).screen).host.activity.runOnUiThread(new UiTask(this, RecordCodec2.parseVersion(((Packet) this.payload).body), 21));
                return;
            // Same steps as kind 17 for StockEditScreen, using request.route as the group that is
            // updated and broadcast.
            case 21:
                final UiThread uiThread5 = (UiThread) ((UiTask) this.target).target;
                final TextHolder textHolder5 = (TextHolder) this.payload;
                if (textHolder5.returnCode.equals("0000")) {
                    final StockEditScreen stockEditScreen = (StockEditScreen) uiThread5.screen;
                    final WatchlistGroup watchlistGroup5 = stockEditScreen.request.route;
                    watchlistGroup5.setEntries(((WatchlistGroup) uiThread5.route).entries);
                    stockEditScreen.host.handler.dispatch(ActionCode.MyFavoriteStockChanged, watchlistGroup5);
                    ((StockEditScreen) uiThread5.screen).dirty = false;
                } else {
                    IntBytes.makeToast(((StockEditScreen) uiThread5.screen).host.activity, 2131692686).show();
                }
                return;
            // Parses the product lookup off the UI thread. The screen is reached as
            // GridAdapter.source → ActionTask.target → TradeOrderScreen2.
            case 24:
                final Packet packet = (Packet) this.payload;
                final OrderList records = PacketCodec.parseExtendedRecords(packet.body);
                ((TradeOrderScreen2) ((ActionTask) ((GridAdapter) this.target).source).target).host.activity.runOnUiThread(new UiTask(this, records, 23));
                return;
            case 23:
                // The adapter's payload is the OrderKey the lookup was sent for; only the first
                // parsed item is used, as a ProductOrderInfo header.
                final GridAdapter gridAdapter = (GridAdapter) ((UiTask) this.target).target;
                final OrderList packet2ArrayList = (OrderList) this.payload;
                // An empty result shows an error and clears currentItem, currentDetail and the
                // shared priceCache, so no stale product stays selected.
                if (packet2ArrayList.items.isEmpty()) {
                    final Context context3 = ((TradeOrderScreen2) ((ActionTask) gridAdapter.source).target).host.activity;
                    AppUtils.showErrorDialog(context3, null, context3.getString(2131692588), null);
                    final TradeOrderScreen2 tradeOrderScreen2 = (TradeOrderScreen2) ((ActionTask) gridAdapter.source).target;
                    tradeOrderScreen2.currentItem = null;
                    tradeOrderScreen2.currentDetail = null;
                    AppState.getInstance().priceCache = null;
                } else {
                    final ProductOrderInfo header = (ProductOrderInfo) packet2ArrayList.items.get(0);
                    final OrderKey requested = (OrderKey) gridAdapter.payload;
                    // The header must match the requested market and code. A reply for another
                    // product takes the same reset path as an empty list.
                    if (header.category == requested.market && header.symbol.equals(requested.code)) {
                        final TradeOrderScreen2 tradeOrderScreen3 = (TradeOrderScreen2) ((ActionTask) gridAdapter.source).target;
                        // An empty prefix is rejected with its own message and the same reset.
                        if (header.prefix.equals("")) {
                            final Context context4 = tradeOrderScreen3.host.activity;
                            AppUtils.showErrorDialog(context4, null, context4.getString(2131692589), null);
                            tradeOrderScreen3.currentItem = null;
                            tradeOrderScreen3.currentDetail = null;
                            AppState.getInstance().priceCache = null;
                        } else {
                            // Stored first because the label code below reads it back through
                            // packet2.
                            tradeOrderScreen3.currentQuote = header;
                            final EditText symbolEdit = tradeOrderScreen3.symbolEdit;
                            // The symbol field shows the prefix, a space, then the detail text via
                            // setPrefixedText.
                            final StringBuilder sb4 = new StringBuilder();
                            sb4.append(header.prefix);
                            sb4.append(" ");
                            StringUtils.setPrefixedText(sb4, header.detail, symbolEdit);
                            final ProductOrderInfo packet2 = tradeOrderScreen3.currentQuote;
                            if (packet2 == null) {
                                tradeOrderScreen3.nameLabel.setText("");
                            } else {
                                String argb5 = "";
                                final byte category = packet2.category;
                                final BasePage screen = tradeOrderScreen3.host;
                                // Categories 0, 1 and 2 pick a market word; any other category
                                // leaves argb5 empty.
                                if (category == 0) {
                                    argb5 = screen.activity.getString(2131692680);
                                } else if (category == 1) {
                                    argb5 = screen.activity.getString(2131691963);
                                } else if (category == 2) {
                                    argb5 = screen.activity.getString(2131689669);
                                }
                                // Category 2 formats a one-argument label. Other categories build
                                // a three-part first line plus a second line of notes.
                                if (packet2.category == 2) {
                                    final String s9 = screen.activity.getString(2131689697, argb5);
                                    tradeOrderScreen3.nameLabel.setText(s9);
                                } else {
                                    final CharFlagRecord packet2CharFlagRecord = packet2.flagRecord;
                                    String argb6 = "";
                                    // Types '0', '1', '2' and '9' pick a text; any other type
                                    // leaves it empty.
                                    if (packet2CharFlagRecord.primaryType == '0') {
                                        argb6 = screen.activity.getString(2131689670);
                                    } else if (packet2CharFlagRecord.primaryType == '1') {
                                        argb6 = screen.activity.getString(2131689671);
                                    } else if (packet2CharFlagRecord.primaryType == '2') {
                                        argb6 = screen.activity.getString(2131689672);
                                    } else if (packet2CharFlagRecord.primaryType == '9') {
                                        argb6 = screen.activity.getString(2131689673);
                                    }
                                    String openParen = argb6;
                                    // Every type except '9' gets "(N%)" appended, with the percent
                                    // read as unsigned. For example, type '0' with percent 60
                                    // gives the type text followed by "(60%)", and a byte of -56
                                    // prints as 200.
                                    if (packet2CharFlagRecord.primaryType != '9') {
                                        openParen = StringUtils.startBuilder(argb6, "(").append(Integer.toString(packet2CharFlagRecord.primaryPercent & 0xFF)).append("%)").toString();
                                    }
                                    String argb7 = "";
                                    // Type '0' uses the literal "0" instead of a resource string;
                                    // the "(N%)" rule below matches the primary one.
                                    if (packet2CharFlagRecord.secondaryType == '0') {
                                        argb7 = "0";
                                    } else if (packet2CharFlagRecord.secondaryType == '1') {
                                        argb7 = screen.activity.getString(2131689686);
                                    } else if (packet2CharFlagRecord.secondaryType == '2') {
                                        argb7 = screen.activity.getString(2131689687);
                                    } else if (packet2CharFlagRecord.secondaryType == '9') {
                                        argb7 = screen.activity.getString(2131689688);
                                    }
                                    String openParen2 = argb7;
                                    if (packet2CharFlagRecord.secondaryType != '9') {
                                        openParen2 = StringUtils.startBuilder(argb7, "(").append(Integer.toString(packet2CharFlagRecord.secondaryPercent & 0xFF)).append("%)").toString();
                                    }
                                    final String s10 = screen.activity.getString(2131689696, argb5, openParen, openParen2);
                                    final Activity activity = screen.activity;
                                    String s11;
                                    // s11 gathers optional notes, one each for nonzero extraFlags,
                                    // autoFlag '1', marginFlag 'Y' or 'N', and cashFlag 'Y', 'X'
                                    // or 'N'. Later notes get ", " added first when s11 is already
                                    // non-empty.
                                    if (packet2CharFlagRecord.extraFlags != 0) {
                                        s11 = StringUtils.appendResourceText(activity, 2131689699, new StringBuilder(""));
                                    } else {
                                        s11 = "";
                                    }
                                    if (packet2CharFlagRecord.autoFlag == '1') {
                                        if (!s11.equals("")) {
                                            s11 = s11.concat(", ");
                                        }
                                        s11 = StringUtils.appendResourceText(activity, 2131689684, StringUtils.prefixComma(s11));
                                    }
                                    if (packet2CharFlagRecord.marginFlag == 'Y') {
                                        if (!s11.equals("")) {
                                            s11 = s11.concat(", ");
                                        }
                                        s11 = StringUtils.appendResourceText(activity, 2131689675, StringUtils.prefixComma(s11));
                                    }
                                    if (packet2CharFlagRecord.marginFlag == 'N') {
                                        if (!s11.equals("")) {
                                            s11 = s11.concat(", ");
                                        }
                                        s11 = StringUtils.appendResourceText(activity, 2131689674, StringUtils.prefixComma(s11));
                                    }
                                    // cashFlag values are mutually exclusive, so at most one cash
                                    // note is added.
                                    if (packet2CharFlagRecord.cashFlag == 'Y') {
                                        if (!s11.equals("")) {
                                            s11 = s11.concat(", ");
                                        }
                                        s11 = StringUtils.appendResourceText(activity, 2131689695, StringUtils.prefixComma(s11));
                                    } else if (packet2CharFlagRecord.cashFlag == 'X') {
                                        if (!s11.equals("")) {
                                            s11 = s11.concat(", ");
                                        }
                                        s11 = StringUtils.appendResourceText(activity, 2131689694, StringUtils.prefixComma(s11));
                                    } else if (packet2CharFlagRecord.cashFlag == 'N') {
                                        if (!s11.equals("")) {
                                            s11 = s11.concat(", ");
                                        }
                                        s11 = StringUtils.appendResourceText(activity, 2131689693, StringUtils.prefixComma(s11));
                                    }
                                    // The label receives the formatted first line and the notes
                                    // string with "\n" as separator.
                                    StringUtils.setMultiline(s10, "\n", s11, tradeOrderScreen3.nameLabel);
                                }
                            }
                            // Visibility 0 is View.VISIBLE and 8 is View.GONE. Category 2 shows
                            // the cash/margin radios and hides both spinners, and every other
                            // category shows the spinners and hides the radios.
                            if (header.category == 2) {
                                tradeOrderScreen3.titleLabel.setText(2131689679);
                                tradeOrderScreen3.priceTypeSpinner.setVisibility(8);
                                tradeOrderScreen3.marketSpinner.setVisibility(8);
                                tradeOrderScreen3.cashRadio.setVisibility(0);
                                tradeOrderScreen3.marginRadio.setVisibility(0);
                            } else {
                                tradeOrderScreen3.titleLabel.setText(2131689678);
                                tradeOrderScreen3.priceTypeSpinner.setVisibility(0);
                                tradeOrderScreen3.marketSpinner.setVisibility(0);
                                tradeOrderScreen3.cashRadio.setVisibility(8);
                                tradeOrderScreen3.marginRadio.setVisibility(8);
                            }
                            // Every accepted product resets the order type to its first entry and
                            // re-enables the price controls.
                            tradeOrderScreen3.orderTypeSpinner.setSelection(0);
                            tradeOrderScreen3.priceClearButton.setEnabled(true);
                            tradeOrderScreen3.priceStepButton.setEnabled(true);
                            tradeOrderScreen3.priceEdit.setEnabled(true);
                            final TextView priceEdit = tradeOrderScreen3.priceEdit;
                            // A displayPrice of 0 falls back to price, so a header with
                            // displayPrice 0 and price 1250 formats 1250.
                            int price = header.displayPrice;
                            if (price == 0) {
                                price = header.price;
                            }
                            priceEdit.setText(AppUtils.formatPriceWithSuffix(price, header.maxLength, 0));
                            // setFilters replaces any earlier filters. The new set pairs a fixed
                            // MaxLengthFilter(8, 1) with one sized by this product's maxLength.
                            tradeOrderScreen3.priceEdit.setFilters(new InputFilter[] { new MaxLengthFilter(8, 1), new MaxLengthFilter(header.maxLength, 0) });
                            // The quote views get a key built from prefix. The key stored in
                            // priceCache and compared with the pending order is built from symbol
                            // instead.
                            final OrderKey quote = new OrderKey(header.category, header.prefix, header.detail, header.flags);
                            // Only visible views (0 = VISIBLE) are given the new quote.
                            if (tradeOrderScreen3.lineQuoteView.getVisibility() == 0) {
                                tradeOrderScreen3.lineQuoteView.setQuote(quote);
                            }
                            if (tradeOrderScreen3.bestFiveView.getVisibility() == 0) {
                                tradeOrderScreen3.bestFiveView.setQuote(quote);
                            }
                            final OrderKey quote2 = new OrderKey(header.category, header.symbol, header.detail, header.flags);
                            // A pending order detail is applied only when its stock key equals
                            // this product's symbol-based key.
                            if (tradeOrderScreen3.currentDetail != null && tradeOrderScreen3.currentDetail.stock.equals(quote2)) {
                                if (tradeOrderScreen3.currentDetail.side == 'B') {
                                    TradeOrderScreen2.setBuySellState(tradeOrderScreen3, 'B');
                                } else if (tradeOrderScreen3.currentDetail.side == 'S') {
                                    TradeOrderScreen2.setBuySellState(tradeOrderScreen3, 'S');
                                }
                                final ContractTarget forceDetail = tradeOrderScreen3.currentDetail;
                                if (forceDetail.price != 0) {
                                    tradeOrderScreen3.priceEdit.setText(AppUtils.formatPriceWithSuffix(forceDetail.price, forceDetail.scale, 0));
                                }
                                // Price type maps to market spinner positions '0'→0, 'S'→1, '3'→2,
                                // '4'→3; other values keep the current selection.
                                if (tradeOrderScreen3.currentDetail.priceType == '0') {
                                    tradeOrderScreen3.marketSpinner.setSelection(0);
                                } else if (tradeOrderScreen3.currentDetail.priceType == '3') {
                                    tradeOrderScreen3.marketSpinner.setSelection(2);
                                } else if (tradeOrderScreen3.currentDetail.priceType == '4') {
                                    tradeOrderScreen3.marketSpinner.setSelection(3);
                                } else if (tradeOrderScreen3.currentDetail.priceType == 'S') {
                                    tradeOrderScreen3.marketSpinner.setSelection(1);
                                }
                                // Quantity is compared with volumeUnit read as unsigned 16-bit.
                                // With volumeUnit 1000, quantity 3000 gives the full-unit choice
                                // and a volume of 3, and 500 gives the odd-lot choice with volume
                                // 500. Division is integer, so 2500 sets volume 2.
                                if (tradeOrderScreen3.currentDetail.quantity != 0) {
                                    if (header.category == 2) {
                                        if (tradeOrderScreen3.currentDetail.quantity < (header.volumeUnit & 0xFFFF)) {
                                            tradeOrderScreen3.marginRadio.performClick();
                                            tradeOrderScreen3.quantityEdit.setVol(tradeOrderScreen3.currentDetail.quantity);
                                        } else {
                                            tradeOrderScreen3.cashRadio.performClick();
                                            tradeOrderScreen3.quantityEdit.setVol(tradeOrderScreen3.currentDetail.quantity / (header.volumeUnit & 0xFFFF));
                                        }
                                    } else if (tradeOrderScreen3.currentDetail.quantity < (header.volumeUnit & 0xFFFF)) {
                                        tradeOrderScreen3.priceTypeSpinner.setSelection(2);
                                        tradeOrderScreen3.quantityEdit.setVol(tradeOrderScreen3.currentDetail.quantity);
                                    } else {
                                        tradeOrderScreen3.priceTypeSpinner.setSelection(0);
                                        tradeOrderScreen3.quantityEdit.setVol(tradeOrderScreen3.currentDetail.quantity / (header.volumeUnit & 0xFFFF));
                                    }
                                }
                            }
                            // Runs after all fields are filled so the button state reflects the
                            // final values.
                            tradeOrderScreen3.updateOrderButton();
                            // priceCache is set only on this success path; every failure path
                            // above sets it to null.
                            AppState.getInstance().priceCache = quote2;
                        }
                    } else {
                        final Context context5 = ((TradeOrderScreen2) ((ActionTask) gridAdapter.source).target).host.activity;
                        AppUtils.showErrorDialog(context5, null, context5.getString(2131692588), null);
                        final TradeOrderScreen2 tradeOrderScreen4 = (TradeOrderScreen2) ((ActionTask) gridAdapter.source).target;
                        tradeOrderScreen4.currentItem = null;
                        tradeOrderScreen4.currentDetail = null;
                        AppState.getInstance().priceCache = null;
                    }
                }
                return;
            // Parses the submit reply and posts kind 25 through the OrderPanelListener owner's
            // activity.
            case 26:
                final Packet packet3 = (Packet) this.payload;
                final SubmitResult submitResult = BinaryRecordCodec.readIndex(packet3.body);
                ((OrderPanelListener) this.target).owner.host.activity.runOnUiThread(new UiTask(this, submitResult, 25));
                return;
            case 25:
                // The progress dialog is dismissed before the outcome is shown, whether the submit
                // succeeded or failed.
                final OrderPanelListener orderPanelListener = (OrderPanelListener) ((UiTask) this.target).target;
                final TradeOrderScreen2 orderOwner = orderPanelListener.owner;
                final Dialog progressDialog = orderOwner.progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    orderOwner.progressDialog.dismiss();
                }
                final SubmitResult submitResultInfo3 = (SubmitResult) this.payload;
                // Success shows a toast and calls onAttach on the owner. Failure shows a dialog
                // titled by a resource string with the server's message as body.
                if (submitResultInfo3.returnCode.equals("0000")) {
                    IntBytes.makeToast(orderPanelListener.owner.host.activity, 2131691890).show();
                    orderPanelListener.owner.onAttach();
                } else {
                    final Context context6 = orderPanelListener.owner.host.activity;
                    AppUtils.showErrorDialog(context6, context6.getString(2131691889), submitResultInfo3.message, null);
                }
                return;
            // Scans the parsed balances for the currency code in the adapter's RecordEntry
            // payload.
            case 27:
                final OrderList packetArrayList = (OrderList) this.payload;
                final GridAdapter quoteAdapter = (GridAdapter) ((UiTask) this.target).target;
                for (int quoteSearchIndex = packetArrayList.items.size(), i = 0; i < quoteSearchIndex; ++i) {
                    final CurrencyBalance quote3 = (CurrencyBalance) packetArrayList.items.get(i);
                    // The scan does not stop at a match, so when codes repeat the last match sets
                    // both direction and the label.
                    if (quote3.code.equals(((RecordEntry) quoteAdapter.payload).code)) {
                        ((LinkTarget) quoteAdapter.source).direction = quote3;
                        final String lookupName = AppUtils.lookupName((byte) 1, quote3.code);
                        final String code = quote3.code;
                        final double n9 = quote3.value;
                        // The raw value is divided by 1E06 before formatting, so 1234500000
                        // becomes 1234.5.
                        final String label = StringUtils.join5(lookupName, "(", code, ")", AppUtils.formatValueByCode((byte) 1, code, n9 / 1E06));
                        final LinkTarget orderScreen2 = (LinkTarget) quoteAdapter.source;
                        orderScreen2.formPanel.quoteLabel.setText(orderScreen2.host.activity.getString(2131690834, label));
                    }
                }
                // direction is not reset before the scan, so a value stored by an earlier response
                // also skips this fallback. With no match the label shows the name and code
                // followed by ")0".
                if (((LinkTarget) quoteAdapter.source).direction == null) {
                    final String openParen3 = StringUtils.join4(AppUtils.lookupName((byte) 1, ((RecordEntry) quoteAdapter.payload).code), "(", ((RecordEntry) quoteAdapter.payload).code, ")0");
                    final LinkTarget orderScreen3 = (LinkTarget) quoteAdapter.source;
                    orderScreen3.formPanel.quoteLabel.setText(orderScreen3.host.activity.getString(2131690834, openParen3));
                }
                return;
            // Parses the quote list and posts kind 27 through the LinkTarget reached via
            // GridAdapter.source.
            case 28:
                final OrderList quoteList = BinaryCodec.parseQuotes(((Packet) this.payload).body);
                ((LinkTarget) ((GridAdapter) this.target).source).host.activity.runOnUiThread(new UiTask(this, quoteList, 27));
                return;
            // Handles a Period list for any unlisted kind. The target must be a UiUpdateTask whose
            // target is a UiThread holding the RecordEntry (target), LinkTarget (screen) and
            // StatusLabel (route).
            default:
                final OrderList packet3ArrayList = (OrderList) this.payload;
                final UiThread update = (UiThread) ((UiUpdateTask) this.target).target;
                for (int quoteSearchIndex2 = packet3ArrayList.items.size(), j = 0; j < quoteSearchIndex2; ++j) {
                    final Period quote4 = (Period) packet3ArrayList.items.get(j);
                    if (quote4.code.equals(((RecordEntry) update.target).code)) {
                        ((LinkTarget) update.screen).period = quote4;
                        // The matching Period is stored on every match, but the label is rewritten
                        // only while the StatusLabel category is ResultCode.DEFAULT.
                        if (((StatusLabel) update.route).category == ResultCode.DEFAULT) {
                            final String lookupName2 = AppUtils.lookupName((byte) 1, quote4.code);
                            final String code2 = quote4.code;
                            final double n10 = quote4.value;
                            final String label2 = StringUtils.join5(lookupName2, "(", code2, ")", AppUtils.formatValueByCode((byte) 1, code2, n10 / 1E06));
                            final LinkTarget orderScreen4 = (LinkTarget) update.screen;
                            orderScreen4.formPanel.quoteLabel.setText(orderScreen4.host.activity.getString(2131690834, label2));
                        }
                    }
                }
                // The fallback "name(code)0" label needs both no stored period and the DEFAULT
                // category.
                if (((LinkTarget) update.screen).period == null && ((StatusLabel) update.route).category == ResultCode.DEFAULT) {
                    final String openParen4 = StringUtils.join4(AppUtils.lookupName((byte) 1, ((RecordEntry) update.target).code), "(", ((RecordEntry) update.target).code, ")0");
                    final LinkTarget orderScreen5 = (LinkTarget) update.screen;
                    orderScreen5.formPanel.quoteLabel.setText(orderScreen5.host.activity.getString(2131690834, openParen4));
                }
                return;
        }
    }
}
