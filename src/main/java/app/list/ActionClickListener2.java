/*
 * Handles clicks on many different dialogs by running one of about twenty actions, chosen by a
 * code fixed when the listener is built. Each action casts the untyped context and target to the
 * types it expects. It then does one of these: clamps a typed page number, saves a server list, or
 * starts a resolution intent. It can also submit futures or option orders while a progress dialog
 * shows, or pass a picked contract to an order screen. Other actions send hand-serialized delete,
 * query and confirmation requests, navigate from a condition alert, or refuse an SSL error.
 * Replies to the network sends go to callback objects built with the owning screen or with this
 * listener, so processing continues outside this class.
 */
package app.list;

import app.codec.AccountRecord3;
import app.codec.BinaryRecordCodec;
import app.codec.Credential;
import app.codec.FundOrder;
import app.codec.Holding;
import app.codec.OrderLabel;
import app.codec.AccountProfile;
import app.codec.RecordCodec2;
import app.codec.RecordLayout;
import app.codec.ReportInfo;
import app.codec.ScreenSession;
import app.codec.ScreenWrapper;
import app.codec.SelectionMode;
import app.codec.Series;
import app.codec.ConditionAlert;
import app.pages.BasePage;
import app.records.RecordBase;
import app.records.TypeFRecord;
import app.records.TypeIRecord;
import app.records.TypeTRecord;
import app.screen.ActionCode;
import app.screen.ScreenTask;
import app.developer.ui.ServerClickListener;
import app.developer.ui.ServerSettingPage;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ListFilter;
import app.task.TaskUtils;
import gms.certificates.IntBytes;
import text.StringUtils;
import app.values.BuildDate;
import app.values.ChartKey;
import app.values.DateValue;
import model.OrderUpdate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.media.session.a_2;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.screen.function.AccountPickerCallback;
import com.teltanor.etrade.tw.screen.function.AccountQueryScreen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher2;
import com.teltanor.etrade.tw.screen.function.ActionListener;
import com.teltanor.etrade.tw.screen.function.CellViewFactory;
import com.teltanor.etrade.tw.screen.function.ChartSettingsScreen;
import com.teltanor.etrade.tw.screen.function.ConditionFunction;
import com.teltanor.etrade.tw.screen.function.ConditionSearchPanel;
import com.teltanor.etrade.tw.screen.function.CurrencyOrderPage;
import com.teltanor.etrade.tw.screen.function.DialogPageListener;
import com.teltanor.etrade.tw.screen.function.FingerprintLoginView;
import com.teltanor.etrade.tw.screen.function.ForexOrderScreen;
import com.teltanor.etrade.tw.screen.function.HandlerCallback;
import com.teltanor.etrade.tw.screen.function.ListPickerListener;
import com.teltanor.etrade.tw.screen.function.MonthAdapter;
import com.teltanor.etrade.tw.screen.function.MonthAdapter2;
import com.teltanor.etrade.tw.screen.function.MonthAdapter3;
import com.teltanor.etrade.tw.screen.function.MonthListAdapter;
import com.teltanor.etrade.tw.screen.function.MonthWeekAdapter;
import com.teltanor.etrade.tw.screen.function.OptionTradePanel;
import com.teltanor.etrade.tw.screen.function.OptionTradeView;
import com.teltanor.etrade.tw.screen.function.OrderFormData;
import com.teltanor.etrade.tw.screen.function.OrderPanel;
import com.teltanor.etrade.tw.screen.function.OrderParams;
import com.teltanor.etrade.tw.screen.function.PickerListener;
import com.teltanor.etrade.tw.screen.function.PopupShowTask;
import com.teltanor.etrade.tw.screen.function.ResponseTask;
import com.teltanor.etrade.tw.screen.function.RowHolder2;
import com.teltanor.etrade.tw.screen.function.SelectionDialogListener;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel2;
import com.teltanor.etrade.tw.screen.function.StockOrderScreen;
import com.teltanor.etrade.tw.screen.function.TaskCallback;
import com.teltanor.etrade.tw.screen.function.TimePickerClickListener;
import com.teltanor.etrade.tw.screen.function.TradePage;
import com.teltanor.etrade.tw.screen.function.TradePanel;
import com.teltanor.etrade.tw.screen.function.WebPage;
import com.teltanor.etrade.tw.screen.function.WebViewClientImpl;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import app.codec.ConfirmScreen;

/**
 * Each instance performs exactly one action, set by actionCode at construction. The context and
 * target must match the types that action's branch casts to; otherwise onClick throws
 * ClassCastException when the button is pressed.
 */
