/*
 * Hosts a three-button tab strip over one FrameLayout and shows a child screen for the chosen tab.
 * Screens are created lazily and kept in childPages by tab index. Only tabs 0 and 1 have screens,
 * so choosing tab 2 leaves the frame empty. onPause, onLoad and onStop go only to the screen whose
 * view is showing, found by comparing each kept screen's view with the frame's first child.
 * refresh, clearData and handleEvent reach every kept screen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.R;

import app.pages.BasePage;
import app.screen.ActionCode;

public class TabPanel extends BaseScreen {

    public FrameLayout container16;
    /**
     * Filled in createView in tab order. selectTab and the click dispatchers index it by the same
     * values 0 to 2.
     */
    public final MyToggleButton[] toggleButtons = new MyToggleButton[3];

    /**
     * Maps each tab index to its BaseScreen. This class only ever adds entries, on a tab's first
     * selection.
     */
    public final SparseArray childPages = new SparseArray();

    public TabPanel(BasePage activityHost, ViewGroup viewGroup) {
        super(activityHost, viewGroup);
        this.view = createView();
    }

    public final void selectTab(int i) {
        for (int i2 = 0; i2 < this.toggleButtons.length; i2++) {
            if (i == i2) {
                this.toggleButtons[i2].setOnOff(true);
            } else {
                this.toggleButtons[i2].setOnOff(false);
            }
        }
        // Emptying the frame first keeps at most one page view in it, which the lifecycle methods
        // rely on when they read child 0.
        this.container16.removeAllViews();
        SparseArray sparseArray = this.childPages;
        BaseScreen baseScreen = (BaseScreen) sparseArray.get(i);
        // child pages are created lazily on first selection
        if (baseScreen == null) {
            if (i == 0) {
                baseScreen = new FilterSpinnerPage(this.host, this.container16, this);
            } else if (i == 1) {
                baseScreen = new OrderFunctionScreen(this.host, this.container16, this);
            }
        }
        // A page still marked pending gets onStop instead of a refresh. Any other page is
        // scheduled to refresh each time its tab is shown.
        if (baseScreen != null) {
            sparseArray.put(i, baseScreen);
            this.container16.addView(baseScreen.getView());
            if (baseScreen.pending) {
                baseScreen.onStop();
            } else {
                baseScreen.scheduleRefresh();
            }
        }
    }

    @Override
    public final View createView() {
        // selectTab(0) at the end needs container16 and all three buttons assigned first. It also
        // runs before the constructor stores the returned view in this.view.
        View inflate = LayoutInflater.from(this.host.activity).inflate(2131492968, this.container, false);
        MyToggleButton myToggleButton = (MyToggleButton) inflate.findViewById(R.id.layout_order_list);
        MyToggleButton[] myToggleButtonArr = this.toggleButtons;
        myToggleButtonArr[0] = myToggleButton;
        myToggleButtonArr[1] = (MyToggleButton) inflate.findViewById(R.id.layout_function_list);
        this.toggleButtons[2] = (MyToggleButton) inflate.findViewById(R.id.layout_order_search);
        this.container16 = (FrameLayout) inflate.findViewById(R.id.form_right);
        for (int i = 0; i < this.toggleButtons.length; i++) {
            MyToggleButton myToggleButton2 = this.toggleButtons[i];
            // Each button gets the same colors and backgrounds, plus a ClickDispatcher carrying
            // its index and code 1.
            myToggleButton2.setTextColors(-1, -7303024);
            myToggleButton2.setBackgroundResources(2131231164, 2131231174);
            myToggleButton2.setOnClickListener(new ClickDispatcher(i, 1, this));
        }
        selectTab(0);
        return inflate;
    }

    @Override
    public final void refresh() {
        // Resets every kept page, shown or not; tabs never selected have no page yet. clearData
        // does the same.
        int size = this.childPages.size();
        for (int i = 0; i < size; i++) {
            ((BaseScreen) this.childPages.valueAt(i)).reset();
        }
    }

    @Override
    public final void onPause() {
        // The shown page is found by view identity rather than by tab index, and the loop stops at
        // the first match.
        View statusListVersionView = this.container16.getChildAt(0);
        int i = 0;
        while (i < this.childPages.size()) {
            BaseScreen presenter = (BaseScreen) this.childPages.valueAt(i);
            if (presenter.getView() != statusListVersionView) {
                i++;
            } else {
                presenter.onPause();
                return;
            }
        }
    }

    @Override
    public final void onLoad() {
        // Unlike onPause and onStop, this checks for an empty frame first. The page it finds is
        // scheduled to refresh.
        boolean active = this.container16.getChildCount() != 0;
        if (active) {
            View authBodyView = this.container16.getChildAt(0);
            int i = 0;
            while (i < this.childPages.size()) {
                BaseScreen presenter = (BaseScreen) this.childPages.valueAt(i);
                if (presenter.getView() != authBodyView) {
                    i++;
                } else {
                    presenter.scheduleRefresh();
                    return;
                }
            }
        }
    }

    @Override
    public final void onStop() {
        View activeView = this.container16.getChildAt(0);
        int i = 0;
        while (i < this.childPages.size()) {
            BaseScreen presenter = (BaseScreen) this.childPages.valueAt(i);
            if (presenter.getView() != activeView) {
                i++;
            } else {
                presenter.onStop();
                return;
            }
        }
    }

    @Override
    public final void clearData() {
        int size = this.childPages.size();
        for (int i = 0; i < size; i++) {
            ((BaseScreen) this.childPages.valueAt(i)).reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen presenter, ActionCode responseEvent, Object obj) {
        // The two tab events switch tabs first, so a page created by that switch also receives the
        // event below.
        boolean handled = false;
        if (responseEvent == ActionCode.Open1012_Tab1) {
            selectTab(0);
            handled = true;
        } else if (responseEvent == ActionCode.Open1012_Tab2) {
            selectTab(1);
            handled = true;
        }
        for (int i = 0; i < this.childPages.size(); i++) {
            // The |= makes handled true if any page handles the event, and every page is still
            // asked after one returns true.
            handled |= ((BaseScreen) this.childPages.valueAt(i)).handleEvent(presenter, responseEvent, obj);
        }
        return handled;
    }
}
