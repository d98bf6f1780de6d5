/*
 * Runs a two-step foreign-currency order screen: a notice panel the user must acknowledge, then
 * the order form, a confirm panel that echoes the order, and a final result panel, with only one
 * of the four visible at a time. Requests go out on loader sessions created once per screen and
 * all cancelled together by cancelLoaders. loadOrder and the bind methods queue UiTaskRunnable
 * work, deferring it in pendingAction while the notice panel is up. From the rate, the quantity
 * and the loaded product and currency info, computeAmounts derives the amounts that updateSummary
 * shows and the order listener sends. The reset in onAttach must run before a new key is stored,
 * as it clears every cached field.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.MyImageButton;
import com.teltanor.component.NumericEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import app.codec.BinaryCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.OrderList;
import app.codec.MarketSnapshot;

/**
 * Extends FunctionScreen, whose handler, host and container fields every method here relies on.
 */
public class ForexOrderScreen extends FunctionScreen {

    /**
     * An adapter over an empty array, set on the second and third spinners to blank them on reset;
     * being a field initializer, it runs after the superclass constructor, so host is already set.
     */
    public final ArrayAdapter spinnerAdapter = new ArrayAdapter<>(host.activity, android.R.layout.simple_spinner_item, new ArrayList[0]);
    public final AgreementPanelHolder noticePanel = new AgreementPanelHolder();
    /** noticePanel under the name the notice-text reply (UiTaskRunnable 24) fills. */
    public final AgreementPanelHolder confirmPanel = noticePanel;
    public final FormViews orderForm = new FormViews();
    /** orderForm under the name the input watchers and the agreement prompt read it by. */
    public final FormViews form = orderForm;
    public final ResultPanel detailPanel = new ResultPanel();
    public final RowViewHolder3 footerPanel = new RowViewHolder3();
    /** The form's message line (forex_message_panel/_text), emptied and hidden by RowHolder.refresh. */
    public final MessageLine binding = new MessageLine();
    /** detailPanel, whose input the order request ends with (OrderScreenClickListener 8). */
    public final ResultPanel remarkForm = detailPanel;
    /**
     * Header strip and its four labels, recoloured by showEmptyState, showResultState and
     * showFormPanel to mark which panel is up.
     */
    public ViewGroup headerView;
    public TextView titleLabel;
    public TextView subtitleLabel;
    public TextView detailLabel;
    public TextView footerLabel;
    /**
     * The client item last bound; bindItem returns early when handed an equal item, and
     * refreshOptions does nothing while it is null.
     */
    public app.records.ViewEvent currentKey;
    public ProgressDialog progressDialog;
    public AlertDialog dialog;
    public app.codec.StockItem product;
    /**
     * Per-order state loaded for the current key; onAttach nulls all of it, and updateSummary and
     * computeAmounts do nothing useful until product and currencyInfo are both set.
     */
    public OrderList pendingOrder;
    /**
     * Supplies the offset and the start and end times isWithinTradingHours checks the clock
     * against; it must be set before that check runs.
     */
    public MarketSnapshot tradingHours;
    public app.codec.CurrencyBalance accountInfo;
    public app.codec.Period quoteData;
    public app.codec.TradeInfo currencyInfo;
    /** The first row of the product quote for the selected currency (UiTaskRunnable 12). */
    public app.codec.NamedItem selected;
    /**
     * Reported by isInteractive; while true, onStop skips its bindSummary(null).
     */
    public boolean active = false;
    /**
     * Key whose load is queued; loadOrder ignores a repeat of it, and onAttach or the
     * Open1700_Tab1 event clears it.
     */
    public com.teltanor.etrade.tw.screen.function.OrderKey pendingKey = null;
    /**
     * Key already requested; loadOrder also ignores a repeat of this one until onAttach clears it.
     */
    public com.teltanor.etrade.tw.screen.function.OrderKey lastRequestKey = null;
    /**
     * An order update to replay: onLoad binds it when set, and the Open1700_Tab1 event uses its
     * account to pick the client.
     */
    public app.stock.OrderUpdate pendingRecord = null;
    /**
     * The latest bind action held back while the notice panel is visible; a newer one overwrites
     * it, so only the last survives.
     */
    public Runnable pendingAction = null;
    /**
     * Each loader is its own request session on this page; the trailing number is its session
     * argument, and several fields below are only aliases of these.
     */
    public final BinaryCodec rateLoader;
    public final ConfirmScreen spreadLoader;
    public final app.codec.PacketCodec balanceLoader;
    public final app.codec.PacketCodec limitLoader;
    public final BinaryCodec tickLoader;
    public final app.codec.PacketCodec marginLoader;
    public final ConfirmScreen settlementLoader;
    public final app.codec.RecordCodec recordCodec;
    public final app.codec.PacketCodec feeLoader;
    public final BinaryCodec bankLoader;
    public final RecordCodec2 orderLoader;
    /** The order send session (recordCodec, as FundOrderPanel and LinkTarget send theirs) and the rate info dialog's (bankLoader). */
    public final app.codec.RecordCodec requestLoader;
    /** settlementLoader, as the note redemption request (app.screen.ActionTask 1) is sent on it. */
    public final ConfirmScreen connection;
    /** The user's trust account (the first TypeTRecord, kept by bindItem), which the note number request goes out on. */
    public app.records.ViewEvent account;
    /** The note number the NoteRdm request sends (app.screen.ActionTask 1): the code of the note looked up
     *  and chosen on the form (UiTaskRunnable's populateOrderForm). */
    public String noteNo = "";
    public final BinaryCodec infoLoader;
    public final app.chart.util.ScreenRef refreshHandler;
    public final ViewUpdater updateRunnable;
    public final ViewUpdater refreshRunnable;
    public final app.codec.RowHolder orderSubmitter;
    public final ViewUpdater timeoutRunnable;
    public final ItemBuilder dataCache;
    /** dataCache under the name the order button's listener reads it by (the pending-key gate). */
    public final ItemBuilder pendingTracker;
    /** dataCache under the name RowHolder 3 (the quote refresh: stop(), then start(3)) reads it by. */
    public final ItemBuilder quoteFeed;
    /** dataCache under the name the currency spinner (SpinnerSelectListener) clears it by when no
     *  currency is picked (onAttach clears it the same way). */
    public final ItemBuilder quotePanel;
    public final PendingAction kycState;
    /**
     * Today's date as the trading-hours check compares it; onAttach resets it to null.
     */
    public com.teltanor.etrade.tw.screen.function.CalendarDate currentDate = null;
    public app.values.BuildDate startLimit = null;
    public app.values.BuildDate endLimit = null;

