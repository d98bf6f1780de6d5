/*
 * Mutable holder for one Announcement, null until something assigns data.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.Announcement;

public final class ResultHolder2 {
	public Announcement data;
}
