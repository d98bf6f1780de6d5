/*
 * Plain holder for one quote's market, code, name and timestamp.
 */
package com.teltanor.etrade.tw.screen.function;

public final class QuoteEntry {
	public String market;
	public String code;
	public String name;
	public long timestamp;
}
