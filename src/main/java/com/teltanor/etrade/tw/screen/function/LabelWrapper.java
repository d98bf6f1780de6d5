package com.teltanor.etrade.tw.screen.function;

import app.codec.ResultCode;

public final class LabelWrapper {
    public final ResultCode code;

    public LabelWrapper(ResultCode resultCode) {
        this.code = resultCode;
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
