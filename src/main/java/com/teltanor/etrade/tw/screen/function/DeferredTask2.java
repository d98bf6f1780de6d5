package com.teltanor.etrade.tw.screen.function;

import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.teltanor.etrade.tw.R;

import java.lang.reflect.Field;
import java.util.Calendar;

import app.values.BuildDate;
import common.ValueHolder;
import app.compat.ReflectionCache;
import app.chart.util.AppState;
import dispatch.ClickListener;
import graphics.AnimatingDrawable;
import scroll.FlingRunnable;
import sync.ExceptionHolder;
import sync.SyncLock;
import app.dispatch.FingerprintTask;
import widget.ListViewWrapper;
import widget.OverflowPresenter;
import work.PendingTask;

/**
 * One Runnable for many deferred actions. kind selects the action and fixes the type target must
 * have; a mismatched target fails with ClassCastException.
 */
public final class DeferredTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask2(int targetCode, Object instance) {
        this.kind = targetCode;
        this.target = instance;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ListScreen4.loginReceiver((ListScreen4) target);
                return;
            case 1:
                FingerprintLoginView.tryFingerprintLogin((FingerprintLoginView) target);
                return;
            case 2:
                ((FingerprintTask) ((FingerprintTask) ((ClickListener) ((DispatchListener2) ((ResponseTask3) target).target).target).owner).delegate).run();
                return;
            case 3:
                // countdown on the button label, one tick per second
                ResponseTask3 iota = (ResponseTask3) target;
                // The button tag holds the seconds left and must be an Integer. Starting from 3,
                // the label shows text_ok with (3), then (2), then (1), one second apart. The next
                // run writes (0) but replaces it at once with the plain label and enables the
                // button, so no further run is posted.
                int toastLength = ((Integer) ((Button) ((ActionClickListener8) ((DispatchListener2) iota.target).target).dataHolder).getTag()).intValue();
                ((Button) ((ActionClickListener8) ((DispatchListener2) iota.target).target).dataHolder).setText(((FingerprintLoginView) ((FingerprintTask) ((ActionClickListener8) ((DispatchListener2) iota.target).target).context).loginView).host.activity.getString(R.string.text_ok) + "(" + toastLength + ")");
                int next = toastLength - 1;
                ((Button) ((ActionClickListener8) ((DispatchListener2) iota.target).target).dataHolder).setTag(Integer.valueOf(next));
                if (next < 0) {
                    ((Button) ((ActionClickListener8) ((DispatchListener2) iota.target).target).dataHolder).setText(((FingerprintLoginView) ((FingerprintTask) ((ActionClickListener8) ((DispatchListener2) iota.target).target).context).loginView).host.activity.getString(R.string.text_ok));
                    ((Button) ((ActionClickListener8) ((DispatchListener2) iota.target).target).dataHolder).setEnabled(true);
                    return;
                } else {
                    ((Button) ((ActionClickListener8) ((DispatchListener2) iota.target).target).dataHolder).postDelayed(this, 1000L);
                    return;
                }
            case 4:
                BuildDate buildDate = (BuildDate) ((ValueHolder) target).payload;
                Calendar calendarNow = Calendar.getInstance();
                Calendar buildCal = buildDate.toCalendar();
                // This stores an elapsed duration in milliseconds (now minus the build date), not
                // a timestamp. It is positive when the build date lies in the past.
                AppState.getInstance().lastUpdateTime = calendarNow.getTimeInMillis() - buildCal.getTimeInMillis();
                return;
            case 5:
                ToolbarFunction toolbar = (ToolbarFunction) target;
                View toggleButton = toolbar.toggleButton;

                if (toggleButton != null) {
                    int[] buttonLocation = new int[2];
                    toggleButton.getLocationOnScreen(buttonLocation);
                    int[] scrollLocation = new int[2];
                    toolbar.scrollView.getLocationOnScreen(scrollLocation);

                    // Scrolls horizontally just enough to show the whole toggle button. For
                    // example, a button at x 40 in a view starting at 100 scrolls by -60. A button
                    // spanning 300 to 380 in a view spanning 0 to 320 scrolls by 60.
                    if (buttonLocation[0] < scrollLocation[0]) {
                        toolbar.scrollView.smoothScrollBy(buttonLocation[0] - scrollLocation[0], 0);
                    } else if (buttonLocation[0] + toggleButton.getWidth() > scrollLocation[0] + toolbar.scrollView.getWidth()) {
                        toolbar.scrollView.smoothScrollBy((buttonLocation[0] + toggleButton.getWidth()) - scrollLocation[0] - toolbar.scrollView.getWidth(), 0);
                    }
                }
                return;
            case 6:
                AnimatingDrawable chain = (AnimatingDrawable) target;
                chain.animate(true);
                chain.invalidateSelf();
                return;
            case 7:
                ListViewWrapper calendar = (ListViewWrapper) target;
                calendar.hoverRunnable = null;
                calendar.drawableStateChanged();
                return;
            case 8:
                Toolbar toolbar2 = (Toolbar) target;
                ActionMenuView menuView = toolbar2.mMenuView;

