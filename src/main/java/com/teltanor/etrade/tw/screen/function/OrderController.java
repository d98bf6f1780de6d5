package com.teltanor.etrade.tw.screen.function;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.text.NumberFormat;
import java.util.ArrayList;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.AccountInfo2;
import app.codec.BinaryCodec;
import app.codec.FundOrder;
import app.codec.PacketCodec;
import app.codec.PeriodItem;
import app.codec.OptionMonthGroup;
import app.codec.ProductOrderInfo;
import app.codec.StrikePair;
import app.core2.GridAdapter;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.etrade.tw.component.LineQuote;
import thread.ThreadUtil;

/**
 * One leg of OrderPanel's two-leg order: the leg's period switcher (priceSwitch, the product and
 * expiry picked in PopupShowTask mode 0), its strike switcher (sizeSwitch, strike and call/put,
 * PopupShowTask mode 1) and its LineQuote. It follows OptionTradeView's single leg: a chosen period
 * requests its strike chain (priceRequest, replies through DispatchRunnable 14/13 to
 * applyPeriods), a chosen strike the contract's quote (quoteRequest, DispatchRunnable 16/15 and
 * StateUpdateTask 0), and without a target the underlying's quote (volumeRequest, DispatchRunnable
 * 18/17 and StateUpdateTask 1, which picks the strike nearest the underlying price).
 */
public final class OrderController {
    public final OrderPanel panel;
    /** The reply dispatchers' name for the panel. */
    public final OrderPanel screen;
    /** The panel under the name the contract-month picker (ItemClickHandler3 5) hands MonthAdapter2. */
    public final OrderPanel months;
    public final MoveSwitcher priceSwitch;
    public final MoveSwitcher sizeSwitch;
    public final LineQuote quote;
    /** StateUpdateTask's name for the leg's quote line. */
    public final LineQuote detail;
    /** StateUpdateTask reaches the panel's form views through the controller. */
    public final OrderController views = this;
    public final Spinner stockSpinner;
    public final ImageButton quantityHint;
    public final ImageButton goodTillRadio;
    public final EditText dayOrderRadio;

    public final PacketCodec quoteRequest;
    public final BinaryCodec priceRequest;
    public final PacketCodec volumeRequest;

    /** The chosen contract's quote record; info is the same record under the panel listener's name. */
    public ProductOrderInfo draft;
    public ProductOrderInfo info;
    /** The chosen product (its ratio prices the amount). */
    public FundOrder limit;
    public FundOrder selectedOrder;
    /** The chosen product's periods and the index of the chosen one. */
    public ArrayList orders;
    public int selectedOptionIndex = -1;
    public OptionMonthGroup region;
    /** The period's strikes (StrikePair pairs: start the call, end the put), the chosen one and its side. */
    public ArrayList priceItems;
    public int selectedPriceIndex = -1;
    public char callPut = 'C';
    /** The same strikes and the nearest-price pick as StateUpdateTask mode 1 reads and writes them. */
    public ArrayList stops;
    public int selectedIndex = -1;
    /** The underlying's quote. */
    public AccountInfo2 accountInfo;
    /** The contract the strike selection stands for. */
    public OrderKey contract;

    public OrderController(OrderPanel panel, MoveSwitcher priceSwitch, MoveSwitcher sizeSwitch, LineQuote quote) {
        this.panel = panel;
        this.screen = panel;
        this.months = panel;
        this.priceSwitch = priceSwitch;
        this.sizeSwitch = sizeSwitch;
        this.quote = quote;
        this.detail = quote;
        this.stockSpinner = panel.typeSpinner;
        this.quantityHint = panel.clearButton;
        this.goodTillRadio = panel.resetButton;
        this.dayOrderRadio = panel.priceInput;
        this.quoteRequest = new PacketCodec(panel.host.activity, panel.host.pageId, 11);
        this.priceRequest = new BinaryCodec(panel.host.activity, panel.host.pageId, 25);
        this.volumeRequest = new PacketCodec(panel.host.activity, panel.host.pageId, 21);
        priceSwitch.setOnActionListener(new PopupShowTask(this, 0));
        sizeSwitch.setOnActionListener(new PopupShowTask(this, 1));
    }

    /** Drops the leg's choices and stops its requests (OrderPanel.clearForm). */
    public final void reset() {
        quoteRequest.stop();
        priceRequest.stop();
        volumeRequest.stop();
        draft = null;
        info = null;
        limit = null;
        selectedOrder = null;
        orders = null;
        selectedOptionIndex = -1;
        region = null;
        priceItems = null;
        stops = null;
        selectedPriceIndex = -1;
        selectedIndex = -1;
        callPut = 'C';
        accountInfo = null;
        contract = null;
    }

    /** A strike is chosen but the quote on hand is not that contract's (still loading or missing). */
    public final boolean hasError() {
        return contract != null && (draft == null || draft.market != contract.market || !contract.code.equals(draft.code));
    }

    /** The popup's and the pending order's name for selectOrder. */
    public final void select(FundOrder order, ArrayList periods, int index, OrderKey target) {
        selectOrder(order, periods, index, target);
    }

    public final void show(FundOrder order, ArrayList periods, int index, OrderKey target) {
        selectOrder(order, periods, index, target);
    }

