package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import event.CancelListener2;
import app.chart.util.ActionClickListener;

public final class PasswordChangeClickListener implements View.OnClickListener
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
      // Mode 0 accepts 6 or more characters. Only when the check passes is a confirmation dialog
      // shown.
      if ((str1.equals("")) || (str2.equals("")) || (str3.equals("")) || (!str2.equals(str3)) || (str2.length() < 6)) {
        InputFormPage.showMessage(localObject3, localObject3.host.activity.getString(2131691993));
      } else {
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
      break;
    }
  }
}
