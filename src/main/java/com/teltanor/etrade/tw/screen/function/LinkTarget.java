/*
 * Runs a fund order screen whose single inflated layout holds four panels: an agreement panel, the
 * order form, a confirmation summary and a result panel. The show methods make one of the first
 * two visible and hide the rest. Until AppState holds an agreementDate, the agreement panel is
 * shown and its text is requested; afterwards the form is shown and requestTask is started once.
 * Spinner listeners and the helpers here rebuild the currency and payment choices from the
 * account's AccountProfile, computeAmounts turns the typed figure and fee option into rate, fee,
 * base and total, and updateSummaryText renders them. submitOrder packs the form into a
 * fixed-layout byte record sent on recordCodec, and onAttach and handleQuote reset the form state
 * between orders.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.records.ClientRequestItem;
import app.records.ViewEvent;
import protocol.ProtocolHeader;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.core.ComponentDispatcher;
import app.screen.ActionCode;
import text.StringUtils;
import app.pages.BasePage;
import app.codec.CurrencyBalance;
import app.codec.FundTag;
import app.codec.ItemIndex;
import app.codec.RecordEntry;
import app.codec.AccountProfile;
import app.codec.Period;
import app.codec.OrderOption;
import app.codec.RecordCodec;
import app.codec.ResultCode;
import app.codec.StockEntry;
import app.codec.CodedReplyLists;
import app.stock.OrderUpdate;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.core2.GridAdapter;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.ListHolder;

/**
 * Many fields below are second names that the constructors bind to one shared object (formViews,
 * form and formPanel, for example), so a change made through any of those names is seen through
 * all of them.
 */
public class LinkTarget extends FunctionScreen
{
    /**
     * Ten codec sessions, each built from the activity, the page id and a number fixed in the
     * constructor. releaseResources cancels all ten; within this class only listController (the
     * agreement text) and recordCodec (the order record) are sent on directly.
     */
    public final BinaryCodec listController;
    public final PacketCodec orderParserA;
    public final PacketCodec orderParserB;
    public final BinaryCodec listControllerB;
    public final PacketCodec orderParserC;
    public final BinaryCodec listControllerC;
    public final PacketCodec orderParserD;
    public final ConfirmScreen errorParser;
    public final RecordCodec2 stockInfoParser;
    /**
     * The sessions under the names the form's listeners send on, by the reply each one's parser
     * reads: the fund list (parseGroupTable) and the pending-quote list on the two function-7
     * sessions, the order's time-slot table (parseHandleTable) and the balance query, the
     * quote list (BinaryCodec.parseQuotes), and on the ConfirmScreen session, whose codec writes the
     * FundFeeLevelQuery record (FundOrderPanel sends its fee levels on it too), the fund's currency chain
     * (parseRecordSet) and the fee-level query.
     */
    public final PacketCodec productSender, session, orderSender, secondarySender;
    public final BinaryCodec primarySender;
    public final ConfirmScreen detailSender;
    public final ConfirmScreen vehicleSession;

    /**
     * Created afresh by submitOrder for each order. While one is showing, submitOrder builds and
     * sends nothing; dismissProgress, refresh and a failure while packing close it.
     */
    public ProgressDialog progressDialog;

    /**
     * Its suspended flag stops onStart from posting showTask.
     */
    public final ScreenRef emptyHintState;
    public final UpdateViewTask showTask;
    /**
     * Reposted by handleQuote after any earlier posting is removed, and unposted by handleEvent
     * when an order arrives, so that path keeps at most one run queued.
     */
    public final UpdateViewTask refreshTask;
    public final QuoteFieldUpdater quoteUpdater;
    /**
     * Unposted from the handler wherever the quote fields are reset (onAttach, and bindItem with a
     * null item), together with gridAdapter being cleared.
     */
    public final UpdateViewTask closeTask;
    public final GridAdapter gridAdapter;
    /**
     * Its started flag guards the first request in showResultPanel, its ready flag is one of
     * updateConfirmButton's conditions, and bindItem sets its account and requests again when the
     * account changes.
     */
    public final RequestTask3 requestTask;
    /**
     * Adapter over an empty array that onAttach puts on the company, fund, currency and fee
     * spinners to empty them, leaving getSelectedItem null on each.
     */
    public final ArrayAdapter emptyAdapter;
    public final AgreementPanelHolder loadingPanel;
    public final OrderFormViews4 formPanel;
    /** The names UpdateViewTask and ScreenActionClickListener use: the form (= formPanel) and the request gate (= gridAdapter). */
    public final OrderFormViews4 formViews;
    /** formPanel again, as the subscription check (app.chart.util.ActionTask 14-18) reads it. */
    public final OrderFormViews4 form;
    /** The terms box is ticked (updateConfirmButton keeps it); the subscription check refuses while it is false. */
    public boolean agreementChecked;
    /** emptyAdapter and gridAdapter under the names ActionTask 15 reads (the debit list emptied, the outstanding loads). */
    public final ArrayAdapter debitAdapter;
    public final GridAdapter pendingRequests;
    public final GridAdapter loader;
    /** emptyHintState, gridAdapter (the outstanding-load gate) and closeTask (the pending fee-level query) as the tasks name them. */
    public final ScreenRef emptyHint;
    public final GridAdapter loadTracker, busyTask;
    public final UpdateViewTask delayedUpdate;
    /**
     * quoteUpdater, which gathers the account, currency, amount and trade date the fee-level query
     * needs, under the names the form's inputs hand their values to.
     */
    public final QuoteFieldUpdater formState, request, fieldController, timeSlotCallback, dateListener;
    public final DetailHolder4 summaryPanel;
    public final ActionPanel resultPanel;
    /**
     * isInteractive returns this flag; while it is true, onStop leaves the summary alone and
     * handleEvent ignores Open1601_Weak.
     */
    public boolean busy;
    /**
     * handleQuote drops a quote equal to this one or to lastQuote. createView seeds it from
     * AppState.pendingStock, handleQuote sets it, and onAttach and an accepted order event clear
     * it.
     */
    public OrderKey pendingQuote;
    public OrderKey lastQuote;
    /**
     * Order passed in with an Open1601 event or with handleQuote; onLoad binds it through bindData
     * in place of the plain summary.
     */
    public OrderUpdate pendingResult;
    /**
     * Latest update task that bindData or bindSummary deferred while the agreement panel was
     * visible; a later deferral replaces an earlier one.
     */
    public Runnable pendingRunnable;
    public AlertDialog alertDialog;
    public int retryCount;
    public final RecordCodec recordCodec;
    public ViewEvent currentItem;
    public FundTag currentProduct;
    public FundTag selectedFund;
    public ItemIndex productList;
    public CodedReplyLists codedReplyLists;

    /**
     * Trade date that submitOrder uses when it is passed null; onAttach clears it.
     */
    public CalendarDate selectedTimeSlot;
    /**
     * Six dates written at the end of the order record in this order. The primary, fourth and
     * fifth fall back to a zero BuildDate when null; the sixth is written only while the
     * prospectus box is visible, and a zero date is written otherwise.
     */
    public BuildDate primaryLimit;
    public BuildDate secondaryLimit;
    public BuildDate thirdLimit;
    public BuildDate fourthLimit;
    public BuildDate fifthLimit;
    public BuildDate sixthLimit;
    public ViewGroup panelContainer;
    public TextView titleText;
    public TextView subtitleText;
    public TextView labelText;
    public TextView footerText;
    /**
     * Time-slot table that onAttach clears; pickTimeSlot reads a holder's cutoff time and its
     * early and late dates.
     */
    public ListHolder listHolder;
    public CurrencyBalance direction;
    public Period period;
    public final ComponentDispatcher componentDispatcher;
    /** componentDispatcher, under the name the fee-info button (ScreenActionClickListener 2) loads its page into. */
    public final ComponentDispatcher webHolder;
    /**
     * Reset to false by onAttach.
     */
    public boolean isSubmitting;

