package com.teltanor.etrade.tw.screen.function;

import app.codec.QueryResult;

public final class ResultHolder
{
    public QueryResult result;
}
