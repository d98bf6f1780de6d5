package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.codec.AccountProfile;
import app.codec.ResultCode;

/**
 * One settlement choice of the condition order form (ConditionFormHolder's spinnerFourth, built by
 * ItemSelectionListener 0): the account's box code and the settlement line the proceeds go to,
 * or none (resultCode null: they stay in the trust account). ActionClickListener9 sends the
 * line's code and name with the order.
 */
public final class ContractItem {
    public final ConditionFormHolder owner;
    public final String code;
    public final ResultCode resultCode;

    public ContractItem(ConditionFormHolder owner, String code, ResultCode resultCode) {
        this.owner = owner;
        this.code = code;
        this.resultCode = resultCode;
    }

    @Override
    public final String toString() {
        // As AccountLabel: no line is the "no" choice; the account's own box (ALL) shows the
        // box's account number, any other line its label and number.
        if (resultCode == null) {
            return "否 – 贖回款留存於信託帳戶內";
        } else if (resultCode == ResultCode.ALL) {
            AccountProfile box = owner.selectedCode == null ? null
                    : (AccountProfile) AppState.getInstance().settingsStore.map.get(owner.selectedCode.toString());
            String number = box != null ? box.accountNo : code;
            return "是 – " + owner.host.activity.getString(2131690652) + " " + number;
        } else {
            return "是 – " + resultCode.label + " " + resultCode.value;
        }
    }
}
