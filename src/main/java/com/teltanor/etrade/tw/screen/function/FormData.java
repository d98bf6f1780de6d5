/*
 * Mutable holder for a single PayloadRecord.
 */
package com.teltanor.etrade.tw.screen.function;

import models.PayloadRecord;

public final class FormData {

    public PayloadRecord payload;
}
