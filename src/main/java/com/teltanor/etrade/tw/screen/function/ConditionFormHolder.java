/*
 * Runs a four-tab order screen (agreement, order form, result, confirm) that lives in one inflated
 * layout. createView binds every panel's views and wires their listeners to numbered helper tasks,
 * and the show*Tab methods choose which panel is visible. Account binding, lifecycle hooks and
 * events all lead to refreshForm. It drops the cached stock, order book and trading-window
 * replies, resets the fields, picks the agreement or order tab by whether AppState holds a
 * selected account, and posts updateTask. The cached replies feed calculateAmounts and
 * refreshSummary, and validateDate checks the chosen date against the trading window. Many fields
 * are aliases of one object so the helper classes can reach it under their own names.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Html;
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

import app.autocomplete.DispatchingTextWatcher;
import app.codec.BinaryRecordCodec;
import app.codec.AccountProfile;
import app.codec.RowHolder;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import text.StringJoiner;
import app.list.MaskTextWatcher;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import model.OrderUpdate;
import app.pages.BasePage;
import app.records.ClientRequestItem;
import app.records.ViewEvent;
import app.screen.ActionCode;
import app.developer.ui.SettingToggleListener;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import com.teltanor.component.NumericEditText;
import com.teltanor.etrade.tw.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;
import app.codec.SaveFileCodec;
import app.codec.OrderList;
import app.codec.OrderRecord;
import app.codec.StockItem;
import app.codec.MarketSnapshot;

/**
 * host, handler, container and view are not declared here and come from FunctionScreen. The
 * constructors assign view from createView, and the lifecycle overrides below are driven by that
 * base class.
 */
public class ConditionFormHolder extends FunctionScreen {

    /**
     * A field initializer runs after super(...) returns, so host.activity must already be set by
     * FunctionScreen's constructor. The adapter wraps a zero-length array and shows no entries.
     * One instance is shared by the second, third and fourth spinners whenever refreshForm empties
     * them.
     */
    public final ArrayAdapter placeholderAdapter = new ArrayAdapter<>(host.activity, android.R.layout.simple_spinner_item, new ArrayList[0]);

    /**
     * Each session is built from the host activity, the page id and its own number.
     * releaseResources resets all eight, and the alias fields further down point at these same
     * objects rather than at copies. listController is the one that sends the agreement request in
     * showAgreementTab.
     */
    public final SaveFileCodec recordParser;
    public final BinaryCodec listController;
    public final ConfirmScreen errorParser;
    public final PacketCodec orderParser;
    public final PacketCodec secondOrderParser;
    public final ConfirmScreen secondErrorParser;
    public final BinaryRecordCodec recordCodec;
    public final BinaryCodec secondListController;

    // state
    public final ScreenRef emptyHint;
    /**
     * Posted by onStart only while emptyHint reports that it has not loaded.
     */
    public final RefreshViewTask startTask;
    /**
     * The queued form refresh. refreshForm, reloadData and bindData remove it before posting it,
     * so the handler never holds more than one pending copy. releaseResources and the
     * Open1700_Tab2 event remove it without posting it again.
     */
    public final RefreshViewTask updateTask;
    /**
     * Keeps the order form's row selection. refreshForm clears its selected row, pending row and
     * index, then sets its status.
     */
    public final RowHolder rowHolder;
    /**
     * refreshForm cancels this task through the row holder's owner before it releases the item
     * builder's key.
     */
    public final RefreshViewTask clearTask;
    /**
     * Either field may stay null; dismissProgress and refresh check for null and for isShowing
     * before they dismiss.
     */
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    /** The open date picker of the order tab (ActionClickListener9 0 closes it before a new one). */
    public Dialog dialog;
    /**
     * The account the form is bound to. bindItem returns at once when it receives an equal item,
     * so binding the same account twice does not reset the form.
     */
    public ViewEvent currentEvent;
    /** currentEvent (the chosen account) under the name ItemSelectionListener looks its box record up by; set with it. */
    public ViewEvent selectedCode;
    /** currentEvent under the name the note-redemption request (app.screen.ActionTask) sends as the account; set with it. */
    public ViewEvent account;
    /**
     * One builder, created with 18, serves as the request gate and the key holder. cache,
     * loadGate, stepView, loader and quoteFeed all point at it.
     */
    public final ItemBuilder itemBuilder;
    /**
     * Carries the ready, pending and target state. showOrderTab runs it once the first time the
     * order tab shows, bindItem runs it whenever the target account changes, and createView
     * enables the order button from its pending flag.
     */
    public final PendingAction pendingAction;
    /** The same check, under the name PendingAction itself reads its state by. */
    public final PendingAction refresher;
    /** The request gate, the snapshot query, the stock's rate query and the trading-window query
     * under the names the view and reply steps (RefreshViewTask, ResponseTask2) use. */
    public final ItemBuilder cache;
    /** The same request gate under the order button's name (ActionClickListener9 2). */
    public final ItemBuilder loadGate;
    /** itemBuilder under the name the price/quantity steps (RefreshViewTask) release their key by. */
    public final ItemBuilder stepView;
    /**
     * Aliases of recordParser, orderParser and secondOrderParser, set in the constructors.
     */
    public final SaveFileCodec quoteSender;
    public final PacketCodec session;
    public final PacketCodec orderSender;
    /** The result panel (its password input noteInput), the queued form refresh (= updateTask) and
     *  the session of the info dialog (ActionClickListener9 12: the unused BinaryCodec 12, whose
     *  reply ResponseTask2 23 parses with BinaryCodec.parseItems), as ActionClickListener9 reads them. */
    public final ResultPanel inputHolder;
    /**
     * Alias of clearTask.
     */
    public final RefreshViewTask refreshRunnable;
    /**
     * The product-row names of the spinner listener (ItemSelectionListener): the row refresh's key
     * gate (= itemBuilder; refreshRunnable above is the row refresh, clearTask) and the product
     * quote session (= errorParser, ConfirmScreen 12, as the forex form's spreadLoader).
     */
    public final ItemBuilder loader;
    /** itemBuilder under the name the row state (RowHolder.refresh/setStatus) registers and drops key 3 by (start(3)/stop()). */
    public final ItemBuilder quoteFeed;
    /**
     * Alias of errorParser, the ConfirmScreen built with 12.
     */
    public final ConfirmScreen client;
    /** The note-redemption request's session (app.screen.ActionTask: ConfirmScreen.encode(NoteRedeemRequest)): the form's otherwise unused ConfirmScreen 3, as the forex twin's settlementLoader. */
    public final ConfirmScreen connection;
    /**
     * Alias of secondListController, the BinaryCodec built with 12.
     */
    public final BinaryCodec infoSession;

