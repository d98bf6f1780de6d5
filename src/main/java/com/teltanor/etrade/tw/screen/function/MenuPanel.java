/*
 * Shows a menu screen built on an ExpandableListView. The constructor inflates the layout through
 * createView, which finds the list and calls rebuildMenu. rebuildMenu clears and refills the
 * shared items list with NonZeroIntList group entries, then installs a fresh adapter and group and
 * child listeners on the list. Event handling and the lifecycle hooks other than construction do
 * nothing here.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.screen.ActionDispatcher;
import app.screen.ActionCode;
import app.pages.BasePage;

import java.util.ArrayList;

public class MenuPanel extends BaseScreen {
    public ExpandableListView listView;
    /**
     * Refilled in place by rebuildMenu; it must exist before createView runs, because rebuildMenu
     * clears it first.
     */
    public final ArrayList items;
    /**
     * Set to -1 at construction and again whenever rebuildMenu installs a new adapter.
     */
    public int expandedGroup;

    public MenuPanel(BasePage context, ViewGroup container) {
        super(context, container);
        // These assignments must stay before createView: rebuildMenu uses items, and would fail on
        // a null list.
        expandedGroup = -1;
        items = new ArrayList();
        view = createView();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode eventType, Object payload) {
        // Never consumes an event; false is returned for any source or type.
        return false;
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void onAttach() {
        throw null;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void clearData() {
    }

    /**
     * Calling this again discards all group entries and replaces the adapter, so any expanded
     * state on the list is lost.
     */
    public final void rebuildMenu() {
        items.clear();

        View headerView = LayoutInflater.from(host.activity).inflate(2131492909, listView, false);
        ImageView iconView = (ImageView)headerView.findViewById(2131296734);
        ImageView arrowView = (ImageView)headerView.findViewById(2131296728);
        TextView titleView = (TextView)headerView.findViewById(2131297172);
        headerView.setBackgroundColor(-14997961);
        iconView.setVisibility(View.GONE);
        arrowView.setImageResource(2131231087);
        titleView.setText(2131689536);
        // A header tap dispatches code 10 through DispatchClickListener with this panel.
        headerView.setOnClickListener(new DispatchClickListener(10, this));
        if (listView.getHeaderViewsCount() == 0) listView.addHeaderView(headerView); // once: onPause rebuilds

        boolean debug = AppConfig.debugEnabled;
        // Each entry pairs a group from ActionDispatcher, or null for entries without one, with a
        // distinct id; the order added here is the order the groups are listed.
        items.add(new NonZeroIntList(ActionDispatcher.urlGroup74, 11));
        items.add(new NonZeroIntList(ActionDispatcher.largeGroup, 1));
        items.add(new NonZeroIntList(ActionDispatcher.pairGroup48, 7));
        items.add(new NonZeroIntList(ActionDispatcher.weekGroup, 14));
        items.add(new NonZeroIntList(ActionDispatcher.groupN, 15));
        items.add(new NonZeroIntList(ActionDispatcher.groupO, 16));
        items.add(new NonZeroIntList(ActionDispatcher.groupQ, 4));
        items.add(new NonZeroIntList(ActionDispatcher.groupR, 9));
        items.add(new NonZeroIntList(ActionDispatcher.groupP, 3));
        items.add(new NonZeroIntList(ActionDispatcher.groupS, 5));
        items.add(new NonZeroIntList(null, 12));
        items.add(new NonZeroIntList(null, 13));
        items.add(new NonZeroIntList(ActionDispatcher.groupT, 6));

        // Ids 8 and 10 are added only when the account id equals this fixed string, 8 before the
        // -1 entry and 10 after it.
        if ("00000000000000".equals(AppState.getInstance().accountId)) {
            items.add(new NonZeroIntList(null, 8));
        }
        items.add(new NonZeroIntList(null, -1));
        if ("00000000000000".equals(AppState.getInstance().accountId)) {
            items.add(new NonZeroIntList(null, 10));
        }

        OptionExpandableAdapter adapter = new OptionExpandableAdapter(this, 1);
        listView.setAdapter(adapter);
        // A new adapter starts with no group recorded as expanded.
        expandedGroup = -1;
        listView.setOnChildClickListener(new ChildClickListener(this, 1));
        listView.setOnGroupClickListener(new MenuGroupClickListener(this, 1));
        listView.setOnGroupExpandListener(new GroupExpandListener(this, 1));
    }

    @Override
    public final View createView() {
        // host.activity must already be set by the superclass constructor, since this runs from
        // the constructor.
        View root = LayoutInflater.from(host.activity).inflate(2131493310, container, false);
        // listView must be assigned before rebuildMenu, which inflates the header against it and
        // sets its adapter.
        listView = (ExpandableListView)root.findViewById(2131296932);
        rebuildMenu();
        return root;
    }
}