    /**
     * Both constructors build identical state and differ only in the superclass call.
     */
    public LinkTarget(BasePage context, ViewGroup viewGroup, Object extra)
    {
        super(context, viewGroup, extra);
        this.emptyAdapter = new ArrayAdapter(screenContext.activity, android.R.layout.simple_spinner_item, new ArrayList[]{});
        this.loadingPanel = new AgreementPanelHolder();
        this.formPanel = new OrderFormViews4();
        this.formViews = this.formPanel;
        this.form = this.formPanel;
        this.summaryPanel = new DetailHolder4();
        this.resultPanel = new ActionPanel();
        this.busy = false;
        this.pendingQuote = null;
        this.lastQuote = null;
        this.pendingResult = null;
        this.pendingRunnable = null;
        this.retryCount = 0;
        this.selectedTimeSlot = null;
        this.primaryLimit = null;
        this.secondaryLimit = null;
        this.thirdLimit = null;
        this.fourthLimit = null;
        this.fifthLimit = null;
        this.sixthLimit = null;
        this.componentDispatcher = new ComponentDispatcher(screenContext.activity, 24);
        this.webHolder = this.componentDispatcher;
        this.isSubmitting = false;
        // Three sessions share the number 7 yet are separate objects, each cancelled on its own in
        // releaseResources.
        this.listController = new BinaryCodec(screenContext.activity, screenContext.pageId, 5);
        this.orderParserA = new PacketCodec(screenContext.activity, screenContext.pageId, 7);
        this.orderParserB = new PacketCodec(screenContext.activity, screenContext.pageId, 7);
        this.listControllerB = new BinaryCodec(screenContext.activity, screenContext.pageId, 7);
        this.orderParserC = new PacketCodec(screenContext.activity, screenContext.pageId, 9);
        this.listControllerC = new BinaryCodec(screenContext.activity, screenContext.pageId, 1);
        this.orderParserD = new PacketCodec(screenContext.activity, screenContext.pageId, 3);
        this.errorParser = new ConfirmScreen(screenContext.activity, screenContext.pageId, 0);
        this.stockInfoParser = new RecordCodec2(screenContext.activity, screenContext.pageId, 27);
        this.recordCodec = new RecordCodec(screenContext.activity, screenContext.pageId, 20);
        this.emptyHintState = new ScreenRef(this);
        this.showTask = new UpdateViewTask(this, 0);
        this.refreshTask = new UpdateViewTask(this, 2);
        this.quoteUpdater = new QuoteFieldUpdater(this);
        this.closeTask = new UpdateViewTask(this, 3);
        this.gridAdapter = new GridAdapter(8);
        this.loader = this.gridAdapter;
        this.requestTask = new RequestTask3(this);
        this.emptyHint = this.emptyHintState;
        this.debitAdapter = this.emptyAdapter;
        this.pendingRequests = this.gridAdapter;
        // Chained assignment: loadTracker, busyTask and pendingRequests are all gridAdapter.
        this.loadTracker = this.busyTask = this.gridAdapter;
        this.delayedUpdate = this.closeTask;
        this.formState = this.request = this.fieldController = this.quoteUpdater;
        this.timeSlotCallback = this.dateListener = this.quoteUpdater;
        this.productSender = this.orderParserA;
        this.session = this.orderParserB;
        this.orderSender = this.orderParserC;
        this.secondarySender = this.orderParserD;
        this.primarySender = this.listControllerB;
        this.detailSender = this.errorParser;
        this.vehicleSession = this.errorParser;

        // Must come after every field is set: createView fills formPanel, loadingPanel and the
        // other holders, calls updateConfirmButton, which reads requestTask, and ends in
        // showResultPanel (which may start requestTask) or showLoading (which sends on
        // listController).
        this.view = createView();
    }

    public LinkTarget(BasePage context, ViewGroup viewGroup)
    {
        super(context, viewGroup);
        this.emptyAdapter = new ArrayAdapter(screenContext.activity, android.R.layout.simple_spinner_item, new ArrayList[]{});
        this.loadingPanel = new AgreementPanelHolder();
        this.formPanel = new OrderFormViews4();
        this.formViews = this.formPanel;
        this.form = this.formPanel;
        this.summaryPanel = new DetailHolder4();
        this.resultPanel = new ActionPanel();
        this.busy = false;
        this.pendingQuote = null;
        this.lastQuote = null;
        this.pendingResult = null;
        this.pendingRunnable = null;
        this.retryCount = 0;
        this.selectedTimeSlot = null;
        this.primaryLimit = null;
        this.secondaryLimit = null;
        this.thirdLimit = null;
        this.fourthLimit = null;
        this.fifthLimit = null;
        this.sixthLimit = null;
        this.componentDispatcher = new ComponentDispatcher(screenContext.activity, 24);
        this.webHolder = this.componentDispatcher;
        this.isSubmitting = false;
        this.listController = new BinaryCodec(screenContext.activity, screenContext.pageId, 5);
        this.orderParserA = new PacketCodec(screenContext.activity, screenContext.pageId, 7);
        this.orderParserB = new PacketCodec(screenContext.activity, screenContext.pageId, 7);
        this.listControllerB = new BinaryCodec(screenContext.activity, screenContext.pageId, 7);
        this.orderParserC = new PacketCodec(screenContext.activity, screenContext.pageId, 9);
        this.listControllerC = new BinaryCodec(screenContext.activity, screenContext.pageId, 1);
        this.orderParserD = new PacketCodec(screenContext.activity, screenContext.pageId, 3);
        this.errorParser = new ConfirmScreen(screenContext.activity, screenContext.pageId, 0);
        this.stockInfoParser = new RecordCodec2(screenContext.activity, screenContext.pageId, 27);
        this.recordCodec = new RecordCodec(screenContext.activity, screenContext.pageId, 20);
        this.emptyHintState = new ScreenRef(this);
        this.showTask = new UpdateViewTask(this, 0);
        this.refreshTask = new UpdateViewTask(this, 2);
        this.quoteUpdater = new QuoteFieldUpdater(this);
        this.closeTask = new UpdateViewTask(this, 3);
        this.gridAdapter = new GridAdapter(8);
        this.loader = this.gridAdapter;
        this.requestTask = new RequestTask3(this);
        this.emptyHint = this.emptyHintState;
        this.debitAdapter = this.emptyAdapter;
        this.pendingRequests = this.gridAdapter;
        this.loadTracker = this.busyTask = this.gridAdapter;
        this.delayedUpdate = this.closeTask;
        this.formState = this.request = this.fieldController = this.quoteUpdater;
        this.timeSlotCallback = this.dateListener = this.quoteUpdater;
        this.productSender = this.orderParserA;
        this.session = this.orderParserB;
        this.orderSender = this.orderParserC;
        this.secondarySender = this.orderParserD;
        this.primarySender = this.listControllerB;
        this.detailSender = this.errorParser;
        this.vehicleSession = this.errorParser;

        this.view = createView();
    }

    /**
     * The agreement's OK button: the date line shows the adjusted today again and the form replaces the agreement,
     * as onAttach does once agreed (the bond form's agreement OK likewise shows its form).
     */
    public final void refreshDateLabel()
    {
        // Uses AppUtils.getAdjustedCalendar, like createView and onAttach, so every path puts the
        // same kind of date on dateText; the tag keeps the CalendarDate itself for code that reads
        // the field's value rather than its text.
        CalendarDate today = new CalendarDate(AppUtils.getAdjustedCalendar());
        formPanel.dateText.setText(today.toString());
        formPanel.dateText.setTag(today);
        // Showing the form this way starts requestTask if it has not started yet.
        showResultPanel();
    }

    /** Sends the order for the given trade date; null takes the selected time slot (submitOrder). */
    public static void applyDate(LinkTarget screen, CalendarDate tradeDate)
    {
        submitOrder(screen, tradeDate);
    }

    public static void showResultPanel(LinkTarget screen)
    {
        screen.showResultPanel();
    }

    /** After a buy/sell switch: the currency list of the new side (updateSpinnerSelection). */
    /** After the fee spinner is emptied (ActionTask 15): the amounts and summary again. */
    public final void refreshDebitAccounts()
    {
        updateSummaryText();
    }

    public static void resetInputs(LinkTarget screen)
    {
        updateSpinnerSelection(screen);
    }

    @Override
    public final boolean isInteractive()
    {
        // Reports the busy flag directly.
        return busy;
    }

