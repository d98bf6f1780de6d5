/*
 * Holds one mutable BondDetail reference in its public request field.
 */
package com.teltanor.etrade.tw.screen.function;

import model.BondDetail;

public final class RequestHolder3 {
    public BondDetail request;
}
