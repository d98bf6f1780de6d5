/*
 * Click handler for a text field on an OrderListPage. Actions 0 and 1 both pass the page and field
 * to OrderListPage.handleEditTextClick. Any other action opens a type-4 DialogBuilder, whose
 * callback is CallbackDispatcher2 step 14 holding this listener, so the dialog result comes back
 * here.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder;

public final class EditTextClickListener8 implements View.OnClickListener {
   public final int action;
   public final OrderListPage page;
   public final EditText editText;

   public EditTextClickListener8(OrderListPage page, EditText editText, int action) {
      this.action = action;
      this.page = page;
      this.editText = editText;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         OrderListPage.handleEditTextClick(this.page, this.editText);
         return;
      case 1:
         OrderListPage.handleEditTextClick(this.page, this.editText);
         return;
      default:
         DialogBuilder builder = new DialogBuilder(this.page);
         builder.type = 4;
         builder.callback = new CallbackDispatcher2(14, this);
         builder.show();
      }
   }
}
