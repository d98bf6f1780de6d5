package com.teltanor.etrade.tw.screen.function;

import app.codec.ResultCode;

public final class LabelWrapper {
    public final ResultCode code;
    /** code under the name the currency order's submit (CurrencyOrderPage) reads. */
    public final ResultCode result;
    /** The same row under the name the settlement-date check (ResponseTask 18) reads. */
    public final ResultCode item;

    public LabelWrapper(ResultCode resultCode) {
        this.code = resultCode;
        this.result = resultCode;
        this.item = resultCode;
    }

    /**
     * Code and message joined by a space: code "E01" with message "failed" gives "E01 failed".
     */
    @Override
    public final String toString() {
        ResultCode resultCode = this.code;
        return resultCode.code + " " + resultCode.message;
    }
}
