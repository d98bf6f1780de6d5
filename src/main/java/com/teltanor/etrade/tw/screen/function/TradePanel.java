/*
 * Runs an order form built on a pair of periods, chosen by buyIndex and sellIndex from items, with
 * price, volume and side controls. createView inflates the layout and wires every control to a
 * listener object carrying a numeric code back to this panel. A product arrives through bindData
 * or bindSummary, and both end in loadDetail. loadDetail resets the form with onAttach, stores the
 * key and posts updateTask, and onLoad replays a stored key. requestQuotes queries both periods
 * through buyRequester. updateSubmitEnabled turns the submit button on only when every required
 * input is present. refresh and clearData cancel all three requesters and stop the quote views.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.BorderTextView;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.VolEditText;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.LineQuote;
import app.developer.ui.ItemSelectedDispatcher;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import app.records.ViewEvent;
import app.screen.ActionCode;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import app.autocomplete.DispatchingTextWatcher;

import java.util.ArrayList;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ProductOrderInfo;
import app.codec.FundOrder;
import app.codec.PeriodItem;

public class TradePanel extends FunctionScreen {
	
	public ViewEvent stockSource = null;
	
	/**
	 * Key of the product loaded on the form; null means none. loadDetail skips a key equal to this
	 * one, and onLoad reloads it.
	 */
	public OrderKey currentKey = null;
	public ContractTarget currentDetail = null;
	
	/**
	 * Both books stay null until their replies arrive. updateSubmitEnabled treats a null book, or
	 * one with empty entries, as not ready.
	 */
	public ProductOrderInfo buyBook = null;
	public ProductOrderInfo sellBook = null;
	
	public FundOrder accountInfo = null;
	public ArrayList items = null;
	/**
	 * Both indices point into items; -1 means no period is chosen for that side.
	 */
	public int buyIndex = -1;
	public int sellIndex = -1;
	
	// UI components
	public MyToggleButton buyToggle;
	public MyToggleButton sellToggle;
	public ViewGroup backgroundLayout;
	public Spinner sideSpinner;
	public Spinner orderTypeSpinner;
	public BorderTextView buyLabel;
	public BorderTextView sellLabel;
	public MoveSwitcher buySwitcher;
	public MoveSwitcher sellSwitcher;
	/** The two switchers under the names the month picker's confirm (app.screen.ClickHandler 4) writes the picked months to; set with them. */
	public MoveSwitcher buyField, sellField;
	public ImageButton decreaseButton;
	/** decreaseButton, increaseButton, priceEdit and orderTypeSpinner under the order-form names. */
	public ImageButton priceDownButton, priceUpButton;
	public EditText priceInput;
	public Spinner conditionSpinner;
	public EditText priceEdit;
	public ImageButton increaseButton;
	public ImageButton priceResetButton;
	public Spinner marketSpinner;
	public ImageButton volumeButton;
	public VolEditText volumeEdit;
	/** volumeEdit under the name the spread lookup reply enables (StockOrderScreen's extraInput). */
	public EditText extraInput;
	public ImageButton refreshButton;
	public TextView placeholderText;
	public Button submitButton;
	public Button cancelButton;
	public LineQuote quoteTop;
	public LineQuote quoteBottom;
	public BestFiveTick bestFiveView;

	public ProgressDialog progressDialog;

	public final PacketCodec buyRequester;
	public final PacketCodec sellRequester;
	public final RecordCodec2 orderRequester;
	
	public final ActionTask updateTask;
	public final DispatchingTextWatcher inputWatcher;

	/**
	 * 'B' switches the form to buy and any other char switches it to sell. On the sell side the
	 * two labels swap texts and colours, so buyLabel then reads sell and sellLabel reads buy.
	 */
	public static void applySide(TradePanel panel, char side) {
		if (side == 'B') {
			panel.buyToggle.setOnOff(true);
			panel.sellToggle.setOnOff(false);
			panel.backgroundLayout.setBackgroundColor(-870730);
			panel.buyLabel.setText(R.string.common_btn_trade_buy);
			panel.buyLabel.setTextColor(AppConfig.colorMagenta);
			panel.buyLabel.setBorderColor(AppConfig.colorMagenta);
			panel.sellLabel.setText(R.string.common_btn_trade_sell);
			panel.sellLabel.setTextColor(AppConfig.colorYellowSoft);
			panel.sellLabel.setBorderColor(AppConfig.colorYellowSoft);
			panel.submitButton.setBackgroundResource(R.drawable.btn_magenta_selector);
			return;
		}
		panel.buyToggle.setOnOff(false);
		panel.sellToggle.setOnOff(true);
		panel.backgroundLayout.setBackgroundColor(-5515797);
		panel.buyLabel.setText(R.string.common_btn_trade_sell);
		panel.buyLabel.setTextColor(AppConfig.colorYellowSoft);
		panel.buyLabel.setBorderColor(AppConfig.colorYellowSoft);
		panel.sellLabel.setText(R.string.common_btn_trade_buy);
		panel.sellLabel.setTextColor(AppConfig.colorMagenta);
		panel.sellLabel.setBorderColor(AppConfig.colorMagenta);
		panel.submitButton.setBackgroundResource(R.drawable.btn_cyan_selector);
	}

	public static void requestQuotes(TradePanel panel) {
		// If either period is missing, the quote views are cleared and the submit state is
		// recomputed, which then comes out false.
		if (panel.buyIndex == -1 || panel.sellIndex == -1) {
			panel.quoteTop.clear();
			panel.quoteBottom.clear();
			panel.bestFiveView.clearStock();
			panel.updateSubmitEnabled();
			return;
		}
		// Both keys use the same account and differ only in the period taken from items at each
		// index. Only buyRequester sends the query, and its reply goes to DialogPageListener code
		// 1.
		OrderKey[] entries = new OrderKey[2];
		entries[0] = new OrderKey(panel.accountInfo.account, ((PeriodItem) panel.items.get(panel.buyIndex)).period);
		entries[1] = new OrderKey(panel.accountInfo.account, ((PeriodItem) panel.items.get(panel.sellIndex)).period);
		
		byte[] payload = PacketCodec.packEntryArray(entries);
		DialogPageListener dataCallback = new DialogPageListener(panel, 1);
		panel.buyRequester.query(payload, dataCallback);
	}

	public static void updateTitle(TradePanel panel) {
		// Both branches set the label to trade_label_name_info formatted with an empty string.
		if (panel.buyBook == null) {
			panel.placeholderText.setText(panel.host.activity.getString(R.string.trade_label_name_info, new Object[]{""}));
		} else {
			panel.placeholderText.setText(panel.host.activity.getString(R.string.trade_label_name_info, new Object[]{""}));
		}
	}
	
	@Override
	public final void bindItem(ViewEvent item) {
		this.stockSource = item;
	}

	@Override
	public final void bindData(Object obj) {
		// Null and every type other than ContractTarget are ignored. currentKey is cleared so
		// loadDetail does not skip the key as already loaded.
		if (obj != null && (obj instanceof ContractTarget)) {
			ContractTarget detail = (ContractTarget) obj;
			currentDetail = detail;
			currentKey = null;
			loadDetail((OrderKey) detail.stock, detail);
		}
	}

	@Override
	public final void bindSummary(OrderKey key) {
		OrderKey useKey = key;
		// A null key falls back to the cached priceCache key. If that is also null, nothing is
		// loaded.
		if (key == null) {
			useKey = AppState.getInstance().priceCache;
		}
		if (useKey != null) {
			loadDetail(useKey, null);
		}
	}
	
	public TradePanel (BasePage host, ViewGroup container, Object data) {
		super(host, container, data);
		// Both requesters are separate PacketCodec instances for this page with code 11, and
		// orderRequester uses code 22. Each is reset independently in refresh and
		// releaseResources.
		this.buyRequester = new PacketCodec(this.host.activity, this.host.pageId, 11);
		this.sellRequester = new PacketCodec(this.host.activity, this.host.pageId, 11);
		this.orderRequester = new RecordCodec2(this.host.activity, this.host.pageId, 22);
		this.updateTask = new ActionTask(22, this);
		// One watcher, with code 9, is attached to both the price and volume fields in createView.
		this.inputWatcher = new DispatchingTextWatcher(9, this);
		this.view = createView();
	}
	
	@Override
	public final View createView() {
		View rootView = LayoutInflater.from(this.host.activity).inflate(R.layout.trade_panel, this.container, false);
		this.buyToggle = (MyToggleButton) rootView.findViewById(R.id.trade_btn_buy);
		this.sellToggle = (MyToggleButton) rootView.findViewById(R.id.trade_btn_sell);
		this.backgroundLayout = (ViewGroup) rootView.findViewById(R.id.trade_layout_top);
		this.sideSpinner = (Spinner) rootView.findViewById(R.id.trade_spinner_order_side);
		this.orderTypeSpinner = (Spinner) rootView.findViewById(R.id.trade_spinner_order_type);
		this.buyLabel = (BorderTextView) rootView.findViewById(R.id.trade_label_buy);
		this.sellLabel = (BorderTextView) rootView.findViewById(R.id.trade_label_sell);
		this.buySwitcher = (MoveSwitcher) rootView.findViewById(R.id.trade_switcher_buy);
		this.sellSwitcher = (MoveSwitcher) rootView.findViewById(R.id.trade_switcher_sell);
		// The switchers and the aliases are the same objects, so writes through either name reach
		// the same views.
		this.buyField = this.buySwitcher;
		this.sellField = this.sellSwitcher;
		this.decreaseButton = (ImageButton) rootView.findViewById(R.id.btn_price_sub);
		this.increaseButton = (ImageButton) rootView.findViewById(R.id.btn_price_add);
		this.priceEdit = (EditText) rootView.findViewById(R.id.trade_input_price);
		// The same views under the names the market spinner's listener uses.
		this.priceDownButton = this.decreaseButton;
		this.priceUpButton = this.increaseButton;
		this.priceInput = this.priceEdit;
		this.conditionSpinner = this.orderTypeSpinner;
		this.priceResetButton = (ImageButton) rootView.findViewById(R.id.btn_price_reset);
		this.marketSpinner = (Spinner) rootView.findViewById(R.id.trade_spinner_market);
		this.volumeButton = (ImageButton) rootView.findViewById(R.id.btn_vol);
		this.volumeEdit = (VolEditText) rootView.findViewById(R.id.trade_input_vol);
		this.extraInput = this.volumeEdit;
		this.refreshButton = (ImageButton) rootView.findViewById(R.id.btn_trade_refresh);
		this.placeholderText = (TextView) rootView.findViewById(R.id.trade_label_name_info);
		this.submitButton = (Button) rootView.findViewById(R.id.btn_trade_ok);
		this.cancelButton = (Button) rootView.findViewById(R.id.btn_trade_cancel);
		Button levelButton = (Button) rootView.findViewById(R.id.btn_trade_level_common);
		this.quoteTop = (LineQuote) rootView.findViewById(R.id.trade_quote_top);
		this.quoteBottom = (LineQuote) rootView.findViewById(R.id.trade_quote_bottom);
		this.bestFiveView = (BestFiveTick) rootView.findViewById(R.id.trade_quote_detail);
		
		// 買賣切換
		MyToggleButton[] toggleButtons = new MyToggleButton[]{this.buyToggle,this.sellToggle};
		int i = 0;
		// The buy toggle uses the magenta left selector and the sell toggle the cyan right one.
		// Both share a gray background for the off state and the same listener code 3.
		while (i < 2) {
			toggleButtons[i].setTextColors(-1,-4671304);
			if (i == 0) 
				toggleButtons[i].setBackgroundResources(R.drawable.left_magenta_selector, R.drawable.left_gray_selector);
			else
				toggleButtons[i].setBackgroundResources(R.drawable.right_cyan_selector, R.drawable.left_gray_selector);
			toggleButtons[i].setOnClickListener(new OrderActionClickListener3(this, 3));
			i++;
		}
		
		// 掛價方式
		ConditionalSpinnerAdapter immadapterdapter = new ConditionalSpinnerAdapter(this,this.host.activity, this.host.activity.getResources().getStringArray(R.array.trade_spinner_order_type_values_tw), 1);
		immadapterdapter.setDropDownViewResource(17367049);
		this.orderTypeSpinner.setAdapter(immadapterdapter);
		
		// 買賣價格及報價
		this.buyLabel.setBorderColor(0);
		this.sellLabel.setBorderColor(0);
		
		// 買賣價格增減按鈕
		this.buySwitcher.setBackgroundResource(R.drawable.switcher_bg_selector);
		this.sellSwitcher.setBackgroundResource(R.drawable.switcher_bg_selector);
		// Switcher actions reach DialogPageListener with code 3 for the buy switcher and 4 for the
		// sell switcher.
		this.buySwitcher.setOnActionListener(new DialogPageListener(this, 3));
		this.sellSwitcher.setOnActionListener(new DialogPageListener(this, 4));
		
		// OrderActionClickListener3 codes in this method: 0 refresh, 1 submit, 2 cancel, 3 side
		// toggles, 4 price down, 5 price up, 6 price reset, 7 volume button.
		this.decreaseButton.setOnClickListener(new OrderActionClickListener3(this, 4));
		this.priceEdit.addTextChangedListener(this.inputWatcher);
		this.increaseButton.setOnClickListener(new OrderActionClickListener3(this, 5));
		this.priceResetButton.setOnClickListener(new OrderActionClickListener3(this, 6));
		
		// 交易市場
		this.marketSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(4, this));

		this.volumeEdit.addTextChangedListener(this.inputWatcher);
		this.volumeButton.setOnClickListener(new OrderActionClickListener3(this, 7));
		this.refreshButton.setOnClickListener(new OrderActionClickListener3(this, 0));
		
		this.placeholderText.setText(this.host.activity.getString(R.string.trade_label_name_info, new Object[]{""}));
		
		// 送出
		this.submitButton.setOnClickListener(new OrderActionClickListener3(this, 1));
		// 取消
		this.cancelButton.setOnClickListener(new OrderActionClickListener3(this, 2));
		
		this.quoteTop.bind(this);
		this.quoteBottom.bind(this);
		this.bestFiveView.setFunction(this);
		this.bestFiveView.hidePanel();
		// Data taps in the best-five view go to DialogPageListener code 0.
		this.bestFiveView.setOnDataClickListener(new DialogPageListener(this, 0));
		return rootView;
	}

	@Override
	public final void refresh() {
		// Same steps as releaseResources, which clearData calls.
		this.buyRequester.reset();
		this.sellRequester.reset();
		this.orderRequester.reset();
		this.quoteTop.stop();
		this.quoteBottom.stop();
		this.bestFiveView.releaseRequests();
	}

	@Override
	public final void clearData() {
		releaseResources();
	}

	public final void releaseResources() {
		this.buyRequester.reset();
		this.sellRequester.reset();
		this.orderRequester.reset();
		this.quoteTop.stop();
		this.quoteBottom.stop();
		this.bestFiveView.releaseRequests();
	}

	@Override
	public final void onLoad() {
		OrderKey key = this.currentKey;
		if (key != null) {
			this.currentKey = null;
			// this.currentDetail is read as the argument before loadDetail calls onAttach, which
			// clears it, so the detail survives the reload. currentKey is nulled first, so the
			// equality check in loadDetail does not skip the key.
			loadDetail(key, this.currentDetail);
		}
	}

	/** The cancel button (OrderActionClickListener3 2): the whole form back to its start, as onAttach. */
	public final void resetPrice() {
		onAttach();
	}

	// Clears the selected product and resets the whole form
	@Override
	public final void onAttach() {
		// Nulling the books, account and items and setting both indices to -1 guarantees that
		// updateSubmitEnabled returns false until the form is filled again.
		this.currentKey = null;
		this.buyBook = null;
		this.sellBook = null;
		this.currentDetail = null;
		this.accountInfo = null;
		this.items = null;
		this.buyIndex = -1;
		this.sellIndex = -1;
		this.buyToggle.setOnOff(false);
		this.sellToggle.setOnOff(false);
		this.backgroundLayout.setBackgroundColor(-4276546);
		this.sideSpinner.setSelection(0);
		this.orderTypeSpinner.setSelection(0);
		this.buyLabel.setText("");
		this.buyLabel.setBorderColor(0);
		this.sellLabel.setText("");
		this.sellLabel.setBorderColor(0);
		this.buySwitcher.setText("");
		this.sellSwitcher.setText("");
		this.priceEdit.setText("");
		this.marketSpinner.setSelection(0);
		this.volumeEdit.setText("");
		this.placeholderText.setText(this.host.activity.getString(R.string.trade_label_name_info, new Object[]{""}));
		this.quoteTop.clear();
		this.quoteBottom.clear();
		this.bestFiveView.clearStock();
		// The price entry controls are made usable again and submit starts out disabled.
		this.increaseButton.setEnabled(true);
		this.priceEdit.setEnabled(true);
		this.priceResetButton.setEnabled(true);
		this.submitButton.setEnabled(false);
	}

	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
		return false;
	}

	public final void loadDetail(OrderKey key, ContractTarget detail) {
		// Reloads only when hasFlagA accepts the key's type and flags and the key differs from the
		// one already loaded. Passing the same key twice does nothing the second time.
		if (AppUtils.hasFlagA(key.type, key.flags) && (this.currentKey == null || !this.currentKey.equals(key))) {
			onAttach();
			this.currentKey = key;
			this.currentDetail = detail;
			Handler handler = this.handler;
			ActionTask task = this.updateTask;
			// Any pending updateTask is dropped before posting, so one load runs per key change.
			handler.removeCallbacks(task);
			handler.post(task);
		}
	}

	/** updateSubmitEnabled under the name the spread lookup reply (ResponseRunnable 13) calls it by. */
	public final void refreshOrderState() {
		updateSubmitEnabled();
	}

	public final boolean updateSubmitEnabled() {
		boolean valid = false;
		// Submit needs a key, both books, the account, items and both indices. Each later check
		// can only turn the result off.
		boolean bestValid = (this.currentKey == null || this.buyBook == null || this.sellBook == null) ? false : true;
		if (this.accountInfo == null || this.items == null || this.buyIndex == -1 || this.sellIndex == -1) {
			bestValid = false;
		}
		if (this.buyBook != null && this.buyBook.entries.isEmpty()) {
			bestValid = false;
		}
		if (this.sellBook != null && this.sellBook.entries.isEmpty()) {
			bestValid = false;
		}
		if (!(this.buyToggle.checked || this.sellToggle.checked)) {
			bestValid = false;
		}
		if (StringJoiner.isBlank(this.priceEdit)) {
			bestValid = false;
		}
		// valid starts false and takes bestValid only when the volume field has text. For example,
		// a fully filled form with an empty volume still disables submit.
		if (!this.volumeEdit.getText().toString().isEmpty()) {
			valid = bestValid;
		}
		this.submitButton.setEnabled(valid);
		return valid;
	}
}
