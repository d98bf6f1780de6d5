/*
 * Receives a CopyItem and runs a RecordTask with it on the UI thread, through the activity of the
 * dialog callback owner's host. Action 0 uses step 1 and any other action step 2. runOnUiThread
 * runs the task at once when called on the UI thread.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.ValueCallback;
import model.CopyItem;

public final class UiThreadCallback implements ValueCallback {
   public final int action;
   public final DialogCallback dialogCallback;

   public UiThreadCallback(DialogCallback dialogCallback, int action) {
      this.action = action;
      this.dialogCallback = dialogCallback;
   }

   @Override
   public final void accept(Object value) {
      switch(this.action) {
      case 0:
         CopyItem item = (CopyItem)value;
         this.dialogCallback.owner.host.activity.runOnUiThread(new RecordTask(this, item, 1));
         return;
      default:
         CopyItem other = (CopyItem)value;
         this.dialogCallback.owner.host.activity.runOnUiThread(new RecordTask(this, other, 2));
      }
   }
}
