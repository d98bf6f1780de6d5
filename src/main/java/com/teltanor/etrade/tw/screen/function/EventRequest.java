/*
 * Pairs a screen with an action code and a consumed flag, which starts false so a handler can mark
 * the request as taken.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.Screen;
import app.screen.ActionCode;

public final class EventRequest {
  public final Screen request;
  public final ActionCode eventType;
  public boolean consumed;

  public EventRequest(Screen request, ActionCode evtRequest) {
    this.request = request;
    this.eventType = evtRequest;
    consumed = false;
  }
}
