package app.dispatch;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.EventRelay;
import app.chart.util.LifecycleWidget;
import app.chart.util.UiTask;

import app.codec.BaseCodec;
import app.codec.BinaryCodec;
import app.codec.ChartItem;
import app.codec.ChartList;
import app.codec.ColorScheme;
import app.codec.DetailHolder;
import app.codec.ItemIndex;
import app.codec.ObjectPool;
import app.codec.PcBoxRecord;
import app.codec.QuoteEntry;
import app.codec.ScreenSession;
import app.codec.ResponseListener;
import app.codec.ResultCode;
import app.codec.SecondaryKey;
import app.codec.TripRecord;

import thread.UiThread;

import app.developer.ui.EmptyDialogClickListener;

import app.dispatch2.DispatchHub;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import app.io.BaseRecyclerView;
import app.io.DispatchHolder;
import app.io.OpCallback;
import app.io.UpdateOp;

import app.lists.ListHolder;

import app.model.StockId;

import app.net.message.Packet;

import app.pages.BasePage;

import javax.inject.Provider;

import app.quote.QuoteUpdateListener;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import app.task.TaskChain;

import text.StringUtils;

import app.values.DateValue;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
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
import com.teltanor.etrade.tw.screen.function.OrderTimeSelectionListener;
import com.teltanor.etrade.tw.screen.function.PriceFocusListener;
import com.teltanor.etrade.tw.screen.function.PriceTextWatcher;
import com.teltanor.etrade.tw.screen.function.QuotePoller;
import com.teltanor.etrade.tw.screen.function.QuoteRequest;
import com.teltanor.etrade.tw.screen.function.QuoteRunnable;
import com.teltanor.etrade.tw.screen.function.QuotedOrderSubmitClickListener;
import com.teltanor.etrade.tw.screen.function.QuotedPriceTextWatcher;
import com.teltanor.etrade.tw.screen.function.RadioGroupExclusiveListener;
import com.teltanor.etrade.tw.screen.function.ResponseDispatcher;
import com.teltanor.etrade.tw.screen.function.SpinnerAdapter;
import com.teltanor.etrade.tw.screen.function.StopCondition;
import com.teltanor.etrade.tw.screen.function.StopConditionScreen;
import com.teltanor.etrade.tw.screen.function.ViewUtils;

