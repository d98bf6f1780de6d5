package com.teltanor.etrade.tw.screen.function;

/**
 * A simple type which just associates a key with a label.
 */
public final class LabelPair
{
	public final String key;
	public final String label;
	/** The key is the currency code (AccountSpinnerListener5 totals by it). */
	public final String currency;

	public LabelPair(String key, String label)
	{
		this.key = key;
		this.currency = key;
		this.label = label;
	}

	@Override
	public boolean equals(Object other)
	{
		// Only key counts, so pairs that differ only in label are equal.
		return other instanceof LabelPair && ((LabelPair)other).key.equals(key);
	}

	@Override
	public int hashCode()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		// The label is what shows when the pair is rendered as text.
		return label;
	}
}
