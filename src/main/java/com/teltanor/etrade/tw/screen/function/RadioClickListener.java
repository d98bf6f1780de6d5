/*
 * Mode 0 passes the clicked row to SectorAnalysisPage2.handleRowClick. Other modes make the
 * clicked radio the only checked one of the three, drop the page's selection, cache and sector
 * list, and request a fresh list from bookmarkLoader with a one-byte sort key and TableCellAdapter
 * kind 1 as the callback.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.RadioButton;

/**
 * Click handler for SectorAnalysisPage2. Mode 0 handles a row click, and any other mode acts as a
 * sort radio.
 */
public final class RadioClickListener
  implements View.OnClickListener
{
  public final int mode;
  public final SectorAnalysisPage2 owner;
  
  public RadioClickListener(SectorAnalysisPage2 paramQuoteTableScreen, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramQuoteTableScreen;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SectorAnalysisPage2 localQuoteTableScreen = this.owner;
    switch (this.mode)
    {
    case 0: 
      SectorAnalysisPage2.handleRowClick(localQuoteTableScreen, paramView);
      return;
    default: 
      localQuoteTableScreen.sortRadio.setChecked(false);
      localQuoteTableScreen.nameRadio.setChecked(false);
      localQuoteTableScreen.changeRadio.setChecked(false);
      ((RadioButton)paramView).setChecked(true);
      localQuoteTableScreen.selectedItem = null;
      localQuoteTableScreen.tempItem = null;
      localQuoteTableScreen.cache.clear();
      localQuoteTableScreen.sectors = null;
      // sort key: 1 = name, 2 = change, 0 = default
      byte[] arrayOfByte = { localQuoteTableScreen.nameRadio.isChecked() ? (byte)1 : localQuoteTableScreen.changeRadio.isChecked() ? (byte)2 : (byte)0 };
      TableCellAdapter localQuoteTableCallback = new TableCellAdapter(localQuoteTableScreen, 1);
      localQuoteTableScreen.bookmarkLoader.send(arrayOfByte, localQuoteTableCallback);
      return;
    }
  }
}