    /**
     * Rebuilds the payment spinner from the current account's AccountProfile and the chosen
     * currency and side. Without a currentItem the spinner is left untouched; with no profile for
     * the item it gets an empty list.
     */
    public final void updateOptionSpinner()
    {
        if (currentItem == null)
        {
            return;
        }

        // Profiles are looked up by the item's toString.
        AccountProfile accountProfile = (AccountProfile) AppState.getInstance().productTable.entries.get(currentItem.toString());
        RecordEntry mKeyedItem = (RecordEntry) this.formPanel.currencySpinner.getSelectedItem();

        ArrayList arrayList = new ArrayList();
        // With no currency selected (after onAttach empties the currency spinner, for example),
        // the filter below is skipped and only the trailing OTHER_ACCOUNT entry is listed.
        if (accountProfile != null && mKeyedItem != null)
        {
            // A TWD order for an account whose newAccountFlag is '0' gets the NEW_ACCOUNT entry
            // first, ahead of the account's own methods.
            if (mKeyedItem.code.equalsIgnoreCase("TWD") && accountProfile.newAccountFlag == '0')
            {
                arrayList.add(new StatusLabel(this, accountProfile.code, ResultCode.NEW_ACCOUNT));
            }

            for (Object method : accountProfile.paymentMethods)
            {
                ResultCode resultCode = (ResultCode) method;
                // Side filter: buying keeps methods with tradeSide "01" and selling keeps "02". If
                // neither radio is checked, both pass to the currency checks.
                if ((formPanel.buyRadio.isChecked() && !resultCode.tradeSide.equals("01")))
                {
                    continue;
                }
                if (formPanel.sellRadio.isChecked() && !resultCode.tradeSide.equals("02"))
                {
                    continue;
                }

                // TWD orders use methods of currencyKind "01": buying lists methodType "04",
                // selling lists "01", "02" or "06". A TWD method of kind "02", or a
                // foreign-currency method of kind "01", is never listed.
                if (mKeyedItem.code.equalsIgnoreCase("TWD") && resultCode.currencyKind.equals("01"))
                {
                    if (formPanel.buyRadio.isChecked())
                    {
                        if (resultCode.methodType.equals("04"))
                        {
                            arrayList.add(new StatusLabel(this, accountProfile.code, resultCode));
                        }
                    }
                    else
                    {
                        if (resultCode.methodType.equals("01")
                                || resultCode.methodType.equals("02")
                                || resultCode.methodType.equals("06"))
                        {
                            arrayList.add(new StatusLabel(this, accountProfile.code, resultCode));
                        }
                    }
                }
                else if (!mKeyedItem.code.equalsIgnoreCase("TWD") && resultCode.currencyKind.equals("02"))
                {
                    // Foreign-currency orders use kind "02" methods. A "02" or "06" method also
                    // needs marketSource to allow the currency at the bank given by the first
                    // three characters of bankCode, so such a bankCode must hold at least three
                    // characters or substring throws.
                    if (formPanel.buyRadio.isChecked())
                    {
                        if ((resultCode.methodType.equals("02") || resultCode.methodType.equals("06"))
                                && AppState.getInstance().marketSource.allowsBuy(mKeyedItem.code, resultCode.bankCode.substring(0, 3)))
                        {
                            arrayList.add(new StatusLabel(this, accountProfile.code, resultCode));
                        }
                    }
                    else
                    {
                        // On the sell side a "01" method is listed without the marketSource check.
                        if (resultCode.methodType.equals("01"))
                        {
                            arrayList.add(new StatusLabel(this, accountProfile.code, resultCode));
                        }
                        else if ((resultCode.methodType.equals("02") || resultCode.methodType.equals("06"))
                                && AppState.getInstance().marketSource.allowsSell(mKeyedItem.code, resultCode.bankCode.substring(0, 3)))
                        {
                            arrayList.add(new StatusLabel(this, accountProfile.code, resultCode));
                        }
                    }
                }
            }
        }

        // The OTHER_ACCOUNT entry comes last whenever a profile exists; submitOrder maps it to
        // payment mode "03".
        if (accountProfile != null)
        {
            arrayList.add(new StatusLabel(this, accountProfile.code, ResultCode.OTHER_ACCOUNT));
        }

        // A new adapter is installed on each call, replacing the previous list.
        ArrayAdapter arrayAdapter = new ArrayAdapter(screenContext.activity,
                android.R.layout.simple_spinner_item, arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.formPanel.paymentSpinner.setAdapter(arrayAdapter);
    }

    public static void updateSpinnerSelection(LinkTarget screen) {
        // Nothing changes until the fund's currency lists have arrived in productList.
        if (screen.productList == null) return;
        // the fund's currencies for the chosen side, as its subscription terms (UiUpdateTask 21) list them
        List items = screen.formPanel.buyRadio.isChecked() ? screen.productList.type01Records : screen.productList.type02Records;
        ArrayAdapter arrayAdapter = new ArrayAdapter(screen.screenContext.activity, android.R.layout.simple_spinner_item, items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screen.formPanel.currencySpinner.setAdapter(arrayAdapter);
        // the fund's own currency is chosen (the fund spinner's: a company picked again meanwhile clears selectedFund)
        FundTag fund = (FundTag) screen.formPanel.fundSpinner.getSelectedItem();
        // The first currency whose code equals the fund's currency is selected. With no match, or
        // no fund selected, the spinner keeps the new adapter's default position.
        for (int i = 0; fund != null && i < items.size(); i++) {
            if (((RecordEntry) items.get(i)).code.equals(fund.currency)) {
                screen.formPanel.currencySpinner.setSelection(i);
                break;
            }
        }
        // The quote fields are refreshed afterwards so they pick up the newly selected currency.
        screen.quoteUpdater.refresh(null);
    }

    /** dismissProgress under the name the order replies (UiUpdateTask) call. */
    public final void hideProgress() {
        dismissProgress();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets the same colours and panel visibility as showResultPanel but never starts requestTask.
     */
    public static void showFormPanel(LinkTarget screen) {
        screen.panelContainer.setBackgroundResource(2131230956);
        screen.titleText.setTextColor(-1);
        screen.subtitleText.setTextColor(-1);
        screen.labelText.setTextColor(-7303024);
        screen.footerText.setTextColor(-7303024);
        screen.loadingPanel.root.setVisibility(View.GONE);
        screen.formPanel.root.setVisibility(View.VISIBLE);
        screen.summaryPanel.root.setVisibility(View.GONE);
        screen.resultPanel.root.setVisibility(View.GONE);
    }

    /**
     * Makes the form panel visible and hides the agreement, summary and result panels.
     */
    public final void showResultPanel() {
        panelContainer.setBackgroundResource(2131230956);
        titleText.setTextColor(-1);
        subtitleText.setTextColor(-1);
        labelText.setTextColor(-7303024);
        footerText.setTextColor(-7303024);
        loadingPanel.root.setVisibility(View.GONE);
        formPanel.root.setVisibility(View.VISIBLE);
        summaryPanel.root.setVisibility(View.GONE);
        resultPanel.root.setVisibility(View.GONE);
        // The started flag limits this first request to the first showing; bindItem requests again
        // separately on an account change.
        if (!requestTask.started) {
            requestTask.started = true;
            requestTask.request();
        }
    }

    /**
     * Shows the agreement panel with its own background and subtitle colour and hides the other
     * three panels. It unticks and disables the agree box and disables the OK button until the
     * reply enables them, then requests the agreement text by sending a one-byte body on
     * listController, with ListenerAdapter 3 taking the reply.
     */
    public final void showLoading() {
        panelContainer.setBackgroundResource(2131230955);
        titleText.setTextColor(-1);
        subtitleText.setTextColor(-7303024);
        labelText.setTextColor(-7303024);
        footerText.setTextColor(-7303024);
        loadingPanel.root.setVisibility(View.VISIBLE);
        formPanel.root.setVisibility(View.GONE);
        summaryPanel.root.setVisibility(View.GONE);
        resultPanel.root.setVisibility(View.GONE);
        loadingPanel.agreeCheck.setChecked(false);
        loadingPanel.agreeCheck.setEnabled(false);
        loadingPanel.confirmButton.setEnabled(false);
        listController.send(BinaryCodec.writeBytes(
                new byte[]{1}), new ListenerAdapter(this, 3));
    }

    public final void updateInfoText() {
        if (currentItem == null) {
            return;
        }

        AccountProfile accountProfile = (AccountProfile) AppState.getInstance().productTable
                .entries.get(currentItem.toString());
        // The KYC record counts as expired unless the profile exists, its kycExpiry is non-empty,
        // and kycExpiry's string form sorts at or after today's adjusted date in string form. A
        // missing profile counts as expired.
        boolean isExpired = true;
        if (accountProfile != null
                && !accountProfile.kycExpiry.isEmpty()
                && accountProfile.kycExpiry.toString().compareTo(
                new CalendarDate(AppUtils.getAdjustedCalendar()).toString()) >= 0) {
            isExpired = false;
        }

        formPanel.kycUpdateText.setVisibility(isExpired ? View.VISIBLE : View.GONE);

        // With a profile, an expired record shows a fixed resource string where the level would
        // go; without a profile, the level argument is empty.
        String kycLevel = "";
        if (accountProfile != null) {
            kycLevel = isExpired ? screenContext.activity.getString(2131689927) : accountProfile.kycLevel;
        }
        formPanel.kycText.setText(screenContext.activity.getString(2131690729, kycLevel));

        // Risk grade and review date become empty arguments when the profile is missing or has no
        // review date.
        String riskGrade = accountProfile != null ? String.valueOf(accountProfile.riskGrade) : "";
        String reviewDate = accountProfile == null || accountProfile.reviewDate.isEmpty()
                ? "" : accountProfile.reviewDate.toDisplayString();
        formPanel.accountInfoText.setText(screenContext.activity.getString(2131690730, riskGrade, reviewDate));
    }

    /**
     * agreementChecked mirrors termsCheck. The confirm button needs the risk and terms boxes
     * ticked, the prospectus box ticked when it is visible, the notice box ticked when its group
     * is visible, and requestTask.ready. A box that is not VISIBLE (invisible or gone) never
     * blocks.
     */
    public final void updateConfirmButton() {
        agreementChecked = formPanel.termsCheck.isChecked();
        formPanel.confirmButton.setEnabled(formPanel.riskCheck.isChecked()
                && formPanel.termsCheck.isChecked()
                && (formPanel.prospectusCheck.getVisibility() != View.VISIBLE || formPanel.prospectusCheck.isChecked())
                && (formPanel.noticeGroup.getVisibility() != View.VISIBLE
                || formPanel.noticeCheck.isChecked())
                && requestTask.ready);
    }

    public final void updateSummaryText() {
        FundTag selectedFund = (FundTag) formPanel.fundSpinner.getSelectedItem();
        RecordEntry selectedPlatform = (RecordEntry) formPanel.currencySpinner.getSelectedItem();
        OrderOption selectedCurrency = (OrderOption) formPanel.feeSpinner.getSelectedItem();

        // The buy text passes the rate, the currency name before each of the fee, base amount and
        // total, and a warning line for a fund whose typeCode is "02".
        if (formPanel.buyRadio.isChecked()) {
            double[] values = computeAmounts();
            // Incomplete input (no currency, no fee option or an empty amount) shows the template
            // with every argument empty.
            if (values == null) {
                formPanel.summaryText.setText(
                        screenContext.activity.getString(2131690891, "", "", "", "", "", "", "", ""));
            } else {
                String currency = AppUtils.lookupName((byte) 1, selectedPlatform.code);
                String rate = AppConfig.rateFormat.format(values[0]);
                String amount1 = AppUtils.formatValueByCode((byte) 1, selectedPlatform.code, values[1]);
                String amount2 = AppUtils.formatValueByCode((byte) 1, selectedPlatform.code, values[2]);
                String amount3 = AppUtils.formatValueByCode((byte) 1, selectedPlatform.code, values[3]);

                String warning = "";
                if (selectedFund.typeCode.equals("02")) {
                    warning = StringUtils.appendString(screenContext.activity, 2131690889, new StringBuilder("\n"));
                }
                String formatted = screenContext.activity.getString(2131690891, rate, currency, amount1,
                        currency, amount2, currency, amount3, warning);

                SpannableString spannable = new SpannableString(formatted);
                // The colour span covers the last warning.length() characters, matching the
                // warning as the template's final argument at the end of the text. For example,
                // with 100 characters and a 15-character warning the span is 85 to 100; with no
                // warning it is empty.
                spannable.setSpan(
                        new ForegroundColorSpan(-65536),
                        formatted.length() - warning.length(),
                        formatted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                formPanel.summaryText.setText(spannable);
            }
        } else {
            // The sell text passes the rate and the fee and total with their currency, but not
            // values[2], the units.
            double[] values = computeAmounts();
            if (values == null) {
                formPanel.summaryText.setText(
                        screenContext.activity.getString(2131690892, "", "", "", "", "", "", ""));
            } else {
                String currency = AppUtils.lookupName((byte) 1, selectedPlatform.code);
                String rate = AppConfig.rateFormat.format(values[0]);
                String amount1 = AppUtils.formatValueByCode((byte) 1, selectedPlatform.code, values[1]);
                String amount3 = AppUtils.formatValueByCode((byte) 1, selectedPlatform.code, values[3]);

                String warning = "";
                if (selectedFund.typeCode.equals("02")) {
                    warning = StringUtils.appendString(screenContext.activity, 2131690889, new StringBuilder("\n"));
                }

                // The fund's notice, when present, follows after a blank line at the very end.
                String investmentNotice = "";
                if (!selectedFund.notice.isEmpty()) {
                    investmentNotice = "\n\n" + selectedFund.notice;
                }

                String formatted = screenContext.activity.getString(2131690892, rate, currency, amount1,
                        currency, amount3, warning, investmentNotice);

                SpannableString spannable = new SpannableString(formatted);
                // Two spans, counted back from the end: the warning is coloured before the notice,
                // and the notice in a second colour. For example, with 140 characters, a
                // 40-character notice and a 20-character warning, the spans are 80 to 100 and 100
                // to 140.
                spannable.setSpan(
                        new ForegroundColorSpan(-65536),
                        formatted.length() - investmentNotice.length() - warning.length(),
                        formatted.length() - investmentNotice.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(
                        new ForegroundColorSpan(-16776961),
                        formatted.length() - investmentNotice.length(),
                        formatted.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                formPanel.summaryText.setText(spannable);
            }
        }
    }

    /**
     * Cancels all ten codec sessions; refresh and clearData both end here.
     */
    public final void releaseResources() {
        listController.cancel();
        orderParserA.cancel();
        orderParserB.cancel();
        listControllerB.cancel();
        orderParserC.cancel();
        listControllerC.cancel();
        orderParserD.cancel();
        errorParser.cancel();
        stockInfoParser.cancel();
        recordCodec.cancel();
    }

    /** The form's {rate, fee, units, amount} (computeAmounts) under the name UpdateViewTask reads; null when incomplete. */
    public final double[] getPrices() {
        return computeAmounts();
    }

    /**
     * Returns {rate, fee, base, total}, with the three money values rounded by
     * AppUtils.roundByCode for the chosen currency. Returns null when the currency or fee option
     * is unselected or the side's input field is empty.
     */
    public final double[] computeAmounts() {
        RecordEntry selectedPlatform = (RecordEntry) formPanel.currencySpinner.getSelectedItem();
        OrderOption selectedCurrency = (OrderOption) formPanel.feeSpinner.getSelectedItem();

        if (selectedPlatform == null || selectedCurrency == null) {
            return null;
        }

        if (formPanel.buyRadio.isChecked()) {
            // Commas are stripped before parsing, so "10,150" reads as 10150; any other
            // non-numeric text makes parseDouble throw.
            String amountText = formPanel.amountEdit.getText().toString().replaceAll(",", "");
            if (amountText.isEmpty()) {
                return null;
            }

            double totalAmount = Double.parseDouble(amountText);
            // The option's integer rate is divided by 100 to give the rate shown and sent, and
            // divided by 100 again to give the fee fraction. For example, rate 150 gives feeRate
            // 1.5 and a fraction of 0.015.
            double feeRate = ((double) selectedCurrency.rate) / 100.0d;
            double baseAmount;
            double fee;
            double total;

            // Fee-mode position 0 means the entered amount includes the fee. For example, 10150 at
            // rate 150 gives base 10150 / 1.015 = 10000, fee 150 and total 10150.
            if (formPanel.feeModeSpinner.getSelectedItemPosition() == 0) {
                // The entered amount already includes the fee
                double multiplier = 1.0d + (feeRate / 100.0d);
                baseAmount = totalAmount / multiplier;
                fee = totalAmount - baseAmount;
                total = totalAmount;
            } else {
                // Any other fee mode adds the fee on top. For example, 10000 at rate 150 gives fee
                // 150, total 10150 and base 10000.
                fee = (feeRate / 100.0d) * totalAmount;
                total = totalAmount + fee;
                baseAmount = totalAmount;
            }

            return new double[]{
                    feeRate,
                    AppUtils.roundByCode(fee, selectedPlatform.code),
                    AppUtils.roundByCode(baseAmount, selectedPlatform.code),
                    AppUtils.roundByCode(total, selectedPlatform.code)};
        } else {
            // The sell side reads the units field and derives fee and total as in the add-on case.
            // For example, 200 units at rate 150 give fee 3 and total 203, with the units in the
            // base slot.
            String shareText = formPanel.unitsEdit.getText().toString().replaceAll(",", "");
            if (shareText.isEmpty()) {
                return null;
            }

            double shares = Double.parseDouble(shareText);
            double feeRate = ((double) selectedCurrency.rate) / 100.0d;
            double fee = (feeRate / 100.0d) * shares;
            double total = shares + fee;

            return new double[]{
                    feeRate,
                    AppUtils.roundByCode(fee, selectedPlatform.code),
                    AppUtils.roundByCode(shares, selectedPlatform.code),
                    AppUtils.roundByCode(total, selectedPlatform.code)};
        }
    }

    public static void showConfirmDialog(LinkTarget screen) {
        // The two listener indices tell the dialog's buttons apart: index 0 goes with the first
        // button's text and index 1 with the second.
        CheckBoxClickListener4 listenerA = new CheckBoxClickListener4(screen, 0);
        CheckBoxClickListener4 listenerB = new CheckBoxClickListener4(screen, 1);

        AppUtils.showMessageDialog(
                screen.screenContext.activity,
                screen.screenContext.activity.getString(2131690831),
                0,
                screen.screenContext.activity.getString(2131690830),
                screen.screenContext.activity.getString(2131690829), listenerA,
                screen.screenContext.activity.getString(2131689517), listenerB,
                null);
    }

    public static CalendarDate pickTimeSlot(LinkTarget screen, ListHolder listHolder) {
        Calendar now = AppUtils.getAdjustedCalendar();
        // The cutoff is today, per the adjusted clock, at the holder's hour, minute and second
        // (Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND). The clone keeps
        // now's milliseconds, so with a 14:00:00 cutoff a time of exactly 14:00:00 still takes the
        // early date and 14:00:01 the late one.
        Calendar cutoff = (Calendar) now.clone();
        cutoff.set(11, ((ChartKey) listHolder.cutoffTime).hour);
        cutoff.set(12, ((ChartKey) listHolder.cutoffTime).minute);
        cutoff.set(13, ((ChartKey) listHolder.cutoffTime).second);
        // Up to the cutoff time the early date applies, after it the late one
        return now.compareTo(cutoff) <= 0 ? (CalendarDate) listHolder.earlyDate
                : (CalendarDate) listHolder.lateDate;
    }

    public static void submitOrder(LinkTarget screen, CalendarDate tradeDate) {
        // Nothing is built or sent while a previous progress dialog is still showing.
        if (screen.progressDialog == null || !screen.progressDialog.isShowing()) {
            screen.progressDialog = new ProgressDialog(screen.screenContext.activity);
            StringUtils.setupProgress(
                    screen.progressDialog, true, false);

            // Side code "01" for buy, "02" otherwise.
            String mode = screen.formPanel.buyRadio.isChecked() ? "01" : "02";
            // Expects an account to be selected and its profile present in productTable, since
            // categoryId is read from it directly.
            ClientRequestItem selectedEntry = (ClientRequestItem) screen.formPanel.accountSpinner.getSelectedItem();
            AccountProfile accountProfile = (AccountProfile) AppState.getInstance().productTable
                    .entries.get(selectedEntry.toString());
            int categoryId = accountProfile.categoryId;
            boolean debugMode = AppConfig.isDebug;

            String companyCode = ((StockEntry) screen.formPanel.companySpinner.getSelectedItem()).code;
            FundTag fund = (FundTag) screen.formPanel.fundSpinner.getSelectedItem();
            String fundCode = fund.code;
            String fundCurrency = fund.currency;
            String market = ((RecordEntry) screen.formPanel.currencySpinner.getSelectedItem()).code;

            // Expects a complete form, so computeAmounts is not null here. Amounts are sent in
            // millionths, rounded: a base of 10000 becomes 10000000000. The rate goes back to an
            // integer: 1.5 times 100 rounds to 150.
            double[] amounts = screen.computeAmounts();
            long amount6 = Math.round(amounts[2] * 1000000.0d);
            double ratio = amounts[0] * 100.0d;
            int feeRate = (int) Math.round(ratio);
            String fundType = fund.typeCode;
            // The declared flag is "01" only for a buy whose amount includes the fee (fee mode 0);
            // sells and add-on buys send "02".
            String declaredFlag = "01";
            if (!screen.formPanel.buyRadio.isChecked()
                    || screen.formPanel.feeModeSpinner.getSelectedItemPosition() != 0) {
                declaredFlag = "02";
            }
            OrderOption feeOption = (OrderOption) screen.formPanel.feeSpinner.getSelectedItem();
            int feeId = feeOption.id;
            long amount8 = Math.round(amounts[1] * 1000000.0d);
            long amount12 = Math.round(amounts[3] * 1000000.0d);

            if (tradeDate == null) {
                tradeDate = screen.selectedTimeSlot;
            }

            // The agreement date from AppState is written as it stands.
            BuildDate limitDate = AppState.getInstance().agreementDate;
            ResultCode paymentMethod = ((StatusLabel) screen.formPanel.paymentSpinner.getSelectedItem()).method;
            String mode2Code;
            // Payment mode: the OTHER_ACCOUNT entry sends "03", NEW_ACCOUNT sends "05", and a
            // listed method sends its own methodType.
            if (paymentMethod == ResultCode.OTHER_ACCOUNT) {
                mode2Code = "03";
            }
            else if (paymentMethod == ResultCode.NEW_ACCOUNT) {
                mode2Code = "05";
            } else {
                mode2Code = paymentMethod.methodType;
            }
            boolean isDesignatedMode = mode2Code.equals("03");

            ArrayList paymentMethods = accountProfile.paymentMethods;
            int count = paymentMethods.size();

            // Mode "03" sends an empty bank code and account. Mode "05" takes both from the
            // profile's first method whose currencyKind is not "02" and whose methodType is "05",
            // leaving them empty if there is none. Other modes use the chosen method's own bank
            // code and account number.
            String bankCode = "";
            if (!isDesignatedMode) {
                if (mode2Code.equals("05")) {
                    for (int i = 0; i < count; i++) {
                        ResultCode resultCode = (ResultCode) paymentMethods.get(i);
                        if ((!resultCode.currencyKind.equals("02"))
                                && resultCode.methodType.equals("05")) {
                            bankCode = resultCode.bankCode;
                            break;
                        }
                    }
                } else {
                    bankCode = paymentMethod.bankCode;
                }
            }

            String bankAccount = "";
            if (!mode2Code.equals("03")) {
                if (mode2Code.equals("05")) {
                    for (int i = 0; i < count; i++) {
                        ResultCode resultCode = (ResultCode) paymentMethods.get(i);
                        if ((!resultCode.currencyKind.equals("02"))
                                && resultCode.methodType.equals("05")) {
                            bankAccount = resultCode.accountNo;
                            break;
                        }
                    }
                } else {
                    bankAccount = paymentMethod.accountNo;
                }
            }

            // Each checked condition sets the bit given by its tag
            int contractCondition = 0;
            // Only sells carry conditions; buys send 0. Each child is read as a CheckBox with an
            // Integer tag. For example, ticking the boxes tagged 1 and 3 sets bits 0 and 2, giving
            // 5.
            if (screen.formPanel.sellRadio.isChecked()) {
                int childCount = screen.formPanel.conditionLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    CheckBox checkBox = (CheckBox) screen.formPanel.conditionLayout.getChildAt(i);
                    if (checkBox.isChecked()) {
                        int checkValue = (Integer) checkBox.getTag();
                        contractCondition |= (1 << (checkValue - 1));
                    }
                }
            }

            // The security code typed on the summary panel goes into the record only as the string
            // AppUtils.md5Hex returns for it.
            String reasonHash = AppUtils.md5Hex(
                    (
                            screen.summaryPanel.passwordEdit).getText().toString());

            BuildDate date1 = screen.primaryLimit != null ? screen.primaryLimit : new BuildDate(0, 0, 0);
            BuildDate date2 = screen.secondaryLimit;
            BuildDate date3 = screen.thirdLimit;
            BuildDate date4 = screen.fourthLimit != null ? screen.fourthLimit : new BuildDate(0, 0, 0);
            BuildDate date5 = screen.fifthLimit != null ? screen.fifthLimit : new BuildDate(0, 0, 0);

            BuildDate dateField = null;
            if (screen.formPanel.prospectusCheck.getVisibility() == View.VISIBLE) {
                dateField = screen.sixthLimit;
            }
            if (dateField == null) {
                dateField = new BuildDate(0, 0, 0);
            }

            // Fixed-width text fields are cut or zero-padded to their size
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // Record order: side (2), account bytes, category id, the constant "04" (2),
                // company (10), fund code (20), fund currency (3), order currency (3), base
                // amount, rate, fund type (2), declared flag (2), fee option id, fee, total, trade
                // date, agreement date, payment mode (2), bank code (7), bank account (20),
                // condition mask, hash length and hash, then the six dates. For example, fund code
                // "ABC123" becomes 6 bytes followed by 14 zero bytes.
                byte[] typeBuf = new byte[2];
                byte[] typeBytes = mode.getBytes();
                System.arraycopy(typeBytes, 0, typeBuf, 0,
                        Math.min(typeBytes.length, 2));
                AppUtils.writeBytes(stream, typeBuf);

                AppUtils.writeBytes(stream, selectedEntry.toBytes());

                AppUtils.writeBytes(stream, ProtocolHeader.intToBytes(categoryId));

                byte[] seqBuf = new byte[2];
                byte[] seqBytes = "04".getBytes();
                System.arraycopy(seqBytes, 0, seqBuf, 0,
                        Math.min(seqBytes.length, 2));
                AppUtils.writeBytes(stream, seqBuf);

                byte[] companyBuf = new byte[10];
                byte[] companyBytes = companyCode.getBytes();
                System.arraycopy(companyBytes, 0, companyBuf, 0,
                        Math.min(companyBytes.length, 10));
                AppUtils.writeBytes(stream, companyBuf);

                byte[] codeBuf = new byte[20];
                byte[] codeBytes = fundCode.getBytes();
                System.arraycopy(codeBytes, 0, codeBuf, 0,
                        Math.min(codeBytes.length, 20));
                AppUtils.writeBytes(stream, codeBuf);

                byte[] fundCurrencyBuf = new byte[3];
                byte[] fundCurrencyBytes = fundCurrency.getBytes();
                System.arraycopy(fundCurrencyBytes, 0, fundCurrencyBuf, 0,
                        Math.min(fundCurrencyBytes.length, 3));
                AppUtils.writeBytes(stream, fundCurrencyBuf);

                byte[] marketBuf = new byte[3];
                byte[] marketBytes = market.getBytes();
                System.arraycopy(marketBytes, 0, marketBuf, 0,
                        Math.min(marketBytes.length, 3));
                AppUtils.writeBytes(stream, marketBuf);

                AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(amount6));

                AppUtils.writeBytes(stream, ProtocolHeader.intToBytes(feeRate));

                byte[] typeCodeBuf = new byte[2];
                byte[] typeCodeBytes = fundType.getBytes();
                System.arraycopy(typeCodeBytes, 0, typeCodeBuf, 0,
                        Math.min(typeCodeBytes.length, 2));
                AppUtils.writeBytes(stream, typeCodeBuf);

                byte[] subCodeBuf = new byte[2];
                byte[] subCodeBytes = declaredFlag.getBytes();
                System.arraycopy(subCodeBytes, 0, subCodeBuf, 0,
                        Math.min(subCodeBytes.length, 2));
                AppUtils.writeBytes(stream, subCodeBuf);

                AppUtils.writeBytes(stream, ProtocolHeader.intToBytes(feeId));

                AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(amount8));

                AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(amount12));

                AppUtils.writeBytes(stream, tradeDate.toBytes());

                AppUtils.writeBytes(stream, limitDate.toBytes());

                byte[] subCmdBuf = new byte[2];
                byte[] subCmdBytes = mode2Code.getBytes();
                System.arraycopy(subCmdBytes, 0, subCmdBuf, 0,
                        Math.min(subCmdBytes.length, 2));
                AppUtils.writeBytes(stream, subCmdBuf);

                byte[] bankBuf = new byte[7];
                byte[] bankBytes = bankCode.getBytes();
                System.arraycopy(bankBytes, 0, bankBuf, 0,
                        Math.min(bankBytes.length, 7));
                AppUtils.writeBytes(stream, bankBuf);

                byte[] bankAccountBuf = new byte[20];
                byte[] bankAccountBytes = bankAccount.getBytes();
                System.arraycopy(bankAccountBytes, 0, bankAccountBuf, 0,
                        Math.min(bankAccountBytes.length, 20));
                AppUtils.writeBytes(stream, bankAccountBuf);

                AppUtils.writeBytes(stream, ProtocolHeader.intToBytes(contractCondition));

                // Length-prefixed hash
                byte[] opChkBytes = reasonHash.getBytes();
                AppUtils.writeBytes(stream, ProtocolHeader.intToBytes(opChkBytes.length));
                AppUtils.writeBytes(stream, opChkBytes);

                AppUtils.writeBytes(stream, date1.toBytes());
                AppUtils.writeBytes(stream, date2.toBytes());
                AppUtils.writeBytes(stream, date3.toBytes());
                AppUtils.writeBytes(stream, date4.toBytes());
                AppUtils.writeBytes(stream, date5.toBytes());
                AppUtils.writeBytes(stream, dateField.toBytes());
            } catch (Exception e) {
                screen.dismissProgress();
                return;
            } finally {
                // The stream is closed in every case; closing a ByteArrayOutputStream has no
                // effect, so toByteArray still returns what was written.
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }

            byte[] payload = stream.toByteArray();
            // ListenerAdapter 4 receives the reply to the order record.
            screen.recordCodec.send(payload, new ListenerAdapter(screen, 4));
        }
    }

    @Override
    public final View createView()
    {
        OrderFormViews4 viewHolder = this.formPanel;
        LayoutInflater inflater = LayoutInflater.from(screenContext.activity);
        // One layout holds all four panels; the container is passed as the parent without the view
        // being attached to it.
        View fragmentView = inflater.inflate(2131492941, container, false);

        this.panelContainer = (ViewGroup) fragmentView.findViewById(2131296888);
        this.titleText = (TextView) fragmentView.findViewById(2131297717);
        this.subtitleText = (TextView) fragmentView.findViewById(2131297718);
        this.labelText = (TextView) fragmentView.findViewById(2131297719);
        this.footerText = (TextView) fragmentView.findViewById(2131297720);
        ViewGroup agreementRoot = (ViewGroup) fragmentView.findViewById(2131296889);
        AgreementPanelHolder panel = this.loadingPanel;
        panel.root = agreementRoot;
        panel.contentText = (TextView) fragmentView.findViewById(2131297346);
        // The agree box and OK button are looked up inside the agreement root, because the form's
        // confirm button uses the same id.
        panel.agreeCheck = (CheckBox) panel.root.findViewById(2131296495);
        panel.confirmButton = (Button) panel.root.findViewById(2131296419);
        panel.contentText.setMovementMethod(new ScrollingMovementMethod());
        panel.agreeCheck.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        panel.confirmButton.setOnClickListener(new ScreenActionClickListener(this, 9));
        // The agreement text's reply step (UiUpdateTask 7) fills the text and enables the box as label and button.
        panel.label = panel.contentText;
        panel.button = panel.agreeCheck;
        ViewGroup formGroup = (ViewGroup) fragmentView.findViewById(2131296890);
        OrderFormViews4 form = viewHolder;
        // Form views are searched inside the form root. amountEdit and unitsEdit share one id, as
        // do their hints, and are told apart by searching inside amountGroup and unitsGroup.
        form.root = formGroup;
        form.buyRadio = (RadioButton) form.root.findViewById(2131297001);
        form.sellRadio = (RadioButton) form.root.findViewById(2131297002);
        form.accountSpinner = (Spinner) form.root.findViewById(2131297119);
        form.kycText = (TextView) form.root.findViewById(2131297786);
        form.kycUpdateText = (TextView) form.root.findViewById(2131297787);
        form.accountInfoText = (TextView) form.root.findViewById(2131297788);
        form.dateText = (TextView) form.root.findViewById(2131297790);
        form.byCompanyRadio = (RadioButton) form.root.findViewById(2131296991);
        form.bySearchRadio = (RadioButton) form.root.findViewById(2131296992);
        form.companySpinner = (Spinner) form.root.findViewById(2131297127);
        form.fundSpinner = (Spinner) form.root.findViewById(2131297128);
        form.fundInfoText = (TextView) form.root.findViewById(2131297455);
        form.companyGroup = (ViewGroup) form.root.findViewById(2131296774);
        form.searchEdit = (EditText) form.root.findViewById(2131296667);
        form.searchButton = (ImageButton) form.root.findViewById(2131296715);
        form.searchHintText = (TextView) form.root.findViewById(2131297701);
        form.searchGroup = (ViewGroup) form.root.findViewById(2131296775);
        form.conditionLayout = (LinearLayout) form.root.findViewById(2131296879);
        form.currencySpinner = (Spinner) form.root.findViewById(2131297130);
        form.paymentSpinner = (Spinner) form.root.findViewById(2131297131);
        form.paymentInfoText = (TextView) form.root.findViewById(2131297456);
        form.amountGroup = (ViewGroup) form.root.findViewById(2131296777);
        form.feeModeSpinner = (Spinner) form.amountGroup.findViewById(2131297132);
        form.amountEdit = (NumericEditText) form.amountGroup.findViewById(2131296670);
        form.amountHintText = (TextView) form.amountGroup.findViewById(2131297457);
        form.unitsGroup = (ViewGroup) form.root.findViewById(2131296778);
        form.unitsEdit = (NumericEditText) form.unitsGroup.findViewById(2131296670);
        form.unitsHintText = (TextView) form.unitsGroup.findViewById(2131297457);
        form.feeSpinner = (Spinner) form.root.findViewById(2131297120);
        TextView feeLabel = (TextView) form.root.findViewById(2131297616);
        form.summaryText = (TextView) form.root.findViewById(2131297448);
        form.feeNoteText = (TextView) form.root.findViewById(2131297617);
        form.feeInfoButton = (Button) form.root.findViewById(2131296375);
        form.riskCheck = (CheckBox) form.root.findViewById(2131296493);
        form.termsCheck = (CheckBox) form.root.findViewById(2131296494);
        form.prospectusCheck = (CheckBox) form.root.findViewById(2131296498);
        form.noticeGroup = (ViewGroup) form.root.findViewById(2131296785);
        form.noticeCheck = (CheckBox) form.root.findViewById(2131296496);
        form.backButton = (Button) form.root.findViewById(2131296428);
        form.confirmButton = (Button) form.root.findViewById(2131296419);
        form.resetButton = (Button) form.root.findViewById(2131296440);
        form.linkText = (TextView) form.root.findViewById(2131297461);
        form.helpButton = (ImageButton) form.root.findViewById(2131296723);
        form.toggleButton = (MyImageButton) form.root.findViewById(2131296720);
        // The views again under the names the form's listeners and tasks read: buy types the amount,
        // sell the units (as computeAmounts reads them); the quote line is the payment info line;
        // the fee spinner holds the level reply's options; the prospectus box is the one the
        // confirm dialog unticks and re-ticks; the fund selection resets the four consent boxes.
        form.notesText = form.dateHint = (TextView) form.root.findViewById(com.teltanor.etrade.tw.R.id.date_hint_text);
        form.amountCheck = form.buyRadio;
        form.rateCheck = form.stopCheck = form.sellRadio;
        form.amountInput = form.limitInput = form.amountEdit;
        form.priceInput = form.rateInput = form.stopInput = form.unitsEdit;
        form.amountText = form.amountEdit;
        form.unitsText = form.unitsEdit;
        form.quoteLabel = form.paymentInfoText;
        form.exchangeSpinner = form.feeSpinner;
        form.priceTypeSpinner = form.currencySpinner;
        form.sideSpinner = form.fundSpinner;
        form.expiryLabel = form.fundInfoText;
        form.extraLayout = form.conditionLayout;
        form.limitPanel = form.noticeGroup;
        form.marginCheck = form.currentItem = form.prospectusCheck;
        form.fastOrderCheck = form.noticeCheck;
        form.limitCheck = form.riskCheck;
        form.confirmCheck = form.termsCheck;
        form.singleCheck = form.buyRadio;
        form.regularCheck = form.sellRadio;
        form.dayContainer = form.conditionLayout;
        form.limitSpinner = form.currencySpinner;
        form.debitAccountSpinner = form.feeSpinner;
        form.singleAmountEdit = form.amountEdit;
        form.regularAmountEdit = form.unitsEdit;
        form.agreementCheck = form.termsCheck;
        form.extraCheck = form.prospectusCheck;
        // the two category radios, whose click (ScreenActionClickListener 18) fills the company spinner with the
        // category's companies, and that spinner, under the names the listeners and the summary read
        form.marketRadio = form.byCompanyRadio;
        form.limitRadio = form.bySearchRadio;
        form.expirySpinner = form.companySpinner;
        // the form and the rows the buy/sell radios (ScreenActionClickListener 16) show and hide: a single purchase's
        // amount and trade date, a regular one's amount and deduction days; the fee note holds the notice leg it shows
        form.rootLayout = form.root;
        form.row1 = form.amountGroup;
        form.row2 = form.unitsGroup;
        form.row3 = (ViewGroup) form.root.findViewById(com.teltanor.etrade.tw.R.id.trade_date_group);
        form.row4 = form.conditionLayout;
        form.totalLabel = form.feeNoteText;
        // a currency's minimum amount hints of the two sides, and the trade date field the calendar button sets
        form.amountLabel = form.amountHintText;
        form.priceLabel = form.unitsHintText;
        form.quantityInput = (EditText) form.dateText;
        // what the summary (UpdateViewTask 1) reads: the payment method, the form's date (its tag) and the fee mode
        form.tradeTypeSpinner = form.paymentSpinner;
        form.taxTitle = form.dateText;
        form.unitSpinner = form.feeModeSpinner;
        // The initial trade date is today's adjusted date, on both the text and the tag, as in
        // onAttach.
        CalendarDate calendarDate = new CalendarDate(AppUtils.getAdjustedCalendar());
        form.dateText.setText(calendarDate.toString());
        form.dateText.setTag(calendarDate);
        // Info, hint and summary lines start as their templates with every argument empty.
        form.fundInfoText.setText(screenContext.activity.getString(2131690883, "", "", "", "", "", ""));
        form.paymentInfoText.setText(screenContext.activity.getString(2131690834, ""));
        form.amountHintText.setText(screenContext.activity.getString(2131690886, ""));
        form.unitsHintText.setText(screenContext.activity.getString(2131690886, ""));
        form.summaryText.setText(
                screenContext.activity.getString(2131690891, "", "", "", "", "", "", "", ""));
        // One listener (index 16) serves both side radios, as index 18 serves both category radios
        // below.
        ScreenActionClickListener stateClickListener =
                new ScreenActionClickListener(this, 16);
        form.buyRadio.setOnClickListener(stateClickListener);
        form.sellRadio.setOnClickListener(stateClickListener);
        ArrayList stockList = AppUtils.getStockItemsStartingWith01();
        ArrayAdapter stockAdapter = new ArrayAdapter(screenContext.activity, android.R.layout.simple_spinner_item, stockList);
        stockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        form.accountSpinner.setAdapter(stockAdapter);
        // Each spinner gets its own ItemSelectionListener2 index: payment 0, fee mode 1, fee 2,
        // account 3, company 4, fund 5, currency 6.
        form.accountSpinner.setOnItemSelectedListener(new ItemSelectionListener2(this, 3));
        form.kycUpdateText.setOnClickListener(new ScreenActionClickListener(this, 17));
        ScreenActionClickListener modeClickListener =
                new ScreenActionClickListener(this, 18);
        form.byCompanyRadio.setOnClickListener(modeClickListener);
        form.bySearchRadio.setOnClickListener(modeClickListener);
        form.companySpinner.setOnItemSelectedListener(new ItemSelectionListener2(this, 4));
        form.fundSpinner.setOnItemSelectedListener(new ItemSelectionListener2(this, 5));
        form.currencySpinner.setOnItemSelectedListener(new ItemSelectionListener2(this, 6));
        form.paymentSpinner.setOnItemSelectedListener(new ItemSelectionListener2(this, 0));
        form.feeModeSpinner.setOnItemSelectedListener(new ItemSelectionListener2(this, 1));
        form.feeSpinner.setOnItemSelectedListener(new ItemSelectionListener2(this, 2));
        form.feeNoteText.setOnClickListener(new ScreenActionClickListener(this, 0));
        // The amount and units fields get the same numeric setup and are told apart by indices 0
        // and 1 in their text watchers and focus listeners.
        TextWatcherAdapter textWatcherA = new TextWatcherAdapter(this, 0);
        form.amountEdit.init();
        form.amountEdit.setDecimalFormat(12, 2);
        form.amountEdit.addTextChangedListener(textWatcherA);
        form.amountEdit.setOnMyFocusChangeListener(new FocusAmountListener(this, 0));
        TextWatcherAdapter textWatcherB = new TextWatcherAdapter(this, 1);
        form.unitsEdit.init();
        form.unitsEdit.setDecimalFormat(12, 2);
        form.unitsEdit.addTextChangedListener(textWatcherB);
        form.unitsEdit.setOnMyFocusChangeListener(new FocusAmountListener(this, 1));
        form.searchButton.setOnClickListener(new ScreenActionClickListener(this, 1));
        form.feeInfoButton.setOnClickListener(new ScreenActionClickListener(this, 2));
        // expandTemplate puts the clickable link text where ^1 stands in the prospectus template,
        // and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. LinkMovementMethod lets the span take taps
        // inside the box's label, while a click on the box itself goes to listener 3.
        ClickSpan linkSpan = new ClickSpan(this, 0);
        SpannableString spannable = new SpannableString(
                screenContext.activity.getString(2131690832));
        spannable.setSpan(linkSpan, 0, spannable.length(), 33);
        CharSequence expanded = TextUtils.expandTemplate(
                screenContext.activity.getString(2131690833), spannable);
        form.prospectusCheck.setText(expanded);
        form.prospectusCheck.setMovementMethod(LinkMovementMethod.getInstance());
        form.prospectusCheck.setOnClickListener(new ScreenActionClickListener(this, 3));
        // One CheckedChangeListener (index 1) watches all four consent boxes.
        CheckedChangeListener statusLabel = new CheckedChangeListener(this, 1);
        form.riskCheck.setOnCheckedChangeListener(statusLabel);
        form.termsCheck.setOnCheckedChangeListener(statusLabel);
        form.prospectusCheck.setOnCheckedChangeListener(statusLabel);
        form.noticeCheck.setOnCheckedChangeListener(statusLabel);
        form.noticeCheck.setText(Html.fromHtml(screenContext.activity.getString(2131690823)));
        form.backButton.setOnClickListener(new ScreenActionClickListener(this, 4));
        // Sets the confirm button's starting state from the boxes and requestTask.ready.
        updateConfirmButton();
        form.confirmButton.setOnClickListener(new ScreenActionClickListener(this, 5));
        form.resetButton.setOnClickListener(new ScreenActionClickListener(this, 6));
        form.linkText.setOnClickListener(new ScreenActionClickListener(this, 7));
        form.helpButton.setOnClickListener(new ScreenActionClickListener(this, 8));
        form.toggleButton.setOnStateChangedListener(new ListenerAdapter(this, 0));
        ViewGroup detailGroup = (ViewGroup) fragmentView.findViewById(2131296891);
        DetailHolder4 summary = this.summaryPanel;
        summary.root = detailGroup;
        summary.typeValue = (TextView) detailGroup.findViewById(2131297535);
        summary.accountValue = (TextView) summary.root.findViewById(2131297554);
        summary.companyValue = (TextView) summary.root.findViewById(2131297570);
        summary.fundCodeValue = (TextView) summary.root.findViewById(2131297585);
        summary.fundNameValue = (TextView) summary.root.findViewById(2131297587);
        summary.currencyValue = (TextView) summary.root.findViewById(2131297589);
        summary.amountValue = (TextView) summary.root.findViewById(2131297590);
        summary.feeRateValue = (TextView) summary.root.findViewById(2131297591);
        summary.feeValue = (TextView) summary.root.findViewById(2131297593);
        summary.totalValue = (TextView) summary.root.findViewById(2131297536);
        summary.paymentValue = (TextView) summary.root.findViewById(2131297539);
        summary.paymentAccountValue = (TextView) summary.root.findViewById(2131297541);
        summary.conditionValue = (TextView) summary.root.findViewById(2131297769);
        summary.dateValue = (TextView) summary.root.findViewById(2131297790);
        summary.tradeDateValue = (TextView) summary.root.findViewById(2131297821);
        summary.settleDateValue = (TextView) summary.root.findViewById(2131297837);
        summary.priceDateValue = (TextView) summary.root.findViewById(2131297838);
        summary.deadlineValue = (TextView) summary.root.findViewById(2131297839);
        summary.startDateValue = (TextView) summary.root.findViewById(2131297842);
        summary.endDateValue = (TextView) summary.root.findViewById(2131297845);
        summary.expiryDateValue = (TextView) summary.root.findViewById(2131297848);
        summary.chargeValue = (TextView) summary.root.findViewById(2131297770);
        summary.noticeValue = (TextView) summary.root.findViewById(2131297773);
        summary.riskValue = (TextView) summary.root.findViewById(2131297775);
        summary.passwordLabel = (TextView) summary.root.findViewById(2131297369);
        summary.passwordEdit = (EditText) summary.root.findViewById(2131296642);
        // Looked up inside the summary root, because the summary's cancel button shares an id with
        // the form's back button.
        summary.confirmButton = (Button) summary.root.findViewById(2131296453);
        summary.cancelButton = (Button) summary.root.findViewById(2131296428);
        summary.backButton = (Button) summary.root.findViewById(2131296356);
        // The same summary under the names its fill (UpdateViewTask 1) writes: twelve rows of a label and its value,
        // in the order above, and the hint above the security code.
        summary.detailLayout = summary.root;
        summary.label1 = summary.typeValue; summary.value1 = summary.accountValue;
        summary.label2 = summary.companyValue; summary.value2 = summary.fundCodeValue;
        summary.label3 = summary.fundNameValue; summary.value3 = summary.currencyValue;
        summary.label4 = summary.amountValue; summary.value4 = summary.feeRateValue;
        summary.label5 = summary.feeValue; summary.value5 = summary.totalValue;
        summary.label6 = summary.paymentValue; summary.value6 = summary.paymentAccountValue;
        summary.label7 = summary.conditionValue; summary.value7 = summary.dateValue;
        summary.label8 = summary.tradeDateValue; summary.value8 = summary.settleDateValue;
        summary.label9 = summary.priceDateValue; summary.value9 = summary.deadlineValue;
        summary.label10 = summary.startDateValue; summary.value10 = summary.endDateValue;
        summary.label11 = summary.expiryDateValue; summary.value11 = summary.chargeValue;
        summary.label12 = summary.noticeValue; summary.value12 = summary.riskValue;
        summary.hintText = summary.passwordLabel;
        // Typing the security code goes to TextWatcherAdapter 2.
        summary.passwordEdit.addTextChangedListener(new TextWatcherAdapter(this, 2));
        summary.confirmButton.setOnClickListener(new ScreenActionClickListener(this, 10));
        summary.cancelButton.setOnClickListener(new ScreenActionClickListener(this, 11));
        summary.backButton.setOnClickListener(new ScreenActionClickListener(this, 12));
        ViewGroup actionGroup = (ViewGroup) fragmentView.findViewById(2131296892);
        ActionPanel action = this.resultPanel;
        action.root = actionGroup;
        action.titleText = (TextView) actionGroup.findViewById(2131297646);
        action.messageText = (TextView) action.root.findViewById(2131297644);
        action.doneButton = (Button) action.root.findViewById(2131296367);
        action.queryButton = (Button) action.root.findViewById(2131296464);
        action.againButton = (Button) action.root.findViewById(2131296462);
        action.doneButton.setOnClickListener(new ScreenActionClickListener(this, 13));
        action.queryButton.setOnClickListener(new ScreenActionClickListener(this, 14));
        action.againButton.setOnClickListener(new ScreenActionClickListener(this, 15));
        // pendingQuote starts from AppState.pendingStock.
        this.pendingQuote = AppState.getInstance().pendingStock;
        // With an agreement already on record the form is shown; otherwise the agreement panel is
        // shown and its text is requested.
        if (AppState.getInstance().agreementDate != null) {
            showResultPanel();
        } else {
            showLoading();
        }
        return fragmentView;
    }

    @Override
    public final void refresh()
    {
        // Tears down without rebuilding: it closes any open alert and progress dialog, then
        // cancels every session.
        if (this.alertDialog != null && this.alertDialog.isShowing())
        {
            this.alertDialog.dismiss();
        }
        dismissProgress();
        releaseResources();
    }

    @Override
    public final void onLoad()
    {
        // A stored order takes priority over the plain summary.
        if (this.pendingResult != null)
        {
            bindData(this.pendingResult);
            return;
        }
        bindSummary(null);
    }

    @Override
    public final void onStop()
    {
        // While busy, stopping leaves the current summary in place.
        if (this.busy)
        {
            return;
        }
        bindSummary(null);
    }

    @Override
    public final void onStart()
    {
        // Posts the show task unless the hint state is suspended.
        if (!this.emptyHintState.suspended)
        {
            this.handler.post(this.showTask);
        }
    }

    @Override
    public final void clearData()
    {
        releaseResources();
    }

    @Override
    public final void onAttach()
    {
        // Resets the form to a blank order. It clears quote and order state, empties the dependent
        // spinners, clears inputs and consent boxes, then shows the form or agreement panel by the
        // same rule as createView. The account selection, side radios and fee-mode list are kept.
        OrderFormViews4 vh = this.formPanel;
        this.pendingQuote = null;
        this.lastQuote = null;
        this.pendingResult = null;
        this.selectedFund = null;
        this.currentProduct = null;
        this.codedReplyLists = null;
        this.productList = null;
        this.listHolder = null;
        this.selectedTimeSlot = null;
        this.direction = null;
        this.period = null;
        QuoteFieldUpdater quoteUpdater = this.quoteUpdater;
        // The quote updater's pending work lives on its owner: closeTask is unposted and
        // gridAdapter cleared before the updater's fields are reset, and its price becomes
        // negative infinity.
        LinkTarget owner = (LinkTarget) quoteUpdater.owner;
        owner.handler.removeCallbacks(owner.closeTask);
        owner.gridAdapter.clear();
        quoteUpdater.symbol = null;
        quoteUpdater.market = null;
        quoteUpdater.price = Double.NEGATIVE_INFINITY;
        quoteUpdater.key = null;
        CalendarDate today = new CalendarDate(AppUtils.getAdjustedCalendar());
        vh.dateText.setText(today.toString());
        vh.dateText.setTag(today);
        vh.byCompanyRadio.setChecked(false);
        vh.bySearchRadio.setChecked(false);
        vh.companySpinner.setAdapter(this.emptyAdapter);
        vh.fundSpinner.setAdapter(this.emptyAdapter);
        vh.fundInfoText.setText(screenContext.activity.getString(2131690883, "", "", "", "", "", ""));
        vh.searchEdit.setText("");
        vh.searchHintText.setVisibility(View.GONE);

        // Every condition box is unticked, so a later sell starts with mask 0.
        int childCount = vh.conditionLayout.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            ((CheckBox) vh.conditionLayout.getChildAt(i)).setChecked(false);
        }

        vh.currencySpinner.setAdapter(this.emptyAdapter);
        // With the currency spinner empty, this leaves only OTHER_ACCOUNT in the payment list, or
        // nothing when the item has no profile.
        updateOptionSpinner();
        vh.feeModeSpinner.setSelection(0);
        vh.amountEdit.setText("");
        vh.unitsEdit.setText("");
        vh.amountHintText.setText(screenContext.activity.getString(2131690886, ""));
        vh.unitsHintText.setText(screenContext.activity.getString(2131690886, ""));
        vh.feeSpinner.setAdapter(this.emptyAdapter);
        // No currency is selected now, so computeAmounts returns null and the blank summary
        // template is shown.
        updateSummaryText();
        vh.riskCheck.setChecked(false);
        vh.termsCheck.setChecked(false);
        vh.prospectusCheck.setChecked(false);
        vh.noticeCheck.setChecked(false);
        this.isSubmitting = false;
        View focusedChild = vh.root.getFocusedChild();
        if (focusedChild != null)
        {
            focusedChild.clearFocus();
        }
        // The security code is cleared so a later order never reuses it.
        this.summaryPanel.passwordEdit.setText("");
        if (AppState.getInstance().agreementDate != null)
        {
            showResultPanel();
            return;
        }
        showLoading();
    }

