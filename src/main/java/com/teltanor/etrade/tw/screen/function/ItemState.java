package com.teltanor.etrade.tw.screen.function;

import app.codec.RouteFilter;

/**
 * Wraps a RouteFilter with UI state. text starts as the filter's label and both flags start false.
 */
public final class ItemState
{
  public boolean changed = false;
  public final RouteFilter item;
  public boolean selected = false;
  public String text;
  
  public ItemState(RouteFilter paramRouteFilter)
  {
    this.item = paramRouteFilter;
    this.text = paramRouteFilter.label;
  }
}
