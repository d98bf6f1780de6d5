/*
 * Hosts two tab screens behind two toggle buttons and a shared content frame. Every tab switch
 * goes through switchTab, which posts tabDelayRunnable on the handler with the tab position and an
 * optional follow-up runnable. tabScreens holds the child screens: refresh and clearData reset
 * each of them, and onLoad refreshes only the one whose view is in the frame. handleEvent turns
 * the Open1650 tab events into switches, and the Refresh variants first drop all child screens and
 * views.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.records.ClientRequestItem;

public class TabbedScreen extends BaseScreen
{
    public FrameLayout contentContainer;
    public final MyToggleButton[] toggleButtons = new MyToggleButton[2];
    public final SparseArray tabScreens = new SparseArray<>();
    /**
     * One shared runnable. Each switchTab overwrites its position and target, so a switch still
     * queued is replaced by the newest one.
     */
    public final DeferredAction2 tabDelayRunnable = new DeferredAction2(this, 1);
    
    public TabbedScreen(final BasePage screenContext, final ViewGroup viewGroup) {
        super(screenContext, viewGroup);
        this.view = this.createView();
    }
    
    public final void switchTab(final int n, final Runnable runnable) {
        this.handler.removeCallbacks(this.tabDelayRunnable);
        this.tabDelayRunnable.position = n;
        this.tabDelayRunnable.target = runnable;
        this.handler.post(this.tabDelayRunnable);
    }

    /** switchTab with no follow-up runnable (the tab bar's reply, DispatchListener's default kind). */
    public final void switchTab(final int n) {
        switchTab(n, null);
    }
    
    /**
     * Calls reset on every registered child screen but keeps them in tabScreens.
     */
    public final void resetTabs() {
        final SparseArray sparseArray = this.tabScreens;
        for (int size = sparseArray.size(), i = 0; i < size; ++i) {
            ((BaseScreen)sparseArray.valueAt(i)).reset();
        }
    }
    
    @Override
    public final View createView() {
        final View inflate = LayoutInflater.from(this.screenContext.activity).inflate(2131492991, this.container, false);
        this.toggleButtons[0] = (MyToggleButton)inflate.findViewById(2131297151);
        this.toggleButtons[1] = (MyToggleButton)inflate.findViewById(2131297152);
        this.contentContainer = (FrameLayout)inflate.findViewById(2131296756);
        for (int i = 0; i < this.toggleButtons.length; ++i) {
            final MyToggleButton myToggleButton = this.toggleButtons[i];
            myToggleButton.setTextColors(-1, -7303024);
            myToggleButton.setBackgroundResources(2131231164, 2131231174);
            myToggleButton.setOnClickListener(new ClickDispatcher(i, 4, this));
        }
        // Queues tab 0 as the first tab; the switch runs later on the handler, not inside
        // createView.
        this.switchTab(0, null);
        return inflate;
    }
    
    @Override
    public final void refresh() {
        this.resetTabs();
    }
    
    @Override
    public final void onLoad() {
        // Only the view at index 0 of the frame counts as the current tab; an empty frame means
        // there is nothing to refresh.
        if (this.contentContainer.getChildCount() == 0) {
            return;
        }
        final View child = this.contentContainer.getChildAt(0);
        for (int i = 0; i < this.tabScreens.size(); ++i) {
            final BaseScreen baseScreen = (BaseScreen)this.tabScreens.valueAt(i);
            if (baseScreen.getView() == child) {
                baseScreen.scheduleRefresh();
                return;
            }
        }
    }
    
    @Override
    public final void clearData() {
        this.resetTabs();
    }
    
    @Override
    public final boolean handleEvent(final BaseScreen baseScreen, final ActionCode screenEvent, final Object data) {
        // Open1650 itself is accepted with no action.
        if (screenEvent == ActionCode.Open1650) {
            return true;
        }
        if (screenEvent == ActionCode.Open1650_Tab1) {
            // While pending is set, a FlagResetRunnable for this tab is posted first, so it runs
            // ahead of the switch posted below.
            if (this.pending) {
                this.handler.post(new FlagResetRunnable(this, 0));
            }
            Runnable runnable = null;
            // Only a ClientRequestItem payload becomes a follow-up ScreenUpdateTask2; any other
            // payload, or none, switches without one.
            if (data != null && data instanceof ClientRequestItem) {
                runnable = new ScreenUpdateTask2(this, (ClientRequestItem)data, 0);
            }
            this.switchTab(0, runnable);
            return true;
        }
        if (screenEvent == ActionCode.Open1650_Tab1_Refresh) {
            // Resets, forgets and detaches every child screen before switching, so none of the old
            // tab screens or views is kept.
            this.resetTabs();
            this.tabScreens.clear();
            this.contentContainer.removeAllViews();
            Runnable runnable2 = null;
            if (data != null && data instanceof ClientRequestItem) {
                runnable2 = new ScreenUpdateTask2(this, (ClientRequestItem)data, 1);
            }
            this.switchTab(0, runnable2);
            return true;
        }
        if (screenEvent == ActionCode.Open1650_Tab2) {
            if (this.pending) {
                this.handler.post(new FlagResetRunnable(this, 1));
            }
            Runnable runnable3 = null;
            if (data != null && data instanceof ClientRequestItem) {
                runnable3 = new ScreenUpdateTask2(this, (ClientRequestItem)data, 2);
            }
            this.switchTab(1, runnable3);
            return true;
        }
        if (screenEvent == ActionCode.Open1650_Tab2_Refresh) {
            this.resetTabs();
            this.tabScreens.clear();
            this.contentContainer.removeAllViews();
            Runnable runnable4 = null;
            if (data != null && data instanceof ClientRequestItem) {
                runnable4 = new ScreenUpdateTask2(this, (ClientRequestItem)data, 3);
            }
            this.switchTab(1, runnable4);
            return true;
        }
        return false;
    }
}
