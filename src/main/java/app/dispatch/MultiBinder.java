/*
 * Holds five untyped slots whose meaning depends on the kind chosen at construction, and fills
 * several unrelated roles through that one object. Its roles are a provider-backed factory for
 * DispatchHub, a reply listener that cancels its session and hands the packet to the UI thread, a
 * list page that sends a product-list request through a codec it owns, a pair of stop conditions
 * rendered as text, a font-request description, and the builder of the modify-order dialog. Each
 * method casts the slots to whatever types its kind expects, so a slot filled for one kind must
 * not be read under another. The list page is driven by start, pause or stop, and release, and
 * keeps its codec in fifth between starts.
 */
package app.dispatch;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.EventRelay;
import app.chart.util.LifecycleWidget;
import app.chart.util.UiTask;

import app.codec.ScreenSession;
import app.codec.BinaryCodec;
import app.codec.KeyedItem;
import app.codec.ChartList;
import app.codec.ProductListQuery;
import app.codec.FundDetail;
import app.codec.ItemIndex;
import app.codec.AccountProfile;
import app.codec.CurrencyInfo;
import app.codec.ScreenSession;
import app.codec.ResponseListener;
import app.codec.ResultCode;
import app.records.ClientRequestItem;
import app.codec.ProductItem;

import thread.UiThread;

import app.developer.ui.EmptyDialogClickListener;

import app.dispatch2.DispatchHub;

import com.google.android.datatransport.runtime.dagger.internal.Factory;


import app.codec.ListHolder;

import com.teltanor.etrade.tw.screen.function.ActionTask;

import app.net.message.Packet;

import app.pages.BasePage;

import javax.inject.Provider;

import price.PriceRange;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import app.task.TaskChain;

import text.StringUtils;