    // primary view
    public ViewGroup rootContainer;
    /**
     * The four tab captions. A shown tab and every tab before it get white text, and the tabs
     * after it get grey (0xFF909090).
     */
    public TextView captionOne;
    public TextView captionTwo;
    public TextView captionThree;
    public TextView captionFour;

    // agreement view
    public final AgreementPanelHolder agreementHolder = new AgreementPanelHolder();
    /** The same view, under the name the agreement check box's listener enables its button by. */
    public final AgreementPanelHolder agreementPanel = agreementHolder;

    // order view
    public final FunctionViewHolder orderHolder = new FunctionViewHolder();
    /** The same view, under the name the agreement check (PendingAction) reads it by. */
    public final FunctionViewHolder orderForm = orderHolder;
    /** The order form's message line (trading_message_panel/_text), emptied and hidden by RowHolder.refresh. */
    public final MessageLine binding = new MessageLine();
    /** The note number the NoteRdm request (app.screen.ActionTask default) sends: the chosen note's code (ResponseTask2 20). */
    public String noteNo = "";
    /** The same view, under the name the product spinners' listener (ItemSelectionListener) reads it by. */
    public final FunctionViewHolder ui = orderHolder;
    /** The same view under the name the note-redemption request (app.screen.ActionTask) reads its option spinner from. */
    public final FunctionViewHolder form = orderHolder;

    // result view
    public final ResultPanel resultPanel = new ResultPanel();
    /** The same view, under the name the password watcher (DispatchingTextWatcher 17) reads it by. */
    public final ResultPanel detailPanel = resultPanel;

    // confirm view
    public final RowViewHolder3 confirmHolder = new RowViewHolder3();

    // The four tab panels and the tab bar under the names the view and reply steps read them by:
    // RefreshViewTask (inputPanel, viewHolder, confirmPanel, tabBar, firstTab..fourthTab) and
    // ResponseTask2 (noticePanel, views, footerPanel, headerView, titleLabel..footerLabel). The
    // views are set beside rootContainer and captionOne..captionFour in createView.
    public final AgreementPanelHolder inputPanel = agreementHolder;
    public final AgreementPanelHolder noticePanel = agreementHolder;
    public final FunctionViewHolder viewHolder = orderHolder;
    public final FunctionViewHolder views = orderHolder;
    /** orderHolder under the name the tab buttons' listener (ActionClickListener9) reads it by. */
    public final FunctionViewHolder holder = orderHolder;
    public final RowViewHolder3 confirmPanel = confirmHolder;
    public final RowViewHolder3 footerPanel = confirmHolder;
    /**
     * Filled in createView: tabBar and headerView alias rootContainer, and both caption rows alias
     * captionOne..captionFour.
     */
    public ViewGroup tabBar, headerView;
    public TextView firstTab, secondTab, thirdTab, fourthTab;
    public TextView titleLabel, subtitleLabel, detailLabel, footerLabel;

    // tracking/data
    public OrderUpdate pendingUpdate = null;
    /**
     * calculateAmounts, refreshSummary and validateDate read the market code, ratio and date value
     * from this. refreshForm nulls it together with its alias stock.
     */
    public StockItem stockItem;
    /**
     * Dropped by refreshForm along with the other cached replies.
     */
    public OrderList orderBook;
    /**
     * validateDate reads offsetMillis, startTime and endTime from this, so it has to be set before
     * any order is validated.
     */
    public MarketSnapshot timeRange;
    /**
     * The trading-window reply under the name the order button (ActionClickListener9 5) compares
     * its day (key) with the selected date by; stored and cleared with timeRange.
     */
    public MarketSnapshot currentRange;
    /** stockItem and currentEvent under the names the reply and view steps read them by; set with them. */
    public StockItem stock;
    public ViewEvent selectedEvent;
    /**
     * Compared with the shifted current day in validateDate. refreshForm nulls it.
     */
    public CalendarDate selectedDate = null;

    /**
     * Every codec, task and alias is assigned before createView runs, and that order is required.
     * createView reads pendingAction.pending, hands this to the listeners, and ends in
     * showAgreementTab, which sends its request through listController. data is only passed on to
     * FunctionScreen.
     */
    public ConditionFormHolder(BasePage hostScreen, ViewGroup container, Object data) {
        super(hostScreen, container, data);

        recordParser = new SaveFileCodec(host.activity, host.pageId, 0);
        listController = new BinaryCodec(host.activity, host.pageId, 5);
        errorParser = new ConfirmScreen(host.activity, host.pageId, 12);
        orderParser = new PacketCodec(host.activity, host.pageId, 12);
        secondOrderParser = new PacketCodec(host.activity, host.pageId, 13);
        secondErrorParser = new ConfirmScreen(host.activity, host.pageId, 3);
        recordCodec = new BinaryRecordCodec(host.activity, host.pageId, 24);
        secondListController = new BinaryCodec(host.activity, host.pageId, 12);
        emptyHint = new ScreenRef(ConditionFormHolder.this);
        startTask = new RefreshViewTask(ConditionFormHolder.this, 2);
        updateTask = new RefreshViewTask(ConditionFormHolder.this, 4);
        rowHolder = new RowHolder(ConditionFormHolder.this, 4);
        clearTask = new RefreshViewTask(ConditionFormHolder.this, 5);
        itemBuilder = new ItemBuilder(18);
        pendingAction = new PendingAction(ConditionFormHolder.this, 3);
        refresher = pendingAction;
        cache = loadGate = stepView = itemBuilder;
        refreshRunnable = clearTask;
        loader = quoteFeed = itemBuilder;
        client = errorParser;
        connection = secondErrorParser;
        inputHolder = resultPanel;
        infoSession = secondListController;
        quoteSender = recordParser;
        session = orderParser;
        orderSender = secondOrderParser;
        view = createView();
    }

    /**
     * Has the same body as the three-argument constructor, so a change to one has to be copied to
     * the other.
     */
    public ConditionFormHolder(BasePage hostScreen, ViewGroup container) {
        super(hostScreen, container);

        recordParser = new SaveFileCodec(host.activity, host.pageId, 0);
        listController = new BinaryCodec(host.activity, host.pageId, 5);
        errorParser = new ConfirmScreen(host.activity, host.pageId, 12);
        orderParser = new PacketCodec(host.activity, host.pageId, 12);
        secondOrderParser = new PacketCodec(host.activity, host.pageId, 13);
        secondErrorParser = new ConfirmScreen(host.activity, host.pageId, 3);
        recordCodec = new BinaryRecordCodec(host.activity, host.pageId, 24);
        secondListController = new BinaryCodec(host.activity, host.pageId, 12);
        emptyHint = new ScreenRef(ConditionFormHolder.this);
        startTask = new RefreshViewTask(ConditionFormHolder.this, 2);
        updateTask = new RefreshViewTask(ConditionFormHolder.this, 4);
        rowHolder = new RowHolder(ConditionFormHolder.this, 4);
        clearTask = new RefreshViewTask(ConditionFormHolder.this, 5);
        itemBuilder = new ItemBuilder(18);
        pendingAction = new PendingAction(ConditionFormHolder.this, 3);
        refresher = pendingAction;
        cache = loadGate = stepView = itemBuilder;
        refreshRunnable = clearTask;
        loader = quoteFeed = itemBuilder;
        client = errorParser;
        connection = secondErrorParser;
        inputHolder = resultPanel;
        infoSession = secondListController;
        quoteSender = recordParser;
        session = orderParser;
        orderSender = secondOrderParser;
        view = createView();
    }

