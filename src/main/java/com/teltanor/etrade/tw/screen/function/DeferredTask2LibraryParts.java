/*
 * Runs one of six actions on target, chosen by kind, and casts target to the type that branch
 * expects. Kind 6 advances an animating drawable and redraws it. Kind 7 clears a list's pending
 * hover runnable and refreshes its drawable state. Kind 8 opens a toolbar's overflow menu. Kind 10
 * executes a pending task, and kind 11 dispatches a held callback under a lock. Any other kind
 * takes one auto-scroll step of a list and reposts itself each animation frame until the scroller
 * stops.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

import app.compat.ReflectionCache;
import graphics.AnimatingDrawable;
import scroll.FlingRunnable;
import sync.ExceptionHolder;
import sync.SyncLock;
import widget.ListViewWrapper;
import widget.OverflowPresenter;
import work.PendingTask;

/**
 * Library code that R8 merged into DeferredTask2 as its kinds 6, 7, 8, 10, 11 and its default
 * branch, moved here unchanged: an animated drawable's frame (6), a drop-down list's hover reset
 * (7), Toolbar's posted overflow-menu show (8), a queued work item (10), a locked callback
 * dispatch (11) and ListViewAutoScrollHelper's scroll step (default). No app code builds
 * DeferredTask2 with these kinds; the linked libraries run their own copies. This file stays out
 * of the build: its types are the libraries' private internals.
 */
final class DeferredTask2LibraryParts implements Runnable {
    /**
     * Selects the branch in run; target must be of the type that branch casts to, or run throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    DeferredTask2LibraryParts(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                AnimatingDrawable chain = (AnimatingDrawable) target;
                chain.animate(true);
                chain.invalidateSelf();
                return;
            case 7:
                ListViewWrapper calendar = (ListViewWrapper) target;
                // The pending hover reference is dropped before the state refresh, so the list no
                // longer holds it while its drawables update.
                calendar.hoverRunnable = null;
                calendar.drawableStateChanged();
                return;
            case 8:
                Toolbar toolbar2 = (Toolbar) target;
                ActionMenuView menuView = toolbar2.mMenuView;

                // Either the menu view or its presenter may be absent; then no menu is shown.
                if (menuView != null) {
                    OverflowPresenter menuPresenter = menuView.mPresenter;
                    if (menuPresenter != null) {
                        menuPresenter.showOverflowMenu();
                    }
                }
                return;
            case 10:
                ((PendingTask) target).execute();
                return;
            case 11:
                SyncLock syncLock = (SyncLock) target;
                // The callback is read and dispatched while holding syncLock.lock, so both happen
                // under the lock other code synchronizes on; a null callback dispatches nothing.
                synchronized (syncLock.lock) {
                    ExceptionHolder exceptionHolder = (ExceptionHolder) ((SyncLock) target).callback;
                    if (exceptionHolder != null) {
                        exceptionHolder.dispatch();
                    }
                }
                return;
            default:
                FlingRunnable handler = (FlingRunnable) target;
                // A step that finds animating cleared returns without reposting, which ends the
                // frame loop.
                if (!handler.animating) {
                    return;
                }
                // On the first step after a start request the clock resets: the start time and
                // last-step time become now, and stopTime -1 means no stop has been requested.
                if (handler.needsReset) {
                    handler.needsReset = false;
                    long beginTimestamp = AnimationUtils.currentAnimationTimeMillis();
                    handler.scroller.startTime = beginTimestamp;
                    handler.scroller.stopTime = -1L;
                    handler.scroller.deltaTime = beginTimestamp;
                    handler.scroller.stopValue = 0.5F;
                }
                // The scroll stops once a stop time is set and its ramp-down duration has passed,
                // or once shouldAnimate refuses; both clear animating and skip the repost.
                if (handler.scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > handler.scroller.stopTime + handler.scroller.rampDownDuration) {
                    handler.animating = false;
                    return;
                } else if (!handler.shouldAnimate()) {
                    handler.animating = false;
                    return;
                } else {
                    // A single ACTION_CANCEL event (action 3) goes to the target view, so it ends
                    // its current touch handling before the list moves.
                    if (handler.needsCancel) {
                        handler.needsCancel = false;
                        long time = SystemClock.uptimeMillis();
                        MotionEvent event = MotionEvent.obtain(time, time, 3, 0.0F, 0.0F, 0);
                        handler.target.onTouchEvent(event);
                        event.recycle();
                    }
                    // A zero deltaTime means no start time was ever recorded, so no elapsed time
                    // can be measured.
                    if (handler.scroller.deltaTime == 0L) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    float curveValue = handler.scroller.getValueAt(currentAnimationTimeMillis);
                    float timeDelta = (float) (currentAnimationTimeMillis - handler.scroller.deltaTime);
                    handler.scroller.deltaTime = currentAnimationTimeMillis;
                    // Distance is elapsed ms × (4v − 4v²) × targetVelocity, with v the curve
                    // value. With 16 ms and v = 0.5 the factor is 1, so a velocity of 2.0 gives 32
                    // pixels; v of 0 or 1 gives 0. The cast truncates toward zero.
                    int scrollDistance = (int) (timeDelta * ((-4.0F * curveValue * curveValue) + (4.0F * curveValue) + 0.0F) * handler.scroller.targetVelocity);
                    int sdkInt = Build.VERSION.SDK_INT;
                    ListViewWrapper list = handler.listView;
                    // From API 19 the list scrolls directly; before that, the first visible row is
                    // reselected with its top shifted by the distance, skipped when there is no
                    // position or child.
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
                    // Reposting on the next animation frame repeats this step until a stop
                    // condition above ends it.
                    handler.target.postOnAnimation(this);
                    return;
                }
        }
    }
}
