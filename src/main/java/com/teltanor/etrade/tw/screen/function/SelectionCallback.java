package com.teltanor.etrade.tw.screen.function;

import api.ResultListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import response.ResponseData;
import thread.ThreadUtil;

/**
 * Actions 0 and 1 post MarketDataTask with codes 20 and 24. Any other action posts ResponseTask4
 * with code 0. The key is kept for those tasks.
 */
public final class SelectionCallback implements ResultListener {
   public final int action;
   public final OrderKey key;
   public final MinTickPage page;

   public SelectionCallback(MinTickPage page, OrderKey key, int action) {
      this.action = action;
      this.page = page;
      this.key = key;
   }

   @Override
   public final void onReply(ResponseData response) {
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
   public final void onCancel() {
   }
}
