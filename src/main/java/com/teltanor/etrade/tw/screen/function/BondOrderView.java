package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import text.StringJoiner;
import app.codec.ItemIndex;
import app.codec.RecordCodec;
import app.codec.CurrencyBalance;
import app.codec.Period;
import app.codec.Operator;
import app.codec.CurrencyInfo;
import app.codec.ProductItem;
import app.codec.AccountProfile;
import data.ProductRequest;
import app.codec.ResultCode;
import app.records.ViewEvent;
import app.records.ClientRequestItem;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.dispatch.MultiBinder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.OrderUpdate;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import protocol.ProtocolHeader;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.OrderList;

/**
 * Spinner adapters and the lists behind them are raw types throughout, and spinner items are cast
 * to their element types (ClientRequestItem, CurrencyInfo, Operator, ProductDescription) where
 * they are read, which is what the suppression covers.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BondOrderView extends FunctionScreen {

    // Created and stored by submitOrder and checked there first, so a second submit while this
    // dialog is showing does nothing. dismissProgress closes it, and dismissProgress is reached
    // from refresh, from a failed request build and from refreshView.
    public ProgressDialog progressDialog;
    // refresh dismisses this dialog when it is showing.
    public AlertDialog alertDialog;
    // An adapter over a zero-length array, so a spinner using it has no items and its
    // getSelectedItem returns null. onAttach puts it on the type, currency, buy-mode-independent
    // operator and branch spinners, which makes computeAmounts return null and refreshTypeList
    // find no currency until the bond's lists are loaded again.
    public final ArrayAdapter emptyAdapter;
    /**
     * The fee-operator book's error step (ActionTask 0) names: the form (= viewHolder) whose
     * operator spinner it empties again with accountAdapter (= emptyAdapter).
     */
    public final OrderFormViews3 subAccountPanel;
    /**
     * The names the two limit inputs' watchers (InputWatcher, FocusListener) read: the form
     * (= viewHolder), the updater the typed limit goes to (= quoteUpdater) and the confirm step
     * whose button the security-code input gates (= resultPanel).
     */
    public final OrderFormViews3 fields;
    /** The form (= viewHolder) under the name the date-change dialog (DialogDateClickListener) shows the new date in. */
    public final OrderFormViews3 dateHolder;
    /** The date picker the form's date field opens (OrderFormClickListener2 0); refresh() closes it. */
    public AlertDialog datePickerDialog;
    /**
     * The TW and US bond lists (ResponseTask5 8 stores them as itemList/recordList) under the names
     * the currency radios and the bond picker read (OrderFormClickListener2 6/16/default).
     */
    public ArrayList twItems, usItems;
    /** quoteUpdater under the name the buy/sell radios (OrderFormClickListener2 14) switch its mode by (1 buy, 4 sell). */
    public final QuoteFieldUpdater scheduler;
    // Two more names for quoteUpdater, assigned in the constructor; every name shares its account,
    // company, product, result and value state.
    public final QuoteFieldUpdater listener, valueCalculator;
    // resultPanel under the name the action steps use.
    public final ResultPanel actions;
    // The same object as emptyAdapter.
    public final ArrayAdapter accountAdapter;
    // Each session is built with the activity, the page id and a kind number (listA 5, listB and
    // listC 14, listD 1); releaseTasks cancels every one. showPlaceholder sends the agreement
    // request on listA with its reply going to CallbackAdapter kind 4.
    public final BinaryCodec listA;
    public final BinaryCodec listB;
    public final BinaryCodec listC;
    // ConfirmScreen kind 13: bindTrip sends the product request for the chosen bond on it, with
    // its reply going to CallbackAdapter kind 1.
    public final ConfirmScreen errorParser;
    public final PacketCodec orderParser;
    public final BinaryCodec listD;
    public final PacketCodec orderParser2;
    public final ConfirmScreen errorParser2;
    // RecordCodec kind 24 carries the order itself: submitOrder sends the packed bytes on it, with
    // the reply going to CallbackAdapter kind 5.
    public final RecordCodec recordCodec;
    public final RecordCodec2 stockParser;
    // onStart posts resumeTask only while this reference reports loaded as false, so the resume
    // load is repeated on each start until something marks it loaded.
    public final ScreenRef hintState;
    public final AgreementPanelHolder agreementHolder;
    // The single form holder: subAccountPanel, fields, dateHolder, views, form, detailViews and
    // orderForm are all this object, and createView fills in its views.
    public final OrderFormViews3 viewHolder;
    /** The form views under the names OrderFormClickListener2 and the bond submit check read (the same holder). */
    public final OrderFormViews3 views, form, detailViews;
    // The stage header, the form and the two panels under the names the load and refresh tasks
    // (ScreenUpdateTask4) read: the header background, its four stage labels, the agreement group
    // (priceGroup) and the action group (hintGroup).
    public ViewGroup sideBackground;
    public TextView tabLabel1, tabLabel2, tabLabel3, tabLabel4;
    // The same header and panels under the names the agreement and order replies (ResponseTask5)
    // read: headerPanel/titleText1..4 the stage header, footerPanel the agreement panel and
    // rowPanel the confirmation (result) panel.
    public ViewGroup headerPanel;
    public TextView titleText1, titleText2, titleText3, titleText4;
    public final AgreementPanelHolder footerPanel;
    public final ResultPanel rowPanel;
    public final OrderFormViews3 orderForm;
    public final AgreementPanelHolder priceGroup;
    public final PanelViews hintGroup;
    public final ResultPanel resultPanel;
    public final PanelViews actionPanel;
    // RequestTask3 that follows the account: bindItem gives it a changed account and calls
    // request, showForm starts it once, and its ready flag is one of the two conditions
    // updateButtonState needs to enable the edit button.
    public final RequestTask3 buttonState;
    // Follows the current account and bond. bindItem and bindTrip call request only when the
    // account or the company/product pair actually changes, and whenever either is set to null the
    // owner's posted refreshTask is removed and itemBuilder cleared first, so no refresh for the
    // old bond or account stays queued.
    public final QuoteFieldUpdater quoteUpdater;
    // ScreenUpdateTask4 kinds: 0 is posted by onStart, 2 by requestStock (and removed again by
    // handleEvent), and 3 is removed from the handler each time the quote updater loses its
    // account or bond.
    public final ScreenUpdateTask4 resumeTask;
    public final ScreenUpdateTask4 loadTask;
    public final ScreenUpdateTask4 refreshTask;
    // ItemBuilder(2), cleared together with the removal of refreshTask in bindItem, onAttach and
    // bindTrip.
    public final ItemBuilder itemBuilder;
    /**
     * refreshTask and itemBuilder (the key set of the requests still pending) under the names the
     * quote fields' updater (QuoteFieldUpdater type 1), the order reply (ActionTask 0) and the
     * order-book reply (ResponseTask5 6) use.
     */
    public final ScreenUpdateTask4 refreshRunnable;
    /**
     * The sessions under the names the load and order tasks (ScreenUpdateTask4 2 and 3) send on:
     * the bond lookup by id (a BinaryCodec 14 like listB) and the order itself (ConfirmScreen 4).
     */
    public final BinaryCodec requestSender;
    public final ConfirmScreen orderSender;
    // Three more names for itemBuilder.
    public final ItemBuilder pendingUpdates, loadTracker, loader;
    // The header's background and the four label colours are all that differ in the header between
    // the agreement stage (showPlaceholder) and the form stage (showForm, showFormPanel);
    // createView gives these views their other names.
    public ViewGroup root;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public TextView hintView;
    // The volume label's colors as inflated; the buy summary restores them.
    private ColorStateList volumeLabelColors;
    // Returned by isInteractive; while it is true, handleEvent ignores the weak open event.
    public boolean active;
    // The bond a load is running for; together with lastStock it makes requestStock skip a request
    // for the same bond.
    public OrderKey pendingStock;
    // The key bindTrip builds for the bond it last put on the form.
    public OrderKey lastStock;
    // The order update still to apply: onLoad replays it through bindData, and handleEvent
    // replaces it with the event's object.
    public OrderUpdate pendingUpdate;
    // The account last given to bindItem; an equal account makes bindItem return at once.
    public ViewEvent record;
    // bit i set: a checkbox tagged i + 1 is offered
    public int warned;
    /** The day schedule ScreenUpdateTask4 reads for the checked days (model.CouponEntry by day). */
    public final CouponSchedule quoteHolder = new CouponSchedule();
    // Consent time submitOrder sends, but only while the consent box is visible; when it is null a
    // BuildDate(0, 0, 0) is sent in its place.
    public BuildDate calDepth;
    // Set once bindTrip has run the TW assessment check, so that check and its dialog run at most
    // once for this screen; only the constructor sets it false.
    public boolean checkboxState;
    // The bond on the form, set by bindTrip and cleared by onAttach and clearFields. submitOrder,
    // refreshCurrencyList and the sell branch of updateSummaryText read its fields directly, so
    // they need a bond chosen first.
    public ProductItem selectedProductItem;
    /** The key of the last trade-record list reply (ResponseTask5 8). */
    public Object selectedKey;
    // The bond's currency lists: second is used on the buy side, third on the sell side.
    // refreshCurrencyList does nothing while it is null, and both onAttach and bindTrip clear it.
    public ItemIndex itemIndex;
    // orderBook, dateValue, direction and period are cleared by both onAttach and bindTrip;
    // requestedDate only by onAttach.
    public OrderList orderBook;
    public MultiBinder requestedDate;
    // The trade date submitOrder falls back to when it is called with null.
    public CalendarDate dateValue;
    public CurrencyBalance direction;
    public Period period;
    public ArrayList itemList;
    public ArrayList recordList;

    public BondOrderView(final BasePage screenContext, final ViewGroup viewGroup) {
        super(screenContext, viewGroup);
        // The array is empty, so the adapter starts and stays with zero items.
        this.emptyAdapter = new ArrayAdapter(this.host.activity,
                android.R.layout.simple_spinner_item, new ArrayList[0]);
        this.accountAdapter = this.emptyAdapter;
        this.agreementHolder = new AgreementPanelHolder();
        this.viewHolder = new OrderFormViews3();
        this.subAccountPanel = this.viewHolder;
        this.views = this.form = this.detailViews = this.viewHolder;
        this.orderForm = this.viewHolder;
        this.resultPanel = new ResultPanel();
        this.actionPanel = new PanelViews();
        this.priceGroup = this.agreementHolder;
        this.footerPanel = this.agreementHolder;
        this.rowPanel = this.resultPanel;
        this.hintGroup = this.actionPanel;
        // The same kind may be built twice as separate sessions (listB and listC are both
        // BinaryCodec 14); requestSender below is listB itself, not a third session.
        this.listA = new BinaryCodec(this.host.activity, this.host.pageId, 5);
        this.listB = new BinaryCodec(this.host.activity, this.host.pageId, 14);
        this.listC = new BinaryCodec(this.host.activity, this.host.pageId, 14);
        this.errorParser = new ConfirmScreen(this.host.activity, this.host.pageId, 13);
        this.orderParser = new PacketCodec(this.host.activity, this.host.pageId, 14);
        this.listD = new BinaryCodec(this.host.activity, this.host.pageId, 1);
        this.orderParser2 = new PacketCodec(this.host.activity, this.host.pageId, 3);
        this.errorParser2 = new ConfirmScreen(this.host.activity, this.host.pageId, 4);
        this.recordCodec = new RecordCodec(this.host.activity, this.host.pageId, 24);
        // orderSender is errorParser2, the ConfirmScreen of kind 4.
        this.requestSender = this.listB;
        this.orderSender = this.errorParser2;
        this.stockParser = new RecordCodec2(this.host.activity, this.host.pageId, 17);
        this.pendingStock = null;
        this.lastStock = null;
        this.pendingUpdate = null;
        this.dateValue = null;
        this.checkboxState = false;
        this.warned = 0;
        this.calDepth = null;
        // hintState holds this screen; onStart reads its loaded flag.
        this.hintState = new ScreenRef(this);
        this.resumeTask = new ScreenUpdateTask4(this, 0);
        this.loadTask = new ScreenUpdateTask4(this, 2);
        this.quoteUpdater = new QuoteFieldUpdater(this);
        this.listener = this.valueCalculator = this.scheduler = this.quoteUpdater;
        this.fields = this.dateHolder = this.viewHolder;
        this.actions = this.resultPanel;
        this.refreshTask = new ScreenUpdateTask4(this, 3);
        // Its argument is passed through as built; the three pending-update names below share this
        // one object.
        this.itemBuilder = new ItemBuilder(2);
        this.refreshRunnable = this.refreshTask;
        this.pendingUpdates = this.loadTracker = this.loader = this.itemBuilder;
        this.buttonState = new RequestTask3(this);
        // createView ends in showPlaceholder, so a new screen starts on the agreement stage with
        // its agreement request already sent on listA.
        this.view = this.createView();
    }

    // before the cut-off time of the day the first date applies, afterwards the second one
    public static CalendarDate getSelectedDate(final BondOrderView detailController, final MultiBinder binder) {
        // The adjusted calendar, not the device clock, is the reference for the cut-off.
        final Calendar now = AppUtils.getAdjustedCalendar();
        final Calendar instance = (Calendar) now.clone();
        // The cut-off comes from binder.second. Only hour, minute and second are replaced, so
        // instance keeps today's date and now's milliseconds, and the cut-off second itself counts
        // as before it.
        instance.set(Calendar.HOUR_OF_DAY, ((ChartKey) binder.second).hour);
        instance.set(Calendar.MINUTE, ((ChartKey) binder.second).minute);
        instance.set(Calendar.SECOND, ((ChartKey) binder.second).second);
        // Example with a 15:30:00 cut-off: at 15:29:59 and at 15:30:00.400 the comparison is at
        // most zero and binder.first is returned; at 15:30:01 binder.third is returned.
        if (now.compareTo(instance) <= 0) {
            return (CalendarDate) binder.first;
        }
        return (CalendarDate) binder.third;
    }

    /** getSelectedDate under the name the reply tasks call (ScreenUpdateTask, OrderFormClickListener2). */
    public static CalendarDate resolveDate(final BondOrderView view, final MultiBinder binder) {
        return getSelectedDate(view, binder);
    }

    /** bindTrip under the names the trip pickers call (OrderFormClickListener2, ResponseTask5). */
    public static void selectTrip(final BondOrderView view, final ProductItem trip) {
        bindTrip(view, trip);
    }

    public static void selectRecord(final BondOrderView view, final ProductItem trip) {
        bindTrip(view, trip);
    }

    /** The agreement link (ClickSpan) opens the same confirmation as the other order forms. */
    public static void showDetail(final BondOrderView view) {
        showConfirmDialog(view);
    }

    @Override
    public final boolean isInteractive() {
        return this.active;
    }

    // Same layout as showForm but without touching buttonState, so returning to the form from the
    // confirmation or the date dialog sends no new request.
    public static void showFormPanel(final BondOrderView detailController) {
        detailController.root.setBackgroundResource(2131230956);
        detailController.titleView.setTextColor(-1);
        detailController.subtitleView.setTextColor(-1);
        detailController.priceView.setTextColor(-7303024);
        detailController.hintView.setTextColor(-7303024);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE: of the four panels only the form group
        // is shown.
        detailController.agreementHolder.panel.setVisibility(8);
        detailController.viewHolder.rootGroup.setVisibility(0);
        detailController.resultPanel.panel.setVisibility(8);
        detailController.actionPanel.panel.setVisibility(8);
    }

    @Override
    public final void bindItem(final ViewEvent record) {
        // Binding an equal account again does nothing, so the form keeps what the user entered.
        if (this.record != null && this.record.equals(record)) {
            return;
        }
        // The stage depends on whether AppState holds an agreement time: with one the form shows,
        // without one the agreement panel shows and its request is sent again.
        if (AppState.getInstance().agreementTime != null) {
            this.showForm();
        } else {
            this.showPlaceholder();
        }
        this.record = record;
        final ClientRequestItem account = (ClientRequestItem) record;
        final QuoteFieldUpdater quoteUpdater = this.quoteUpdater;
        // A null account stops the quote updater: its owner's posted refreshTask is removed and
        // the pending keys cleared before the account is dropped.
        if (account == null) {
            final BondOrderView owner = (BondOrderView) quoteUpdater.owner;
            owner.handler.removeCallbacks(owner.refreshTask);
            owner.itemBuilder.clear();
            quoteUpdater.account = null;
        } else if (!account.equals(quoteUpdater.account)) {
            quoteUpdater.account = account;
            quoteUpdater.request();
        }
        final RequestTask3 buttonState = this.buttonState;
        if (account == null) {
            buttonState.account = null;
        } else if (!account.equals(buttonState.account)) {
            buttonState.account = account;
            buttonState.request();
        }
        // Both read this.record, assigned just above, so they must come after that assignment;
        // each returns at once while it is null.
        this.updateStatusLabels();
        this.refreshTypeList();
        // The consent requirement is looked up by the account selected in sortSpinner, keyed by
        // its toString, not by the bound record; the consent box shows only when needsConsent is
        // 'Y'.
        final AccountProfile consentEntry = (AccountProfile) AppState.getInstance().settingsStore.entries.get(((ClientRequestItem) this.viewHolder.sortSpinner.getSelectedItem()).toString());
        if (consentEntry != null && consentEntry.needsConsent == 'Y') {
            this.viewHolder.autoCheck.setVisibility(0);
        } else {
            this.viewHolder.autoCheck.setVisibility(8);
        }
        // Runs after the consent box's visibility is set, since a hidden box counts as agreed when
        // the edit button is enabled.
        this.updateButtonState();
        // The left panel is shown only while at least one child of the right panel is visible; the
        // loop stops at the first visible child.
        boolean anyVisible = false;
        final int childCount = this.viewHolder.rightPanel.getChildCount();
        for (int j = 0; j < childCount; ++j) {
            if (this.viewHolder.rightPanel.getChildAt(j).getVisibility() == 0) {
                anyVisible = true;
                break;
            }
        }
        int i;
        if (anyVisible) {
            i = 0;
        } else {
            i = 8;
        }
        this.viewHolder.leftPanel.setVisibility(i);
    }

    @Override
    public final void bindData(final Object o) {
        // Only an OrderUpdate is used; any other object, null included, is ignored.
        if (o != null && o instanceof OrderUpdate) {
            final OrderUpdate pendingUpdate = (OrderUpdate) o;
            this.pendingUpdate = pendingUpdate;
            // Clearing both remembered bonds makes requestStock treat the update's bond as new
            // even when it is already on the form, so an update always reloads its bond.
            this.pendingStock = null;
            this.lastStock = null;
            this.requestStock((OrderKey) pendingUpdate.stock, pendingUpdate);
            // A buy opened with its bond (the bond page's check, RecordTask 4) takes the buy side before the bond
            // loads, as the menu's form is used, and once: the side's switch drops a bond already on the form (onLoad
            // binds the update again).
            if (pendingUpdate.tradeCategory == 'B' && !this.viewHolder.buyRadio.isChecked()) this.viewHolder.buyRadio.performClick();
        }
    }

    @Override
    public final void bindSummary(final OrderKey stockInfo) {
        // Loads the bond without an order update; requestStock skips it when it is the bond
        // loading or the one on the form.
        if (stockInfo != null) {
            this.requestStock(stockInfo, null);
        }
    }

    @Override
    public final void onAttach() {
        // Resets everything tied to a bond or an order so the next bond starts from a blank form;
        // record and checkboxState are kept.
        this.pendingStock = null;
        this.lastStock = null;
        this.pendingUpdate = null;
        this.selectedProductItem = null;
        this.itemIndex = null;
        this.orderBook = null;
        this.requestedDate = null;
        this.dateValue = null;
        this.direction = null;
        this.period = null;
        // The quote updater forgets the bond and its result: the owner's posted refreshTask is
        // removed, pending keys cleared, and its value set to negative infinity, the same reset
        // bindTrip applies through setValue.
        final QuoteFieldUpdater quoteUpdater = this.quoteUpdater;
        final BondOrderView owner = (BondOrderView) quoteUpdater.owner;
        owner.handler.removeCallbacks(owner.refreshTask);
        owner.itemBuilder.clear();
        quoteUpdater.companyCode = null;
        quoteUpdater.productCode = null;
        quoteUpdater.result = null;
        quoteUpdater.value = Double.NEGATIVE_INFINITY;
        // The date label starts at today, with the CalendarDate itself kept in its tag.
        final CalendarDate today = new CalendarDate(AppUtils.getAdjustedCalendar());
        this.viewHolder.feeLabel.setText(today.toString());
        this.viewHolder.feeLabel.setTag(today);
        this.viewHolder.gtcRadio.setChecked(false);
        this.viewHolder.dayOrderRadio.setChecked(false);
        // Spinners whose lists come from the bond get the empty adapter until the bond's replies
        // fill them again.
        this.viewHolder.typeSpinner.setAdapter(this.emptyAdapter);
        this.viewHolder.quantityInput.setText("");
        this.viewHolder.accountLabel.setText(this.host.activity.getString(2131691314, "", "", "", "", "", ""));
        this.viewHolder.symbolLabel.setText("");
        this.viewHolder.noteInput.setText("");
        this.viewHolder.errorLabel.setVisibility(8);
        // The day boxes bindTrip added are only unticked here; the next bindTrip removes and
        // rebuilds them.
        for (int childCount = this.viewHolder.detailPanel.getChildCount(), i = 0; i < childCount; ++i) {
            ((CheckBox) this.viewHolder.detailPanel.getChildAt(i)).setChecked(false);
        }
        this.viewHolder.branchSpinner.setAdapter(this.emptyAdapter);
        // The currency spinner was emptied just above, so refreshTypeList finds no currency and
        // the payment spinner holds only the other-account entry (when the account has a profile).
        this.refreshTypeList();
        // Position 0 is the mode in which computeAmounts treats the buy amount as including the
        // fee.
        this.viewHolder.pickSpinner.setSelection(0);
        this.viewHolder.priceMinInput.setText("");
        this.viewHolder.priceMaxInput.setText("");
        this.viewHolder.priceMinLabel.setText(this.host.activity.getString(2131690886, ""));
        this.viewHolder.priceMaxLabel.setText(this.host.activity.getString(2131690886, ""));
        this.viewHolder.marketSpinner.setAdapter(this.emptyAdapter);
        // Runs after both amount inputs and spinners are cleared, so computeAmounts returns null:
        // the buy side shows the blank template, the sell side hides the label.
        this.updateSummaryText();
        this.viewHolder.autoCheck.setChecked(false);
        final View focusedChild = this.viewHolder.rootGroup.getFocusedChild();
        if (focusedChild != null) {
            focusedChild.clearFocus();
        }
        // The confirmation page's input, which submitOrder sends as the confirm text, starts
        // empty.
        this.resultPanel.input.setText("");
        // The stage is chosen as in bindItem: form with an agreement time, agreement panel
        // without.
        if (AppState.getInstance().agreementTime != null) {
            this.showForm();
            return;
        }
        this.showPlaceholder();
    }

    @Override
    public final void refresh() {
        // Closes any dialog this screen may have open and the progress dialog, then cancels every
        // session through releaseTasks.
        final Dialog alertDialog = this.alertDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        if (this.datePickerDialog != null && this.datePickerDialog.isShowing()) {
            this.datePickerDialog.dismiss();
        }
        this.dismissProgress();
        this.releaseTasks();
    }

    // Nothing to do on stop; sessions are cancelled in refresh and clearData instead.
    @Override
    public final void onStop() {
    }

    @Override
    public final void onStart() {
        // The resume task runs only until hintState reports loaded.
        if (!this.hintState.loaded) {
            this.handler.post(this.resumeTask);
        }
    }

    @Override
    public final void onLoad() {
        // Replays the pending order update; bindData clears pendingStock and lastStock, so the
        // update's bond loads again.
        if (this.pendingUpdate != null) {
            this.bindData(this.pendingUpdate);
        }
    }

    @Override
    public final void clearData() {
        this.releaseTasks();
    }

    @Override
    public final boolean handleEvent(final BaseScreen baseScreen, final ActionCode screenEvent, final Object o) {
        // Both open events set the pending update. The weak one is ignored while the screen is
        // active, and the method then falls through to return false.
        if (screenEvent == ActionCode.Open1604 || screenEvent == ActionCode.Open1604_Weak) {
            if (screenEvent != ActionCode.Open1604_Weak || !this.active) {
                OrderUpdate pendingUpdate;
                // A null event object clears the pending update.
                if (o != null) {
                    pendingUpdate = (OrderUpdate) o;
                } else {
                    pendingUpdate = null;
                }
                this.pendingUpdate = pendingUpdate;
                if (pendingUpdate != null) {
                    // The update's account is selected in sortSpinner when an equal item is
                    // listed; with no equal item the selection stays as it was.
                    final ClientRequestItem account = pendingUpdate.account;
                    if (account != null) {
                        final int count = this.viewHolder.sortSpinner.getCount();
                        for (int i = 0; i < count; i++) {
                            if (((ClientRequestItem) this.viewHolder.sortSpinner.getItemAtPosition(i)).equals(account)) {
                                this.viewHolder.sortSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                // pendingStock is cleared and a queued load removed, so the next requestStock for
                // the same bond is not skipped as still loading; lastStock is kept.
                this.pendingStock = null;
                this.handler.removeCallbacks(this.loadTask);
                // The event counts as handled.
                return true;
            }
        } else if (screenEvent == ActionCode.KYCChanged) {
            // A KYC change only refreshes the KYC labels and still returns false.
            this.updateStatusLabels();
        }
        return false;
    }

    @Override
    public final View createView() {
        // Inflated without attaching it to the container; the caller gets the root view back.
        final View inflate = LayoutInflater.from(this.host.activity).inflate(2131492983, this.container, false);
        this.root = (ViewGroup) inflate.findViewById(2131296888);
        this.titleView = (TextView) inflate.findViewById(2131297717);
        this.subtitleView = (TextView) inflate.findViewById(2131297718);
        this.priceView = (TextView) inflate.findViewById(2131297719);
        this.hintView = (TextView) inflate.findViewById(2131297720);
        // The header's second set of names points to the same background and labels, so styling
        // through one set changes the other.
        this.sideBackground = this.root;
        this.tabLabel1 = this.titleView;
        this.tabLabel2 = this.subtitleView;
        this.tabLabel3 = this.priceView;
        this.tabLabel4 = this.hintView;
        this.headerPanel = this.root;
        this.titleText1 = this.titleView;
        this.titleText2 = this.subtitleView;
        this.titleText3 = this.priceView;
        this.titleText4 = this.hintView;
        // Agreement stage: the text scrolls inside its own view, and the check box
        // (CheckChangeListener2 kind 1) and the confirm button (OrderFormClickListener2 kind 10)
        // drive acceptance.
        final ViewGroup agreementGroup = (ViewGroup) inflate.findViewById(2131296889);
        final AgreementPanelHolder agreementHolder = this.agreementHolder;
        agreementHolder.panel = agreementGroup;
        agreementHolder.root = agreementGroup;
        agreementHolder.container = agreementGroup;
        agreementHolder.contentText = (TextView) inflate.findViewById(2131297346);
        // The check box and confirm button are looked up inside the panel; the confirm button's id
        // is used again for the form's edit button, so a search of the whole layout could return
        // the wrong one.
        agreementHolder.agreeCheck = (CheckBox) agreementHolder.panel.findViewById(2131296495);
        agreementHolder.confirmButton = (Button) agreementHolder.panel.findViewById(2131296419);
        agreementHolder.nameText = agreementHolder.contentText;
        agreementHolder.contentText.setMovementMethod(new ScrollingMovementMethod());
        agreementHolder.agreeCheck.setOnCheckedChangeListener(new CheckChangeListener2(this, 1));
        agreementHolder.confirmButton.setOnClickListener(new OrderFormClickListener2(this, 10));
        // Form lookups are scoped to rootGroup for the same reason: several ids also appear in the
        // confirmation panel.
        final ViewGroup rootGroup = (ViewGroup) inflate.findViewById(2131296890);
        final OrderFormViews3 viewHolder2 = this.viewHolder;
        viewHolder2.rootGroup = rootGroup;
        viewHolder2.buyRadio = (RadioButton) rootGroup.findViewById(2131297001);
        viewHolder2.sellRadio = (RadioButton) viewHolder2.rootGroup.findViewById(2131297002);
        viewHolder2.sortSpinner = (Spinner) viewHolder2.rootGroup.findViewById(2131297119);
        viewHolder2.qtyLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297786);
        viewHolder2.priceLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297787);
        viewHolder2.totalLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297788);
        viewHolder2.feeLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297790);
        viewHolder2.dayOrderRadio = (RadioButton) viewHolder2.rootGroup.findViewById(2131296991);
        viewHolder2.gtcRadio = (RadioButton) viewHolder2.rootGroup.findViewById(2131296992);
        viewHolder2.typeSpinner = (Spinner) viewHolder2.rootGroup.findViewById(2131297128);
        viewHolder2.quantityInput = (EditText) viewHolder2.rootGroup.findViewById(2131296665);
        viewHolder2.accountLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297455);
        viewHolder2.symbolLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297773);
        viewHolder2.topGroup = (ViewGroup) viewHolder2.rootGroup.findViewById(2131296774);
        viewHolder2.noteInput = (EditText) viewHolder2.rootGroup.findViewById(2131296667);
        viewHolder2.clearImageButton = (ImageButton) viewHolder2.rootGroup.findViewById(2131296715);
        viewHolder2.errorLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297701);
        viewHolder2.bottomGroup = (ViewGroup) viewHolder2.rootGroup.findViewById(2131296775);
        viewHolder2.detailPanel = (LinearLayout) viewHolder2.rootGroup.findViewById(2131296879);
        viewHolder2.branchSpinner = (Spinner) viewHolder2.rootGroup.findViewById(2131297130);
        viewHolder2.dealSpinner = (Spinner) viewHolder2.rootGroup.findViewById(2131297131);
        viewHolder2.hintLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297456);
        viewHolder2.summaryText = viewHolder2.hintLabel;
        viewHolder2.firstGroup = (ViewGroup) viewHolder2.rootGroup.findViewById(2131296777);
        // Both amount rows use the same ids for their input and label, so each is looked up inside
        // its own group, firstGroup for the buy amount and secondGroup for the sell amount.
        viewHolder2.pickSpinner = (Spinner) viewHolder2.firstGroup.findViewById(2131297132);
        viewHolder2.priceMinInput = (NumericEditText) viewHolder2.firstGroup.findViewById(2131296670);
        viewHolder2.priceMinLabel = (TextView) viewHolder2.firstGroup.findViewById(2131297457);
        viewHolder2.secondGroup = (ViewGroup) viewHolder2.rootGroup.findViewById(2131296778);
        viewHolder2.priceMaxInput = (NumericEditText) viewHolder2.secondGroup.findViewById(2131296670);
        viewHolder2.priceMaxLabel = (TextView) viewHolder2.secondGroup.findViewById(2131297457);
        viewHolder2.marketSpinner = (Spinner) viewHolder2.rootGroup.findViewById(2131297120);
        final TextView helpTextView = (TextView) viewHolder2.rootGroup.findViewById(2131297616);
        viewHolder2.volumeLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297448);
        // Saved right after lookup and before any colour change, so updateSummaryText can restore
        // the inflated colours after the sell side has recoloured the label.
        this.volumeLabelColors = viewHolder2.volumeLabel.getTextColors();
        viewHolder2.leftPanel = (LinearLayout) viewHolder2.rootGroup.findViewById(2131296784);
        viewHolder2.rightPanel = (LinearLayout) viewHolder2.rootGroup.findViewById(2131296783);
        viewHolder2.autoCheck = (CheckBox) viewHolder2.rootGroup.findViewById(2131296498);
        // More names for the same views: productSpinner is the currency spinner, categorySpinner
        // the payment spinner, operatorSpinner the fee operator spinner, and quantityEdit and
        // amountEdit the buy and sell amount inputs.
        viewHolder2.buyCheck = viewHolder2.buyRadio;
        viewHolder2.checkAll = viewHolder2.sellRadio;
        viewHolder2.checkboxContainer = viewHolder2.detailPanel;
        viewHolder2.productSpinner = viewHolder2.branchSpinner;
        viewHolder2.categorySpinner = viewHolder2.dealSpinner;
        viewHolder2.operatorSpinner = viewHolder2.marketSpinner;
        viewHolder2.quantityEdit = viewHolder2.priceMinInput;
        viewHolder2.amountEdit = viewHolder2.priceMaxInput;
        // The two amount rows under the names their watchers read (InputWatcher, FocusListener):
        // the buy radio picks the first input, the sell radio the second; accountSpinner is the fee
        // operator spinner the order book's error step empties (ActionTask 0).
        viewHolder2.checkFirst = viewHolder2.firstOption = viewHolder2.buyRadio;
        viewHolder2.checkSecond = viewHolder2.secondOption = viewHolder2.sellRadio;
        viewHolder2.inputFirst = viewHolder2.firstInput = viewHolder2.priceMinInput;
        viewHolder2.inputSecond = viewHolder2.secondInput = viewHolder2.priceMaxInput;
        viewHolder2.accountSpinner = viewHolder2.marketSpinner;
        // The trade-date row under the names the date reply (ScreenUpdateTask 26) and the date-change
        // dialog (DialogDateClickListener) use: the date label onAttach fills with today (feeLabel)
        // and the not-today warning it hides (errorLabel); balanceText is the limit/balance line.
        viewHolder2.dateText = viewHolder2.dateLabel = viewHolder2.feeLabel;
        viewHolder2.dateWarning = viewHolder2.dateClearIcon = viewHolder2.errorLabel;
        viewHolder2.balanceText = viewHolder2.hintLabel;
        // The market radios under the names the bond lookup (ScreenUpdateTask4 2) clicks: TW and US.
        viewHolder2.otherButton = viewHolder2.dayOrderRadio;
        viewHolder2.usButton = viewHolder2.gtcRadio;
        viewHolder2.extraCheck = viewHolder2.autoCheck;
        viewHolder2.addButton = (Button) viewHolder2.rootGroup.findViewById(2131296428);
        viewHolder2.editButton = (Button) viewHolder2.rootGroup.findViewById(2131296419);
        viewHolder2.deleteButton = (Button) viewHolder2.rootGroup.findViewById(2131296440);
        viewHolder2.statusLabel = (TextView) viewHolder2.rootGroup.findViewById(2131297461);
        viewHolder2.helpImageButton = (ImageButton) viewHolder2.rootGroup.findViewById(2131296723);
        viewHolder2.chartButton = (MyImageButton) viewHolder2.rootGroup.findViewById(2131296720);
        // Initial texts match what onAttach sets, so a new form and a reset form look the same:
        // today's date with its CalendarDate in the tag, a blank bond line, blank limit labels and
        // a hidden summary.
        final CalendarDate today = new CalendarDate(AppUtils.getAdjustedCalendar());
        viewHolder2.feeLabel.setText(today.toString());
        viewHolder2.feeLabel.setTag(today);
        viewHolder2.accountLabel.setText(this.host.activity.getString(2131691314, "", "", "", "", "", ""));
        viewHolder2.hintLabel.setText(this.host.activity.getString(2131690834, ""));
        viewHolder2.priceMinLabel.setText(this.host.activity.getString(2131690886, ""));
        viewHolder2.priceMaxLabel.setText(this.host.activity.getString(2131690886, ""));
        viewHolder2.volumeLabel.setText("");
        viewHolder2.volumeLabel.setVisibility(8);
        // One listener serves both side radios.
        final OrderFormClickListener2 modeListener = new OrderFormClickListener2(this, 14);
        viewHolder2.buyRadio.setOnClickListener(modeListener);
        viewHolder2.sellRadio.setOnClickListener(modeListener);
        // The account spinner is filled once here; its selected item is what bindItem and
        // submitOrder look the account profile up by.
        final ArrayList askBoard = AppUtils.getStockItemsStartingWith01();
        final ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, (List) askBoard);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewHolder2.sortSpinner.setAdapter(adapter);
        viewHolder2.sortSpinner.setOnItemSelectedListener(new SelectionListener2(this, 2));
        viewHolder2.priceLabel.setOnClickListener(new OrderFormClickListener2(this, 15));
        // Both market radios share OrderFormClickListener2 kind 16.
        final OrderFormClickListener2 orderFormClickListener = new OrderFormClickListener2(this, 16);
        viewHolder2.dayOrderRadio.setOnClickListener(orderFormClickListener);
        viewHolder2.gtcRadio.setOnClickListener(orderFormClickListener);
        viewHolder2.quantityInput.setOnClickListener(new OrderFormClickListener2(this, 17));
        viewHolder2.branchSpinner.setOnItemSelectedListener(new SelectionListener2(this, 3));
        viewHolder2.dealSpinner.setOnItemSelectedListener(new SelectionListener2(this, 4));
        viewHolder2.pickSpinner.setOnItemSelectedListener(new SelectionListener2(this, 0));
        viewHolder2.marketSpinner.setOnItemSelectedListener(new SelectionListener2(this, 1));
        // Each amount input formats as it is typed and reports text and focus changes to its own
        // watcher and focus listener, kind 0 for the buy input and 1 for the sell input.
        final InputWatcher textWatcher = new InputWatcher(this, 0);
        viewHolder2.priceMinInput.enableFormatting();
        viewHolder2.priceMinInput.setDigits(12, 2);
        viewHolder2.priceMinInput.addTextChangedListener(textWatcher);
        viewHolder2.priceMinInput.setOnMyFocusChangeListener(new FocusListener(this, 0));
        final InputWatcher textWatcher2 = new InputWatcher(this, 1);
        viewHolder2.priceMaxInput.enableFormatting();
        viewHolder2.priceMaxInput.setDigits(12, 2);
        viewHolder2.priceMaxInput.addTextChangedListener(textWatcher2);
        viewHolder2.priceMaxInput.setOnMyFocusChangeListener(new FocusListener(this, 1));
        viewHolder2.clearImageButton.setOnClickListener(new OrderFormClickListener2(this, 0));
        // The whole link text is one ClickSpan, expanded into the consent template;
        // LinkMovementMethod is what lets a click on the span inside the check box text reach it.
        final SpannableString spannableString = new SpannableString(this.host.activity.getString(2131690832));
        spannableString.setSpan(new ClickSpan(this, 2), 0, spannableString.length(), 33);
        viewHolder2.autoCheck.setText(TextUtils.expandTemplate(this.host.activity.getString(2131690833), spannableString));
        viewHolder2.autoCheck.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder2.autoCheck.setOnClickListener(new OrderFormClickListener2(this, 1));
        final CheckChangeListener2 onCheckedChangeListener = new CheckChangeListener2(this, 0);
        viewHolder2.autoCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        viewHolder2.addButton.setOnClickListener(new OrderFormClickListener2(this, 2));
        // Sets the edit button's first enabled state from the consent box and buttonState.ready,
        // both already set up at this point.
        this.updateButtonState();
        viewHolder2.editButton.setOnClickListener(new OrderFormClickListener2(this, 3));
        viewHolder2.deleteButton.setOnClickListener(new OrderFormClickListener2(this, 4));
        viewHolder2.statusLabel.setOnClickListener(new OrderFormClickListener2(this, 5));
        viewHolder2.helpImageButton.setOnClickListener(new OrderFormClickListener2(this, 6));
        viewHolder2.chartButton.setOnStateChangedListener(new CallbackAdapter(this, 0));
        // Confirmation stage; its lookups are scoped to the panel because the date label's, the
        // bond info label's and the add button's ids are also used in the form.
        final ViewGroup resultGroup = (ViewGroup) inflate.findViewById(2131296891);
        final ResultPanel resultPanel = this.resultPanel;
        resultPanel.panel = resultGroup;
        resultPanel.container = resultGroup;
        resultPanel.accountText = (TextView) resultGroup.findViewById(2131297535);
        resultPanel.chargeText = (TextView) resultPanel.panel.findViewById(2131297554);
        resultPanel.currencyText = (TextView) resultPanel.panel.findViewById(2131297570);
        resultPanel.dayText = (TextView) resultPanel.panel.findViewById(2131297585);
        resultPanel.feeText = (TextView) resultPanel.panel.findViewById(2131297587);
        resultPanel.feeRateText = (TextView) resultPanel.panel.findViewById(2131297589);
        resultPanel.feeTotalText = (TextView) resultPanel.panel.findViewById(2131297590);
        resultPanel.fundCodeText = (TextView) resultPanel.panel.findViewById(2131297591);
        resultPanel.fundNameText = (TextView) resultPanel.panel.findViewById(2131297593);
        resultPanel.accountNameText = (TextView) resultPanel.panel.findViewById(2131297536);
        resultPanel.amountText = (TextView) resultPanel.panel.findViewById(2131297539);
        resultPanel.bankText = (TextView) resultPanel.panel.findViewById(2131297541);
        resultPanel.bankAccountText = (TextView) resultPanel.panel.findViewById(2131297542);
        resultPanel.methodText = (TextView) resultPanel.panel.findViewById(2131297769);
        resultPanel.dateText = (TextView) resultPanel.panel.findViewById(2131297790);
        resultPanel.riskText = (TextView) resultPanel.panel.findViewById(2131297821);
        resultPanel.totalText = (TextView) resultPanel.panel.findViewById(2131297837);
        resultPanel.totalAmountText = (TextView) resultPanel.panel.findViewById(2131297838);
        resultPanel.totalCurrencyText = (TextView) resultPanel.panel.findViewById(2131297839);
        resultPanel.tradeTypeText = (TextView) resultPanel.panel.findViewById(2131297842);
        resultPanel.typeText = (TextView) resultPanel.panel.findViewById(2131297845);
        resultPanel.warningText = (TextView) resultPanel.panel.findViewById(2131297848);
        resultPanel.methodNameText = (TextView) resultPanel.panel.findViewById(2131297770);
        resultPanel.infoText = (TextView) resultPanel.panel.findViewById(2131297773);
        resultPanel.orderTypeText = (TextView) resultPanel.panel.findViewById(2131297775);
        resultPanel.orderNoText = (TextView) resultPanel.panel.findViewById(2131297776);
        resultPanel.input = (EditText) resultPanel.panel.findViewById(2131296642);
        resultPanel.button1 = (Button) resultPanel.panel.findViewById(2131296453);
        resultPanel.button2 = (Button) resultPanel.panel.findViewById(2131296428);
        resultPanel.button3 = (Button) resultPanel.panel.findViewById(2131296356);
        // button1 is the confirm button under its second name.
        resultPanel.confirmButton = resultPanel.button1;
        // The confirm page's rows as its filler (ScreenUpdateTask4 1) names them: the labels and values in the order found.
        resultPanel.root = resultGroup;
        resultPanel.label1 = resultPanel.accountText; resultPanel.label2 = resultPanel.chargeText; resultPanel.label3 = resultPanel.currencyText;
        resultPanel.label4 = resultPanel.dayText; resultPanel.label5 = resultPanel.feeText; resultPanel.label6 = resultPanel.feeRateText;
        resultPanel.label7 = resultPanel.feeTotalText; resultPanel.label8 = resultPanel.fundCodeText; resultPanel.label9 = resultPanel.fundNameText;
        resultPanel.label10 = resultPanel.accountNameText; resultPanel.label11 = resultPanel.amountText; resultPanel.label12 = resultPanel.bankText;
        resultPanel.label13 = resultPanel.bankAccountText;
        resultPanel.value1 = resultPanel.methodText; resultPanel.value2 = resultPanel.dateText; resultPanel.value3 = resultPanel.riskText;
        resultPanel.value4 = resultPanel.totalText; resultPanel.value5 = resultPanel.totalAmountText; resultPanel.value6 = resultPanel.totalCurrencyText;
        resultPanel.value7 = resultPanel.tradeTypeText; resultPanel.value8 = resultPanel.typeText; resultPanel.value9 = resultPanel.warningText;
        resultPanel.value10 = resultPanel.methodNameText; resultPanel.value11 = resultPanel.infoText; resultPanel.value12 = resultPanel.orderTypeText;
        resultPanel.value13 = resultPanel.orderNoText;
        // The confirmation input has its own watcher, kind 2; the buttons are
        // OrderFormClickListener2 kinds 7 (confirm), 8 (edit) and 9 (cancel).
        resultPanel.input.addTextChangedListener(new InputWatcher(this, 2));
        resultPanel.button1.setOnClickListener(new OrderFormClickListener2(this, 7));
        resultPanel.button2.setOnClickListener(new OrderFormClickListener2(this, 8));
        resultPanel.button3.setOnClickListener(new OrderFormClickListener2(this, 9));
        // Result stage, with close (kind 11), query (kind 12) and order (kind 13) buttons.
        final ViewGroup actionGroup = (ViewGroup) inflate.findViewById(2131296892);
        final PanelViews actionPanel = this.actionPanel;
        actionPanel.panel = actionGroup;
        actionPanel.root = actionPanel.container = actionGroup; // container: the order reply (ResponseTask5 4) shows it by it
        actionPanel.titleText = (TextView) actionGroup.findViewById(2131297646);
        actionPanel.messageText = (TextView) actionPanel.panel.findViewById(2131297644);
        actionPanel.titleView = actionPanel.titleText;
        actionPanel.messageView = actionPanel.messageText;
        actionPanel.closeButton = (Button) actionPanel.panel.findViewById(2131296367);
        actionPanel.queryButton = (Button) actionPanel.panel.findViewById(2131296464);
        actionPanel.orderButton = (Button) actionPanel.panel.findViewById(2131296461);
        actionPanel.closeButton.setOnClickListener(new OrderFormClickListener2(this, 11));
        actionPanel.queryButton.setOnClickListener(new OrderFormClickListener2(this, 12));
        actionPanel.orderButton.setOnClickListener(new OrderFormClickListener2(this, 13));
        // The view starts on the agreement stage.
        this.showPlaceholder();
        return inflate;
    }

    // Shown whenever AppState holds no agreement time; each call resets the agreement controls and
    // asks for the agreement again.
    public final void showPlaceholder() {
        this.root.setBackgroundResource(2131230955);
        this.titleView.setTextColor(-1);
        this.subtitleView.setTextColor(-7303024);
        this.priceView.setTextColor(-7303024);
        this.hintView.setTextColor(-7303024);
        final AgreementPanelHolder agreementHolder = this.agreementHolder;
        agreementHolder.panel.setVisibility(0);
        viewHolder.rootGroup.setVisibility(8);
        this.resultPanel.panel.setVisibility(8);
        this.actionPanel.panel.setVisibility(8);
        // The agreement check box and confirm button are unticked and disabled each time this
        // stage is shown.
        this.agreementHolder.agreeCheck.setChecked(false);
        this.agreementHolder.agreeCheck.setEnabled(false);
        this.agreementHolder.confirmButton.setEnabled(false);
        // A one-byte request on listA, with its reply going to CallbackAdapter kind 4.
        this.listA.send(BinaryCodec.buildRequest(new byte[]{3}), new CallbackAdapter(this, 4));
    }

    public final void updateButtonState() {
        final OrderFormViews3 viewHolder = this.viewHolder;
        boolean editButton_ = false;
        // Enabled only when the consent box is hidden or ticked and buttonState is ready; a
        // visible, unticked box keeps the button disabled even when ready.
        if (viewHolder.autoCheck.getVisibility() != 0 || viewHolder.autoCheck.isChecked()) {
            editButton_ = true;
        }
        viewHolder.editButton.setEnabled(editButton_ && this.buttonState.ready);
    }

    /** updateButtonState under the name the consent box's listener (CheckChangeListener2 kind 0) calls. */
    public final void updateState() {
        updateButtonState();
    }

    /** The order book's reply (ResponseTask5 6) re-evaluates the edit button once the book's spinner is filled. */
    public final void updateViews() {
        updateButtonState();
    }

    /** The name the fee-operator book's error step (ActionTask 0) refreshes the form by (= updateViews). */
    public final void refreshOrderInfo() {
        updateViews();
    }

    /** The submit's reply (ResponseTask5 4) closes the progress submitOrder opened, on success and failure alike. */
    public final void refreshView() {
        dismissProgress();
    }

    // Does nothing when no progress dialog exists or it is no longer showing.
    public final void dismissProgress() {
        final Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    // Cancels all ten sessions; requestSender and orderSender are listB and errorParser2, so they
    // are covered too.
    public final void releaseTasks() {
        this.listA.cancel();
        this.listB.cancel();
        this.listC.cancel();
        this.errorParser.cancel();
        this.orderParser.cancel();
        this.listD.cancel();
        this.orderParser2.cancel();
        this.errorParser2.cancel();
        this.recordCodec.cancel();
        this.stockParser.cancel();
    }

    // returns {fee rate, fee, net amount, gross amount}, or null while the input is incomplete
    public final double[] computeAmounts() {
        // Money figures are rounded for the selected currency and the fee comes from the selected
        // operator, so both spinners must have a selection.
        final CurrencyInfo currencyInfo = (CurrencyInfo) this.viewHolder.branchSpinner.getSelectedItem();
        final Operator operator = (Operator) this.viewHolder.marketSpinner.getSelectedItem();
        // Either spinner without a selection, as after onAttach gives them the empty adapter,
        // means no figures.
        if (currencyInfo == null || operator == null) {
            return null;
        }
        // The buy side reads the first amount input and the sell side the second; the thousands
        // separators added by formatting are stripped before parsing.
        if (this.viewHolder.buyRadio.isChecked()) {
            final String replaceAll = this.viewHolder.priceMinInput.getText().toString().replaceAll(",", "");
            if (replaceAll.isEmpty()) {
                return null;
            }
            double double1 = Double.parseDouble(replaceAll);
            // The returned rate is feeRate / 10000 and is a percentage, hence the further / 100:
            // feeRate 1500 gives rate 0.15 and factor 0.0015.
            final double n = operator.feeRate / 10000.0;
            double n3;
            double n4;
            // With rate 0.15: at position 0 an entry of 100150 is gross, so net = 100150 / 1.0015
            // = 100000 and fee 150; at any other position 100000 is net, fee 150 and gross 100150.
            if (this.viewHolder.pickSpinner.getSelectedItemPosition() == 0) {
                // the entered amount already includes the fee
                final double n2 = double1 / (n / 100.0 + 1.0);
                n3 = double1 - n2;
                n4 = double1;
                double1 = n2;
            } else {
                n3 = n / 100.0 * double1;
                n4 = double1 + n3;
            }
            // Returns {rate, fee, net, gross}; the three money values are rounded by
            // AppUtils.roundByCode for the currency's code, the rate is not.
            return new double[]{n, AppUtils.roundByCode(n3, currencyInfo.code), AppUtils.roundByCode(double1, currencyInfo.code), AppUtils.roundByCode(n4, currencyInfo.code)};
        } else {
            final String replaceAll2 = this.viewHolder.priceMaxInput.getText().toString().replaceAll(",", "");
            if (replaceAll2.isEmpty()) {
                return null;
            }
            final double double2 = Double.parseDouble(replaceAll2);
            // Selling charges a flat fee: operator.fee / 1E06 is added to the amount and the rate
            // is only reported, so fee 25000000 and amount 100000 give {rate, 25, 100000, 100025}.
            final double n6 = operator.feeRate;
            final double n7 = operator.fee / 1E06;
            return new double[]{n6 / 10000.0, AppUtils.roundByCode(n7, currencyInfo.code), AppUtils.roundByCode(double2, currencyInfo.code), AppUtils.roundByCode(double2 + n7, currencyInfo.code)};
        }
    }

    /** computeAmounts under the name the result panel (ScreenUpdateTask4 1) reads it by. */
    public final double[] computeValues() {
        return computeAmounts();
    }

    /** computeAmounts under the name the bond submit check (app.chart.util.ActionTask) reads it by. */
    public final double[] computeNumbers() {
        return computeAmounts();
    }

    // Unlike showFormPanel, this also starts buttonState.
    public final void showForm() {
        this.root.setBackgroundResource(2131230956);
        this.titleView.setTextColor(-1);
        this.subtitleView.setTextColor(-1);
        this.priceView.setTextColor(-7303024);
        this.hintView.setTextColor(-7303024);
        this.agreementHolder.panel.setVisibility(8);
        viewHolder.rootGroup.setVisibility(0);
        this.resultPanel.panel.setVisibility(8);
        this.actionPanel.panel.setVisibility(8);
        // buttonState's first request is sent the first time the form shows; later calls leave it
        // to bindItem's account changes.
        final RequestTask3 buttonState = this.buttonState;
        if (!buttonState.started) {
            buttonState.started = true;
            buttonState.request();
        }
    }

    /** The summary refresh under the name the add button (OrderFormClickListener2 2) calls. */
    public final void updateSummary() {
        updateSummaryText();
    }

    /** The date-change dialog's OK (DialogDateClickListener 0): the order goes out with the new date. */
    public static void onDatePicked(final BondOrderView view, final CalendarDate date) {
        submitOrder(view, date);
    }

    /** The date-change dialog's other button (DialogDateClickListener 1): back to the form, which then shows the new date. */
    public static void clearDate(final BondOrderView view) {
        showFormPanel(view);
    }

    /** The consent box ticked by hand (OrderFormClickListener2 1): it stays unticked until the consent prompt is answered. */
    public static void onAutoChecked(final BondOrderView view) {
        showConfirmDialog(view);
    }

    /** The summary's edit button (OrderFormClickListener2 8): back to the form as it was, nothing sent. */
    public static void refreshOrder(final BondOrderView view) {
        showFormPanel(view);
    }

    /** The summary's cancel button (OrderFormClickListener2 9): the order is dropped and a new form shown. */
    public final void closeDialog() {
        loadData();
    }

    /** A new order (the form's delete button and the finished order's close button): every field and pending request is cleared and the form shown. */
    public final void loadData() {
        onAttach();
        showForm();
    }

    /** A side switch (OrderFormClickListener2 14) drops the chosen bond, its quantity and its account line. */
    public static void clearFields(final BondOrderView view) {
        view.selectedProductItem = null;
        view.viewHolder.quantityInput.setText("");
        view.viewHolder.accountLabel.setText(view.host.activity.getString(2131691314, "", "", "", "", "", ""));
    }

    /** Once the agreement is accepted (OrderFormClickListener2 10) the order form shows. */
    public final void resetView() {
        showForm();
    }

    /** The confirm button (OrderFormClickListener2 7): submits with the date, or dateValue for null. */
    public static void applyDate(final BondOrderView view, final CalendarDate date) {
        submitOrder(view, date);
    }

    /** requestStock under the names the bond pickers call (ItemClickDispatcher 4, app.io.DispatchHolder). */
    public final void loadStock(final OrderKey stockInfo, final OrderUpdate pendingUpdate) {
        requestStock(stockInfo, pendingUpdate);
    }

    public final void onMoneyRequestResult(final OrderKey stockInfo, final OrderUpdate pendingUpdate) {
        requestStock(stockInfo, pendingUpdate);
    }

    // Skipped when the bond is the one loading or the one already on the form. Otherwise the form
    // is reset, the bond remembered as loading and one load posted, with any load still queued
    // removed first.
    public final void requestStock(final OrderKey stockInfo, final OrderUpdate pendingUpdate) {
        if ((this.pendingStock == null || !this.pendingStock.equals(stockInfo)) && (this.lastStock == null || !this.lastStock.equals(stockInfo))) {
            // onAttach clears pendingStock and pendingUpdate, so both are assigned only after it.
            this.onAttach();
            this.pendingStock = stockInfo;
            this.pendingUpdate = pendingUpdate;
            final Handler handler = this.handler;
            final ScreenUpdateTask4 loadTask = this.loadTask;
            handler.removeCallbacks(loadTask);
            handler.post(loadTask);
        }
    }

    // Buy side: the rate and amount breakdown, always visible. Sell side: only the bond's notice,
    // and only once the amount is complete.
    public final void updateSummaryText() {
        final ProductItem trip = this.selectedProductItem;
        final CurrencyInfo currencyInfo = (CurrencyInfo) this.viewHolder.branchSpinner.getSelectedItem();
        final Operator operator = (Operator) this.viewHolder.marketSpinner.getSelectedItem();
        if (this.viewHolder.buyRadio.isChecked()) {
            this.viewHolder.volumeLabel.setTextColor(this.volumeLabelColors);
            this.viewHolder.volumeLabel.setVisibility(0);
            final double[] computeAmounts = this.computeAmounts();
            if (computeAmounts == null) {
                // The template's eight slots are filled with blanks while the figures are
                // incomplete.
                this.viewHolder.volumeLabel.setText(this.host.activity.getString(2131691320, "", "", "", "", "", "", "", ""));
                return;
            }
            // The rate is formatted with AppConfig.rateFormat, the three amounts with the
            // currency's digits, each amount followed by the currency unit.
            final String c = currencyInfo.unit;
            final String format = AppConfig.rateFormat.format(computeAmounts[0]);
            final String formatNumber = AppUtils.formatNumber(computeAmounts[1], currencyInfo.digits);
            final String formatNumber2 = AppUtils.formatNumber(computeAmounts[2], currencyInfo.digits);
            final String formatNumber3 = AppUtils.formatNumber(computeAmounts[3], currencyInfo.digits);
            final String string = this.host.activity.getString(2131691320, format, c, formatNumber, c, formatNumber2, c, formatNumber3, "");
            final SpannableString spannableString = new SpannableString((CharSequence) string);
            spannableString.setSpan((Object) new ForegroundColorSpan(-65536), string.length(), string.length(), 33);
            this.viewHolder.volumeLabel.setText((CharSequence) spannableString);
        } else if (this.computeAmounts() == null) {
            this.viewHolder.volumeLabel.setText((CharSequence) "");
            this.viewHolder.volumeLabel.setVisibility(8);
        } else if (!trip.notice.isEmpty()) {
            this.viewHolder.volumeLabel.setText((CharSequence) trip.notice);
            this.viewHolder.volumeLabel.setTextColor(-16776961);
            this.viewHolder.volumeLabel.setVisibility(0);
        } else {
            this.viewHolder.volumeLabel.setText((CharSequence) "");
            this.viewHolder.volumeLabel.setVisibility(8);
        }
    }

    // Fills the KYC line and the risk line from the bound account's profile; does nothing before
    // an account is bound.
    public final void updateStatusLabels() {
        if (this.record == null) {
            return;
        }
        final AccountProfile accountProfile = (AccountProfile) AppState.getInstance().settingsStore.entries.get(this.record.toString());
        // missing or already passed expiry date
        boolean expired = true;
        // The expiry and today are compared as their string forms; an expiry equal to today still
        // counts as valid.
        if (accountProfile != null && !accountProfile.kycExpiry.isEmpty() && accountProfile.kycExpiry.toString().compareTo(new CalendarDate(AppUtils.getAdjustedCalendar()).toString()) >= 0) {
            expired = false;
        }
        final TextView priceLabel = this.viewHolder.priceLabel;
        int visibility;
        // The price label is shown while the KYC record is missing or expired and hidden
        // otherwise.
        if (expired) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        priceLabel.setVisibility(visibility);
        String string;
        // The KYC line shows the expired text when expired, the stored result when valid, and an
        // empty value with no profile.
        if (accountProfile != null) {
            if (expired) {
                string = this.host.activity.getString(2131689927);
            } else {
                string = accountProfile.kycResult;
            }
        } else {
            string = "";
        }
        this.viewHolder.qtyLabel.setText((CharSequence) this.host.activity.getString(2131690729, string));
        // The risk type and the assessment date fall back to empty values without a profile or
        // without a date.
        final String riskType = accountProfile != null ? accountProfile.riskType : "";
        String assessedText;
        if (accountProfile != null && !accountProfile.assessedDate.isEmpty()) {
            assessedText = accountProfile.assessedDate.format();
        } else {
            assessedText = "";
        }
        this.viewHolder.totalLabel.setText((CharSequence) this.host.activity.getString(2131690730, riskType, assessedText));
    }

    // Rebuilds the payment spinner from the account's payment methods, filtered by side and by the
    // selected currency.
    public final void refreshTypeList() {
        if (this.record == null) {
            return;
        }
        final AccountProfile accountProfile = (AccountProfile) AppState.getInstance().settingsStore.entries.get(this.record.toString());
        final CurrencyInfo currencyInfo = (CurrencyInfo) this.viewHolder.branchSpinner.getSelectedItem();
        final ArrayList<ProductDescription> list = new ArrayList<ProductDescription>();
        if (accountProfile != null && currencyInfo != null) {
            // A TWD payment on an account whose tradeFlag is '0' offers the linked account first.
            if (currencyInfo.code.equalsIgnoreCase("TWD") && accountProfile.tradeFlag == '0') {
                list.add(new ProductDescription(this, accountProfile.accountId, ResultCode.LINKED_ACCOUNT));
            }
            final ArrayList paymentMethods = accountProfile.paymentMethods;
            final int size = paymentMethods.size();
            for (int i = 0; i < size; i++) {
                final ResultCode resultCode = (ResultCode) paymentMethods.get(i);
                // A method's usage must be "01" on the buy side and "02" on the sell side; with
                // neither radio checked both tests pass and the sell rules below apply.
                if ((!this.viewHolder.buyRadio.isChecked() || resultCode.usage.equals("01")) && (!this.viewHolder.sellRadio.isChecked() || resultCode.usage.equals("02"))) {
                    // TWD takes methods of currency kind "01": buying only method "04", selling
                    // "01", "02" or "06".
                    if (currencyInfo.code.equalsIgnoreCase("TWD") && resultCode.currencyKind.equals("01")) {
                        if (this.viewHolder.buyRadio.isChecked()) {
                            if (resultCode.methodCode.equals("04")) {
                                list.add(new ProductDescription(this, accountProfile.accountId, resultCode));
                            }
                        } else if (resultCode.methodCode.equals("01") || resultCode.methodCode.equals("02") || resultCode.methodCode.equals("06")) {
                            list.add(new ProductDescription(this, accountProfile.accountId, resultCode));
                        }
                    } else if (!currencyInfo.code.equalsIgnoreCase("TWD") && resultCode.currencyKind.equals("02")) {
                        if (this.viewHolder.buyRadio.isChecked()) {
                            if (resultCode.methodCode.equals("06")) {
                                list.add(new ProductDescription(this, accountProfile.accountId, resultCode));
                            }
                        } else if (resultCode.methodCode.equals("01")) {
                            list.add(new ProductDescription(this, accountProfile.accountId, resultCode));
                        } else if ((resultCode.methodCode.equals("02") || resultCode.methodCode.equals("06")) && AppState.getInstance().marketSource.hasPair(currencyInfo.code, resultCode.bankCode.substring(0, 3))) {
                            list.add(new ProductDescription(this, accountProfile.accountId, resultCode));
                        }
                    }
                }
            }
        }
        // The other-account entry comes last whenever the account has a profile; with no profile
        // the spinner ends up empty.
        if (accountProfile != null) {
            list.add(new ProductDescription(this, accountProfile.accountId, ResultCode.OTHER_ACCOUNT));
        }
        // A new adapter replaces the list, so the payment selection starts over after each
        // rebuild.
        final ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, (List) list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.viewHolder.dealSpinner.setAdapter(adapter);
    }

    /** refreshCurrencyList under the name the bond detail reply (ScreenUpdateTask 18) calls once itemIndex is set. */
    public static void applyIndex(final BondOrderView view) {
        refreshCurrencyList(view);
    }

    // Fills the currency spinner for the current side and selects the bond's own currency; does
    // nothing until itemIndex is set.
    public static void refreshCurrencyList(final BondOrderView detailController) {
        if (detailController.itemIndex != null) {
            List list;
            // The buy side lists itemIndex.second, the sell side itemIndex.third.
            if (detailController.viewHolder.buyRadio.isChecked()) {
                list = detailController.itemIndex.second;
            } else {
                list = detailController.itemIndex.third;
            }
            final ArrayAdapter adapter = new ArrayAdapter((Context) detailController.host.activity, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            detailController.viewHolder.branchSpinner.setAdapter(adapter);
            // The bond's own currency is selected when it is listed; otherwise the selection stays
            // where setAdapter left it.
            for (int i = 0; i < list.size(); ++i) {
                if (((CurrencyInfo) list.get(i)).code.equals(detailController.selectedProductItem.currency)) {
                    detailController.viewHolder.branchSpinner.setSelection(i);
                    return;
                }
            }
        }
    }

    // Puts a chosen bond on the form: resets the bond-dependent state, fills the labels and day
    // boxes, asks for the product details, retargets the quote updater and shows the side and
    // consent warnings.
    public static void bindTrip(final BondOrderView detailController, final ProductItem trip) {
        // The previous bond's details are dropped before this bond's replies arrive.
        detailController.itemIndex = null;
        detailController.orderBook = null;
        detailController.dateValue = null;
        detailController.direction = null;
        detailController.period = null;
        final String name = trip.name;
        // Remembered as lastStock with kind byte 0, so a later requestStock for an equal key is
        // skipped.
        detailController.lastStock = new OrderKey((byte) 0, trip.code, name);
        detailController.selectedProductItem = trip;
        final OrderFormViews3 viewHolder = detailController.viewHolder;
        viewHolder.quantityInput.setText(name);
        String amountText;
        // The amount part appears only with an amount date: the amount divided by 1E06 and
        // formatted by AppConfig.amountFormat, then the date in brackets; an amount of 5000000000
        // is formatted as 5000.
        if (!trip.amountDate.isEmpty()) {
            final NumberFormat format = AppConfig.amountFormat;
            final double amount = trip.amount;
            amountText = StringJoiner.concat(format.format(amount / 1E06), "(", trip.amountDate.toString(), ")");
        } else {
            amountText = "";
        }
        final Context context = detailController.host.activity;
        // The same six-slot template onAttach fills with blanks, here with the category, "R" plus
        // the risk rating as an integer (rating 3 gives "R3"), the code and the amount part.
        final String string = context.getString(2131691314, "", trip.category, "R" + (int) trip.riskRating, trip.code, "", amountText);
        final SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(-13736752), 0, 0, 33);
        spannableString.setSpan(new StyleSpan(1), 0, 0, 33);
        spannableString.setSpan(new AbsoluteSizeSpan(AppUtils.spToPx(context, 14)), 0, 0, 33);
        spannableString.setSpan(new ForegroundColorSpan(-65536), 0, 0, 33);
        viewHolder.accountLabel.setText(spannableString);
        viewHolder.symbolLabel.setText(trip.info);
        // Old day boxes are removed first, so the panel only holds this bond's boxes.
        viewHolder.detailPanel.removeAllViews();
        // one checkbox per bit set in the mask, tagged with the bit number plus one
        for (int i = 0; i < 31; i++) {
            if ((detailController.warned & 1 << i) != 0) {
                final CheckBox checkBox = new CheckBox(context);
                final int day = i + 1;
                checkBox.setText(day + context.getString(2131689630));
                checkBox.setTag(Integer.valueOf(day));
                checkBox.setTextColor(-16777216);
                checkBox.setTextSize(2, 14.0F);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                // Only the boxes after the first get a 10 dp left margin.
                if (viewHolder.detailPanel.getChildCount() != 0) {
                    params.leftMargin = AppUtils.dpToPx(context, 10);
                }
                viewHolder.detailPanel.addView(checkBox, params);
            }
        }
        // The consent box is unticked for every new bond.
        viewHolder.autoCheck.setChecked(false);
        // The product request for this bond goes out on errorParser, with its reply going to
        // CallbackAdapter kind 1.
        final ProductRequest productRequest = new ProductRequest(false);
        productRequest.companyCode = trip.companyCode;
        productRequest.productCode = trip.code;
        final byte[] request = ConfirmScreen.buildRequest(productRequest);
        final CallbackAdapter callback = new CallbackAdapter(detailController, 1);
        detailController.errorParser.send(request, callback);
        final String companyCode = trip.companyCode;
        final String code = trip.code;
        final QuoteFieldUpdater quoteUpdater = detailController.quoteUpdater;
        // A null code stops the quote updater; a changed company or product retargets it and
        // requests once; an unchanged pair keeps it running without a new request.
        if (code == null) {
            final BondOrderView owner = (BondOrderView) quoteUpdater.owner;
            owner.handler.removeCallbacks(owner.refreshTask);
            owner.itemBuilder.clear();
            quoteUpdater.companyCode = null;
            quoteUpdater.productCode = null;
        } else if (!companyCode.equals(quoteUpdater.companyCode) || !code.equals(quoteUpdater.productCode)) {
            quoteUpdater.companyCode = companyCode;
            quoteUpdater.productCode = code;
            quoteUpdater.request();
        }
        // The updater's result and value are reset in every case, so no figure from the previous
        // bond stays on the form.
        quoteUpdater.setResult(null);
        quoteUpdater.setValue(Double.NEGATIVE_INFINITY);
        // At most one warning per side, and a halted bond takes precedence over a closed buy or
        // sell flag.
        if (viewHolder.buyRadio.isChecked()) {
            if (trip.haltFlag == 'Y') {
                AppUtils.showMessage(context, null, context.getString(2131691290), null);
            } else if (trip.buyFlag != 'Y') {
                AppUtils.showMessage(context, null, context.getString(2131691288), null);
            }
        } else if (viewHolder.sellRadio.isChecked()) {
            if (trip.haltFlag == 'Y') {
                AppUtils.showMessage(context, null, context.getString(2131691290), null);
            } else if (trip.sellFlag != 'Y') {
                AppUtils.showMessage(context, null, context.getString(2131691289), null);
            }
        }
        final AccountProfile consentEntry = detailController.record != null ? (AccountProfile) AppState.getInstance().settingsStore.entries.get(detailController.record.toString()) : null;
        // A bond with status "N" on an account needing consent shows the consent message and
        // returns before the TW check, so checkboxState stays unset and that check can still run
        // for a later bond.
        if (trip.status.equals("N") && consentEntry != null && consentEntry.needsConsent == 'Y') {
            AppUtils.showMessage(context, null, context.getString(2131689729), null);
            return;
        }
        // TW bonds check the account's assessment once per screen: not done offers a dialog whose
        // second button goes to BondDialogListener kind 0; done but not valid only informs.
        if (trip.market.equals("TW") && !detailController.checkboxState && detailController.record != null) {
            final AccountProfile accountProfile = (AccountProfile) AppState.getInstance().settingsStore.entries.get(detailController.record.toString());
            if (accountProfile != null) {
                if (accountProfile.assessmentDone != 'Y') {
                    final BondDialogListener listener = new BondDialogListener(detailController, 0);
                    AppUtils.showDialog(context, context.getString(2131692689), 2131231010, context.getString(2131691293),
                            context.getString(2131691852), null, context.getString(2131691616), listener, null);
                } else if (accountProfile.assessmentValid != 'Y') {
                    AppUtils.showDialog(context, context.getString(2131692689), 2131231010, context.getString(2131691294),
                            context.getString(2131691852), null, null, null, null);
                }
            }
            // Set even when no profile was found, so no later TW bond repeats the check.
            detailController.checkboxState = true;
        }
    }

    // Two buttons: BondDialogListener kind 1 for the positive choice and kind 2 for the negative
    // one.
    public static void showConfirmDialog(final BondOrderView detailController) {
        final BondDialogListener positiveListener = new BondDialogListener(detailController, 1);
        final BondDialogListener negativeListener = new BondDialogListener(detailController, 2);
        final Context context = detailController.host.activity;
        AppUtils.showDialog(context, context.getString(2131690831), 0, context.getString(2131690830), context.getString(2131690829),
                positiveListener, context.getString(2131689517), negativeListener, null);
    }

    public static void submitOrder(final BondOrderView detailController, final CalendarDate date) {
        final Dialog dialog = detailController.progressDialog;
        // A showing progress dialog means a submit is under way, so the call does nothing.
        if (dialog == null || !dialog.isShowing()) {
            final ProgressDialog progressDialog = new ProgressDialog(detailController.host.activity);
            StringJoiner.showProgress(progressDialog, true, false);
            detailController.progressDialog = progressDialog;
            final OrderFormViews3 viewHolder = detailController.viewHolder;
            final ClientRequestItem account = (ClientRequestItem) viewHolder.sortSpinner.getSelectedItem();
            // The profile of the account selected in sortSpinner, keyed by its toString, supplies
            // the serial and the payment methods.
            final AccountProfile accountProfile = (AccountProfile) AppState.getInstance().settingsStore.entries.get(account.toString());
            final int serial = accountProfile.serial;
            final CalendarDate tradeDate = date != null ? date : detailController.dateValue;
            final ResultCode method = ((ProductDescription) viewHolder.dealSpinner.getSelectedItem()).kind;
            String methodCode;
            // The two fixed entries map to their own codes, "03" for the other account and "05"
            // for the linked account; any listed method sends its own method code.
            if (method == ResultCode.OTHER_ACCOUNT) {
                methodCode = "03";
            } else if (method == ResultCode.LINKED_ACCOUNT) {
                methodCode = "05";
            } else {
                methodCode = method.methodCode;
            }
            final ArrayList paymentMethods = accountProfile.paymentMethods;
            // "05" takes its bank data from the record's first non-"02" entry with code "05"
            String bankCode = "";
            // For "03" the bank code keeps its initial value; for "05" it is taken from the first
            // matching profile entry and keeps that initial value when no entry matches.
            if (!methodCode.equals("03")) {
                if (methodCode.equals("05")) {
                    final int size = paymentMethods.size();
                    for (int i = 0; i < size; i++) {
                        final ResultCode resultCode = (ResultCode) paymentMethods.get(i);
                        if (!resultCode.currencyKind.equals("02") && resultCode.methodCode.equals("05")) {
                            bankCode = resultCode.bankCode;
                            break;
                        }
                    }
                } else {
                    bankCode = method.bankCode;
                }
            }
            // The account number follows the same rule as the bank code and comes from the same
            // matching entry.
            String accountNo = "";
            if (!methodCode.equals("03")) {
                if (methodCode.equals("05")) {
                    final int size = paymentMethods.size();
                    for (int i = 0; i < size; i++) {
                        final ResultCode resultCode = (ResultCode) paymentMethods.get(i);
                        if (!resultCode.currencyKind.equals("02") && resultCode.methodCode.equals("05")) {
                            accountNo = resultCode.accountNo;
                            break;
                        }
                    }
                } else {
                    accountNo = method.accountNo;
                }
            }
            // The bond's own currency and the chosen payment currency are sent as separate fields.
            final ProductItem trip = detailController.selectedProductItem;
            final String companyCode = trip.companyCode;
            final String code = trip.code;
            final String currency = trip.currency;
            final String payCurrency = ((CurrencyInfo) viewHolder.branchSpinner.getSelectedItem()).code;
            // computeAmounts must return figures here. They are scaled back to integers: amount
            // and fee times 1E06, rate times 10000, so net 100000, rate 0.15 and fee 150 become
            // 100000000000, 1500 and 150000000.
            final double[] amounts = detailController.computeAmounts();
            final long amount = Math.round(amounts[2] * 1E06);
            final int feeRate = (int) Math.round(amounts[0] * 10000.0);
            final int operatorCode = ((Operator) viewHolder.marketSpinner.getSelectedItem()).code;
            final long fee = Math.round(amounts[1] * 1E06);
            // bit (tag - 1) set for every checked day box
            int days;
            // Day bits are sent only for a sell; bindTrip tags box d with d, so ticked boxes 1 and
            // 3 give 1 | 4 = 5, the same bit layout as warned.
            if (viewHolder.sellRadio.isChecked()) {
                final int childCount = viewHolder.detailPanel.getChildCount();
                days = 0;
                for (int i = 0; i < childCount; i++) {
                    final CheckBox checkBox = (CheckBox) viewHolder.detailPanel.getChildAt(i);
                    if (checkBox.isChecked()) {
                        days |= 1 << ((Integer) checkBox.getTag()).intValue() - 1;
                    }
                }
            } else {
                days = 0;
            }
            // 'Y' or 'N'
            final int marketFlag = trip.market.equals("TW") ? 89 : 78;
            final BuildDate agreementTime = AppState.getInstance().agreementTime;
            BuildDate consent;
            // A consent time is sent only while the consent box is visible.
            if (viewHolder.autoCheck.getVisibility() == 0) {
                consent = detailController.calDepth;
            } else {
                consent = null;
            }
            final BuildDate consentTime = consent == null ? new BuildDate(0, 0, 0) : consent;
            // The confirmation input passes through AppUtils.normalizeInput before its bytes are
            // taken.
            final String confirmText = AppUtils.normalizeInput(detailController.resultPanel.input.getText().toString());
            // fixed-width fields are zero-padded or cut to their size
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Field order: account, serial, trade date, type "04" (2), method (2), bank (7),
            // account number (20), company (10), bond code (20), bond currency (3), payment
            // currency (3), amount, rate, operator code, fee, day bits, the market flag byte,
            // agreement time, consent time, then the confirm text preceded by its byte length.
            try {
                AppUtils.write(stream, account.toBytes());
                AppUtils.write(stream, ProtocolHeader.encode(serial));
                AppUtils.write(stream, tradeDate.toBytes());
                final byte[] typeField = new byte[2];
                final byte[] typeBytes = "04".getBytes();
                System.arraycopy(typeBytes, 0, typeField, 0, Math.min(typeBytes.length, 2));
                AppUtils.write(stream, typeField);
                final byte[] methodField = new byte[2];
                final byte[] methodBytes = methodCode.getBytes();
                System.arraycopy(methodBytes, 0, methodField, 0, Math.min(methodBytes.length, 2));
                AppUtils.write(stream, methodField);
                final byte[] bankField = new byte[7];
                final byte[] bankBytes = bankCode.getBytes();
                System.arraycopy(bankBytes, 0, bankField, 0, Math.min(bankBytes.length, 7));
                AppUtils.write(stream, bankField);
                final byte[] accountField = new byte[20];
                final byte[] accountBytes = accountNo.getBytes();
                System.arraycopy(accountBytes, 0, accountField, 0, Math.min(accountBytes.length, 20));
                AppUtils.write(stream, accountField);
                // A 12-byte company code keeps its first 10 bytes; a 4-byte one is followed by six
                // zero bytes.
                final byte[] companyField = new byte[10];
                final byte[] companyBytes = companyCode.getBytes();
                System.arraycopy(companyBytes, 0, companyField, 0, Math.min(companyBytes.length, 10));
                AppUtils.write(stream, companyField);
                final byte[] codeField = new byte[20];
                final byte[] codeBytes = code.getBytes();
                System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                AppUtils.write(stream, codeField);
                final byte[] currencyField = new byte[3];
                final byte[] currencyBytes = currency.getBytes();
                System.arraycopy(currencyBytes, 0, currencyField, 0, Math.min(currencyBytes.length, 3));
                AppUtils.write(stream, currencyField);
                final byte[] payCurrencyField = new byte[3];
                final byte[] payCurrencyBytes = payCurrency.getBytes();
                System.arraycopy(payCurrencyBytes, 0, payCurrencyField, 0, Math.min(payCurrencyBytes.length, 3));
                AppUtils.write(stream, payCurrencyField);
                AppUtils.write(stream, android.support.v4.media.session.a_2.a(amount));
                AppUtils.write(stream, ProtocolHeader.encode(feeRate));
                AppUtils.write(stream, ProtocolHeader.encode(operatorCode));
                AppUtils.write(stream, android.support.v4.media.session.a_2.a(fee));
                AppUtils.write(stream, ProtocolHeader.encode(days));
                AppUtils.writeByte(stream, marketFlag);
                // The agreement time is read from AppState when the order is built.
                AppUtils.write(stream, agreementTime.toBytes());
                AppUtils.write(stream, consentTime.toBytes());
                // The length prefix counts the encoded bytes, not the characters, so it matches
                // what follows.
                final byte[] confirmBytes = confirmText.getBytes();
                AppUtils.write(stream, ProtocolHeader.encode(confirmBytes.length));
                AppUtils.write(stream, confirmBytes);
            } catch (Exception ignored) {
                // An incomplete request is not sent.
                detailController.dismissProgress();
                // The progress dialog is closed before returning, so a later submit can start.
                return;
            } finally {
                // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray
                // below still returns every byte written.
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
            final byte[] request = stream.toByteArray();
            // The order goes out on recordCodec; the progress dialog stays up until the reply path
            // closes it.
            final CallbackAdapter callback = new CallbackAdapter(detailController, 5);
            detailController.recordCodec.send(request, callback);
        }
    }
}
