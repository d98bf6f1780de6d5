package com.teltanor.etrade.tw.screen.function;

import app.codec.WatchlistGroup;

/**
 * Wraps a WatchlistGroup with UI state. text starts as the filter's label and both flags start false.
 */
public final class ItemState
{
  public boolean changed = false;
  public final WatchlistGroup item;
  public boolean selected = false;
  public String text;
  
  public ItemState(WatchlistGroup paramWatchlistGroup)
  {
    this.item = paramWatchlistGroup;
    this.text = paramWatchlistGroup.label;
  }
}