import java.text.NumberFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Multi-purpose holder whose role is selected by {@link #kind}; the generic slots
 * hold different objects for each role.
 */
public final class MultiBinder implements Factory, ResponseListener, LifecycleWidget {
    /**
     * Constructors fix kind: 0 is the topic queue, 1 the update-op handler, 4 a list plus a sparse
     * array, 8 the favourites editor, 11 the stop conditions, 12 the list view and 13 the font
     * request. The six-argument and OrderScreen constructors take any kind. Each slot may only be
     * cast to the type its kind put there.
     */
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    public MultiBinder(int kind) {
        this.kind = kind;
    }

    /**
     * Rebuilds the topic queue from preferences. The stored value holds items joined by ",", and a
     * value without any "," leaves the queue empty. Splitting with limit -1 keeps trailing
     * empties, which the loop skips, so "a,,b," yields a and b.
     */
    public static MultiBinder loadQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        MultiBinder binder = new MultiBinder(preferences, executor);
        // Clearing and refilling happen under the deque's own lock, the same one peekTopic and
        // removeTopic take.
        synchronized ((ArrayDeque) binder.fourth) {
            ((ArrayDeque) binder.fourth).clear();
            String stored = ((SharedPreferences) binder.first).getString((String) binder.second, "");
            if (TextUtils.isEmpty(stored) || !stored.contains((String) binder.third)) {
                return binder;
            }
            String[] parts = stored.split((String) binder.third, -1);
            int length = parts.length;
            if (length == 0) {
                Log.e("FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided");
            }
            for (int i = 0; i < length; i++) {
                String part = parts[i];
                if (!TextUtils.isEmpty(part)) {
                    ((ArrayDeque) binder.fourth).add(part);
                }
            }
        }
        return binder;
    }

    /**
     * True when a postponed add, or the target of a postponed move, lands on position once the
     * later postponed ops are applied.
     */
    public boolean isPendingPosition(int position) {
        ArrayList postponed = (ArrayList) third;
        int size = postponed.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            int cmd = op.cmd;
            if (cmd == 8) {
                if (findPositionOffset(op.itemCount, i + 1) != position) {
                    continue;
                }
                return true;
            }
            if (cmd == 1) {
                int start = op.positionStart;
                int end = op.itemCount + start;
                for (; start < end; start++) {
                    if (findPositionOffset(start, i + 1) == position) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void pause() {
        stop();
    }

    /**
     * Builds a new DispatchHub on every call, fetching each dependency from its provider at that
     * moment.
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

    /**
     * Replays every postponed op to the callback first, then every pending op with its offsets (1
     * add, 2 remove, 4 update, 8 move). Pending ops of any other type are skipped but still
     * recycled. Both lists end empty, with their ops back in the pool.
     */
    public void dispatchUpdates() {
        ArrayList postponed = (ArrayList) third;
        int size = postponed.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            ((OpCallback) fourth).onDispatch(op);
        }
        recycleOps(postponed);
        ArrayList pending = (ArrayList) second;
        int pendingSize = pending.size();
        for (int i = 0; i < pendingSize; i++) {
            UpdateOp op = (UpdateOp) pending.get(i);
            int cmd = op.cmd;
            OpCallback callback = (OpCallback) fourth;
            if (cmd != 1) {
                if (cmd != 2) {
                    if (cmd != 4) {
                        if (cmd == 8) {
                            callback.onDispatch(op);
                            callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                        }
                    } else {
                        callback.onDispatch(op);
                        callback.markViewHoldersUpdated(op.positionStart, op.itemCount);
                    }
                } else {
                    callback.onDispatch(op);
                    int start = op.positionStart;
                    int count = op.itemCount;
                    BaseRecyclerView recyclerView = callback.recyclerView;
                    recyclerView.offsetPositionRecordsForRemove(start, count, true);
                    recyclerView.itemsAddedOrRemoved = true;
                    recyclerView.state.deletedInvisibleItemCount += count;
                }
            } else {
                callback.onDispatch(op);
                callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
            }
        }
        recycleOps(pending);
    }

    @Override
    public View getView() {
        return (View) second;
    }

    /**
     * Kind 11 returns to the state its constructor sets: both conditions NONE and both values
     * null. Other kinds cancel the codec, detach the list adapter and drop fourth.
     */
    @Override
    public void release() {
        switch (kind) {
            case 11:
                {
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
     * Splits a remove or update into runs that are contiguous in the coordinates before the
     * postponed ops, and dispatches each run in the first pass. Add and move throw.
     */
    public void dispatchSimplifiedOp(UpdateOp op) {
        int cmd = op.cmd;
        if (cmd == 1 || cmd == 8) {
            throw new IllegalArgumentException("should not dispatch add or move for pre layout");
        }
        int position = updatePositionWithPostponed(op.positionStart, cmd);
        int offset = op.positionStart;
        int type = op.cmd;
        int step;
        // A remove asks about the same start every time (step 0), because each removed item pulls
        // the next one into its slot. An update walks start, start+1 and on (step 1). With no
        // postponed ops, remove(3, 3) asks 3, 3, 3 and update(3, 3) asks 3, 4, 5; each gives one
        // run of three.
        if (type != 2) {
            if (type != 4) {
                throw new IllegalArgumentException("op should be remove or update." + op);
            }
            step = 1;
        } else {
            step = 0;
        }
        int count = 1;
        for (int i = 1; i < op.itemCount; i++) {
            int next = updatePositionWithPostponed(step * i + op.positionStart, op.cmd);
            int current = op.cmd;
            // A remove run continues while the mapped position stays equal, and an update run
            // while it rises by one. Any other value closes the run and starts a new one at next.
            if (current != 2 ? current == 4 && next == position + 1 : next == position) {
                count++;
            } else {
                UpdateOp split = obtainUpdateOp(current, position, count);
                dispatchFirstPass(split, offset);
                ((ObjectPool) first).push(split);
                // Only updates advance the dispatch offset. Removed items are gone, so the next
                // remove run starts at the same offset.
                if (op.cmd == 4) {
                    offset += count;
                }
                position = next;
                count = 1;
            }
        }
        ((ObjectPool) first).push(op);
        if (count > 0) {
            UpdateOp split = obtainUpdateOp(op.cmd, position, count);
            dispatchFirstPass(split, offset);
            ((ObjectPool) first).push(split);
        }
    }

    /**
     * First-pass dispatch of one remove or update at start, which after splitting can differ from
     * op.positionStart. Removes pass true to offsetPositionRecordsForRemove and are added to
     * deletedInvisibleItemCount; postponeAndUpdate does neither.
     */
    public void dispatchFirstPass(UpdateOp op, int start) {
        OpCallback callback = (OpCallback) fourth;
        callback.onDispatch(op);
        int cmd = op.cmd;
        if (cmd != 2) {
            if (cmd != 4) {
                throw new IllegalArgumentException("only remove and update ops can be dispatched in first pass");
            }
            callback.markViewHoldersUpdated(start, op.itemCount);
            return;
        }
        int count = op.itemCount;
        BaseRecyclerView recyclerView = callback.recyclerView;
        recyclerView.offsetPositionRecordsForRemove(start, count, true);
        recyclerView.itemsAddedOrRemoved = true;
        recyclerView.state.deletedInvisibleItemCount += count;
    }

    /**
     * Maps position forward through the postponed ops from index firstIndex on, and returns -1
     * when one of them removes it. Example: position 5 becomes 8 after add(start 2, count 3) and 3
     * after remove(start 3, count 2). remove(start 4, count 3) gives -1, because 5 lies in 4..6.
     */
    public int findPositionOffset(int position, int firstIndex) {
        ArrayList postponed = (ArrayList) third;
        int size = postponed.size();
        for (; firstIndex < size; firstIndex++) {
            UpdateOp op = (UpdateOp) postponed.get(firstIndex);
            int cmd = op.cmd;
            // For a move, itemCount holds the target position. The moved item jumps there, and any
            // other item the move crosses shifts by one.
            if (cmd == 8) {
                int from = op.positionStart;
                if (from == position) {
                    position = op.itemCount;
                } else {
                    if (from < position) {
                        position--;
                    }
                    if (op.itemCount <= position) {
                        position++;
                    }
                }
            } else {
                int start = op.positionStart;
                if (start <= position) {
                    if (cmd == 2) {
                        int count = op.itemCount;
                        if (position < start + count) {
                            return -1;
                        }
                        position -= count;
                    } else if (cmd == 1) {
                        position += op.itemCount;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Builds and shows the modify-order dialog. Kind 9 reads a ChartList with ChartItem entries.
     * Other kinds read a TaskChain with TripRecord entries and also poll live quotes. Nothing is
     * shown when second, third or fourth is null or the list is empty. Only the first list entry
     * decides whether the fields are editable.
     */
    public void showModifyOrderDialog() {
        switch (kind) {
            case 9:
                if ((ChartList) second != null && (ItemIndex) third != null && (ListHolder) fourth != null) {
                    OrderScreen screen = (OrderScreen) fifth;
                    screen.getClass();
                    if (!((ChartList) second).items.isEmpty()) {
                        char tradeFlag = ((ChartItem) ((ChartList) second).items.get(0)).tradeFlag;
                        boolean editable;
                        // Only trade flag 'Y' makes the fields editable. Flag 'N' selects one
                        // notice text for the read-only case, and any other flag the other text.
                        if (tradeFlag == 'Y') {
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
                        builder.setTitle(context.getString(2131691118, screen.target.name));
                        builder.setPositiveButton(2131691115, new EmptyDialogClickListener(1));
                        builder.setNegativeButton(2131689517, null);
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        // show() has to come before the getButton calls further down, since the
                        // dialog only returns its buttons once shown.
                        dialog.show();
                        AppUtils.resizeDialog(dialog, null);
                        screen.dialog = dialog;
                        View backgroundLayout = view.findViewById(2131296886);
                        KeyboardDismissListener dismissListener = new KeyboardDismissListener(screen, dialog, view, 0);
                        view.setOnClickListener(dismissListener);
                        backgroundLayout.setOnClickListener(dismissListener);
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
                        DetailHolder detail = (DetailHolder) first;
                        SecondaryKey key = index.findByKey(detail.currency);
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
                        ViewUtils.appendField((byte) 1, detail.account, accountBuilder, "/");
                        ViewUtils.appendFieldAndShow((byte) 1, detail.currency, accountBuilder, accountText);
                        detail.orderTime.equals("01");
                        ArrayAdapter timeAdapter = new SpinnerAdapter(context,
                                context.getResources().getStringArray(2130903081), editable, detail, 0);
                        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        orderTimeSpinner.setAdapter(timeAdapter);
                        // Codes map to spinner rows out of order: "01" to row 0, "03" to row 1 and
                        // "02" to row 2. Any other code leaves the default row.
                        if (detail.orderTime.equals("01")) {
                            orderTimeSpinner.setSelection(0);
                        } else if (detail.orderTime.equals("02")) {
                            orderTimeSpinner.setSelection(2);
                        } else if (detail.orderTime.equals("03")) {
                            orderTimeSpinner.setSelection(1);
                        }
                        orderTimeSpinner.setOnItemSelectedListener(new OrderTimeSelectionListener(marketTypeSpinner,
                                detail, priceEditText, orderTermLayout, editable, 0));
                        PcBoxRecord profile = (PcBoxRecord) AppState.getInstance().stockProfiles.map
                                .get(detail.stockId.toString());
                        // Options are ordered as follows. The local code comes first, added only
                        // for TWD with margin flag '0'. Next come the profile options with status
                        // "02", filtered by currency. The default code is always last, so the list
                        // is never empty.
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
                                // TWD orders take currency-type "01" options of type 01, 02 or 06.
                                // Other currencies take currency-type "02" options of type 01,
                                // plus type 02 or 06 when the currency rules support the first
                                // three characters of the account.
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
                                            && AppState.getInstance().currencyRules.isSupported(detail.currency,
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
                        // The first matching row wins. Payment type "03" picks the default code
                        // and "05" the local code; otherwise type, account and branch must all
                        // match. With no match the spinner keeps its first row.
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
                        // A negative lookup result allows two decimals. Zero allows integers only,
                        // at most 12 characters. A positive result allows that many decimals.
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
                        priceEditText.addTextChangedListener(
                                new PriceTextWatcher(screen, detail, rateText, marketCalcText));
                        NumberFormat format = AppConfig.groupedOptionalSixFormat;
                        double price = detail.price;
                        // The stored price is scaled by a million, so 12,345,000 shows as 12.345.
                        priceEditText.setText(format.format(price / 1E06));
                        RadioGroupExclusiveListener termListener = new RadioGroupExclusiveListener(orderTermLayout, 0);
                        // Bit d of dayMask offers day d+1, covering days 1 to 31. A mask of 5
                        // (bits 0 and 2) gives buttons for days 1 and 3. The button whose day
                        // equals termDay starts checked.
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
                        if (detail.commissionType.equals("06")) {
                            commissionTitleText.setText(2131691091);
                        }
                        tradeMemoEditText.addTextChangedListener(new DialogButtonTextWatcher(dialog, 0));
                        // The positive button starts disabled. A click listener set directly on
                        // the button replaces the one from the builder, so a click no longer
                        // dismisses the dialog on its own; the submit listener decides what
                        // happens.
                        dialog.getButton(-1).setEnabled(false);
                        dialog.getButton(-1)
                                .setOnClickListener(new OrderSubmitClickListener(screen, marketTypeSpinner,
                                        orderTimeSpinner, this, detail, priceEditText, editable, key, orderTermLayout,
                                        tradeMemoEditText, dialog));
                        return;
                    }
                }
                return;
            default:
                if ((TaskChain) second != null && (ItemIndex) third != null && (MultiBinder) fourth != null) {
                    OrderScreen screen = (OrderScreen) fifth;
                    screen.getClass();
                    if (!((ArrayList) ((TaskChain) second).items).isEmpty()) {
                        TripRecord record = (TripRecord) ((ArrayList) ((TaskChain) second).items).get(0);
                        char tradeFlag = record.tradeFlag;
                        boolean editable;
                        // Here a lock flag of 'Y' also makes the dialog read-only.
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
                        builder.setTitle(context.getString(2131691118, screen.target.name));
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
                        DetailHolder detail = (DetailHolder) first;
                        QuoteEntry quote = index.findQuote(detail.currency);
                        String priceText;
                        if (quote != null) {
                            priceText = AppConfig.groupedIntegerFormat.format(quote.price);
                        } else {
                            priceText = "";
                        }
                        // Each of stock id, market plus code, and currency is handled the same
                        // way. A null value removes the pending poll, drops id 1 from the pending
                        // set and clears the poller's field. A changed value is stored and polling
                        // restarts. An unchanged value is left alone.
                        QuoteRequest request = new QuoteRequest(10);
                        Object pendingIds = request.pendingIds;
                        QuotePoller poller = new QuotePoller(screen, request);
                        QuoteRunnable pollTask = poller.pollTask;
                        QuoteUpdateListener updateListener = new QuoteUpdateListener(screen, poller, priceEditText,
                                detail, record, quote, priceText, marketCalcText);
                        poller.listener = updateListener;
                        StockId stockId = detail.stockId;
                        Handler handler = screen.handler;
                        if (stockId == null) {
                            handler.removeCallbacks(pollTask);
                            ((HashSet) pendingIds).remove(1);
                            poller.stockId = null;
                        } else if (!stockId.equals(poller.stockId)) {
                            poller.stockId = stockId;
                            poller.restart();
                        }
                        String market = detail.market;
                        String orderCode = detail.code;
                        if (orderCode == null) {
                            handler.removeCallbacks(pollTask);
                            ((HashSet) pendingIds).remove(1);
                            poller.market = null;
                            poller.code = null;
                        } else if (!market.equals(poller.market) || !orderCode.equals(poller.code)) {
                            poller.market = market;
                            poller.code = orderCode;
                            poller.restart();
                        }
                        String currency = detail.currency;
                        if (currency == null) {
                            handler.removeCallbacks(pollTask);
                            ((HashSet) pendingIds).remove(1);
                            poller.currency = null;
                        } else if (!currency.equals(poller.currency)) {
                            poller.currency = currency;
                            poller.restart();
                        }
                        orderText.setText(detail.stockId.toString());
                        orderTypeText.setText(detail.orderType.toString());
                        orderDateText.setText(new DateValue(AppUtils.getAdjustedCalendar()).toString());
                        stockTitleText.setText(detail.stockName);
                        StringBuilder accountBuilder = new StringBuilder();
                        ViewUtils.appendField((byte) 1, detail.account, accountBuilder, "/");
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
                        orderTimeSpinner.setOnItemSelectedListener(new OrderTimeSelectionListener(marketTypeSpinner,
                                detail, priceEditText, orderTermLayout, editable, 1));
                        PcBoxRecord profile = (PcBoxRecord) AppState.getInstance().stockProfiles.map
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
                                            && AppState.getInstance().currencyRules.isSupported(detail.currency,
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
                        // In this kind, price edits and focus changes also drive the quote poller.
                        priceEditText.addTextChangedListener(new QuotedPriceTextWatcher(screen, priceEditText, detail,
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
                        tradeMemoEditText.addTextChangedListener(new DialogButtonTextWatcher(dialog, 1));
                        dialog.getButton(-1).setEnabled(false);
                        dialog.getButton(-1)
                                .setOnClickListener(new QuotedOrderSubmitClickListener(screen, viewGroup,
                                        marketTypeSpinner, orderTimeSpinner, this, detail, priceEditText,
                                        marketCalcText, editable, quote, orderTermLayout, tradeMemoEditText, dialog,
                                        request));
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Only the pending list counts; a handler holding nothing but postponed ops reports false.
     */
    public boolean hasPendingUpdates() {
        return ((ArrayList) second).size() > 0;
    }

    /**
     * pop gives null once the pool is empty, and a fresh op is allocated then. A reused op gets
     * all three fields overwritten.
     */
    public UpdateOp obtainUpdateOp(int cmd, int positionStart, int itemCount) {
        UpdateOp op = (UpdateOp) ((ObjectPool) first).pop();
        if (op == null) {
            return new UpdateOp(cmd, positionStart, itemCount);
        }
        op.cmd = cmd;
        op.positionStart = positionStart;
        op.itemCount = itemCount;
        return op;
    }

    /**
     * Every reply first cancels the request, then hands the packet to the UI thread; only the
     * third UiTask argument differs per kind. host.getClass() throws when the screen has no host.
     */
    @Override
    public void onReply(Packet packet) {
        switch (kind) {
            case 6:
                {
                    ((ScreenSession) first).cancel();
                    BasePage host = ((BaseScreen) second).host;
                    UiTask task = new UiTask(this, packet, 1);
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

    /**
     * Returns null for an empty queue, as ArrayDeque.peek does.
     */
    public String peekTopic() {
        synchronized ((ArrayDeque) fourth) {
            return (String) ((ArrayDeque) fourth).peek();
        }
    }

    /**
     * Records op as postponed, then applies its position effect to the callback right away.
     */
    public void postponeAndUpdate(UpdateOp op) {
        ((ArrayList) third).add(op);
        int cmd = op.cmd;
        OpCallback callback = (OpCallback) fourth;
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 4) {
                    if (cmd != 8) {
                        throw new IllegalArgumentException("Unknown update op type for " + op);
                    }
                    callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                    return;
                }
                callback.markViewHoldersUpdated(op.positionStart, op.itemCount);
                return;
            }
            int start = op.positionStart;
            int count = op.itemCount;
            BaseRecyclerView recyclerView = callback.recyclerView;
            recyclerView.offsetPositionRecordsForRemove(start, count, false);
            recyclerView.itemsAddedOrRemoved = true;
            return;
        }
        callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
    }

    /**
     * Returns each op to the pool and empties the list. getClass() makes a null entry throw before
     * it reaches the pool.
     */
    public void recycleOps(ArrayList list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) list.get(i);
            op.getClass();
            ((ObjectPool) first).push(op);
        }
        list.clear();
    }

    /**
     * For every kind, a failure only cancels the request and posts nothing to the UI.
     */
    @Override
    public void onFailure() {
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
     * Only an actual removal hands work to the executor. The task is submitted while the deque
     * lock is still held.
     */
    public boolean removeTopic(Object topic) {
        synchronized ((ArrayDeque) fourth) {
            boolean removed = ((ArrayDeque) fourth).remove(topic);
            if (removed) {
                ItemPickerState writer = new ItemPickerState(1, this);
                ((ScheduledThreadPoolExecutor) fifth).execute(writer);
            }
            return removed;
        }
    }

    /**
     * The codec is created on the first start only, and every call sends a new request. Replies
     * come back through ResponseDispatcher with this as the listener.
     */
    @Override
    public void start() {
        if ((BinaryCodec) fifth == null) {
            BasePage host;
            fifth = new BinaryCodec((host = ((BaseScreen) first).host).activity, host.pageId, 15);
        }
        ColorScheme request = new ColorScheme();
        request.code = 'D';
        ((BinaryCodec) fifth).send(BinaryCodec.writeBundle(request), new ResponseDispatcher(21, this));
    }

    /**
     * Does nothing while start has not yet created the codec.
     */
    @Override
    public void stop() {
        BaseCodec codec = (BinaryCodec) fifth;
        if (codec != null) {
            codec.cancel();
        }
    }

    /**
     * Maps a position given after all postponed ops back to the coordinates before them. It walks
     * the postponed list from newest to oldest. It also shifts the postponed ops in place, so they
     * stay correct once an incoming op of type cmd (1 add, 2 remove) is applied ahead of them.
     */
    public int updatePositionWithPostponed(int position, int cmd) {
        ArrayList postponed = (ArrayList) third;
        for (int i = postponed.size() - 1; i >= 0; i--) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            int type = op.cmd;
            if (type == 8) {
                int from = op.positionStart;
                int to = op.itemCount;
                int start;
                int end;
                if (from < to) {
                    start = from;
                    end = to;
                } else {
                    end = from;
                    start = to;
                }
                // The position lies inside the span of a postponed move. For a forward move (from
                // < to) the item came from one slot later, so position steps up; a backward move
                // steps it down. The move end on the side being changed is widened for an add and
                // narrowed for a remove.
                if (position >= start && position <= end) {
                    if (start == from) {
                        if (cmd == 1) {
                            to++;
                            op.itemCount = to;
                        } else if (cmd == 2) {
                            to--;
                            op.itemCount = to;
                        }
                        position++;
                    } else {
                        if (cmd == 1) {
                            from++;
                            op.positionStart = from;
                        } else if (cmd == 2) {
                            from--;
                            op.positionStart = from;
                        }
                        position--;
                    }
                } else if (position < from) {
                    if (cmd == 1) {
                        from++;
                        op.positionStart = from;
                        to++;
                        op.itemCount = to;
                    } else if (cmd == 2) {
                        from--;
                        op.positionStart = from;
                        to--;
                        op.itemCount = to;
                    }
                }
            } else {
                int start = op.positionStart;
                // An earlier add pushed this position up and an earlier remove pulled it down, so
                // both are undone here. For example, add(start 2, count 3) maps 7 back to 4.
                if (start <= position) {
                    if (type == 1) {
                        position -= op.itemCount;
                    } else if (type == 2) {
                        position += op.itemCount;
                    }
                } else if (cmd == 1) {
                    start++;
                    op.positionStart = start;
                } else if (cmd == 2) {
                    start--;
                    op.positionStart = start;
                }
            }
        }
        // This second pass drops the ops the shifting has emptied and returns them to the pool.
        // That means a move whose ends met or whose target went negative, or any other op with no
        // items left.
        for (int i = postponed.size() - 1; i >= 0; i--) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            if (op.cmd == 8) {
                int to = op.itemCount;
                if (to == op.positionStart || to < 0) {
                    postponed.remove(i);
                    ((ObjectPool) first).push(op);
                }
            } else if (op.itemCount <= 0) {
                postponed.remove(i);
                ((ObjectPool) first).push(op);
            }
        }
        return position;
    }

    /**
     * Kind 11 joins the two conditions with " & ". A condition that is NONE or has a null value is
     * dropped. Profit and loss conditions get "%" after the value, so a value of "5" ends in "5%".
     * The result is an empty string when neither condition is present.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 11:
                {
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
                    if ((StopCondition) fourth != none && (String) third != null) {
                        secondText = StopConditionScreen.describeCondition(screen, (StopCondition) fourth)
                                + (String) third;
                        StopCondition current = (StopCondition) fourth;
                        if (current == profitGreater || current == profitLess || current == lossGreater
                                || current == lossLess) {
                            secondText = StringUtils.concat(secondText, "%");
                        }
                    }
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
            // Certificate bytes are encoded with Base64 flag 0 (DEFAULT), which can wrap long
            // values across lines.
            case 13:
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("FontRequest {mProviderAuthority: " + (String) second + ", mProviderPackage: "
                            + (String) third + ", mQuery: " + (String) first + ", mCertificates:");
                    int i = 0;
                    while (true) {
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
                return super.toString();
        }
    }

    public MultiBinder(OrderScreen screen, DetailHolder detail, int kind) {
        this.kind = kind;
        fifth = screen;
        first = detail;
    }

    public MultiBinder(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * For the topic queue, the deque is persisted under the preference key in second, with items
     * separated by the string in third.
     */
    public MultiBinder(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        kind = 0;
        fourth = new ArrayDeque<>();
        first = preferences;
        second = "topic_operation_queue";
        third = ",";
        fifth = executor;
    }

    /**
     * In kind 12, second holds the inflated root that getView returns, and third holds the list
     * inside it.
     */
    public MultiBinder(BaseScreen screen, ViewGroup group) {
        kind = 12;
        first = screen;
        View view = LayoutInflater.from(screen.host.activity).inflate(2131493343, group, false);
        third = (ListView) view.findViewById(2131296932);
        second = view;
    }

    /**
     * getClass() rejects null certificates at once. fifth holds authority, package and query
     * joined by "-", giving "a-b-c" for "a", "b" and "c".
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
     * In the update-op handler, first is the op pool created with 30, second the pending list,
     * third the postponed list and fourth the callback that receives every dispatch.
     */
    public MultiBinder(OpCallback callback) {
        kind = 1;
        first = new ObjectPool(30);
        second = new ArrayList<>();
        third = new ArrayList<>();
        fourth = callback;
        fifth = new DispatchHolder(1, this);
    }

    public MultiBinder() {
        kind = 4;
        fourth = new ArrayList<>();
        fifth = new SparseArray<>();
    }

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
     * Starts with both conditions NONE and both values null, the same state that release restores
     * for this kind.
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
