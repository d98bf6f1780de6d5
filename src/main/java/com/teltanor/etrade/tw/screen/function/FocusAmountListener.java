/*
 * Pushes the amount typed into one of two price fields into the form state when that field loses
 * focus, but only while the matching checkbox is ticked. Kind 0 reads the limit field and its
 * checkbox, and any other kind reads the stop field and its checkbox. Commas are stripped before
 * parsing, so "1,250.5" is stored as 1250.5, and an empty field is sent as negative infinity
 * instead of being parsed.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

public final class FocusAmountListener
  implements View.OnFocusChangeListener
{
  public final int kind;
  public final LinkTarget screen;
  
  public FocusAmountListener(LinkTarget screen, int kind)
  {
    this.kind = kind;
    this.screen = screen;
  }
  
  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    switch (kind)
    {
    case 0:
      {
        LinkTarget screen = this.screen;
        if (screen.formPanel.limitCheck.isChecked() && !hasFocus)
        {
          String text = screen.formPanel.limitInput.getText().toString().replaceAll(",", "");
          // An empty field becomes negative infinity rather than going through parseDouble, so
          // clearing the field still sends a value to setAmount.
          double amount = !text.isEmpty() ? Double.parseDouble(text) : Double.NEGATIVE_INFINITY;
          screen.formState.setAmount(amount);
        }
        return;
      }
    default:
      {
        LinkTarget screen = this.screen;
        if (screen.formPanel.stopCheck.isChecked() && !hasFocus)
        {
          String text = screen.formPanel.stopInput.getText().toString().replaceAll(",", "");
          double amount = !text.isEmpty() ? Double.parseDouble(text) : Double.NEGATIVE_INFINITY;
          screen.formState.setAmount(amount);
        }
        return;
      }
    }
  }
}
