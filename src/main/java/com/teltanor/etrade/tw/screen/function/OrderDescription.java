package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.records.ClientRequestItem;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import text.StringJoiner;

public final class OrderDescription {
    public final ResultCode type;
    /** type under the name the fund switch check (app.chart.util.ActionTask) reads: the payment category. */
    public final ResultCode category;
    /** type under the name the fund balance step (DataTask 25) reads: only the PRIMARY entry shows the balance. */
    public final ResultCode mode;
    public final ClientRequestItem key;
    public final BaseScreen owner;

    public OrderDescription(BaseScreen owner, ClientRequestItem key, ResultCode type) {
        this.owner = owner;
        this.key = key;
        this.type = type;
        this.category = type;
        this.mode = type;
    }

    @Override
    public final String toString() {
        // For PC_BOX, shows a localized prefix plus the label of the record stored under
        // key.toString(), so such a record must exist. Other types use the result code's own text.
        if (type == ResultCode.PC_BOX) {
            AccountProfile record = (AccountProfile)AppState.getInstance().settingsStore.records.get(key.toString());
            StringBuilder builder = new StringBuilder();
            StringJoiner.appendString(owner.host.activity, 2131690652, builder, " ");
            builder.append(record.label);
            return builder.toString();
        }
        else {
            return type.toString();
        }
    }
}
