package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;

import java.util.HashSet;

import app.records.ClientRequestItem;
import price.PriceRange;
import app.codec.ConfirmScreen;

public final class PriceAlertState
{
    public final OrderScreen owner;
    public ClientRequestItem stockItem;
    public String priceText;
    public String quantityText;
    public String accountNo;
    public double lastPrice;
    public PriceRange tradeType;
    public final ConfirmScreen priceTicker;
    public final ActionTask refreshTask;
    public final ItemBuilder dirtySet;
    /** dirtySet and owner under the names the fee reply (UiTaskRunnable 8/9) reads. */
    public final ItemBuilder dirty;
    public final OrderScreen screen;
    /** refreshTask under the name the modify-order dialog (MultiBinder 10) cancels it by. */
    public final ActionTask pollTask;

    public PriceAlertState(OrderScreen screen, ItemBuilder builder)
    {
        owner = screen;
        // Negative infinity marks the price as not yet known; no refresh is scheduled while it
        // holds.
        lastPrice = (-1.0D / 0.0D);
        priceTicker = new ConfirmScreen(screen.host.activity, screen.host.dataService, 4);
        refreshTask = new ActionTask(7, this);
        dirtySet = builder;
        dirty = builder;
        this.screen = screen;
        pollTask = refreshTask;
    }

    public final void refreshAlert()
    {
        BaseScreen basescreen = owner;
        Handler handler = basescreen.handler;
        ActionTask actiontask = refreshTask;
        // Removing the pending task first collapses repeated calls into a single posted refresh.
        handler.removeCallbacks(actiontask);
        // Flag 1 is cleared first and set again only when every input is present, so it never
        // outlives an incomplete state.
        ItemBuilder builder = dirtySet;
        ((HashSet) builder.activeFlags).remove(1);
        // Only schedule a refresh once every input is known
        if(stockItem != null && priceText != null && quantityText != null && accountNo != null && lastPrice != (-1.0D / 0.0D))
        {
            ((HashSet) builder.activeFlags).add(1);
            basescreen.handler.post(actiontask);
        }
    }

    /** refreshAlert under the name the modify-order dialog calls after changing an input. */
    public final void restart()
    {
        refreshAlert();
    }

    public final void setPrice(double price)
    {
        // An unchanged price does nothing. NaN never equals itself, so setting NaN always triggers
        // a refresh.
        if(lastPrice != price)
        {
            lastPrice = price;
            refreshAlert();
        }
    }
}