    /**
     * Picks the product's period at index: the strikes chosen before are dropped and the period's
     * chain is requested; target, when given, is the contract to select in it.
     */
    public final void selectOrder(FundOrder order, ArrayList periods, int index, OrderKey target) {
        if (periods == null || index < 0 || index >= periods.size()) {
            return;
        }
        selectedOrder = order;
        limit = order;
        orders = periods;
        selectedOptionIndex = index;
        if (panel.buyController == this) {
            panel.pairInfo = order;
        }
        PeriodItem row = (PeriodItem) periods.get(index);
        priceSwitch.setText(row.toString());
        sizeSwitch.setText("");
        priceItems = null;
        stops = null;
        selectedPriceIndex = -1;
        callPut = 'C';
        contract = null;
        draft = null;
        info = null;
        quote.reset();
        panel.updateTitle();
        panel.checkForm();
        byte[] payload = BinaryCodec.writeRecord(order.exchange, order.productId, row.periodType, row.expiryDate);
        priceRequest.send(payload, new ThreadUtil(this, row, target, 25, false));
    }

    /**
     * The chain of the chosen period arrived. With a target the pair holding it is selected (an
     * error is shown when it is not there); without one the strike nearest the underlying's price
     * is picked.
     */
    public static void applyPeriods(OrderController controller, OrderKey target, ArrayList pairs) {
        controller.priceItems = pairs;
        controller.stops = pairs;
        controller.selectedPriceIndex = -1;
        controller.callPut = 'C';
        if (target != null) {
            for (int i = 0; i < pairs.size(); i++) {
                StrikePair pair = (StrikePair) pairs.get(i);
                if (target.equals(pair.start)) {
                    controller.selectedPriceIndex = i;
                    controller.callPut = 'C';
                    break;
                }
                if (target.equals(pair.end)) {
                    controller.selectedPriceIndex = i;
                    controller.callPut = 'P';
                    break;
                }
            }
            if (controller.selectedPriceIndex == -1) {
                AppUtils.showErrorDialog(controller.panel.host.activity, null, controller.panel.host.activity.getString(2131692588), null);
                controller.panel.pendingRequest = null;
                AppState.getInstance().priceCache = null;
            } else {
                controller.refreshPriceSelection();
            }
            return;
        }
        FundOrder product = controller.selectedOrder;
        StateUpdateTask picker = new StateUpdateTask(controller, 1);
        AccountInfo2 account = controller.accountInfo;
        if (account == null || account.market != product.underlyingMarket || !account.code.equals(product.underlyingCode)) {
            byte[] payload = PacketCodec.packEntryList(new OrderKey[]{new OrderKey(product.underlyingMarket, product.underlyingCode)});
            controller.volumeRequest.send(payload, new GridAdapter(controller, picker, 30));
        } else {
            picker.run();
            controller.refreshView();
        }
    }

    /** The underlying's quote is in and StateUpdateTask 1 picked the nearest strike: select it. */
    public final void refreshView() {
        if (priceItems == null || priceItems.isEmpty()) {
            return;
        }
        selectedPriceIndex = selectedIndex;
        refreshPriceSelection();
    }

    /** The strike popup's pick (the pair's call or put stock among items). */
    public static void applySelection(OrderController controller, OrderKey stock, ArrayList items) {
        for (int i = 0; i < items.size(); i++) {
            StrikePair pair = (StrikePair) items.get(i);
            if (stock.equals(pair.start) || stock.equals(pair.end)) {
                controller.priceItems = items;
                controller.stops = items;
                controller.selectedPriceIndex = i;
                controller.callPut = stock.equals(pair.start) ? 'C' : 'P';
                controller.refreshPriceSelection();
                return;
            }
        }
    }

    /**
     * Shows the chosen strike and side on the strike switcher and loads that contract's quote
     * (reused when the record on hand is already the contract's).
     */
    public final void refreshPriceSelection() {
        StrikePair pair = (StrikePair) priceItems.get(selectedPriceIndex);
        NumberFormat format = AppConfig.optionalThreeDecimalFormat;
        // strikes are stored in thousandths: 17500 shows 17.5
        sizeSwitch.setText(format.format(pair.id / 1000.0) + " " + (callPut == 'C' ? "Call" : "Put"));
        OrderKey key = callPut == 'C' ? pair.start : pair.end;
        contract = key;
        StateUpdateTask formReset = new StateUpdateTask(this, 0);
        if (key == null) {
            draft = null;
            info = null;
            quote.reset();
            panel.updateTitle();
            panel.checkForm();
        } else if (draft != null && draft.market == key.market && draft.code.equals(key.code)) {
            formReset.run();
        } else {
            draft = null;
            info = null;
            panel.checkForm();
            quoteRequest.send(PacketCodec.packEntryWrapper(key), new GridAdapter(this, formReset, 31));
        }
    }

    /** StateUpdateTask 0, after the contract's record arrived: the panel's price follows the drafts. */
    public final void resetInputs() {
        info = draft;
        panel.updateTitle();
    }

    /** StateUpdateTask 0's last step: the submit state and the amount follow the new record. */
    public final void updateState() {
        panel.checkForm();
        panel.updateAmount();
    }
}
