package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;

/**
 * BondOrderView's day schedule (its quoteHolder): model.CouponEntry per day of month (1..31), the
 * keys of the day checkboxes BondOrderView builds from its 'warned' mask. Empty until a reply
 * fills it (no parser in the tree).
 */
public final class CouponSchedule {
    public final SparseArray quoteMap = new SparseArray();
}
