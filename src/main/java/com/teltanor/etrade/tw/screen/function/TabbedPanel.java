/*
 * Hosts three toggle-button tabs over one FrameLayout. Each tab's screen is created the first time
 * its tab is selected and kept in pageCache, keyed by tab index. selectTab marks the chosen
 * button, hides the frame's children, moves the chosen screen's view to child 0 and shows it.
 * onLoad refreshes only the screen whose view is child 0, while refresh and clearData reset every
 * cached screen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;

import app.records.ClientRequestItem;
import app.screen.ActionCode;
import app.pages.BasePage;

public class TabbedPanel extends BaseScreen {

    public FrameLayout contentArea;
    public final MyToggleButton[] tabButtons = new MyToggleButton[3];
    public final SparseArray pageCache = new SparseArray<>();
    /** pageCache and contentArea under the names the tab-switch task (PageSelectTask) reads. */
    public final SparseArray pages = pageCache;
    /**
     * This is the same FrameLayout as contentArea, assigned in createView.
     */
    public FrameLayout contentFrame;

    public TabbedPanel(BasePage host2, ViewGroup parent, Object obj) {
        super(host2, parent, obj);
        this.view = createView();
    }

    @Override
    public final void navigate(BaseScreen paramBaseScreen, ActionCode paramScreenEvent, Object paramObject, boolean paramFlag) {
        // OnAccount events stop here and never reach super.navigate; all other events go on to the
        // base class.
        if (paramScreenEvent == ActionCode.OnAccount) {
            ClientRequestItem account = (ClientRequestItem) paramObject;
            return;
        }
        super.navigate(paramBaseScreen, paramScreenEvent, paramObject, paramFlag);
    }

    @Override
    public final View createView() {
        View localView = LayoutInflater.from(this.host.activity).inflate(2131493238, this.container, false);
        this.tabButtons[0] = ((MyToggleButton)localView.findViewById(2131297151));
        this.tabButtons[1] = ((MyToggleButton)localView.findViewById(2131297152));
        this.tabButtons[2] = ((MyToggleButton)localView.findViewById(2131297153));
        this.contentArea = ((FrameLayout)localView.findViewById(2131296756));
        this.contentFrame = this.contentArea;
        int i = 0;
        while (i < this.tabButtons.length)
        {
            MyToggleButton localMyToggleButton =this.tabButtons[i];
            localMyToggleButton.setTextColors(-1, -7303024);
            localMyToggleButton.setBackgroundResources(2131231164, 2131231174);
            // Each button's listener carries its tab index i, which ties a click to the matching
            // selectTab index.
            localMyToggleButton.setOnClickListener(new ClickDispatcher(i, 13, this));
            i++;
        }
        // Tab 0 is built and shown while the view is still being created, before the constructor
        // assigns this.view.
        selectTab(0);
        return localView;
    }

    @Override
    public final boolean handleEvent(BaseScreen paramBaseScreen, ActionCode paramScreenEvent, Object paramObject) {
        return false;
    }

    @Override
    public final void onLoad() {
        // selectTab always inserts the chosen view at index 0, so child 0 is the most recently
        // selected tab's screen.
        if (this.contentArea.getChildCount() > 0) {
            View localObject = this.contentArea.getChildAt(0);
            for (int i = 0; i < this.pageCache.size(); i++) {
                BaseScreen localBaseScreen = (BaseScreen) this.pageCache.valueAt(i);
                if (localBaseScreen.getView() == localObject) {
                    localBaseScreen.scheduleRefresh();
                    break;
                }
            }
        }
    }

    public final void selectTab(int paramInt)
    {
        for (int i = 0; i < this.tabButtons.length; i++)
        {
            MyToggleButton localMyToggleButton = this.tabButtons[i];
            if (paramInt == i)
            {
                localMyToggleButton.setOnOff(true);
            }
            else
            {
                localMyToggleButton.setOnOff(false);
            }
        }
        BaseScreen localBaseScreen =(BaseScreen) this.pageCache.get(paramInt);
        if (localBaseScreen == null)
        {
            // An index outside 0 to 2 creates no screen, so only the button states change, and all
            // of them end up off.
            if (paramInt == 0)
                localBaseScreen = new SltDealScreen(host, contentArea, this);
            else if (paramInt == 1)
                localBaseScreen = new Sd(host, contentArea, this);
            else if (paramInt == 2)
                localBaseScreen = new ReturnToSltFunction(host, contentArea, this);
        }
        if (localBaseScreen != null)
        {
            this.pageCache.put(paramInt, localBaseScreen);
            int n = this.contentArea.getChildCount();
            // hide every existing child before showing the selected page
            for (int k = 0; k < n; k = ViewUtils.setChildVisibility(this.contentArea, k, 8, k, 1))
            {
            }
            View localView =localBaseScreen.getView();
            // A view already in the frame is removed first, because Android's addView rejects a
            // child that still has a parent.
            if (localView.getParent() != null) this.contentArea.removeView(localView);
            this.contentArea.addView(localView, 0);
            localView.setVisibility(0);
            // A pending screen is not scheduled for refresh again, but onStart runs on every
            // selection.
            if (!localBaseScreen.pending) localBaseScreen.scheduleRefresh();
            localBaseScreen.onStart();
        }
    }

    @Override
    public final void refresh() {
        // refresh and clearData do the same thing: each calls reset on every screen created so
        // far, and does nothing for tabs never opened.
        for (int i = 0; ; i++) {
            if (i >= this.pageCache.size())
                return;
            ((BaseScreen) this.pageCache.valueAt(i)).reset();
        }
    }

    @Override
    public final void clearData() {
        for (int i = 0; ; i++) {
            if (i >= this.pageCache.size())
                return;
            ((BaseScreen) this.pageCache.valueAt(i)).reset();
        }
    }
}
