/*
 * Hosts one of two panels in a frame: ToggleListScreen when the host model is in
 * AppConfig.allCodes, otherwise ImageTextPage. Each panel is built lazily on first use and added
 * to the frame once. Every child is then hidden and only the chosen panel is shown again. The
 * refresh, load, clear and event hooks do nothing, and getChildren reports this screen plus
 * whichever panels exist.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.chart.util.AppConfig;
import app.screen.ActionCode;
import app.pages.BasePage;

import java.util.ArrayList;
import java.util.List;

public class PanelScreen extends BaseScreen {
    /**
     * The frame fills its parent's width and wraps its height (-1 and -2).
     */
    public FrameLayout container6;
    public ToggleListScreen firstPanel;
    public ImageTextPage secondPanel;

    public PanelScreen(BasePage screenContext, ViewGroup parent) {
        super(screenContext, parent);
        this.view = this.createView();
    }

    @Override
    public final View createView() {
        FrameLayout result;
        BasePage host = this.host;
        this.container6 = new FrameLayout(host.activity);
        this.container6.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // The model check runs on each call, so a later call can pick the other panel and reuse
        // either one if it already exists.
        if(AppConfig.allCodes.contains(host.model)) {
            if(this.firstPanel == null) {
                this.firstPanel = new ToggleListScreen(host, this.container6);
                this.container6.addView(this.firstPanel.getView());
            }

            int childCount = this.container6.getChildCount();
            // the helper hides the child and returns the next index
            for(int index = 0; index < childCount; index = ListUtils.setChildVisibility(this.container6, index, 8, index, 1)) {
            }

            // 0 is View.VISIBLE; the loop before it has set every child to 8, View.GONE.
            this.firstPanel.getView().setVisibility(0);
            result = this.container6;
        }
        else {
            if(this.secondPanel == null) {
                this.secondPanel = new ImageTextPage(host, this.container6);
                this.container6.addView(this.secondPanel.getView());
            }

            int childCount = this.container6.getChildCount();
            for(int index = 0; index < childCount; index = ListUtils.setChildVisibility(this.container6, index, 8, index, 1)) {
            }

            this.secondPanel.getView().setVisibility(0);
            result = this.container6;
        }

        return result;
    }

    @Override
    public final List getChildren() {
        ArrayList children = new ArrayList();
        children.add(this);
        if(this.firstPanel != null) {
            children.add(this.firstPanel);
        }

        if(this.secondPanel != null) {
            children.add(this.secondPanel);
        }

        return children;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        return false;
    }
}