    @Override
    public final boolean handleEvent(BaseScreen manager,
            ActionCode event, Object extra)
    {
        // Open1601 always takes the order; Open1601_Weak is taken only while not busy, and
        // otherwise false is returned.
        if (event == ActionCode.Open1601
                || event == ActionCode.Open1601_Weak)
        {
            if (event != ActionCode.Open1601_Weak || !this.busy)
            {
                // A null extra clears pendingResult.
                this.pendingResult = extra != null
                        ? (OrderUpdate) extra : null;

                if (this.pendingResult != null)
                {
                    ClientRequestItem targetItem =
                            this.pendingResult.account;
                    if (targetItem != null)
                    {
                        OrderFormViews4 vh = this.formPanel;
                        int itemCount = vh.accountSpinner.getCount();

                        // Selects the first account spinner entry equal to the order's account;
                        // with no match the selection stays as it is.
                        int i = 0;
                        while (true)
                        {
                            if (i >= itemCount)
                            {
                                break;
                            }
                            if (((ClientRequestItem)
                                    vh.accountSpinner.getItemAtPosition(i)).equals(targetItem))
                            {
                                vh.accountSpinner.setSelection(i);
                                break;
                            }
                            i++;
                        }
                    }
                }
                // Taking an order drops any pending quote and unposts refreshTask.
                this.pendingQuote = null;
                this.handler.removeCallbacks(this.refreshTask);
                return true;
            }
            return false;
        }
        // KYCChanged refreshes the KYC lines but still returns false.
        if (event == ActionCode.KYCChanged)
        {
            updateInfoText();
        }
        return false;
    }

