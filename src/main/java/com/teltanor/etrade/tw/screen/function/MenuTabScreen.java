/*
 * Builds a bar of seven tab views and keeps track of their highlight state. Each tab carries a
 * TabHolder tag with its icon, its label, and the icon resources for the normal and selected
 * looks. selectTab and deselectTab swap that icon along with the background and the label colour.
 * Six tabs share one click listener in mode 1, and the last tab uses mode 0. The popup field holds
 * an open menu, and resetTabs closes it and clears every highlight; isBusy, configuration changes,
 * refresh and dismissMenu can each end in resetTabs.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.screen.ActionCode;
import app.screen.ActionDispatcher;
import app.pages.BasePage;
import app.autocomplete.ItemClickDispatcher;

public class MenuTabScreen extends BaseScreen {

    /**
     * resetTabs dismisses this popup and sets it back to null; while it is set, isBusy reports
     * busy.
     */
    public PopupWindow popup = null;
    public final ViewClickListener tabClickListener = new ViewClickListener(this, 1);
    public LinearLayout tab1;
    public LinearLayout tab2;
    public LinearLayout tab3;
    public LinearLayout tab4;
    public LinearLayout tab5;
    public LinearLayout tab6;
    public LinearLayout tab7;

    public MenuTabScreen(BasePage host2, ViewGroup parent) {
        super(host2, parent);
        new ItemClickDispatcher(28, this);
        this.view = createView();
    }

    /**
     * Needs a view whose tag is a TabHolder; any other tag fails the cast.
     */
    public static void deselectTab(View view) {
        view.setBackgroundResource(2131231074);
        TabHolder holder = (TabHolder) view.getTag();
        holder.icon.setImageResource(holder.normalIcon);
        holder.label.setTextColor(-3750202);
    }

    public static void selectTab(View view) {
        view.setBackgroundResource(2131231075);
        TabHolder holder = (TabHolder) view.getTag();
        holder.icon.setImageResource(holder.selectedIcon);
        // Label colours are packed ARGB ints, and -1 is opaque white for the selected tab.
        holder.label.setTextColor(-1);
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(2131493309, this.container, false);
        this.tab1 = (LinearLayout) view.findViewById(2131296392);
        this.tab2 = (LinearLayout) view.findViewById(2131296481);
        this.tab3 = (LinearLayout) view.findViewById(2131296425);
        this.tab4 = (LinearLayout) view.findViewById(2131296405);
        this.tab5 = (LinearLayout) view.findViewById(2131296426);
        this.tab6 = (LinearLayout) view.findViewById(2131296445);
        this.tab7 = (LinearLayout) view.findViewById(2131296412);
        // The first tab uses the same resource for both icons, so only its background and label
        // colour change when it is selected; it is also hidden below.
        this.tab1.setTag(new TabHolder((ImageView) this.tab1.findViewById(2131296733), (TextView) this.tab1.findViewById(2131297172), 2131230947, 2131230947));
        this.tab2.setTag(new TabHolder((ImageView) this.tab2.findViewById(2131296733), (TextView) this.tab2.findViewById(2131297172), 2131231080, 2131231081));
        this.tab3.setTag(new TabHolder((ImageView) this.tab3.findViewById(2131296733), (TextView) this.tab3.findViewById(2131297172), 2131231110, 2131231111));
        this.tab4.setTag(new TabHolder((ImageView) this.tab4.findViewById(2131296733), (TextView) this.tab4.findViewById(2131297172), 2131231103, 2131231104));
        this.tab5.setTag(new TabHolder((ImageView) this.tab5.findViewById(2131296733), (TextView) this.tab5.findViewById(2131297172), 2131231112, 2131231113));
        this.tab6.setTag(new TabHolder((ImageView) this.tab6.findViewById(2131296733), (TextView) this.tab6.findViewById(2131297172), 2131231115, 2131231116));
        this.tab7.setTag(new TabHolder((ImageView) this.tab7.findViewById(2131296733), (TextView) this.tab7.findViewById(2131297172), 2131231106, 2131231107));
        this.tab1.setOnClickListener(this.tabClickListener);
        this.tab2.setOnClickListener(this.tabClickListener);
        this.tab3.setOnClickListener(this.tabClickListener);
        this.tab4.setOnClickListener(this.tabClickListener);
        this.tab5.setOnClickListener(this.tabClickListener);
        this.tab6.setOnClickListener(this.tabClickListener);
        // Tab 7 gets its own listener in mode 0 instead of the shared one.
        this.tab7.setOnClickListener(new ViewClickListener(this, 0));
        SparseArray registry = ActionDispatcher.actionsById;
        this.tab1.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object payload) {
        return false;
    }

    @Override
    public final boolean isBusy() {
        // Closes the open popup and reports busy; once it is closed, the next call returns false.
        if (this.popup != null) {
            resetTabs();
            return true;
        }
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Resets the tabs only while a popup is open.
        if (this.popup != null) {
            resetTabs();
        }
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void refresh() {
        resetTabs();
    }

    /** resetTabs under the name the menu's item click (ItemClickDispatcher 28) calls first. */
    public final void dismissMenu() {
        resetTabs();
    }

    public final void resetTabs() {
        // Can be called with no popup open; all seven tabs are deselected either way.
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
        deselectTab(this.tab1);
        deselectTab(this.tab2);
        deselectTab(this.tab3);
        deselectTab(this.tab4);
        deselectTab(this.tab5);
        deselectTab(this.tab6);
        deselectTab(this.tab7);
    }
}
