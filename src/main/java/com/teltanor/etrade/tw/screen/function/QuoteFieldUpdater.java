package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.chart.util.AppState;
import app.records.ClientRequestItem;

import java.util.HashSet;

/**
 * Gathers the quote, symbol, market, key and price, and schedules one owner refresh once all of
 * them are set.
 */
public final class QuoteFieldUpdater {
    public final int type;
    public final FunctionScreen owner;
    public String market;
    public byte state;
    public String symbol;
    public double price;
    public ClientRequestItem quote;
    public Object key;
    /**
     * Type 1 (BondOrderView) sets its inputs under its own names: account, companyCode and
     * productCode are the quote, market and symbol that request() hands on to refresh, result is
     * the key (setResult) and value the price (setValue).
     */
    public ClientRequestItem account;
    public String companyCode;
    public String productCode;
    public String result;
    public double value = Double.NEGATIVE_INFINITY;

    public QuoteFieldUpdater(LinkTarget screen) {
        this.type = 0;
        this.owner = screen;

        this.state = 1;
        // NEGATIVE_INFINITY marks the price as unset until setPrice gives a real value.
        this.price = Double.NEGATIVE_INFINITY;
    }

    public QuoteFieldUpdater(BondOrderView view) {
        // type 1 uses a BondOrderView and a String key; type 0 uses an LinkTarget and a
        // CalendarDate key.
        this.type = 1;
        this.owner = view;

        this.state = 4;
        this.price = Double.NEGATIVE_INFINITY;
    }

    // Cancels any pending update and schedules a new one once every field is set
    public final void refresh() {
        switch (this.type) {
            default: {
                BondOrderView view = (BondOrderView) this.owner;
                // Any queued run is removed and the tracker reset first, so at most one refresh is
                // ever pending.
                view.handler.removeCallbacks(view.refreshRunnable);
                view.pendingUpdates.reset();

                if ((this.quote != null) && (this.symbol != null) && (this.market != null)
                        && ((String) this.key != null)
                        && (this.price != Double.NEGATIVE_INFINITY)) {
                    ((HashSet) view.pendingUpdates.host).add(1);
                    view.handler.post(view.refreshRunnable);
                }
                return;
            }
            case 0: {
                LinkTarget screen = (LinkTarget) this.owner;
                screen.handler.removeCallbacks(screen.closeTask);
                screen.gridAdapter.clear();

                if ((this.quote != null) && (this.symbol != null) && (this.market != null)
                        && (this.price != Double.NEGATIVE_INFINITY)
                        && ((CalendarDate) this.key != null)) {
                    // type 0 also needs the account's entry in the shared product table (its
                    // fund terms, as bindItem reads them); without it nothing is posted.
                    boolean bool = AppState.getInstance().productTable.entries
                            .get(screen.currentItem.toString()) != null;
                    if (bool) {
                        ((HashSet) screen.gridAdapter.host).add(1);
                        screen.handler.post(screen.closeTask);
                    }
                }
                return;
            }
        }
    }

    public void setSymbol(String symbol) {
        // A null symbol clears market and cancels the pending update instead of refreshing.
        if (symbol == null) {
            LinkTarget screen = (LinkTarget) this.owner;
            screen.handler.removeCallbacks(screen.closeTask);
            screen.gridAdapter.clear();

            this.market = null;
            return;
        }

        // An unchanged value does not trigger a refresh.
        if (!symbol.equals(this.market)) {
            this.market = symbol;

            refresh();
        }
    }

    public final void setPrice(double price) {
        switch (this.type) {
            default:
                if (this.price != price) {
                    this.price = price;

                    refresh();
                }
                return;
            case 0:
                if (this.price != price) {
                    this.price = price;

                    refresh();
                }
                return;
        }
    }

    public void setCode(String code) {
        if (code == null) {
            BondOrderView view = (BondOrderView) this.owner;
            view.handler.removeCallbacks(view.refreshRunnable);
            view.pendingUpdates.reset();

            this.key = null;
            return;
        }

        // A null code clears the key and cancels pending work; a different non-null code stores it
        // and refreshes.
        if (!code.equals((String) this.key)) {
            this.key = code;

            refresh();
        }
    }

    public void setQuote(CalendarDate code) {
        // Null or empty dates clear the key and cancel the pending update.
        if ((code != null) && (!code.isEmpty())) {
            if (!code.equals((CalendarDate) this.key)) {
                this.key = code;

                refresh();
            }
            return;
        }

        LinkTarget screen = (LinkTarget) this.owner;
        screen.handler.removeCallbacks(screen.closeTask);
        screen.gridAdapter.clear();

        this.key = null;
    }

    public final void request() {
        this.quote = this.account;
        this.market = this.companyCode;
        this.symbol = this.productCode;
        refresh();
    }

    public final void setResult(String result) {
        this.result = result;
        setCode(result);
    }

    public final void setValue(double value) {
        this.value = value;
        setPrice(value);
    }

    // The fund order form's callers (LinkTarget's fieldController/dateListener/formState, type 0)
    // under their names: the side switch re-requests (ScreenActionClickListener 16), the fund code
    // and the typed amount set the symbol and the price, and a picked or cleared trade date sets the
    // date key (DatePickerClickListener, UiUpdateTask 1/3, LinkTarget's currency refill).
    public final void applyMode() {
        refresh();
    }

    public final void setSelectedValue(String symbol) {
        setSymbol(symbol);
    }

    public final void setAmountValue(double amount) {
        setPrice(amount);
    }

    public final void setAmount(double amount) {
        setPrice(amount);
    }

    public final void setHintValue(CalendarDate date) {
        setQuote(date);
    }

    public final void onDateSelected(CalendarDate date) {
        setQuote(date);
    }

    public final void accept(CalendarDate date) {
        setQuote(date);
    }

    public final void refresh(CalendarDate date) {
        setQuote(date);
    }

    // The bond form's typed amount (BondOrderView's type-1 updater, FocusListener/InputWatcher).
    public final void update(double value) {
        setValue(value);
    }

    public final void accept(double value) {
        setValue(value);
    }
}
