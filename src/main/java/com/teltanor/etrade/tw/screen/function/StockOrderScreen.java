/*
 * Runs an order-entry form for one product: picking a product loads its quote, the side toggles
 * choose buy or sell, and the price and volume inputs decide whether submit is enabled. bindData,
 * bindSummary and onLoad all lead to startQuoteLoad. It clears the form through resetState, stores
 * the key and posts loadQuoteTask on the screen handler. createView looks up the views and
 * attaches listeners, several of which call back through the alias methods. refresh and clearData
 * release the ticker, quote-line and best-five requests.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.BorderTextView;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.VolEditText;
import com.teltanor.etrade.tw.component.BestFiveTick;
import com.teltanor.etrade.tw.component.LineQuote;

import java.util.ArrayList;

import app.screen.ActionCode;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import app.records.ViewEvent;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import app.autocomplete.DispatchingTextWatcher;
import app.codec.PacketCodec;
import app.codec.ProductOrderInfo;
import app.codec.FundOrder;

public class StockOrderScreen extends FunctionScreen {
  /**
   * Null after every reset; while it is null, submit stays disabled and updateLimitText returns
   * early.
   */
  public ProductOrderInfo loadQuote = null;
  public FundOrder orderLimit = null;
  public ArrayList itemList = null;
  /**
   * -1 means no item is chosen; resetState restores it.
   */
  public int selectedIndex = -1;
  /**
   * Returned as is by isInteractive.
   */
  public boolean loading = false;
  public final PacketCodec quoteTicker;
  public final ActionTask loadQuoteTask;
  public final DispatchingTextWatcher textWatcher;
  /**
   * The contract request behind the current load, or null when the load came from a bare key.
   */
  public ContractTarget pendingRequest = null;
  public MyToggleButton buyToggle;
  public MyToggleButton sellToggle;
  public Spinner accountSpinner;
  public CheckBox autoCheckBox;
  public BorderTextView priceLabel;
  public MoveSwitcher actionSwitcher;
  public EditText priceInput;
  public EditText stopPriceInput;
  public ImageButton priceUpButton;
  public ImageButton priceDownButton;
  public EditText quantityInput;
  public EditText amountInput;
  public ImageButton minusButton;
  public MyImageButton plusToggle;
  public ViewGroup quantityBar;
  public Spinner tradeTypeSpinner;
  public ImageButton clearButton;
  public VolEditText volumeInput;
  public ImageButton refreshButton;
  public TextView isLoading;
  public Button submitButton;
  public Button cancelButton;
  public LineQuote lineQuote;
  public BestFiveTick bestFiveTick;
  /**
   * Key of the product shown; startQuoteLoad compares against it to skip reloading the same
   * product.
   */
  public OrderKey selectedQuote = null;
  public ViewGroup sideBackground;
  /** The product-lookup reply's names for the same views: the product switcher, the volume
   * input, the quote line, the best-five panel and the trade-type spinner. */
  public MoveSwitcher productInput;
  public VolEditText extraInput;
  public LineQuote quoteView;
  public BestFiveTick depthView;
  public Spinner orderTypeSpinner;

  /**
   * The codec, task and watcher are built before createView because createView registers
   * textWatcher on the price and volume inputs.
   */
  public StockOrderScreen(BasePage context, ViewGroup container, Object data){
		super(context, container, data);
		this.quoteTicker = new PacketCodec(this.host.activity, this.host.pageId, 11);
    this.loadQuoteTask = new ActionTask(24, this);
    this.textWatcher = new DispatchingTextWatcher(11, this);
		this.view = this.createView();
	}

  public final boolean updateSubmitEnabled() {
      boolean enabled;
      // Each later check can only turn enabled off. For example, with key and quote loaded, buy
      // on, price "12.5" and volume empty, the result is false.
      if (this.selectedQuote != null && this.loadQuote != null) {
        enabled = true;
      } else {
        enabled = false;
      }

      if (!this.buyToggle.checked && !this.sellToggle.checked) {
        enabled = false;
      }

      if (StringJoiner.isBlank(this.priceInput)) {
        enabled = false;
      }

      if (this.volumeInput.getText().toString().isEmpty()) {
        enabled = false;
      }

      this.submitButton.setEnabled(enabled);
      return enabled;
    }

  /**
   * Does nothing when AppUtils.hasFlagB rejects the key or the key equals the current selection.
   */
  public final void startQuoteLoad(OrderKey orderKey, ContractTarget request) {
      if (AppUtils.hasFlagB(orderKey.market, orderKey.flags) && (this.selectedQuote == null || !this.selectedQuote.equals(orderKey))) {
        // The reset must come first: resetState nulls selectedQuote and pendingRequest, so both
        // are assigned only after it.
        this.resetState(true, true);
        this.selectedQuote = orderKey;
        this.pendingRequest = request;
        Handler handler = this.handler;
        ActionTask loadQuoteTask = this.loadQuoteTask;
        // Removing before posting leaves at most one queued run of the load task, however often
        // this is called.
        handler.removeCallbacks(loadQuoteTask);
        handler.post(loadQuoteTask);
      }
    }

  /** The account spinner's name for resetState: a new account drops the loaded quote and limits. */
  public final void refreshLimits(boolean clearControls, boolean resetSpinner) {
    resetState(clearControls, resetSpinner);
  }

  public final void resetState(boolean clearControls, boolean resetSpinner) {
    this.selectedQuote = null;
    this.loadQuote = null;
    this.pendingRequest = null;
    this.orderLimit = null;
    this.itemList = null;
    this.selectedIndex = -1;

    // clearControls turns both side toggles off and restores the neutral background and price
    // label. resetSpinner puts the account spinner back on its first item. The other inputs, the
    // quote panels and the submit button are reset on every call.
    if (clearControls) {
      this.buyToggle.setOnOff(false);
      this.sellToggle.setOnOff(false);
      sideBackground.setBackgroundColor(-4276546);
    }

    if (resetSpinner) {
      this.accountSpinner.setSelection(0);
    }

    this.autoCheckBox.setChecked(false);

    if (clearControls) {
      this.priceLabel.setText("");
      this.priceLabel.setBorderColor(0);
    }

    this.actionSwitcher.setText("");
    this.priceInput.setText("");
    this.stopPriceInput.setText("");
    this.quantityInput.setText("");
    this.amountInput.setText("");
    this.tradeTypeSpinner.setSelection(0);
    this.volumeInput.setText("");
    BasePage host = this.host;
    this.isLoading.setText(host.activity.getString(2131691610, ""));
    this.lineQuote.clear();
    this.bestFiveTick.clearStock();
    // Price stepping and entry are re-enabled. Submit stays disabled until updateSubmitEnabled
    // finds the form complete.
    this.priceUpButton.setEnabled(true);
    this.priceInput.setEnabled(true);
    this.priceDownButton.setEnabled(true);
    this.submitButton.setEnabled(false);
  }

  @Override
  public final View createView() {
    BasePage screenContext = this.host;
    LayoutInflater inflater = LayoutInflater.from(screenContext.activity);
    ViewGroup v = this.container;
    View root = inflater.inflate(2131492966, v, false);
    this.buyToggle = (MyToggleButton)root.findViewById(2131296355);
    this.sellToggle = (MyToggleButton)root.findViewById(2131296444);
    this.sideBackground = (ViewGroup)root.findViewById(2131296812);
    this.accountSpinner = (Spinner)root.findViewById(2131297103);
    this.autoCheckBox = (CheckBox)root.findViewById(2131296501);
    this.priceLabel = (BorderTextView)root.findViewById(2131297302);
    this.actionSwitcher = (MoveSwitcher)root.findViewById(2131297146);
    this.minusButton = (ImageButton)root.findViewById(2131296723);
    this.plusToggle = (MyImageButton)root.findViewById(2131296720);
    this.priceUpButton = (ImageButton)root.findViewById(2131296702);
    this.priceInput = (EditText)root.findViewById(2131296645);
    this.stopPriceInput = (EditText)root.findViewById(2131296646);
    this.priceDownButton = (ImageButton)root.findViewById(2131296695);
    this.quantityBar = (ViewGroup)root.findViewById(2131296894);
    ImageButton quantityUpButton = (ImageButton)root.findViewById(2131296703);
    this.quantityInput = (EditText)root.findViewById(2131296649);
    this.amountInput = (EditText)root.findViewById(2131296650);
    ImageButton quantityDownButton = (ImageButton)root.findViewById(2131296696);
    this.tradeTypeSpinner = (Spinner)root.findViewById(2131297111);
    this.clearButton = (ImageButton)root.findViewById(2131296706);
    this.volumeInput = (VolEditText)root.findViewById(2131296671);
    this.refreshButton = (ImageButton)root.findViewById(2131296699);
    this.isLoading = (TextView)root.findViewById(2131297869);
    this.submitButton = (Button)root.findViewById(2131296453);
    this.cancelButton = (Button)root.findViewById(2131296363);
    Button extraButton = (Button)root.findViewById(2131296357);
    this.lineQuote = (LineQuote)root.findViewById(2131296930);
    this.bestFiveTick = (BestFiveTick)root.findViewById(2131296333);
    this.productInput = actionSwitcher;
    this.extraInput = volumeInput;
    this.quoteView = lineQuote;
    this.depthView = bestFiveTick;
    this.orderTypeSpinner = tradeTypeSpinner;
    // Both toggles share one text-colour pair and the second background resource. Index 0 (buy)
    // gets one normal background and sell another, and both report to VolumeStepClickListener mode
    // 2.
    MyToggleButton[] toggles = new MyToggleButton[]{this.buyToggle, this.sellToggle};
    int toggleCount = 2;

    for(int i = 0; i < toggleCount; ++i) {
      MyToggleButton toggle = toggles[i];
      toggle.setTextColors(-1, -4671304);
      if (i == 0) {
        toggle.setBackgroundResources(2131231167, 2131231155);
      } else {
        toggle.setBackgroundResources(2131231166, 2131231155);
      }

      toggle.setOnClickListener(new VolumeStepClickListener(this, 2));
    }

    // The account spinner uses SpinnerSelectionListener4 mode 0 and the trade-type spinner mode 1.
    // The button modes are refresh 0, cancel 1, minus 3, price up 4, price down 5 and clear 6.
    this.accountSpinner.setOnItemSelectedListener(new SpinnerSelectionListener4(this, 0));
    this.priceLabel.setBorderColor(0);
    this.actionSwitcher.setBackgroundResource(2131230803);
    this.actionSwitcher.setOnActionListener(new ListPickerListener(this));
    this.minusButton.setOnClickListener(new VolumeStepClickListener(this, 3));
    this.plusToggle.setOnStateChangedListener(new ListPickerListener(this));
    TextView priceView = this.priceInput;
    DispatchingTextWatcher watcher = this.textWatcher;
    // One watcher serves both the price and the volume inputs.
    priceView.addTextChangedListener(watcher);
    this.priceUpButton.setOnClickListener(new VolumeStepClickListener(this, 4));
    this.priceDownButton.setOnClickListener(new VolumeStepClickListener(this, 5));
    this.tradeTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener4(this, 1));
    this.volumeInput.addTextChangedListener(watcher);
    this.clearButton.setOnClickListener(new VolumeStepClickListener(this, 6));
    this.refreshButton.setOnClickListener(new VolumeStepClickListener(this, 0));
    BasePage labelContext = this.host;
    this.isLoading.setText(labelContext.activity.getString(2131691610, ""));
    this.cancelButton.setOnClickListener(new VolumeStepClickListener(this, 1));
    this.lineQuote.setFunction(this);
    this.bestFiveTick.setFunction(this);
    // The best-five panel starts hidden.
    this.bestFiveTick.hidePanel();
    this.bestFiveTick.setOnDataClickListener(new ListPickerListener(this));
    return root;
  }

  public static void setSide(StockOrderScreen screen, char data) {
    // 66 is the char 'B'. Any other char, not only one sell code, applies the sell styling.
    if (data == 66) {
        screen.buyToggle.setOnOff(true);
        screen.sellToggle.setOnOff(false);
        screen.sideBackground.setBackgroundColor(-870730);
        screen.priceLabel.setText(2131689515);
        TextView label = screen.priceLabel;
        // Text and border share the side's colour from AppConfig.
        int color = AppConfig.colorYellowSoft;
        label.setTextColor(color);
        screen.priceLabel.setBorderColor(color);
        screen.submitButton.setBackgroundResource(2131230893);
      } else {
        screen.buyToggle.setOnOff(false);
        screen.sellToggle.setOnOff(true);
        screen.sideBackground.setBackgroundColor(-5515797);
        screen.priceLabel.setText(2131692310);
        TextView label = screen.priceLabel;
        int color = AppConfig.colorMagenta;
        label.setTextColor(color);
        screen.priceLabel.setBorderColor(color);
        screen.submitButton.setBackgroundResource(2131230894);
      }
    }

  /** The product-lookup reply's names for setSide and updateSubmitState. */
  public static void selectSide(StockOrderScreen screen, char side) {
    setSide(screen, side);
  }

  public final void refreshOrderState() {
    updateSubmitState();
  }

  /** The input watcher's name for updateSubmitEnabled. */
  public final void updateSubmitState() {
    updateSubmitEnabled();
  }

  /** The input watcher's name for updateLimitText: the limit line follows the typed order. */
  public static void updateAmount(StockOrderScreen screen) {
    updateLimitText(screen);
  }

  /** The side toggles' name for updateLimitText: the order limit follows the chosen side. */
  public final void updateQuoteView() {
    updateLimitText(this);
  }

  /** The order-type spinner's name for updateLimitText, run once the quantity bar is resized. */
  public static void updateQuantityLayout(StockOrderScreen screen) {
    updateLimitText(screen);
  }

  /**
   * Fills the status line with the format resource and an empty argument; with no loaded quote it
   * stops there.
   */
  public static void updateLimitText(StockOrderScreen screen) {
    ProductOrderInfo draft = screen.loadQuote;
    BasePage host = screen.host;
    if (draft == null) {
      screen.isLoading.setText(host.activity.getString(2131691610, ""));
      return;
    }
    screen.isLoading.setText(host.activity.getString(2131691610, ""));
  }

  @Override
  public final boolean isInteractive() {
      return this.loading;
    }

  @Override
  public final void bindItem(ViewEvent event) {
  }

  @Override
  public final void bindData(Object data) {
    // The request's stock must be an OrderKey, or the cast throws. selectedQuote is cleared so
    // that the same product still reloads, and startQuoteLoad stores the request again after its
    // reset.
    if (data != null && data instanceof ContractTarget) {
      ContractTarget request = (ContractTarget) data;
      this.pendingRequest = request;
      this.selectedQuote = null;
      this.startQuoteLoad((OrderKey) request.stock, request);
    }
  }

  @Override
  public final void clearData() {
    this.quoteTicker.releaseRequests();
    this.lineQuote.releaseRequests();
    this.bestFiveTick.releaseRequests();
  }

  @Override
  public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
  	// Consumes no action code.
  	return false;
  }

  @Override
  public final void bindSummary(OrderKey data) {
    // A null key falls back to the app-wide selected key; with neither, nothing loads.
    if (data == null) {
      data = AppState.getInstance().selectedKey;
    }
    if (data != null) {
      this.startQuoteLoad(data, null);
    }
  }

  @Override
  public final void refresh() {
    this.quoteTicker.releaseRequests();
    this.lineQuote.releaseRequests();
    this.bestFiveTick.releaseRequests();
  }

  @Override
  public final void onLoad() {
    // The key is cleared first, or startQuoteLoad would see an equal key and skip the load. The
    // pending request is read as the argument before the reset clears it.
    OrderKey key = this.selectedQuote;
    if (key != null) {
      this.selectedQuote = null;
      this.startQuoteLoad(key, this.pendingRequest);
    }
  }

  @Override
  public final void onAttach() {
    // Attaching always starts from a fully cleared form with the first account selected.
    this.resetState(true, true);
  }
}
