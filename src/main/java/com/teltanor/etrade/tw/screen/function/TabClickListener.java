/*
 * Handles clicks on a bond screen, with behaviour chosen by mode. Modes 0 and 1 ask bondInfo to
 * emit its current value to CallbackDispatcher codes 20 and 21; mode 1 opens Open1700_Tab1 instead
 * when there is no bondInfo. Mode 2 opens Open3651. Any other mode switches among four tabs, keyed
 * by which label view was clicked. Tabs 0 and 1 show bondPage and tabs 2 and 3 show fundPage, and
 * owner.state records the active tab so that clicking it again does nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.screen.ActionCode;

public final class TabClickListener implements View.OnClickListener {
	
	/**
	 * Values 0, 1 and 2 are action buttons; any other value makes the listener a tab switcher.
	 */
	public final int mode;
	
	public final BondOpenPage owner;
	/** owner, under the name the bond's buy check (RecordTask 4) opens the order from. */
	public final BondOpenPage screen;
	
	public TabClickListener(final BondOpenPage owner, final int mode) {
		this.mode = mode;
		this.owner = this.screen = owner;
	}
	
	@Override
	public void onClick(final View v) {
		switch (mode) {
		case 0:
			// Without bondInfo, this click does nothing.
			if (owner.bondInfo != null) {
				owner.bondInfo.emitCurrent(new CallbackDispatcher(20, this));
			}
			
			break;
		case 1:
			if (owner.bondInfo == null) {
				owner.navigate(owner, ActionCode.Open1700_Tab1, null, true);
			} else {
				owner.bondInfo.emitCurrent(new CallbackDispatcher(21, this));
			}
			
			break;
		case 2:
			owner.navigate(owner, ActionCode.Open3651, null, true);
			break;
		default:
			// Stays -1 when the view is none of the four labels. It then differs from a tab state
			// of 0 to 3, so both pages are hidden and every label is dimmed with no tab shown.
			int next =- 1;
			
			if (v == owner.titleView) {
				next = 0;
			} else if (v == owner.subtitleView) {
				next = 1;
			} else if (v == owner.openView) {
				next = 2;
			} else if (v == owner.priceView) {
				next = 3;
			}
			
			if (next != owner.state) {
				owner.state = next;
				
				owner.bondPageView.setVisibility(View.GONE);
				owner.fundPageView.setVisibility(View.GONE);
				
				// fundPage is reset on every tab change, even when moving between the two bond
				// tabs.
				owner.fundPage.reset();
				
				// All four labels get the inactive colour first, and the chosen one then gets the
				// active colour below.
				owner.titleView.setTextColor(-9803158);
				owner.subtitleView.setTextColor(-9803158);
				owner.openView.setTextColor(-9803158);
				owner.priceView.setTextColor(-9803158);
				
				if (next == 0) {
					owner.titleView.setTextColor(-13205526);
					owner.activePage = owner.bondPage;
					owner.bondPageView.setVisibility(View.VISIBLE);
					owner.bondPage.showMainView();
					// Tab 0 shows the bond page's main view and hides the panel; the other three
					// tabs show the panel.
					owner.panel.setVisibility(View.GONE);
				} else if (next == 1) {
					owner.subtitleView.setTextColor(-13205526);
					owner.activePage = owner.bondPage;
					owner.bondPageView.setVisibility(View.VISIBLE);
					
					// With no result yet, tab 1 starts a query. Otherwise it shows the cached
					// content, refills the table when bondOrderList exists and sets the
					// dispatcher's tab state to 2.
					if (owner.bondPage.result == null) {
						owner.bondPage.requestQuery(new SelectionItem2(owner.bondPage,
								owner.bondPage.host.activity.getString(2131693033), 0));
					} else {
						owner.bondPage.loadingView.setVisibility(View.GONE);
						owner.bondPage.contentView.setVisibility(View.VISIBLE);
						
						if (owner.bondPage.bondOrderList != null) {
							owner.bondPage.table.setBody(owner.bondPage.bondOrderList);
						}
						
						if (owner.bondPage.dispatcher != null) {
							owner.bondPage.dispatcher.updateTabState(2);
						}
					}
					
					owner.panel.setVisibility(View.VISIBLE);
				} else if (next == 2) {
					owner.openView.setTextColor(-13205526);
					owner.activePage = owner.fundPage;
					owner.fundPageView.setVisibility(View.VISIBLE);
					
					// The fund page's container15 shows the tab's panel (showStock loads the panel it holds).
					owner.fundPage.container15.removeAllViews();
					owner.fundPage.container15.addView(owner.fundPage.detailPanel.getView());
					
					// The fund page's selection and its pagination enablement follow bondInfo, and
					// the current value is emitted to ActionCallback4 with code 3.
					if (owner.bondInfo != null) {
						owner.fundPage.selection = owner.bondInfo;
						owner.fundPage.pagination.setEnabled(owner.bondInfo.isAvailable());
						owner.bondInfo.emitCurrent(new ActionCallback4(owner.fundPage, 3));
					}
					
					owner.panel.setVisibility(View.VISIBLE);
				} else if (next == 3) {
					owner.priceView.setTextColor(-13205526);
					owner.activePage = owner.fundPage;
					owner.fundPageView.setVisibility(View.VISIBLE);
					
					owner.fundPage.container15.removeAllViews();
					// Tab 3 differs from tab 2 only in mounting summaryPanel and using callback
					// code 4.
					owner.fundPage.container15.addView(owner.fundPage.summaryPanel.getView());
					
					if (owner.bondInfo != null) {
						owner.fundPage.selection = owner.bondInfo;
						owner.fundPage.pagination.setEnabled(owner.bondInfo.isAvailable());
						owner.bondInfo.emitCurrent(new ActionCallback4(owner.fundPage, 4));
					}
					
					owner.panel.setVisibility(View.VISIBLE);
				}
			}
			
			break;
		}
	}
}
