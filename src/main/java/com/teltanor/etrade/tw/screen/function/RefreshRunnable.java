/*
 * On run, resets the handler of the owner's loader and posts a new RequestTask carrying this
 * runnable, with kind 13 in mode 0 and 14 in any other mode.
 */
package com.teltanor.etrade.tw.screen.function;

public final class RefreshRunnable implements Runnable {
  public final int mode;
  public final PageEventListener owner;
  /** The listener that posted this pull (= owner; DelayedAction pages listener.owner's pagination). */
  public final PageEventListener listener;

  public RefreshRunnable(PageEventListener owner, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.listener = owner;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        // In both branches reset comes before post, so the post always follows the reset.
        owner.owner.loader.handler.reset();
        owner.owner.loader.handler.post(
            new RequestTask(13, this));
        break;
      default:
        owner.owner.loader.handler.reset();
        owner.owner.loader.handler.post(
            new RequestTask(14, this));
        break;
    }
  }
}
