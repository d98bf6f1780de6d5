/*
 * Keeps a page indicator in step with the owner's pager. Only onPageSelected does work: mode 0
 * updates the indicator cached in owner.pagerHolder, and any other mode updates the one in
 * owner.listHolder. Scroll and scroll-state callbacks go to empty private methods, and the
 * DataCallback methods do nothing beyond casting their argument.
 */
package com.teltanor.etrade.tw.screen.function;

import app.list.DataCallback;
import com.teltanor.component.PageIndicator;
import pager.PageChangeCallback;
import model.FundRecord;

import java.util.ArrayList;

public final class PagerIndicatorListener
    implements PageChangeCallback, DataCallback {

  public final int mode;
  public final ListPanelScreen owner;

  public PagerIndicatorListener(ListPanelScreen owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  private final void ignorePageA(int arg) {
  }

  private final void ignorePageB(int arg) {
  }

  private final void ignoreScrollA(int arg0, float arg1) {
  }

  private final void ignoreScrollB(int arg0, float arg1) {
  }

  @Override
  public void addItem(Object obj) {
    // The cast throws ClassCastException if obj is not a StateHolder.
    StateHolder holder = (StateHolder) obj;
  }

  @Override
  public void clear() {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset) {
    switch (mode) {
      case 0:
        ignoreScrollA(position, positionOffset);
        break;
      default:
        ignoreScrollB(position, positionOffset);
        break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    switch (mode) {
      case 0:
        ignorePageA(state);
        break;
      default:
        ignorePageB(state);
        break;
    }
  }

  @Override
  public void onPageSelected(int position) {
    switch (mode) {
      // In mode 0 the indicator comes from pagerHolder.cachedValue, which must hold a
      // PageIndicator or the cast fails.
      case 0:
        ((PageIndicator) owner.pagerHolder.cachedValue).setPagePosition(position);
        break;
      default:
        ((PageIndicator) owner.listHolder.pageIndicator).setPagePosition(position);
        break;
    }
  }

  @Override
  public void refresh() {
  }

  @Override
  public void setItems(ArrayList items) {
  }

  @Override
  public void updateRange(int offset, int count, Object obj) {
    // Reads the holder's FundRecord; any object that is not a StateHolder makes the cast fail.
    FundRecord item = ((StateHolder) obj).value;
    owner.getClass();
  }
}
