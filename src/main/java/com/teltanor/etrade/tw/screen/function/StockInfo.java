package com.teltanor.etrade.tw.screen.function;

/**
 * Plain data holder. The fields are public and never checked, so any string may be null.
 */
public final class StockInfo {
	public String code,name,exchange;
	public long timestamp;
}
