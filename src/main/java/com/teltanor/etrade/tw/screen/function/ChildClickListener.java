/*
 * Routes a child tap in an expandable menu to ActionDispatcher. The group position picks that
 * group's list from the screen's items, and the child position picks the action value inside it.
 * Mode 0 expects an ExpandableMenuScreen whose groups are IntValueList; any other mode expects a
 * MenuPanel whose groups are NonZeroIntList.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.ExpandableListView;

import app.screen.ActionDispatcher;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {

	public final int mode;
	public final BaseScreen owner;

	public ChildClickListener(BaseScreen subscreen, int caller) {
		mode = caller;
		owner = subscreen;
	}

	@Override
	public final boolean onChildClick(ExpandableListView listView, View view,
			int index, int caller, long statement) {
		switch (mode) {
		case 0: {
			ExpandableMenuScreen page = (ExpandableMenuScreen) owner;
			IntValueList childItems = (IntValueList) page.items.get(index);
			ActionDispatcher.dispatchAction(page, childItems.values[caller]);
			// Returning true tells the list the child click was handled.
			return true;
		}

		default: {
			MenuPanel page = (MenuPanel) owner;
			NonZeroIntList items = (NonZeroIntList) page.items.get(index);
			ActionDispatcher.dispatchAction(page, items.values[caller]);
			return true;
		}
		}
	}
}
