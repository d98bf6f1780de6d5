package app.list;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import app.autocomplete.Dialog2;
import app.ui.UiHandler;

/**
 * Library code that R8 merged into GestureHandler as its kind 2, moved here unchanged: a wheel
 * scroller's gesture listener (a fling restarts the scroller from 0 and posts the scroll message to
 * its animation handler; scrolls are consumed). No app code builds GestureHandler with kind 2 and
 * no layout holds a wheel view. This file stays out of the build: the scroller and its handler are
 * in no served artifact.
 */
final class GestureHandlerLibraryParts extends GestureDetector.SimpleOnGestureListener
{
  public final int kind;
  public final Object target;

  GestureHandlerLibraryParts(int paramInt, Object paramObject)
  {
    this.kind = paramInt;
    this.target = paramObject;
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    switch (this.kind)
    {
    default:
      return super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
    case 2:
      Dialog2 localDialog2 = (Dialog2)this.target;
      // The fling starts from 0, so lastScrollY is reset to 0 to measure the next deltas from the
      // same origin.
      localDialog2.lastScrollY = 0;
      Scroller localScroller = (Scroller)localDialog2.scroller;
      // Velocity is negated so content moves with the finger; the bounds leave the fling
      // effectively unlimited.
      int i = (int)-paramFloat2;
      localScroller.fling(0, 0, 0, i, 0, 0, -2147483647, 2147483647);
      Handler localHandler = (UiHandler)localDialog2.handler;
      // Clearing messages 0 and 1 first leaves a single pending message 0.
      localHandler.removeMessages(0);
      localHandler.removeMessages(1);
      ((UiHandler)localDialog2.handler).sendEmptyMessage(0);
      return true;
    }
  }

  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    switch (this.kind)
    {
    default:
      return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
    case 2:
    }
    // Kind 2 consumes scrolls without moving anything.
    return true;
  }
}
