/*
 * Handles clicks for a FundPortfolioPage: mode 0 keeps the two mode radios exclusive and then
 * calls refreshList, and every other mode calls release.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

public final class ToggleClickListener4 implements View.OnClickListener
{
  public final FundPortfolioPage owner;
  public final int mode;

  public ToggleClickListener4(FundPortfolioPage owner, int mode)
  {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onClick(final View paramView)
  {
    switch(this.mode) {
        default: 
          this.owner.release();
          break ;
        case 0:
          // The two mode radios are mutually exclusive
          if (paramView == this.owner.modeRadioA) this.owner.modeRadioB.setChecked(false);
          else this.owner.modeRadioA.setChecked(false);
          
          // Called after the other radio is unchecked, whichever one was tapped.
          this.owner.refreshList();
          break;
    }
  }
}
