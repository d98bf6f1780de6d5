package com.teltanor.etrade.tw.screen.function;

import app.codec.Trip;

public final class ListHolder2 {
	public Trip items;
}
