/*
 * Builds a side menu as an ExpandableListView with a back header and one IntValueList per group,
 * each pairing a group array from ActionDispatcher with an integer id. All setup happens once,
 * when the constructor calls createView. The adapter and the child, group and expand listeners are
 * each given this screen, so they read menuItems (also reachable as items) and selectedGroup from
 * it. The lifecycle hooks are empty and handleEvent returns false, so the screen handles no events
 * itself.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.screen.ActionDispatcher;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.R;
import app.pages.BasePage;
import app.chart.util.AppState;

import java.util.ArrayList;

public class ExpandableMenuScreen extends BaseScreen {
    public ExpandableListView menuList;
    /**
     * Selected group index, where -1 means none. createView resets it, and after that only the
     * listeners that receive this screen can change it.
     */
    public int selectedGroup = -1;
    /**
     * Groups in display order. createView appends to this list without clearing it first.
     */
    public final ArrayList<IntValueList> menuItems = new ArrayList<IntValueList>();
    // The menu groups under the name the child-click listener reads them by.
    public final ArrayList items = menuItems;

    public ExpandableMenuScreen(BasePage ctx, ViewGroup container) {
        super(ctx, container);
        // The view is built during construction, so menuItems is already filled when the
        // constructor returns.
        view = createView();
    }

    @Override
    public final View createView() {
        final LayoutInflater inflater = LayoutInflater.from(host.activity);
        View rootView = inflater.inflate(R.layout.panel_expandable_menu, container, false);
        menuList = (ExpandableListView) rootView.findViewById(R.id.expandable_list_view);

        // Inflating against menuList gives the header layout params that suit the list.
        // addHeaderView then places it ahead of the groups.
        View header = inflater.inflate(R.layout.item_list_header_back, menuList, false);
        ImageView quoteIcon = (ImageView) header.findViewById(R.id.itemLeftIcon);
        ImageView backArrow = (ImageView) header.findViewById(R.id.itemRightIcon);
        TextView name = (TextView) header.findViewById(R.id.itemName);
        header.setBackgroundColor(0xff1b2637);
        quoteIcon.setVisibility(View.GONE);
        backArrow.setImageResource(R.drawable.ic_slidemenu_back_icon);
        name.setText(R.string.menu);
        // A click on the header goes to DispatchClickListener with code 9 and this screen.
        header.setOnClickListener(new DispatchClickListener(9, this));
        menuList.addHeaderView(header);

        // The second argument is the group id, and ids do not follow list order. For example, id 7
        // sits at index 3 and id 4 at index 4.
        menuItems.add(new IntValueList(ActionDispatcher.firstGroup, 1));
        menuItems.add(new IntValueList(ActionDispatcher.sevenGroup, 2));
        menuItems.add(new IntValueList(ActionDispatcher.nineGroup, 3));
        menuItems.add(new IntValueList(ActionDispatcher.pairGroupE, 7));
        menuItems.add(new IntValueList(ActionDispatcher.singleSixty, 4));
        menuItems.add(new IntValueList(ActionDispatcher.zeroGroup, 5));
        // Groups 8 and 9 carry no item array and are added only when AppState's accountId equals
        // the fixed string. Group -1 is added either way, between them.
        if ("00000000000000".equals(AppState.getInstance().accountId))
            menuItems.add(new IntValueList(null, 8));
        menuItems.add(new IntValueList(null, -1));
        if ("00000000000000".equals(AppState.getInstance().accountId))
            menuItems.add(new IntValueList(null, 9));

        final OptionExpandableAdapter menuAdapter = new OptionExpandableAdapter(this, 0);
        menuList.setAdapter(menuAdapter);
        // The reset comes after the adapter and listeners are installed, so each build starts with
        // no group selected.
        selectedGroup = -1;
        menuList.setOnChildClickListener(new ChildClickListener(this, 0));
        menuList.setOnGroupClickListener(new MenuGroupClickListener(this, 0));
        menuList.setOnGroupExpandListener(new GroupExpandListener(this, 0));
        return rootView;
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        // Every event is reported as not handled.
        return false;
    }
}