    /**
     * Uses the outer tab background and makes only the agreement panel visible. Each visit unticks
     * and disables the check box and disables the agree button. It then sends a one-byte request
     * through listController, and the reply is handled by QuoteCallback3 1.
     */
    public final void showAgreementTab() {
        rootContainer.setBackgroundResource(R.drawable.view_tab_group_outer_v2);
        captionOne.setTextColor(Color.WHITE);
        captionTwo.setTextColor(0xFF909090);
        captionThree.setTextColor(0xFF909090);
        captionFour.setTextColor(0xFF909090);

        agreementHolder.container.setVisibility(View.VISIBLE);
        orderHolder.rootLayout.setVisibility(View.GONE);
        resultPanel.container.setVisibility(View.GONE);
        confirmHolder.container.setVisibility(View.GONE);

        agreementHolder.checkBox.setChecked(false);
        agreementHolder.checkBox.setEnabled(false);
        agreementHolder.button.setEnabled(false);

        final byte[] payload = BinaryCodec.writeBytes(new byte[]{4});
        listController.request(payload, new QuoteCallback3(ConditionFormHolder.this, 1));
    }

    public final void showOrderTab() {
        rootContainer.setBackgroundResource(R.drawable.view_tab_group_inner);
        captionOne.setTextColor(Color.WHITE);
        captionTwo.setTextColor(Color.WHITE);
        captionThree.setTextColor(0xFF909090);
        captionFour.setTextColor(0xFF909090);

        agreementHolder.container.setVisibility(View.GONE);
        orderHolder.rootLayout.setVisibility(View.VISIBLE);
        resultPanel.container.setVisibility(View.GONE);
        confirmHolder.container.setVisibility(View.GONE);

        // ready is set before run, so a call that reaches showOrderTab from inside run cannot
        // start the action a second time. Later visits to the tab do not run it again.
        if (!pendingAction.ready) {
            pendingAction.ready = true;
            pendingAction.run();
        }
    }

    // shows the order tab without starting the pending action
    public static void switchToOrderTab(ConditionFormHolder panel) {
        // Makes the same view changes as the start of showOrderTab, so the two have to be changed
        // together.
        panel.rootContainer.setBackgroundResource(R.drawable.view_tab_group_inner);
        panel.captionOne.setTextColor(Color.WHITE);
        panel.captionTwo.setTextColor(Color.WHITE);
        panel.captionThree.setTextColor(0xFF909090);
        panel.captionFour.setTextColor(0xFF909090);

        panel.agreementHolder.container.setVisibility(View.GONE);
        panel.orderHolder.rootLayout.setVisibility(View.VISIBLE);
        panel.resultPanel.container.setVisibility(View.GONE);
        panel.confirmHolder.container.setVisibility(View.GONE);
    }

    /** The result panel's cancel (ActionClickListener9 6): drops the confirmation and shows the
     *  order form again as it was, without sending. */
    public static void resetForm(ConditionFormHolder panel) {
        // Does the same as dismiss.
        switchToOrderTab(panel);
    }

    /** The account spinner's choice (ItemSelectionListener 1): the form is bound to that account. */
    public final void onItemChosen(ClientRequestItem account) {
        // ClientRequestItem is passed on as the ViewEvent. Choosing the account that is already
        // bound does nothing, because bindItem returns early for an equal item.
        bindItem(account);
    }

    /** The result panel's back button (ActionClickListener9 7): the order form is shown again. */
    public final void dismiss() {
        switchToOrderTab(this);
    }

    /** After the agreement (ActionClickListener9 10): the cached form data is dropped (the order tab shows, as the account is set now), the pending update kept. */
    public final void clearPending() {
        // The order matters. refreshForm returns without doing anything while the agreement panel
        // is visible, so the tab has to be switched first for the reset to happen. refreshForm
        // then picks the final tab from AppState.
        switchToOrderTab(this);
        refreshForm(false);
    }

