/*
 * Hosts four toggle-button tabs over one frame. Child screens are cached in a SparseArray keyed by
 * tab index, and switching is deferred to a PageSelectTask (kind 1) posted on the screen's
 * handler. Several fields are aliases of the same button array, map and frame, so the switch task
 * can read them under other names. Lifecycle calls fan out to the cached children, and handleEvent
 * can drop a cached tab so that the next switch finds none.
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
import app.list.PageSelectTask;

public class TabPage2 extends BaseScreen {

    public final MyToggleButton[] tabButtons;
    public final SparseArray tabPages;
    /** tabPages and tabContainer under the names the tab-switch task (PageSelectTask) reads. */
    public final SparseArray pages;
    public FrameLayout contentFrame;
    public final PageSelectTask tabSwitcher;
    public FrameLayout tabContainer;
    /** tabButtons, tabPages and tabContainer under the names the tab-switch task's kind 1 reads. */
    public final MyToggleButton[] qualifyButtons;
    public final SparseArray qualifyFragments;
    public FrameLayout qualificationFrameContainer;

    /**
     * tabSwitcher must exist before createView runs, because createView ends with selectTab(0),
     * which posts it.
     */
    public TabPage2(BasePage ctx, ViewGroup parent) {
        super(ctx, parent);
        this.tabButtons = new MyToggleButton[4];
        this.tabPages = new SparseArray();
        this.pages = this.tabPages;
        this.qualifyButtons = this.tabButtons;
        this.qualifyFragments = this.tabPages;
        this.tabSwitcher = new PageSelectTask(this, 1);
        this.view = this.createView();
    }

    /**
     * Removing the pending run before posting collapses quick calls: selectTab(1) followed by
     * selectTab(3) before the handler runs leaves a single switch, to 3.
     */
    public final void selectTab(int position) {
        this.handler.removeCallbacks(this.tabSwitcher);
        this.tabSwitcher.position = position;
        this.handler.post(this.tabSwitcher);
    }

    @Override
    public final View createView() {
        final View page = LayoutInflater.from(this.host.activity).inflate(2131492988, this.container, false);
        MyToggleButton firstTab = (MyToggleButton) page.findViewById(2131297151);
        this.tabButtons[0] = firstTab;
        this.tabButtons[1] = (MyToggleButton) page.findViewById(2131297152);
        this.tabButtons[2] = (MyToggleButton) page.findViewById(2131297153);
        this.tabButtons[3] = (MyToggleButton) page.findViewById(2131297154);
        this.tabContainer = (FrameLayout) page.findViewById(2131296756);
        this.contentFrame = this.tabContainer;
        this.qualificationFrameContainer = this.tabContainer;
        MyToggleButton[] buttons = this.tabButtons;
        for (int i = 0; i < buttons.length; ++i) {
            MyToggleButton button = buttons[i];
            // Every button gets the same two text colors and two backgrounds; its ClickDispatcher
            // carries its index i and kind 2.
            button.setTextColors(-1, -7303024);
            button.setBackgroundResources(2131231164, 2131231174);
            button.setOnClickListener(new ClickDispatcher(i, 2, this));
        }
        this.selectTab(0);
        return page;
    }

    @Override
    public final void refresh() {
        // Resets every cached child, not only the visible one; clearData does the same.
        SparseArray pages = this.tabPages;
        int size = pages.size();
        for (int i = 0; i < size; i++) {
            BaseScreen child = (BaseScreen) pages.valueAt(i);
            child.reset();
        }
    }

    @Override
    public final void onLoad() {
        // Only the child whose view is the frame's first child is refreshed; an empty frame or no
        // match does nothing.
        if (this.tabContainer.getChildCount() != 0) {
            ViewGroup container = this.tabContainer;
            View currentChild = container.getChildAt(0);
            int i = 0;
            while (true) {
                SparseArray pages = this.tabPages;
                if (i >= pages.size()) {
                    return;
                }
                BaseScreen child = (BaseScreen) pages.valueAt(i);
                if (child.getView() == currentChild) {
                    child.scheduleRefresh();
                    return;
                }
                ++i;
            }
        }
    }

    @Override
    public final void clearData() {
        SparseArray pages = this.tabPages;
        int size = pages.size();
        for (int i = 0; i < size; ++i) {
            BaseScreen child = (BaseScreen) pages.valueAt(i);
            child.reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object tag) {
        // Open1605 is consumed with no action.
        if (event == ActionCode.Open1605) {
            return true;
        }
        else if (event == ActionCode.Open1605_Tab2_Refresh) {
            // Tab 2's cached screen is reset, detached and dropped before the switch, so the
            // switch finds no page at key 1. Tab 4 below works the same way, while tab 3 only
            // switches.
            BaseScreen page = (BaseScreen) this.tabPages.get(1);
            if (page != null) {
                page.reset();
                this.tabContainer.removeView(page.getView());
                this.tabPages.remove(1);
            }
            this.selectTab(1);
            return true;
        }
        else if (event == ActionCode.Open1605_Tab3) {
            this.selectTab(2);
            return true;
        }
        else if (event == ActionCode.Open1605_Tab4_Refresh) {
            BaseScreen page2 = (BaseScreen) this.tabPages.get(3);
            if (page2 != null) {
                page2.reset();
                this.tabContainer.removeView(page2.getView());
                this.tabPages.remove(3);
            }
            this.selectTab(3);
            return true;
        }
        // Any other event returns false.
        return false;
    }
}