    /**
     * Every final field must be assigned before createView runs, because createView ends in
     * showEmptyState, which sends on rateLoader, and updateSubmitEnabled reads kycState.
     */
    public ForexOrderScreen(app.pages.BasePage context, ViewGroup container, Object data) {
        super(context, container, data);
        rateLoader = new BinaryCodec(host.activity, host.pageId, 5);
        spreadLoader = new ConfirmScreen(host.activity, host.pageId, 12);
        balanceLoader = new app.codec.PacketCodec(host.activity, host.pageId, 12);
        limitLoader = new app.codec.PacketCodec(host.activity, host.pageId, 13);
        tickLoader = new BinaryCodec(host.activity, host.pageId, 1);
        marginLoader = new app.codec.PacketCodec(host.activity, host.pageId, 3);
        settlementLoader = new ConfirmScreen(host.activity, host.pageId, 3);
        recordCodec = new app.codec.RecordCodec(host.activity, host.pageId, 23);
        feeLoader = new app.codec.PacketCodec(host.activity, host.pageId, 6);
        bankLoader = new BinaryCodec(host.activity, host.pageId, 12);
        orderLoader = new RecordCodec2(host.activity, host.pageId, 17);
        requestLoader = recordCodec;
        connection = settlementLoader;
        infoLoader = bankLoader;
        refreshHandler = new app.chart.util.ScreenRef(this);
        updateRunnable = new ViewUpdater(this, 2);
        refreshRunnable = new ViewUpdater(this, 4);
        orderSubmitter = new app.codec.RowHolder(this, 3);
        timeoutRunnable = new ViewUpdater(this, 5);
        dataCache = new ItemBuilder(16);
        pendingTracker = dataCache;
        quoteFeed = dataCache;
        quotePanel = dataCache;
        kycState = new PendingAction(this, 2);
        // Built last, so the view exists only once all loaders, runnables and state holders do.
        view = createView();
    }

    /**
     * Same setup as the three-argument constructor, for callers with no data to pass to the
     * superclass.
     */
    public ForexOrderScreen(app.pages.BasePage context, ViewGroup container) {
        super(context, container);
        rateLoader = new BinaryCodec(host.activity, host.pageId, 5);
        spreadLoader = new ConfirmScreen(host.activity, host.pageId, 12);
        balanceLoader = new app.codec.PacketCodec(host.activity, host.pageId, 12);
        limitLoader = new app.codec.PacketCodec(host.activity, host.pageId, 13);
        tickLoader = new BinaryCodec(host.activity, host.pageId, 1);
        marginLoader = new app.codec.PacketCodec(host.activity, host.pageId, 3);
        settlementLoader = new ConfirmScreen(host.activity, host.pageId, 3);
        recordCodec = new app.codec.RecordCodec(host.activity, host.pageId, 23);
        feeLoader = new app.codec.PacketCodec(host.activity, host.pageId, 6);
        bankLoader = new BinaryCodec(host.activity, host.pageId, 12);
        orderLoader = new RecordCodec2(host.activity, host.pageId, 17);
        requestLoader = recordCodec;
        connection = settlementLoader;
        infoLoader = bankLoader;
        refreshHandler = new app.chart.util.ScreenRef(this);
        updateRunnable = new ViewUpdater(this, 2);
        refreshRunnable = new ViewUpdater(this, 4);
        orderSubmitter = new app.codec.RowHolder(this, 3);
        timeoutRunnable = new ViewUpdater(this, 5);
        dataCache = new ItemBuilder(16);
        pendingTracker = dataCache;
        quoteFeed = dataCache;
        quotePanel = dataCache;
        kycState = new PendingAction(this, 2);
        view = createView();
    }

