/*
 * Drives a fund order screen through four stages shown one at a time: an agreement pane, the order
 * form, a summary where a security code is typed, and a result pane with follow-up buttons; the
 * header background and the colours of the four tab titles mark the stage. Both constructors build
 * fourteen request sessions and then the tasks and helpers, point the alias fields at them, and
 * only then inflate the view, because createView may already send on listController. bindItem and
 * the lifecycle hooks clear per-account state through resetForm and post refreshTask. The form's
 * listeners feed getAmountValue and updateConvertFee, which leave the conversion rate and fee tier
 * in view tags; showResultState fills the summary from the same form, and sendOrder packs it into
 * a fixed-width byte body sent on recordCodec. cancelAll, reached from refresh and clearData,
 * cancels every session and any queued refresh.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.NumericEditText;
import com.teltanor.etrade.tw.R;

import app.core2.GridAdapter;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import codec.IntCodec;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import app.dispatch.FunctionScreenHelper;
import app.screen.ActionCode;
import app.codec.ListHolder;
import app.records.ClientRequestItem;
import app.records.ViewEvent;
import app.core.ComponentDispatcher;
import app.pages.BasePage;
import text.TextHelper;
import model.OrderUpdate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.SaveFileCodec;

public class FundOrderPanel extends FunctionScreen
{
    /**
     * Per-account reply data; resetForm sets this and the next few fields back to null, so each
     * account starts without a stale fund, rate or fee tier list.
     */
    public app.codec.Period fundInfo;
    public app.codec.TradeInfo tradeInfo;
    /**
     * The conversion fee tiers (OrderOption rows) that updateConvertFee picks the lowest rate
     * from; applyStopItems replaces it with the latest level reply.
     */
    public ArrayList fundList;
    /**
     * The conversion rate built by applyTradeInfo; null when no rate has arrived or the last one
     * did not parse, which makes updateConvertFee blank the conversion fields.
     */
    public Models.ExchangeRate exchangeRate;
    /**
     * The one progress dialog showProgress opens; while it is showing, showProgress refuses to
     * open another, which is how sendOrder avoids sending twice.
     */
    public ProgressDialog progressDialog;
    public ViewGroup headerLayout;
    public TextView tabLabel1;
    public TextView tabLabel2;
    public TextView tabLabel3;
    public TextView tabLabel4;
    /**
     * Dismissed by refresh if it is still showing when the screen is refreshed.
     */
    public AlertDialog alertDialog;
    /**
     * The account item last bound; bindItem returns early when it is handed an equal item, so
     * repeated selections do not reset the form.
     */
    public ViewEvent currentItem;
    /**
     * The per-account helper whose store is read as a FundTag (account number and currency type)
     * and whose holder is read as a ReplyListPair by isFlagged; resetForm clears it, and isFlagged
     * treats a null helper as "not flagged".
     */
    public FunctionScreenHelper accountContext;
    public ListHolder tradingHours;
    /**
     * Field initializers run after the superclass constructor, so context.activity is already set
     * here; the adapter over an empty array is what resetForm puts on every list spinner to empty
     * it.
     */
    public final ArrayAdapter emptyAdapter = new ArrayAdapter<>(context.activity, android.R.layout.simple_spinner_item, new ArrayList[0]);
    public final AgreementPanelHolder agreementSection = new AgreementPanelHolder();
    /**
     * Holds the order form's views; createView fills it and gives the same views the extra names
     * the listeners use.
     */
    public final OrderFormViews orderSection = new OrderFormViews();
    /** orderSection under the name the form's click listener (ActionClickListener6) reads. */
    public final OrderFormViews formAux = orderSection;
    /** orderSection under the name the switch check (app.chart.util.ActionTask 16-20) reads. */
    public final OrderFormViews form = orderSection;
    /** orderSection under the name the reply steps (DataTask) read. */
    public final OrderFormViews views = orderSection;
    /** orderSection under the name the units dialog's OK (MultiActionClickListener 1) writes. */
    public final OrderFormViews amountSection = orderSection;
    /** agreementSection under the name the agreement-name reply (DataTask 11) fills. */
    public final AgreementPanelHolder namePanel = agreementSection;
    /**
     * The summary (third stage) views, filled by showResultState.
     */
    public final DetailHolder3 summarySection = new DetailHolder3();
    /**
     * The result (fourth stage) pane with its title, message and follow-up buttons.
     */
    public final PanelViews buttonSection = new PanelViews();
    // The stage sections under the names the order reply (ResponseRunnable 1) uses.
    public final AgreementPanelHolder inputSection = agreementSection;
    public final OrderFormViews orderForm = orderSection;
    public final DetailHolder3 confirmSection = summarySection;
    public final PanelViews resultSection = buttonSection;
    /** The stage header (= headerLayout) and its four tab titles (= tabLabel1..4), set in createView. */
    public ViewGroup headerView;
    public TextView headerTitle, headerSubtitle, headerNote, headerExtra;
    /**
     * The order data handed in by bindData or handleEvent, kept for refreshTask to apply;
     * resetForm(true) drops it, resetForm(false) keeps it.
     */
    public OrderUpdate pendingData = null;
    /**
     * Holding lots for a unit-mode sell; sendOrder copies them into the request only when the sell
     * radio is checked in unit mode, and resetForm empties the list.
     */
    public final ArrayList extraItems = new ArrayList<>();
    /** extraItems (the holding lots a unit-mode sell allocates) under the name ActionClickListener6 reads. */
    public final ArrayList lots = extraItems;
    /**
     * The order date sendOrder falls back to when it is given none, and that showResultState
     * compares with today; resetForm sets it to null, so a date reply has to arrive before either
     * runs.
     */
    public CalendarDate orderDate = null;
    /**
     * Sent as the cut-off time; sendOrder writes a zero BuildDate when it is still null.
     */
    public BuildDate prevCutoff = null;
    /**
     * Open and close times are written by sendOrder without a null fallback, so they have to be
     * set before an order is sent.
     */
    public BuildDate openTime = null;
    public BuildDate closeTime = null;
    /**
     * Limit and late times fall back to a zero BuildDate in sendOrder when null.
     */
    public BuildDate limitTime = null;
    public BuildDate lateTime = null;
    /**
     * Only sent while the unlock-price box is visible; otherwise, or when null, sendOrder writes a
     * zero BuildDate instead.
     */
    public BuildDate extraTime = null;
    /**
     * Built in a field initializer like emptyAdapter, after the superclass constructor has set
     * context.
     */
    public final ComponentDispatcher recordGroup = new ComponentDispatcher(context.activity, 24);
    /** recordGroup (the off-screen web view, kind 24) under the name the fund notice button (ActionClickListener6 4) loads its page into, as LinkTarget.webHolder. */
    public final ComponentDispatcher webContainer = recordGroup;
    /**
     * Cleared by resetForm together with the rest of the form.
     */
    public boolean dirty = false;
    /** The balance row of the selected payment currency (DataTask 23 sets it from the balance reply). */
    public app.codec.CurrencyBalance direction;
    /** Whether the read-confirmation box is ticked (kept by updateSubmitEnabled; the switch check reads it). */
    public boolean agreementChecked = false;
    /** Set once the fund notice page has been opened (ActionClickListener6 4). */
    public boolean resetState = false;
    /**
     * The fourteen request sessions, each built from the activity, the page id and a kind number;
     * cancelAll cancels each of them, and bindAliases hands most of them out under other names.
     */
    public final BinaryCodec listController;
    public final SaveFileCodec recordParser;
    public final PacketCodec orderParser;
    public final PacketCodec orderParserB;
    public final BinaryCodec listControllerB;
    public final PacketCodec orderParserC;
    public final BinaryCodec listControllerC;
    public final PacketCodec orderParserD;
    public final ConfirmScreen errorParser;
    public final PacketCodec orderParserE;
    public final RecordCodec2 stockInfoParser;
    public final app.codec.BinaryRecordCodec binaryRecordCodec;
    public final app.codec.RecordCodec recordCodec;
    public final RecordCodec2 stockInfoParserB;
    /**
     * While its visible flag is set, onStart does not post startTask.
     */
    public final ScreenRef emptyHintState;
    /**
     * startTask is posted by onStart; refreshTask by resetForm and bindData, each time after
     * removing any queued copy so at most one is waiting.
     */
    public final ScreenTask startTask;
    public final ScreenTask refreshTask;
    /**
     * formState and orderRequest keep per-form state that resetForm resets on every call.
     */
    public final OrderFormState formState;
    public final ScreenTask clearTask;
    public final OrderRequest orderRequest;
    public final ScreenTask accountTask;
    /** The amount field's listeners: formState (the FundFeeLevelQuery quote) and orderRequest (the switch request) take each new amount. */
    public OrderFormState amountUpdater, amountCallback;
    public OrderRequest feeUpdater, priceCallback;
    /** formState and orderRequest under the names the date picker (DatePickerListener) and the
     * spinner listener (ScreenSpinnerListener) read: both take the order date and the switch fund. */
    public OrderFormState dateWatcher, priceWatcher;
    public OrderRequest dateListener, entryList;
    /** formState and orderRequest under the names ActionClickListener6 hands the amount to after a mode switch. */
    public OrderFormState noticePresenter;
    public OrderRequest feePresenter;
    /** formState and orderRequest under the names the date reply (DataTask) sets the order date on. */
    public OrderFormState startDateField;
    public OrderRequest endDateField;
    /** The conversion fee tiers of the last level reply (ResponseRunnable 3), before applyStopItems takes them. */
    public ArrayList stopItems;
    /** clearTask (queued by formState.scheduleUpdate) and accountTask (queued by orderRequest.submitIfReady) under their readers' names. */
    public ScreenTask updateTask, resetRunnable, submitRunnable, clearRunnable;
    /**
     * Built with 11; the six alias names set by bindAliases all refer to this one object.
     */
    public final GridAdapter gridAdapter;
    /**
     * Gate object with a target item and ready/pending flags: bindItem sets the target and runs
     * it, showEditState marks it ready and runs it once, and updateSubmitEnabled keeps the submit
     * button off until its pending flag is set.
     */
    public final PendingAction pendingAction;
    /** The sessions and hint state under the names the form's ScreenTask kinds read them by. */
    public SaveFileCodec queryRequester;
    public ConfirmScreen vehicleRequester;
    public app.codec.BinaryRecordCodec orderRequester;
    public ScreenRef hintState;
    /** gridAdapter (the gate of outstanding request ids) under the names its helpers read it by. */
    public GridAdapter statusHolder, updateGate, flagState, loadTracker, pendingRequests, pendingGate;
    /**
     * The sessions OrderSubmitAction sends on: orderSender the RecordCodec2 27 session (the one
     * TradeOrderScreen sends RecordCodec2.encodeSummary on as priceQuery), sender the BinaryCodec 5
     * session (the one LinkTarget and ForexOrderScreen send BinaryCodec.writeBytes notices on).
     */
    public RecordCodec2 orderSender;
    /**
     * The sessions under the names the spinner listener (ScreenSpinnerListener) sends on, matched by
     * encoder with LinkTarget's twin sessions: the fund quote (PacketCodec 9), the currency rate
     * (PacketCodec 6), the quota (the second BinaryCodec) and the balance (PacketCodec 3).
     */
    public PacketCodec quoteLoader, rateLoader, secondarySender;
    /** stockInfoParserB (RecordCodec2 29, of the fund-order family) under the name the switch request (ScreenTask 4) sends on. */
    public RecordCodec2 fundRequester;
    /**
     * The account change's two requests (ScreenSpinnerListener 5): the account's fund list as a
     * single-key titled entry on the second PacketCodec 7 (LinkTarget's `session` twin sends
     * packTitledEntry on its orderParserB the same way) and the 20-byte account id on the last
     * BinaryCodec (1), the only session the form built and never sent on.
     */
    public PacketCodec chainLoader;
    public BinaryCodec requestSender;
    public BinaryCodec primarySender;
    public BinaryCodec sender;

    /**
     * Builds the sessions, tasks and helpers first, then bindAliases copies them into the alias
     * fields, and only then createView runs; createView can call showLockedState, which sends on
     * listController, so moving it earlier would reach an unset session.
     */
    public FundOrderPanel(BasePage screenContext, ViewGroup viewGroup, Object data)
    {
        // The superclass sets context, handler and the other base fields this constructor and the
        // field initializers read.
        super(screenContext, viewGroup, data);
        Activity activity = context.activity;
        int pageId = context.pageId;
        listController = new BinaryCodec(activity, pageId, 5);
        recordParser = new SaveFileCodec(activity, pageId, 1);
        orderParser = new PacketCodec(activity, pageId, 7);
        orderParserB = new PacketCodec(activity, pageId, 7);
        listControllerB = new BinaryCodec(activity, pageId, 9);
        orderParserC = new PacketCodec(activity, pageId, 9);
        listControllerC = new BinaryCodec(activity, pageId, 1);
        orderParserD = new PacketCodec(activity, pageId, 3);
        errorParser = new ConfirmScreen(activity, pageId, 0);
        orderParserE = new PacketCodec(activity, pageId, 6);
        stockInfoParser = new RecordCodec2(activity, pageId, 27);
        binaryRecordCodec = new app.codec.BinaryRecordCodec(activity, pageId, 21);
        recordCodec = new app.codec.RecordCodec(activity, pageId, 22);
        stockInfoParserB = new RecordCodec2(activity, pageId, 29);
        emptyHintState = new ScreenRef(this);
        startTask = new ScreenTask(this, 0);
        refreshTask = new ScreenTask(this, 2);
        formState = new OrderFormState(this);
        clearTask = new ScreenTask(this, 3);
        orderRequest = new OrderRequest(this);
        accountTask = new ScreenTask(this, 4);
        gridAdapter = new GridAdapter(11);
        pendingAction = new PendingAction(this, 1);
        bindAliases();
        view = createView();
    }

    /**
     * Same build order as the constructor that takes data; it differs only in which superclass
     * constructor it calls.
     */
    public FundOrderPanel(BasePage screenContext, ViewGroup viewGroup)
    {
        super(screenContext, viewGroup);
        Activity activity = context.activity;
        int pageId = context.pageId;
        listController = new BinaryCodec(activity, pageId, 5);
        recordParser = new SaveFileCodec(activity, pageId, 1);
        orderParser = new PacketCodec(activity, pageId, 7);
        orderParserB = new PacketCodec(activity, pageId, 7);
        listControllerB = new BinaryCodec(activity, pageId, 9);
        orderParserC = new PacketCodec(activity, pageId, 9);
        listControllerC = new BinaryCodec(activity, pageId, 1);
        orderParserD = new PacketCodec(activity, pageId, 3);
        errorParser = new ConfirmScreen(activity, pageId, 0);
        orderParserE = new PacketCodec(activity, pageId, 6);
        stockInfoParser = new RecordCodec2(activity, pageId, 27);
        binaryRecordCodec = new app.codec.BinaryRecordCodec(activity, pageId, 21);
        recordCodec = new app.codec.RecordCodec(activity, pageId, 22);
        stockInfoParserB = new RecordCodec2(activity, pageId, 29);
        emptyHintState = new ScreenRef(this);
        startTask = new ScreenTask(this, 0);
        refreshTask = new ScreenTask(this, 2);
        formState = new OrderFormState(this);
        clearTask = new ScreenTask(this, 3);
        orderRequest = new OrderRequest(this);
        accountTask = new ScreenTask(this, 4);
        gridAdapter = new GridAdapter(11);
        pendingAction = new PendingAction(this, 1);
        bindAliases();
        view = createView();
    }

    /** The names other classes reach this form's parts by (set once, by both constructors). */
    private void bindAliases() {
        amountUpdater = amountCallback = formState;
        feeUpdater = priceCallback = orderRequest;
        dateWatcher = priceWatcher = formState;
        dateListener = entryList = endDateField = orderRequest;
        startDateField = formState;
        noticePresenter = formState;
        feePresenter = orderRequest;
        updateTask = resetRunnable = clearTask;
        submitRunnable = clearRunnable = accountTask;
        queryRequester = recordParser;
        orderSender = stockInfoParser;
        quoteLoader = orderParserC;
        rateLoader = orderParserE;
        primarySender = listControllerB;
        secondarySender = orderParserD;
        fundRequester = stockInfoParserB;
        chainLoader = orderParserB;
        requestSender = listControllerC;
        sender = listController;
        vehicleRequester = errorParser;
        orderRequester = binaryRecordCodec;
        hintState = emptyHintState;
        // Each name is the same GridAdapter, so a request id recorded through any of them is
        // visible through every other.
        statusHolder = updateGate = flagState = loadTracker = pendingRequests = pendingGate = gridAdapter;
    }

    /**
     * Hides the detail layout below the fund choice once a fund is selected; with no fund selected
     * it returns and leaves the layout as it is.
     */
    public static void hideExtraRow(FundOrderPanel panel) {
        OrderFormViews form = panel.orderSection;
        // The fund spinner holds TaggedItems; an empty adapter (after resetForm) gives null here.
        TaggedItem item = (TaggedItem) form.fundSpinner.getSelectedItem();
        if (item == null) {
            return;
        }
        if (item.fundTag.tradeType.equals("02") && form.unitRadio.isChecked() && form.minUnitRadio.isChecked()) {
            form.cdpDetailLayout.setVisibility(View.GONE);
            return;
        }
        form.cdpDetailLayout.setVisibility(View.GONE);
    }

    /**
     * Picks the order date from the trading-hours holder: first up to the cut-off time held in
     * third, fourth after it. The cut-off is today's date from the adjusted calendar with only
     * hour, minute and second replaced, so milliseconds come from now. third must be a ChartKey (the parsed cut-off);
     * first and fourth must be CalendarDates.
     */
    public static CalendarDate pickOrderDate(FundOrderPanel panel, ListHolder hours) {
        // Example: with a cut-off of 14:30:00 and now at 14:30:00.500, the clone carries the same
        // .500 milliseconds, so the two compare equal and the first date is used; at 14:30:01 the
        // fourth is used.
        Calendar now = AppUtils.getAdjustedCalendar();
        Calendar cutoff = (Calendar) now.clone();
        cutoff.set(Calendar.HOUR_OF_DAY, ((ChartKey) hours.third).hour);
        cutoff.set(Calendar.MINUTE, ((ChartKey) hours.third).minute);
        cutoff.set(Calendar.SECOND, ((ChartKey) hours.third).second);
        // Up to the cut-off time the first date applies, after it the later one
        if (now.compareTo(cutoff) <= 0) {
            return (CalendarDate) hours.first;
        }
        return (CalendarDate) hours.fourth;
    }

    /**
     * Works out the converted amount and the conversion fee from the order amount, the rate in
     * exchangeRate and the fee tiers in fundList, and writes the results into the conversion views
     * along with the tags that sendOrder reads back.
     */
    public static void updateConvertFee(FundOrderPanel panel) {
        // Negative infinity from getAmountValue means no usable amount (no fund, or text that does
        // not parse).
        double amount = panel.getAmountValue();
        Models.ExchangeRate rate;
        String amountText;
        if (amount != Double.NEGATIVE_INFINITY && (rate = panel.exchangeRate) != null) {
            double targetRate = rate.targetRate;
            // The rate is in millionths, so the amount is multiplied by rate/1,000,000: 1,000 at
            // 31,500,000 becomes 31,500. From here on amount is the converted value, and the fee
            // below is worked on it.
            amount *= targetRate / 1E06;
            if (AppConfig.debug) {
                System.out.println("objFFundExgRate.lngTargetExgRate = " + panel.exchangeRate.targetRate);
            }
            double rounded = AppUtils.roundByCode(amount, panel.exchangeRate.currency);
            // The notice text starts with the currency name, the amount formatted for that
            // currency and 元; it stays empty when there is no amount or no rate.
            amountText = TextHelper.concat(AppUtils.lookupName((byte) 1, panel.exchangeRate.currency), " ",
                    AppUtils.formatValueByCode((byte) 1, panel.exchangeRate.currency, rounded), "元");
        } else {
            amountText = "";
        }
        OrderFormViews form = panel.orderSection;
        String currency = (String) form.convertCurrencyEdit.getTag();
        ArrayList tiers = panel.fundList;
        BasePage screenContext = panel.context;
        // A fee needs all four: tiers, the conversion currency stored in convertCurrencyEdit's
        // tag, an amount and a rate; if any is missing, the fields are blanked below.
        if (tiers != null && currency != null && amount != Double.NEGATIVE_INFINITY && panel.exchangeRate != null) {
            int size = tiers.size();
            int lowestRate = Integer.MAX_VALUE;
            app.codec.OrderOption lowest = null;
            for (int i = 0; i < size; i++) {
                app.codec.OrderOption tier = (app.codec.OrderOption) tiers.get(i);
                // Strict less-than keeps the first of several tiers with the same lowest rate; a
                // tier whose rate is Integer.MAX_VALUE is never picked, and an empty list leaves
                // lowest null.
                if (tier.rate < lowestRate) {
                    lowest = tier;
                    lowestRate = tier.rate;
                }
            }
            // No tier found: blank the fee and clear both tags so sendOrder and showResultState
            // see no fee tier.
            if (lowest == null) {
                form.convertAmountEdit.setText("");
                form.convertAmountEdit.setTag(null);
                form.autoConvertNoticeText.setText(screenContext.activity.getString(R.string.tax_convert_format, amountText, "", ""));
                form.autoConvertNoticeText.setTag(null);
                return;
            }
            // Tier rates are in hundredths of a percent: 150 gives 1.5%, and on a converted 31,500
            // the fee is 31,500 × 1.5 / 100 = 472.5 before rounding by the conversion currency's
            // code.
            double percent = lowestRate / 100.0;
            double fee = AppUtils.roundByCode(amount * percent / 100.0, currency);
            form.convertAmountEdit.setText(AppUtils.formatValueByCode((byte) 1, currency, fee));
            // sendOrder reads the raw tier rate back from this tag and the tier itself (for its
            // id) from the notice text's tag.
            form.convertAmountEdit.setTag(Integer.valueOf(lowestRate));
            Context activity = screenContext.activity;
            StringBuilder builder = new StringBuilder();
            form.autoConvertNoticeText.setText(activity.getString(R.string.tax_convert_format, amountText, lowest.label,
                    TextHelper.appendFormatted(AppConfig.percentFormat, percent, builder, "%")));
            form.autoConvertNoticeText.setTag(lowest);
            return;
        }
        // Falls through to here when any input is missing: blank fee, cleared tags, notice with
        // only the converted amount text.
        form.convertAmountEdit.setText("");
        form.convertAmountEdit.setTag(null);
        form.autoConvertNoticeText.setText(screenContext.activity.getString(R.string.tax_convert_format, amountText, "", ""));
        form.autoConvertNoticeText.setTag(null);
    }

    /**
     * Takes the currency-rate reply (tradeInfo, the rate in millionths such as "31500000") as the conversion rate
     * (six fixed decimals) and works the converted amount and fee out again. A rate that does not
     * parse leaves no rate, so the conversion fields stay blank.
     */
    public static void applyTradeInfo(FundOrderPanel panel) {
        app.codec.TradeInfo info = panel.tradeInfo;
        // A new rate object replaces the old one on every reply rather than changing it, so a
        // failed parse cannot leave half of an old rate behind.
        Models.ExchangeRate rate = new Models.ExchangeRate();
        rate.currency = info.currency;
        try {
            rate.targetRate = Long.parseLong(info.rate);
        } catch (Exception e) {
            rate = null;
        }
        panel.exchangeRate = rate;
        updateConvertFee(panel);
    }

    /** The holding-group spinner's name (ScreenSpinnerListener 6) for hideExtraRow, rerun once the fund list is refilled. */
    public static void refreshState(FundOrderPanel panel) {
        hideExtraRow(panel);
    }

    /** ActionClickListener6's name for hideExtraRow, rerun when the whole-units box changes. */
    public static void refreshLimit(FundOrderPanel panel) {
        hideExtraRow(panel);
    }

    /** Takes the fee tiers of the level reply (stopItems) and works the conversion fee out again. */
    public static void applyStopItems(FundOrderPanel panel) {
        panel.fundList = panel.stopItems;
        updateConvertFee(panel);
    }

    /** The date picker's name for sendOrder: sends the order for the picked date. */
    public static void submitOrder(FundOrderPanel panel, CalendarDate date) {
        sendOrder(panel, date);
    }

    /**
     * Asks for confirmation of the order; the two DialogCheckListeners both point back at this
     * panel and differ only by kind (0 and 1), so what each dialog button does is decided there.
     */
    public static void showConfirmDialog(FundOrderPanel panel) {
        DialogCheckListener confirmListener = new DialogCheckListener(panel, 0);
        DialogCheckListener cancelListener = new DialogCheckListener(panel, 1);
        BasePage screenContext = panel.context;
        AppUtils.showMessageDialog(screenContext.activity, screenContext.activity.getString(R.string.confirm_order_text), 0, screenContext.activity.getString(R.string.confirm_action_text), screenContext.activity.getString(R.string.cancel_text), confirmListener, screenContext.activity.getString(R.string.assess_risk_btn), cancelListener, null);
    }

    /**
     * Packs the form into a binary order request and sends it on recordCodec, with ReportCallback
     * 4 taking the reply. The fund and payment spinners and the model spinner's profile entry must
     * all have selections, since each is cast and read without a null check.
     */
    public static void sendOrder(FundOrderPanel panel, CalendarDate date) {
        // showProgress returns false while the progress dialog is already up, so a second tap
        // sends nothing.
        if (!panel.showProgress()) {
            return;
        }
        OrderFormViews form = panel.orderSection;
        app.codec.FundHoldingRecord fundTag = ((TaggedItem) form.fundSpinner.getSelectedItem()).fundTag;
        ArrayList allocations = new ArrayList<>();
        ClientRequestItem requestItem = (ClientRequestItem) form.modelSpinner.getSelectedItem();
        // The account profile is looked up in the settings store by the text of the model
        // spinner's selected item; its id, option list and unlock flag come from there.
        app.codec.AccountProfile record = (app.codec.AccountProfile) AppState.getInstance().settingsStore.recordMap.get(requestItem.toString());
        int recordId = record.recordId;
        // The picked date from submitOrder wins; a null date falls back to the order date the date
        // reply set.
        CalendarDate sendDate = date != null ? date : panel.orderDate;
        String accountNo = ((app.codec.FundTag) panel.accountContext.store).accountNo;
        String fundId = fundTag.fundId;
        String tradeType = fundTag.tradeType;
        // A trade type of "11" is sent as "01"; every other code passes through unchanged.
        if (tradeType.equals("11")) {
            tradeType = "01";
        }
        // Order unit "02" in unit mode, "01" in amount mode.
        String orderUnit = form.unitRadio.isChecked() ? "02" : "01";
        // Side code: "01" when buying in unit mode, "02" when selling in unit mode, and blank in
        // amount mode.
        String sideCode = "01";
        if (form.unitRadio.isChecked()) {
            if (form.sellRadio.isChecked()) {
                sideCode = "02";
            }
        } else {
            sideCode = "";
        }
        String settleCurrency = fundTag.settleCurrency;
        long units;
        // Units go out in millionths: with the min-unit radio checked, the whole holding less the
        // reserved units; otherwise the typed count, so "1,234.5" becomes 1,234,500,000. Text that
        // does not parse counts as zero, and amount mode sends 0.
        if (form.unitRadio.isChecked()) {
            if (form.minUnitRadio.isChecked()) {
                units = fundTag.holdingUnits - fundTag.reservedUnits;
            } else {
                double parsed;
                try {
                    parsed = Double.parseDouble(form.unitCountEdit.getText().toString().replaceAll(",", ""));
                } catch (Exception e) {
                    parsed = 0.0;
                }
                units = Math.round(parsed * 1E06);
            }
        } else {
            units = 0L;
        }
        long amount;
        // The amount is scaled the same way in amount mode ("10,000" becomes 10,000,000,000) and
        // is 0 in unit mode; a parse failure leaves zero.
        if (form.amountRadio.isChecked()) {
            double parsed = 0.0;
            try {
                parsed = Double.parseDouble(form.orderAmountEdit.getText().toString().replaceAll(",", ""));
            } catch (Exception e) {
            }
            amount = Math.round(parsed * 1E06);
        } else {
            amount = 0L;
        }
        // The payment account comes from spinner E and the withdrawal option (currency and amount)
        // from spinner G.
        SelectItemWrapper accountItem = (SelectItemWrapper) form.currencySpinnerE.getSelectedItem();
        app.codec.FundTag account = accountItem.value;
        String payAccountNo = account.accountNo;
        String payCode = account.code;
        app.codec.NamedCount withdraw = ((LabelWrapper2) form.currencySpinnerG.getSelectedItem()).value;
        String withdrawCurrency = withdraw.currencyCode;
        int withdrawAmount = withdraw.amount;
        String convertCurrency;
        int convertRate;
        int feeTierId;
        long convertAmount;
        // Conversion fields are sent only when the account's currency type is "02" and the payment
        // account's is not, which is the same test showResultState uses for the conversion row.
        // They come from the tags updateConvertFee left, so a fee tier must have been found; in
        // every other case -1 and blank are sent.
        if (((app.codec.FundTag) panel.accountContext.store).currencyType.equals("02") && !account.currencyType.equals("02")) {
            convertCurrency = (String) form.convertCurrencyEdit.getTag();
            convertRate = (Integer) form.convertAmountEdit.getTag();
            feeTierId = ((app.codec.OrderOption) form.autoConvertNoticeText.getTag()).id;
            convertAmount = Math.round(Double.parseDouble(form.convertAmountEdit.getText().toString().replaceAll(",", "")) * 1E06);
        } else {
            convertAmount = -1L;
            convertCurrency = "";
            convertRate = -1;
            feeTierId = -1;
        }
        // The same AppState quote whose presence puts the screen in its edit stage rather than the
        // locked one.
        BuildDate agreedAt = AppState.getInstance().selectedQuote;
        // The code typed on the summary stage, encoded by AppUtils.encodeInput; it is the only
        // text field written with its byte length in front instead of at a fixed width.
        String securityCode = AppUtils.encodeInput(panel.summarySection.securityCodeEdit.getText().toString());
        String contractNo = fundTag.contractNo;
        BuildDate cutoff = panel.prevCutoff != null ? panel.prevCutoff : new BuildDate(0, 0, 0);
        int cdpPrice;
        long cdpAmount = 0L;
        // Fee-account fields only for a payment account that isFlagged reports; the price comes
        // from the fee view's tag and the amount from its text in millionths. Otherwise 0 is sent
        // for both.
        if (panel.isFlagged(account.code)) {
            String cdpCurrency = (String) form.cdpCertBankEdit.getTag();
            cdpPrice = (Integer) form.cdpUnitPriceEdit.getTag();
            cdpAmount = Math.round(Double.parseDouble(form.cdpUnitPriceEdit.getText().toString().replaceAll(",", "")) * 1E06);
        } else {
            cdpPrice = 0;
        }
        // The payment option spinner's selection gives code "03", "05" or blank.
        app.codec.ResultCode option = ((OrderDescription) form.currencySpinnerI.getSelectedItem()).type;
        String optionCode;
        if (option == app.codec.ResultCode.CODE_03) {
            optionCode = "03";
        } else if (option == app.codec.ResultCode.CODE_05) {
            optionCode = "05";
        } else {
            optionCode = "";
        }
        // Both loops use the same test, so the id and the name sent come from the same profile
        // option: the first whose status is not "02" and whose type code is "05". With none, both
        // stay blank.
        ArrayList options = record.options;
        String optionId = "";
        if (optionCode.equals("05")) {
            int size = options.size();
            for (int i = 0; i < size; i++) {
                app.codec.ResultCode item = (app.codec.ResultCode) options.get(i);
                if (!item.status.equals("02") && item.typeCode.equals("05")) {
                    optionId = item.code;
                    break;
                }
            }
        }
        String optionName = "";
        if (optionCode.equals("05")) {
            int size = options.size();
            for (int i = 0; i < size; i++) {
                app.codec.ResultCode item = (app.codec.ResultCode) options.get(i);
                if (!item.status.equals("02") && item.typeCode.equals("05")) {
                    optionName = item.name;
                    break;
                }
            }
        }
        BuildDate open = panel.openTime;
        BuildDate close = panel.closeTime;
        BuildDate limit = panel.limitTime;
        if (limit == null) {
            limit = new BuildDate(0, 0, 0);
        }
        BuildDate late = panel.lateTime;
        if (late == null) {
            late = new BuildDate(0, 0, 0);
        }
        BuildDate extra;
        // The extra time is sent only while the unlock-price box is shown; otherwise, or when it
        // is null, a zero BuildDate goes out.
        if (form.unlockPriceCheck.getVisibility() == View.VISIBLE) {
            extra = panel.extraTime;
        } else {
            extra = null;
        }
        if (extra == null) {
            extra = new BuildDate(0, 0, 0);
        }
        // Lots are attached only for a unit-mode sell; buys and amount orders send a count of
        // zero.
        if (sideCode.equals("02")) {
            ArrayList items = panel.extraItems;
            if (!items.isEmpty()) {
                allocations.addAll(items);
            }
        }
        // Request body: text fields are zero-padded or cut to a fixed width
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            byte[] field;
            byte[] src;
            AppUtils.appendBytes(stream, requestItem.toBytes());
            AppUtils.appendBytes(stream, IntCodec.toBytes(recordId));
            AppUtils.appendBytes(stream, sendDate.toBytes());
            field = new byte[2];
            src = "04".getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 2));
            AppUtils.appendBytes(stream, field);
            field = new byte[10];
            src = accountNo.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 10));
            AppUtils.appendBytes(stream, field);
            field = new byte[20];
            src = fundId.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 20));
            AppUtils.appendBytes(stream, field);
            field = new byte[2];
            src = tradeType.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 2));
            AppUtils.appendBytes(stream, field);
            field = new byte[2];
            src = orderUnit.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 2));
            AppUtils.appendBytes(stream, field);
            field = new byte[2];
            src = sideCode.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 2));
            AppUtils.appendBytes(stream, field);
            field = new byte[3];
            src = settleCurrency.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 3));
            AppUtils.appendBytes(stream, field);
            // Longs (units, amounts) go through the same encoder, ints through IntCodec, and the
            // dates through their own toBytes.
            AppUtils.appendBytes(stream, android.support.v4.media.session.a_2.a(units));
            AppUtils.appendBytes(stream, android.support.v4.media.session.a_2.a(amount));
            field = new byte[10];
            src = payAccountNo.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 10));
            AppUtils.appendBytes(stream, field);
            field = new byte[20];
            src = payCode.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 20));
            AppUtils.appendBytes(stream, field);
            field = new byte[3];
            src = withdrawCurrency.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 3));
            AppUtils.appendBytes(stream, field);
            AppUtils.appendBytes(stream, IntCodec.toBytes(withdrawAmount));
            AppUtils.appendBytes(stream, IntCodec.toBytes(convertRate));
            AppUtils.appendBytes(stream, IntCodec.toBytes(feeTierId));
            field = new byte[3];
            src = convertCurrency.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 3));
            AppUtils.appendBytes(stream, field);
            AppUtils.appendBytes(stream, android.support.v4.media.session.a_2.a(convertAmount));
            AppUtils.appendBytes(stream, agreedAt.toBytes());
            src = securityCode.getBytes();
            AppUtils.appendBytes(stream, IntCodec.toBytes(src.length));
            AppUtils.appendBytes(stream, src);
            field = new byte[20];
            src = contractNo.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 20));
            AppUtils.appendBytes(stream, field);
            AppUtils.appendBytes(stream, cutoff.toBytes());
            AppUtils.appendBytes(stream, IntCodec.toBytes(cdpPrice));
            AppUtils.appendBytes(stream, android.support.v4.media.session.a_2.a(cdpAmount));
            field = new byte[2];
            src = optionCode.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 2));
            AppUtils.appendBytes(stream, field);
            field = new byte[7];
            src = optionId.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 7));
            AppUtils.appendBytes(stream, field);
            field = new byte[20];
            src = optionName.getBytes();
            System.arraycopy(src, 0, field, 0, Math.min(src.length, 20));
            AppUtils.appendBytes(stream, field);
            AppUtils.appendBytes(stream, open.toBytes());
            AppUtils.appendBytes(stream, close.toBytes());
            AppUtils.appendBytes(stream, limit.toBytes());
            AppUtils.appendBytes(stream, late.toBytes());
            AppUtils.appendBytes(stream, extra.toBytes());
            // The lot list ends the body: its count, then per lot a 20-byte code and its amount.
            AppUtils.appendBytes(stream, IntCodec.toBytes(allocations.size()));
            int size = allocations.size();
            for (int i = 0; i < size; i++) {
                app.codec.ChartEntry item = (app.codec.ChartEntry) allocations.get(i);
                field = new byte[20];
                src = item.code.getBytes();
                System.arraycopy(src, 0, field, 0, Math.min(src.length, 20));
                AppUtils.appendBytes(stream, field);
                AppUtils.appendBytes(stream, android.support.v4.media.session.a_2.a(item.amount));
            }
        } catch (Exception e) {
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        // toByteArray still works after close, since closing a ByteArrayOutputStream has no effect
        // on its buffer.
        byte[] bytes = stream.toByteArray();
        // Reply handling lives in ReportCallback kind 4.
        ReportCallback callback = new ReportCallback(panel, 4);
        panel.recordCodec.send(bytes, callback);
    }

    /**
     * Shows the order form (second stage) with the first two tab titles white; unlike
     * showEditState it does not touch pendingAction.
     */
    public static void showFormLayout(FundOrderPanel panel) {
        panel.headerLayout.setBackgroundResource(R.drawable.tn_tab_bg1);
        panel.tabLabel1.setTextColor(Color.WHITE);
        panel.tabLabel2.setTextColor(Color.WHITE);
        panel.tabLabel3.setTextColor(0xFF909090);
        panel.tabLabel4.setTextColor(0xFF909090);
        panel.agreementSection.root.setVisibility(View.GONE);
        panel.orderSection.root.setVisibility(View.VISIBLE);
        panel.summarySection.root.setVisibility(View.GONE);
        panel.buttonSection.root.setVisibility(View.GONE);
    }

    /**
     * Moves to the third stage and fills the summary from the order form; quote decides the promo
     * line and may be null.
     */
    public static void showResultState(FundOrderPanel panel, app.codec.Quote quote)
    {
        panel.headerLayout.setBackgroundResource(R.drawable.tn_tab_bg2);
        panel.tabLabel1.setTextColor(Color.WHITE);
        panel.tabLabel2.setTextColor(Color.WHITE);
        panel.tabLabel3.setTextColor(Color.WHITE);
        panel.tabLabel4.setTextColor(0xFF909090);
        panel.agreementSection.root.setVisibility(View.GONE);
        OrderFormViews orderSection = panel.orderSection;
        orderSection.root.setVisibility(View.GONE);
        DetailHolder3 summarySection = panel.summarySection;
        summarySection.root.setVisibility(View.VISIBLE);
        panel.buttonSection.root.setVisibility(View.GONE);

        // Every summary line is cleared first so nothing from an earlier order survives if a later
        // line is left unset.
        summarySection.keyInfoText.setText("");
        summarySection.dateText.setText("");
        summarySection.currencyText.setText("");
        summarySection.stockText.setText("");
        summarySection.orderAmountText.setText("");
        summarySection.buyOrSellText.setText("");
        summarySection.costText.setText("");
        summarySection.exchangeMarketText.setText("");
        summarySection.dateTimeText.setText("");
        summarySection.withdrawModeText.setText("");
        summarySection.withdrawBankText.setText("");
        summarySection.taxTitleText.setText("");
        summarySection.maxAmountText.setText("");
        summarySection.promoCodeText.setText("");
        summarySection.groupOrderText.setText("");
        summarySection.cycleTitleText.setText("");

        // Spinner E (payment account) and the fund spinner must both have selections; their items
        // are read without null checks.
        SelectItemWrapper currencyItem = (SelectItemWrapper) orderSection.currencySpinnerE.getSelectedItem();
        TaggedItem fundItem = (TaggedItem) orderSection.fundSpinner.getSelectedItem();
        app.codec.FundHoldingRecord fundTag = fundItem.fundTag;

        // The conversion line shows on the same condition under which sendOrder sends conversion
        // fields.
        if (((app.codec.FundTag) panel.accountContext.store).currencyType.equals("02")
                && !currencyItem.value.currencyType.equals("02"))
        {
            summarySection.amount3Text.setVisibility(View.VISIBLE);
            summarySection.taxTitleText.setVisibility(View.VISIBLE);
        } else {
            summarySection.amount3Text.setVisibility(View.GONE);
            summarySection.taxTitleText.setVisibility(View.GONE);
        }

        // The fee-account line shows only for a payment account that isFlagged reports, as in
        // sendOrder.
        if (panel.isFlagged(currencyItem.value.code))
        {
            summarySection.amount4Text.setVisibility(View.VISIBLE);
            summarySection.maxAmountText.setVisibility(View.VISIBLE);
        } else {
            summarySection.amount4Text.setVisibility(View.GONE);
            summarySection.maxAmountText.setVisibility(View.GONE);
        }

        if (fundTag.tradeType.equals("02") && orderSection.unitRadio.isChecked() && orderSection.minUnitRadio.isChecked())
        {
            summarySection.amount2Text.setVisibility(View.GONE);
            summarySection.cycleTitleText.setVisibility(View.GONE);
        } else {
            summarySection.amount2Text.setVisibility(View.GONE);
            summarySection.cycleTitleText.setVisibility(View.GONE);
        }

        String keyInfo = panel.currentItem.toString();
        summarySection.keyInfoText.setText(keyInfo);

        // resetForm keeps a CalendarDate in the order-date view's tag; its text form is shown
        // here.
        String orderDateStr = orderSection.orderDateText.getTag().toString();
        summarySection.dateText.setText(orderDateStr);

        String fundName = fundTag.fundName;
        summarySection.currencyText.setText(fundName);

        String currencyCode = AppUtils.lookupName((byte)1, fundTag.settleCurrency);
        summarySection.stockText.setText(currencyCode);

        // Only one of units and quantity is filled: units in unit mode, the typed amount in amount
        // mode; the other stays zero.
        double units;
        double quantity;
        if (orderSection.unitRadio.isChecked())
        {
            summarySection.amountLabelText.setText(R.string.order_summary_amount_a_text);
            if (orderSection.minUnitRadio.isChecked()) {
                // Stored units are in millionths: a holding of 1,234,500,000 less nothing reserved
                // shows as 1,234.5 units.
                units = (double) (fundTag.holdingUnits - fundTag.reservedUnits) / 1E06;
            } else {
                units = 0.0;
                try
                {
                    units = Double.parseDouble(orderSection.unitCountEdit.getText().toString().replaceAll(",", ""));
                }
                catch (Exception err) {
                }
            }
            String amountStr = AppConfig.groupedOptionalSixFourFormat.format(units);
            summarySection.orderAmountText.setText(amountStr + " 單位");
            quantity = 0.0;
        } else {
            summarySection.amountLabelText.setText(R.string.order_summary_amount_b_text);
            quantity = 0.0;
            try
            {
                quantity = Double.parseDouble(orderSection.orderAmountEdit.getText().toString().replaceAll(",", ""));
            }
            catch (Exception err) {
            }
            String amountStr = AppConfig.groupedOptionalSixFourFormat.format(quantity);
            // A settle type of "01" labels the amount with the settle currency, any other with the
            // fund currency.
            if (fundTag.settleType.equals("01"))
            {
                summarySection.orderAmountText.setText(fundTag.settleCurrency + " " + amountStr + " 元");
            }
            else
            {
                summarySection.orderAmountText.setText(fundTag.fundCurrency + " " + amountStr + " 元");
            }
            units = 0.0;
        }

        BasePage context = panel.context;
        String buyOrSell;
        if (orderSection.buyRadio.isChecked())
        {
            buyOrSell = context.activity.getString(R.string.buy_text);
        }
        else
        {
            buyOrSell = context.activity.getString(R.string.sold_text);
        }
        summarySection.buyOrSellText.setText(buyOrSell);

        // In unit mode the cost is the decoded NAV times the units; with settle type "01" it is
        // also multiplied by the fund's rate in millionths and shown in TWD. Example: NAV 10.5,
        // 100 units, rate 31,500,000 gives 1,050 × 31.5 = 33,075.
        if (orderSection.unitRadio.isChecked())
        {
            if (fundTag.settleType.equals("01"))
            {
                double value = AppUtils.decodePrice(fundTag.navValue, fundTag.navScale) * units;
                double rate = fundTag.exchangeRate;
                String cost = TextHelper.concat(AppUtils.lookupName((byte) 1, "TWD"), " ",
                        AppUtils.formatValueByCode((byte) 1, "TWD", rate * value / 1E06), "元 (金額僅供參考)");
                summarySection.costText.setText(cost);
            }
            else
            {
                double value = AppUtils.decodePrice(fundTag.navValue, fundTag.navScale) * units;
                String cost = TextHelper.concat(AppUtils.lookupName((byte) 1, fundTag.fundCurrency), " ",
                        AppUtils.formatValueByCode((byte) 1, fundTag.fundCurrency, value), "元 (金額僅供參考)");
                summarySection.costText.setText(cost);
            }
        }
        else if (fundTag.settleType.equals("01"))
        {
            String cost = TextHelper.concat(AppUtils.lookupName((byte) 1, "TWD"), " ",
                    AppUtils.formatValueByCode((byte) 1, "TWD", quantity), "元 (金額僅供參考)");
            summarySection.costText.setText(cost);
        }
        else
        {
            String cost = TextHelper.concat(AppUtils.lookupName((byte) 1, fundTag.fundCurrency), " ",
                    AppUtils.formatValueByCode((byte) 1, fundTag.fundCurrency, quantity), "元 (金額僅供參考)");
            summarySection.costText.setText(cost);
        }

        app.codec.FundTag account = currencyItem.value;
        String exchangeMarket = account.name;
        summarySection.exchangeMarketText.setText(exchangeMarket);

        // A date other than today gets the future-date note in red; orderDate must be set by now.
        String dateStr1 = panel.orderDate.toString();
        Calendar calendar = AppUtils.getAdjustedCalendar();
        if (!panel.orderDate.toString().equals(new CalendarDate(calendar).toString()))
        {
            summarySection.dateTimeText.setText(Html.fromHtml(dateStr1 + "<font color=\"#fc1818\">" + context.activity.getString(R.string.future_date_text) + "</font>"));
        }
        else
        {
            summarySection.dateTimeText.setText(dateStr1);
        }

        LabelWrapper2 withdrawWrapper = ((LabelWrapper2)orderSection.currencySpinnerG.getSelectedItem());
        String withdrawModeText = AppUtils.lookupName((byte)1, withdrawWrapper.value.currencyCode);
        app.codec.NamedCount minUnitInfo = withdrawWrapper.value;
        String withdrawCurrency = minUnitInfo.currencyCode;
        // The withdrawal amount is held in hundredths: 150,000 is shown as 1,500.
        double withdrawAmount = minUnitInfo.amount;
        String withdrawStyleText = TextHelper.concat(withdrawModeText, " ",
                AppUtils.formatValueByCode((byte) 1, withdrawCurrency, withdrawAmount / 100.0), "元");
        summarySection.withdrawBankText.setText(withdrawStyleText);

        if (((app.codec.FundTag) panel.accountContext.store).currencyType.equals("02")
                && !account.currencyType.equals("02"))
        {
            String taxTypeText = TextHelper.concat(AppUtils.lookupName((byte) 1, (String) orderSection.convertCurrencyEdit.getTag()), " ",
                    orderSection.convertAmountEdit.getText().toString(), "元");
            summarySection.taxTitleText.setText(taxTypeText);
        }

        if (panel.isFlagged(account.code))
        {
            String cdpBankText = TextHelper.concat(AppUtils.lookupName((byte) 1, (String) orderSection.cdpCertBankEdit.getTag()), " ",
                    orderSection.cdpUnitPriceEdit.getText().toString(), "元");
            summarySection.maxAmountText.setText(cdpBankText);
        }

        // No quote leaves the promo line blank; a quote flagged 'Y' shows 有, any other flag 無.
        if (quote == null)
        {
            summarySection.promoCodeText.setText("");
        }
        else if (quote.flag == 'Y')
        {
            summarySection.promoCodeText.setText("有");
        }
        else
        {
            summarySection.promoCodeText.setText("無");
        }

        String subscribeStrategyText = ((OrderDescription) orderSection.currencySpinnerI.getSelectedItem()).toString();
        summarySection.groupOrderText.setText(subscribeStrategyText);

        // The periodic-contract choice is shown only when all three hold: trade type "02", unit
        // mode and the min-unit radio checked.
        if (fundTag.tradeType.equals("02") && orderSection.unitRadio.isChecked() && orderSection.minUnitRadio.isChecked())
        {
            String periodicStrategyText;
            if (orderSection.periodOptionRadio.isChecked())
            {
                periodicStrategyText = "繼續投資";
            }
            else
            {
                periodicStrategyText = "終止扣款，合約終止";
            }
            summarySection.cycleTitleText.setText(periodicStrategyText);
        }

        // The payment account's price type picks one of two texts: "02" or anything else.
        summarySection.priceTypeText.setText(account.priceType.equals("02")
                ? R.string.summary_price_type_02 : R.string.summary_price_type_other);
    }

    /**
     * Binds a newly chosen account item: picks the stage, retargets pendingAction, refreshes the
     * notices and the unlock box, then clears the form. Binding an equal item again does nothing.
     */
    @Override
    public final void bindItem(ViewEvent item) {
        if (currentItem != null && currentItem.equals(item)) {
            return;
        }
        // Any selected quote means the agreement has been accepted, so the form is shown; without
        // one the locked agreement stage is shown, which also asks for the agreement text.
        Object quoteObj = AppState.getInstance().selectedQuote;
        if (quoteObj != null) {
            showEditState();
        } else {
            showLockedState();
        }
        currentItem = item;

        // pendingAction is run only when the target actually changes; a null item just clears the
        // target.
        ClientRequestItem reqItem = (ClientRequestItem) item;
        if (reqItem == null) {
            pendingAction.target = null;
        } else if (!reqItem.equals(pendingAction.target)) {
            pendingAction.target = reqItem;
            pendingAction.run();
        }
        updateNoticeText();

        ClientRequestItem requestItem = (ClientRequestItem) orderSection.modelSpinner.getSelectedItem();
        app.codec.AccountProfile record = (app.codec.AccountProfile) AppState.getInstance().settingsStore.recordMap.get(requestItem.toString());
        // The unlock-price box is shown only for a profile whose unlock flag is 'Y';
        // updateSubmitEnabled then counts it only while it is visible.
        if (record.unlockFlag == 'Y') {
            orderSection.unlockPriceCheck.setVisibility(View.VISIBLE);
        } else {
            orderSection.unlockPriceCheck.setVisibility(View.GONE);
        }

        updateSubmitEnabled();
        // Clears per-account data but keeps pendingData, and posts refreshTask to load the new
        // account.
        resetForm(false);
    }

    @Override
    public final void bindData(Object data) {
        // Anything other than an OrderUpdate is ignored; the refresh is re-posted so only one is
        // waiting.
        if (data != null && data instanceof OrderUpdate) {
            pendingData = (OrderUpdate) data;
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
        }
    }

    @Override
    public final void bindSummary(OrderKey summary) {
    }

    /** showLockedState under the name the form's back-to-agreement button (ActionClickListener6 6) calls, as LinkTarget's twin calls showLoading. */
    public final void cancel()
    {
        showLockedState();
    }

    /**
     * First stage: the agreement pane with the read box unticked and disabled and the agree button
     * disabled, then asks for the agreement on listController, with the reply going to
     * ReportCallback kind 0.
     */
    public final void showLockedState()
    {
        headerLayout.setBackgroundResource(R.drawable.tn_tab_bg0);
        tabLabel1.setTextColor(Color.WHITE);
        tabLabel2.setTextColor(0xFF909090);
        tabLabel3.setTextColor(0xFF909090);
        tabLabel4.setTextColor(0xFF909090);
        agreementSection.root.setVisibility(View.VISIBLE);
        orderSection.root.setVisibility(View.GONE);
        summarySection.root.setVisibility(View.GONE);
        buttonSection.root.setVisibility(View.GONE);
        agreementSection.readCheck.setChecked(false);
        agreementSection.readCheck.setEnabled(false);
        agreementSection.agreeButton.setEnabled(false);
        byte[] bytes = BinaryCodec.writeBytes(new byte[]{1});
        ReportCallback callback = new ReportCallback(this, 0);
        listController.send(bytes, callback);
    }

    /**
     * Submit needs the policy box, the read box, the unlock box and the discount box ticked (the
     * last two only while visible) and pendingAction's pending flag set. Call it again after any
     * of these changes.
     */
    public final void updateSubmitEnabled()
    {
        // The read box's state is kept so the switch check can read it without reaching into the
        // view.
        agreementChecked = orderSection.readCheck.isChecked();
        orderSection.submitButton.setEnabled(orderSection.policyCheck.isChecked()
                && orderSection.readCheck.isChecked()
                && (orderSection.unlockPriceCheck.getVisibility() != View.VISIBLE || orderSection.unlockPriceCheck.isChecked())
                && (orderSection.discountLayout.getVisibility() != View.VISIBLE || orderSection.discountCheck.isChecked())
                && pendingAction.pending);
    }

    /** The order reply's name for dismissProgress. */
    public final void hideProgress()
    {
        dismissProgress();
    }

    /**
     * Does nothing when no dialog was opened or it is already gone, so it can be called from any
     * reply path.
     */
    public final void dismissProgress()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Drops any queued refresh and cancels every request session, so late replies from the old
     * account or page are not handled.
     */
    public final void cancelAll()
    {
        handler.removeCallbacks(refreshTask);
        listController.cancel();
        recordParser.cancel();
        orderParser.cancel();
        orderParserB.cancel();
        listControllerB.cancel();
        orderParserC.cancel();
        listControllerC.cancel();
        orderParserD.cancel();
        errorParser.cancel();
        orderParserE.cancel();
        stockInfoParser.cancel();
        binaryRecordCodec.cancel();
        recordCodec.cancel();
        stockInfoParserB.cancel();
    }

    /** The order amount under the name the form listeners (ActionClickListener6) use. */
    public final double getAmount()
    {
        return getAmountValue();
    }

    /**
     * The order's money value: in amount mode the typed amount; in unit mode the units' share of
     * the holding's value. Negative infinity stands for "no value".
     */
    public final double getAmountValue()
    {
        TaggedItem taggedItem = (TaggedItem) orderSection.fundSpinner.getSelectedItem();
        if (taggedItem == null)
        {
            return Double.NEGATIVE_INFINITY;
        }
        // In amount mode, text that does not parse (including empty) gives negative infinity.
        if (!orderSection.unitRadio.isChecked())
        {
            try
            {
                String tmp = orderSection.orderAmountEdit.getText().toString().replaceAll(",", "");
                return Double.parseDouble(tmp);
            }
            catch (Exception err)
            {
                return Double.NEGATIVE_INFINITY;
            }
        }

        double amount = getInputAmount();
        if (amount != Double.NEGATIVE_INFINITY)
        {
            double exchangeRate = 0.0d;
            double price = 0.0d;
            app.codec.FundHoldingRecord fundTag = taggedItem.fundTag;
            // With settle type "01" the holding's TWD value is used, otherwise its value in the
            // fund currency; both are in millionths.
            if (fundTag.settleType.equals("01"))
            {
                exchangeRate = ((double) fundTag.twdUnitValue) / 1000000.0d;
                price = (double) fundTag.holdingUnits;
            }
            else
            {
                exchangeRate = ((double) fundTag.unitValue) / 1000000.0d;
                price = (double) fundTag.holdingUnits;
            }
            // Units divided by the holding (in millionths), times the holding's value: 50 typed
            // units of a 200-unit holding (200,000,000) valued 5,000 (5,000,000,000) gives 50 /
            // 200 × 5,000 = 1,250, then rounded by the item's currency code.
            amount /= price / 1000000.0d;
            amount = amount * exchangeRate;
            return AppUtils.roundByCode(amount, taggedItem.currencyCode);
        }
        return Double.NEGATIVE_INFINITY;
    }

    /**
     * The unit count for unit mode: the whole holding less reserved units when the min-unit radio
     * is checked, else the typed count. Negative infinity when no fund is selected, in amount
     * mode, or when the text does not parse.
     */
    public final double getInputAmount()
    {
        TaggedItem taggedItem = (TaggedItem) orderSection.fundSpinner.getSelectedItem();
        if (taggedItem == null)
        {
            return Double.NEGATIVE_INFINITY;
        }
        if (!orderSection.unitRadio.isChecked())
        {
            return Double.NEGATIVE_INFINITY;
        }
        else
        {
            if (orderSection.minUnitRadio.isChecked())
            {
                return ((double) (taggedItem.fundTag.holdingUnits - taggedItem.fundTag.reservedUnits)) / 1000000.0d;
            }
            try
            {
                String tmp = orderSection.unitCountEdit.getText().toString().replaceAll(",", "");
                return Double.parseDouble(tmp);
            }
            catch (Exception err)
            {
                return Double.NEGATIVE_INFINITY;
            }
        }
    }

    /**
     * Second stage, the order form; the first time it is shown pendingAction is marked ready and
     * run, and later calls only switch the views.
     */
    public final void showEditState()
    {
        headerLayout.setBackgroundResource(R.drawable.tn_tab_bg1);
        tabLabel1.setTextColor(Color.WHITE);
        tabLabel2.setTextColor(Color.WHITE);
        tabLabel3.setTextColor(0xFF909090);
        tabLabel4.setTextColor(0xFF909090);
        agreementSection.root.setVisibility(View.GONE);
        orderSection.root.setVisibility(View.VISIBLE);
        summarySection.root.setVisibility(View.GONE);
        buttonSection.root.setVisibility(View.GONE);
        if (!pendingAction.ready) {
            pendingAction.ready = true;
            pendingAction.run();
        }
    }

    /** The switch check's name for isFlagged: a target fund whose code is flagged needs the fee account. */
    public final boolean needsFeeAccount(String code)
    {
        return isFlagged(code);
    }

    /** The account spinner's (ScreenSpinnerListener 4) name for bindItem. */
    public final void showRequest(ClientRequestItem item)
    {
        bindItem(item);
    }

    /**
     * Looks up the code among the account holder's entries; the first entry with that code
     * decides, true only when its flag is 'Y'. A missing helper, holder or code gives false.
     */
    public final boolean isFlagged(String code)
    {
        FunctionScreenHelper helper = accountContext;
        if (helper != null)
        {
            app.codec.ReplyListPair holder = (app.codec.ReplyListPair) helper.holder;
            if (holder != null)
            {
                ArrayList entries = holder.entries;
                int size = entries.size();
                for (int i = 0; i < size; i++)
                {
                    app.codec.Token2 item = (app.codec.Token2) entries.get(i);
                    if (item.code.equals(code))
                    {
                        if (item.flag == 'Y')
                        {
                            return true;
                        }
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears the per-account data and puts every form view back to its starting state, then picks
     * the stage and posts refreshTask to reload. reloadConfig true (onAttach) also drops
     * pendingData; false (onLoad, bindItem) keeps it for refreshTask.
     */
    public final void resetForm(boolean reloadConfig)
    {
        if (reloadConfig) {
            pendingData = null;
        }
        accountContext = null;
        tradingHours = null;
        orderDate = null;
        fundInfo = null;
        tradeInfo = null;
        fundList = null;
        exchangeRate = null;
        extraItems.clear();
        // formState and orderRequest are reset together with the fields so their listeners do not
        // act on the old account's data.
        formState.reset();
        orderRequest.reset();

        // The date view starts at today with a CalendarDate tag, while orderDate stays null until
        // a date reply sets it.
        CalendarDate nextTradingDay = new CalendarDate(AppUtils.getAdjustedCalendar());
        orderSection.orderDateText.setText(nextTradingDay.toString());
        orderSection.orderDateText.setTag(nextTradingDay);
        orderSection.currencySpinnerB.setAdapter(emptyAdapter);
        orderSection.infoText.setText(context.activity.getString(R.string.city_area_format, "", "", "", "", "", "", "", ""));
        orderSection.currencySpinnerC.setAdapter(emptyAdapter);
        // The fund spinner is emptied before updateAmountText runs below, so the estimate shows
        // blank rather than the old fund's value.
        orderSection.fundSpinner.setAdapter(emptyAdapter);

        orderSection.buyRadio.setEnabled(true);
        orderSection.buyRadio.setChecked(true);
        orderSection.sellRadio.setEnabled(true);
        orderSection.sellRadio.setChecked(false);
        orderSection.sellPfButton.setEnabled(false);
        // The form restarts in buy, unit mode with the min-unit radio checked; the unit field is
        // disabled and the max-unit button too, because the units then come from the holding.
        orderSection.unitRadio.setChecked(true);
        orderSection.amountRadio.setChecked(false);
        orderSection.byUnitLayout.setVisibility(View.VISIBLE);
        orderSection.byAmountLayout.setVisibility(View.GONE);
        orderSection.minUnitRadio.setChecked(true);
        orderSection.minUnitRadio.setEnabled(true);
        orderSection.useCentsRadio.setChecked(false);
        orderSection.unitCountEdit.setText("");
        orderSection.unitCountEdit.setEnabled(false);
        orderSection.unitCountEdit.clearFocus();
        orderSection.maxUnitButton.setVisibility(View.VISIBLE);
        orderSection.maxUnitButton.setEnabled(false);
        updateAmountText();
        orderSection.orderAmountEdit.setText("");
        orderSection.orderAmountEdit.clearFocus();
        orderSection.periodOptionRadio.setChecked(true);
        orderSection.stopLossOptionRadio.setChecked(false);
        orderSection.cdpRadio.setChecked(false);
        orderSection.cdpNewAccountRadio.setChecked(false);
        orderSection.currencySpinnerD.setAdapter(emptyAdapter);
        orderSection.currencySpinnerE.setAdapter(emptyAdapter);
        orderSection.withdrawStyleText.setText(context.activity.getString(R.string.address_template, "", "", "", "", "", ""));
        orderSection.bankEdit.setText("");
        orderSection.taxText.setVisibility(View.GONE);
        orderSection.currencySpinnerF.setAdapter(emptyAdapter);
        orderSection.currencySpinnerG.setAdapter(emptyAdapter);
        orderSection.taxValueEdit.setText("");
        orderSection.convertCurrencyEdit.setText("");
        orderSection.convertCurrencyEdit.setTag(null);
        orderSection.convertAmountEdit.setText("");
        orderSection.convertAmountEdit.setTag(null);
        // Clearing the conversion and fee-account tags here matters: sendOrder and showResultState
        // read them back.
        orderSection.autoConvertNoticeText.setText(context.activity.getString(R.string.tax_convert_format, "", "", ""));
        orderSection.autoConvertNoticeText.setTag(null);
        orderSection.cdpCertBankEdit.setText("");
        orderSection.cdpCertBankEdit.setTag(null);
        orderSection.cdpUnitPriceEdit.setText("");
        orderSection.cdpUnitPriceEdit.setTag(null);
        orderSection.currencySpinnerI.setAdapter(emptyAdapter);
        orderSection.cdpNoticeText.setText(context.activity.getString(R.string.cdp_pirce_fmt, ""));
        // All four boxes that updateSubmitEnabled checks are unticked, which keeps submit off
        // until they are ticked again.
        orderSection.policyCheck.setChecked(false);
        orderSection.readCheck.setChecked(false);
        orderSection.unlockPriceCheck.setChecked(false);
        orderSection.discountCheck.setChecked(false);
        dirty = false;

        // Clears any leftover focus so the focus listeners on the edits do not act on emptied
        // fields.
        View currentFocus = orderSection.root.getFocusedChild();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        summarySection.securityCodeEdit.setText("");
        Object selectedQuote = AppState.getInstance().selectedQuote;
        if (selectedQuote != null) {
            showEditState();
        } else {
            showLockedState();
        }
        // Any queued refresh is dropped first, so only this one runs.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    /**
     * Fills the three notice lines from the bound account's profile. An account counts as expired
     * when it has no profile, no valid-until date, or one whose text sorts before today's; expired
     * accounts get the second line shown and a placeholder notice.
     */
    public final void updateNoticeText()
    {
        if (currentItem == null) {
            return;
        }
        app.codec.AccountProfile record = (app.codec.AccountProfile) AppState.getInstance().settingsStore.recordMap.get(currentItem.toString());
        boolean isExpiredBuy;
        if (record != null && !record.validUntil.isEmpty()) {
            CalendarDate today = new CalendarDate(AppUtils.getAdjustedCalendar());
            isExpiredBuy = record.validUntil.toString().compareTo(today.toString()) < 0;
        } else {
            isExpiredBuy = true;
        }
        orderSection.line2Text.setVisibility(isExpiredBuy ? View.VISIBLE : View.GONE);

        // With no profile the notice is blank; expired accounts show the placeholder text instead
        // of the profile's notice.
        String noticeText = record != null ? (isExpiredBuy ? context.activity.getString(R.string.notice_halfWidth_space_text) : record.notice) : "";
        orderSection.line1Text.setText(context.activity.getString(R.string.typhoon_notice_format, noticeText));

        String nextNoticeText = record != null ? record.warning : "";
        // The next date is shown only when the profile has one; otherwise both the warning and the
        // date come out blank for a missing profile.
        String nextTimeText = record != null && !record.nextDate.isEmpty() ? record.nextDate.toDisplayString() : "";
        orderSection.line3Text.setText(context.activity.getString(R.string.warn_msg_format, nextNoticeText, nextTimeText));
    }

    /**
     * Shows the estimated value of the unit count: decoded NAV times units, and for settle type
     * "01" also times the fund's rate in millionths in the settle currency. Example: NAV 10.5, 100
     * units, rate 31,500,000 gives 33,075. With no fund the estimate is blank; with no usable
     * units it is zero.
     */
    public final void updateAmountText() {
        TaggedItem fundItem = (TaggedItem) orderSection.fundSpinner.getSelectedItem();
        if (fundItem == null) {
            orderSection.byUnitAmountText.setText(context.activity.getString(R.string.estimate_balance_fmt, ""));
            return;
        }
        double inputAmount = getInputAmount();
        if (inputAmount == Double.NEGATIVE_INFINITY) {
            inputAmount = 0.0;
        }
        app.codec.FundHoldingRecord fundTag = fundItem.fundTag;
        double navPrice = AppUtils.decodePrice(fundTag.navValue, fundTag.navScale);
        if (fundTag.settleType.equals("01")) {
            double rate = fundTag.exchangeRate;
            StringBuilder sb = new StringBuilder().append(fundTag.settleCurrency).append(" ");
            String amountText = TextHelper.appendValue((byte) 1, fundTag.settleCurrency, navPrice * inputAmount * rate / 1E06, sb);
            orderSection.byUnitAmountText.setText(context.activity.getString(R.string.estimate_balance_fmt, amountText));
            return;
        }
        StringBuilder sb = new StringBuilder().append(fundTag.fundCurrency).append(" ");
        String amountText = TextHelper.appendValue((byte) 1, fundTag.fundCurrency, navPrice * inputAmount, sb);
        orderSection.byUnitAmountText.setText(context.activity.getString(R.string.estimate_balance_fmt, amountText));
    }

    /**
     * Opens a fresh progress dialog and returns true; returns false and opens nothing while one is
     * already showing, which callers treat as "busy".
     */
    public final boolean showProgress()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            return false;
        }

        ProgressDialog dialog = new ProgressDialog(context.activity);
        TextHelper.showProgressDialog(dialog, true, false);
        progressDialog = dialog;
        return true;
    }

    @Override
    public final View createView()
    {
        // Inflated without attaching to the container; the superclass decides where the returned
        // view goes.
        View layout = LayoutInflater.from(context.activity).inflate(R.layout.order_fund, container, false);

        headerLayout = layout.findViewById(R.id.tn_container);
        tabLabel1 = layout.findViewById(R.id.textTabTitle1);
        tabLabel2 = layout.findViewById(R.id.textTabTitle2);
        tabLabel3 = layout.findViewById(R.id.textTabTitle3);
        tabLabel4 = layout.findViewById(R.id.textTabTitle4);
        // The header aliases are set only here, so they exist once the view is built.
        headerView = headerLayout;
        headerTitle = tabLabel1;
        headerSubtitle = tabLabel2;
        headerNote = tabLabel3;
        headerExtra = tabLabel4;

        ViewGroup agreementView = layout.findViewById(R.id.fund_order_agreement);
        agreementSection.root = agreementView;
        agreementSection.agreementText = layout.findViewById(R.id.frameAgreementText);
        agreementSection.readCheck = agreementView.findViewById(R.id.buttonRead);
        agreementSection.agreeButton = agreementView.findViewById(R.id.buttonSubmit);
        // The names the read box (CheckChangeListener 0) and the agreement-name reply (DataTask 11) use.
        agreementSection.nameText = agreementSection.agreementText;
        agreementSection.confirmButton = agreementSection.button = agreementSection.agreeButton;
        // The agreement text scrolls inside its own view.
        agreementSection.agreementText.setMovementMethod(new ScrollingMovementMethod());
        // The read box's listener is kind 0, the agree button's ActionClickListener6 kind 10.
        agreementSection.readCheck.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        agreementSection.agreeButton.setOnClickListener(new ActionClickListener6(this, 10));

        ViewGroup formLayout = layout.findViewById(R.id.fund_order_panel);
        orderSection.root = formLayout;
        orderSection.modelSpinner = formLayout.findViewById(R.id.spinnerModel);
        orderSection.line1Text = formLayout.findViewById(R.id.textLine1);
        orderSection.line2Text = formLayout.findViewById(R.id.textLine2);
        orderSection.line3Text = formLayout.findViewById(R.id.textLine3);
        orderSection.orderDateText = formLayout.findViewById(R.id.textOrderDate);
        orderSection.dateHint = formLayout.findViewById(R.id.textOrderDateHint);
        orderSection.currencySpinnerB = formLayout.findViewById(R.id.spinnerCurrencyB);
        orderSection.infoText = formLayout.findViewById(R.id.text01);
        orderSection.currencySpinnerC = formLayout.findViewById(R.id.spinnerCurrencyC);
        orderSection.fundSpinner = formLayout.findViewById(R.id.spinner02);
        orderSection.buyRadio = formLayout.findViewById(R.id.rbBuy);
        orderSection.sellRadio = formLayout.findViewById(R.id.rbSell);
        orderSection.sellPfButton = formLayout.findViewById(R.id.btnSellPF);
        orderSection.unitRadio = formLayout.findViewById(R.id.rbUnit);
        orderSection.amountRadio = formLayout.findViewById(R.id.rbAmount);
        orderSection.byUnitLayout = formLayout.findViewById(R.id.layoutByUnit);
        orderSection.minUnitRadio = formLayout.findViewById(R.id.cbMinUnit);
        orderSection.useCentsRadio = formLayout.findViewById(R.id.cbUseCents);
        orderSection.unitCountEdit = formLayout.findViewById(R.id.editUnitCount);
        orderSection.maxUnitButton = formLayout.findViewById(R.id.btnMaxUnitCount);
        orderSection.byUnitAmountText = formLayout.findViewById(R.id.textByUnitAmount);
        orderSection.byAmountLayout = formLayout.findViewById(R.id.layoutByAmount);
        orderSection.orderAmountEdit = formLayout.findViewById(R.id.editOrderAmount);
        orderSection.byWeightText = formLayout.findViewById(R.id.textByWeight);
        orderSection.cdpRadio = formLayout.findViewById(R.id.rbCdp);
        orderSection.cdpNewAccountRadio = formLayout.findViewById(R.id.rbCdpNewAcc);
        orderSection.currencySpinnerD = formLayout.findViewById(R.id.spinnerCurrencyD);
        orderSection.currencySpinnerE = formLayout.findViewById(R.id.spinnerCurrencyE);
        orderSection.withdrawStyleText = formLayout.findViewById(R.id.textWithdrawStyle);
        ImageButton bankPickBtn = formLayout.findViewById(R.id.btnPickBank);
        orderSection.bankEdit = formLayout.findViewById(R.id.cntBank);
        ImageButton branchPickBtn = formLayout.findViewById(R.id.btnPickBranch);
        orderSection.taxText = formLayout.findViewById(R.id.layoutTax);
        orderSection.currencySpinnerF = formLayout.findViewById(R.id.spinnerCurrencyF);
        TextView taxLabel = formLayout.findViewById(R.id.textTaxUnit);
        orderSection.currencySpinnerG = formLayout.findViewById(R.id.spinnerCurrencyG);
        orderSection.taxValueEdit = formLayout.findViewById(R.id.editTaxValue);
        orderSection.convertLayout = formLayout.findViewById(R.id.layoutConvert);
        orderSection.convertCurrencyEdit = formLayout.findViewById(R.id.cntConvertCurrency);
        orderSection.convertAmountEdit = formLayout.findViewById(R.id.editConvertRate);
        orderSection.autoConvertNoticeText = formLayout.findViewById(R.id.textAutoConvertNotice);
        orderSection.cdpBankLayout = formLayout.findViewById(R.id.layoutCdpBank);
        orderSection.cdpCertBankEdit = formLayout.findViewById(R.id.cntCdpCertBank);
        orderSection.cdpUnitPriceEdit = formLayout.findViewById(R.id.editCdpUnitPrice);
        orderSection.currencySpinnerI = formLayout.findViewById(R.id.spinnerCurrencyI);
        orderSection.cdpNoticeText = formLayout.findViewById(R.id.textCdpNotice);
        orderSection.cdpDetailLayout = formLayout.findViewById(R.id.layoutCdpDetail);
        orderSection.periodOptionRadio = formLayout.findViewById(R.id.rbOptionPeriod);
        orderSection.stopLossOptionRadio = formLayout.findViewById(R.id.rbOptionStopLoss);
        orderSection.promoButton = formLayout.findViewById(R.id.buttonPromo);
        orderSection.policyCheck = formLayout.findViewById(R.id.cbPolicy);
        orderSection.readCheck = formLayout.findViewById(R.id.cbRead);
        orderSection.unlockPriceCheck = formLayout.findViewById(R.id.cbUnlockPrice);
        orderSection.discountLayout = formLayout.findViewById(R.id.layoutDiscount);
        orderSection.discountCheck = formLayout.findViewById(R.id.cbDiscount);
        orderSection.extendButton = formLayout.findViewById(R.id.button_modify_order);
        orderSection.submitButton = formLayout.findViewById(R.id.buttonSubmit);
        orderSection.clearButton = formLayout.findViewById(R.id.buttonClear);
        orderSection.acuTitleText = formLayout.findViewById(R.id.textAcuTitle);
        // ActionClickListener6's names for them: kind 0 toggles units/amount and their layouts,
        // kind 1 the minimum-unit/cents boxes and the unit input, kind 3 the withdrawal options,
        // kind 18 buy/sell (sell enables the holdings button and hides the max-unit button).
        orderSection.checkPrimary = orderSection.unitRadio;
        orderSection.checkSecondary = orderSection.amountRadio;
        orderSection.panelPrimary = orderSection.byUnitLayout;
        orderSection.panelSecondary = orderSection.byAmountLayout;
        orderSection.checkRange = orderSection.minUnitRadio;
        orderSection.checkRangeAlt = orderSection.useCentsRadio;
        orderSection.rangeStart = orderSection.unitCountEdit;
        orderSection.rangeEnd = orderSection.maxUnitButton;
        orderSection.symbolSpinner = orderSection.fundSpinner;
        orderSection.toggleFirst = orderSection.periodOptionRadio;
        orderSection.toggleSecond = orderSection.stopLossOptionRadio;
        orderSection.checkAgree = orderSection.unlockPriceCheck;
        orderSection.checkPartial = orderSection.buyRadio;
        orderSection.checkFixed = orderSection.sellRadio;
        orderSection.extraInput = orderSection.sellPfButton;
        // The switch check's names (app.chart.util.ActionTask 16-20): units/amount mode, the
        // partial-units box, the max-units button that fills the units, the conversion (fx) and
        // fee views whose tags updateConvertFee and sendOrder use, and the payment spinner.
        orderSection.switchTypeSpinner = orderSection.currencySpinnerB;
        orderSection.holdingSpinner = orderSection.fundSpinner;
        orderSection.optionSpinner = orderSection.currencySpinnerG;
        orderSection.paymentSpinner = orderSection.currencySpinnerI;
        orderSection.unitsCheck = orderSection.unitRadio;
        orderSection.cashCheck = orderSection.amountRadio;
        orderSection.partialCheck = orderSection.useCentsRadio;
        orderSection.autoFillCheck = orderSection.minUnitRadio; // 全部 fills the units itself; 部分 leaves them to the user
        orderSection.autoFillButton = orderSection.maxUnitButton;
        orderSection.unitsEdit = orderSection.unitCountEdit;
        orderSection.cashEdit = orderSection.amountEdit = orderSection.orderAmountEdit;
        orderSection.fxAccountView = orderSection.convertCurrencyEdit;
        orderSection.fxAmountView = orderSection.convertAmountEdit;
        orderSection.fxRateView = orderSection.autoConvertNoticeText;
        orderSection.feeAccountView = orderSection.cdpCertBankEdit;
        orderSection.feeAmountView = orderSection.cdpUnitPriceEdit;
        orderSection.agreementCheck = orderSection.readCheck;
        orderSection.extraCheck = orderSection.unlockPriceCheck;
        orderSection.infoText.setText(context.activity.getString(R.string.city_area_format, "", "", "", "", "", "", "", ""));
        orderSection.withdrawStyleText.setText(context.activity.getString(R.string.address_template, "", "", "", "", "", ""));
        orderSection.byUnitAmountText.setText(context.activity.getString(R.string.estimate_balance_fmt, ""));
        orderSection.cdpNoticeText.setText(context.activity.getString(R.string.cdp_pirce_fmt, ""));

        // The model spinner lists AppUtils.getStockItemsStartingWith01; its selection is the
        // profile key sendOrder and bindItem look up.
        ArrayList modelItems = AppUtils.getStockItemsStartingWith01();
        ArrayAdapter modelAdapter = new ArrayAdapter<>(context.activity, android.R.layout.simple_spinner_item, modelItems);
        modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderSection.modelSpinner.setAdapter(modelAdapter);
        // Further names are set up on the form by OrderFormViews itself, after the spinner has its
        // adapter.
        orderSection.nameFundViews();
        orderSection.modelSpinner.setOnItemSelectedListener(new ScreenSpinnerListener(this, 4));
        orderSection.line2Text.setOnClickListener(new ActionClickListener6(this, 17));
        orderSection.currencySpinnerB.setOnItemSelectedListener(new ScreenSpinnerListener(this, 5));
        orderSection.currencySpinnerC.setOnItemSelectedListener(new ScreenSpinnerListener(this, 6));
        orderSection.fundSpinner.setOnItemSelectedListener(new ScreenSpinnerListener(this, 7));

        // Buy and sell share one listener (kind 18), which tells them apart by the clicked view.
        ActionClickListener6 buyListener = new ActionClickListener6(this, 18);
        orderSection.buyRadio.setOnClickListener(buyListener);
        orderSection.sellRadio.setOnClickListener(buyListener);
        orderSection.sellPfButton.setOnClickListener(new ActionClickListener6(this, 19));

        ActionClickListener6 unitTypeListener = new ActionClickListener6(this, 0);
        orderSection.unitRadio.setOnClickListener(unitTypeListener);
        orderSection.amountRadio.setOnClickListener(unitTypeListener);

        ActionClickListener6 minUnitListener = new ActionClickListener6(this, 1);
        orderSection.minUnitRadio.setOnClickListener(minUnitListener);
        orderSection.useCentsRadio.setOnClickListener(minUnitListener);
        // Both numeric edits get the same decimal input and the same range filters (12, 2), and
        // each has its own text watcher and focus listener kind (0 for units, 1 for the amount).
        orderSection.unitCountEdit.setDecimalInputType();
        orderSection.unitCountEdit.setRangeFilters(12, 2);
        orderSection.unitCountEdit.addTextChangedListener(new FieldTextWatcher(this, 0));
        orderSection.unitCountEdit.setOnMyFocusChangeListener(new RefreshOnFocusListener(this, 0));
        orderSection.maxUnitButton.setOnClickListener(new ActionClickListener6(this, 2));
        orderSection.orderAmountEdit.setDecimalInputType();
        orderSection.orderAmountEdit.setRangeFilters(12, 2);
        orderSection.orderAmountEdit.addTextChangedListener(new FieldTextWatcher(this, 1));
        orderSection.orderAmountEdit.setOnMyFocusChangeListener(new RefreshOnFocusListener(this, 1));
        ActionClickListener6 withdrawListener = new ActionClickListener6(this, 3);
        orderSection.periodOptionRadio.setOnClickListener(withdrawListener);
        orderSection.stopLossOptionRadio.setOnClickListener(withdrawListener);
        orderSection.currencySpinnerD.setOnItemSelectedListener(new ScreenSpinnerListener(this, 0));
        orderSection.currencySpinnerE.setOnItemSelectedListener(new ScreenSpinnerListener(this, 1));
        orderSection.currencySpinnerG.setOnItemSelectedListener(new ScreenSpinnerListener(this, 2));
        orderSection.currencySpinnerI.setOnItemSelectedListener(new ScreenSpinnerListener(this, 3));
        orderSection.promoButton.setOnClickListener(new ActionClickListener6(this, 4));
        // The link text is one clickable span (flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) placed
        // into the promo template through TextUtils.expandTemplate; LinkMovementMethod is what
        // makes the span take taps inside the check box.
        ClickSpan promoSpan = new ClickSpan(this, 1);
        SpannableString promoText = new SpannableString(context.activity.getString(R.string.promo_link_text));
        promoText.setSpan(promoSpan, 0, promoText.length(), 33);
        CharSequence promoResult = TextUtils.expandTemplate(context.activity.getString(R.string.promo_read_agree), promoText);
        orderSection.unlockPriceCheck.setText(promoResult);
        orderSection.unlockPriceCheck.setMovementMethod(LinkMovementMethod.getInstance());
        orderSection.unlockPriceCheck.setOnClickListener(new ActionClickListener6(this, 5));
        // One listener (kind 1) serves the four boxes that updateSubmitEnabled reads.
        CheckChangeListener checkListener = new CheckChangeListener(this, 1);
        orderSection.policyCheck.setOnCheckedChangeListener(checkListener);
        orderSection.readCheck.setOnCheckedChangeListener(checkListener);
        orderSection.unlockPriceCheck.setOnCheckedChangeListener(checkListener);
        orderSection.discountCheck.setOnCheckedChangeListener(checkListener);
        orderSection.discountCheck.setText(Html.fromHtml(context.activity.getString(R.string.discount_note)));
        orderSection.extendButton.setOnClickListener(new ActionClickListener6(this, 6));
        // Run once here so submit starts disabled with all boxes unticked, before its click
        // listener is attached.
        updateSubmitEnabled();
        orderSection.submitButton.setOnClickListener(new ActionClickListener6(this, 7));
        orderSection.clearButton.setOnClickListener(new ActionClickListener6(this, 8));
        orderSection.acuTitleText.setOnClickListener(new ActionClickListener6(this, 9));

        ViewGroup summaryLayout = layout.findViewById(R.id.fund_order_summary);
        summarySection.root = summaryLayout;
        // The summary root doubles as its footer under the name other classes read.
        summarySection.footer = summaryLayout;
        summarySection.amountLabelText = summaryLayout.findViewById(R.id.text_order_summary_amount);
        summarySection.amount3Text = summaryLayout.findViewById(R.id.text_order_summary_amount3);
        summarySection.amount4Text = summaryLayout.findViewById(R.id.text_order_summary_amount4);
        summarySection.amount2Text = summaryLayout.findViewById(R.id.text_order_summary_amount2);
        summarySection.keyInfoText = summaryLayout.findViewById(R.id.text_key_info);
        summarySection.dateText = summaryLayout.findViewById(R.id.textOrderDate);
        summarySection.currencyText = summaryLayout.findViewById(R.id.text_order_summary_currency);
        summarySection.stockText = summaryLayout.findViewById(R.id.text_order_summary_stock);
        summarySection.orderAmountText = summaryLayout.findViewById(R.id.text_order_summary_order_amount);
        summarySection.buyOrSellText = summaryLayout.findViewById(R.id.text_order_summary_buyOrSell);
        summarySection.costText = summaryLayout.findViewById(R.id.text_order_summary_cost);
        summarySection.exchangeMarketText = summaryLayout.findViewById(R.id.text_order_summary_exchange_market);
        summarySection.dateTimeText = summaryLayout.findViewById(R.id.text_order_summary_date_time);
        summarySection.withdrawModeText = summaryLayout.findViewById(R.id.text_order_summary_withdraw_mode);
        summarySection.withdrawBankText = summaryLayout.findViewById(R.id.text_order_summary_withdraw_bank);
        summarySection.taxTitleText = summaryLayout.findViewById(R.id.tx_tax_title);
        summarySection.maxAmountText = summaryLayout.findViewById(R.id.tx_order_summary_max_amount);
        summarySection.promoCodeText = summaryLayout.findViewById(R.id.text_order_summary_promo_code);
        summarySection.groupOrderText = summaryLayout.findViewById(R.id.textGroupOrder);
        summarySection.cycleTitleText = summaryLayout.findViewById(R.id.tx_cycle_title);
        summarySection.priceTypeText = summaryLayout.findViewById(R.id.label_price_type);
        summarySection.securityCodeEdit = summaryLayout.findViewById(R.id.edit_security_code);
        summarySection.sendSecurityButton = summaryLayout.findViewById(R.id.button_send_security);
        summarySection.modifyOrderButton = summaryLayout.findViewById(R.id.button_modify_order);
        summarySection.sendNowButton = summaryLayout.findViewById(R.id.button_send_now);
        // The security-code watcher (FieldTextWatcher 2) enables the send button once a code is typed.
        summarySection.spinnerThird = summarySection.sendSecurityButton;
        summarySection.securityCodeEdit.addTextChangedListener(new FieldTextWatcher(this, 2));
        summarySection.sendSecurityButton.setOnClickListener(new ActionClickListener6(this, 11));
        summarySection.modifyOrderButton.setOnClickListener(new ActionClickListener6(this, 12));
        summarySection.sendNowButton.setOnClickListener(new ActionClickListener6(this, 13));

        ViewGroup buttonLayout = layout.findViewById(R.id.fund_order_other_buttons);
        buttonSection.root = buttonLayout;
        buttonSection.titleText = buttonLayout.findViewById(R.id.text_order_other_title);
        buttonSection.title2Text = buttonLayout.findViewById(R.id.text_order_other_title2);
        buttonSection.titleView = buttonSection.titleText;
        buttonSection.messageView = buttonSection.title2Text;
        buttonSection.undoButton = buttonLayout.findViewById(R.id.button_order_other_undo);
        buttonSection.stockButton = buttonLayout.findViewById(R.id.button_order_other_stock);
        buttonSection.fundButton = buttonLayout.findViewById(R.id.button_order_other_fund);
        buttonSection.undoButton.setOnClickListener(new ActionClickListener6(this, 14));
        buttonSection.stockButton.setOnClickListener(new ActionClickListener6(this, 15));
        buttonSection.fundButton.setOnClickListener(new ActionClickListener6(this, 16));

        // The stage is picked last, after every section is built, so showLockedState finds its
        // views and can send its request.
        Object quoteObj = AppState.getInstance().selectedQuote;
        if (quoteObj != null) {
            showEditState();
        } else {
            showLockedState();
        }
        return layout;
    }

    /**
     * Closes any open alert and progress dialog and cancels every session and queued refresh.
     */
    @Override
    public final void refresh() {
        Dialog dialog = this.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        dismissProgress();
        cancelAll();
    }

    /**
     * Keeps pendingData across the reset, unlike onAttach.
     */
    @Override
    public final void onLoad() {
        resetForm(false);
    }

    /**
     * startTask is posted only while the empty hint is not showing.
     */
    @Override
    public final void onStart() {
        if (!emptyHintState.visible) {
            handler.post(startTask);
        }
    }

    @Override
    public final void clearData() {
        cancelAll();
    }

    /**
     * A fresh attach drops any pendingData as well.
     */
    @Override
    public final void onAttach() {
        resetForm(true);
    }

    /**
     * Open events hand in order data and select its account in the model spinner; the spinner's
     * own listener (kind 4) then binds it. The queued refresh is dropped and the event is reported
     * as handled. A KYC change only refreshes the notice lines and is not reported as handled.
     */
    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        if (event == ActionCode.Open1603 || event == ActionCode.Open1603_Weak) {
            OrderUpdate orderData = null;
            if (data != null) {
                orderData = (OrderUpdate) data;
            }
            pendingData = orderData;
            if (pendingData != null) {
                ClientRequestItem targetItem = pendingData.item;
                if (targetItem != null) {
                    // The first spinner item equal to the target account is selected; with no
                    // match the selection stays where it was.
                    int count = orderSection.modelSpinner.getCount();
                    for (int i = 0; i < count; i++) {
                        ClientRequestItem item = (ClientRequestItem) orderSection.modelSpinner.getItemAtPosition(i);
                        if (item.equals(targetItem)) {
                            orderSection.modelSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
            handler.removeCallbacks(refreshTask);
            return true;
        } else if (event == ActionCode.KYCChanged) {
            updateNoticeText();
        }
        return false;
    }
}
