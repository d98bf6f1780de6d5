package com.teltanor.etrade.tw.screen.function;

import app.codec.ResultCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.ClientRequestItem;
import text.Concat;
import app.chart.util.AppState;

public final class StatusText {
    public final ForexOrderScreen screen;
    public final ClientRequestItem request;
    public final ResultCode code;
    /** The account task's name for code. */
    public final ResultCode type;

    public StatusText(ForexOrderScreen screen, ClientRequestItem request, ResultCode code) {
        super();
        this.screen = screen;
        this.request = request;
        this.code = code;
        this.type = code;
    }

    @Override
    public final String toString() {
        ResultCode stock = ResultCode.STOCK;
        ResultCode code = this.code;
        // For the STOCK code the label is followed by the account's name, looked up in its settings record by the request's
        // string form.
        if (code == stock) {
            app.codec.AccountProfile info = (app.codec.AccountProfile) AppState.getInstance().stockTable.entries.get(request.toString());
            StringBuilder builder = new StringBuilder();
            Concat.appendString(screen.host.activity, 2131690652, builder, " ");
            return builder.append(info.name).toString();
        }
        // Any other code is shown as the code's own text.
        return code.toString();
    }
}
