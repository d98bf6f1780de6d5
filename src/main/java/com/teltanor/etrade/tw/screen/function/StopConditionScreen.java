/*
 * Runs a stop-condition form with these parts: a switcher over the list from
 * AppUtils.buildAccountMenu, product and direction spinners, three value buttons each with a clear
 * icon, an expiry date, an until/day-only radio pair, and confirm and cancel buttons. createView
 * wires all of them to FormActionListener, SpinnerSelectionListener or AccountSpinnerCallback.
 * setCondition installs the list and turns the switcher on only when it has more than one entry.
 * showEntry switches the entry being edited, stopping the previous entry's loader, and then either
 * shows the product spinners or hides them and loads the entry's items. fillOrderField encodes one
 * condition into the first free of five slots of a RecordLayout.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.dispatch.MultiBinder;
import app.codec.DetailRecord;
import app.codec.LogoutTask;
import app.codec.FrameCodec;
import app.codec.RecordCodec;
import app.codec.RecordLayout;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import model.CopyItem;
import model.EntryCopy;
import app.screen.ActionCode;
import app.records.TypeNullRecord;
import app.pages.BasePage;
import app.chart.util.AppUtils;
import app.chart.util.ItemPager;
import app.chart.util.PagedList;

import com.teltanor.component.MoveSwitcher;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.Calendar;
import app.codec.PacketCodec;

// 停損條件頁面控制器
public class StopConditionScreen extends BaseScreen {
    /**
     * Switcher over the PagedList set by setCondition; it is on only when that list has more than
     * one entry.
     */
    public MoveSwitcher accountInput;
    /** accountInput (the switcher over the entries to copy) under the name ResponseTask4 12-14 read. */
    public MoveSwitcher toggleButton;
    /**
     * checkPrice, typeInput, lowPrice and dirInput are shown only for entries whose loader is an
     * ItemPager; showEntry hides them for any other entry.
     */
    public TextView checkPrice;
    public Spinner typeInput;
    public Spinner unitInput;
    public TextView lowPrice;
    public Spinner dirInput;

    public Button stopInput;
    public ImageView stopCode;
    public Button gainInput;
    public ImageView gainCode;

    public Button orderName;
    public ImageView watchCode;
    /**
     * Shows the expiry date as text and carries the matching CalendarDate as its tag.
     */
    public EditText dateInput;
    public ImageButton dateCode;
    public RadioButton dateInput2;
    public RadioButton numInput;
    // The form's controls under the names the listeners and tasks read (SpinnerSelectionListener,
    // AccountSpinnerCallback, ActionTask 27/28); each is the same view, assigned in createView.
    public Spinner typeSpinner, unitSpinner, periodSpinner;
    public RadioButton untilCancelRadio, dayOnlyRadio;
    public Button profitButton, lossButton, navButton;

    public ProgressDialog progressDialog;
    public Button cancelButton;
    public AlertDialog dialog;
    public Button confirmButton;
    public PagedList condition;
    /** condition under the name AccountSpinnerCallback pages it by; both are set in setCondition. */
    public PagedList quoteList;

    /**
     * Three row binders, released together by resetForm.
     */
    public final MultiBinder rows[] = new MultiBinder[]{
            new MultiBinder(this), new MultiBinder(this), new MultiBinder(this)
    };
    /**
     * Adapter with no items; showEntry sets it on unitInput and dirInput to blank them. Field
     * initializers run after super(...) returns and read host, so host must already be set by
     * then.
     */
    public final ArrayAdapter emptyAdapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, new ArrayList[0]);
    // The entry shown (FormActionListener reads it as currentEntry) and the copied condition waiting
    // to fill the form (SpinnerSelectionListener applies it once, then clears it).
    public CopyItem currentEntry;
    public EntryCopy currentDetail;


    /**
     * Null unless set elsewhere; fillOrderField reads request.scale for the NAV conditions, so it
     * must be non-null before those are encoded.
     */
    public DetailRecord request = null;
    /**
     * updateTask, refreshTask9 and cleanupTask are cancelled together by refresh and clearData.
     */
    public final FrameCodec updateTask = new FrameCodec(host.activity, host.pageId, 2);
    /** The runnable onLoad posts: LogoutTask kind 1, the two-kind runnable's branch that does nothing. */
    public final LogoutTask pendingRefresh = new LogoutTask(1);
    public final PacketCodec refreshTask9 = new PacketCodec(host.activity, host.pageId, 17);
    public final RecordCodec cleanupTask = new RecordCodec(host.activity, host.pageId, 25);


    public StopConditionScreen(BasePage host, ViewGroup parent, Object data) {
        super(host, parent, data);
        view = createView();
    }

    /**
     * Maps each StopCondition to its string resource; any other value, including null, gives an
     * empty string.
     */
    public static String describeCondition(StopConditionScreen screen, StopCondition stopCondition) {
        if (stopCondition == StopCondition.NONE) {
            return screen.host.activity.getString(R.string.no_stop_order);
        } else if (stopCondition == StopCondition.PROFIT_GREATER) {
            return screen.host.activity.getString(R.string.stop_when_profit_greater_than);
        } else if (stopCondition == StopCondition.PROFIT_LESS) {
            return screen.host.activity.getString(R.string.stop_when_profit_less_than);
        } else if (stopCondition == StopCondition.LOSS_GREATER) {
            return screen.host.activity.getString(R.string.stop_when_loss_greater_than);
        } else if (stopCondition == StopCondition.LOSS_LESS) {
            return screen.host.activity.getString(R.string.stop_when_loss_less_than);
        } else if (stopCondition == StopCondition.NAV_GREATER) {
            return screen.host.activity.getString(R.string.stop_when_nav_greater_than);
        } else {
            return stopCondition == StopCondition.NAV_LESS ? screen.host.activity.getString(R.string.stop_when_nav_less_than) : "";
        }
    }

    /**
     * item must be non-null, since its copySource and loader are read.
     */
    public static void showEntry(StopConditionScreen screen, CopyItem item) {
        // Stops the outgoing entry's loader before the new entry replaces it.
        if (screen.currentEntry != null) {
            screen.currentEntry.loader.cancel();
        }
        screen.currentEntry = item;
        screen.currentDetail = (EntryCopy) item.copySource;
        // An ItemPager loader shows the product, unit label and direction controls, blanks the
        // unit and direction spinners with emptyAdapter, and fills the product spinner from
        // AppUtils.getStockItemsStartingWith01.
        if (item.loader instanceof ItemPager) {
            screen.checkPrice.setVisibility(View.VISIBLE);
            screen.typeInput.setVisibility(View.VISIBLE);
            screen.lowPrice.setVisibility(View.VISIBLE);
            screen.dirInput.setVisibility(View.VISIBLE);
            screen.unitInput.setAdapter(screen.emptyAdapter);
            screen.dirInput.setAdapter(screen.emptyAdapter);
            ArrayList itemUnits = AppUtils.getStockItemsStartingWith01();
            ArrayAdapter adapter = new ArrayAdapter(screen.host.activity, android.R.layout.simple_spinner_item, itemUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            screen.typeInput.setAdapter(adapter);
            // A copied detail preselects its value if the list contains it; a TypeNullRecord
            // value, or one not found, leaves the spinner at its default position.
            if (screen.currentDetail != null) {
                boolean isTypeNull = screen.currentDetail.value instanceof TypeNullRecord;
                if (isTypeNull) {
                    return;
                }
                int index = itemUnits.indexOf(screen.currentDetail.value);
                if (index >= 0) {
                    screen.typeInput.setSelection(index);
                    return;
                }
            }
            return;
        }
        // Any other loader hides those controls and calls load with 1 and Integer.MAX_VALUE as
        // bounds; its results go to AccountSpinnerCallback.
        screen.checkPrice.setVisibility(View.GONE);
        screen.typeInput.setVisibility(View.GONE);
        screen.lowPrice.setVisibility(View.GONE);
        screen.dirInput.setVisibility(View.GONE);
        item.loader.load(1, Integer.MAX_VALUE, new AccountSpinnerCallback(screen));
    }

    /**
     * Returns the form to its defaults: it releases every row binder, clears the three value
     * buttons, resets the date and selects the until radio.
     */
    public final void resetForm() {
        for (MultiBinder holder : rows) {
            holder.release();
        }

        stopInput.setText("");
        gainInput.setText("");
        orderName.setText("");
        Calendar calendar = AppUtils.getAdjustedCalendar();
        // Field 1 is Calendar.YEAR, so the default date is one year after
        // AppUtils.getAdjustedCalendar().
        calendar.add(1, 1);
        CalendarDate date = new CalendarDate(calendar);
        dateInput.setText(date.toString());
        // The CalendarDate object is kept as the tag next to its text form, the same pair that
        // createView sets.
        dateInput.setTag(date);
        // numInput holds the until view and dateInput2 holds the day-only view, so this checks
        // until and clears day-only.
        numInput.setChecked(true);
        dateInput2.setChecked(false);

    }

    public final void setCondition(PagedList quoteList) {
        condition = quoteList;
        this.quoteList = quoteList;
        int count;
        // Null items count as zero entries. The switcher is on only for two or more entries, so
        // one account turns it off and three turn it on.
        if (quoteList.items == null) {
            count = 0;
        } else {
            count = condition.items.size();
        }

        if (count <= 1) {
            accountInput.setSwitchOn(false);
        } else {
            accountInput.setSwitchOn(true);
        }

        // A new AccountSpinnerCallback is installed as the list's listener on each call.
        condition.setListener(new AccountSpinnerCallback(this));
    }

    // 依停損條件填入第一個尚未使用的條件欄位
    public final void fillOrderField(RecordLayout layout, StopCondition stopCondition, String value) {
        // kind, boardSub and code start at 0, 0 and 78. Each recognised condition sets kind (2 for
        // profit, 3 for loss, 1 for NAV) and boardSub (3 for greater-than, 4 for less-than). Any
        // other condition sets code to 0 and leaves kind at 0.
        int boardSub = 0;
        int kind = 0;
        int code = 78;
        long amount = 0L;
        if (stopCondition == StopCondition.PROFIT_GREATER) {
            kind = 2;
            // Profit and loss values are scaled by 100 and rounded, so "12.5" becomes 1250 and
            // "3.257" becomes 326; a non-numeric value throws NumberFormatException from
            // Double.parseDouble.
            amount = Math.round(Double.parseDouble(value) * 100.0D);
            boardSub = 3;
        } else if (stopCondition == StopCondition.PROFIT_LESS) {
            amount = Math.round(Double.parseDouble(value) * 100.0D);
            boardSub = 4;
            kind = 2;
        } else if (stopCondition == StopCondition.LOSS_GREATER) {
            amount = Math.round(Double.parseDouble(value) * 100.0D);
            boardSub = 3;
            kind = 3;
        } else if (stopCondition == StopCondition.LOSS_LESS) {
            amount = Math.round(Double.parseDouble(value) * 100.0D);
            boardSub = 4;
            kind = 3;
        } else if (stopCondition == StopCondition.NAV_GREATER) {
            // NAV values are scaled by request.scale decimal places instead: with scale 4,
            // "1.2345" becomes 12345.
            amount = Math.round(Double.parseDouble(value) * Math.pow(10.0D, request.scale));
            boardSub = 3;
            kind = 1;
        } else if (stopCondition == StopCondition.NAV_LESS) {
            amount = Math.round(Double.parseDouble(value) * Math.pow(10.0D, request.scale));
            boardSub = 4;
            kind = 1;
        } else {
            code = 0;
        }

        // The condition goes into the first slot whose kind is 0, and nothing is written when all
        // five slots are used. A NONE condition writes kind 0, so its slot still counts as free on
        // the next call.
        if (layout.kind1 == 0) {
            layout.kind1 = (byte) kind;
            layout.sub1 = (byte) boardSub;
            layout.code1 = (char) code;
            layout.amount1 = amount;
        } else if (layout.kind2 == 0) {
            layout.kind2 = (byte) kind;
            layout.sub2 = (byte) boardSub;
            layout.code2 = (char) code;
            layout.amount2 = amount;
        } else if (layout.kind3 == 0) {
            layout.kind3 = (byte) kind;
            layout.sub3 = (byte) boardSub;
            layout.code3 = (char) code;
            layout.amount3 = amount;
        } else if (layout.kind4 == 0) {
            layout.kind4 = (byte) kind;
            layout.sub4 = (byte) boardSub;
            layout.code4 = (char) code;
            layout.amount4 = amount;
        } else if (layout.kind5 == 0) {
            layout.kind5 = (byte) kind;
            layout.sub5 = (byte) boardSub;
            layout.code5 = (char) code;
            layout.amount5 = amount;
        }

    }

    @Override
    public final View createView() {
        // Each view and its alias is assigned before setCondition runs, because setCondition sets
        // the state of accountInput.
        View view = LayoutInflater.from(host.activity).inflate(R.layout.page_stop_condition, container, false);
        accountInput = (MoveSwitcher) view.findViewById(R.id.account_input);
        toggleButton = accountInput;
        checkPrice = (TextView) view.findViewById(R.id.string_pricetype);
        typeInput = (Spinner) view.findViewById(R.id.product_input);
        unitInput = (Spinner) view.findViewById(R.id.dir_input);
        lowPrice = (TextView) view.findViewById(R.id.string_direction);
        dirInput = (Spinner) view.findViewById(R.id.limit_input);
        stopInput = (Button) view.findViewById(R.id.price_limit_input);
        stopCode = (ImageView) view.findViewById(R.id.price_limit_code);
        gainInput = (Button) view.findViewById(R.id.price_stop_input);
        gainCode = (ImageView) view.findViewById(R.id.price_stop_code);
        orderName = (Button) view.findViewById(R.id.num_input);
        // Rows 0-2 (profit, loss, NAV) are edited through these three buttons; their clear icons are
        // stopCode, gainCode and watchCode (FormActionListener 4-6).
        profitButton = stopInput;
        lossButton = gainInput;
        navButton = orderName;
        watchCode = (ImageView) view.findViewById(R.id.num_code);
        dateInput = (EditText) view.findViewById(R.id.data_input);
        dateCode = (ImageButton) view.findViewById(R.id.data_code);
        numInput = (RadioButton) view.findViewById(R.id.until);
        dateInput2 = (RadioButton) view.findViewById(R.id.day_only);
        typeSpinner = typeInput;
        unitSpinner = unitInput;
        periodSpinner = dirInput;
        untilCancelRadio = numInput;
        dayOnlyRadio = dateInput2;
        Button button = (Button) view.findViewById(R.id.price_input);
        confirmButton = (Button) view.findViewById(R.id.confirm_button);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);

        // The switcher starts off; setCondition then turns it on if the account menu has more than
        // one entry.
        accountInput.setSwitchOn(false);
        accountInput.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        accountInput.setOnActionListener(new AccountSpinnerCallback(this));
        // The two spinners share one listener class, told apart by kind 0 for typeInput and kind 1
        // for unitInput.
        typeInput.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        unitInput.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        PagedList accountList = AppUtils.buildAccountMenu(host.activity, host.pageId, (byte) 2);
        setCondition(accountList);
        // One FormActionListener instance with kind 3 is shared by all three value buttons, while
        // their clear icons use kinds 4 to 6.
        FormActionListener priceClickListener = new FormActionListener(this, 3);
        stopInput.setOnClickListener(priceClickListener);
        gainInput.setOnClickListener(priceClickListener);
        orderName.setOnClickListener(priceClickListener);
        stopInput.setHint(R.string.pleaseInputPrice);
        gainInput.setHint(R.string.pleaseInputPrice);
        orderName.setHint(R.string.pleaseInputPrice);
        stopCode.setOnClickListener(new FormActionListener(this, 4));
        gainCode.setOnClickListener(new FormActionListener(this, 5));
        watchCode.setOnClickListener(new FormActionListener(this, 6));
        // The default expiry is one year ahead, the same as in resetForm.
        Calendar calendar = AppUtils.getAdjustedCalendar();
        calendar.add(1, 1);
        CalendarDate date = new CalendarDate(calendar);
        dateInput.setText(date.toString());
        dateInput.setTag(date);
        // The remaining controls each get their own FormActionListener kind: 7 for dateCode, 8 and
        // 0 for the two radios, 1 for confirm and 2 for cancel.
        dateCode.setOnClickListener(new FormActionListener(this, 7));
        numInput.setOnClickListener(new FormActionListener(this, 8));
        dateInput2.setOnClickListener(new FormActionListener(this, 0));
        confirmButton.setOnClickListener(new FormActionListener(this, 1));
        cancelButton.setOnClickListener(new FormActionListener(this, 2));
        return view;
    }

    @Override
    public final void refresh() {
        // Dismisses the dialog only if it exists and is showing, then stops the queued runnable
        // and all three codecs; clearData does the same without touching the dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        handler.removeCallbacks(pendingRefresh);
        updateTask.cancel();
        refreshTask9.cancel();
        cleanupTask.cancel();
    }

    @Override
    public final void onLoad() {
        // Removing any pending copy before posting keeps at most one pendingRefresh queued.
        handler.removeCallbacks(pendingRefresh);
        handler.post(pendingRefresh);
    }

    @Override
    public final void clearData() {
        handler.removeCallbacks(pendingRefresh);
        updateTask.cancel();
        refreshTask9.cancel();
        cleanupTask.cancel();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Handles no events and returns false for every one.
        return false;
    }
}
