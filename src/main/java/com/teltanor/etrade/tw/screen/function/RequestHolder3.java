package com.teltanor.etrade.tw.screen.function;

import app.codec.Request;

/**
 * Holds one Request reference. It starts null until something assigns it.
 */
public final class RequestHolder3 {
    public Request request;
}
