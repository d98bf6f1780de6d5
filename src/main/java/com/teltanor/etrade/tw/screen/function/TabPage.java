/*
 * Screen with three tab labels over a frame that hosts one sub-page, and one ClickHandler (mode
 * 21) shared by all three labels. createView starts on tab 0, colours the first label and places a
 * SectorAnalysisPage in the frame. refresh, onLoad and clearData are passed on to the sub-page
 * when one exists. handleEvent claims only the Open2002 action.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.screen.ActionCode;
import app.pages.BasePage;
import app.list.ClickHandler;

public class TabPage extends BaseScreen {
    public int selectedTab;
    public BaseScreen subPage;
    public FrameLayout contentFrame;
    public TextView tabOne;
    public TextView tabTwo;
    public TextView tabThree;
    public final ClickHandler tabClickListener = new ClickHandler(21, this);

    public TabPage(BasePage context, ViewGroup parent) {
        super(context, parent);
        // Starts at -1, and createView, called right after within this constructor, sets it to 0.
        this.selectedTab = -1;
        this.view = createView();
    }

    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        View rootView = inflater.inflate(2131493032, container, false);

        contentFrame = (FrameLayout)rootView.findViewById(2131296867);
        tabOne = (TextView)rootView.findViewById(2131297742);
        tabTwo = (TextView)rootView.findViewById(2131297743);
        tabThree = (TextView)rootView.findViewById(2131297744);

        tabOne.setOnClickListener(tabClickListener);
        tabTwo.setOnClickListener(tabClickListener);
        tabThree.setOnClickListener(tabClickListener);

        selectedTab = 0;
        tabOne.setTextColor(0xff367fea);
        // The sub-page is built with this screen as its last argument and its view is added to the
        // frame.
        subPage  = new SectorAnalysisPage(host, contentFrame, this);
        contentFrame.addView(subPage.getView());
        return rootView;
        }

        @Override
        public final void refresh() {
            // The sub-page's data is cleared before its own refresh runs.
            clearData();
            if(subPage != null) {
                subPage.refresh();
            }
        }

        @Override
        public final void onLoad() {
            // onLoad isn't passed on while the inherited pending flag is set or while there is no
            // sub-page.
            if(pending || (subPage == null)) {
            } else {
                subPage.onLoad();
            }
        }

        @Override
        public final void clearData() {
            if(subPage != null) {
                subPage.clearData();
            }
        }

        @Override
        public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
            // Returns true only for Open2002 and does not use the data argument.
            return event == ActionCode.Open2002;
        }

}
