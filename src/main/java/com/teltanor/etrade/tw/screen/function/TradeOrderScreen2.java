/*
 * Builds a stock order form. createView wires the buy/sell toggles, the market and order-type
 * spinners, the price and quantity inputs and two quote panels, and each control reports to a
 * listener object that calls back into this screen. A stock arrives through bindData, bindSummary
 * or onLoad and reaches loadQuote, which resets the form and posts updateTask on the handler.
 * updateAmount and updateOrderButton read currentQuote together with the current inputs to show
 * the estimated amount and to enable the confirm button. Several fields are second names for the
 * same views or codec, so both names must point at one object.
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.BorderTextView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.VolEditText;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.LineQuote;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.pages.BasePage;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import app.screen.ActionCode;
import app.autocomplete.DispatchingTextWatcher;
import app.codec.BinaryRecordCodec;
import app.codec.CharFlagRecord;
import app.stock.ContractTarget;
import app.stock.StockInfo;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.ViewEvent;
import text.StringJoiner;
import app.codec.PacketCodec;
import app.codec.ProductOrderInfo;

public class TradeOrderScreen2 extends FunctionScreen {
	public MyToggleButton buyToggle;
	public MyToggleButton sellToggle;
	public Spinner marketSpinner;
	public RadioButton cashRadio;
	public RadioButton marginRadio;
	// marginRadio under the name the order send (ActionClickListener8) reads: checked, a kind-2
	// ('N') quantity is taken as entered instead of times the unit, as updateAmount skips the ratio.
	public RadioButton quantityUnitCheck;
	public Spinner priceTypeSpinner;
	public Spinner orderTypeSpinner;
	public Button confirmButton;
	public Button secondaryButton;
	public Button resetButton;
	public VolEditText quantityEdit;
	public EditText symbolEdit;
	public EditText priceEdit;
	public TextView amountLabel;
	public TextView nameLabel;
	public TextView titleLabel;
	public TextView statusLabel;
	public ViewGroup toggleContainer;
	public BorderTextView symbolView;
	public ImageButton backButton;
	public ImageButton symbolSearchButton;
	public MyImageButton priceSwitchButton;
	public ImageButton priceClearButton;
	public ImageButton priceStepButton;
	// The same views under the names the price-type listener (ItemSelectedDispatcher) reads: the
	// price step buttons (2131296702 steps down, 2131296695 up; the listener only enables or disables
	// both), the price input and the ROD/IOC/FOK spinner, set in createView with them.
	public ImageButton priceUpButton, priceDownButton;
	public EditText priceInput;
	public Spinner conditionSpinner;
	/** The trade-type spinner (cash / margin / short) under the name ConditionalSpinnerAdapter 3 reads. */
	public Spinner tradeTypeSpinner;
	public ImageButton submitButton;
	public ProgressDialog progressDialog;
	public LineQuote lineQuoteView;
	public BestFiveTick bestFiveView;
	public ViewEvent listener = null;
	/**
	 * The loaded stock. loadQuote skips a stock equal to this one, which is why bindData and
	 * onLoad clear it before reloading.
	 */
	public OrderKey currentItem = null;
	public ContractTarget currentDetail = null;
	public ProductOrderInfo currentQuote = null;
	/**
	 * isInteractive returns this flag, which starts false.
	 */
	public boolean loaded = false;
	public final PacketCodec quoteRequest;
	public final BinaryRecordCodec codec;
	// codec under the name ActionClickListener8 sends the order table (BinaryRecordCodec.writeTable) on.
	public final BinaryRecordCodec requester;
	public final ActionTask updateTask;
	/**
	 * One watcher instance is shared by the symbol, price and quantity fields in createView.
	 */
	public final DispatchingTextWatcher textWatcher;

	public TradeOrderScreen2(BasePage context, ViewGroup container, Object data) {
		super(context, container, data);
		this.quoteRequest = new PacketCodec(this.host.activity, this.host.pageId, 11);
		this.codec = new BinaryRecordCodec(this.host.activity, this.host.pageId, 23);
		// requester aliases codec, so a reset through either name affects the one instance both
		// share.
		this.requester = this.codec;
		this.updateTask = new ActionTask(13, this);
		this.textWatcher = new DispatchingTextWatcher(7, this);
		// createView runs last because it attaches textWatcher and the listeners, which need the
		// fields set above.
		this.view = this.createView();
	}

	@Override
	public final boolean isInteractive() {
		return this.loaded;
	}

	@Override
	public final void bindItem(ViewEvent item) {
		this.listener = item;
	}

	@Override
	public final void bindData(Object data) {
		// Only ContractTarget data is used; null and any other type leave the form unchanged.
		// currentItem is cleared first so that loadQuote treats the same stock as new and reloads
		// it.
		if (data != null && data instanceof ContractTarget) {
			this.currentDetail = (ContractTarget) data;
			this.currentItem = null;
			this.loadQuote(this.currentDetail.stock, this.currentDetail);
		}

	}

	@Override
	public final void bindSummary(OrderKey item) {
		// A null item falls back to the app-wide current stock. If that is also null, nothing
		// loads.
		if (item == null) {
			item = AppState.getInstance().currentStock;
		}

		if (item != null) {
			this.loadQuote(item, (ContractTarget) null);
		}

	}

	public boolean updateOrderButton() {
		// The confirm button needs a loaded stock and quote, a chosen side, a non-blank price and
		// a quantity. The quantity check uses isEmpty, so only an empty string fails it.
		boolean enabled = this.currentItem != null && this.currentQuote != null && (this.buyToggle.checked || this.sellToggle.checked) && !StringJoiner.isBlank(this.priceEdit);
		if (this.quantityEdit.getText().toString().isEmpty()) {
			enabled = false;
		}

		this.confirmButton.setEnabled(enabled);
		return enabled;
	}

	/**
	 * ContractTarget carries its stock as a StockInfo: an OrderKey is loaded as it is, a plain key
	 * is copied into an OrderKey with the same market, code, name and type first.
	 */
	public final void loadQuote(StockInfo item, ContractTarget detail) {
		loadQuote(item instanceof OrderKey ? (OrderKey) item : new OrderKey(item.market, item.code, item.name, item.type), detail);
	}

	public final void loadQuote(OrderKey item, ContractTarget detail) {
		// Non-basic types and the already loaded stock are ignored. resetForm runs before
		// currentItem and currentDetail are set, because it clears both.
		if (AppUtils.isBasicType(item.type) && (this.currentItem == null || !this.currentItem.equals(item))) {
			this.resetForm();
			this.currentItem = item;
			this.currentDetail = detail;
			// Removing any queued updateTask before posting leaves at most one queued run when
			// loads come quickly one after another.
			this.handler.removeCallbacks(this.updateTask);
			this.handler.post(this.updateTask);
		}

	}

	/** The order-info refresh the price-type listener calls (= updateAmount). */
	public final void updateOrderInfo() {
		updateAmount();
	}

	public final void updateAmount() {
		ProductOrderInfo quote = this.currentQuote;
		// Without a quote, the label shows its format with an empty value.
		if (quote == null) {
			this.amountLabel.setText(this.host.activity.getString(2131689698, ""));
		} else {
			int priceTypeIndex = this.priceTypeSpinner.getSelectedItemPosition();
			int marketIndex = this.marketSpinner.getSelectedItemPosition();
			int orderTypeIndex = this.orderTypeSpinner.getSelectedItemPosition();
			// isCash is true when marginRadio is checked; isMargin means quote kind 2.
			boolean isCash = this.marginRadio.isChecked();
			boolean isMargin = quote.kind == 2;
			int priceMode;
			// priceMode picks the price source. 32 reads the typed price. 85, 45 and 68 take the
			// quote's up, down and mid prices for order types 1 to 3. 67 applies to price type 1
			// outside kind 2 and wins over the order type. Example: kind 1, price type 0 and order
			// type 2 give 45, the down price.
			if (!isMargin && priceTypeIndex == 1) {
				priceMode = 67;
			} else if (orderTypeIndex != 0) {
				if (orderTypeIndex == 1) {
					priceMode = 85;
				} else if (orderTypeIndex == 2) {
					priceMode = 45;
				} else if (orderTypeIndex == 3) {
					priceMode = 68;
				} else {
					priceMode = 32;
				}
			} else {
				priceMode = 32;
			}

			double priceValue;
			try {
				if (priceMode == 32) {
					priceValue = Double.parseDouble(this.priceEdit.getText().toString());
				} else if (priceMode == 85) {
					priceValue = AppUtils.decodePrice(quote.upPrice, quote.decimals);
				} else if (priceMode == 45) {
					priceValue = AppUtils.decodePrice(quote.downPrice, quote.decimals);
				} else if (priceMode == 68) {
					priceValue = AppUtils.decodePrice(quote.midPrice, quote.decimals);
				} else if (priceMode == 67) {
					// Mode 67 uses altCode when it is non-zero and falls back to the down price
					// otherwise.
					priceValue = AppUtils.decodePrice(quote.altCode != 0 ? quote.altCode : quote.downPrice, quote.decimals);
				} else {
					priceValue = 0.0D;
				}
			} catch (Exception e) {
				priceValue = 0.0D;
			}

			int quantity;
			try {
				quantity = Integer.parseInt(this.quantityEdit.getText().toString());
			} catch (Exception e) {
				quantity = 0;
			}

			double total;
			// The unit ratio applies unless the price type is 2, or the quote is kind 2 with
			// marginRadio checked. Example: price 35, quantity 2 and ratio 1000 give 70000; with
			// price type 2 the same inputs give 70.
			if ((!isMargin || !isCash) && priceTypeIndex != 2) {
				total = priceValue * (double) quantity * quote.ratio;
			} else {
				total = priceValue * (double) quantity;
			}

			boolean visible = true;
			// Only quotes other than kind 2 adjust for market positions 2 and 3. Position 2 keeps
			// the share left after primaryPercent and hides the amount when selling. Position 3
			// keeps secondaryPercent and hides the amount when buying.
			if (!isMargin) {
				CharFlagRecord equity = quote.charFlags;
				if (marketIndex == 2) {
					// The mask reads the percentage as unsigned 0..255. Example: primaryPercent 40
					// gives a factor of 0.6, so 21000 becomes 12600.
					total *= (100 - (equity.primaryPercent & 255)) / 100.0D;
					if (this.sellToggle.checked) {
						total = 0.0D;
						visible = false;
					}
				} else if (marketIndex == 3) {
					// Example: secondaryPercent 90 turns 50000 into 45000.
					total *= (equity.secondaryPercent & 255) / 100.0D;
					if (this.buyToggle.checked) {
						total = 0.0D;
						visible = false;
					}
				}
			}

			// Whole numbers are grouped with AppConfig's symbols and rounded up, so 12600.2 shows
			// as 12,601.
			DecimalFormat format = new DecimalFormat("#,###", AppConfig.decimalSymbols);
			format.setRoundingMode(RoundingMode.CEILING);
			// The formatted total and, in parentheses, the quote's unit label fill the string
			// resource.
			String text = this.host.activity.getString(2131689698, androidx.fragment.app.StringBuilders.finish(new StringBuilder().append(format.format(total)).append(" ("), quote.unitLabel, ")"));
			this.amountLabel.setText(text);
			this.amountLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final View createView() {
		View view = LayoutInflater.from(this.host.activity).inflate(2131492938, this.container, false);
		this.buyToggle = (MyToggleButton) view.findViewById(2131296355);
		this.sellToggle = (MyToggleButton) view.findViewById(2131296444);
		this.toggleContainer = (ViewGroup) view.findViewById(2131296812);
		this.titleLabel = (TextView) view.findViewById(2131297535);
		this.priceTypeSpinner = (Spinner) view.findViewById(2131297117);
		this.marketSpinner = (Spinner) view.findViewById(2131297107);
		this.cashRadio = (RadioButton) view.findViewById(2131296989);
		this.marginRadio = (RadioButton) view.findViewById(2131296990);
		this.quantityUnitCheck = this.marginRadio;
		this.symbolView = (BorderTextView) view.findViewById(2131297302);
		this.symbolEdit = (EditText) view.findViewById(2131296652);
		this.symbolSearchButton = (ImageButton) view.findViewById(2131296723);
		this.priceSwitchButton = (MyImageButton) view.findViewById(2131296720);
		this.nameLabel = (TextView) view.findViewById(2131297739);
		this.priceClearButton = (ImageButton) view.findViewById(2131296702);
		this.priceEdit = (EditText) view.findViewById(2131296645);
		this.priceStepButton = (ImageButton) view.findViewById(2131296695);
		this.orderTypeSpinner = (Spinner) view.findViewById(2131297111);
		this.priceUpButton = this.priceClearButton;
		this.priceDownButton = this.priceStepButton;
		this.priceInput = this.priceEdit;
		this.conditionSpinner = this.orderTypeSpinner;
		this.tradeTypeSpinner = this.marketSpinner;
		this.statusLabel = (TextView) view.findViewById(2131297585);
		this.submitButton = (ImageButton) view.findViewById(2131296706);
		this.quantityEdit = (VolEditText) view.findViewById(2131296671);
		this.backButton = (ImageButton) view.findViewById(2131296699);
		this.amountLabel = (TextView) view.findViewById(2131297869);
		this.confirmButton = (Button) view.findViewById(2131296453);
		this.secondaryButton = (Button) view.findViewById(2131296363);
		this.resetButton = (Button) view.findViewById(2131296357);
		this.lineQuoteView = (LineQuote) view.findViewById(2131296930);
		this.bestFiveView = (BestFiveTick) view.findViewById(2131296333);

		MyToggleButton[] toggles = new MyToggleButton[]{this.buyToggle, this.sellToggle};
		// Both toggles share text colours and the second background resource but differ in the
		// first. Each toggle gets its own listener with code 7.
		for (int i = 0; i < 2; ++i) {
			MyToggleButton button = toggles[i];
			button.setTextColors(-1, -4671304);
			if (i == 0) {
				button.setBackgroundResources(2131231167, 2131231155);
			} else {
				button.setBackgroundResources(2131231166, 2131231155);
			}

			button.setOnClickListener(new OrderFormClickListener(this, 7));
		}

		// Spinner listener codes go as follows: 1 to price type, 2 to market and 0 to order type.
		this.priceTypeSpinner.setOnItemSelectedListener(new TradeSpinnerListener(this, 1));
		ArrayAdapter adapter = new OptionSpinnerAdapter(this, this.host.activity, this.host.activity.getResources().getStringArray(2130903116), 1);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.marketSpinner.setAdapter(adapter);
		this.marketSpinner.setOnItemSelectedListener(new TradeSpinnerListener(this, 2));
		this.cashRadio.setOnClickListener(new OrderFormClickListener(this, 8));
		this.marginRadio.setOnClickListener(new OrderFormClickListener(this, 9));
		// Border colour 0 is fully transparent, so no border shows until setBuySellState colours
		// it.
		this.symbolView.setBorderColor(0);
		this.symbolEdit.addTextChangedListener(this.textWatcher);
		this.symbolEdit.setOnClickListener(new OrderFormClickListener(this, 10));
		this.symbolSearchButton.setOnClickListener(new OrderFormClickListener(this, 11));
		this.priceSwitchButton.setOnStateChangedListener(new OrderPanelListener(this));
		this.priceEdit.addTextChangedListener(this.textWatcher);
		this.priceClearButton.setOnClickListener(new OrderFormClickListener(this, 0));
		this.priceStepButton.setOnClickListener(new OrderFormClickListener(this, 1));
		adapter = new OptionSpinnerAdapter(this, this.host.activity, this.host.activity.getResources().getStringArray(2130903117), 0);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.orderTypeSpinner.setAdapter(adapter);
		this.orderTypeSpinner.setOnItemSelectedListener(new TradeSpinnerListener(this, 0));
		this.quantityEdit.addTextChangedListener(this.textWatcher);
		this.submitButton.setOnClickListener(new OrderFormClickListener(this, 2));
		this.backButton.setOnClickListener(new OrderFormClickListener(this, 3));
		this.amountLabel.setText(this.host.activity.getString(2131689698, ""));
		this.confirmButton.setOnClickListener(new OrderFormClickListener(this, 4));
		this.secondaryButton.setOnClickListener(new OrderFormClickListener(this, 5));
		this.resetButton.setOnClickListener(new OrderFormClickListener(this, 6));
		this.lineQuoteView.setFunction(this);
		this.bestFiveView.setFunction(this);
		// The best-five panel starts hidden, and its data clicks go to a second
		// OrderPanelListener.
		this.bestFiveView.hidePanel();
		this.bestFiveView.setOnDataClickListener(new OrderPanelListener(this));
		return view;
	}

	@Override
	public final void refresh() {
		// Resets both request codecs and releases the quote panels' requests. The form fields keep
		// their values.
		this.quoteRequest.reset();
		this.codec.reset();
		this.lineQuoteView.releaseRequests();
		this.bestFiveView.releaseRequests();
	}

	@Override
	public final void onLoad() {
		// currentItem is cleared so that loadQuote's same-stock check passes and the stock
		// reloads. The detail is read as an argument before loadQuote's resetForm clears it, and
		// loadQuote then stores it back.
		OrderKey item = this.currentItem;
		if (item != null) {
			this.currentItem = null;
			this.loadQuote(item, this.currentDetail);
		}

	}

	@Override
	public final void clearData() {
		// Same steps as refresh; clearing the fields is left to resetForm.
		this.quoteRequest.reset();
		this.codec.reset();
		this.lineQuoteView.releaseRequests();
		this.bestFiveView.releaseRequests();
	}

	@Override
	public final void resetForm() {
		// Returns each control to its start state: no side, first spinner entries, the cash radio
		// checked, empty texts and the default status. The price controls are re-enabled because
		// the price-type listener can disable them, and confirm stays off until updateOrderButton
		// enables it.
		this.currentItem = null;
		this.currentQuote = null;
		this.currentDetail = null;
		this.buyToggle.setOnOff(false);
		this.sellToggle.setOnOff(false);
		this.toggleContainer.setBackgroundColor(-4276546);
		this.priceTypeSpinner.setSelection(0);
		this.marketSpinner.setSelection(0);
		this.cashRadio.setChecked(true);
		this.marginRadio.setChecked(false);
		this.symbolView.setText("");
		this.symbolView.setBorderColor(0);
		this.symbolEdit.setText("");
		this.nameLabel.setText("");
		this.priceEdit.setText("");
		this.orderTypeSpinner.setSelection(0);
		this.statusLabel.setText(2131689682);
		this.quantityEdit.setText("");
		this.amountLabel.setText(this.host.activity.getString(2131689698, ""));
		this.lineQuoteView.clearStock();
		this.bestFiveView.clearStock();
		this.priceClearButton.setEnabled(true);
		this.priceEdit.setEnabled(true);
		this.priceStepButton.setEnabled(true);
		this.confirmButton.setEnabled(false);
	}

	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
		// No event is handled by this screen.
		return false;
	}

	public static void setBuySellState(TradeOrderScreen2 form, char market) {
		// 'B' selects buy, and any other char selects sell. Buying moves market position 1 back to
		// 0, so a buy never keeps that position; selling leaves the market selection as it is.
		if (market == 'B') {
			form.buyToggle.setOnOff(true);
			form.sellToggle.setOnOff(false);
			form.toggleContainer.setBackgroundColor(-870730);
			form.symbolView.setText(2131689515);
			form.symbolView.setTextColor(AppConfig.colorYellowSoft);
			form.symbolView.setBorderColor(AppConfig.colorYellowSoft);
			if (form.marketSpinner.getSelectedItemPosition() == 1) {
				form.marketSpinner.setSelection(0);
			}

			form.confirmButton.setBackgroundResource(2131230893);
		} else {
			form.buyToggle.setOnOff(false);
			form.sellToggle.setOnOff(true);
			form.toggleContainer.setBackgroundColor(-5515797);
			form.symbolView.setText(2131692310);
			form.symbolView.setTextColor(AppConfig.colorMagenta);
			form.symbolView.setBorderColor(AppConfig.colorMagenta);
			form.confirmButton.setBackgroundResource(2131230894);
		}

	}
}
