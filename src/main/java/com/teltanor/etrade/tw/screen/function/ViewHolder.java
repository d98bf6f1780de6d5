package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/**
 * Container to hold list view contents.
 */
public final class ViewHolder
{
	/**
	 * All three views stay null until assigned.
	 */
	public TextView titleView;
	public TextView detailView;
	public TextView valueView;
}
