/*
 * Builds the text that says where redemption money goes. With no ResultCode the money stays in the
 * trust account. The DEFAULT_ACCOUNT marker looks up the settlement account in the settings store
 * by keyInfo's string. Any other code shows its bank name and account number.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.ClientRequestItem;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import com.teltanor.etrade.tw.R;
import app.chart.util.AppState;

public final class SettlementStatus {
    public final TradeOrderScreen context;
    public final ClientRequestItem keyInfo;
    public final ResultCode tradeInfo;

    public SettlementStatus(TradeOrderScreen screen, ClientRequestItem account, ResultCode trade) {
        this.context = screen;
        this.keyInfo = account;
        this.tradeInfo = trade;
    }

    @Override
    public final String toString() {
        ResultCode trade = tradeInfo;
        if (trade == null) {
            return "否 – 贖回款留存於信託帳戶內";
        }
        // An identity comparison, so only the shared DEFAULT_ACCOUNT instance takes this branch.
        if (trade == ResultCode.DEFAULT_ACCOUNT) {
            AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.records.get(keyInfo.toString());
            return "是 – " + context.host.activity.getString(R.string.flow_amount) + " " + record.settlementAccount;
        }
        String msg = "是 – ";
        msg += trade.bankName;
        msg += " ";
        msg += trade.accountNumber;
        return msg;
    }

}
