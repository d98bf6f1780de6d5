/*
 * Sets the order section's check box of a FundOrderPanel when a dialog button is clicked. The
 * index fixed at construction decides whether the box ends up checked or unchecked.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

public final class DialogCheckListener
  implements DialogInterface.OnClickListener
{
  public final int which;
  public final FundOrderPanel owner;
  
  public DialogCheckListener(FundOrderPanel owner, int which)
  {
    this.which = which;
    this.owner = owner;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int button)
  {
    // The clicked button is ignored: which 0 checks the box, and any other value unchecks it.
    switch (this.which)
    {
    case 0: 
      this.owner.orderSection.checkBox.setChecked(true);
      return;
    default: 
      this.owner.orderSection.checkBox.setChecked(false);
      return;
    }
  }
}
