/*
 * Handles a click on a dialog built for one FundDetail, with the behaviour chosen by mode. Mode 0
 * sends a lookup keyed by the fund's code and name through the owner's firstRequest, and
 * CallbackDispatcher2 in mode 1 handles the reply. Any other mode copies the fund's fields into a
 * FundOrderEntry of type "04" and shows the owner's progress indicator. It then sends that entry
 * through a new RecordCodec2, and ItemBuilder in mode 8 receives the result together with that
 * same parser.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;

import app.chart.util.AppConfig;
import app.chart.util.AppState;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.FundDetail;
import app.codec.AccountProfile;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.OrderEntry;
import app.codec.FundOrderEntry;

public final class ButtonClickHandler2 implements View.OnClickListener {
  public final int mode;

  public final OrderScreen owner;

  public final FundDetail item;

  public final AlertDialog dialog;

  public ButtonClickHandler2(OrderScreen paramOrderScreen, FundDetail paramFundDetail, AlertDialog paramAlertDialog, int paramInt) {
    this.mode = paramInt;
    this.owner = paramOrderScreen;
    this.item = paramFundDetail;
    this.dialog = paramAlertDialog;
  }

  @Override
  public final void onClick(View paramView) {
    OrderScreen orderScreen = this.owner;
    FundDetail fundDetail = this.item;
    switch (this.mode) {
      case 0: {
        // The request key carries only the fund's code and name; no other FundDetail field goes
        // into this lookup.
        OrderKey orderKey = new OrderKey(fundDetail.code, fundDetail.name);
        orderScreen.firstRequest.send(PacketCodec.packTitledEntry(orderKey), new CallbackDispatcher2(1, this));
        return;
      }
      default: {
        FundOrderEntry orderEntry = new FundOrderEntry();
        orderEntry.quantity = fundDetail.quantity;
        orderEntry.key = fundDetail.key;
        // The branch does not come from the FundDetail; it comes from the AccountProfile stored in
        // the settings store under the key's string form. Such a record must exist, because the
        // lookup result is dereferenced without a null check.
        orderEntry.branch = ((AccountProfile)AppState.getInstance().settingsStore.records.get(orderEntry.key.toString())).branch;
        orderEntry.account = fundDetail.account;
        orderEntry.date = fundDetail.date;
        orderEntry.time = fundDetail.time;
        orderEntry.name = fundDetail.name;
        orderEntry.limit = fundDetail.limit;
        orderEntry.type = "04";
        orderEntry.remark = fundDetail.remark;
        boolean bool = AppConfig.debugEnabled;
        // Progress is shown before sending; ItemBuilder mode 8 receives the reply with the parser.
        OrderScreen.showProgress(orderScreen);
        // A fresh parser is built for each click from the owner's activity and page id, so replies
        // from earlier clicks don't share parser state with this one.
        RecordCodec2 stockInfoParser = new RecordCodec2(orderScreen.context.activity, orderScreen.context.pageId, 21);
        stockInfoParser.send(RecordCodec2.encodeEntry(orderEntry), new ItemBuilder(this, stockInfoParser, 8));
        return;
      }
    } 
  }
}
