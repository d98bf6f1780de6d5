/*
 * Routes a network reply for a ConditionResultPage to a ScreenTask2 step chosen by action. Actions
 * 0 and 1 post steps 0 and 2 through ThreadUtil. Any other action hands step 4 to the page host's
 * postToWorker instead. Each task carries this callback and the reply packet.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class ActionCallback2 implements ResponseListener {
   public final int action;
   public final ConditionResultPage page;
   /** page under the name LoadTask's list step reads it by. */
   public final ConditionResultPage owner;

   public ActionCallback2(ConditionResultPage page, int action) {
      this.action = action;
      this.page = page;
      this.owner = page;
   }

   @Override
   public final void onReply(Packet response) {
      switch(this.action) {
      case 0:
         ThreadUtil.post(new ScreenTask2(this, response, 0));
         return;
      case 1:
         ThreadUtil.post(new ScreenTask2(this, response, 2));
         return;
      default:
         this.page.host.postToWorker(new ScreenTask2(this, response, 4));
      }
   }

   @Override
   public final void onError() {
   }
}
