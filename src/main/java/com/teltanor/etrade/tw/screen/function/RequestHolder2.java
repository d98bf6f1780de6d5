package com.teltanor.etrade.tw.screen.function;

import app.codec.StopInfo;

/**
 * Mutable holder for one StopInfo request. The field is null until assigned.
 */
public final class RequestHolder2 {
    public StopInfo request;

    public RequestHolder2() {

    }
}
