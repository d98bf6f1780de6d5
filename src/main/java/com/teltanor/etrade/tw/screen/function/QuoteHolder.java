package com.teltanor.etrade.tw.screen.function;

/**
 * Mutable holder for one PositionInfo. The field starts null.
 * The screens also build it as their stock-search request, new QuoteHolder(pageId, mode), and hand
 * it on where an app.model.RequestParams is taken: it is one.
 */
public final class QuoteHolder extends app.model.RequestParams {

	public app.codec.PositionInfo quote;
	/** The item's own back step, asked before the ButtonPanel closes (DelayedAction's default kind);
	 *  null (nothing in the tree sets one) closes the panel. */
	public app.core.BackHandler backHandler;
	/** The page the holder was built for (2000..2004, 0 for none): the period tabs pick their tab by it (PeriodTabHolder). */
	public final int tabCode;

	public QuoteHolder() {
		super(0, 0);
		this.tabCode = 0;
	}

	public QuoteHolder(int pageId, int mode) {
		super(pageId, mode);
		this.tabCode = pageId;
	}
}
