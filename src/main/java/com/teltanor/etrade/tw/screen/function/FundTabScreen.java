/*
 * Hosts three tabs, each a screen created on first selection and shown in one shared frame,
 * switched by three toggle buttons. Screens are cached in pages by tab position, so each one is
 * built once and then reused. selectTab hides every frame child, moves the chosen screen's view to
 * index 0 and shows it, and onLoad relies on that order to find the current tab as child 0.
 * createView wires the toggles and opens tab 2 first. refresh and clearData reset only the screens
 * created so far and do not build any others.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;

public class FundTabScreen extends BaseScreen {
    /**
     * The toggle at index i belongs to tab position i; the array length also bounds selectTab's
     * loop.
     */
    public final MyToggleButton[] toggleButtons;
    public FrameLayout contentFrame;
    /**
     * Maps a tab position to its BaseScreen and is filled only by selectTab.
     */
    public final SparseArray pages;

    public FundTabScreen(app.pages.BasePage hostContext, ViewGroup parentContainer, Object dataObj) {
        super(hostContext, parentContainer, dataObj);
        this.toggleButtons = new MyToggleButton[3];
        this.pages = new SparseArray<>();
        this.view = this.createView();
    }

    @Override
    public final void navigate(BaseScreen source, app.screen.ActionCode eventType, Object eventData, boolean updateNeeded) {
        // account events stop here
        if (eventType == app.screen.ActionCode.OnAccount) {
            app.records.ClientRequestItem currentClient = (app.records.ClientRequestItem) eventData;
            return;
        }
        super.navigate(source, eventType, eventData, updateNeeded);
    }

    public final void selectTab(int position) {
        // loop: show selected toggle only
        for (int i = 0; i < this.toggleButtons.length; i++) {
            MyToggleButton uiComponent = toggleButtons[i];
            if (position == i) {
                uiComponent.setOnOff(true);
            } else {
                uiComponent.setOnOff(false);
            }
        }
        BaseScreen screen = (BaseScreen) pages.get(position);
        // create the tab's screen when it doesn't exist yet
        if (screen == null) {
            app.pages.BasePage hostContext = this.host;
            // Positions 0, 1 and 2 map to the three screen types, each given the frame as its
            // container and this screen as its parent. Any other position creates nothing, so only
            // the toggles change.
            if (position == 0) {
                screen = new FundTradeQueryScreen(hostContext, this.contentFrame, this);
            } else if (position == 1) {
                screen = new ConditionView(hostContext, contentFrame, this);
            } else if (position == 2) {
                screen = new AccountQueryScreen(hostContext, contentFrame, this);
            }
        }
        // put the tab screen into the frame layout
        if (screen != null) {
            pages.put(position, screen);
            // hide every child; the helper returns the next index
            int childCount = this.contentFrame.getChildCount();
            for (int i = 0; i < childCount; i = ViewUtils.setChildVisibility(this.contentFrame, i, 8, i, 1)) {
            }
            View screenView = screen.getView();
            // A view that already has a parent is detached first, because addView rejects a child
            // that already has one; inserting at index 0 puts it where onLoad looks.
            if (screenView.getParent() != null) {
                this.contentFrame.removeView(screenView);
            }
            contentFrame.addView(screenView, 0);
            screenView.setVisibility(0);
            // A pending screen is not asked to refresh again, but onStart runs on every selection.
            if (!screen.pending) {
                screen.scheduleRefresh();
            }
            screen.onStart();
        }
    }

    @Override
    public final View createView() {
        // inflate layout, find views, set tab listeners, call selectTab(2)
        View view2 = LayoutInflater.from(this.host.activity).inflate(2131493167, this.container, false);
        View tab0 = view2.findViewById(2131297151);
        MyToggleButton toggleButton1 = (MyToggleButton) tab0;
        this.toggleButtons[0] = toggleButton1;
        View tab1 = view2.findViewById(2131297152);
        MyToggleButton toggleButton2 = (MyToggleButton) tab1;
        this.toggleButtons[1] = toggleButton2;
        View tab2 = view2.findViewById(2131297153);
        MyToggleButton toggleButton3 = (MyToggleButton) tab2;
        this.toggleButtons[2] = toggleButton3;
        View contentFrame1 = view2.findViewById(2131296756);
        this.contentFrame = (FrameLayout) contentFrame1;

        int index = 0;
        while (index < this.toggleButtons.length) {
            MyToggleButton btn = this.toggleButtons[index];
            btn.setTextColors(-1, -7303024);
            btn.setBackgroundResources(2131231164, 2131231174);
            // Each toggle gets its own ClickDispatcher, which carries the toggle's index.
            btn.setOnClickListener(new ClickDispatcher(index, 10, this));
            index++;
        }
        // Opening tab 2 here builds AccountQueryScreen while createView is still running.
        selectTab(2);
        return view2;
    }

    @Override
    public final void refresh() {
        // reset all created tab screens
        int size = this.pages.size();
        for (int i = 0; i < size; i++) {
            Object value = this.pages.valueAt(i);
            BaseScreen screen = (BaseScreen) value;
            screen.reset();
        }
    }

    @Override
    public final void onLoad() {
        // find the screen of the front child and schedule its refresh
        FrameLayout frame0 = this.contentFrame;
        int count0 = frame0.getChildCount();
        // An empty frame means no tab has been shown yet, so nothing is scheduled.
        if (count0 == 0) {
            return;
        }
        View view = frame0.getChildAt(0);
        int i = 0;
        // If no cached screen owns the front view, the loop ends and nothing is scheduled.
        while (i < this.pages.size()) {
            BaseScreen screen = (BaseScreen) this.pages.valueAt(i);
            View screenView = screen.getView();
            if (screenView == view) {
                screen.scheduleRefresh();
                return;
            }
            i++;
        }
    }

    @Override
    public final void clearData() {
        // reset all created tab screens
        int size = this.pages.size();
        for (int i = 0; i < size; i++) {
            Object value = this.pages.valueAt(i);
            BaseScreen screen = (BaseScreen) value;
            screen.reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen source, app.screen.ActionCode eventType, Object eventData) {
        return false;
    }
}