    /** bindItem for an account record, as the account list's pick hands it (ItemSelectedDispatcher 11). */
    public final void showRecord(app.records.RecordBase record)
    {
        bindItem(record);
    }

    @Override
    public final void bindItem(ViewEvent item)
    {
        // Only a different item (by equals) rebinds; the same item again does nothing.
        if (this.currentItem == null || !this.currentItem.equals(item))
        {
            if (AppState.getInstance().agreementDate != null)
            {
                showResultPanel();
            }
            else
            {
                showLoading();
            }

            this.currentItem = item;
            ClientRequestItem cri = (ClientRequestItem) item;
            QuoteFieldUpdater quoteUpdater = this.quoteUpdater;
            // A null account clears the quote updater's queued work and its quote; a different
            // account replaces the quote and refreshes; an equal one leaves it alone.
            if (cri == null)
            {
                LinkTarget owner = (LinkTarget) quoteUpdater.owner;
                owner.handler.removeCallbacks(owner.closeTask);
                owner.gridAdapter.clear();
                quoteUpdater.quote = null;
            }
            else if (!cri.equals(quoteUpdater.quote))
            {
                quoteUpdater.quote = cri;
                quoteUpdater.refresh();
            }

            RequestTask3 requestTask = this.requestTask;
            // requestTask follows the same rule: a null account clears it, and a different one is
            // stored and requested again.
            if (cri == null)
            {
                requestTask.account = null;
            }
            else if (!cri.equals(requestTask.account))
            {
                requestTask.account = cri;
                requestTask.request();
            }

            updateInfoText();
            updateOptionSpinner();

            // Prospectus visibility follows the profile of the account spinner's current
            // selection, read apart from item: flag 'Y' shows the box, anything else or no profile
            // hides it.
            ClientRequestItem selectedEntry = (ClientRequestItem) this.formPanel.accountSpinner.getSelectedItem();
            AccountProfile accountProfile = selectedEntry == null ? null : (AccountProfile) AppState.getInstance().productTable
                    .entries.get(selectedEntry.toString());
            if (accountProfile != null && accountProfile.prospectusFlag == 'Y')
            {
                this.formPanel.prospectusCheck.setVisibility(View.VISIBLE);
            }
            else
            {
                this.formPanel.prospectusCheck.setVisibility(View.GONE);
            }
            // Re-evaluated because visibility decides whether the prospectus box is required.
            updateConfirmButton();
        }
    }