import app.values.DateValue;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.NumericEditText;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.DialogButtonTextWatcher;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.KeyboardDismissListener;
import com.teltanor.etrade.tw.screen.function.LabelHolder;
import com.teltanor.etrade.tw.screen.function.OrderScreen;
import com.teltanor.etrade.tw.screen.function.OrderSubmitClickListener;
import com.teltanor.etrade.tw.screen.function.SpinnerSelectionListener7;
import com.teltanor.etrade.tw.screen.function.PriceFocusListener;
import com.teltanor.etrade.tw.screen.function.AmountTextWatcher2;
import com.teltanor.etrade.tw.screen.function.PriceAlertState;
import com.teltanor.etrade.tw.screen.function.ItemBuilder;
import com.teltanor.etrade.tw.screen.function.AmountTextWatcher3;
import com.teltanor.etrade.tw.screen.function.OrderSubmitClickListener2;
import com.teltanor.etrade.tw.screen.function.OrderScreen;
import com.teltanor.etrade.tw.screen.function.RadioGroupExclusiveListener;
import com.teltanor.etrade.tw.screen.function.DispatchListener2;
import com.teltanor.etrade.tw.screen.function.SpinnerAdapter;
import com.teltanor.etrade.tw.screen.function.StopCondition;
import com.teltanor.etrade.tw.screen.function.StopConditionScreen;
import com.teltanor.etrade.tw.screen.function.ViewUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Multi-purpose holder whose role is selected by {@link #kind}; the generic slots
 * hold different objects for each role.
 */
public final class MultiBinder implements Factory, ResponseListener, LifecycleWidget {
    /**
     * Chooses the branch taken by release, showModifyOrderDialog, onReply, onError and toString;
     * get, getView, start and stop ignore it. Some constructors fix it at 4, 8, 11, 12 or 13, and
     * the others take it from the caller. The switches test 6, 7, 9, 11 and 13, and every other
     * value falls into their default branch.
     */
    public final int kind;
    /**
     * Slot roles by kind: the FundDetail for both dialog branches, the ScreenSession cancelled on
     * reply or error, the BaseScreen for kind 12, the first StopCondition for kind 11, the query
     * string for kind 13, and the executor Provider for get.
     */
    public Object first;
    /**
     * Holds the ChartList for kind 9 or the TaskChain for the other dialog kinds, the BaseScreen
     * for kinds 6 and 7, the root view of kind 12 that getView returns, the first condition's
     * value text for kind 11, and the authority for kind 13.
     */
    public Object second;
    /**
     * Holds the ItemIndex for the dialogs, the ListView of kind 12 that release detaches, the
     * second condition's value text for kind 11, and the provider package for kind 13.
     */
    public Object third;
    /**
     * The dialogs only null-check this slot (a ListHolder for kind 9, a MultiBinder otherwise). It
     * holds the second StopCondition for kind 11, the certificate list for kind 13, and an empty
     * ArrayList for kind 4, and release clears it for every kind but 11.
     */
    public Object fourth;
    /**
     * Holds the OrderScreen for the dialogs, the PageGroupList whose host receives replies for
     * kind 8, the lazily built BinaryCodec used by start and stop, the StopConditionScreen for
     * kind 11, the hyphen-joined identifier for kind 13, and a SparseArray for kind 4.
     */
    public Object fifth;
    /**
     * Kind 12 (the bond list): its screen (= first) and list (= third) under the names the list
     * adapter and the reply step read, and the reply's OrderList, which the reply step
     * (TaskRunnable) stores as callback for MultiTypeListAdapter's rows.
     */
    public Object primary, items, callback;

    /**
     * Leaves every slot null, so any method that casts a slot needs that slot set first through
     * the public fields.
     */
    public MultiBinder(int kind) {
        this.kind = kind;
    }

    /**
     * Pausing only cancels the outstanding request through stop. The codec stays in fifth, so the
     * next start reuses it.
     */
    @Override
    public void pause() {
        stop();
    }

    /**
     * This factory role does not depend on kind: all five slots must be javax.inject Providers.
     * Each call asks every Provider once and passes the results to a new DispatchHub in slot
     * order, first to fifth. Any slot holding something else fails with ClassCastException.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) first).get();
        BackendRegistry lookup = (BackendRegistry) ((Provider) second).get();
        EventStore store = (EventStore) ((Provider) third).get();
        WorkScheduler queue = (WorkScheduler) ((Provider) fourth).get();
        SynchronizationGuard scheduler = (SynchronizationGuard) ((Provider) fifth).get();
        return new DispatchHub(executor, lookup, store, queue, scheduler);
    }

    @Override
    public View getView() {
        // Returns the root view inflated by the kind 12 constructor; for any other kind it returns
        // whatever second holds, cast to View.
        return (View) second;
    }

    @Override
    public void release() {
        // Kind 11 resets both conditions to NONE with no values, which is the state its
        // constructor creates, so toString then yields an empty string. Every other kind is torn
        // down as a list page: stop cancels the request, the ListView in third loses its adapter,
        // and fourth is cleared.
        switch (kind) {
            case 11:
                {
                    // The cast and the assignment share one expression: first becomes NONE, and
                    // the same value is reused for fourth.
                    StopCondition none = (StopCondition) (first = StopCondition.NONE);
                    second = null;
                    fourth = none;
                    third = null;
                    return;
                }
            default:
                stop();
                ((ListView) third).setAdapter(null);
                fourth = null;
                return;
        }
    }

    /**
     * Builds and shows the modify-order dialog. Kind 9 reads a ChartList with ProductItem entries.
     * Other kinds read a TaskChain with ProductItem entries and also poll live quotes. Nothing is
     * shown when second, third or fourth is null or the list is empty. Only the first list entry
     * decides whether the fields are editable.
     */
    /** showModifyOrderDialog under the name the order reply steps (ResponseTask5) call. */
    public void showDialog() {
        showModifyOrderDialog();
    }

    public void showModifyOrderDialog() {
        // Both branches build the same layout and the same payment list. They differ in the
        // container read from second, the rule that decides editability, the index lookup for the
        // displayed figure, and whether a quote poller and a focus listener are wired in.
        switch (kind) {
            case 9:
                // A null in any of the three slots, or an empty list, returns without showing
                // anything. fourth is only tested here and is never read.
                if ((ChartList) second != null && (ItemIndex) third != null && (ListHolder) fourth != null) {
                    OrderScreen screen = (OrderScreen) fifth;
                    // Throws NullPointerException when fifth is null, before any dialog work
                    // starts.
                    screen.getClass();
                    if (!((ChartList) second).items.isEmpty()) {
                        // Only entry 0 of the list is read. It is cast to FundTag, so the list
                        // must hold that type at its front.
                        char tradeFlag = ((app.codec.FundTag) ((ChartList) second).items.get(0)).tradeFlag;
                        boolean editable;
                        if (tradeFlag == 'Y') {
                            editable = true;
                        } else {
                            editable = false;
                        }
                        // Only 'Y' allows editing. margin picks which of two notices a read-only
                        // user sees: 'N' gives the first, and any other flag that is not 'Y' gives
                        // the second.
                        int margin = tradeFlag == 'N' ? 1 : 0;
                        BasePage host;
                        // The dialog is built on the host page's activity, and its title is
                        // formatted with the name of the order the screen has selected.
                        AlertDialog.Builder builder = new AlertDialog.Builder((host = screen.host).activity);
                        Context context = host.activity;
                        View view = LayoutInflater.from(context).inflate(2131492997, null);
                        builder.setView(view);
                        builder.setTitle(context.getString(2131691118, screen.selectedOrder.name));
                        builder.setPositiveButton(2131691115, new EmptyDialogClickListener(1));
                        builder.setNegativeButton(2131689517, null);
                        // The dialog is shown before its fields are filled; the views are
                        // populated on the live dialog below. getButton, used at the end, returns
                        // the button only once the dialog has been shown.
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        AppUtils.resizeDialog(dialog, null);
                        // The screen keeps a reference to the shown dialog.
                        screen.dialog = dialog;
                        View backgroundLayout = view.findViewById(2131296886);
                        // One listener instance serves both the root view and the background
                        // layout. It is passed 0 here and 1 in the other branch.
                        KeyboardDismissListener dismissListener = new KeyboardDismissListener(screen, dialog, view, 0);
                        view.setOnClickListener(dismissListener);
                        backgroundLayout.setOnClickListener(dismissListener);
                        // A read-only order still opens the full dialog, and a separate titled
                        // notice is shown over it.
                        if (!editable) {
                            AppUtils.showTitledDialog(context, 2131231010, context.getString(2131692689),
                                    context.getString(margin != 0 ? 2131691111 : 2131691112), null);
                        }
                        TextView orderText = (TextView) view.findViewById(2131297769);
                        TextView orderTypeText = (TextView) view.findViewById(2131297790);
                        TextView orderDateText = (TextView) view.findViewById(2131297821);
                        TextView stockTitleText = (TextView) view.findViewById(2131297837);
                        TextView accountText = (TextView) view.findViewById(2131297838);
                        Spinner orderTimeSpinner = (Spinner) view.findViewById(2131297129);
                        Spinner marketTypeSpinner = (Spinner) view.findViewById(2131297130);
                        NumericEditText priceEditText = (NumericEditText) view.findViewById(2131296668);
                        TextView marketCalcText = (TextView) view.findViewById(2131297202);
                        LinearLayout orderTermLayout = (LinearLayout) view.findViewById(2131296879);
                        TextView commissionTitleText = (TextView) view.findViewById(2131297495);
                        EditText tradeMemoEditText = (EditText) view.findViewById(2131296642);
                        ItemIndex index = (ItemIndex) third;
                        FundDetail detail = (FundDetail) first;
                        // The figure handed to the price watcher comes from the index entry keyed
                        // by the order's currency, formatted as a grouped integer. When the
                        // currency has no entry, the watcher gets an empty string.
                        KeyedItem key = index.findFirstByKey(detail.currency);
                        String rateText;
                        if (key != null) {
                            rateText = AppConfig.groupedIntegerFormat.format(key.value);
                        } else {
                            rateText = "";
                        }
                        orderText.setText(detail.stockId.toString());
                        orderTypeText.setText(detail.orderType.toString());
                        orderDateText.setText(new DateValue(AppUtils.getAdjustedCalendar()).toString());
                        stockTitleText.setText(detail.stockName);
                        StringBuilder accountBuilder = new StringBuilder();
                        // The market is appended with a "/" separator and the currency after it,
                        // and the second call puts the built text into accountText.
                        ViewUtils.appendField((byte) 1, detail.market, accountBuilder, "/");
                        ViewUtils.appendFieldAndShow((byte) 1, detail.currency, accountBuilder, accountText);
                        detail.orderTime.equals("01");
                        ArrayAdapter timeAdapter = new SpinnerAdapter(context,
                                context.getResources().getStringArray(2130903081), editable, detail, 0);
                        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        orderTimeSpinner.setAdapter(timeAdapter);
                        // Order-time codes map to spinner positions out of order: "01" is position
                        // 0, "03" is position 1 and "02" is position 2. Any other code leaves the
                        // spinner on the first item its adapter starts with.
                        if (detail.orderTime.equals("01")) {
                            orderTimeSpinner.setSelection(0);
                        } else if (detail.orderTime.equals("02")) {
                            orderTimeSpinner.setSelection(2);
                        } else if (detail.orderTime.equals("03")) {
                            orderTimeSpinner.setSelection(1);
                        }
                        orderTimeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener7(marketTypeSpinner,
                                detail, priceEditText, orderTermLayout, editable, 0));
                        // Payment choices come from the account profile stored under the order's
                        // stock id string. With no profile, only the default choice is offered.
                        AccountProfile profile = (AccountProfile) AppState.getInstance().settingsStore.map
                                .get(detail.stockId.toString());
                        // The list always ends with the default choice, so it is never empty. The
                        // local choice comes first when the currency is TWD, in any letter case,
                        // and the profile's marginFlag is '0'.
                        ArrayList options = new ArrayList<>();
                        ResultCode localCode = ResultCode.LOCAL_CODE;
                        if (profile != null) {
                            if (detail.currency.equalsIgnoreCase("TWD") && profile.marginFlag == '0') {
                                options.add(new LabelHolder(screen, detail.stockId, localCode));
                            }
                            ArrayList codes = profile.options;
                            int size = codes.size();
                            int i = 0;
                            while (i < size) {
                                Object item = codes.get(i);
                                i++;
                                ResultCode option = (ResultCode) item;
                                // Only entries with status "02" are offered; the rest are skipped.
                                if (!option.status.equals("02")) {
                                    continue;
                                }
                                // TWD orders take currency type "01" entries of type 01, 02 or 06.
                                // Other currencies take currency type "02" entries: type 01
                                // always, and types 02 and 06 only when the market source supports
                                // the currency for the first three characters of the account.
                                // Example: a USD order with a type 02 entry on account "123456" is
                                // kept only if isSupported("USD", "123") is true. Each account
                                // must therefore be at least three characters long.
                                if (detail.currency.equalsIgnoreCase("TWD") && option.currencyType.equals("01")) {
                                    if (option.type.equals("01") || option.type.equals("02")
                                            || option.type.equals("06")) {
                                        options.add(new LabelHolder(screen, detail.stockId, option));
                                    }
                                } else if (!detail.currency.equalsIgnoreCase("TWD")
                                        && option.currencyType.equals("02")) {
                                    if (option.type.equals("01")) {
                                        options.add(new LabelHolder(screen, detail.stockId, option));
                                    } else if ((option.type.equals("02") || option.type.equals("06"))
                                            && AppState.getInstance().marketSource.isSupported(detail.currency,
                                                    option.account.substring(0, 3))) {
                                        options.add(new LabelHolder(screen, detail.stockId, option));
                                    }
                                }
                            }
                        }
                        ResultCode defaultCode;
                        options.add(new LabelHolder(screen, detail.stockId, defaultCode = ResultCode.DEFAULT_CODE));
                        ArrayAdapter optionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                                options);
                        optionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        marketTypeSpinner.setAdapter(optionAdapter);
                        // Preselects the first choice that matches how the order is paid. The
                        // default choice matches payment type "03" and the local choice matches
                        // "05", both compared by identity. Any other entry matches when its type,
                        // account and branch all equal the order's. With no match, the spinner
                        // stays at position 0.
                        for (int i = 0; i < options.size(); i++) {
                            ResultCode option = ((LabelHolder) options.get(i)).code;
                            if (option == defaultCode && detail.paymentType.equals("03")
                                    || option == localCode && detail.paymentType.equals("05")
                                    || option.type.equals(detail.paymentType)
                                            && option.account.equals(detail.paymentAccount)
                                            && option.branch.equals(detail.paymentBranch)) {
                                marketTypeSpinner.setSelection(i);
                                break;
                            }
                        }
                        // The currency's decimal count shapes the price field. A negative result
                        // falls back to two decimals, zero allows whole numbers only with a
                        // maximum length of 12, and a positive count allows that many decimals.
                        // Example: a lookup result of 4 gives a decimal field with
                        // setRangeFilters(12, 4).
                        byte decimals = AppUtils.lookupCode((byte) 1, detail.currency);
                        if (decimals < 0) {
                            priceEditText.setDecimalInputType();
                            priceEditText.setRangeFilters(12, 2);
                        } else if (decimals == 0) {
                            priceEditText.setIntegerInputType();
                            priceEditText.setMaxLength(12);
                        } else {
                            priceEditText.setDecimalInputType();
                            priceEditText.setRangeFilters(12, decimals);
                        }
                        // The watcher is attached before the price is written below, so it also
                        // runs for the initial value.
                        priceEditText.addTextChangedListener(
                                new AmountTextWatcher2(screen, detail, rateText, marketCalcText));
                        NumberFormat format = AppConfig.groupedOptionalSixFormat;
                        double price = detail.price;
                        // detail.price is held in millionths, so 12345000 is shown as 12.345.
                        priceEditText.setText(format.format(price / 1E06));
                        RadioGroupExclusiveListener termListener = new RadioGroupExclusiveListener(orderTermLayout, 0);
                        // Bit d of dayMask offers day d + 1 as a term, covering days 1 to 31.
                        // Example: a dayMask of 5 has bits 0 and 2 set and adds buttons for days 1
                        // and 3. The day number is kept in each button's tag, and the button whose
                        // day equals termDay starts checked.
                        for (int day = 0; day < 31; day++) {
                            if ((((ChartList) second).dayMask & 1 << day) != 0) {
                                RadioButton button = new RadioButton(context);
                                int dayNumber = day + 1;
                                button.setText(dayNumber + context.getString(2131689630));
                                button.setTag(Integer.valueOf(dayNumber));
                                button.setTextColor(-1);
                                button.setTextSize(2, 14.0F);
                                orderTermLayout.addView(button, new LinearLayout.LayoutParams(-2, -1));
                                button.setOnClickListener(termListener);
                                if (detail.termDay == dayNumber) {
                                    button.setChecked(true);
                                }
                            }
                        }
                        // Commission type "06" replaces the commission title with a different
                        // string.
                        if (detail.commissionType.equals("06")) {
                            commissionTitleText.setText(2131691091);
                        }
                        // The memo watcher receives the dialog it belongs to, and the positive
                        // button starts disabled.
                        tradeMemoEditText.addTextChangedListener(new DialogButtonTextWatcher(dialog, 0));
                        dialog.getButton(-1).setEnabled(false);
                        // Setting a click listener on the already-shown positive button replaces
                        // the builder's handler, so a tap no longer closes the dialog by itself.
                        // The submit listener receives the dialog, every input it reads, and this
                        // binder.
                        dialog.getButton(-1)
                                .setOnClickListener(new OrderSubmitClickListener(screen, marketTypeSpinner,
                                        orderTimeSpinner, this, detail, priceEditText, editable, key, orderTermLayout,
                                        tradeMemoEditText, dialog));
                        return;
                    }
                }
                return;
            default:
                // The preconditions are the same as for kind 9, but second holds a TaskChain and
                // fourth a MultiBinder, and fourth is again only null-checked.
                if ((TaskChain) second != null && (ItemIndex) third != null && (MultiBinder) fourth != null) {
                    OrderScreen screen = (OrderScreen) fifth;
                    screen.getClass();
                    if (!((TaskChain) second).items.isEmpty()) {
                        // Entry 0 must be a ProductItem. A lock flag of 'Y' makes the order
                        // read-only even when trading is allowed. Example: tradeFlag 'Y' with
                        // lockFlag 'Y' gives editable false and margin 0, so the second notice is
                        // shown.
                        ProductItem record = (ProductItem) ((TaskChain) second).items.get(0);
                        char tradeFlag = record.tradeFlag;
                        boolean editable;
                        if (tradeFlag == 'Y' && record.lockFlag != 'Y') {
                            editable = true;
                        } else {
                            editable = false;
                        }
                        int margin = tradeFlag == 'N' ? 1 : 0;
                        BasePage host;
                        AlertDialog.Builder builder = new AlertDialog.Builder((host = screen.host).activity);
                        Context context = host.activity;
                        View view = LayoutInflater.from(context).inflate(2131492997, null);
                        builder.setView(view);
                        builder.setTitle(context.getString(2131691118, screen.selectedOrder.name));
                        builder.setPositiveButton(2131691115, new EmptyDialogClickListener(2));
                        builder.setNegativeButton(2131689517, null);
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        AppUtils.resizeDialog(dialog, null);
                        screen.dialog = dialog;
                        View backgroundLayout = view.findViewById(2131296886);
                        KeyboardDismissListener dismissListener = new KeyboardDismissListener(screen, dialog, view, 1);
                        view.setOnClickListener(dismissListener);
                        backgroundLayout.setOnClickListener(dismissListener);
                        if (!editable) {
                            AppUtils.showTitledDialog(context, 2131231010, context.getString(2131692689),
                                    context.getString(margin != 0 ? 2131691113 : 2131691114), null);
                        }
                        ViewGroup viewGroup = (ViewGroup) view;
                        TextView orderText = (TextView) view.findViewById(2131297769);
                        TextView orderTypeText = (TextView) view.findViewById(2131297790);
                        TextView orderDateText = (TextView) view.findViewById(2131297821);
                        TextView stockTitleText = (TextView) view.findViewById(2131297837);
                        TextView accountText = (TextView) view.findViewById(2131297838);
                        Spinner orderTimeSpinner = (Spinner) view.findViewById(2131297129);
                        Spinner marketTypeSpinner = (Spinner) view.findViewById(2131297130);
                        NumericEditText priceEditText = (NumericEditText) view.findViewById(2131296668);
                        TextView marketCalcText = (TextView) view.findViewById(2131297202);
                        LinearLayout orderTermLayout = (LinearLayout) view.findViewById(2131296879);
                        TextView commissionTitleText = (TextView) view.findViewById(2131297495);
                        EditText tradeMemoEditText = (EditText) view.findViewById(2131296642);
                        ItemIndex index = (ItemIndex) third;
                        FundDetail detail = (FundDetail) first;
                        // Here the index supplies a CurrencyInfo quote. Its price, formatted as a
                        // grouped integer, is the text handed to the price listeners, or an empty
                        // string when the currency has no quote.
                        CurrencyInfo quote = index.findSecondByKey(detail.currency);
                        String priceText;
                        if (quote != null) {
                            priceText = AppConfig.groupedIntegerFormat.format(quote.price);
                        } else {
                            priceText = "";
                        }
                        // A new request and poller are built for every dialog. PriceRange is
                        // installed as the poller's tradeType before any restart below.
                        ItemBuilder request = new ItemBuilder(10);
                        Object pendingIds = request.pendingIds;
                        PriceAlertState poller = new PriceAlertState(screen, request);
                        ActionTask pollTask = poller.pollTask;
                        PriceRange updateListener = new PriceRange(screen, poller, priceEditText,
                                detail, record, quote, priceText, marketCalcText);
                        poller.tradeType = updateListener;
                        ClientRequestItem stockId = detail.stockId;
                        Handler handler = screen.handler;
                        // The three watched values are handled the same way. A null value stops
                        // polling: the poll task is removed from the screen's handler, id 1 is
                        // dropped from the pending set, and the stored value is cleared. A value
                        // that differs from the stored one is stored and the poller restarted, so
                        // restart runs once for each value that changed.
                        if (stockId == null) {
                            handler.removeCallbacks(pollTask);
                            ((HashSet) pendingIds).remove(1);
                            poller.stockItem = null;
                        } else if (!stockId.equals(poller.stockItem)) {
                            poller.stockItem = stockId;
                            poller.restart();
                        }
                        String market = detail.market;
                        String orderCode = detail.code;
                        // The market and the order code are compared as a pair and stored in
                        // priceText and quantityText; a change in either one restarts the poller.
                        if (orderCode == null) {
                            handler.removeCallbacks(pollTask);
                            ((HashSet) pendingIds).remove(1);
                            poller.priceText = null;
                            poller.quantityText = null;
                        } else if (!market.equals(poller.priceText) || !orderCode.equals(poller.quantityText)) {
                            poller.priceText = market;
                            poller.quantityText = orderCode;
                            poller.restart();
                        }
                        String currency = detail.currency;
                        // The currency is stored in accountNo.
                        if (currency == null) {
                            handler.removeCallbacks(pollTask);
                            ((HashSet) pendingIds).remove(1);
                            poller.accountNo = null;
                        } else if (!currency.equals(poller.accountNo)) {
                            poller.accountNo = currency;
                            poller.restart();
                        }
                        orderText.setText(detail.stockId.toString());
                        orderTypeText.setText(detail.orderType.toString());
                        orderDateText.setText(new DateValue(AppUtils.getAdjustedCalendar()).toString());
                        stockTitleText.setText(detail.stockName);
                        StringBuilder accountBuilder = new StringBuilder();
                        ViewUtils.appendField((byte) 1, detail.market, accountBuilder, "/");
                        ViewUtils.appendFieldAndShow((byte) 1, detail.currency, accountBuilder, accountText);
                        detail.orderTime.equals("01");
                        ArrayAdapter timeAdapter = new SpinnerAdapter(context,
                                context.getResources().getStringArray(2130903081), editable, detail, 1);
                        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        orderTimeSpinner.setAdapter(timeAdapter);
                        if (detail.orderTime.equals("01")) {
                            orderTimeSpinner.setSelection(0);
                        } else if (detail.orderTime.equals("02")) {
                            orderTimeSpinner.setSelection(2);
                        } else if (detail.orderTime.equals("03")) {
                            orderTimeSpinner.setSelection(1);
                        }
                        orderTimeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener7(marketTypeSpinner,
                                detail, priceEditText, orderTermLayout, editable, 1));
                        AccountProfile profile = (AccountProfile) AppState.getInstance().settingsStore.map
                                .get(detail.stockId.toString());
                        ArrayList options = new ArrayList<>();
                        ResultCode localCode = ResultCode.LOCAL_CODE;
                        if (profile != null) {
                            if (detail.currency.equalsIgnoreCase("TWD") && profile.marginFlag == '0') {
                                options.add(new LabelHolder(screen, detail.stockId, localCode));
                            }
                            ArrayList codes = profile.options;
                            int size = codes.size();
                            int i = 0;
                            while (i < size) {
                                Object item = codes.get(i);
                                i++;
                                ResultCode option = (ResultCode) item;
                                if (!option.status.equals("02")) {
                                    continue;
                                }
                                if (detail.currency.equalsIgnoreCase("TWD") && option.currencyType.equals("01")) {
                                    if (option.type.equals("01") || option.type.equals("02")
                                            || option.type.equals("06")) {
                                        options.add(new LabelHolder(screen, detail.stockId, option));
                                    }
                                } else if (!detail.currency.equalsIgnoreCase("TWD")
                                        && option.currencyType.equals("02")) {
                                    if (option.type.equals("01")) {
                                        options.add(new LabelHolder(screen, detail.stockId, option));
                                    } else if ((option.type.equals("02") || option.type.equals("06"))
                                            && AppState.getInstance().marketSource.isSupported(detail.currency,
                                                    option.account.substring(0, 3))) {
                                        options.add(new LabelHolder(screen, detail.stockId, option));
                                    }
                                }
                            }
                        }
                        ResultCode defaultCode;
                        options.add(new LabelHolder(screen, detail.stockId, defaultCode = ResultCode.DEFAULT_CODE));
                        ArrayAdapter optionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                                options);
                        optionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        marketTypeSpinner.setAdapter(optionAdapter);
                        for (int i = 0; i < options.size(); i++) {
                            ResultCode option = ((LabelHolder) options.get(i)).code;
                            if (option == defaultCode && detail.paymentType.equals("03")
                                    || option == localCode && detail.paymentType.equals("05")
                                    || option.type.equals(detail.paymentType)
                                            && option.account.equals(detail.paymentAccount)
                                            && option.branch.equals(detail.paymentBranch)) {
                                marketTypeSpinner.setSelection(i);
                                break;
                            }
                        }
                        byte decimals = AppUtils.lookupCode((byte) 1, detail.currency);
                        if (decimals < 0) {
                            priceEditText.setDecimalInputType();
                            priceEditText.setRangeFilters(12, 2);
                        } else if (decimals == 0) {
                            priceEditText.setIntegerInputType();
                            priceEditText.setMaxLength(12);
                        } else {
                            priceEditText.setDecimalInputType();
                            priceEditText.setRangeFilters(12, decimals);
                        }
                        // The text watcher and the focus listener both get the poller, along with
                        // the quote and its formatted price.
                        priceEditText.addTextChangedListener(new AmountTextWatcher3(screen, priceEditText, detail,
                                quote, priceText, marketCalcText, poller));
                        priceEditText.setOnMyFocusChangeListener(new PriceFocusListener(screen, priceEditText, detail,
                                quote, priceText, marketCalcText, poller));
                        NumberFormat format = AppConfig.groupedOptionalSixFormat;
                        double price = detail.price;
                        priceEditText.setText(format.format(price / 1E06));
                        RadioGroupExclusiveListener termListener = new RadioGroupExclusiveListener(orderTermLayout, 1);
                        for (int day = 0; day < 31; day++) {
                            if ((((TaskChain) second).dayMask & 1 << day) != 0) {
                                RadioButton button = new RadioButton(context);
                                int dayNumber = day + 1;
                                button.setText(dayNumber + context.getString(2131689630));
                                button.setTag(Integer.valueOf(dayNumber));
                                button.setTextColor(-1);
                                button.setTextSize(2, 14.0F);
                                orderTermLayout.addView(button, new LinearLayout.LayoutParams(-2, -1));
                                button.setOnClickListener(termListener);
                                if (detail.termDay == dayNumber) {
                                    button.setChecked(true);
                                }
                            }
                        }
                        if (detail.commissionType.equals("06")) {
                            commissionTitleText.setText(2131691091);
                        }
                        // As in kind 9, the positive button starts disabled and gets its own
                        // listener. This branch also passes the root ViewGroup and the request
                        // built above.
                        tradeMemoEditText.addTextChangedListener(new DialogButtonTextWatcher(dialog, 1));
                        dialog.getButton(-1).setEnabled(false);
                        dialog.getButton(-1)
                                .setOnClickListener(new OrderSubmitClickListener2(screen, viewGroup,
                                        marketTypeSpinner, orderTimeSpinner, this, detail, priceEditText,
                                        marketCalcText, editable, quote, orderTermLayout, tradeMemoEditText, dialog,
                                        request));
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public void onReply(Packet packet) {
        // Every kind first cancels the ScreenSession in first, then moves the packet onto the UI
        // thread in a UiTask that carries this binder and a selector: 1 for kind 6, 3 for kind 7
        // and 10 otherwise. Kinds 6 and 7 post through UiThread; the rest post through the host of
        // the PageGroupList in fifth.
        switch (kind) {
            case 6:
                {
                    ((ScreenSession) first).cancel();
                    BasePage host = ((BaseScreen) second).host;
                    UiTask task = new UiTask(this, packet, 1);
                    // host.getClass() throws NullPointerException when the screen has no host;
                    // otherwise the host is not used.
                    host.getClass();
                    UiThread.post(task);
                    return;
                }
            case 7:
                {
                    ((ScreenSession) first).cancel();
                    BasePage host = ((BaseScreen) second).host;
                    UiTask task = new UiTask(this, packet, 3);
                    host.getClass();
                    UiThread.post(task);
                    return;
                }
            default:
                ((ScreenSession) first).cancel();
                ((PageGroupList) fifth).host.post(new UiTask(this, packet, 10));
                return;
        }
    }

    @Override
    public void onError() {
        // A failure only cancels the session in first, whatever the kind, and no UI task is
        // posted.
        switch (kind) {
            case 6:
                ((ScreenSession) first).cancel();
                return;
            case 7:
                ((ScreenSession) first).cancel();
                return;
            default:
                ((ScreenSession) first).cancel();
                return;
        }
    }

    /**
     * The codec is created on the first start only, and every call sends a new request. Replies
     * come back through DispatchListener2 (= CallbackContext 21) with this as the listener.
     */
    @Override
    public void start() {
        if ((BinaryCodec) fifth == null) {
            BasePage host;
            // The codec is bound to the screen host's activity and pageId.
            fifth = new BinaryCodec((host = ((BaseScreen) first).host).activity, host.pageId, 15);
        }
        // Each request is a ProductListQuery with code 'D', serialized through writeBundle before
        // sending.
        ProductListQuery request = new ProductListQuery();
        request.code = 'D';
        ((BinaryCodec) fifth).send(BinaryCodec.writeBundle(request), new DispatchListener2(21, this));
    }

    @Override
    public void stop() {
        // Cancels the codec without clearing fifth, so the next start reuses the same codec.
        // Before the first start, fifth is null and nothing happens.
        ScreenSession codec = (BinaryCodec) fifth;
        if (codec != null) {
            codec.cancel();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 11:
                {
                    // Kind 11 renders up to two conditions. A condition that is not NONE and has a
                    // non-null value becomes its description followed by the value, and the four
                    // profit and loss conditions also get "%". Example: PROFIT_GREATER with "10"
                    // and NONE in the second half gives the description plus "10%".
                    StopCondition condition = (StopCondition) first;
                    StopCondition none = StopCondition.NONE;
                    StopCondition lossLess = StopCondition.LOSS_LESS;
                    StopCondition lossGreater = StopCondition.LOSS_GREATER;
                    StopCondition profitLess = StopCondition.PROFIT_LESS;
                    StopCondition profitGreater = StopCondition.PROFIT_GREATER;
                    StopConditionScreen screen = (StopConditionScreen) fifth;
                    String secondText = null;
                    String text;
                    if (condition != none && (String) second != null) {
                        text = StopConditionScreen.describeCondition(screen, (StopCondition) first) + (String) second;
                        StopCondition current = (StopCondition) first;
                        if (current == profitGreater || current == profitLess || current == lossGreater
                                || current == lossLess) {
                            text = StringUtils.concat(text, "%");
                        }
                    } else {
                        text = null;
                    }
                    // The second half follows the same rules; secondText stays null unless fourth
                    // is not NONE and third is set.
                    if ((StopCondition) fourth != none && (String) third != null) {
                        secondText = StopConditionScreen.describeCondition(screen, (StopCondition) fourth)
                                + (String) third;
                        StopCondition current = (StopCondition) fourth;
                        if (current == profitGreater || current == profitLess || current == lossGreater
                                || current == lossLess) {
                            secondText = StringUtils.concat(secondText, "%");
                        }
                    }
                    // Two present halves are joined with " & ". One present half is returned
                    // alone, and none gives an empty string, never null.
                    if (text != null && secondText != null) {
                        text = StringUtils.concat(text, " & ", secondText);
                    } else if (text == null) {
                        if (secondText != null) {
                            text = secondText;
                        } else {
                            text = "";
                        }
                    }
                    return text;
                }
            case 13:
                {
                    // Kind 13 wraps each certificate set in brackets and quotes every certificate
                    // Base64-encoded with flag 0, which is Base64.DEFAULT and so wraps long lines
                    // and ends each encoding with a newline. The text always ends with
                    // "}mCertificatesArray: 0". Example: one set holding one certificate gives
                    // "... mCertificates: [ \"...\" ]}mCertificatesArray: 0".
                    StringBuilder builder = new StringBuilder();
                    builder.append("FontRequest {mProviderAuthority: " + (String) second + ", mProviderPackage: "
                            + (String) third + ", mQuery: " + (String) first + ", mCertificates:");
                    int i = 0;
                    while (true) {
                        // fourth must be a List of Lists of byte arrays. An empty list adds no
                        // brackets.
                        List certificates = (List) fourth;
                        if (i >= certificates.size()) {
                            return builder.append("}mCertificatesArray: 0").toString();
                        }
                        builder.append(" [");
                        List set = (List) certificates.get(i);
                        for (int j = 0; j < set.size(); j++) {
                            builder.append(" \"");
                            builder.append(Base64.encodeToString((byte[]) set.get(j), 0));
                            builder.append("\"");
                        }
                        builder.append(" ]");
                        i++;
                    }
                }
            default:
                // Every other kind uses Object's default text.
                return super.toString();
        }
    }

    /**
     * Dialog constructor: only the screen and the order detail are set. showModifyOrderDialog
     * returns without showing anything until second, third and fourth are filled.
     */
    public MultiBinder(OrderScreen screen, FundDetail detail, int kind) {
        this.kind = kind;
        fifth = screen;
        first = detail;
    }

    /**
     * Sets every slot in positional order under the caller's kind, so each argument's type must
     * match what that kind's methods cast it to.
     */
    public MultiBinder(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Kind 12 list page. The layout is inflated against group without being attached, the root is
     * kept for getView, and the ListView is kept for release. Screen and list are mirrored into
     * primary and items, and the codec in fifth is only created by start.
     */
    public MultiBinder(BaseScreen screen, ViewGroup group) {
        kind = 12;
        first = screen;
        View view = LayoutInflater.from(screen.host.activity).inflate(2131493343, group, false);
        third = (ListView) view.findViewById(2131296932);
        second = view;
        primary = screen;
        items = third;
    }

    /**
     * Kind 13: certificates.getClass() rejects a null list with NullPointerException. fifth holds
     * the three strings joined by hyphens, so authority "a", package "p" and query "q" give
     * "a-p-q".
     */
    public MultiBinder(String authority, String providerPackage, String query, List certificates) {
        kind = 13;
        second = authority;
        third = providerPackage;
        first = query;
        certificates.getClass();
        fourth = certificates;
        fifth = new StringBuilder(authority).append("-").append(providerPackage).append("-").append(query)
                .toString();
    }

    /**
     * Kind 4 starts with an empty ArrayList in fourth and an empty SparseArray in fifth; no switch
     * in this class has a case for kind 4.
     */
    public MultiBinder() {
        kind = 4;
        fourth = new ArrayList<>();
        fifth = new SparseArray<>();
    }

    /**
     * Kind 8: first is the session that onReply and onError cancel, and fifth is the page whose
     * host receives the reply task. The relay and the two lists occupy second to fourth.
     */
    public MultiBinder(PageGroupList page, ScreenSession codec, EventRelay relay, ArrayList list,
            ArrayList list2) {
        kind = 8;
        fifth = page;
        first = codec;
        second = relay;
        third = list;
        fourth = list2;
    }

    /**
     * Kind 11 starts with both conditions NONE and no values, the state release restores, so
     * toString returns an empty string until the slots are set.
     */
    public MultiBinder(StopConditionScreen screen) {
        kind = 11;
        fifth = screen;
        StopCondition none = (StopCondition) (first = StopCondition.NONE);
        second = null;
        fourth = none;
        third = null;
    }
}
