/*
 * Order-entry screen with an input panel and a result panel. createView binds both panels and
 * fills the stock spinner from AppUtils.getStockItems. It then sends a stock-info request
 * (ResponseHandler code 0) for the selected stock. requestQuote asks for a quote for the selected
 * stock and account (CellViewFactory code 21). submitOrder packs the spinners and inputs into an
 * OrderRequest and sends it with ResponseHandler code 2, wrapped by showProgress and
 * dismissProgress. All three requesters are cancelled by refresh, clearData and onAttach. onAttach
 * also resets every field and returns to the input panel.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.records.ClientRequestItem;
import app.codec.BinaryRecordCodec;
import codec.OrderRequest;
import app.codec.AccountProfile;
import common.Routines;
import app.values.BuildDate;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import util.DebugUtil;
import app.chart.util.ScreenRef;

import java.util.ArrayList;
import app.codec.BinaryCodec;
import app.codec.ConfirmScreen;

public class StockOrderFunction extends BaseScreen
{
    public Spinner stockSpinner;
    public TextView stockNameLabel;
    public Spinner accountSpinner;
    public TextView priceLabel;
    public Spinner orderTypeSpinner;
    public EditText priceInput;
    public EditText memoInput;
    public EditText quantityInput;
    public TextView quantityLabel;
    public ImageButton clearButtonIcon;
    public TextView memoLabel;
    public Button lookupButton;

    public ViewGroup resultPanel;
    public Button confirmButton;
    public Button cancelButton;
    public Button resetButton;

    public ViewGroup inputPanel;
    public ArrayList stockList;
    /**
     * Rebuilt from AppUtils.getAdjustedCalendar() in createView and on each onAttach; its field a
     * is shown in stockNameLabel and the object is sent as the order's buildDate.
     */
    public BuildDate accountInfo;

    public TextView resultLabel1;
    public TextView resultLabel2;
    public TextView resultLabel3;
    public TextView resultLabel4;
    public TextView resultLabel5;

    /**
     * At most one is kept; showProgress makes a new one only when this one is null or no longer
     * showing.
     */
    public ProgressDialog progressDialog;
    /** The buttons' names for the same views: the account spinner (groupSpinner), the limit label
     * whose tag holds the limit (shortLabel), the value input (memoInput) and the result panel's
     * input (quantityInput). */
    public Spinner groupSpinner;
    public TextView shortLabel;
    public EditText valueInput, amountInput;
    /** The order-type spinner (StockListItemText rows) under the quote reply's name. */
    public Spinner marketSpinner;

    /**
     * Each requester is bound to the host page id with its own code: 1 for quotes, 9 for accounts,
     * 29 for orders.
     */
    public final BinaryCodec stockQuoteRequester;
    public final ConfirmScreen accountRequester;
    public final BinaryRecordCodec orderRequester;
    public final ScreenRef stateListener;
    /**
     * Posted from onStart while stateListener is not done.
     */
    public final RequestTask retryTask;

    /** The failed-order reply's name for showInputPanel: back to the form before a fresh quote. */
    public final void showProgressState()
    {
        showInputPanel();
    }

    public final void showInputPanel()
    {
        inputPanel.setVisibility(View.VISIBLE);
        // The two panels are toggled together so only one is visible at a time.
        resultPanel.setVisibility(View.GONE);
    }

    public final void requestStockInfo()
    {
        ClientRequestItem requestItem = (ClientRequestItem) stockSpinner.getSelectedItem();
        // Returns without sending when the spinner has no selection, for example when the stock
        // list is empty.
        if (requestItem == null) return;
        // An empty account string asks for stock information that is not tied to any account.
        byte[] requestData = BinaryCodec.encode(requestItem, "");
        ResponseHandler callback = new ResponseHandler(this, 0);
        stockQuoteRequester.send(requestData, callback);
    }

    /** The refresh button's name for requestQuote. */
    public static void requestEnv(StockOrderFunction screen) {
        requestQuote(screen);
    }

    public static void requestQuote(StockOrderFunction screen)
    {
        ClientRequestItem selectedStock = (ClientRequestItem) screen.stockSpinner.getSelectedItem();
        if (selectedStock == null) return;
        
        final LabeledText accountDto = (LabeledText) screen.accountSpinner.getSelectedItem();
        // A stock and an account must both be selected; otherwise nothing is sent and the price
        // label keeps its old text and tag.
        if (accountDto == null) return;
        
        // Clearing the label and the limit held in its tag first means no earlier limit remains
        // while this reply is pending.
        screen.priceLabel.setText("");
        screen.priceLabel.setTag(null);

        byte[] requestData = BinaryCodec.encode(selectedStock, accountDto.value);
        CellViewFactory callback = new CellViewFactory(screen, accountDto, 21);
        screen.stockQuoteRequester.send(requestData, callback);
    }

    /** The order confirmation's name for submitOrder, with the dates as its reply decodes them. */
    public final void placeOrder(DateValue expiredDate, DateValue allocationDate)
    {
        submitOrder(toCalendarDate(expiredDate), toCalendarDate(allocationDate));
    }

    private static CalendarDate toCalendarDate(DateValue date)
    {
        // Null passes through and a CalendarDate is reused as is; any other DateValue is copied
        // field by field into a new CalendarDate.
        if (date == null || date instanceof CalendarDate) return (CalendarDate) date;
        return new CalendarDate(date.year, date.month, date.day);
    }

    public final void submitOrder(CalendarDate expiredDate, CalendarDate allocationDate)
    {
        // The boolean result is not checked, so the order is sent even when a dialog was already
        // showing.
        showProgress();
        
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.stock = (ClientRequestItem) stockSpinner.getSelectedItem();
        // The box value is looked up by the stock's toString() text, so the settings store must
        // hold an entry for the selected stock.
        AccountProfile boxData = (AccountProfile) AppState.getInstance().settingsStore.entries.get(orderRequest.stock.toString());
        orderRequest.boxValue = boxData.value;
        orderRequest.marker = '\0';
        orderRequest.buildDate = accountInfo;
        orderRequest.expiredDate = expiredDate;
        orderRequest.account = ((LabeledText) accountSpinner.getSelectedItem()).value;
        double price = 0.0d;
        
        // Empty or unparsable price text leaves the price at 0.0.
        try { price = Double.parseDouble(priceInput.getText().toString()); }
        catch (Exception e) {}
        
        // The price goes out as a long scaled by one million and rounded, for example 12.35
        // becomes 12350000.
        orderRequest.price = Math.round(price * 1E6d);
        StockListItemText orderType = (StockListItemText) orderTypeSpinner.getSelectedItem();
        // Kind and condition both come from the entry behind the selected order-type row.
        orderRequest.kind = orderType.entry.kind;
        orderRequest.condition = orderType.entry.condition;
        boolean debugEnabled = DebugUtil.debugEnabled;
        orderRequest.channel = "04";
        orderRequest.memo = memoInput.getText().toString();
        orderRequest.note = "";
        orderRequest.extra = new byte[0];
        orderRequest.allocationDate = allocationDate;
        // Order-type code "05" is sent with sub-type "03"; every other code is sent with an empty
        // sub-type.
        if (orderType.entry.code.equals("05"))
        orderRequest.subType = "03";
        else orderRequest.subType = "";
        // The result panel's input is never sent as typed, only as its MD5 hex digest.
        orderRequest.digest = AppUtils.md5Hex(quantityInput.getText().toString());
        
        byte[] requestData = BinaryRecordCodec.writeEntry(orderRequest);
        ResponseHandler callback = new ResponseHandler(this, 2);
        orderRequester.send(requestData, callback);
    }

    public final boolean showProgress()
    {
        // Returns false and keeps the current dialog if one is already showing; returns true after
        // creating and storing a new one.
        if (progressDialog != null && progressDialog.isShowing())
        {
            return false;
        }
        else
        {
            ProgressDialog dialogState = new ProgressDialog(host.activity);
            Routines.setUpDialog(dialogState, true, false);
            progressDialog = dialogState;
            return true;
        }
    }

    /** The order replies' name for dismissProgress, run before their result dialog. */
    public final void refreshInputs()
    {
        dismissProgress();
    }

    public final void dismissProgress()
    {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public StockOrderFunction(BasePage context, ViewGroup container, Object arg)
    {
        super(context, container, arg);
        // The requesters are built before createView because it calls requestStockInfo, which
        // sends through stockQuoteRequester.
        stockQuoteRequester = new BinaryCodec(host.activity, host.pageId, 1);
        accountRequester = new ConfirmScreen(host.activity, host.pageId, 9);
        orderRequester = new BinaryRecordCodec(host.activity, host.pageId, 29);
        stateListener = new ScreenRef(this);
        retryTask = new RequestTask(16, this);
        view = createView();
    }

    @Override
    public final View createView()
    {
        View createdView = LayoutInflater.from(host.activity).inflate(2131493154, container, false);
        inputPanel = (ViewGroup) createdView.findViewById(2131296853);
        stockSpinner = (Spinner) inputPanel.findViewById(2131297078);
        stockNameLabel = (TextView) inputPanel.findViewById(2131297351);
        accountSpinner = (Spinner) inputPanel.findViewById(2131297085);
        priceLabel = (TextView) inputPanel.findViewById(2131297210);
        orderTypeSpinner = (Spinner) inputPanel.findViewById(2131297080);
        priceInput = (EditText) inputPanel.findViewById(2131296595);
        clearButtonIcon = (ImageButton) inputPanel.findViewById(2131296438);
        memoInput = (EditText) inputPanel.findViewById(2131296636);
        memoLabel = (TextView) inputPanel.findViewById(2131297461);
        lookupButton = (Button) inputPanel.findViewById(2131296418);
        // These aliases point at the same views, so code that uses either name reaches the same
        // widget.
        groupSpinner = accountSpinner;
        marketSpinner = orderTypeSpinner;
        shortLabel = priceLabel;
        valueInput = memoInput;

        stockList = AppUtils.getStockItems();
        ArrayAdapter stockAdapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, stockList);
        stockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stockSpinner.setAdapter(stockAdapter);
        // Both spinners share SpinnerSelectionListener2: code 0 for the stock spinner and code 1
        // for the account spinner.
        stockSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 0));

        this.accountInfo = new BuildDate(AppUtils.getAdjustedCalendar());
        stockNameLabel.setText(this.accountInfo.a.toString());

        accountSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 1));
        // Requests information right away for the stock the spinner selects first.
        requestStockInfo();
        // Input-panel buttons use ButtonClickListener codes 0 to 2; the result-panel buttons below
        // use codes 3 to 5.
        clearButtonIcon.setOnClickListener(new ButtonClickListener(this, 0));
        memoLabel.setOnClickListener(new ButtonClickListener(this, 1));
        lookupButton.setOnClickListener(new ButtonClickListener(this, 2));
        resultPanel = (ViewGroup) createdView.findViewById(2131296811);
        // This id matches stockNameLabel's, but it is looked up inside the result panel, so it
        // reaches a different view.
        resultLabel1 = (TextView) resultPanel.findViewById(2131297351);
        resultLabel2 = (TextView) resultPanel.findViewById(2131297194);
        resultLabel3 = (TextView) resultPanel.findViewById(2131297349);
        resultLabel4 = (TextView) resultPanel.findViewById(2131297284);
        resultLabel5 = (TextView) resultPanel.findViewById(2131297200);
        quantityLabel = (TextView) resultPanel.findViewById(2131297656);
        quantityInput = (EditText) resultPanel.findViewById(2131296642);
        amountInput = quantityInput;
        confirmButton = (Button) resultPanel.findViewById(2131296453);
        cancelButton = (Button) resultPanel.findViewById(2131296427);
        resetButton = (Button) resultPanel.findViewById(2131296356);
        confirmButton.setOnClickListener(new ButtonClickListener(this, 3));
        cancelButton.setOnClickListener(new ButtonClickListener(this, 4));
        resetButton.setOnClickListener(new ButtonClickListener(this, 5));
        return createdView;
    }

    @Override
    public final void refresh()
    {
        // Only the pending requests are cancelled; the form and panels are left as they are.
        stockQuoteRequester.cancel();
        accountRequester.cancel();
        orderRequester.cancel();
    }

    @Override
    public final void onLoad() {}

    @Override
    public final void onStart()
    {
        // The retry task is queued only while stateListener reports it is not done.
        if (!stateListener.done) handler.post(retryTask);
    }

    @Override
    public final void clearData()
    {
        stockQuoteRequester.cancel();
        accountRequester.cancel();
        orderRequester.cancel();
    }

    @Override
    public final void onAttach()
    {
        // Pending requests are cancelled before the reset, so the screen restarts with a fresh
        // date, empty fields and a new stock-info request on the input panel.
        stockQuoteRequester.cancel();
        accountRequester.cancel();
        orderRequester.cancel();
        this.accountInfo = new BuildDate(AppUtils.getAdjustedCalendar());
        stockNameLabel.setText(this.accountInfo.a.toString());
        priceLabel.setText("");
        priceLabel.setTag(null);
        priceInput.setText("");
        memoInput.setText("");
        resultLabel1.setText("");
        resultLabel2.setText("");
        resultLabel3.setText("");
        resultLabel4.setText("");
        resultLabel5.setText("");
        quantityLabel.setText("");
        quantityInput.setText("");
        requestStockInfo();
        showInputPanel();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data)
    {
        // The screen consumes no forwarded events.
        return false;
    }

}
