/*
 * Holds one mutable value of any type in a public field.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ValueHolder9 {
    public Object value;
}
