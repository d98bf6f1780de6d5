package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;

import app.records.ViewEvent;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;

public abstract class FunctionScreen extends BaseScreen {
    /** The page (host) under the name the order screens (FundOrderPanel ...) read. */
    public final BasePage context;

    public FunctionScreen(final BasePage host, final ViewGroup container, final Object shared) {
        super(host, container, shared);
        this.context = host;
    }

    public FunctionScreen(final BasePage host, final ViewGroup container) {
        super(host, container);
        this.context = host;
    }

    /**
     * Defaults to false; subclasses that accept user input override this to return true.
     */
    public boolean isInteractive() {
        return false;
    }

    /**
     * Each subclass decides how an incoming view event maps onto its own widgets.
     */
    public abstract void bindItem(final ViewEvent event);

    public abstract void bindData(final Object data);

    public abstract void bindSummary(OrderKey key);

    /**
     * Clears the order form; TradeOrderScreen2 overrides it. The base screen has no form, so the
     * default leaves everything as it is.
     */
    public void resetForm() {
    }

    /** OrderPanel's name for resetForm (it overrides this one). */
    public void clearForm() {
        resetForm();
    }
}
