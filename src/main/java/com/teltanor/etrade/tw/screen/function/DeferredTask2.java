/*
 * Runs one of several deferred UI actions, chosen by an integer kind, casting target to the type
 * that kind expects. Kinds 0 and 1 start a fingerprint login on a login panel or view. Kind 2 runs
 * a delegate reached through a callback chain. Kind 3 counts a button label down once a second,
 * kind 4 records the time since a build date, and kind 5 scrolls a toolbar so its toggle button is
 * in view. The caller must pair kind with a matching target, or run throws ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.Button;


import com.teltanor.etrade.tw.R;

import java.util.Calendar;

import app.values.BuildDate;
import common.ValueHolder;
import app.chart.util.AppState;
import app.list.ActionClickListener;
import app.dispatch.FingerprintTask;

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
                LoginPanel.tryFingerprintLogin((LoginPanel) target);
                return;
            case 1:
                FingerprintLoginView.tryFingerprintLogin((FingerprintLoginView) target);
                return;
            case 2:
                ((FingerprintTask) ((ActionClickListener) ((CallbackContext) ((ResponseTask3) target).target).target).owner).delegate.run();
                return;
            case 3:
                // countdown on the button label, one tick per second
                ResponseTask3 iota = (ResponseTask3) target;
                // The button's tag holds the remaining count and must be an Integer. With tag 3,
                // the runs show the label with (3), (2) and (1) one second apart. The fourth run
                // writes (0), computes -1, restores the plain label and enables the button, so (0)
                // is replaced within the same pass.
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
                // Milliseconds between now and the build date; the value is negative if the build
                // date is later than the device clock.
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

                    // Positions are horizontal screen coordinates. A button starting left of the
                    // scroll view scrolls left by the gap: a button at x 10 and a view at x 50
                    // give -40. A button whose right edge passes the view's right edge scrolls
                    // right by the overflow: 300+100 against 0+360 gives 40. A fully visible
                    // button causes no scroll.
                    if (buttonLocation[0] < scrollLocation[0]) {
                        toolbar.scrollView.smoothScrollBy(buttonLocation[0] - scrollLocation[0], 0);
                    } else if (buttonLocation[0] + toggleButton.getWidth() > scrollLocation[0] + toolbar.scrollView.getWidth()) {
                        toolbar.scrollView.smoothScrollBy((buttonLocation[0] + toggleButton.getWidth()) - scrollLocation[0] - toolbar.scrollView.getWidth(), 0);
                    }
                }
                return;
            case 9:
                // nothing to do
                return;
            case 12:
                Object holderValue = ((FontLoadCallback) target).owner;
                return;
        }
    }

    public DeferredTask2(FontLoadCallback owner, int unused) {
        // Fixes kind to 12, which selects the FontLoadCallback branch of run.
        kind = 12;
        target = owner;
    }
}
