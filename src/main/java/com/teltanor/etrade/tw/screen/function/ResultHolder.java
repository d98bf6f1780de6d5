/*
 * Mutable holder for one BondRecord result, null until assigned.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.BondRecord;

public final class ResultHolder
{
    public BondRecord result;
}
