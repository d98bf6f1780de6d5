/*
 * Option whose toString is its display text: for SPECIAL it reads the AccountProfile stored under
 * the key's string in the settings record map, and for any other code it is the code's own text.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import text.StringJoiner;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import app.records.ClientRequestItem;

public final class LabelHolder {
    public final ResultCode type;
    public final OrderScreen owner;
    public final ClientRequestItem key;
    /** type, as the modify-order dialog (MultiBinder 9/10) matches its options by it. */
    public final ResultCode code;

    public LabelHolder(OrderScreen owner, ClientRequestItem key, ResultCode type) {
        this.owner = owner;
        this.key = key;
        this.type = type;
        this.code = type;
    }

    @Override
    public final String toString() {
        // For SPECIAL, the builder gets a string resource and the " " argument through
        // StringJoiner, then the profile's value appended last.
        if (type == ResultCode.SPECIAL) {
            AccountProfile record = (AccountProfile) AppState.getInstance().settingsModel.recordMap.get(key.toString());
            StringBuilder builder = new StringBuilder();
            StringJoiner.appendString(owner.host.activity, 2131690652, builder, " ");
            return builder.append(record.value).toString();
        }
        return type.toString();
    }
}
