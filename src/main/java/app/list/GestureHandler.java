package app.list;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import app.autocomplete.Dialog2;
import app.chart.render.Refreshable;
import app.ui.UiHandler;
import com.teltanor.component.chart.KGIChart;

/**
 * kind picks the target and gestures: 1 a KGIChart double tap, 2 a Dialog2 fling and scroll, 0 an
 * OrderGroupItem fling.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener
{
  public final int kind;
  public final Object target;

  public GestureHandler(int paramInt, Object paramObject)
  {
    this.kind = paramInt;
    this.target = paramObject;
  }

  @Override
  public boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    switch (this.kind)
    {
    default:
      return super.onDoubleTap(paramMotionEvent);
    case 1:
    }
    KGIChart localKGIChart = (KGIChart)this.target;
    // The listener fires only when down and up lie within 20 dp of each other on both axes; false
    // is returned either way.
    if ((Math.abs(localKGIChart.downX - localKGIChart.touchX) < localKGIChart.dpToPx(20)) && (Math.abs(localKGIChart.downY - localKGIChart.touchY) < localKGIChart.dpToPx(20)))
    {
      Refreshable localRefreshable = localKGIChart.onDoubleClickListener;
      if (localRefreshable != null)
        localRefreshable.refresh();
    }
    return false;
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
    case 0:
    }
    OrderGroupItem localOrderGroupItem = (OrderGroupItem)this.target;
    // expanded is set when lastY is above prevY; the fling velocities are not used.
    float f = localOrderGroupItem.prevY;
    if (localOrderGroupItem.lastY < f)
      localOrderGroupItem.expanded = true;
    else
      localOrderGroupItem.expanded = false;
    return true;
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
