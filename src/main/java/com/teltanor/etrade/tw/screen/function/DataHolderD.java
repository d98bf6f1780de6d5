/*
 * Mutable holder carrying one ContractInfo value in its public data field.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.ContractInfo;

public final class DataHolderD {
    public ContractInfo data;
}
