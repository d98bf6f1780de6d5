/*
 * Mutable holder carrying one NoteOrder in its items field.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.NoteOrder;

public final class ListHolder2 {
	public NoteOrder items;
}
