package com.teltanor.etrade.tw.screen.function;

import app.codec.CreatureInfo;

/**
 * Mutable holder for one request, null until assigned.
 */
public final class RequestHolder {
    public CreatureInfo request;
}
