package com.teltanor.etrade.tw.screen.function;

import app.codec.FundProfile;

/**
 * Mutable holder for one FundProfile. data stays null until it is assigned.
 */
public final class ValueHolder2 {
	public FundProfile data;
	/** As on ValueHolder4: the row's picked flag and its key (SelectionListPanel.confirmValueHolder2). */
	public boolean dirty;
	public Object value;
}
