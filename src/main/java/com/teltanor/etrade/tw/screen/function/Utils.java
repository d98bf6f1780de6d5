package com.teltanor.etrade.tw.screen.function;

/**
 * The helpers of ViewUtils under the short name the indicator helpers call them by (getFromEnd).
 */
public abstract class Utils extends ViewUtils {
}
