/*
 * Touch listener that consumes every event in modes 0 and 1, so the view's own touch handling is
 * skipped; other modes consume only ACTION_MOVE (action 2).
 */
package app.list;

import android.view.MotionEvent;
import android.view.View;

public final class ModeTouchListener
  implements View.OnTouchListener
{
  public final int mode;

  public ModeTouchListener(int paramInt)
  {
    this.mode = paramInt;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (this.mode)
    {
    default:
      return paramMotionEvent.getAction() == 2;
    case 0:
    case 1:
    }
    return true;
  }
}
