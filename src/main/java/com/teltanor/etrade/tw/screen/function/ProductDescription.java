/*
 * Labels one choice in a BondOrderView from a request item and a ResultCode. For PC_BOX, toString
 * gives a string resource with a space separator, then the display name of the AccountProfile
 * found in the settings store under the item's string form. Any other kind shows the kind's own
 * text.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;

import app.codec.AccountProfile;
import app.codec.ResultCode;
import app.records.ClientRequestItem;
import text.StringJoiner;

public final class ProductDescription {
  public final BondOrderView owner;

  public final ClientRequestItem key;

  public final ResultCode kind;

  /** kind under the name the bond order check (app.chart.util.ActionTask) reads: the payment category. */
  public final ResultCode category;

  public ProductDescription(BondOrderView paramBondOrderView, ClientRequestItem paramClientRequestItem, ResultCode paramResultCode) {
    this.owner = paramBondOrderView;
    this.key = paramClientRequestItem;
    this.kind = paramResultCode;
    this.category = paramResultCode;
  }

  @Override
  public final String toString() {
    if (this.kind == ResultCode.PC_BOX) {
      // A PC_BOX entry requires a stored AccountProfile for this key; a missing record fails when
      // displayName is read.
      AccountProfile accountProfile = (AccountProfile)AppState.getInstance().settingsStore.records.get(this.key.toString());
      StringBuilder stringBuilder = new StringBuilder();
      StringJoiner.appendResource(this.owner.host.activity, 2131690652, stringBuilder, " ");
      stringBuilder.append(accountProfile.displayName);
      return stringBuilder.toString();
    } 
    return this.kind.toString();
  }
}
