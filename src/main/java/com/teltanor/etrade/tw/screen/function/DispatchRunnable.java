/*
 * Runs one step of several request and reply round trips, chosen by the integer kind. A parsing
 * kind decodes a Packet body on the calling thread. It then posts a new DispatchRunnable to the
 * activity's UI thread, with itself as owner, the decoded object as payload, and the paired kind,
 * for example 23 posts 22, 25 posts 24 and 14 posts 13. The UI kind reaches the first callback
 * through owner.owner and updates form fields, panels, toasts or alerts. Kind 21 serializes a
 * Query and sends it with an ActionListener that targets this runnable, so kinds 20 and 19 can
 * walk back to the QueryClickListener.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import app.core2.GridAdapter;
import app.task.TaskUtils;
import codec.ByteDecoder;
import app.screen.ActionCode;
import app.codec.AccountInfo2;
import app.codec.BinaryRecordCodec;
import app.codec.SubmitResult;
import app.codec.Filter2;
import app.codec.Label3;
import app.codec.Options;
import app.codec.Query;
import app.codec.QuoteDetail;
import app.codec.OptionMonthGroup;
import app.codec.RowHolder;
import app.codec.Span;
import app.codec.StatusRecord;
import app.codec.ReplyList;
import app.codec.ItemResultCode;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import protocol.ProtocolHeader;
import thread.ThreadUtil;
import text.TextUtil;
import time.TimeText;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import util.PanelHolder;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.ProductOrderInfo;
import app.codec.FundOrder;
import app.codec.PeriodItem;

/**
 * Runs one of several response-handling steps selected by {@code kind}. Parsing steps
 * decode a response body and post the result back on the UI thread as another step.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run. Values with no case of their own, such as 29, fall into the
     * default parser.
     */
    public final int kind;
    /**
     * Its type depends on kind. For a parsing kind it is the callback that built the runnable. For
     * a UI kind it is the parsing DispatchRunnable that posted it, which is why UI branches read
     * ((DispatchRunnable) owner).owner.
     */
    public final Object owner;
    /**
     * A Packet for parsing kinds, the decoded object for UI kinds, and a Query for kind 21.
     */
    public final Object payload;

    /**
     * The arguments come in the order owner, payload, kind, which differs from the field order.
     * Every post in run passes this, the decoded result and the next kind.
     */
    public DispatchRunnable(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Each branch casts owner and payload to the types its kind expects, so a runnable built with
     * a mismatched kind fails with a ClassCastException here.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 23:
                // Decodes one StatusRecord and hands it to kind 22 on the UI thread. The new
                // runnable's owner is this one, so kind 22 reaches the RequestCallback as
                // owner.owner.
                StatusRecord status = BinaryRecordCodec.readStats(((Packet) payload).body);
                ((RequestCallback) owner).form.host.activity.runOnUiThread(new DispatchRunnable(this, status, 22));
                break;
            case 24:
                OrderList draftBook = (OrderList) payload;
                // An empty reply changes nothing, and only the first item is used.
                if (!draftBook.items.isEmpty()) {
                    ProductOrderInfo loadedDraft = (ProductOrderInfo) draftBook.items.get(0);
                    // owner is the kind 25 runnable, and its owner is the RequestCallback that
                    // started the request.
                    RequestCallback draftCallback = (RequestCallback) ((DispatchRunnable) owner).owner;
                    OrderKey draftKey = draftCallback.form.stock;
                    // The reply is applied only while the form still shows the same market and
                    // symbol. A reply for a stock that is no longer selected is dropped.
                    if (draftKey != null && loadedDraft.market == draftKey.market && loadedDraft.symbol.equals(draftKey.symbol)) {
                        ConditionOrderForm form = draftCallback.form;
                        // Kind 22 later updates the prices of this stored quote in place.
                        form.quote = loadedDraft;
                        EditText symbolInput = form.priceInput;
                        // Writes the symbol, a space and the name into priceInput.
                        TextUtil.appendAndSet(new StringBuilder().append(loadedDraft.symbol).append(" "), loadedDraft.name, symbolInput);
                        draftCallback.form.timeText = new TimeText(AppUtils.now());
                        ConditionOrderForm timeForm = draftCallback.form;
                        timeForm.lastPriceLabel.setText(timeForm.timeText.toString());
                        // Type 0 with action 0 or 1 shows one price. Type 1 with action 0 shows
                        // the upper and lower prices. Any other combination leaves both price
                        // views unchanged.
                        if (draftCallback.form.typeSpinner.getSelectedItemPosition() == 0
                                && (draftCallback.form.actionSpinner.getSelectedItemPosition() == 0
                                || draftCallback.form.actionSpinner.getSelectedItemPosition() == 1)) {
                            ConditionOrderForm priceForm = draftCallback.form;
                            TextView priceView = priceForm.discountValue;
                            ProductOrderInfo shownDraft = priceForm.quote;
                            int latestPrice = shownDraft.latestPrice;
                            // When latestPrice is 0, basePrice is shown instead. With latestPrice
                            // 0 and basePrice 1050, the value formatted is 1050. With latestPrice
                            // 1060, it is 1060.
                            priceView.setText(AppUtils.formatPrice(latestPrice == 0 ? shownDraft.basePrice : latestPrice, shownDraft.decimals, shownDraft.scale));
                        } else if (draftCallback.form.typeSpinner.getSelectedItemPosition() == 1
                                && draftCallback.form.actionSpinner.getSelectedItemPosition() == 0) {
                            ConditionOrderForm upperForm = draftCallback.form;
                            TextView upperView = upperForm.discountValue;
                            ProductOrderInfo upperDraft = upperForm.quote;
                            // upperPrice goes to discountValue and lowerPrice to discountInput,
                            // both formatted with the quote's decimals and scale.
                            upperView.setText(AppUtils.formatPrice(upperDraft.upperPrice, upperDraft.decimals, upperDraft.scale));
                            ConditionOrderForm lowerForm = draftCallback.form;
                            TextView lowerView = lowerForm.discountInput;
                            ProductOrderInfo lowerDraft = lowerForm.quote;
                            lowerView.setText(AppUtils.formatPrice(lowerDraft.lowerPrice, lowerDraft.decimals, lowerDraft.scale));
                        }
                        // Runs after every matching reply, whichever price branch was taken.
                        ConditionOrderForm.updateSubmitState(draftCallback.form);
                    }
                }
                break;
            case 25:
                // Decodes the reply records and hands the list to kind 24 on the UI thread.
                OrderList extendedBook = PacketCodec.parseExtendedRecords(((Packet) payload).body);
                ((RequestCallback) owner).form.host.activity.runOnUiThread(new DispatchRunnable(this, extendedBook, 24));
                break;
            case 22:
                // owner is the kind 23 runnable that decoded the StatusRecord, and its owner is
                // the RequestCallback.
                DispatchRunnable runnable = (DispatchRunnable) owner;
                ProductOrderInfo draft = ((RequestCallback) runnable.owner).form.quote;
                StatusRecord statusRecord = (StatusRecord) payload;
                // quote stays null until a kind 24 reply has been applied, so a status that
                // arrives first skips this block.
                if (draft != null) {
                    if (statusRecord.market == draft.market && statusRecord.symbol.equals(draft.symbol)) {
                        // A state of -1 replaces the base, upper and lower prices and sets
                        // latestPrice to 0. Kind 24 then falls back to basePrice. Any other state
                        // only updates latestPrice.
                        if (statusRecord.state == -1) {
                            draft = ((RequestCallback) runnable.owner).form.quote;
                            draft.basePrice = statusRecord.price;
                            draft.upperPrice = statusRecord.upperPrice;
                            draft.lowerPrice = statusRecord.lowerPrice;
                            draft.latestPrice = 0;
                        } else {
                            draft = ((RequestCallback) runnable.owner).form.quote;
                            draft.latestPrice = statusRecord.price;
                            long limit = statusRecord.lastTime;
                        }
                    }
                }
                // position is set by kind 26. It is updated from the same record, under the same
                // market and symbol check, independently of quote.
                QuoteDetail limitInfo = ((RequestCallback) runnable.owner).form.position;
                if (limitInfo != null) {
                    if (statusRecord.market == limitInfo.market && statusRecord.symbol.equals(limitInfo.symbol)) {
                        // With state -1 the trade time and volume are also cleared to 0. Otherwise
                        // only lastTime and lastVolume are copied.
                        if (statusRecord.state == -1) {
                            limitInfo = ((RequestCallback) runnable.owner).form.position;
                            limitInfo.basePrice = statusRecord.price;
                            limitInfo.upperPrice = statusRecord.upperPrice;
                            limitInfo.lowerPrice = statusRecord.lowerPrice;
                            limitInfo.latestPrice = 0;
                            limitInfo.lastTime = 0L;
                            limitInfo.lastVolume = 0;
                        } else {
                            limitInfo = ((RequestCallback) runnable.owner).form.position;
                            limitInfo.lastTime = statusRecord.lastTime;
                            limitInfo.lastVolume = statusRecord.lastVolume;
                        }
                    }
                }
                break;
            case 19:
                // owner is the kind 20 runnable, whose owner is the ActionListener from
                // buildAndSendRequest. Its target is the kind 21 runnable, whose owner is the
                // QueryClickListener.
                ActionListener listener = (ActionListener) ((DispatchRunnable) owner).owner;
                QueryClickListener queryListener = (QueryClickListener) ((DispatchRunnable) listener.target).owner;
                // The progress indicator is dismissed before any outcome is shown, so it is closed
                // for the toast and both alert paths.
                FilterSpinnerPage.dismissProgress(queryListener.screen);
                ListsByCount resultList = (ListsByCount) payload;
                if (!resultList.items.isEmpty()) {
                    Label3 label3 = (Label3) resultList.items.get(0);
                    // Only the first item's code is checked. A code of 0000 shows a toast and
                    // navigates to Open1012_Tab2. Any other code is shown as the alert message.
                    if (label3.code.equals("0000")) {
                        ProtocolHeader.makeToast(queryListener.screen.host.activity, 2131689577).show();

                        BaseScreen resultScreen = queryListener.screen;
                        resultScreen.navigate(resultScreen, ActionCode.Open1012_Tab2, null, true);
                    } else {
                        Context failContext = queryListener.screen.host.activity;
                        AppUtils.showAlert(failContext, failContext.getString(2131689576), label3.code, null);
                    }

                } else {
                    Context emptyContext = queryListener.screen.host.activity;
                    // An empty list gets its own alert text, because there is no code to show.
                    AppUtils.showAlert(emptyContext, emptyContext.getString(2131689576), "Output count=0", null);
                }
                break;
            case 20:
                // The body is a 4-byte count followed by that many 23-byte records made of 4, 4,
                // 4, 7 and 4 bytes. With a count of 2, the body spans 4 + 2 × 23 = 50 bytes.
                byte[] singleEtfList = ((Packet) payload).body;
                ListsByCount resultGroup_etfList = new ListsByCount(24);
                ByteArrayInputStream input = new ByteArrayInputStream(singleEtfList);

                try {
                    byte[] headByte = new byte[4];
                    input.read(headByte);
                    // The loop runs this many times. Every field is read to keep the stream
                    // aligned on the next record.
                    int head = ByteDecoder.toInt((headByte));

                    for (int i = 0; i < head; i++) {
                        Label3 etf = new Label3();

                        byte[] token = new byte[4];
                        input.read(token);
                        int sTwdint = ByteDecoder.toInt(token);

                        byte[] stockNo = new byte[4];
                        input.read(stockNo);
                        // Only this second field is stored in the Label3. The other fields are
                        // read and then discarded.
                        etf.code = ByteDecoder.toText(4, stockNo);

                        byte[] mon116 = new byte[4];
                        input.read(mon116);
                        int a_mon116 = ByteDecoder.toInt(mon116);

                        byte[] etfSerialNumber = new byte[7];
                        input.read(etfSerialNumber);
                        String etfNum = ByteDecoder.toFieldText(etfSerialNumber);

                        byte[] dateIn = new byte[4];
                        input.read(dateIn);
                        int date = ByteDecoder.toInt(dateIn);

                        // One Label3 is added per record, so the list size matches the count that
                        // was read.
                        resultGroup_etfList.items.add(etf);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        input.close();
                    } catch (Exception e) {
                    }
                }
                // The owner here is the ActionListener created in buildAndSendRequest. Its
                // target is the kind 21 runnable, whose owner is the QueryClickListener.
                QueryClickListener listener_profile = (QueryClickListener) ((DispatchRunnable) ((ActionListener) owner).target).owner;
                // The decoded list goes to kind 19 on the UI thread.
                listener_profile.screen.host.activity.runOnUiThread(new DispatchRunnable(this, resultGroup_etfList, 19));
                break;
            case 18:
                // Decodes the reply and hands the list to kind 17 on the UI thread. owner is a
                // GridAdapter whose view is the OrderController.
                OrderList orderBook = PacketCodec.parseSensorRecords(((Packet) payload).body);
                ((OrderController) ((GridAdapter) owner).view).screen.host.activity.runOnUiThread(new DispatchRunnable(this, orderBook, 17));
                break;
            case 26:
                ReplyList detailResult = (ReplyList) payload;
                // An empty reply is ignored, and only the first QuoteDetail is used.
                if (!detailResult.items.isEmpty()) {
                    QuoteDetail info = (QuoteDetail) detailResult.items.get(0);
                    RequestCallback callback = (RequestCallback) ((DispatchRunnable) owner).owner;
                    OrderKey detailKey = callback.form.stock;
                    // Stored only while the form's stock still matches by market and symbol. Kind
                    // 22 then keeps its time and volume current.
                    if (detailKey != null && info.market == detailKey.market && info.symbol.equals(detailKey.symbol)) {
                        ConditionOrderForm detailForm = callback.form;
                        detailForm.position = info;
                        ConditionOrderForm.updateSubmitState(detailForm);
                    }
                }
                break;
            case 27:
                // Decodes the descriptors and hands them to kind 26 on the UI thread through the
                // RequestCallback's activity.
                ReplyList groups = ConfirmScreen.parseDescriptors(((Packet) payload).body);
                ((RequestCallback) owner).form.host.activity.runOnUiThread(new DispatchRunnable(this, groups, 26));
                break;
            case 28:
                ListsByCount group = (ListsByCount) payload;
                // Collects every item whose code is not 0000, keeping their order.
                ArrayList errorList = new ArrayList();
                Iterator it = group.items.iterator();
                while (it.hasNext()) {
                    ItemResultCode error = (ItemResultCode) it.next();
                    if (!error.code.equals("0000")) {
                        errorList.add(error);
                    }
                }

                // owner is the default-case runnable that decoded the list, and its owner is the
                // TradeCallbackHandler.
                TradeCallbackHandler handler = (TradeCallbackHandler) ((DispatchRunnable) owner).owner;
                // An all-0000 list, or an empty one, shows one toast. Otherwise one alert is shown
                // per failing item. Three items with two failing codes show two alerts.
                if (errorList.isEmpty()) {
                    ProtocolHeader.makeToast(handler.screen.host.activity, 2131689577).show();
                } else {
                    Iterator errorIt = errorList.iterator();
                    while (errorIt.hasNext()) {
                        ItemResultCode errorVo = (ItemResultCode) errorIt.next();
                        Context errorContext = handler.screen.host.activity;
                        AppUtils.showAlert(errorContext, errorContext.getString(2131689576), errorVo.code, null);
                    }
                }
                break;
            default:
                // Reached by any kind without its own case. The body is a 4-byte count followed by
                // 8-byte records. With a count of 3, it spans 4 + 3 × 8 = 28 bytes.
                byte[] condition = ((Packet) payload).body;
                ListsByCount groupResult = new ListsByCount(23);
                ByteArrayInputStream conditionInput = new ByteArrayInputStream(condition);
                try {
                    byte[] headByte = new byte[4];
                    conditionInput.read(headByte);
                    int head = ByteDecoder.toInt(headByte);

                    for (int i = 0; i < head; i++) {
                        ItemResultCode error = new ItemResultCode();

                        byte[] errorCode = new byte[4];
                        conditionInput.read(errorCode);
                        // The first 4 bytes of each record are read to move the stream forward.
                        // Only the next 4 bytes become the item's code.
                        int code = ByteDecoder.toInt(errorCode);

                        byte[] errorItem = new byte[4];
                        conditionInput.read(errorItem);
                        error.code = ByteDecoder.toText(4, errorItem);

                        groupResult.items.add(error);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        conditionInput.close();
                    } catch (Exception e) {
                    }
                }
                ((TradeCallbackHandler) owner).screen.host.activity.runOnUiThread(new DispatchRunnable(this, groupResult, 28));
                break;
            case 14:
                // Decodes the index rows and hands them to kind 13 on the UI thread. owner is a
                // ThreadUtil whose view is the OrderController.
                RowHolder periodRows = BinaryCodec.parseIndex(((Packet) payload).body);
                ((OrderController) ((ThreadUtil) owner).view).screen.host.activity.runOnUiThread(new DispatchRunnable(this, periodRows, 13));
                break;
            case 15:
                // Expects the list to hold at least one item. There is no empty check here, unlike
                // kinds 24, 26 and 9.
                ProductOrderInfo orderDraft = (ProductOrderInfo) ((OrderList) payload).items.get(0);
                GridAdapter adapter = (GridAdapter) ((DispatchRunnable) owner).owner;
                ((OrderController) adapter.view).draft = orderDraft;
                ((StateUpdateTask) adapter.data).run();
                break;
            case 0:
                // Unlike the other parsing kinds, this posts a ResponseRunnable of kind 29, so the
                // reply is handled outside this class.
                OrderList rapidOrders = PacketCodec.parseExtendedRecords(((Packet) payload).body);
                ((SelectionUpdater) ((GridAdapter) owner).view).screen.host.activity.runOnUiThread(new ResponseRunnable(this, rapidOrders, 29));
                break;
            case 1:
                RowHolder rowHolder = (RowHolder) payload;
                ArrayList payloadList = rowHolder.rows();
                for (int i = 0; i < payloadList.size(); i++) {
                    // Finds the first group whose code and kind both match the ThreadUtil's
                    // period. The break leaves the loop after that one match. If no group matches,
                    // nothing is applied.
                    OptionMonthGroup worker = (OptionMonthGroup) payloadList.get(i);
                    // owner is the kind 2 runnable, and its owner is the ThreadUtil holding the
                    // period, key and view.
                    ThreadUtil util = (ThreadUtil) ((DispatchRunnable) owner).owner;
                    if (worker.code.equals(((PeriodItem) util.period).code) && worker.kind == ((PeriodItem) util.period).kind) {
                        OptionTradeView tradeView = (OptionTradeView) util.view;
                        ArrayList d1 = worker.entries;
                        OptionTradeView.applyPeriods(tradeView, (OrderKey) util.key, d1);
                        break;
                    }
                }
                break;
            case 2:
                // Decodes the index rows and hands them to kind 1 on the UI thread.
                RowHolder orderIndex = BinaryCodec.parseIndex(((Packet) payload).body);
                ((OptionTradeView) ((ThreadUtil) owner).view).host.activity.runOnUiThread(new DispatchRunnable(this, orderIndex, 1));
                break;
            case 3:
                // Like kind 15, this expects at least one item and runs the SelectionUpdater after
                // storing it.
                ProductOrderInfo queryDraft = (ProductOrderInfo) ((OrderList) payload).items.get(0);
                GridAdapter adapter2 = (GridAdapter) ((DispatchRunnable) owner).owner;
                ((OptionTradeView) adapter2.view).orderInfo = queryDraft;
                ((SelectionUpdater) adapter2.data).run();
                break;
            case 4:
                // Decodes the reply records and hands them to kind 3 on the UI thread.
                OrderList baseOrders2 = PacketCodec.parseExtendedRecords(((Packet) payload).body);
                ((OptionTradeView) ((GridAdapter) owner).view).host.activity.runOnUiThread(new DispatchRunnable(this, baseOrders2, 3));
                break;
            case 5:
                // The account is stored and the SelectionUpdater runs before refreshView, so the
                // view is redrawn from the updated state.
                AccountInfo2 account = (AccountInfo2) ((OrderList) payload).items.get(0);
                GridAdapter adapter3 = (GridAdapter) ((DispatchRunnable) owner).owner;
                ((OptionTradeView) adapter3.view).accountInfo = account;
                ((SelectionUpdater) adapter3.data).run();
                ((OptionTradeView) adapter3.view).refreshView();
                break;
            case 6:
                // Decodes the reply records and hands them to kind 5 on the UI thread.
                OrderList sensorOrders = PacketCodec.parseSensorRecords(((Packet) payload).body);
                ((OptionTradeView) ((GridAdapter) owner).view).host.activity.runOnUiThread(new DispatchRunnable(this, sensorOrders, 5));
                break;
            case 17:
                // The same order as kind 5, applied to the OrderController: store the account, run
                // the StateUpdateTask, then refresh.
                AccountInfo2 authAccount = (AccountInfo2) ((OrderList) payload).items.get(0);
                GridAdapter adapter5 = (GridAdapter) ((DispatchRunnable) owner).owner;
                ((OrderController) adapter5.view).accountInfo = authAccount;
                ((StateUpdateTask) adapter5.data).run();
                ((OrderController) adapter5.view).refreshView();
                break;
            case 7:
                PickerListener listener_profile2 = (PickerListener) ((DispatchRunnable) owner).owner;
                // The dialog is dismissed only if it exists and is showing, so a missing dialog is
                // skipped without error.
                if (listener_profile2.view.progressDialog != null && listener_profile2.view.progressDialog.isShowing()) {
                    listener_profile2.view.progressDialog.dismiss();
                }
                SubmitResult errorVo2 = (SubmitResult) payload;
                // A code of 0000 shows a toast and resets the view. Any other code shows the
                // SubmitResult's message in an alert.
                if (errorVo2.code.equals("0000")) {
                    ProtocolHeader.makeToast(listener_profile2.view.host.activity, 2131691890).show();
                    listener_profile2.view.reset();
                } else {
                    Context context = listener_profile2.view.host.activity;
                    AppUtils.showAlert(context, context.getString(2131691889), errorVo2.message, null);
                }
                break;
            case 8:
                // Decodes the submit result and hands it to kind 7 on the UI thread through the
                // PickerListener's view.
                SubmitResult errorVo3 = RecordCodec2.parseTableRecord(((Packet) payload).body);
                ((PickerListener) owner).view.host.activity.runOnUiThread(new DispatchRunnable(this, errorVo3, 7));
                break;
            case 9:
                OrderList orders = (OrderList) payload;
                // owner is the kind 10 runnable, whose owner is a GridAdapter. Its view is a
                // PanelHolder around the OrderPanel, and its data is the OrderKey that was
                // requested.
                GridAdapter adapt4 = (GridAdapter) ((DispatchRunnable) owner).owner;
                // Each failure path in this case shows an alert, then clears the panel's selected
                // item and detail and the shared pendingOrder, so no stale selection survives.
                if (orders.items.isEmpty()) {
                    Context context3 = ((OrderPanel) ((PanelHolder) adapt4.view).panel).host.activity;
                    AppUtils.showAlert(context3, null, context3.getString(2131692588), null);
                    OrderPanel emptyPanel = (OrderPanel) ((PanelHolder) adapt4.view).panel;
                    emptyPanel.selectedItem = null;
                    emptyPanel.selectedDetail = null;
                    AppState.getInstance().pendingOrder = null;
                    return;
                }
                ProductOrderInfo orderDraft2 = (ProductOrderInfo) orders.items.get(0);
                OrderKey target = (OrderKey) adapt4.data;
                // A reply for a different market or symbol than the requested OrderKey is treated
                // like an empty one.
                if (orderDraft2.market != target.market || !orderDraft2.symbol.equals(target.symbol)) {
                    Context context4 = ((OrderPanel) ((PanelHolder) adapt4.view).panel).host.activity;
                    AppUtils.showAlert(context4, null, context4.getString(2131692588), null);
                    OrderPanel mismatchPanel = (OrderPanel) ((PanelHolder) adapt4.view).panel;
                    mismatchPanel.selectedItem = null;
                    mismatchPanel.selectedDetail = null;
                    AppState.getInstance().pendingOrder = null;
                } else if (!orderDraft2.groupCode.equals("")) {
                    ArrayList errorMessage = AppState.getInstance().orderLimits.items;
                    FundOrder errorVo4 = null;
                    Iterator it2 = errorMessage.iterator();
                    while (it2.hasNext()) {
                        FundOrder result = (FundOrder) it2.next();
                        // Takes the first FundOrder in the shared orderLimits with the same market
                        // and a key equal to the draft's groupKey.
                        if (result.market == orderDraft2.market && result.key.equals(orderDraft2.groupKey)) {
                            errorVo4 = result;
                            break;
                        }
                    }

                    // index holds the position of the period matching the draft's kind and code.
                    // If the periods are A, B and C and the draft matches B, index becomes 1. It
                    // stays -1 when there is no match.
                    int index = -1;
                    if (errorVo4 != null) {
                        int i = 0;
                        while (true) {
                            if (i >= errorVo4.periods.size()) {
                                break;
                            }
                            PeriodItem errorDetail3 = (PeriodItem) errorVo4.periods.get(i);
                            if (errorDetail3.kind == orderDraft2.period.kind
                                    && errorDetail3.code.equals(orderDraft2.period.code)) {
                                index = i;
                                break;
                            }
                            i++;
                        }
                    }

                    // A missing FundOrder or a missing period gives the same alert and clearing as
                    // a mismatch.
                    if (errorVo4 == null || index == -1) {
                        Context context5 = ((OrderPanel) ((PanelHolder) adapt4.view).panel).host.activity;
                        AppUtils.showAlert(context5, null, context5.getString(2131692588), null);
                        OrderPanel missingPanel = (OrderPanel) ((PanelHolder) adapt4.view).panel;
                        missingPanel.selectedItem = null;
                        missingPanel.selectedDetail = null;
                        AppState.getInstance().pendingOrder = null;
                        return;
                    }
                    ((OrderPanel) ((PanelHolder) adapt4.view).panel).periodPicker.show(errorVo4, errorVo4.periods, index, (OrderKey) adapt4.data);
                } else {
                    Context context2 = ((OrderPanel) ((PanelHolder) adapt4.view).panel).host.activity;
                    AppUtils.showAlert(context2, null, context2.getString(2131692589), null);
                    OrderPanel noGroupPanel = (OrderPanel) ((PanelHolder) adapt4.view).panel;
                    noGroupPanel.selectedItem = null;
                    noGroupPanel.selectedDetail = null;
                    AppState.getInstance().pendingOrder = null;
                }
                break;
            case 10:
                // Decodes the reply records and hands them to kind 9 on the UI thread.
                OrderList limitOrders = PacketCodec.parseExtendedRecords(((Packet) payload).body);
                ((OrderPanel) ((PanelHolder) ((GridAdapter) owner).view).panel).host.activity.runOnUiThread(new DispatchRunnable(this, limitOrders, 9));
                break;
            case 11:
                // owner is the kind 12 runnable, whose owner is the ActionListener. Its target is
                // the OrderPanel.
                ActionListener dispatcher = (ActionListener) ((DispatchRunnable) owner).owner;
                if (((OrderPanel) dispatcher.target).progressDialog != null && ((OrderPanel) dispatcher.target).progressDialog.isShowing()) {
                    ((OrderPanel) dispatcher.target).progressDialog.dismiss();
                }
                SubmitResult errorVo5 = (SubmitResult) payload;
                // A code of 0000 shows a toast and resets the panel. Any other code shows the
                // message in an alert, following the same rule as kind 7.
                if (errorVo5.code.equals("0000")) {
                    ProtocolHeader.makeToast(((OrderPanel) dispatcher.target).host.activity,
                            2131691890).show();
                    ((OrderPanel) dispatcher.target).reset();

                } else {
                    Context context7 = ((OrderPanel) dispatcher.target).host.activity;
                    AppUtils.showAlert(context7, context7.getString(2131691889), errorVo5.message,
                            null);
                }
                break;
            case 12:
                // Decodes the submit result and hands it to kind 11 on the UI thread.
                SubmitResult errorVo6 = RecordCodec2.parseTableRecord(((Packet) payload).body);
                ((OrderPanel) ((ActionListener) owner).target).host.activity.runOnUiThread(new DispatchRunnable(this, errorVo6, 11));
                break;
            case 13:
                RowHolder rowHolder2 = (RowHolder) payload;
                ArrayList j2 = rowHolder2.rows();
                for (int i = 0; i < j2.size(); i++) {
                    // This matches the same way as kind 1, but the matching group is also stored
                    // as the panel's region before its entries are applied.
                    OptionMonthGroup worker2 = (OptionMonthGroup) j2.get(i);
                    ThreadUtil helper3 = (ThreadUtil) ((DispatchRunnable) owner).owner;
                    if (worker2.code.equals(((PeriodItem) helper3.period).code) && worker2.kind == ((PeriodItem) helper3.period).kind) {
                        OrderController panel = (OrderController) helper3.view;
                        panel.region = worker2;
                        ArrayList listGroup = worker2.entries;
                        OrderController.applyPeriods(panel, (OrderKey) helper3.key, listGroup);
                        break;
                    }
                }
                break;
            case 16:
                // Decodes the reply records and hands them to kind 15 on the UI thread.
                OrderList strategyOrders = PacketCodec.parseExtendedRecords(((Packet) payload).body);
                ((OrderController) ((GridAdapter) owner).view).screen.host.activity.runOnUiThread(new DispatchRunnable(this, strategyOrders, 15));
                break;
            case 21:
                // Runs on whatever thread executes this runnable, and sends the request built from
                // the Query payload.
                buildAndSendRequest();
                break;
        }
    }

    /** Serializes the query payload and sends it through the screen's service. */
    private final void buildAndSendRequest() {
        // owner must be the QueryClickListener. Its screen's service sends the bytes, and payload
        // must be a Query.
        BinaryRecordCodec service = ((QueryClickListener) owner).screen.service;
        Query[] rawArray = new Query[]{(Query) payload};
        // Called before any field of the query is read for writing.
        rawArray[0].copyOrder();
        ByteArrayOutputStream stream1080 = new ByteArrayOutputStream();
        try {
            // The message starts with an int 1, then two int zeros, the start and end stamps, and
            // the flag byte.
            AppUtils.writeBytes(stream1080, ProtocolHeader.intToBytes(1));
            Query K300W = rawArray[0];
            Options options = K300W.options;
            Filter2 filter = K300W.filter;
            AppUtils.writeBytes(stream1080, ProtocolHeader.intToBytes(0));
            AppUtils.writeBytes(stream1080, ProtocolHeader.intToBytes(0));
            AppUtils.writeBytes(stream1080, K300W.startStamp.toBytes());
            AppUtils.writeBytes(stream1080,
                    K300W.endStamp.toBytes());
            AppUtils.writeByte(stream1080, K300W.flag);
            byte[] CeBaoCode = new byte[20];
            byte[] allData = K300W.code.getBytes();
            // Text fields are fixed width. A 6-byte code is written as its 6 bytes plus 14 zero
            // bytes, and a code longer than 20 bytes is cut to 20. getBytes uses the platform
            // default charset.
            System.arraycopy(allData, 0, CeBaoCode, 0, Math.min(allData.length, 20));
            AppUtils.writeBytes(stream1080, CeBaoCode);
            // The count and number are written as shorts, around a 2-byte version field padded or
            // cut the same way.
            AppUtils.writeBytes(stream1080, TaskUtils.shortToBytes(K300W.count));
            byte[] kindCode = new byte[2];
            byte[] zoomValue = K300W.version.getBytes();
            System.arraycopy(zoomValue, 0, kindCode, 0, Math.min(zoomValue.length, 2));
            AppUtils.writeBytes(stream1080, kindCode);
            AppUtils.writeBytes(stream1080, TaskUtils.shortToBytes(K300W.number));
            AppUtils.writeByte(stream1080, K300W.mode);
            byte[] WNDcode = new byte[20];
            byte[] boltData = K300W.name.getBytes();
            System.arraycopy(boltData, 0, WNDcode, 0, Math.min(boltData.length, 20));
            AppUtils.writeBytes(stream1080, WNDcode);
            AppUtils.writeByte(stream1080, K300W.type);
            byte type = K300W.type;
            // Types 1 to 3 carry the options block, every other type the filter block
            if (type != 1 && type != 2 && type != 3) {
                // The filter block is a 2-byte prefix, two flags, an int, a short, an int, two
                // flags, a 3-byte unit, an int zero, a 5-byte code and the tail block.
                byte[] filterPrefix = new byte[2];
                byte[] filterPrefixData = filter.prefix.getBytes();
                System.arraycopy(filterPrefixData, 0, filterPrefix, 0, Math.min(filterPrefixData.length, 2));
                AppUtils.writeBytes(stream1080, filterPrefix);
                AppUtils.writeByte(stream1080, filter.firstFlag);
                AppUtils.writeByte(stream1080, filter.secondFlag);
                AppUtils.writeBytes(stream1080, ProtocolHeader.intToBytes(filter.firstValue));
                AppUtils.writeBytes(stream1080, TaskUtils.shortToBytes(filter.shortValue));
                AppUtils.writeBytes(stream1080, ProtocolHeader.intToBytes(filter.secondValue));
                AppUtils.writeByte(stream1080, filter.thirdFlag);
                AppUtils.writeByte(stream1080, filter.fourthFlag);

                byte[] unitCode = new byte[3];
                byte[] unitData = filter.unitText.getBytes();
                System.arraycopy(unitData, 0, unitCode, 0, Math.min(unitData.length, 3));
                AppUtils.writeBytes(stream1080, unitCode);
                AppUtils.writeBytes(stream1080, ProtocolHeader.intToBytes(0));

                byte[] filterCode = new byte[5];
                byte[] filterCodeData = filter.codeText.getBytes();
                System.arraycopy(filterCodeData, 0, filterCode, 0, Math.min(filterCodeData.length, 5));
                AppUtils.writeBytes(stream1080, filterCode);
                AppUtils.writeBytes(stream1080, filter.tailBlock.toBytes());
            } else {
                // The options block is a 2-byte prefix, two flags, two ints, a flag, two 5-byte
                // texts, a flag, a zero byte, a 10-byte date text and a final flag.
                byte[] Class_nature_80 = new byte[2];
                byte[] codeData = options.prefix.getBytes();
                System.arraycopy(codeData, 0, Class_nature_80, 0, Math.min(codeData.length, 2));
                AppUtils.writeBytes(stream1080, Class_nature_80);
                AppUtils.writeByte(stream1080, options.firstFlag);
                AppUtils.writeByte(stream1080, options.secondFlag);
                AppUtils.writeBytes(stream1080,
                        ProtocolHeader.intToBytes(options.firstValue));
                AppUtils.writeBytes(stream1080,
                        ProtocolHeader.intToBytes(options.secondValue));
                AppUtils.writeByte(stream1080, options.thirdFlag);

                byte[] PPcode = new byte[5];
                byte[] stockData = options.startText.getBytes();
                System.arraycopy(stockData, 0, PPcode, 0, Math.min(stockData.length, 5));
                AppUtils.writeBytes(stream1080, PPcode);

                byte[] xxx116_ = new byte[5];
                byte[] stockData_ = options.endText.getBytes();
                System.arraycopy(stockData_, 0, xxx116_, 0, Math.min(stockData_.length, 5));
                AppUtils.writeBytes(stream1080, xxx116_);

                AppUtils.writeByte(stream1080, options.fourthFlag);
                AppUtils.writeByte(stream1080, (byte) 0);
                byte[] xxx116_x = new byte[10];
                byte[] endDate_ = options.dateText.getBytes();
                System.arraycopy(endDate_, 0, xxx116_x, 0, Math.min(endDate_.length, 10));
                AppUtils.writeBytes(stream1080, xxx116_x);
                AppUtils.writeByte(stream1080, options.lastFlag);
            }

            ArrayList spanList_1080 = K300W.spans;
            int count = spanList_1080.size();
            // The span count comes first so the reader knows how many span records follow.
            AppUtils.writeBytes(stream1080, ProtocolHeader.intToBytes(count));
            for (int i_1 = 0; i_1 < count; i_1++) {
                Span onKeyListener = (Span) spanList_1080.get(i_1);
                // Each span is its type, its subType, a fixed byte and its encoded value. Three
                // padding groups follow, each made of three zero bytes and an encoded 0.
                AppUtils.writeByte(stream1080, onKeyListener.type);
                AppUtils.writeByte(stream1080, onKeyListener.subType);
                AppUtils.writeByte(stream1080, (byte) 78);
                AppUtils.writeBytes(stream1080, android.support.v4.media.session.a_2.a(onKeyListener.value));
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeBytes(stream1080, android.support.v4.media.session.a_2.a((long) 0));
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeBytes(stream1080, android.support.v4.media.session.a_2.a((long) 0));
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeBytes(stream1080, android.support.v4.media.session.a_2.a((long) 0));
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeByte(stream1080, (byte) 0);
                AppUtils.writeBytes(stream1080, android.support.v4.media.session.a_2.a((long) 0));
            }
        } catch (Exception e) {
        } finally {
            try {
                // toByteArray still returns the written bytes after a ByteArrayOutputStream is
                // closed.
                stream1080.close();
            } catch (Exception e) {
            }
        }
        // The callback carries this runnable as its target. Kinds 20 and 19 use that to reach the
        // QueryClickListener through ActionListener.target.
        service.send(stream1080.toByteArray(), new ActionListener(16, this));
    }
}
