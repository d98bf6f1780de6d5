package com.teltanor.etrade.tw.screen.function;

import android.widget.ExpandableListView;

/**
 * Keeps one group of a side menu open: expanding a group collapses the one expanded before it.
 * Kind 0 is the ExpandableMenuScreen (menuList, selectedGroup), any other kind the MenuPanel
 * (listView, expandedGroup); both use -1 for "no group open".
 */
public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final BaseScreen owner;
    public final int kind;

    public GroupExpandListener(BaseScreen owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        switch (this.kind) {
            case 0: {
                ExpandableMenuScreen screen = (ExpandableMenuScreen) this.owner;
                if (screen.selectedGroup != -1 && screen.selectedGroup != groupPosition) {
                    screen.menuList.collapseGroup(screen.selectedGroup);
                }
                screen.selectedGroup = groupPosition;
                return;
            }
            default: {
                MenuPanel panel = (MenuPanel) this.owner;
                if (panel.expandedGroup != -1 && panel.expandedGroup != groupPosition) {
                    panel.listView.collapseGroup(panel.expandedGroup);
                }
                panel.expandedGroup = groupPosition;
                return;
            }
        }
    }
}
