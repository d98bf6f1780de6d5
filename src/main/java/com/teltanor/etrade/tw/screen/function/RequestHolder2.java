package com.teltanor.etrade.tw.screen.function;

import app.codec.NewsItem;

/**
 * Mutable holder for one NewsItem request. The field is null until assigned.
 */
public final class RequestHolder2 {
    public NewsItem request;

    public RequestHolder2() {

    }
}
