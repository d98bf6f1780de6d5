/*
 * Receives replies for a TradeInfoPanel2 and hands each one, with this callback, to a LoadTask run
 * through TaskRunner. Kind 0 passes handler selector 26 and every other kind passes 28. Errors
 * have no effect, because the switch in onError has only an empty default.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.TaskRunner;
import app.codec.ResponseListener;

public final class ActionCallback implements ResponseListener {
   public final int kind;
   public final TradeInfoPanel2 owner;

   private void noOpRequest() {
   }

   private void noOpIdle() {
   }

   public ActionCallback(TradeInfoPanel2 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onReply(Packet response) {
      switch (this.kind) {
         case 0:
            TaskRunner.execute(new LoadTask(this, response, 26));
            return;
         default:
            TaskRunner.execute(new LoadTask(this, response, 28));
      }
   }

   @Override
   public final void onError() {
      switch (this.kind) {
         default:
            break;
      }
   }
}
