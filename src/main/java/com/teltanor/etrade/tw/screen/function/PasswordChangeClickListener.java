package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import event.CancelListener2;
import app.chart.util.ActionClickListener;
import app.codec.ResponseListener;
import app.codec.StockInfo;
import app.codec.VariantCodec;
import app.net.message.Packet;
import app.records.TypeIRecord;

public final class PasswordChangeClickListener implements View.OnClickListener, ResponseListener
{
  public final InputFormPage dialog;
  public final int mode;

  public PasswordChangeClickListener(InputFormPage paramInputFormPage, int paramInt)
  {
    this.mode = paramInt;
    this.dialog = paramInputFormPage;
  }
  
  /**
   * The default label is listed first but only handles non-zero modes. Each mode checks a
   * different trio of inputs on the InputFormPage.
   */
  @Override
  public final void onClick(View paramView) {
    String str1;
    String str2;
    String str3;
    InputFormPage localObject3;
    switch (this.mode)
    {
    default: 
      localObject3 = this.dialog;
      str1 = localObject3.limitInput.getText().toString();
      str2 = localObject3.amountInput.getText().toString();
      str3 = localObject3.noteInput.getText().toString();
      // All three fields must be non-empty, the second must equal the third, and the second must
      // be exactly 6 characters. Both outcomes only show a message.
      if ((str1.equals("")) || (str2.equals("")) || (str3.equals("")) || (!str2.equals(str3)) || (str2.length() != 6)) {
        InputFormPage.showMessage(localObject3, localObject3.host.activity.getString(2131691986));
      } else {
        InputFormPage.showMessage(localObject3, localObject3.host.activity.getString(2131691990));
      }
      break;
    case 0: 
      localObject3 = this.dialog;
      str1 = localObject3.priceInput.getText().toString();
      str2 = localObject3.quantityInput.getText().toString();
      str3 = localObject3.remarkInput.getText().toString();
      // Mode 0 accepts 6 or more characters. Only when the check passes is the change sent, as the
      // login's new-password dialog sends it (0x10100007: the ID, the old and the new password);
      // the server's answer decides the message (onReply).
      if ((str1.equals("")) || (str2.equals("")) || (str3.equals("")) || (!str2.equals(str3)) || (str2.length() < 6)) {
        InputFormPage.showMessage(localObject3, localObject3.host.activity.getString(2131691993));
      } else {
        TypeIRecord record = new TypeIRecord(localObject3.symbolInput.getText().toString());
        new VariantCodec(localObject3.host.activity, localObject3.host.pageId, 0).send(VariantCodec.encodeSummary(record, record.value, str1, str2), this);
      }
      break;
    }
  }

  /** The change's reply, read as the login's new-password dialog reads it (ResponseTask3 9). */
  @Override
  public final void onReply(final Packet packet) {
    this.dialog.host.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showResult(VariantCodec.decodeEntriesA(packet.body).entries);
      }
    });
  }

  @Override
  public final void onError() {
  }

  /**
   * Code "0000" shows that the password changed, and its button leads to the login (ActionClickListener 2);
   * any other code shows the server's message.
   */
  public final void showResult(ArrayList entries) {
    InputFormPage localObject3 = this.dialog;
    StockInfo entry = entries.isEmpty() ? null : (StockInfo) entries.get(0);
    if (entry == null || !entry.exchange.equals("0000")) {
      InputFormPage.showMessage(localObject3, entry == null ? "Count = 0" : entry.name);
      return;
    }
    Context localContext = localObject3.host.activity;
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(localContext);
    localBuilder.setMessage(2131691997);
    localBuilder.setPositiveButton(2131691852, new ActionClickListener(2, this));
    localBuilder.setOnCancelListener(new CancelListener2(11, this));

    Dialog localDialog = localBuilder.create();
    // The dialog closes only through its button or a cancel (back), which goes to
    // CancelListener2 code 11.
    localDialog.setCanceledOnTouchOutside(false);
    localDialog.show();
  }
}