    /**
     * Refills the form's summary from the current inputs; it is static so the listener classes can
     * call it with the screen.
     */
    public static void updateSummary(ForexOrderScreen screen) {
        FormViews orderForm1 = screen.orderForm;
        // The selected currency row names the converted-amount label; with nothing selected the
        // name is left blank.
        app.codec.OptionItem item = (app.codec.OptionItem) orderForm1.spinnerThird.getSelectedItem();
        Context activity = screen.host.activity;
        orderForm1.labelY.setText(activity.getString(2131693121, (item != null) ? item.name : ""));

        // Both inputs must be non-empty, since computeAmounts parses them with BigDecimal and an
        // empty string would throw.
        String amountInput = orderForm1.numericFirst.getText().toString();
        String quantityInput = orderForm1.numericSecond.getText().toString();

        // With any input missing or no product or currency info, control falls through to the
        // blank summary at the end.
        if (!amountInput.isEmpty() && !quantityInput.isEmpty() && screen.product != null && screen.currencyInfo != null) {
            // The result array is ordered swap, total, rate, converted and gross; index 4 is not
            // shown here.
            double[] amounts = screen.computeAmounts();
            // The converted total, formatted for the selected currency's code.
            orderForm1.inputThird.setText(app.chart.util.AppUtils.formatValueByCode((byte) 15, item.code, amounts[3]));

            String feeText = text.StringJoiner.formatGroup((byte) 14, screen.product.currency, amounts[0], new StringBuilder().append(app.chart.util.AppUtils.lookupName((byte) 14, screen.product.currency)));
            String netText = text.StringJoiner.formatGroup((byte) 14, screen.product.currency, amounts[1], new StringBuilder().append(app.chart.util.AppUtils.lookupName((byte) 14, screen.product.currency)));
            // The exchange rate has scale 4, and this format prints it padded for that.
            String accountSwapText = app.chart.util.AppConfig.paddedFourOptionalTwoFormat.format(amounts[2]);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String baseMessage = activity.getString(2131693119, feeText, netText, accountSwapText);
            builder.append(baseMessage);
            // When the chosen currency differs from the product's, a note goes on a new line,
            // coloured by a span from the end of the base message, so the newline and note are
            // coloured and the message is not.
            if (!item.code.equalsIgnoreCase(screen.product.currency)) {
                builder.append("\n" + activity.getString(2131693120));
                builder.setSpan(new ForegroundColorSpan(-65536), baseMessage.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            orderForm1.labelZ.setText(builder);
            return;
        }
        // Blanking both the converted amount and the summary stops stale figures staying on screen
        // after an input is cleared.
        orderForm1.inputThird.setText("");
        orderForm1.labelZ.setText(activity.getString(2131693119, "", "", ""));
    }

    /** updateSummary under the name ViewUpdater calls after a limit or summary update. */
    public static void refreshForm(ForexOrderScreen screen) {
        updateSummary(screen);
    }

    /**
     * Two-button dialog whose buttons run PromptClickListener modes 0 and 1 on this screen.
     */
    public static void showExitPrompt(ForexOrderScreen screen) {
        PromptClickListener okListener = new PromptClickListener(screen, 0);
        PromptClickListener cancelListener = new PromptClickListener(screen, 1);
        Context activity = screen.host.activity;
        app.chart.util.AppUtils.showMessageDialog(activity,
                activity.getString(2131690831),
                0,
                activity.getString(2131690830),
                activity.getString(2131690829),
                okListener,
                activity.getString(2131689517),
                cancelListener,
                null);
    }

    /**
     * Same dialog layout as showExitPrompt, with its own texts and listener modes 2 and 3.
     */
    public static void showCancelPrompt(ForexOrderScreen screen) {
        PromptClickListener okListener = new PromptClickListener(screen, 2);
        PromptClickListener cancelListener = new PromptClickListener(screen, 3);
        Context activity = screen.host.activity;
        app.chart.util.AppUtils.showMessageDialog(activity,
                activity.getString(2131690826),
                0,
                activity.getString(2131690825),
                activity.getString(2131690824),
                okListener,
                activity.getString(2131689517),
                cancelListener,
                null);
    }

    /**
     * Returns true only when today is the current trading date, the shifted clock is inside the
     * window and the product's trade date is today; otherwise it shows an error dialog and returns
     * false.
     */
    public static boolean isWithinTradingHours(ForexOrderScreen screen) {
        Calendar current = Calendar.getInstance();
        // The clock is shifted back by timeOffset, and the window's start and end are then set on
        // copies of the shifted day, so all three share one date.
        current.setTimeInMillis(current.getTimeInMillis() - screen.tradingHours.timeOffset);

        // Start and end are the shifted date at the loaded hours, minutes and seconds;
        // milliseconds are kept from now. E.g. 09:00:00 to 16:00:00 with a shifted clock of 10:30
        // is inside, and 16:00:00.500 is after the end.
        Calendar start = (Calendar) current.clone();
        start.set(Calendar.HOUR_OF_DAY, screen.tradingHours.startTime.hour);
        start.set(Calendar.MINUTE, screen.tradingHours.startTime.minute);
        start.set(Calendar.SECOND, screen.tradingHours.startTime.second);

        Calendar end = (Calendar) current.clone();
        end.set(Calendar.HOUR_OF_DAY, screen.tradingHours.endTime.hour);
        end.set(Calendar.MINUTE, screen.tradingHours.endTime.minute);
        end.set(Calendar.SECOND, screen.tradingHours.endTime.second);

        // currentDate must be set before this runs; a shifted date that differs from it counts as
        // outside the window.
        boolean sameDay = screen.currentDate.equals(new com.teltanor.etrade.tw.screen.function.CalendarDate(current));
        Context activity = screen.host.activity;
        String message;

        // Three outcomes: inside on the trade date passes with no message; inside on another trade
        // date gets one message; outside, or not today, gets the message that quotes the window.
        if (sameDay) {
            if (current.compareTo(start) >= 0 && current.compareTo(end) <= 0) {
                // Inside the window but the product trades on another date, so the order is
                // refused with a message that quotes no times.
                if (!screen.product.tradeDate.equals(screen.currentDate)) {
                    new app.values.ChartKey(start);
                    new app.values.ChartKey(end);
                    message = activity.getString(2131693105);
                } else {
                    message = null;
                }
            } else {
                app.values.ChartKey b1 = new app.values.ChartKey(start);
                app.values.ChartKey b2 = new app.values.ChartKey(end);
                message = activity.getString(2131693104, b1.toText(), b2.toText());
            }
        } else {
            // Not today: refused with the same window message as outside hours.
            app.values.ChartKey b1 = new app.values.ChartKey(start);
            app.values.ChartKey b2 = new app.values.ChartKey(end);
            message = activity.getString(2131693104, b1.toText(), b2.toText());
        }

        // Any message means refused; the dialog is shown here so callers only branch on the
        // result.
        if (message != null) {
            app.chart.util.AppUtils.showErrorDialog(activity, null, message, null);
            return false;
        }
        return true;
    }

    /**
     * Same panel switch and colours as showResultState, but without starting the pending KYC
     * action; used to return from the confirm panel.
     */
    public static void showFormPanel(ForexOrderScreen screen) {
        screen.headerView.setBackgroundResource(2131230956);
        screen.titleLabel.setTextColor(-1);
        screen.subtitleLabel.setTextColor(-1);
        screen.detailLabel.setTextColor(-7303024);
        screen.footerLabel.setTextColor(-7303024);
        screen.noticePanel.container.setVisibility(View.GONE);
        screen.orderForm.rootView.setVisibility(View.VISIBLE);
        screen.detailPanel.container.setVisibility(View.GONE);
        screen.footerPanel.container.setVisibility(View.GONE);
    }

    /** loadOrder under the name UiTaskRunnable 22/23 call (the cached key, or a pending record's product). */
    public static void loadRequest(ForexOrderScreen screen, app.stock.StockInfo key, app.stock.OrderUpdate record) {
        loadOrder(screen, key instanceof com.teltanor.etrade.tw.screen.function.OrderKey
                ? (com.teltanor.etrade.tw.screen.function.OrderKey) key
                : new com.teltanor.etrade.tw.screen.function.OrderKey(key.market, key.code, key.name), record);
    }

    // Starts loading a new order unless the notice panel is shown or the key is already pending or requested.
    public static void loadOrder(ForexOrderScreen screen, com.teltanor.etrade.tw.screen.function.OrderKey key, app.stock.OrderUpdate record) {
        if (screen.noticePanel.container.getVisibility() != View.VISIBLE) {
            com.teltanor.etrade.tw.screen.function.OrderKey pending = screen.pendingKey;
            if (pending == null || !pending.equals(key)) {
                com.teltanor.etrade.tw.screen.function.OrderKey lastKey = screen.lastRequestKey;
                if (lastKey == null || !lastKey.equals(key)) {
                    // onAttach wipes the form and every cached key and record, so the new key and
                    // record are stored only after it.
                    screen.onAttach();
                    screen.pendingKey = key;
                    screen.pendingRecord = record;
                    Handler handler = screen.handler;
                    ViewUpdater refresh = screen.refreshRunnable;
                    // Removing before posting keeps at most one refresh queued, so quick repeated
                    // loads run it once.
                    handler.removeCallbacks(refresh);
                    handler.post(refresh);
                }
            }
        }
    }

    @Override
    public final View createView() {
        final FormViews orderForm = this.orderForm;
        // Inflates without attaching to the container; the caller places the returned view.
        View contentView = LayoutInflater.from(host.activity).inflate(2131493004, container, false);
        binding.messagePanel = (ViewGroup) contentView.findViewById(com.teltanor.etrade.tw.R.id.forex_message_panel);
        binding.messageText = (TextView) contentView.findViewById(com.teltanor.etrade.tw.R.id.forex_message_text);

        headerView = (ViewGroup) contentView.findViewById(2131296888);
        titleLabel = (TextView) contentView.findViewById(2131297717);
        subtitleLabel = (TextView) contentView.findViewById(2131297718);
        detailLabel = (TextView) contentView.findViewById(2131297719);
        footerLabel = (TextView) contentView.findViewById(2131297720);

        ViewGroup noticeContainer = (ViewGroup) contentView.findViewById(2131296889);
        // The notice panel's container is stored under both names its readers use.
        noticePanel.container = noticePanel.rootLayout = noticeContainer;
        noticePanel.label = (TextView) contentView.findViewById(2131297346);
        noticePanel.checkBox = (CheckBox) noticePanel.container.findViewById(2131296495);
        noticePanel.button = (Button) noticePanel.container.findViewById(2131296419);
        noticePanel.label.setMovementMethod(new ScrollingMovementMethod());
        // The notice-text reply (UiTaskRunnable 24) writes the label and then enables the checkbox.
        noticePanel.nameText = noticePanel.label;
        noticePanel.confirmButton = noticePanel.checkBox;

        // The notice checkbox and its button get their own listener modes; showEmptyState resets
        // both to off and disabled.
        noticePanel.checkBox.setOnCheckedChangeListener(new ToggleCheckListener(this, 0));
        noticePanel.button.setOnClickListener(new OrderScreenClickListener(this, 10));

        FormViews form = orderForm;
        form.rootView = (ViewGroup) contentView.findViewById(2131296890);
        form.spinnerFirst = (Spinner) form.rootView.findViewById(2131297119);
        form.labelC = (TextView) form.rootView.findViewById(2131297786);
        form.labelD = (TextView) form.rootView.findViewById(2131297787);
        form.labelE = (TextView) form.rootView.findViewById(2131297788);
        form.labelF = (TextView) form.rootView.findViewById(2131297790);
        form.spinnerSecond = (Spinner) form.rootView.findViewById(2131297128);
        form.inputFirst = (EditText) form.rootView.findViewById(2131296665);
        form.labelI = (TextView) form.rootView.findViewById(2131297455);
        form.inputSecond = (EditText) form.rootView.findViewById(2131296667);
        form.imageButtonSecond = (ImageButton) form.rootView.findViewById(2131296715);
        form.labelL = (TextView) form.rootView.findViewById(2131297701);
        form.radioFirst = (RadioButton) form.rootView.findViewById(2131297025);
        form.radioSecond = (RadioButton) form.rootView.findViewById(2131297026);
        form.numericFirst = (NumericEditText) form.rootView.findViewById(2131296659);
        form.labelP = (TextView) form.rootView.findViewById(2131297618);
        form.labelQ = (TextView) form.rootView.findViewById(2131297450);
        form.numericSecond = (NumericEditText) form.rootView.findViewById(2131296658);
        form.labelS = (TextView) form.rootView.findViewById(2131297764);
        form.labelT = (TextView) form.rootView.findViewById(2131297449);
        form.spinnerThird = (Spinner) form.rootView.findViewById(2131297130);
        form.spinnerFourth = (Spinner) form.rootView.findViewById(2131297131);
        // The same views under the names the order listener (OrderScreenClickListener 8) reads.
        form.productSpinner = form.spinnerFirst;
        form.primaryOption = form.radioFirst;
        form.currencySpinner = form.spinnerThird;
        form.orderPrice = form.numericFirst;
        form.money = form.numericSecond;
        form.orderTypeSpinner = form.spinnerFourth;
        form.labelW = (TextView) form.rootView.findViewById(2131297456);
        form.inputThird = (EditText) form.rootView.findViewById(2131296670);
        form.labelY = (TextView) form.rootView.findViewById(2131297766);
        form.labelZ = (TextView) form.rootView.findViewById(2131297457);
        form.rowLayoutA = (LinearLayout) form.rootView.findViewById(2131296784);
        form.rowLayoutB = (LinearLayout) form.rootView.findViewById(2131296783);
        form.checkFirst = (CheckBox) form.rootView.findViewById(2131296498);
        form.checkSecond = (CheckBox) form.rootView.findViewById(2131296497);
        form.bandCheck = (CheckBox) form.rootView.findViewById(com.teltanor.etrade.tw.R.id.forex_band_check);
        // The two agreement boxes under the names CheckBoxDialogListener ticks them by.
        form.primaryCheckBox = form.checkFirst;
        form.secondaryCheckBox = form.checkSecond;
        // The names ActionTask checks the order by: the rate (3 decimals), the quantity
        // (2 decimals), the currency and settlement rows and the two agreement boxes.
        form.priceEdit = form.numericFirst;
        form.amountEdit = form.numericSecond;
        form.optionSpinner = form.spinnerThird;
        form.typeSpinner = form.spinnerFourth;
        form.startCheck = form.checkFirst;
        form.endCheck = form.checkSecond;
        form.rootLayout = form.rootView;
        form.dateText = form.labelF;
        form.limitLabel = form.labelW;
        form.tradeTypeSpinner = form.spinnerFourth;
        form.buttonFirst = (Button) form.rootView.findViewById(2131296428);
        form.buttonSecond = (Button) form.rootView.findViewById(2131296419);
        form.buttonThird = (Button) form.rootView.findViewById(2131296440);
        form.labelJ = (TextView) form.rootView.findViewById(2131297461);
        form.imageButtonFirst = (ImageButton) form.rootView.findViewById(2131296723);
        form.myImageButton = (MyImageButton) form.rootView.findViewById(2131296720);

        // The date line starts at today's adjusted date; the tag keeps the date object for code
        // that reads it back.
        com.teltanor.etrade.tw.screen.function.CalendarDate today = new com.teltanor.etrade.tw.screen.function.CalendarDate(app.chart.util.AppUtils.getAdjustedCalendar());
        form.labelF.setText(today.toString());
        form.labelF.setTag(today);
        // Each summary label starts as its template with empty arguments, so the captions show
        // with no values.
        form.labelI.setText(host.activity.getString(2131693135, "", "", "", "", "", "", ""));
        form.labelQ.setText(host.activity.getString(2131693137, ""));
        form.labelS.setText(host.activity.getString(2131693123, ""));
        form.labelT.setText(host.activity.getString(2131693122, "", "", "", ""));
        form.labelW.setText(host.activity.getString(2131690834, ""));
        form.labelY.setText(host.activity.getString(2131693121, ""));
        form.labelZ.setText(host.activity.getString(2131693119, "", "", ""));

        // The client spinner lists the accounts AppUtils returns, and its listener (mode 2) binds
        // the chosen client.
        ArrayList accounts = app.chart.util.AppUtils.getStockItemsStartingWith01();
        ArrayAdapter adapter = new ArrayAdapter<>(host.activity, android.R.layout.simple_spinner_item, accounts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        form.spinnerFirst.setAdapter(adapter);
        form.spinnerFirst.setOnItemSelectedListener(new SpinnerSelectListener(this, 2));

        form.labelD.setOnClickListener(new OrderScreenClickListener(this, 14));
        form.inputFirst.setOnClickListener(new OrderScreenClickListener(this, 15));

        // The radio buttons are set only by code, as onAttach does, never by a tap.
        form.radioFirst.setClickable(false);
        form.radioSecond.setClickable(false);

        // Rate input: up to 8 integer and 3 decimal digits; typing and losing focus both go to one
        // ViewUpdater (mode 6), so either refreshes the summary.
        form.numericFirst.setDecimalInputType();
        form.numericFirst.setRangeFilters(8, 3);
        ViewUpdater amountUpdater = new ViewUpdater(this, 6);
        app.list.MaskTextWatcher amountWatcher = new app.list.MaskTextWatcher(this, amountUpdater, 4);
        form.numericFirst.addTextChangedListener(amountWatcher);
        FocusHandler amountFocus = new FocusHandler(this, amountUpdater, 1);
        form.numericFirst.setOnMyFocusChangeListener(amountFocus);
        form.labelP.setOnClickListener(new OrderScreenClickListener(this, 16));

        form.numericSecond.setDecimalInputType();
        form.numericSecond.setRangeFilters(10, 2);
        // Quantity input: 10 integer and 2 decimal digits, with its own updater (mode 0) shared by
        // watcher and focus handler.
        ViewUpdater quantityUpdater = new ViewUpdater(this, 0);
        app.list.MaskTextWatcher quantityWatcher = new app.list.MaskTextWatcher(this, quantityUpdater, 3);
        form.numericSecond.addTextChangedListener(quantityWatcher);
        FocusHandler quantityFocus = new FocusHandler(this, quantityUpdater, 0);
        form.numericSecond.setOnMyFocusChangeListener(quantityFocus);

        form.spinnerThird.setOnItemSelectedListener(new SpinnerSelectListener(this, 0));
        form.spinnerFourth.setOnItemSelectedListener(new SpinnerSelectListener(this, 1));

        form.imageButtonSecond.setOnClickListener(new OrderScreenClickListener(this, 0));

        // The clickable span covers the whole link text, which expandTemplate puts in place of the
        // template's placeholder.
        UnderlineClickSpan tradeRegionSpan = new UnderlineClickSpan(this, 0);
        SpannableString tradeRegionText = new SpannableString(host.activity.getString(2131690832));
        tradeRegionText.setSpan(tradeRegionSpan, 0, tradeRegionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence expandedRegion = TextUtils.expandTemplate(host.activity.getString(2131690833),
                tradeRegionText);
        form.checkFirst.setText(expandedRegion);
        // LinkMovementMethod makes the span clickable; the checkbox's own click listener (mode 1)
        // also runs.
        form.checkFirst.setMovementMethod(LinkMovementMethod.getInstance());
        form.checkFirst.setOnClickListener(new OrderScreenClickListener(this, 1));

        UnderlineClickSpan agreementSpan = new UnderlineClickSpan(this, 1);
        SpannableString agreementText = new SpannableString(host.activity.getString(2131690827));
        agreementText.setSpan(agreementSpan, 0, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharSequence expandedAgreement = TextUtils.expandTemplate(host.activity.getString(2131690828),
                agreementText);
        form.checkSecond.setText(expandedAgreement);
        form.checkSecond.setMovementMethod(LinkMovementMethod.getInstance());
        form.checkSecond.setOnClickListener(new OrderScreenClickListener(this, 2));

        // One listener instance for both agreement boxes; the submit state depends on both of
        // them.
        ToggleCheckListener checkListener = new ToggleCheckListener(this, 1);
        form.checkFirst.setOnCheckedChangeListener(checkListener);
        form.checkSecond.setOnCheckedChangeListener(checkListener);

        form.buttonFirst.setOnClickListener(new OrderScreenClickListener(this, 3));
        // Sets the submit button's initial state now that the boxes and their listeners exist.
        updateSubmitEnabled();

        form.buttonSecond.setOnClickListener(new OrderScreenClickListener(this, 4));
        form.buttonThird.setOnClickListener(new OrderScreenClickListener(this, 5));

        form.labelJ.setOnClickListener(new OrderScreenClickListener(this, 6));
        form.imageButtonFirst.setOnClickListener(new OrderScreenClickListener(this, 7));
        form.myImageButton.setOnStateChangedListener(new ResultCallbackHandler(this, 0));

        ViewGroup detailContainer = (ViewGroup) contentView.findViewById(2131296891);
        detailPanel.container = detailContainer;
        detailPanel.titleView = (TextView) detailContainer.findViewById(2131297535);
        detailPanel.labelC = (TextView) detailPanel.container.findViewById(2131297554);
        detailPanel.labelD = (TextView) detailPanel.container.findViewById(2131297570);
        detailPanel.labelE = (TextView) detailPanel.container.findViewById(2131297585);
        detailPanel.labelF = (TextView) detailPanel.container.findViewById(2131297587);
        detailPanel.labelG = (TextView) detailPanel.container.findViewById(2131297589);
        detailPanel.labelH = (TextView) detailPanel.container.findViewById(2131297590);
        detailPanel.labelI = (TextView) detailPanel.container.findViewById(2131297591);
        detailPanel.labelJ = (TextView) detailPanel.container.findViewById(2131297593);
        detailPanel.labelK = (TextView) detailPanel.container.findViewById(2131297536);
        detailPanel.labelL = (TextView) detailPanel.container.findViewById(2131297539);
        detailPanel.labelM = (TextView) detailPanel.container.findViewById(2131297541);
        detailPanel.labelN = (TextView) detailPanel.container.findViewById(2131297542);
        detailPanel.labelO = (TextView) detailPanel.container.findViewById(2131297769);
        detailPanel.labelP = (TextView) detailPanel.container.findViewById(2131297790);
        detailPanel.labelQ = (TextView) detailPanel.container.findViewById(2131297821);
        detailPanel.labelR = (TextView) detailPanel.container.findViewById(2131297837);
        detailPanel.labelS = (TextView) detailPanel.container.findViewById(2131297838);
        detailPanel.labelT = (TextView) detailPanel.container.findViewById(2131297839);
        detailPanel.labelU = (TextView) detailPanel.container.findViewById(2131297842);
        detailPanel.labelV = (TextView) detailPanel.container.findViewById(2131297845);
        detailPanel.labelW = (TextView) detailPanel.container.findViewById(2131297848);
        detailPanel.labelX = (TextView) detailPanel.container.findViewById(2131297770);
        detailPanel.labelY = (TextView) detailPanel.container.findViewById(2131297773);
        detailPanel.labelZ = (TextView) detailPanel.container.findViewById(2131297775);
        detailPanel.labelA = (TextView) detailPanel.container.findViewById(2131297776);
        // The confirm page (ViewUpdater 3) reads the panel as rootView and its 26 rows as 13 captions (labelA-labelM,
        // the title view its labelB) each with its value (valueA-valueM: the rows bound as labelN-labelZ).
        detailPanel.rootView = detailPanel.rootLayout = detailContainer;
        detailPanel.labelB = detailPanel.titleView;
        detailPanel.valueA = detailPanel.labelN; detailPanel.valueB = detailPanel.labelO; detailPanel.valueC = detailPanel.labelP;
        detailPanel.valueD = detailPanel.labelQ; detailPanel.valueE = detailPanel.labelR; detailPanel.valueF = detailPanel.labelS;
        detailPanel.valueG = detailPanel.labelT; detailPanel.valueH = detailPanel.labelU; detailPanel.valueI = detailPanel.labelV;
        detailPanel.valueJ = detailPanel.labelW; detailPanel.valueK = detailPanel.labelX; detailPanel.valueL = detailPanel.labelY;
        detailPanel.valueM = detailPanel.labelZ;
        detailPanel.inputField = (EditText) detailPanel.container.findViewById(2131296642);
        detailPanel.remarkInput = detailPanel.inputField;
        detailPanel.confirmButton = (Button) detailPanel.container.findViewById(2131296453);
        detailPanel.cancelButton = (Button) detailPanel.container.findViewById(2131296428);
        detailPanel.closeButton = (Button) detailPanel.container.findViewById(2131296356);

        // The remark input on the confirm panel is watched by a DispatchingTextWatcher with mode
        // 16.
        detailPanel.inputField.addTextChangedListener(new app.autocomplete.DispatchingTextWatcher(16, this));
        detailPanel.confirmButton.setOnClickListener(new OrderScreenClickListener(this, 8));
        detailPanel.cancelButton.setOnClickListener(new OrderScreenClickListener(this, 9));
        detailPanel.closeButton.setOnClickListener(new OrderScreenClickListener(this, 11));

        ViewGroup footer = (ViewGroup) contentView.findViewById(2131296892);
        footerPanel.container = footer;
        footerPanel.titleView = (TextView) footer.findViewById(2131297646);
        footerPanel.valueView = (TextView) footerPanel.container.findViewById(2131297644);
        footerPanel.confirmButton = (Button) footerPanel.container.findViewById(2131296367);
        footerPanel.cancelButton = (Button) footerPanel.container.findViewById(2131296464);
        footerPanel.confirmButton.setOnClickListener(new OrderScreenClickListener(this, 12));
        footerPanel.cancelButton.setOnClickListener(new OrderScreenClickListener(this, 13));

        // The screen opens on the notice panel, which also sends the notice request.
        showEmptyState();
        return contentView;
    }

    @Override
    public final void refresh() {
        // Closes any open dialog and progress spinner, then cancels in-flight requests so no late
        // reply updates the screen.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dismissProgress();
        cancelLoaders();
    }

    @Override
    public final void onStart() {
        // Posts the update only when the refresh handler is not already running, so starts do not
        // stack.
        if (refreshHandler.running) return;
        handler.post(updateRunnable);
    }

    @Override
    public final void onStop() {
        // An active screen keeps its state; otherwise the summary is rebound with no key.
        if (active) return;
        bindSummary(null);
    }

    @Override
    public final boolean isInteractive() {
        return active;
    }

    @Override
    public final void onLoad() {
        // A stored order update takes priority over a plain summary rebind.
        if (pendingRecord != null) {
            bindData(pendingRecord);
        } else {
            bindSummary(null);
        }
    }

    @Override
    public final void clearData() {
        // Only cancels requests; the cached fields stay until onAttach.
        cancelLoaders();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onAttach() {
        FormViews form = this.orderForm;
        // Every cached key, record and loaded datum goes back to null, so later binds start from
        // nothing.
        pendingKey = null;
        lastRequestKey = null;
        pendingRecord = null;
        product = null;
        pendingOrder = null;
        tradingHours = null;
        currentDate = null;
        accountInfo = null;
        quoteData = null;
        currencyInfo = null;

        // The submitter's owner is this screen, so its timeout callback and cache are cleared
        // through it before the holder's own fields are reset and its state set to 2.
        app.codec.RowHolder holder = orderSubmitter;
        ForexOrderScreen owner = (ForexOrderScreen) holder.owner;
        owner.handler.removeCallbacks(owner.timeoutRunnable);
        owner.dataCache.clear();
        holder.code = null;
        holder.extra = holder.name = null;
        holder.status = -1;
        holder.setState((byte) 2);

        com.teltanor.etrade.tw.screen.function.CalendarDate today = new com.teltanor.etrade.tw.screen.function.CalendarDate(app.chart.util.AppUtils.getAdjustedCalendar());
        form.labelF.setText(today.toString());
        form.labelF.setTag(today);
        // Both spinners get the empty adapter, so no product or currency stays selected.
        form.spinnerSecond.setAdapter(spinnerAdapter);
        form.inputFirst.setText("");
        form.labelI.setText(host.activity.getString(2131693135, "", "", "", "", "", "", ""));
        form.inputSecond.setText("");
        form.labelL.setVisibility(View.GONE);
        form.radioFirst.setChecked(false);
        // The second option starts checked and the rate input disabled until a load turns them
        // back.
        form.radioSecond.setChecked(true);
        form.numericFirst.setEnabled(false);
        form.numericFirst.setText("");
        form.labelQ.setText(host.activity.getString(2131693137, ""));
        form.numericSecond.setText("");
        form.labelS.setText(host.activity.getString(2131693123, ""));
        form.labelT.setText(host.activity.getString(2131693122, "", "", "", ""));
        form.spinnerThird.setAdapter(spinnerAdapter);
        // Runs with the currency spinner empty, so the settlement list holds only the fallback row
        // when the client has a record, and nothing when not.
        refreshOptions();
        form.inputThird.setText("");
        form.labelY.setText(host.activity.getString(2131693121, ""));
        form.labelZ.setText(host.activity.getString(2131693119, "", "", ""));
        form.checkFirst.setChecked(false);
        form.checkSecond.setChecked(false);

        // Clearing focus stops a focused input's focus handler from firing later on the reset
        // values.
        View focused = form.rootView.getFocusedChild();
        if (focused != null) {
            focused.clearFocus();
        }

        detailPanel.inputField.setText("");

        // With a selected account the form is shown, otherwise the notice panel, which also
        // re-requests the notice.
        if (app.chart.util.AppState.getInstance().selectedAccount != null) {
            showResultState();
        } else {
            showEmptyState();
        }
    }

    /** bindItem under the name the client spinner's listener calls. */
    public final void selectClient(app.records.ClientRequestItem item) {
        bindItem(item);
    }

    @Override
    public final void bindItem(app.records.ViewEvent item) {
        // Rebinding the same item does nothing, so repeated spinner events do not reset the form.
        if (currentKey != null && this.currentKey.equals(item)) return;
        if (app.chart.util.AppState.getInstance().selectedAccount != null) {
            showResultState();
        } else {
            showEmptyState();
        }
        currentKey = item;
        // The first fund account, or null when there are none.
        java.util.ArrayList trusts = app.chart.util.AppUtils.getFundAccounts();
        account = trusts.isEmpty() ? null : (app.records.ViewEvent) trusts.get(0);

        app.records.ClientRequestItem info = (app.records.ClientRequestItem) item;
        PendingAction state = this.kycState;
        // The KYC action runs only when the target changes to a new non-null client; a null item
        // just clears the target.
        if (info == null) {
            state.target = null;
        } else if (!info.equals(state.target)) {
            state.target = info;
            state.run();
        }

        // The client's profile is looked up by the item's text; no item or no entry leaves it
        // null.
        app.codec.AccountProfile record = item != null ? (app.codec.AccountProfile) app.chart.util.AppState.getInstance().settingsStore.entries.get(item.toString()) : null;

        // Expired unless a profile has a non-empty expiry; the dates are compared as text, so an
        // expiry equal to today still counts as valid.
        boolean expired = true;
        if (record != null && !record.expiryDate.isEmpty()) {
            com.teltanor.etrade.tw.screen.function.CalendarDate today = new com.teltanor.etrade.tw.screen.function.CalendarDate(app.chart.util.AppUtils.getAdjustedCalendar());
            if (record.expiryDate.toString().compareTo(today.toString()) >= 0) {
                expired = false;
            } else {
                expired = true;
            }
        }

        FormViews form = this.orderForm;
        // The prompt label is shown only for an expired or missing profile.
        form.labelD.setVisibility(expired ? View.VISIBLE : View.GONE);

        // No profile gives an empty value; expired gives the expiry text; otherwise the KYC level.
        String expiredMsg = record != null
                ? (expired ? host.activity.getString(2131689927) : record.kycLevel)
                : "";
        form.labelC.setText(host.activity.getString(2131690729, expiredMsg));

        refreshOptions();
        // The agreement box follows the profile of the client spinner's selected entry, which can
        // differ from the item just bound.
        app.records.ClientRequestItem selected = (app.records.ClientRequestItem) form.spinnerFirst.getSelectedItem();
        app.codec.AccountProfile selectedRecord = (app.codec.AccountProfile) app.chart.util.AppState.getInstance().settingsStore.entries.get(selected.toString());
        // Only a flag of 'Y' shows the first agreement box; a hidden box does not block submit.
        if (selectedRecord != null && selectedRecord.agreementFlag == 'Y') {
            form.checkFirst.setVisibility(View.VISIBLE);
        } else {
            form.checkFirst.setVisibility(View.GONE);
        }

        // Both run after the box's visibility changes, since the section and the submit state
        // depend on it.
        updateSectionVisibility();
        updateSubmitEnabled();
    }

    @Override
    public final void bindSummary(com.teltanor.etrade.tw.screen.function.OrderKey key) {
        // Mode 22 with the key; while the notice panel is up it is stored to run later instead of
        // now.
        Runnable action = new UiTaskRunnable(this, key, 22);
        if (noticePanel.container.getVisibility() == View.VISIBLE) {
            pendingAction = action;
        } else {
            action.run();
        }
    }

    @Override
    public final void bindData(Object data) {
        // Anything that is not an OrderUpdate, null included, is ignored.
        if (data == null || !(data instanceof app.stock.OrderUpdate)) return;
        Runnable action = new UiTaskRunnable(this, data, 23);
        if (noticePanel.container.getVisibility() == View.VISIBLE) {
            pendingAction = action;
        } else {
            action.run();
        }
    }

    /**
     * The outer row is shown only while at least one child of the inner row is visible; with no
     * children it is hidden.
     */
    public final void updateSectionVisibility() {
        FormViews form = this.orderForm;
        boolean hasVisible = false;
        int count = form.rowLayoutB.getChildCount();
        for (int i = 0; i < count; i++) {
            if (form.rowLayoutB.getChildAt(i).getVisibility() == View.VISIBLE) {
                hasVisible = true;
                break;
            }
        }
        form.rowLayoutA.setVisibility(hasVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches to the notice panel, locks its checkbox and button until the notice text arrives,
     * and requests it.
     */
    public final void showEmptyState() {
        headerView.setBackgroundResource(2131230955);
        titleLabel.setTextColor(-1);
        subtitleLabel.setTextColor(-7303024);
        detailLabel.setTextColor(-7303024);
        footerLabel.setTextColor(-7303024);

        noticePanel.container.setVisibility(View.VISIBLE);
        orderForm.rootView.setVisibility(View.GONE);
        detailPanel.container.setVisibility(View.GONE);
        footerPanel.container.setVisibility(View.GONE);

        // Unchecked and disabled until the notice reply enables the checkbox.
        noticePanel.checkBox.setChecked(false);
        noticePanel.checkBox.setEnabled(false);
        noticePanel.button.setEnabled(false);

        // A one-byte request sent on rateLoader; the reply goes to ResultCallbackHandler mode 2.
        byte[] request = BinaryCodec.writeBytes(new byte[]{4});
        ResultCallbackHandler callback = new ResultCallbackHandler(this, 2);
        rateLoader.send(request, callback);
    }

    /**
     * Enables the order button only when each visible agreement box is ticked and the KYC state
     * reports pending.
     */
    public final void updateSubmitEnabled() {
        FormViews form = this.orderForm;
        // A hidden box counts as agreed, so one not offered to this client never blocks the order.
        boolean firstOk = form.checkFirst.getVisibility() != View.VISIBLE || form.checkFirst.isChecked();
        boolean secondOk = form.checkSecond.getVisibility() != View.VISIBLE || form.checkSecond.isChecked();
        // Non-short-circuit and on booleans gives the same result as &&; all three must hold.
        boolean enabled = firstOk & secondOk & this.kycState.pending;
        form.buttonSecond.setEnabled(enabled);
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Cancels all eleven distinct sessions; the alias fields point at these same objects, so they
     * are covered too.
     */
    public final void cancelLoaders() {
        rateLoader.cancel();
        spreadLoader.cancel();
        balanceLoader.cancel();
        limitLoader.cancel();
        tickLoader.cancel();
        marginLoader.cancel();
        settlementLoader.cancel();
        recordCodec.cancel();
        feeLoader.cancel();
        bankLoader.cancel();
        orderLoader.cancel();
    }

    /** computeAmounts under the name the order listener reads the rates by. */
    public final double[] getValues() {
        return computeAmounts();
    }

    /**
     * Same array as computeAmounts, ordered swap, total, rate, converted, gross.
     */
    public final double[] computeRates() {
        return computeAmounts();
    }

    /** The form's back button (OrderScreenClickListener 3): the notice panel again, as showEmptyState. */
    public final void resetOrderForm() {
        showEmptyState();
    }

    /** The confirm panel's back button (OrderScreenClickListener 9): the order form again. */
    public static void handleExtraAction(ForexOrderScreen screen) {
        showFormPanel(screen);
    }

    /**
     * After the notice is acknowledged (OrderScreenClickListener 10): the order form in the notice's place, as
     * bindItem shows it once the agreement time is set, with today's adjusted date on the date line again.
     */
    public final void updateTimeDisplay() {
        com.teltanor.etrade.tw.screen.function.CalendarDate today = new com.teltanor.etrade.tw.screen.function.CalendarDate(app.chart.util.AppUtils.getAdjustedCalendar());
        form.labelF.setText(today.toString());
        form.labelF.setTag(today);
        showResultState();
    }

    /**
     * Works in BigDecimal so that each amount is rounded once, at the scale of its currency.
     */
    public final double[] computeAmounts() {
        // Returns null until both product and currency info are loaded; callers check this before
        // reading the array.
        if (product == null || currencyInfo == null) return null;

        FormViews orderForm1 = this.orderForm;

        // Commas are stripped before parsing; an empty or non-numeric input throws
        // NumberFormatException.
        BigDecimal rate = new BigDecimal(orderForm1.numericFirst.getText().toString().replaceAll(",", ""));
        BigDecimal quantity = new BigDecimal(orderForm1.numericSecond.getText().toString().replaceAll(",", ""));

        // All divisors are powers of ten, so each divide here ends exactly and never throws for a
        // non-terminating result.
        BigDecimal swapDivisor = new BigDecimal(1000000);
        BigDecimal rateDivisor = new BigDecimal(100000);
        BigDecimal spreadDivisor = new BigDecimal(10000);
        BigDecimal priceDivisor = new BigDecimal(100);

        byte baseScale = app.chart.util.AppUtils.lookupCode((byte) 14, product.currency);
        byte quoteScale = app.chart.util.AppUtils.lookupCode((byte) 15, currencyInfo.currency);

        // Swap = quantity × (feeRate ÷ 1,000,000) ÷ 100,000, rounded half up to the base
        // currency's scale. E.g. quantity 10000, feeRate 2000000: 10000 × 2 ÷ 100000 = 0.2, so
        // 0.20 at scale 2.
        BigDecimal swapValue = quantity.multiply(new BigDecimal(product.feeRate).divide(swapDivisor)).divide(rateDivisor);
        BigDecimal swapAmount = swapValue.setScale(baseScale, RoundingMode.HALF_UP);
        // Gross = quantity × rate ÷ 100; e.g. 10000 × 30.5 ÷ 100 = 3050.00.
        BigDecimal grossAmount = quantity.multiply(rate).divide(priceDivisor).setScale(baseScale, RoundingMode.HALF_UP);
        // Total = gross + swap, e.g. 3050.00 + 0.20 = 3050.20.
        BigDecimal totalAmount = grossAmount.add(swapAmount).setScale(baseScale, RoundingMode.HALF_UP);

        BigDecimal exchangeRate;
        // The same currency uses the raw rate ÷ 1,000,000; otherwise that rate is raised by spread
        // ÷ 10,000. E.g. rate 31500000, spread 10: 31.5 × 1.001 = 31.5315.
        if (product.currency.equals(currencyInfo.currency)) {
            exchangeRate = new BigDecimal(currencyInfo.rate).divide(swapDivisor);
        } else {
            BigDecimal parsedRate = new BigDecimal(currencyInfo.rate).divide(swapDivisor);
            BigDecimal parsedSpread = new BigDecimal(currencyInfo.spread).divide(spreadDivisor);
            exchangeRate = parsedRate.multiply(new BigDecimal(1).add(parsedSpread));
        }
        // The rate is rounded half up to four decimals before use, so the shown rate is the one
        // applied.
        exchangeRate = exchangeRate.setScale(4, RoundingMode.HALF_UP);

        // Converted total is rounded up, never down; e.g. 3050.20 × 31.5315 = 96177.38 becomes
        // 96178 at scale 0.
        BigDecimal convertedAmount = totalAmount.multiply(exchangeRate).setScale(quoteScale, RoundingMode.CEILING);

        // Converted to doubles for display and the request; the order here is what every caller
        // indexes by.
        return new double[]{swapAmount.doubleValue(), totalAmount.doubleValue(), exchangeRate.doubleValue(), convertedAmount.doubleValue(), grossAmount.doubleValue()};
    }

    /**
     * Shows the order form, and on the first call only, marks the KYC state ready and runs it;
     * later calls just switch panels.
     */
    public final void showResultState() {
        headerView.setBackgroundResource(2131230956);
        titleLabel.setTextColor(-1);
        subtitleLabel.setTextColor(-1);
        detailLabel.setTextColor(-7303024);
        footerLabel.setTextColor(-7303024);

        noticePanel.container.setVisibility(View.GONE);
        orderForm.rootView.setVisibility(View.VISIBLE);
        detailPanel.container.setVisibility(View.GONE);
        footerPanel.container.setVisibility(View.GONE);

        // The ready flag makes the KYC action run once per screen, however often the form is
        // shown.
        PendingAction state = this.kycState;
        if (state.ready) return;
        state.ready = true;
        state.run();
    }

    /**
     * Rebuilds the settlement spinner from the current client's profile and the chosen currency.
     */
    public final void refreshOptions() {
        // With no client bound, the existing list is left untouched.
        if (currentKey == null) return;

        app.codec.AccountProfile record = (app.codec.AccountProfile) app.chart.util.AppState.getInstance().settingsStore.entries.get(currentKey.toString());
        FormViews form = this.orderForm;
        // No currency selected means only the fallback row, if a profile exists.
        app.codec.OptionItem selection = (app.codec.OptionItem) form.spinnerThird.getSelectedItem();

        ArrayList results = new ArrayList<>();
        if (record != null && selection != null) {
            // For TWD with a settlement flag of '0', a default TWD row comes first.
            if (selection.code.equalsIgnoreCase("TWD") && (record.settlementFlag == '0')) {
                results.add(new StatusText(this, record.account, app.codec.ResultCode.TWD_DEFAULT));
            }

            Iterator records = record.settlements.iterator();
            while (records.hasNext()) {
                app.codec.ResultCode item = (app.codec.ResultCode) records.next();
                // Only settlements with status "01" are considered.
                if (!item.status.equals("01")) continue;
                // TWD takes currency type "01" with account type "04"; any other currency takes
                // type "02" with account type "02" or "06" whose first three digits the market
                // source supports for that currency.
                if (selection.code.equalsIgnoreCase("TWD") && item.currencyType.equals("01")) {
                    if (item.accountType.equals("04")) {
                        results.add(new StatusText(this, record.account, item));
                    }
                } else if (!selection.code.equalsIgnoreCase("TWD") && item.currencyType.equals("02")) {
                    boolean matches = (item.accountType.equals("02") || item.accountType.equals("06"))
                            && app.chart.util.AppState.getInstance().marketSource.supports(selection.code, item.accountNo.substring(0, 3));
                    if (matches) {
                        results.add(new StatusText(this, record.account, item));
                    }
                }
            }
        }

        // A profile always ends the list with the fallback row; with no profile the list is empty.
        if (record != null) {
            results.add(new StatusText(this, record.account, app.codec.ResultCode.FALLBACK));
        }

        // A new adapter each time, so the previous selection is dropped.
        ArrayAdapter adapter = new ArrayAdapter<>(host.activity, android.R.layout.simple_spinner_item, results);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        form.spinnerFourth.setAdapter(adapter);
    }

    /**
     * A message dialog whose second button runs ActionClickListener2 mode 12 for the item; the
     * first button has no listener.
     */
    public final void showErrorDialog(app.records.ViewEvent item, String message) {
        app.list.ActionClickListener2 listener2 = new app.list.ActionClickListener2(this, item, 12);
        app.chart.util.AppUtils.showMessageDialog(host.activity,
                host.activity.getString(2131692689),
                2131231010,
                message,
                host.activity.getString(2131691852),
                null,
                host.activity.getString(2131691616),
                listener2,
                null);
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, app.screen.ActionCode mode, Object data) {
        // Opening this tab with an order update stores it and selects its client, then cancels any
        // queued load so the stored record is what binds.
        if (mode == app.screen.ActionCode.Open1700_Tab1) {
            pendingRecord = data != null ? (app.stock.OrderUpdate) data : null;
            // Clients are matched by equals against the account; with no match the selection stays
            // as it was.
            if (pendingRecord != null && pendingRecord.account != null) {
                int count = orderForm.spinnerFirst.getCount();
                for (int i = 0; i < count; i++) {
                    if (((app.records.ClientRequestItem) orderForm.spinnerFirst.getItemAtPosition(i)).equals(pendingRecord.account)) {
                        orderForm.spinnerFirst.setSelection(i);
                        break;
                    }
                }
            }
            // Clearing the pending key lets the same key load again later.
            pendingKey = null;
            handler.removeCallbacks(refreshRunnable);
            return true;
        } else if (mode == app.screen.ActionCode.KYCChanged && currentKey != null) {
            app.codec.AccountProfile record = (app.codec.AccountProfile) app.chart.util.AppState.getInstance().settingsStore.entries.get(currentKey.toString());
            boolean expired = true;
            if (record != null && !record.expiryDate.isEmpty()) {
                com.teltanor.etrade.tw.screen.function.CalendarDate today = new com.teltanor.etrade.tw.screen.function.CalendarDate(app.chart.util.AppUtils.getAdjustedCalendar());
                if (record.expiryDate.toString().compareTo(today.toString()) >= 0) {
                    expired = false;
                } else {
                    expired = true;
                }
            }

            orderForm.labelD.setVisibility(expired ? View.VISIBLE : View.GONE);
            String expiredMsg = record != null
                    ? (expired ? host.activity.getString(2131689927) : record.kycLevel)
                    : "";
            orderForm.labelC.setText(host.activity.getString(2131690729, expiredMsg));

            // Without a profile or with no next date, the corresponding values stay empty.
            String updatedAt = record != null ? record.updateInfo : "";
            String scheduledFor = record != null && !record.nextDate.isEmpty() ? record.nextDate.format() : "";
            orderForm.labelE.setText(host.activity.getString(2131690730, updatedAt, scheduledFor));
            return false;
        }
        // Any other event is left unhandled.
        return false;
    }
}
