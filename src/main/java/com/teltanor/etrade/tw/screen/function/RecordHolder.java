/*
 * Mutable holder for one ReportInfo, null until a caller assigns it.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.ReportInfo;

public final class RecordHolder
{
    public ReportInfo record;
}
