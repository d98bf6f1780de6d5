/*
 * Collects a fund order's fields from its widgets and posts the owner's submitRunnable once every
 * field is present. Each setter stores a value only when it changed, then calls submitIfReady.
 * submitIfReady first cancels any pending submitRunnable and clears flag 2. It then checks every
 * field and the owner's isFlagged test on the selected fund code, and only if all pass does it set
 * flag 2 and post the runnable. Null marks a missing object field and negative infinity a missing
 * amount, which is the state reset restores.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.chart.util.AppConfig;

import java.util.HashSet;

public final class OrderRequest {

    public ClientRequestItem account;
    public CalendarDate tradeDate;
    public String trustCryId, fundId;
    public String fundSwhId;
    public double amount;
    public String fhSwhFeeCryId;
    public final FundOrderPanel owner;

    public OrderRequest(FundOrderPanel owner) {
        this.owner = owner;
        // Negative infinity is the no-amount marker that submitIfReady tests for, so an amount of
        // 0 counts as present.
        amount = Double.NEGATIVE_INFINITY;
    }

    public void reset() {
        // Cancelling first stops a submit queued under the old values from running after the
        // reset.
        owner.handler.removeCallbacks(owner.submitRunnable);
        owner.flagState.clearFlag(2);
        account = null;
        tradeDate = null;
        trustCryId = null;
        fundId = null;
        fundSwhId = null;
        amount = Double.NEGATIVE_INFINITY;
        fhSwhFeeCryId = null;
    }

    public void submitIfReady() {
        owner.handler.removeCallbacks(owner.submitRunnable);
        owner.flagState.clearFlag(2);
        if (AppConfig.debugEnabled) System.out.println("acc2 = " + account);
        if (AppConfig.debugEnabled) System.out.println("date2 = " + tradeDate);
        if (AppConfig.debugEnabled) System.out.println("trustCry2 = " + trustCryId);
        if (AppConfig.debugEnabled) System.out.println("fundID2 = " + fundId);
        if (AppConfig.debugEnabled) System.out.println("fundSwhID2 = " + fundSwhId);
        if (AppConfig.debugEnabled) System.out.println("amount2 = " + amount);
        if (AppConfig.debugEnabled) System.out.println("FHSwhFeeCryID2 = " + fhSwhFeeCryId);


        // The && chain short-circuits, so the selected fund item is cast to SelectItemWrapper and
        // dereferenced only after every other field is present. From then on a selection is
        // required.
        if (account != null && tradeDate != null && trustCryId != null && fundId != null &&
                fundSwhId != null && amount != Double.NEGATIVE_INFINITY && fhSwhFeeCryId != null && owner.isFlagged(((SelectItemWrapper) owner.orderSection.fundInfo.getSelectedItem()).item.code)) {
            ((HashSet) owner.flagState.flags).add(2);
            owner.handler.post(owner.submitRunnable);
        }
    }


    public void setAmount(double value) {
        // A repeated value neither resubmits nor cancels a queued submit.
        if (amount != value) {
            amount = value;
            submitIfReady();
        }
    }

    public void setTradeDate(CalendarDate value) {
        // A null or expired date cancels any pending submit and clears the stored date without
        // rechecking, since the order cannot be complete without a date.
        if (value == null || value.isExpired()) {
            owner.handler.removeCallbacks(owner.submitRunnable);
            owner.flagState.clearFlag(2);
            tradeDate = null;
        } else if (!value.equals(tradeDate)) {
            tradeDate = value;
            submitIfReady();
        }
    }

    /** The date picker's name for setTradeDate. */
    public final void setDate(CalendarDate value) {
        setTradeDate(value);
    }

    /** The amount field's listeners call these: the same as setAmount. */
    public final void update(double amount) {
        setAmount(amount);
    }

    public final void onAmountChanged(double amount) {
        setAmount(amount);
    }

    /** ActionClickListener6's name for setAmount (feePresenter). */
    public final void present(double amount) {
        setAmount(amount);
    }
}
