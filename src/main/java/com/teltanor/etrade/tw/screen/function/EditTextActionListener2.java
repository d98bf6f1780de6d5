/*
 * Handles clicks for a DividendScreen field. Kinds 0 and 1 both open the screen's date picker for
 * the bound input. Any other kind opens a non-cancelable DialogBuilder2 in selection mode 1, which
 * reports to a DispatchListener of kind 23 built on this listener.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;

public final class EditTextActionListener2 implements View.OnClickListener {
   public final int kind;
   public final DividendScreen owner;
   public final EditText input;

   public EditTextActionListener2(DividendScreen owner, EditText input, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.input = input;
   }

   @Override
   public final void onClick(View v) {
      switch (this.kind) {
         case 0:
            DividendScreen.showDatePicker(this.owner, this.input);
            break;
         case 1:
            DividendScreen.showDatePicker(this.owner, this.input);
            break;
         default:
            DialogBuilder2 dialog = new DialogBuilder2(this.owner);
            dialog.selectionMode = 1;
            dialog.cancelable = false;
            dialog.listener = new DispatchListener(23, this);
            dialog.show();
      }
   }
}
