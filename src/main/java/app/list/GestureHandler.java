/*
 * Passes double taps and flings to one target whose type depends on kind; other kinds get the
 * default listener behaviour. A double tap fires the chart's callback only when the touch stayed
 * nearly still, and a fling sets a panel's expanded flag.
 */
package app.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.chart.render.Refreshable;
import com.teltanor.component.chart.KGIChart;

/**
 * kind picks the target and gestures: 1 a KGIChart double tap, 0 a SlidingPanel fling (the library
 * kind 2 R8 merged here is in GestureHandlerLibraryParts, out of the build).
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
    // This counts only when both the x and y distances between the down point and the current
    // touch point are under dpToPx(20).
    if ((Math.abs(localKGIChart.downX - localKGIChart.touchX) < localKGIChart.dpToPx(20)) && (Math.abs(localKGIChart.downY - localKGIChart.touchY) < localKGIChart.dpToPx(20)))
    {
      Refreshable localRefreshable = localKGIChart.onDoubleClickListener;
      if (localRefreshable != null)
        localRefreshable.refresh();
    }
    // False is returned even after a refresh, so the event is never reported as handled.
    return false;
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    switch (this.kind)
    {
    default:
      return super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
    case 0:
    }
    SlidingPanel localOrderGroupItem = (SlidingPanel)this.target;
    float f = localOrderGroupItem.prevY;
    // The direction comes from the panel's stored prevY and lastY, not from the fling velocities:
    // prevY 300 and lastY 120 set expanded to true.
    if (localOrderGroupItem.lastY < f)
      localOrderGroupItem.expanded = true;
    else
      localOrderGroupItem.expanded = false;
    return true;
  }
}
