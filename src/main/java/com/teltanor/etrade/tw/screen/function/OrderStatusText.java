/*
 * Pairs a status code and its detail with a display label for FundOrderPanel. toString returns a
 * string resource for code 01 or 02, a resource text with " - " and the detail for 11, and an
 * empty string for any other code. The items list starts empty.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import text.StringUtils;

public final class OrderStatusText {
	
	public final FundOrderPanel owner;

	public final String code;

	public final String detail;

	public final ArrayList items;

	/** code and detail under the names the account spinner (FunctionScreenHelper) reads. */
	public final String typeCode, subCode;
	
	public OrderStatusText(
			final FundOrderPanel caller,
			final String code,
			final String detail
		) {
		this.owner = caller;
		this.items = new ArrayList();	
		this.code = code;
		this.detail = detail;
		this.typeCode = code;
		this.subCode = detail;
	}

	@Override
	public final String toString() {

		// code is compared by calling equals on it, so it must not be null.
		if (code.equals("01")) {
			return owner.host.activity.getString(2131690417);
		} else if (code.equals("02")) {

			return owner.host.activity.getString(2131690420);
		} else if (code.equals("11")) {

			StringBuilder buf = new StringBuilder();

			// The detail is appended after whatever appendString writes into buf.
			StringUtils.appendString(owner.host.activity,
					2131690418, buf, " - ");

			return buf.append(detail).toString();
		} else {

			return "";
		}

	}
}
