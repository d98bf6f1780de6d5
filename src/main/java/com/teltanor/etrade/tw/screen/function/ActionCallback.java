package com.teltanor.etrade.tw.screen.function;

import data.ResultListener;
import response.ResponseData;
import runner.TaskRunner;

public final class ActionCallback implements ResultListener {
   public final int kind;
   public final TradeInfoPanel2 owner;

   private void noOpRequest() {
   }

   private void noOpIdle() {
   }

   /**
    * The constructor takes (owner, kind), the reverse of CallbackDispatcher2's (kind, target).
    */
   public ActionCallback(TradeInfoPanel2 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onRequest(ResponseData response) {
      // Kind 0 runs LoadTask with 26, and every other kind runs it with 28.
      switch (this.kind) {
         case 0:
            TaskRunner.execute(new LoadTask(this, response, 26));
            return;
         default:
            TaskRunner.execute(new LoadTask(this, response, 28));
      }
   }

   @Override
   public final void onIdle() {
      switch (this.kind) {
         default:
            break;
      }
   }
}
