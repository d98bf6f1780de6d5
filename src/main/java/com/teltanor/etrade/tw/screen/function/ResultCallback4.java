/*
 * Reply listener for an OrderScreen and a MultiBinder. For every reply, it posts a ResponseTask5
 * through ThreadUtil, with the step number chosen by action: 0 gives 15, 1 gives 17, and any other
 * value 19. The task receives this callback and the reply packet. Error callbacks do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import app.dispatch.MultiBinder;
import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class ResultCallback4 implements ResponseListener {
   public final int action;
   public final OrderScreen screen;
   public final MultiBinder binder;
   /** The same screen and binder under the names the reply steps (ResponseTask5) read. */
   public final OrderScreen owner;
   public final MultiBinder source;

   public ResultCallback4(OrderScreen screen, MultiBinder binder, int action) {
      this.action = action;
      this.screen = screen;
      this.binder = binder;
      this.owner = screen;
      this.source = binder;
   }

   @Override
   public final void onReply(Packet response) {
      switch(this.action) {
      case 0:
         ThreadUtil.post(new ResponseTask5(this, response, 15));
         return;
      case 1:
         ThreadUtil.post(new ResponseTask5(this, response, 17));
         return;
      default:
         ThreadUtil.post(new ResponseTask5(this, response, 19));
      }
   }

   @Override
   public final void onError() {
   }
}
