/*
 * Mutable holder carrying one DetailRecord value in its public data field.
 */
package com.teltanor.etrade.tw.screen.function;

import model.DetailRecord;


public final class DataHolderE {
    public DetailRecord data;
}