    @Override
    public final void bindData(Object extra)
    {
        // Only OrderUpdate extras are handled; null and other types are ignored. While the
        // agreement panel is up, the task is stored in pendingRunnable instead of being run.
        if (extra != null && extra instanceof OrderUpdate)
        {
            UiUpdateTask task = new UiUpdateTask(this, extra, 6);
            if (this.loadingPanel.root.getVisibility() == View.VISIBLE)
            {
                this.pendingRunnable = task;
            }
            else
            {
                task.run();
            }
        }
    }

    @Override
    public final void bindSummary(OrderKey stockInfo)
    {
        // onLoad and onStop pass null here. The task is deferred in the same way while the
        // agreement panel is visible.
        UiUpdateTask task = new UiUpdateTask(this, stockInfo, 5);
        if (this.loadingPanel.root.getVisibility() == View.VISIBLE)
        {
            this.pendingRunnable = task;
        }
        else
        {
            task.run();
        }
    }

    public static void handleQuote(LinkTarget screen,
            OrderKey newStockInfo, OrderUpdate orderUpdate)
    {
        // Ignored when the code fails AppUtils.isValidCode or the quote equals the pending or last
        // one, so the same quote arriving twice does not reset the form.
        if (!AppUtils.isValidCode(newStockInfo.code) || (screen.pendingQuote != null && screen.pendingQuote.equals(newStockInfo)) || (screen.lastQuote != null && screen.lastQuote.equals(newStockInfo)))
        {
            return;
        }

        String type;
        // onAttach clears pendingQuote and pendingResult, so they must be assigned after it.
        screen.onAttach();
        screen.pendingQuote = newStockInfo;
        screen.pendingResult = orderUpdate;

        // The order's subCode picks the side by clicking the matching radio, which runs its click
        // listener (16) as a tap would; any other subCode leaves the side unchanged.
        if (orderUpdate != null && (type = orderUpdate.subCode) != null)
        {
            boolean isBuy = type.equalsIgnoreCase("01");
            OrderFormViews4 vh = screen.formPanel;

            if (isBuy)
            {
                vh.buyRadio.performClick();
            }
            else if (orderUpdate.subCode.equalsIgnoreCase("02"))
            {
                vh.sellRadio.performClick();
            }
        }

        // Removing before posting keeps a single refreshTask queued.
        screen.handler.removeCallbacks(screen.refreshTask);
        screen.handler.post(screen.refreshTask);
    }

}
