/*
 * Opens the filter panel's date picker for the bound input field on click. Both mode branches make
 * the same call, so the mode value has no effect on behaviour.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

public final class EditTextClickListener7 implements View.OnClickListener {
  public final int mode;
  public final FilterPanel2 owner;
  public final EditText input;

  public EditTextClickListener7(FilterPanel2 owner, EditText input, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.input = input;
  }

  @Override
  public final void onClick(View view) {
    switch (mode) {
      case 0:
        FilterPanel2.showDatePicker(owner, input);
        break;
      default:
        FilterPanel2.showDatePicker(owner, input);
        break;
    }
  }
}