    /** Reloads the form: cached data dropped and the queued refresh posted again. */
    public final void reloadData() {
        // refreshForm already posts updateTask unless it returned early on the agreement tab.
        // Removing and posting here queues the refresh in that case too, still as a single copy.
        refreshForm(false);
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    /**
     * Selects the account the update was opened for (update.item) in the account spinner; with no
     * match the selection stays as it was.
     */
    public final void applyUpdate(OrderUpdate update) {
        // A null update or an update without an account changes nothing.
        if (update == null || update.item == null) {
            return;
        }
        // Example: with three accounts where the update's account is at position 1, position 0
        // fails equals, position 1 matches, setSelection(1) fires the spinner's listener and the
        // loop stops.
        int itemCount = orderHolder.spinnerFirst.getCount();
        // Every entry of the first spinner must be a ClientRequestItem. The first match is
        // selected.
        for (int i = 0; i < itemCount; i++) {
            if (((ClientRequestItem) orderHolder.spinnerFirst.getItemAtPosition(i)).equals(update.item)) {
                orderHolder.spinnerFirst.setSelection(i);
                break;
            }
        }
    }

    /** dismissProgress() under the name the order reply (ResponseTask2 16) closes it by. */
    public final void dismissLoading() {
        dismissProgress();
    }

    /** getContentView() under the name the empty-list hint (RefreshViewTask 2) reads. */
    public final View contentView() {
        return getContentView();
    }

    /** calculateAmounts() under the name the note-redemption request (app.screen.ActionTask) reads. */
    public final double[] getValues() {
        return calculateAmounts();
    }

    /** calculateAmounts() under the name the result tab (RefreshViewTask 3) reads. */
    public final double[] calculate() {
        return calculateAmounts();
    }

    /** validateDate under the name the trading-window reply (ResponseTask2 18) checks by. */
    public static boolean isWithinSession(ConditionFormHolder panel) {
        return validateDate(panel);
    }

    public final void dismissProgress() {
        // Does nothing when no dialog was ever created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void releaseResources() {
        // The queued form refresh is removed first, so it does not run against sessions that were
        // just reset. Each alias shares an object with one of these eight, so every session is
        // reset exactly once.
        handler.removeCallbacks(updateTask);
        recordParser.reset();
        listController.reset();
        errorParser.reset();
        orderParser.reset();
        secondOrderParser.reset();
        secondErrorParser.reset();
        recordCodec.reset();
        secondListController.reset();
    }

    /**
     * Does nothing while the agreement tab is showing. Otherwise it drops the cached stock item,
     * order book, trading-window reply and selected date, so calculateAmounts returns null until they are loaded
     * again. Passing true also drops pendingUpdate.
     */
    public final void refreshForm(boolean resetKey) {
        // This early return also skips resetKey, so even refreshForm(true) keeps pendingUpdate
        // while the agreement panel shows.
        if (agreementHolder.container.getVisibility() == View.VISIBLE) {
            return;
        }

        if (resetKey) {
            pendingUpdate = null;
        }

        // The cached replies and their aliases are nulled together so the two names never
        // disagree.
        stock = stockItem = null;
        orderBook = null;
        timeRange = currentRange = null;
        selectedDate = null;

        // Through the row holder's owner this cancels the queued row refresh and releases the item
        // builder's key. It then clears the row selection, sets the index to -1 and the status to
        // 2.
        final ConditionFormHolder owner = (ConditionFormHolder) rowHolder.owner;
        owner.handler.removeCallbacks(owner.clearTask);
        owner.itemBuilder.unregisterKey();
        rowHolder.selectedRow = null;
        rowHolder.pendingRow = null;
        rowHolder.selectedIndex = -1;
        rowHolder.setStatus((byte) 2);

        // reset the order fields.
        final CalendarDate todayDate = new CalendarDate(AppUtils.getAdjustedCalendar());
        orderHolder.labelFourth.setText(todayDate.toString());
        orderHolder.labelFourth.setTag(todayDate);
        // The three product spinners get the empty shared adapter until new replies fill them.
        orderHolder.spinnerSecond.setAdapter(placeholderAdapter);
        // Each format argument is passed as an empty string, so the labels keep their template
        // text with blank values.
        orderHolder.labelFifth.setText(Html.fromHtml(host.activity.getString(R.string.trading_fragment_tick_data, "", "", "", "", "", "", "", "")));
        orderHolder.priceInput.setText("");
        orderHolder.labelSixth.setVisibility(View.GONE);
        // Both radios were made unclickable in createView, so only code sets them. The reset
        // leaves the second one checked and disables quantity input.
        orderHolder.radioFirst.setChecked(false);
        orderHolder.radioSecond.setChecked(true);
        orderHolder.quantityInput.setEnabled(false);
        orderHolder.quantityInput.setText("");
        orderHolder.labelEighth.setText(host.activity.getString(R.string.text_field_title_available_quota, ""));
        orderHolder.numericInputSecond.setText("");
        orderHolder.labelNinth.setText(host.activity.getString(R.string.text_field_title_ROC_rate, ""));
        orderHolder.labelTenth.setText(host.activity.getString(R.string.label_text_asset, "", "", "", ""));
        orderHolder.spinnerThird.setAdapter(placeholderAdapter);
        orderHolder.textInput.setText("");
        orderHolder.labelEleventh.setText(host.activity.getString(R.string.text_profit, ""));
        orderHolder.labelTwelfth.setText(Html.fromHtml(host.activity.getString(R.string.text_amount_of_dollar, "", "")));
        orderHolder.spinnerFourth.setAdapter(placeholderAdapter);

        // Clears focus from whichever order field held it, so no field stays focused after the
        // reset.
        final View focusedChild = orderHolder.rootLayout.getFocusedChild();
        if (focusedChild != null) {
            focusedChild.clearFocus();
        }

        // searchInput is also noteInput, the result panel's password field, so a reset never
        // leaves a typed password behind.
        resultPanel.searchInput.setText("");

        // With no account selected in AppState the agreement tab is shown, and its request is sent
        // again.
        if (AppState.getInstance().selectedAccount != null) {
            showOrderTab();
        } else {
            showAgreementTab();
        }

        // Posted last, so the queued refresh sees the cleared fields and the tab chosen above.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    /**
     * Returns {fee, net amount, contract rate, asset value}. refreshSummary reads indexes 0, 1 and
     * 3. It returns null without a stock item or a chosen side, and the caller must make sure both
     * number fields hold parsable text.
     */
    public final double[] calculateAmounts() {
        final NamedItem sideItem = (NamedItem) orderHolder.spinnerThird.getSelectedItem();

        if (stockItem == null || sideItem == null) {
            return null;
        }

        // Commas are stripped before parsing. An empty field makes the BigDecimal constructor
        // throw NumberFormatException, which is why refreshSummary checks for empty text before
        // calling.
        final BigDecimal volume = new BigDecimal(orderHolder.quantityInput.getText().toString().replaceAll(",", ""));
        final BigDecimal price = new BigDecimal(orderHolder.numericInputSecond.getText().toString().replaceAll(",", ""));
        final BigDecimal collateralRate = new BigDecimal(1000000);
        final BigDecimal priceDivisor = new BigDecimal(100000);
        final BigDecimal percent = new BigDecimal(100);

        final byte numberPrecision = AppUtils.getProductDecimals((byte) 14, stockItem.marketCode);
        final OrderRecord baseRecord = sideItem.target;
        final byte amountPrecision = AppUtils.getProductDecimals((byte) 15, baseRecord.sideCode);

        // The plain divide calls cannot throw ArithmeticException, because dividing by 1,000,000
        // and by 100,000 always gives a terminating decimal. Example with precision 2: price
        // 250000 and ratio 400000 give 250000 × 0.4 / 100000 = 1.00.
        final BigDecimal orderFee = price.multiply(new BigDecimal(stockItem.ratio).divide(collateralRate)).divide(priceDivisor).setScale(numberPrecision, RoundingMode.HALF_UP);
        // Continuing the example: quantity 3 gives 250000 × 3 / 100 = 7500.00, and adding the fee
        // makes 7501.00. The sum is rounded again at the same precision.
        final BigDecimal netAmount = price.multiply(volume).divide(percent).setScale(numberPrecision, RoundingMode.HALF_UP).add(orderFee).setScale(numberPrecision, RoundingMode.HALF_UP);
        // The record's volume goes through a double before BigDecimal and is then rounded HALF_UP
        // to four places. A volume of 1250000 becomes 1.2500.
        final BigDecimal contractRate = new BigDecimal(((double) baseRecord.volume) / 1000000.0D).setScale(4, RoundingMode.HALF_UP);
        // Continuing the example with a side precision of 2: 7501.00 × 1.2500 = 9376.25.
        final BigDecimal assetValue = netAmount.multiply(contractRate).setScale(amountPrecision, RoundingMode.HALF_UP);

        return new double[]{orderFee.doubleValue(), netAmount.doubleValue(), contractRate.doubleValue(), assetValue.doubleValue()};
    }

    /** refreshSummary under the name the price/quantity step (RefreshViewTask) calls. */
    public static void updateViews(ConditionFormHolder panel) {
        refreshSummary(panel);
    }

    /** The out-of-window alert's button (ActionClickListener9): the form is refreshed, its key kept. */
    public static void refreshList(ConditionFormHolder panel) {
        panel.refreshForm(false);
    }

    /**
     * First the profit label is refreshed with the chosen side's name, or an empty name when no
     * side is chosen. Then the amount and total labels are cleared or filled from
     * calculateAmounts.
     */
    public static void refreshSummary(ConditionFormHolder panel) {
        final FunctionViewHolder orderHolder = panel.orderHolder;
        final NamedItem sideItem = (NamedItem) orderHolder.spinnerThird.getSelectedItem();

        String sideText = "";
        if (sideItem != null) {
            sideText = AppUtils.lookupName((byte) 15, sideItem.text);
        }

        orderHolder.labelEleventh.setText(panel.host.activity.getString(R.string.text_profit, sideText));

        final String volumeText = orderHolder.quantityInput.getText().toString();
        final String priceText = orderHolder.numericInputSecond.getText().toString();

        // This guard covers the same null conditions as calculateAmounts and rejects empty text as
        // well. After it, amounts is never null.
        if (volumeText.isEmpty() || priceText.isEmpty() || panel.stockItem == null || sideItem == null) {
            orderHolder.textInput.setText("");
            orderHolder.labelTwelfth.setText(Html.fromHtml(panel.host.activity.getString(R.string.text_amount_of_dollar, "", "")));
            return;
        }

        final double[] amounts = panel.calculateAmounts();
        // The asset value is formatted with the side's code. The fee and the net amount use the
        // stock's market code, with that market's looked-up name as the prefix.
        orderHolder.textInput.setText(AppUtils.formatValueByCode((byte) 15, sideItem.text, amounts[3]));
        final String feeText = StringJoiner.formatAmount((byte) 14, panel.stockItem.marketCode, amounts[0], new StringBuilder().append(AppUtils.lookupName((byte) 14, panel.stockItem.marketCode)));
        final String amountText = StringJoiner.formatAmount((byte) 14, panel.stockItem.marketCode, amounts[1], new StringBuilder().append(AppUtils.lookupName((byte) 14, panel.stockItem.marketCode)));
        orderHolder.labelTwelfth.setText(Html.fromHtml(panel.host.activity.getString(R.string.text_amount_of_dollar, feeText, amountText)));
    }

    /**
     * Needs timeRange (the trading-window reply), selectedDate and stockItem to be set; if any is null this throws. On
     * failure it shows one error dialog naming the window and returns false, and every failing
     * branch uses the same message.
     */
    public static boolean validateDate(ConditionFormHolder panel) {
        // The current time is moved back by the reply's offset so that it is compared on the
        // window's clock. Start and end are that same day with the reply's hour, minute and
        // second, and the current milliseconds are kept.
        final Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(currentCal.getTimeInMillis() - panel.timeRange.offsetMillis);
        final Calendar startCal = (Calendar) currentCal.clone();
        startCal.set(Calendar.HOUR_OF_DAY, panel.timeRange.startTime.hour);
        startCal.set(Calendar.MINUTE, panel.timeRange.startTime.minute);
        startCal.set(Calendar.SECOND, panel.timeRange.startTime.second);
        final Calendar endCal = (Calendar) currentCal.clone();
        endCal.set(Calendar.HOUR_OF_DAY, panel.timeRange.endTime.hour);
        endCal.set(Calendar.MINUTE, panel.timeRange.endTime.minute);
        endCal.set(Calendar.SECOND, panel.timeRange.endTime.second);

        String errorMessage;

        // only orders for today, inside the trading window and matching the item's date pass
        if (panel.selectedDate.equals(new CalendarDate(currentCal))) {
            if (currentCal.compareTo(startCal) >= 0 && currentCal.compareTo(endCal) <= 0) {
                if (!panel.stockItem.dateValue.equals(panel.selectedDate)) {
                    final ChartKey akey = new ChartKey(startCal);
                    final ChartKey bkey = new ChartKey(endCal);
                    errorMessage = panel.host.activity.getString(R.string.order_msg_order_failed_must_at_specific_time, akey.format(), bkey.format());
                } else {
                    errorMessage = null;
                }
            } else {
                final ChartKey akey = new ChartKey(startCal);
                final ChartKey bkey = new ChartKey(endCal);
                errorMessage = panel.host.activity.getString(R.string.order_msg_order_failed_must_at_specific_time, akey.format(), bkey.format());
            }
        } else {
            final ChartKey akey = new ChartKey(startCal);
            final ChartKey bkey = new ChartKey(endCal);
            errorMessage = panel.host.activity.getString(R.string.order_msg_order_failed_must_at_specific_time, akey.format(), bkey.format());
        }

        // errorMessage is null only on the branch where all three checks pass.
        if (errorMessage != null) {
            AppUtils.showErrorDialog(panel.host.activity, null, errorMessage, null);
            return false;
        }

        return true;
    }

    @Override
    public final void bindItem(ViewEvent item) {
        // A null item gets past this check while currentEvent is set, and then binds no account.
        // The target is cleared, no profile is found, and the re-sign label shows with an empty
        // status.
        if (currentEvent != null && currentEvent.equals(item)) {
            return;
        }

        // A tab is chosen here and chosen again by refreshForm at the end. Any early showOrderTab
        // run of pendingAction happens before the account fields are set.
        if (AppState.getInstance().selectedAccount != null) {
            showOrderTab();
        } else {
            showAgreementTab();
        }

        // All four account names are set at once, so the helpers never see different accounts.
        account = selectedCode = selectedEvent = currentEvent = item;

        // The cast requires every bound item to be a ClientRequestItem. The pending action runs
        // only when its target actually changes.
        final ClientRequestItem targetItem = (ClientRequestItem) item;
        if (targetItem == null) {
            pendingAction.target = null;
        } else if (!targetItem.equals(pendingAction.target)) {
            pendingAction.target = targetItem;
            pendingAction.run();
        }

        // The account's profile is looked up by the item's string form in the settings store's
        // records.
        final AccountProfile accountProfile = item == null ? null : (AccountProfile) AppState.getInstance().settingsStore.records.get(item.toString());

        // re-signing is needed when the record is missing, has no date or has expired
        boolean statusPending = true;
        if (accountProfile != null && !accountProfile.expiryDate.isEmpty()) {
            final CalendarDate currentDate = new CalendarDate(AppUtils.getAdjustedCalendar());
            // The two dates are compared as strings. An expiry equal to today still counts as
            // valid, and only a strictly earlier one needs re-signing.
            statusPending = accountProfile.expiryDate.toString().compareTo(currentDate.toString()) < 0;
        }

        // The re-sign label, which opens ActionClickListener9 11 when clicked, is shown only when
        // signing is pending.
        orderHolder.labelSecond.setVisibility(statusPending ? View.VISIBLE : View.GONE);

        String statusVerbiage = "";
        if (accountProfile != null) {
            // A missing profile leaves the status empty. An expired one shows the re-sign text,
            // and a valid one shows the profile's own status text.
            statusVerbiage = statusPending ? host.activity.getString(R.string.text_re_sign) : accountProfile.statusText;
        }

        orderHolder.labelFirst.setText(host.activity.getString(R.string.small_text_state, statusVerbiage));
        // Passing false keeps pendingUpdate, so an update delivered before this bind is still
        // applied.
        refreshForm(false);
    }

    @Override
    public final void bindSummary(OrderKey summary) {
        // explicit no-op
    }

    @Override
    public final void bindData(Object data) {
        // The instanceof test already rejects null, so anything that is not an OrderUpdate is
        // ignored without touching pendingUpdate.
        if (data == null || !(data instanceof OrderUpdate)) {
            return;
        }

        // The update is stored and left for the queued refresh to apply. No account is selected
        // here, unlike the Open1700_Tab2 event.
        pendingUpdate = (OrderUpdate) data;
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    @Override
    public final void refresh() {
        // Closes the dialogs and resets the sessions but leaves the form's fields and cached
        // replies alone.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        dismissProgress();
        releaseResources();
    }

    @Override
    public final void onLoad() {
        // Passes false, so an update stored before loading survives the reset.
        refreshForm(false);
    }

    @Override
    public final void onStop() {
        // explicit no-op
    }

    @Override
    public final void onStart() {
        // emptyHint.loaded decides whether the first view step still has to run. Once it is
        // loaded, starting again posts nothing.
        if (!emptyHint.loaded) {
            handler.post(startTask);
        }
    }

    @Override
    public final void clearData() {
        // Only the queued refresh and the sessions are cleared. The views and cached replies stay.
        releaseResources();
    }

    @Override
    public final void onAttach() {
        // Attaching is the only lifecycle path here that also clears pendingUpdate.
        refreshForm(true);
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, final Object payload) {
        // The payload must be an OrderUpdate or null; any other type throws ClassCastException on
        // the cast. The event returns true as handled. Every other path returns false.
        if (event == ActionCode.Open1700_Tab2) {
            // The payload replaces pendingUpdate even when it is null.
            pendingUpdate = payload != null ? (OrderUpdate) payload : null;

            // Uses the same first-match selection as applyUpdate, which starts the spinner
            // listener when the selection changes.
            if (pendingUpdate != null && pendingUpdate.item != null) {
                int position = 0;
                int itemCount = orderHolder.spinnerFirst.getCount();

                for (int i = position; i < itemCount; i++) {
                    if (((ClientRequestItem) orderHolder.spinnerFirst.getItemAtPosition(i)).equals(pendingUpdate.item)) {
                        position = i;
                        orderHolder.spinnerFirst.setSelection(position);
                        break;
                    }
                }
            }

            // The queued refresh is cancelled without being posted again, so the stored update is
            // not applied by updateTask from here.
            handler.removeCallbacks(updateTask);

            return true;
        } else if (event == ActionCode.KYCChanged) {
            // Recomputes the signing status like bindItem does and also refreshes the
            // purchasable-bond line. Nothing happens when no account is bound.
            if (currentEvent != null) {
                final AccountProfile accountProfile = (AccountProfile) AppState.getInstance().settingsStore.records.get(currentEvent.toString());

                // re-signing is needed when the record is missing, has no date or has expired
                boolean statusPending = true;
                if (accountProfile != null && !accountProfile.expiryDate.isEmpty()) {
                    final CalendarDate currentDate = new CalendarDate(AppUtils.getAdjustedCalendar());
                    statusPending = accountProfile.expiryDate.toString().compareTo(currentDate.toString()) < 0;
                }

                orderHolder.labelSecond.setVisibility(statusPending ? View.VISIBLE : View.GONE);

                String statusVerbiage = "";
                if (accountProfile != null) {
                    statusVerbiage = statusPending ? host.activity.getString(R.string.text_re_sign) : accountProfile.statusText;
                }

                orderHolder.labelFirst.setText(host.activity.getString(R.string.small_text_state, statusVerbiage));

                // With no profile, symbol and remark are both empty. An empty remark also stays
                // empty.
                String symbol = accountProfile != null ? accountProfile.symbol : "";
                String remark = accountProfile != null && !accountProfile.remark.isEmpty() ? accountProfile.remark : "";
                orderHolder.labelThird.setText(host.activity.getString(R.string.label_text_purchasable_bond, symbol, remark));
            }
        }

        return false;
    }

    @Override
    public final View createView() {
        // Inflated with attachToRoot false: container supplies only the layout parameters, and
        // FunctionScreen receives the view through the constructors.
        final View view = LayoutInflater.from(host.activity)
                .inflate(R.layout.view_fragment_trading, container, false);

        rootContainer = (ViewGroup) view.findViewById(R.id.root_container);
        captionOne = (TextView) view.findViewById(R.id.caption_agreement);
        captionTwo = (TextView) view.findViewById(R.id.caption_order);
        captionThree = (TextView) view.findViewById(R.id.caption_result);
        captionFour = (TextView) view.findViewById(R.id.caption_confirm);
        // The tab bar and caption aliases are set right after the lookups, so the view steps can
        // use them as soon as the view exists.
        tabBar = headerView = rootContainer;
        firstTab = titleLabel = captionOne;
        secondTab = subtitleLabel = captionTwo;
        thirdTab = detailLabel = captionThree;
        fourthTab = footerLabel = captionFour;

        // /// BIND AGREEMENT PANEL //////////
        ViewGroup group = (ViewGroup) view.findViewById(R.id.container_agreement);
        agreementHolder.container = group;
        agreementHolder.root = agreementHolder.rootLayout = group;
        agreementHolder.label = (TextView) view.findViewById(R.id.agreement_statement_1);
        agreementHolder.checkBox = (CheckBox) agreementHolder.container.findViewById(R.id.agreement_statement_2_check);
        agreementHolder.titleView = agreementHolder.label;
        agreementHolder.valueView = agreementHolder.checkBox;
        agreementHolder.button = (Button) agreementHolder.container.findViewById(R.id.button_agree);

        agreementHolder.label.setMovementMethod(new ScrollingMovementMethod());
        // Ticking the box goes to SettingToggleListener 2, and the agree button goes to
        // ActionClickListener9 10, which leads to clearPending.
        agreementHolder.checkBox.setOnCheckedChangeListener(new SettingToggleListener(2, this));
        agreementHolder.button.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 10));

        // /// BIND ORDER PANEL /////////////
        orderHolder.rootLayout = (ViewGroup) view.findViewById(R.id.container_order);
        orderHolder.root = orderHolder.rootLayout;
        // The spinner listeners, watchers and click handlers below all receive this form and read
        // these views through the aliases.
        orderHolder.spinnerFirst = (Spinner) orderHolder.rootLayout.findViewById(R.id.spinner_account_first);
        orderHolder.labelFirst = (TextView) orderHolder.rootLayout.findViewById(R.id.label_important_text_1);
        orderHolder.labelSecond = (TextView) orderHolder.rootLayout.findViewById(R.id.label_important_text_2);
        orderHolder.labelThird = (TextView) orderHolder.rootLayout.findViewById(R.id.label_important_text_3);
        orderHolder.labelFourth = (TextView) orderHolder.rootLayout.findViewById(R.id.label_important_text_date);
        orderHolder.spinnerSecond = (Spinner) orderHolder.rootLayout.findViewById(R.id.spinner_account_second);
        orderHolder.labelFifth = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_tick_data);
        orderHolder.priceInput = (EditText) orderHolder.rootLayout.findViewById(R.id.edit_text_price);
        orderHolder.actionButtonImage = (ImageButton) orderHolder.rootLayout.findViewById(R.id.image_button_action);
        orderHolder.labelSixth = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_update_info);
        orderHolder.radioFirst = (RadioButton) orderHolder.rootLayout.findViewById(R.id.radio_option_1_v3);
        orderHolder.radioSecond = (RadioButton) orderHolder.rootLayout.findViewById(R.id.radio_option_2_v3);
        orderHolder.quantityInput = (NumericEditText) orderHolder.rootLayout.findViewById(R.id.edit_text_2_amount);
        orderHolder.labelSeventh = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_account_layer);
        orderHolder.labelEighth = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_1);
        orderHolder.numericInputSecond = (NumericEditText) orderHolder.rootLayout.findViewById(R.id.edit_text_1_amount);
        orderHolder.labelNinth = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_ROC_rate);
        orderHolder.labelTenth = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_2);
        orderHolder.spinnerThird = (Spinner) orderHolder.rootLayout.findViewById(R.id.spinner_account_third);
        orderHolder.textInput = (EditText) orderHolder.rootLayout.findViewById(R.id.edit_text_amount);
        orderHolder.labelEleventh = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_profit);
        orderHolder.labelTwelfth = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_dollar);
        orderHolder.spinnerFourth = (Spinner) orderHolder.rootLayout.findViewById(R.id.spinner_account_fourth);
        orderHolder.bandCheck = (CheckBox) orderHolder.rootLayout.findViewById(R.id.trading_band_check);
        binding.messagePanel = (ViewGroup) orderHolder.rootLayout.findViewById(R.id.trading_message_panel);
        binding.messageText = (TextView) orderHolder.rootLayout.findViewById(R.id.trading_message_text);
        // The sell check (ActionTask 11) reads the same views under these names.
        orderHolder.modeSpinner = orderHolder.spinnerSecond;
        orderHolder.holdingSpinner = orderHolder.spinnerThird;
        orderHolder.priceEdit = orderHolder.quantityInput;
        orderHolder.amountEdit = orderHolder.numericInputSecond;
        // The price/quantity steps (RefreshViewTask) read them under these names.
        orderHolder.amountText = orderHolder.numericInputSecond;
        orderHolder.valueText = orderHolder.quantityInput;
        orderHolder.firstOption = orderHolder.radioFirst;
        orderHolder.secondOption = orderHolder.radioSecond;
        orderHolder.listView = orderHolder.accountSpinner = orderHolder.spinnerFirst;
        orderHolder.labelView = orderHolder.labelFourth;
        orderHolder.codeSpinner = orderHolder.spinnerThird;
        // The product spinners' listener (ItemSelectionListener) reads these names.
        orderHolder.container = orderHolder.rootLayout;
        orderHolder.infoView = orderHolder.labelFifth;
        orderHolder.spinner1 = orderHolder.spinnerFourth;
        orderHolder.spinner2 = orderHolder.optionSpinner = orderHolder.spinnerThird;
        orderHolder.radioCash = orderHolder.radioFirst;
        orderHolder.radioMargin = orderHolder.radioSecond;
        orderHolder.buttonFirst = (Button) orderHolder.rootLayout.findViewById(R.id.button_cancel);
        orderHolder.buttonSecond = (Button) orderHolder.rootLayout.findViewById(R.id.button_agree);
        orderHolder.confirmButton = orderHolder.buttonSecond;
        orderHolder.buttonThird = (Button) orderHolder.rootLayout.findViewById(R.id.button_close);
        orderHolder.labelThirteenth = (TextView) orderHolder.rootLayout.findViewById(R.id.label_text_detail);

        // initialize text fields with default values
        final CalendarDate todayDate = new CalendarDate(AppUtils.getAdjustedCalendar());
        orderHolder.labelFourth.setText(todayDate.toString());
        orderHolder.labelFourth.setTag(todayDate);
        orderHolder.labelFifth.setText(Html.fromHtml(host.activity.getString(R.string.trading_fragment_tick_data, "", "", "", "", "", "", "", "")));
        orderHolder.labelEighth.setText(host.activity.getString(R.string.text_field_title_available_quota, ""));
        orderHolder.labelNinth.setText(host.activity.getString(R.string.text_field_title_ROC_rate, ""));
        orderHolder.labelTenth.setText(host.activity.getString(R.string.label_text_asset, "", "", "", ""));
        orderHolder.labelEleventh.setText(host.activity.getString(R.string.text_profit, ""));
        orderHolder.labelTwelfth.setText(Html.fromHtml(host.activity.getString(R.string.text_amount_of_dollar, "", "")));

        // bind first spinner.
        final ArrayList accounts = AppUtils.getStockItemsStartingWith01();
        final ArrayAdapter adapter = new ArrayAdapter<>(host.activity, android.R.layout.simple_spinner_item, accounts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderHolder.spinnerFirst.setAdapter(adapter);
        orderHolder.spinnerFirst.setOnItemSelectedListener(new ItemSelectionListener(ConditionFormHolder.this, 1));

        orderHolder.labelSecond.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 11));

        orderHolder.spinnerSecond.setOnItemSelectedListener(new ItemSelectionListener(ConditionFormHolder.this, 2));

        orderHolder.radioFirst.setClickable(false);
        orderHolder.radioSecond.setClickable(false);

        // bind quantity capture.
        orderHolder.quantityInput.setDecimalInputType();
        orderHolder.quantityInput.setRangeFilters(8, 3);

        final RefreshViewTask quantityTask = new RefreshViewTask(ConditionFormHolder.this, 6);
        final MaskTextWatcher quantityWatcher = new MaskTextWatcher(ConditionFormHolder.this, quantityTask, 6);
        orderHolder.quantityInput.addTextChangedListener(quantityWatcher);
        orderHolder.quantityInput.setOnMyFocusChangeListener(new FocusHandler(ConditionFormHolder.this, quantityTask, 3));

        orderHolder.labelSeventh.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 12));

        // bind price capture.
        orderHolder.numericInputSecond.setDecimalInputType();
        orderHolder.numericInputSecond.setRangeFilters(10, 2);

        final RefreshViewTask priceTask = new RefreshViewTask(ConditionFormHolder.this, 0);
        final MaskTextWatcher priceWatcher = new MaskTextWatcher(ConditionFormHolder.this, priceTask, 5);
        orderHolder.numericInputSecond.addTextChangedListener(priceWatcher);
        orderHolder.numericInputSecond.setOnMyFocusChangeListener(new FocusHandler(ConditionFormHolder.this, priceTask, 2));

        orderHolder.spinnerThird.setOnItemSelectedListener(new ItemSelectionListener(ConditionFormHolder.this, 0));

        // bind button initializers.
        orderHolder.actionButtonImage.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 0));
        orderHolder.buttonFirst.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 1));
        // The order button starts out enabled or disabled from pendingAction's pending flag at
        // build time.
        orderHolder.buttonSecond.setEnabled(pendingAction.pending);
        orderHolder.buttonSecond.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 2));
        orderHolder.buttonThird.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 3));
        orderHolder.labelThirteenth.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 4));

        /// BIND RESULT PANEL ///////////
        group = (ViewGroup) view.findViewById(R.id.container_result);
        resultPanel.container = group;
        resultPanel.root = resultPanel.rootLayout = group;

        resultPanel.title = (TextView) resultPanel.container.findViewById(R.id.result_tab2_header);

        resultPanel.row1 = (TextView) resultPanel.container.findViewById(R.id.result_row_1_testing);
        resultPanel.row2 = (TextView) resultPanel.container.findViewById(R.id.result_row_2_testing);
        resultPanel.row3 = (TextView) resultPanel.container.findViewById(R.id.result_row_3_testing);
        resultPanel.row4 = (TextView) resultPanel.container.findViewById(R.id.result_row_4_testing);
        resultPanel.row5 = (TextView) resultPanel.container.findViewById(R.id.result_row_5_testing);
        resultPanel.row6 = (TextView) resultPanel.container.findViewById(R.id.result_row_6_testing);
        resultPanel.row7 = (TextView) resultPanel.container.findViewById(R.id.result_row_7_testing);
        resultPanel.row8 = (TextView) resultPanel.container.findViewById(R.id.result_row_8_testing);
        resultPanel.row9 = (TextView) resultPanel.container.findViewById(R.id.result_row_1);
        resultPanel.row10 = (TextView) resultPanel.container.findViewById(R.id.result_row_2);
        resultPanel.row11 = (TextView) resultPanel.container.findViewById(R.id.result_row_3);
        resultPanel.row12 = (TextView) resultPanel.container.findViewById(R.id.result_row_4);
        resultPanel.row13 = (TextView) resultPanel.container.findViewById(R.id.result_row_5);
        resultPanel.row14 = (TextView) resultPanel.container.findViewById(R.id.label_important_text_date);
        resultPanel.row15 = (TextView) resultPanel.container.findViewById(R.id.result_row_7);
        resultPanel.row16 = (TextView) resultPanel.container.findViewById(R.id.result_row_8);
        resultPanel.row17 = (TextView) resultPanel.container.findViewById(R.id.result_row_9);
        resultPanel.row18 = (TextView) resultPanel.container.findViewById(R.id.result_row_10);
        resultPanel.row19 = (TextView) resultPanel.container.findViewById(R.id.result_row_11);
        resultPanel.row20 = (TextView) resultPanel.container.findViewById(R.id.result_row_12);
        resultPanel.row21 = (TextView) resultPanel.container.findViewById(R.id.result_row_13);
        resultPanel.row22 = (TextView) resultPanel.container.findViewById(R.id.result_row_1_specs);
        resultPanel.row23 = (TextView) resultPanel.container.findViewById(R.id.result_row_2_specs);
        resultPanel.row24 = (TextView) resultPanel.container.findViewById(R.id.result_row_3_specs);
        resultPanel.row25 = (TextView) resultPanel.container.findViewById(R.id.result_row_4_specs);

        // One field serves both as the search input and as the note password.
        // DispatchingTextWatcher 17 watches it.
        resultPanel.searchInput = (EditText) resultPanel.container.findViewById(R.id.edit_text_hint);
        resultPanel.noteInput = resultPanel.searchInput;
        resultPanel.confirmButton = (Button) resultPanel.container.findViewById(R.id.button_confirm);
        resultPanel.cancelButton = (Button) resultPanel.container.findViewById(R.id.button_cancel);
        resultPanel.closeButton = (Button) resultPanel.container.findViewById(R.id.button_back);

        resultPanel.searchInput.addTextChangedListener(new DispatchingTextWatcher(17, ConditionFormHolder.this));

        resultPanel.confirmButton.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 5));
        resultPanel.cancelButton.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 6));
        resultPanel.closeButton.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 7));

        /// BIND CONFIRM PANEL ///////////
        group = (ViewGroup) view.findViewById(R.id.container_confirm);
        confirmHolder.container = group;
        confirmHolder.root = group;
        confirmHolder.titleView = (TextView) confirmHolder.container.findViewById(R.id.text_field_title_1);
        confirmHolder.valueView = (TextView) confirmHolder.container.findViewById(R.id.label_text_value);
        confirmHolder.confirmButton = (Button) confirmHolder.container.findViewById(R.id.button_dialog_right);
        confirmHolder.cancelButton = (Button) confirmHolder.container.findViewById(R.id.button_dialog_left);

        confirmHolder.confirmButton.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 8));
        confirmHolder.cancelButton.setOnClickListener(new ActionClickListener9(ConditionFormHolder.this, 9));

        // The screen always opens on the agreement tab, and that call sends the agreement request
        // while the view is still being built.
        showAgreementTab();

        return view;
    }

}
