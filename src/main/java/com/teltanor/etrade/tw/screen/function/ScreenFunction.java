/*
 * Gives a function a fixed BaseScreen; both accessors return that screen's host activity, and
 * subclasses supply start.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;

public abstract class ScreenFunction
{
    public final BaseScreen screen;

    public ScreenFunction(BaseScreen baseScreen) {
        this.screen = baseScreen;
    }

    public final Activity getActivity() {
        return this.screen.host.activity;
    }

    public final Activity getHostActivity() {
        return this.screen.host.activity;
    }

    public abstract void start();
}
