/*
 * Hides the soft keyboard once the user starts dragging a list. When the scroll state becomes
 * touch-scroll, focus moves to the target view and the input method manager hides the keyboard for
 * that view's window. Flings, idle states and onScroll are ignored.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

public final class ScrollKeyboardDismisser implements AbsListView.OnScrollListener {
  public final BaseScreen owner;
  public final View target;

  public ScrollKeyboardDismisser(BaseScreen owner, View target) {
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onScroll(
      AbsListView view,
      int firstVisibleItem,
      int visibleItemCount,
      int totalItemCount) {
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
      // The target's window token identifies the window whose keyboard is hidden.
      View focusTarget = target;
      focusTarget.requestFocus();
      ((InputMethodManager) owner
          .host
          .activity
          .getSystemService(
              Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(
              focusTarget.getWindowToken(),
              2);
    }
  }
}