                if (menuView != null) {
                    OverflowPresenter menuPresenter = menuView.mPresenter;
                    if (menuPresenter != null) {
                        menuPresenter.showOverflowMenu();
                    }
                }
                return;
            case 9:
                // nothing to do
                return;
            case 10:
                ((PendingTask) target).execute();
                return;
            case 11:
                SyncLock syncLock = (SyncLock) target;
                // The callback is read while holding the lock. A null callback means nothing is
                // dispatched.
                synchronized (syncLock.lock) {
                    ExceptionHolder exceptionHolder = (ExceptionHolder) ((SyncLock) target).callback;
                    if (exceptionHolder != null) {
                        exceptionHolder.dispatch();
                    }
                }
                return;
            case 12:
                Object holderValue = ((FontLoadCallback) target).value;
                return;
            default:
                FlingRunnable handler = (FlingRunnable) target;
                // Auto-scroll step. It reposts itself on each animation frame until a stop
                // condition below clears animating.
                if (!handler.animating) {
                    return;
                }
                // Restarts the timing from now. stopTime -1 marks that no stop has been requested
                // yet.
                if (handler.needsReset) {
                    handler.needsReset = false;
                    long beginTimestamp = AnimationUtils.currentAnimationTimeMillis();
                    handler.scroller.startTime = beginTimestamp;
                    handler.scroller.stopTime = -1L;
                    handler.scroller.deltaTime = beginTimestamp;
                    handler.scroller.stopValue = 0.5F;
                }
                // Ends once the ramp-down after a requested stop has fully elapsed.
                if (handler.scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > handler.scroller.stopTime + handler.scroller.rampDownDuration) {
                    handler.animating = false;
                    return;
                } else if (!handler.shouldAnimate()) {
                    handler.animating = false;
                    return;
                } else {
                    // Sent only once per start. Action 3 is MotionEvent.ACTION_CANCEL, which ends
                    // the target's current touch gesture before the list scrolls under it.
                    if (handler.needsCancel) {
                        handler.needsCancel = false;
                        long time = SystemClock.uptimeMillis();
                        MotionEvent event = MotionEvent.obtain(time, time, 3, 0.0F, 0.0F, 0);
                        handler.target.onTouchEvent(event);
                        event.recycle();
                    }
                    // A deltaTime of 0 means start was never called, and no delta can be computed
                    // without it.
                    if (handler.scroller.deltaTime == 0L) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    float curveValue = handler.scroller.getValueAt(currentAnimationTimeMillis);
                    float timeDelta = (float) (currentAnimationTimeMillis - handler.scroller.deltaTime);
                    handler.scroller.deltaTime = currentAnimationTimeMillis;
                    // The factor -4v² + 4v is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                    // For example, 16 ms at v = 0.5 with targetVelocity 0.5 gives 8. The cast
                    // truncates toward zero.
                    int scrollDistance = (int) (timeDelta * ((-4.0F * curveValue * curveValue) + (4.0F * curveValue) + 0.0F) * handler.scroller.targetVelocity);
                    int sdkInt = Build.VERSION.SDK_INT;
                    ListViewWrapper list = handler.listView;
                    // API 19 provides scrollListBy. Older versions instead move the first visible
                    // row's top by the negative distance, and do nothing when the list has no
                    // visible child.
                    if (sdkInt >= 19) {
                        list.scrollListBy(scrollDistance);
                    } else {
                        int firstVisiblePosition = list.getFirstVisiblePosition();
                        if (firstVisiblePosition != -1) {
                            View firstChildView = list.getChildAt(0);
                            if (firstChildView != null) {
                                int topOffset = firstChildView.getTop();
                                list.setSelectionFromTop(firstVisiblePosition, topOffset - scrollDistance);
                            }
                        }
                    }
                    Field field = ReflectionCache.cachedField;
                    handler.target.postOnAnimation(this);
                    return;
                }
        }
    }

    /**
     * Always builds a kind 12 task. The int argument is not used.
     */
    public DeferredTask2(FontLoadCallback owner, int unused) {
        kind = 12;
        target = owner;
    }
}