public final class ActionClickListener2 implements DialogInterface.OnClickListener {
    // Selects which dialog action onClick performs.
    public final int actionCode;
    /**
     * Object that owns the action, such as a pagination listener, an order panel or a screen. Each
     * branch casts it to its own type.
     */
    public final Object context;
    /**
     * Data the action works on, such as an EditText, an Intent, an order form, a ListView or a
     * record to delete.
     */
    public final Object target;
    /** The context under the name the condition-search replies read (ResponseTask4 21). */
    public final Object owner;

    /**
     * General constructor; owner is always the same object as ctx.
     */
    public ActionClickListener2(Object ctx, Object tgt, int code) {
        actionCode = code;
        context = ctx;
        target = tgt;
        owner = ctx;
    }

    /**
     * Used for a Google API resolution dialog: fixes the action to 2, with the intent as target
     * and the activity as both context and owner.
     */
    public ActionClickListener2(Intent intent, GoogleApiActivity activity) {
        actionCode = 2;
        target = intent;
        context = activity;
        owner = activity;
    }

    /**
     * Records the picked row index as a decimal string in the row's ListFilter, so picking row 3
     * stores "3". It then refreshes the row's button label and marks the chart settings screen as
     * changed.
     */
    private final void applyChoice(DialogInterface dialogInterface, int which) {
        RowHolder2 holder = (RowHolder2) target;
        // The value must be stored before getDisplayText runs so the label reflects the new choice
        // rather than the old one.
        holder.data.value = Integer.toString(which);
        TextView button = holder.button;
        ListFilter filter = holder.data;
        ChartSettingsScreen screen = (ChartSettingsScreen) context;
        button.setText(filter.getDisplayText(screen.page.activity));
        // Flags the screen so its settings are treated as needing to be saved.
        screen.needsSave = true;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object ctx = context;
        Object tgt = target;
        switch (actionCode) {
            case 0:
                try {
                    // A blank or non-numeric entry throws NumberFormatException. The empty catch
                    // below swallows it, leaving the current page unchanged.
                    int value = Integer.parseInt(((EditText) tgt).getText().toString());
                    Pagination2 pagination = ((PaginationClickListener) ctx).pagination;
                    int total = pagination.totalPages;
                    // Clamps the request into 1..total. With total 5: 0 goes to page 1, 9 to page
                    // 5 and 3 to page 3. When total is 0 or less nothing changes.
                    if (total > 0) {
                        if (value < 1) {
                            pagination.setCurrentPage(1);
                        } else if (value > total) {
                            pagination.setCurrentPage(total);
                        } else {
                            pagination.setCurrentPage(value);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            case 1:
                ((Button) tgt).setText("");
                // The button text is cleared before the page's server list is saved.
                ServerSettingPage.saveServers(((ServerClickListener) ctx).page);
                return;
            case 2:
                // The finally block dismisses the dialog on every path: null intent, successful
                // start, or ActivityNotFoundException. A missing handler activity is only logged,
                // not rethrown; 2 is the request code the activity sees in onActivityResult.
                try {
                    Intent intent = (Intent) tgt;
                    if (intent != null) {
                        ((GoogleApiActivity) ctx).startActivityForResult(intent, 2);
                    }
                    return;
                } catch (ActivityNotFoundException e2) {
                    Log.e("DialogRedirect", "Failed to start resolution intent", e2);
                    return;
                } finally {
                    dialogInterface.dismiss();
                }
            // Submits a single-leg order with market 'F' and order kind '1' from the panel's
            // current contract.
            case 3: {
                StockOrderPanel2 panel = (StockOrderPanel2) ctx;
                Dialog dialog = panel.progressDialog;
                // Proceeds only when no progress dialog is visible. A second tap while a request
                // is still showing its dialog sends nothing.
                if (dialog == null || !dialog.isShowing()) {
                    BasePage page = panel.page;
                    ProgressDialog progress = new ProgressDialog(page.activity);
                    StringUtils.showDialog(progress, true, false);
                    // The new dialog is kept on the panel so the guard above and the reply
                    // handling can see it.
                    panel.progressDialog = progress;
                    ScreenWrapper wrapper = new ScreenWrapper();
                    OrderFormData form = (OrderFormData) tgt;
                    wrapper.account = (TypeFRecord) form.account;
                    wrapper.marketCode = 'F';
                    wrapper.functionCode = "01";
                    wrapper.orderKind = '1';
                    wrapper.remark = "";
                    wrapper.contractCode = panel.stockInfo.contractCode;
                    wrapper.side = form.side;
                    // For a single leg, the second contract is empty and its side is a blank
                    // character.
                    wrapper.secondContractCode = "";
                    wrapper.secondSide = ' ';
                    wrapper.priceType = form.priceType;
                    try {
                        // The price text is taken from form.stockCode and scaled by the contract's
                        // priceScale through encodePrice. Text that cannot be parsed sends a price
                        // of 0 instead of stopping the order.
                        wrapper.price = AppUtils.encodePrice(Double.parseDouble(form.stockCode), panel.stockInfo.priceScale);
                    } catch (Exception e3) {
                        wrapper.price = 0;
                    }
                    wrapper.quantity = form.quantity;
                    wrapper.validity = form.validity;
                    wrapper.session = form.session;
                    // The reply to the encoded request is delivered to a new AccountPickerCallback
                    // bound to this panel.
                    byte[] requestBytes = RecordCodec2.encodeRecordList(wrapper);
                    AccountPickerCallback callback = new AccountPickerCallback(panel);
                    panel.tickFeed.send(requestBytes, callback);
                    Activity activity = page.activity;
                    // The keyboard can only be hidden with the window token of the focused view,
                    // so nothing is done when no view has focus. "input_method" is the
                    // Context.INPUT_METHOD_SERVICE name.
                    if (activity.getCurrentFocus() != null) {
                        ((InputMethodManager) activity.getSystemService("input_method"))
                                .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return;
            }
            // Applies the contract picked in a list dialog to a StockOrderPanel2; a selectedIndex
            // of -1 means no row was picked, and then nothing happens.
            case 4: {
                MonthAdapter3 adapter = (MonthAdapter3) ((ListView) tgt).getAdapter();
                int selected = adapter.selectedIndex;
                if (selected != -1) {
                    OrderLabel item = (OrderLabel) adapter.items.get(selected);
                    OrderKey stockInfo = new OrderKey(item.fundOrder.market, item.name, item.toString(), 262144);
                    // The same key is stored both in the shared AppState price cache and as the
                    // panel's pending key, and any earlier pending info is cleared.
                    AppState.getInstance().priceCache = stockInfo;
                    AccountPickerCallback callback = (AccountPickerCallback) ctx;
                    StockOrderPanel2 panel2 = callback.owner;
                    panel2.pendingKey = stockInfo;
                    panel2.pendingInfo = null;
                    // Removing queued runs of the refresh task before posting it means rapid picks
                    // leave only one pending refresh on the handler.
                    panel2.handler.removeCallbacks(panel2.refreshTask42);
                    StockOrderPanel2 panel3 = callback.owner;
                    panel3.handler.post(panel3.refreshTask42);
                }
                return;
            }
            // Submits a two-leg order with market 'F' and kind '4'. The legs use the buy-book and
            // sell-book contracts, and the reply goes to a DialogPageListener with code 2 through
            // the panel's orderRequester.
            case 5: {
                TradePanel panel = (TradePanel) ctx;
                Dialog dialog = panel.progressDialog;
                if (dialog == null || !dialog.isShowing()) {
                    BasePage page = panel.page;
                    ProgressDialog progress = new ProgressDialog(page.activity);
                    StringUtils.showDialog(progress, true, false);
                    panel.progressDialog = progress;
                    ScreenWrapper wrapper = new ScreenWrapper();
                    OrderParams form = (OrderParams) tgt;
                    // OrderParams uses other field names than OrderFormData: account comes from
                    // stock, price text from symbol, price type from limitType, validity from
                    // marketType and session from timeInForce.
                    wrapper.account = (TypeFRecord) form.stock;
                    wrapper.marketCode = 'F';
                    wrapper.functionCode = "01";
                    wrapper.orderKind = '4';
                    wrapper.remark = "";
                    wrapper.contractCode = panel.buyBook.contractCode;
                    wrapper.side = form.side;
                    wrapper.secondContractCode = panel.sellBook.contractCode;
                    wrapper.secondSide = form.secondSide;
                    wrapper.priceType = form.limitType;
                    try {
                        // The spread price is scaled with the first leg's priceScale; unparseable
                        // text again gives a price of 0.
                        wrapper.price = AppUtils.encodePrice(Double.parseDouble(form.symbol), panel.buyBook.priceScale);
                    } catch (Exception e5) {
                        wrapper.price = 0;
                    }
                    wrapper.quantity = form.quantity;
                    wrapper.validity = form.marketType;
                    wrapper.session = form.timeInForce;
                    byte[] requestBytes = RecordCodec2.encodeRecordList(wrapper);
                    DialogPageListener listener = new DialogPageListener(panel, 2);
                    panel.orderRequester.send(requestBytes, listener);
                    Activity activity = page.activity;
                    if (activity.getCurrentFocus() != null) {
                        ((InputMethodManager) activity.getSystemService("input_method"))
                                .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return;
            }
            // Same flow as action 4, but for a StockOrderScreen: the pick becomes selectedQuote
            // and the screen's loadQuoteTask is re-posted.
            case 6: {
                MonthAdapter adapter2 = (MonthAdapter) ((ListView) tgt).getAdapter();
                int selected2 = adapter2.selectedIndex;
                if (selected2 != -1) {
                    OrderLabel item = (OrderLabel) adapter2.items.get(selected2);
                    OrderKey stockInfo = new OrderKey(item.fundOrder.market, item.name, item.toString(), 262144);
                    AppState.getInstance().priceCache = stockInfo;
                    ListPickerListener listener2 = (ListPickerListener) ctx;
                    StockOrderScreen screen = listener2.page;
                    screen.selectedQuote = stockInfo;
                    screen.pendingRequest = null;
                    screen.handler.removeCallbacks(screen.loadQuoteTask);
                    StockOrderScreen screen2 = listener2.page;
                    screen2.handler.post(screen2.loadQuoteTask);
                }
                return;
            }
            // Applies a picked option contract to an OptionTradePanel: clears its selected info,
            // stores the contract, the whole list and the index, then reloads the quote.
            case 7: {
                MonthListAdapter adapter3 = (MonthListAdapter) ((ListView) tgt).getAdapter();
                int selected3 = adapter3.selectedPosition;
                if (selected3 != -1) {
                    SelectionDialogListener listener3 = (SelectionDialogListener) ctx;
                    listener3.owner.selectedInfo = null;
                    ArrayList items = adapter3.items;
                    OrderLabel item2 = (OrderLabel) items.get(selected3);
                    OptionTradePanel panel4 = listener3.owner;
                    panel4.contract = item2.fundOrder;
                    panel4.contracts = items;
                    // indexOf returns the first position of an equal element, so with duplicate
                    // entries the stored index can be earlier than selected3.
                    panel4.contractIndex = items.indexOf(item2);
                    OptionTradePanel.reloadQuote(panel4, null);
                }
                return;
            }
            // Submits a single-leg option order with market 'O' and kind '2' through the view's
            // bookTask. The reply goes to a PickerListener with code 1.
            case 8: {
                OptionTradeView view = (OptionTradeView) ctx;
                Dialog dialog2 = view.progressDialog;
                if (dialog2 == null || !dialog2.isShowing()) {
                    BasePage page = view.page;
                    ProgressDialog progress = new ProgressDialog(page.activity);
                    StringUtils.showDialog(progress, true, false);
                    view.progressDialog = progress;
                    ScreenWrapper wrapper = new ScreenWrapper();
                    OrderFormData form = (OrderFormData) tgt;
                    wrapper.account = (TypeFRecord) form.account;
                    wrapper.marketCode = 'O';
                    wrapper.functionCode = "01";
                    wrapper.orderKind = '2';
                    wrapper.remark = "";
                    wrapper.contractCode = view.orderInfo.contractCode;
                    wrapper.side = form.side;
                    wrapper.secondContractCode = "";
                    wrapper.secondSide = ' ';
                    wrapper.priceType = form.priceType;
                    try {
                        wrapper.price = AppUtils.encodePrice(Double.parseDouble(form.stockCode), view.orderInfo.priceScale);
                    } catch (Exception e8) {
                        wrapper.price = 0;
                    }
                    wrapper.quantity = form.quantity;
                    wrapper.validity = form.validity;
                    wrapper.session = form.session;
                    byte[] requestBytes = RecordCodec2.encodeRecordList(wrapper);
                    PickerListener listener4 = new PickerListener(view, 1);
                    view.bookTask.send(requestBytes, listener4);
                    Activity activity = page.activity;
                    if (activity.getCurrentFocus() != null) {
                        ((InputMethodManager) activity.getSystemService("input_method"))
                                .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return;
            }
            // Same flow as action 7, but for an OptionTradeView: fills selectedQuote, chainRows
            // and selectedRow, then refills the view from that row.
            case 9: {
                MonthWeekAdapter adapter4 = (MonthWeekAdapter) ((ListView) tgt).getAdapter();
                int selected4 = adapter4.selectedIndex;
                if (selected4 != -1) {
                    PickerListener listener5 = (PickerListener) ctx;
                    listener5.owner.currentTarget = null;
                    ArrayList items2 = adapter4.items;
                    OrderLabel item3 = (OrderLabel) items2.get(selected4);
                    OptionTradeView view2 = listener5.owner;
                    view2.selectedQuote = item3.fundOrder;
                    view2.chainRows = items2;
                    view2.selectedRow = items2.indexOf(item3);
                    OptionTradeView.fillFromRow(view2, null);
                }
                return;
            }
            // Submits a two-leg option order with market 'O' and kind '3'. Contract codes and
            // price scale come from the first and second quote drafts, and the reply goes to an
            // ActionListener with code 13.
            case 10: {
                OrderPanel panel5 = (OrderPanel) ctx;
                Dialog dialog3 = panel5.progressDialog;
                if (dialog3 == null || !dialog3.isShowing()) {
                    BasePage page = panel5.page;
                    ProgressDialog progress = new ProgressDialog(page.activity);
                    StringUtils.showDialog(progress, true, false);
                    panel5.progressDialog = progress;
                    ScreenWrapper wrapper = new ScreenWrapper();
                    OrderParams form = (OrderParams) tgt;
                    wrapper.account = (TypeFRecord) form.stock;
                    wrapper.marketCode = 'O';
                    wrapper.functionCode = "01";
                    wrapper.orderKind = '3';
                    wrapper.remark = "";
                    wrapper.contractCode = panel5.firstQuote.draft.contractCode;
                    wrapper.side = form.side;
                    wrapper.secondContractCode = panel5.secondQuote.draft.contractCode;
                    wrapper.secondSide = form.secondSide;
                    wrapper.priceType = form.limitType;
                    try {
                        wrapper.price = AppUtils.encodePrice(Double.parseDouble(form.symbol), panel5.firstQuote.draft.priceScale);
                    } catch (Exception e11) {
                        wrapper.price = 0;
                    }
                    wrapper.quantity = form.quantity;
                    wrapper.validity = form.marketType;
                    wrapper.session = form.timeInForce;
                    byte[] requestBytes = RecordCodec2.encodeRecordList(wrapper);
                    ActionListener dispatcher = new ActionListener(13, panel5);
                    panel5.orderTask.send(requestBytes, dispatcher);
                    Activity activity = page.activity;
                    if (activity.getCurrentFocus() != null) {
                        ((InputMethodManager) activity.getSystemService("input_method"))
                                .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return;
            }
            // Passes the picked month's fund order, the full month list and its position to the
            // dialog host's select, after clearing the panel's selected info.
            case 11: {
                MonthAdapter2 adapter5 = (MonthAdapter2) ((ListView) tgt).getAdapter();
                int selected5 = adapter5.selectedPosition;
                if (selected5 != -1) {
                    PopupShowTask task = (PopupShowTask) ctx;
                    task.dialogHost.panel.selectedInfo = null;
                    ArrayList months = adapter5.months;
                    OrderLabel item4 = (OrderLabel) months.get(selected5);
                    FundOrder fundOrder = item4.fundOrder;
                    int position = months.indexOf(item4);
                    task.dialogHost.select(fundOrder, months, position, null);
                }
                return;
            }
            // Encodes the target record as a one-element array under the current account id and
            // code "22". The reply is handled by CallbackDispatcher2 with code 9 holding this
            // listener.
            case 12:
                ((ForexOrderScreen) ctx).orderLoader.send(RecordCodec2.encodeItems(AppState.getInstance().accountId, "22", new RecordBase[]{(RecordBase) tgt}), new CallbackDispatcher2(9, this));
                return;
            // Copies the picker's hour and minute into a ChartKey and hands it to the owner's
            // setTime; for example 9 and 30 give ChartKey(9, 30).
            case 13: {
                TimePicker picker = (TimePicker) tgt;
                int hour = picker.getCurrentHour();
                int minute = picker.getCurrentMinute();
                ChartKey chartKey = new ChartKey(hour, minute);
                ((TimePickerClickListener) ctx).owner.setTime(chartKey);
                return;
            }
            // Builds a delete request (action 'D') for the target holding under the account in
            // AppState, then serializes it by hand rather than through a codec.
            case 14: {
                Series series = new Series();
                series.action = 'D';
                series.account = new TypeIRecord(AppState.getInstance().accountId);
                Holding holding = (Holding) tgt;
                series.id = holding.id;
                series.category = holding.category;
                series.index = holding.index;
                series.flags = holding.flags;
                series.date = holding.date;
                ScreenSession session = ((ConditionSearchPanel) ctx).fetchTask;
                Series[] seriesArray = {series};
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    try {
                        // Byte order: a count of 1, then for the series its action byte, account
                        // bytes, then id, category and index as ints, flags through shortToBytes,
                        // date bytes, and finally the layout count followed by each layout.
                        AppUtils.writeBytes(stream, IntBytes.toBytes(1));
                        Series current = seriesArray[0];
                        AppUtils.writeByte(stream, current.action);
                        AppUtils.writeBytes(stream, current.account.toBytes());
                        AppUtils.writeBytes(stream, IntBytes.toBytes(current.id));
                        AppUtils.writeBytes(stream, IntBytes.toBytes(current.category));
                        AppUtils.writeBytes(stream, IntBytes.toBytes(current.index));
                        AppUtils.writeBytes(stream, TaskUtils.shortToBytes(current.flags));
                        AppUtils.writeBytes(stream, current.date.toBytes());
                        ArrayList arrayList = current.layouts;
                        try {
                            AppUtils.writeBytes(stream, IntBytes.toBytes(arrayList.size()));
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                // Each layout writes five lines, and each line is three single
                                // bytes followed by its converted value.
                                RecordLayout layout = (RecordLayout) it.next();
                                AppUtils.writeByte(stream, layout.line1First);
                                AppUtils.writeByte(stream, layout.line1Second);
                                AppUtils.writeByte(stream, layout.line1Third);
                                AppUtils.writeBytes(stream, a_2.a(layout.line1Value));
                                AppUtils.writeByte(stream, layout.line2First);
                                AppUtils.writeByte(stream, layout.line2Second);
                                AppUtils.writeByte(stream, layout.line2Third);
                                AppUtils.writeBytes(stream, a_2.a(layout.line2Value));
                                AppUtils.writeByte(stream, layout.line3First);
                                AppUtils.writeByte(stream, layout.line3Second);
                                AppUtils.writeByte(stream, layout.line3Third);
                                AppUtils.writeBytes(stream, a_2.a(layout.line3Value));
                                AppUtils.writeByte(stream, layout.line4First);
                                AppUtils.writeByte(stream, layout.line4Second);
                                AppUtils.writeByte(stream, layout.line4Third);
                                AppUtils.writeBytes(stream, a_2.a(layout.line4Value));
                                AppUtils.writeByte(stream, layout.line5First);
                                AppUtils.writeByte(stream, layout.line5Second);
                                AppUtils.writeByte(stream, layout.line5Third);
                                AppUtils.writeBytes(stream, a_2.a(layout.line5Value));
                            }
                            stream.close();
                        } finally {
                            try {
                                stream.close();
                            } catch (Exception e12) {
                            }
                        }
                    } catch (Exception e13) {
                    }
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
                    // every byte written. The reply goes to CallbackDispatcher with code 9 holding
                    // this listener.
                    session.send(stream.toByteArray(), new CallbackDispatcher(9, this));
                    return;
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e14) {
                    }
                }
            }
            // The picked item index chooses the destination: 0 opens 1601 with 'B', 1 opens 1602
            // with 'S', 2 opens 1603 with 'T', 3 opens 1650 tab 2 and 4 opens 3601 tab 1. Any
            // other index does nothing.
            case 15: {
                BaseScreen screen3 = (ConditionFunction) ctx;
                ConditionAlert record = (ConditionAlert) tgt;
                if (which != 0) {
                    if (which == 1) {
                        OrderKey stockInfo2 = new OrderKey(record.code, record.name, record.label, Integer.MIN_VALUE);
                        // An empty memo is passed as null, so the order screen gets no memo rather
                        // than an empty one.
                        String memo = !record.memo.isEmpty() ? record.memo : null;
                        RecordBase key = record.record;
                        // getClass throws NullPointerException here when the alert has no record,
                        // before the instanceof test is reached.
                        key.getClass();
                        // Records that are not TypeTRecord are passed as null, so the target
                        // screen receives only the stock key.
                        TypeTRecord tradeRecord = key instanceof TypeTRecord ? (TypeTRecord) record.record : null;
                        OrderUpdate update = new OrderUpdate(stockInfo2, 'S', memo, null, tradeRecord);
                        screen3.navigate(screen3, ActionCode.Open1602, update, true);
                    } else if (which == 2) {
                        OrderKey stockInfo3 = new OrderKey(record.code, record.name, record.label, Integer.MIN_VALUE);
                        String memo2 = !record.memo.isEmpty() ? record.memo : null;
                        RecordBase key = record.record;
                        key.getClass();
                        TypeTRecord tradeRecord = key instanceof TypeTRecord ? (TypeTRecord) record.record : null;
                        OrderUpdate update = new OrderUpdate(stockInfo3, 'T', memo2, null, tradeRecord);
                        screen3.navigate(screen3, ActionCode.Open1603, update, true);
                    } else if (which == 3) {
                        // Options 3 and 4 pass only the TypeTRecord, or null, with no OrderKey.
                        ActionCode action = ActionCode.Open1650_Tab2_Refresh;
                        RecordBase key = record.record;
                        key.getClass();
                        screen3.navigate(screen3, action, key instanceof TypeTRecord ? (TypeTRecord) record.record : null, true);
                    } else if (which == 4) {
                        ActionCode action2 = ActionCode.Open3601_Tab1_Refresh;
                        RecordBase key = record.record;
                        key.getClass();
                        screen3.navigate(screen3, action2, key instanceof TypeTRecord ? (TypeTRecord) record.record : null, true);
                    }
                } else {
                    // Option 0 builds a 'B' update and, unlike options 1 and 2, never carries a
                    // memo.
                    OrderKey stockInfo4 = new OrderKey(record.code, record.name, record.label, Integer.MIN_VALUE);
                    RecordBase key = record.record;
                    key.getClass();
                    TypeTRecord tradeRecord = key instanceof TypeTRecord ? (TypeTRecord) record.record : null;
                    OrderUpdate update2 = new OrderUpdate(stockInfo4, 'B', null, null, tradeRecord);
                    screen3.navigate(screen3, ActionCode.Open1601, update2, true);
                }
                return;
            }
            // Sends a delete request for the chosen order. The account's profile is looked up in
            // the settings store by the account's string form. With no profile nothing is sent and
            // no progress dialog appears.
            case 16: {
                TradePage tradePage = (TradePage) ctx;
                // Throws NullPointerException at once if the context is null.
                tradePage.getClass();
                HashMap map = AppState.getInstance().settingsStore.entries;
                AccountRecord3 account = (AccountRecord3) tgt;
                AccountProfile box = (AccountProfile) map.get(account.account.toString());
                if (box != null) {
                    SelectionMode request = new SelectionMode();
                    request.account = account.account;
                    request.boxNumber = box.number;
                    // The request copies every order field from the record and adds action 'D',
                    // the profile's box number, source "04" and empty note and extra fields.
                    request.action = 'D';
                    request.orderDate = account.orderDate;
                    request.orderNo = account.orderNo;
                    request.stockCode = account.stockCode;
                    request.side = account.side;
                    request.price = account.price;
                    request.quantity = account.quantity;
                    boolean debugEnabled = AppConfig.debugEnabled;
                    request.source = "04";
                    request.orderType = account.orderType;
                    request.market = account.market;
                    request.priceType = account.priceType;
                    request.condition = account.condition;
                    request.note = "";
                    request.extra = "";
                    // Reply is handled by a CellViewFactory with code 23 holding the page and the
                    // record.
                    byte[] requestBytes = BinaryRecordCodec.writeEntry(request);
                    CellViewFactory factory = new CellViewFactory(tradePage, account, 23);
                    tradePage.secondaryLoader.send(requestBytes, factory);
                }
                return;
            }
            // Follows the owner chain ResponseTask, ResponseTask, TaskCallback to reach the
            // currency order page, then submits with the target date. Each cast must hold or a
            // ClassCastException is thrown.
            case 17:
                CurrencyOrderPage.submitOrder(((TaskCallback) ((ResponseTask) ((ResponseTask) ctx).owner).owner).owner, (DateValue) tgt);
                return;
            // Sends a report query for the account when it has a stored profile. The progress
            // dialog is shown only if none is visible, but the request is sent in either case.
            case 18: {
                AccountQueryScreen screen4 = (AccountQueryScreen) ctx;
                screen4.getClass();
                HashMap hashMap = AppState.getInstance().settingsStore.entries;
                ReportInfo report = (ReportInfo) tgt;
                AccountProfile box2 = (AccountProfile) hashMap.get(report.account.toString());
                if (box2 != null) {
                    TypeTRecord record2 = report.account;
                    int boxValue = box2.number;
                    String label = report.label;
                    BuildDate date = report.date;
                    boolean debugEnabled3 = AppConfig.debugEnabled;
                    Dialog dialog4 = screen4.progressDialog;
                    if (dialog4 == null || !dialog4.isShowing()) {
                        ProgressDialog progress2 = new ProgressDialog(screen4.page.activity);
                        StringUtils.showDialog(progress2, true, false);
                        screen4.progressDialog = progress2;
                    }
                    // Payload order: account bytes, box number, label in a 20-byte field, date
                    // bytes, then a 2-byte code field.
                    ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                    try {
                        AppUtils.writeBytes(stream2, record2.toBytes());
                        AppUtils.writeBytes(stream2, IntBytes.toBytes(boxValue));
                        byte[] labelBytes = new byte[20];
                        // getBytes uses the platform default charset. Bytes past 20 are dropped
                        // and shorter labels are padded with zeros, so a 5-byte label is followed
                        // by 15 zero bytes.
                        byte[] temp = label.getBytes();
                        System.arraycopy(temp, 0, labelBytes, 0, Math.min(temp.length, 20));
                        AppUtils.writeBytes(stream2, labelBytes);
                        AppUtils.writeBytes(stream2, date.toBytes());
                        byte[] codeBytes = new byte[2];
                        byte[] temp2 = "04".getBytes();
                        System.arraycopy(temp2, 0, codeBytes, 0, Math.min(temp2.length, 2));
                        AppUtils.writeBytes(stream2, codeBytes);
                    } catch (Exception e28) {
                    } catch (Throwable th) {
                        try {
                            stream2.close();
                        } catch (Exception e29) {
                        }
                        throw th;
                    }
                    try {
                        stream2.close();
                    } catch (Exception e30) {
                    }
                    // Reply is handled by a CellViewFactory with code 28 holding the screen and
                    // the report.
                    byte[] data = stream2.toByteArray();
                    CellViewFactory factory2 = new CellViewFactory(screen4, report, 28);
                    screen4.numberHelper.send(data, factory2);
                }
                return;
            }
            // Applies the chosen index to a chart setting row.
            case 19:
                applyChoice(dialogInterface, which);
                return;
            // Refuses the page load after an SSL error by cancelling the handler, then removes the
            // web page's progress indicator.
            case 20: {
                ((SslErrorHandler) tgt).cancel();
                WebViewClientImpl clientImpl = (WebViewClientImpl) ctx;
                ((WebPage) clientImpl.owner).dismissProgress();
                return;
            }
            // Sends a fingerprint login confirmation for the owner view's account.
            default: {
                Credential credential = (Credential) tgt;
                // The token string loses its first two characters and all hyphens; for example
                // "ab12-34" becomes "1234". A null credential sends an empty token, which pads out
                // to zeros.
                String token = credential != null ? credential.token.toString().substring(2).replaceAll("-", "") : "";
                ScreenTask task2 = (ScreenTask) ctx;
                FingerprintLoginView view3 = (FingerprintLoginView) task2.owner;
                // A new ConfirmScreen session is created on each click from the owner page's
                // activity and page id.
                ScreenSession session2 = new ConfirmScreen(view3.page.activity, view3.page.pageId, 29);
                String accountId = ((TypeIRecord) task2.target).value;
                ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
                try {
                    // Fixed layout: the account id in 14 bytes, one byte with value 49, then the
                    // token in 40 bytes. Each text field is truncated or zero-padded to its width.
                    byte[] accountBytes = new byte[14];
                    byte[] temp3 = accountId.getBytes();
                    System.arraycopy(temp3, 0, accountBytes, 0, Math.min(temp3.length, 14));
                    AppUtils.writeBytes(stream3, accountBytes);
                    AppUtils.writeByte(stream3, 49);
                    byte[] encodedToken = new byte[40];
                    byte[] temp4 = token.getBytes();
                    System.arraycopy(temp4, 0, encodedToken, 0, Math.min(temp4.length, 40));
                    AppUtils.writeBytes(stream3, encodedToken);
                } catch (Exception e31) {
                } catch (Throwable th2) {
                    try {
                        stream3.close();
                    } catch (Exception e32) {
                    }
                    throw th2;
                }
                try {
                    stream3.close();
                } catch (Exception e33) {
                }
                // The reply is handled by a HandlerCallback holding this listener and the session.
                // The task's extra Runnable runs as soon as send returns, not when the reply
                // arrives.
                session2.send(stream3.toByteArray(), new HandlerCallback(this, session2, 9));
                ((Runnable) task2.extra).run();
                return;
            }
        }
    }
}
