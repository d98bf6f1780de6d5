/*
 * Opens the date picker of ListPanelScreen for the bound EditText on click. Kind 0 and every other
 * kind make the identical call, so the kind does not change the outcome.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

public final class EditTextClickListener6 implements View.OnClickListener {
   public final int kind;
   public final ListPanelScreen owner;
   public final EditText input;

   public EditTextClickListener6(ListPanelScreen owner, EditText input, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.input = input;
   }

   @Override
   public final void onClick(View v) {
      switch (this.kind) {
         case 0:
            ListPanelScreen.showDatePicker(this.owner, this.input);
            break;
         default:
            ListPanelScreen.showDatePicker(this.owner, this.input);
      }
   }
}
