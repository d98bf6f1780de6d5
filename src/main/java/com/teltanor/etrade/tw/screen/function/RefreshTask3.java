package com.teltanor.etrade.tw.screen.function;

import app.screen.ActionCode;
import app.pages.BasePage;

/**
 * Routes an event through the handler's owner. A BasePage owner dispatches it directly, a
 * BaseScreen owner offers it to other screens first, and any other owner is ignored.
 */
public final class RefreshTask3 implements Runnable {

   public final BaseScreen handler;
   public final BaseScreen source;
   public final ActionCode event;
   public final Object payload;
   public final boolean flag;

   public RefreshTask3(BaseScreen handler, BaseScreen source, ActionCode event, Object payload, boolean flag) {
      this.handler = handler;
      this.source = source;
      this.event = event;
      this.payload = payload;
      this.flag = flag;
   }

   @Override
   public final void run() {
      Object owner = this.handler.owner;
      if(owner instanceof BasePage) {
         ((BasePage)owner).handler.dispatch(this.source, this.event, this.payload, this.flag);
      } else {
         if(owner instanceof BaseScreen) {
            // dispatchToOthers below always runs, even when flag is false, because & does not
            // short-circuit.
            BaseScreen screen = (BaseScreen)owner;
            // forward to the owner only when no other screen has taken the event
            screen.navigate(screen, this.event, this.payload, !screen.dispatchToOthers(this.source, this.event, this.payload) & this.flag);
         }

      }
   }
}
