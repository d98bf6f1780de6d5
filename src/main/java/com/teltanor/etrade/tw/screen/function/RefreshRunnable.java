package com.teltanor.etrade.tw.screen.function;

public final class RefreshRunnable implements Runnable {
  public final int mode;
  public final TabPage owner;

  /** The paging pull of a PageEventListener, which ReloadRunnable carries out. */
  public final ReloadRunnable reload;

  public RefreshRunnable(TabPage owner, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.reload = null;
  }

  public RefreshRunnable(PageEventListener listener, int mode) {
    this.mode = mode;
    this.owner = null;
    this.reload = new ReloadRunnable(listener, mode);
  }

  @Override
  public final void run() {
    if (reload != null) {
      reload.run();
      return;
    }
    // Both modes reset the handler and then post a task. They differ only in the task code, 13 or
    // 14.
    switch (mode) {
      case 0:
        owner.owner.panel.handler.reset();
        owner.owner.panel.handler.post(
            new RequestTask(13, this));
        break;
      default:
        owner.owner.panel.handler.reset();
        owner.owner.panel.handler.post(
            new RequestTask(14, this));
        break;
    }
  }
}
