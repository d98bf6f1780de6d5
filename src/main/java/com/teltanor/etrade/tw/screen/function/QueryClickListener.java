/*
 * Click handler for a FilterSpinnerPage. Mode 0 starts a query: it opens a progress dialog, builds
 * a Query from the sub-type spinner, and lets the inner page and then host2 each fill it in after
 * checking getTitle. Any other mode reattaches both pages, clears the selection and refresh flags
 * and disables the search button.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import java.util.ArrayList;

import app.codec.Query;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.records.ViewEvent;
import text.StringJoiner;

public final class QueryClickListener
  implements View.OnClickListener
{
  public final int mode;
  public final FilterSpinnerPage owner;
  /** The same page as owner: the reply tasks read it under this name. */
  public final FilterSpinnerPage screen;
  
  public QueryClickListener(FilterSpinnerPage paramHeaderBlock, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramHeaderBlock;
    this.screen = paramHeaderBlock;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    FilterSpinnerPage localExchangeBlock = this.owner;
    switch (this.mode)
    {
    case 0: 
    {
      Dialog localDialog = localExchangeBlock.progressDialog;
      // only start a query when no progress dialog is showing
      if ((localDialog == null) || (!localDialog.isShowing()))
      {
        // The dialog is stored on the page so that a click while it is still showing is ignored,
        // and so the error paths can dismiss it.
        ProgressDialog localProgressDialog = new ProgressDialog(localExchangeBlock.host.activity);
        StringJoiner.setupDialog(localProgressDialog, true, false);
        localExchangeBlock.progressDialog = localProgressDialog;
        Query localQuery = new Query();
        localQuery.subType = ((ViewEvent)localExchangeBlock.subTypeSpinner.getSelectedItem());
        boolean bool = AppConfig.debugMode;
        localQuery.version = "26";
        String str = localExchangeBlock.innerPage.getTitle();
        // A non-null title acts as a message that stops the query: the progress dialog is
        // dismissed, the text is shown as an alert, and host2 is not consulted.
        if (str == null)
        {
          localExchangeBlock.innerPage.onItemPicked(localQuery);
          // host2 must be an ItemSource, or the cast throws ClassCastException.
          ItemSource localSearchItemList = (ItemSource)localExchangeBlock.host2;
          String str2 = localSearchItemList.getTitle();
          if (str2 == null)
          {
            localSearchItemList.onItemPicked(localQuery);
            DispatchRunnable localDispatchRunnable = new DispatchRunnable(this, localQuery, 21);
            // host2's items are appended to the list returned by innerPage.getItems(). When the
            // combined list is empty the query is dispatched at once; otherwise a selection dialog
            // is shown and dispatch goes through it.
            ArrayList localList = localExchangeBlock.innerPage.getItems();
            localList.addAll(localSearchItemList.getItems());
            if (localList.isEmpty()) {
              localDispatchRunnable.run();
            } else {
              FilterSpinnerPage.showSelectItemDialog(0, localDispatchRunnable, localExchangeBlock, localList);
            }
          }
          else
          {
            FilterSpinnerPage.dismissProgress(localExchangeBlock);
            AppUtils.showAlert(localExchangeBlock.host.activity, null, str2, null);
          }
        }
        else
        {
          FilterSpinnerPage.dismissProgress(localExchangeBlock);
          AppUtils.showAlert(localExchangeBlock.host.activity, null, str, null);
        }
      }
      return;
    }
    default: 
      // Each page is null-checked before onAttach.
      if (localExchangeBlock.innerPage != null) {
        localExchangeBlock.innerPage.onAttach();
      }
      if (localExchangeBlock.host2 != null) {
        localExchangeBlock.host2.onAttach();
      }
      localExchangeBlock.selectionChanged = false;
      localExchangeBlock.refreshing = false;
      localExchangeBlock.searchButton.setEnabled(false);
      return;
    }
  }
}
