/*
 * Forwards callbacks to a TradeOrderScreen2: visibility sets owner.loaded, and a nonzero quantity
 * fills the editable price field. Replies go to the UI thread as UiTask kind 26, and errors close
 * a showing progress dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import app.autocomplete.DataClickListener;
import app.net.message.Packet;
import thread.ThreadUtil;
import app.chart.util.AppUtils;
import app.chart.util.UiTask;
import app.list.VisibilityListener;
import app.codec.ResponseListener;

public final class OrderPanelListener
      implements DataClickListener, ResponseListener, VisibilityListener {
   public final TradeOrderScreen2 owner;

   public OrderPanelListener(TradeOrderScreen2 screen) {
      this.owner = screen;
   }

   @Override
   public void onVisibilityChanged(boolean visible) {
      this.owner.loaded = visible;
   }

   @Override
   public void onQuantityChanged(int quantity, short remarkId) {
      // A quantity of 0 or a disabled price field leaves the text unchanged; the digits come from
      // the best-five view's stock.
      if (quantity != 0 && this.owner.priceEdit.isEnabled()) {
         this.owner.priceEdit.setText(AppUtils.formatPriceWithSuffix(quantity, remarkId, this.owner.bestFiveView.getStock().digits));
      }
   }

   @Override
   public void onReply(Packet response) {
      ThreadUtil.runOnUi(new UiTask(this, response, 26));
   }

   @Override
   public void onError() {
      if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
         this.owner.progressDialog.dismiss();
      }
   }
}
