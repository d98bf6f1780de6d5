/*
 * Gives an order-type code its display text through toString: "01" and "02" map to fixed string
 * resources, "11" to a resource text joined with " - " and detail, and any other code to an empty
 * string.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;

import java.util.ArrayList;

import text.StringJoiner;

public final class OrderTypeLabel {
    public final TradeOrderScreen screen;
    public final ArrayList subItems;
    public final String typeCode;
    public final String detail;

    public OrderTypeLabel(TradeOrderScreen screen, String typeCode, String detail) {
    	this.screen = screen;
    	this.subItems = new ArrayList();
    	this.typeCode = typeCode;
    	this.detail = detail;
    }

    @Override
    public String toString() {
    	// typeCode must not be null, since equals is called on it.
    	String code = this.typeCode;
    	String label;
    	if (code.equals("01")) {
			label = screen.host.activity.getString(2131690417);
		} else if (code.equals("02")) {
			label = screen.host.activity.getString(2131690420);
		} else if (code.equals("11")) {
			Activity activity = screen.host.activity;
			StringBuilder builder = new StringBuilder();
			StringJoiner.appendString(activity, 2131690418, builder, " - ");
			builder.append(this.detail);
			label = builder.toString();
		} else {
			label = "";
		}

    	return label;
    }
}
