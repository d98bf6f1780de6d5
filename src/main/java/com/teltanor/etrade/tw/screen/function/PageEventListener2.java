/*
 * Routes callbacks back to the host behind an AccountSpinnerCallback. accept posts a CopyItem
 * result to the activity's UI thread through ResponseTask4, and onSelected passes the chosen
 * PagedList to setCondition.
 */
package com.teltanor.etrade.tw.screen.function;

import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;

/**
 * Kind 0 posts the copy result to the UI thread as ResponseTask4 12; any other kind uses 13.
 */
public final class PageEventListener2 implements ValueCallback, QuoteListener {
   public final int kind;
   public final AccountSpinnerCallback owner;

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0: {
         CopyItem item = (CopyItem)value;
         // The value is cast to CopyItem in both branches, so any other type throws
         // ClassCastException before anything is posted.
         this.owner.host.host.activity.runOnUiThread(new ResponseTask4(this, item, 12));
         return;
      }
      default: {
         CopyItem item = (CopyItem)value;
         this.owner.host.host.activity.runOnUiThread(new ResponseTask4(this, item, 13));
         return;
      }
      }
   }

   @Override
   public final void onSelected(PagedList quoteList) {
      this.owner.host.setCondition(quoteList);
   }

   public PageEventListener2(AccountSpinnerCallback owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
