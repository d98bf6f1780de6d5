/*
 * Reply listener for an ActionController and an OrderKey that posts one task through ThreadUtil
 * for each reply. Action 0 posts MarketDataTask step 20, action 1 posts MarketDataTask step 24,
 * and any other action posts ResponseTask4 step 0. Each task gets this callback and the reply
 * packet; error callbacks do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class SelectionCallback implements ResponseListener {
   public final int action;
   public final OrderKey key;
   public final ActionController page;
   /** page and key under the names MarketDataTask, ActionTask and ResponseTask4 read them by. */
   public final ActionController screen;
   public final ActionController owner;
   public final OrderKey symbol;

   public SelectionCallback(ActionController page, OrderKey key, int action) {
      this.action = action;
      this.page = page;
      this.key = key;
      this.screen = page;
      this.owner = page;
      this.symbol = key;
   }

   @Override
   public final void onReply(Packet response) {
      switch(this.action) {
      case 0:
         ThreadUtil.post(new MarketDataTask(this, response, 20));
         return;
      case 1:
         ThreadUtil.post(new MarketDataTask(this, response, 24));
         return;
      default:
         ThreadUtil.post(new ResponseTask4(this, response, 0));
      }
   }

   @Override
   public final void onError() {
   }
}
