/*
 * Plain pair of a text value and a long timestamp stored with it.
 */
package com.teltanor.etrade.tw.screen.function;

public final class StampedValue {
    public long timestamp;
    public String text;
}
