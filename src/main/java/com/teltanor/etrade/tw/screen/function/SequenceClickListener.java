/*
 * Chains selection dialogs: each click either opens the dialog for the next index through
 * FilterSpinnerPage.showSelectItemDialog or, at the last index, runs the final callback. For
 * example, with three items the dialogs go 0, then 1, then 2, and a click on the dialog at index 2
 * runs the callback. The position clicked does not affect which path is taken.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class SequenceClickListener implements DialogInterface.OnClickListener {
  public final FilterSpinnerPage owner;

  public final int index;

  public final ArrayList items;

  public final DispatchRunnable callback;

  public SequenceClickListener(int paramInt, DispatchRunnable paramDispatchRunnable, FilterSpinnerPage paramFilterSpinnerPage, ArrayList paramArrayList) {
    this.owner = paramFilterSpinnerPage;
    this.index = paramInt;
    this.items = paramArrayList;
    this.callback = paramDispatchRunnable;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    ArrayList arrayList = this.items;
    int i = arrayList.size() - 1;
    DispatchRunnable dispatchRunnable = this.callback;
    int j = this.index;
    // The comparison uses greater-or-equal against size minus one. An empty list gives -1, so
    // index 0 runs the callback at once instead of opening another dialog.
    if (j >= i) {
      dispatchRunnable.run();
    } else {
      FilterSpinnerPage filterSpinnerPage = this.owner;
      j++;
      FilterSpinnerPage.showSelectItemDialog(j, dispatchRunnable, filterSpinnerPage, arrayList);
    }
  }
}
