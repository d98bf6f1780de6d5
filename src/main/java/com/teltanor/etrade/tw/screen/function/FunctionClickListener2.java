/*
 * Handles clicks for many buttons of a GroupedListScreen with one class, choosing its behaviour by
 * the kind passed at construction. All the state it reads or changes belongs to the owner screen.
 * Kinds 0 and 3 open the sort dialog. Kinds 2 and 8, and any value outside 0 to 8, open
 * Open3201_Fut_Portfolio_Detail for the selected record. Kinds 1 and 7 toggle a panel's height, 4
 * flips check-all mode and clears selections, 5 switches between wide and narrow layouts, and 6
 * schedules a refresh. Kind 5 builds the wide layout's detail views lazily and gives them
 * listeners of kinds 7, 8 and 0.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.screen.ActionCode;
import app.chart.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;

import java.util.ArrayList;
import java.util.Iterator;

public final class FunctionClickListener2 implements android.view.View.OnClickListener
{
	public final GroupedListScreen owner;
	/**
	 * Selects the branch taken in onClick and stays fixed for the life of the listener.
	 */
	public final int kind;

	public FunctionClickListener2(GroupedListScreen paramGroupedListScreen, int paramInt)
	{
		this.kind = paramInt;
		this.owner = paramGroupedListScreen;
	}

	@Override
	public final void onClick(View paramView)
	{
		switch(this.kind) {
			default:
				// Without a selected record, the click does nothing.
				if(owner.selectedRecord == null) {
					break;
				}
				// navigate receives the record wrapped in a one-element list.
				ArrayList localArrayList = new ArrayList();
				localArrayList.add(owner.selectedRecord);
				this.owner.navigate(this.owner, ActionCode.Open3201_Fut_Portfolio_Detail, localArrayList, true);
				break;

			case 3:
				GroupedListScreen.showSortDialog(owner);
				break;

			case 4:
				GroupedListScreen localDetailListFragment1 = owner;

				Button alertButton = (Button) paramView;

				// pageIndex flips between 0 and 1. The check mark is stripped before it is
				// prepended, so the button never shows two. For example, "All" becomes "✓All" when
				// turned on and "All" again when turned off.
				if(localDetailListFragment1.pageIndex == 0) { // toggle all
					localDetailListFragment1.pageIndex = 1;

					alertButton.setText(2131691463);

					((Button)localDetailListFragment1.holder.checkButton).setText("✓" + ((Button)localDetailListFragment1.holder.checkButton).getText().toString().replaceAll("✓", ""));
				}
				else {
					localDetailListFragment1.pageIndex = 0;
					alertButton.setText(2131691485);

					((Button)localDetailListFragment1.holder.checkButton).setText(((Button)localDetailListFragment1.holder.checkButton).getText().toString().replaceAll("✓", ""));
				}

				// In both directions, every SettingsHolder loses its modified flag, totalCount and
				// pageState.state return to 0, and the list highlight is reset to 0. A null item
				// list or group list is skipped.
				if( owner.items  != null ) {
					SettingsHolder entry;

					for(Iterator<?> iterator = owner.items.iterator() ; iterator.hasNext() ; ) {
						entry = (SettingsHolder)iterator.next();
						entry.modified = false;
					}

				}
				owner.totalCount = 0;
				((KGIListView)owner.holder.host).highlightAll(0);

				owner.pageState.state = 0;

				// Each SummaryPanel is updated only after the counters above have been zeroed.
				if( owner.groups != null ) {
					SummaryPanel localDetailListHeader5;

					for(Iterator<?> iterator2 = owner.groups.iterator(); iterator2.hasNext();) {
						localDetailListHeader5 = (SummaryPanel)iterator2.next();
						localDetailListHeader5.update();
					}

				}
				break;

			case 1:
				GroupedListScreen localDetailListFragment2 = owner;
				Boolean toggleState;

				// The button's tag holds the expanded state, and a missing tag counts as
				// collapsed.
				toggleState = (Boolean) ((ImageButton)localDetailListFragment2.holder.toggleButton).getTag();

				if(toggleState == null || !toggleState.booleanValue()) {
					((ImageButton)localDetailListFragment2.holder.toggleButton).setTag(Boolean.TRUE);
					((ImageButton)localDetailListFragment2.holder.toggleButton).setImageResource(2131231022);

					Resources localDetailListFragment22 = localDetailListFragment2.host.activity.getResources();

					LayoutParams layoutParams = ((ViewGroup)localDetailListFragment2.holder.panel).getLayoutParams();

					// The int cast truncates the dimension before the multiply. A dimension of
					// 40.5 px becomes 40, giving 320 px when expanded and 80 px when collapsed.
					layoutParams.height = (int)localDetailListFragment22.getDimension(2131165327) * 8;

					((ViewGroup)localDetailListFragment2.holder.panel).setLayoutParams(layoutParams);
				}
				else {
					((ImageButton)localDetailListFragment2.holder.toggleButton).setTag(Boolean.FALSE);
					((ImageButton)localDetailListFragment2.holder.toggleButton).setImageResource(2131231047);

					LayoutParams layoutParams = ((ViewGroup)localDetailListFragment2.holder.panel).getLayoutParams();

					layoutParams.height = (int)localDetailListFragment2.host.activity.getResources().getDimension(2131165327) * 2;

					((ViewGroup)localDetailListFragment2.holder.panel).setLayoutParams(layoutParams);
				}
				break;

			case 5:

				GroupedListScreen localFragment = owner;

				// needsReload is set before the check below, so a wide view that already exists is
				// always rebuilt through rebuildGroups.
				localFragment.needsReload = true;

				localFragment.isWide = (!localFragment.isWide);

				if( localFragment.isWide ) {
					localFragment.prevButton.setImageResource(2131231038);
					localFragment.headerPanel.setVisibility(View.VISIBLE);
					localFragment.listPanel.setVisibility(View.GONE);
					localFragment.nextButton.setVisibility(View.VISIBLE);

					if(localFragment.headerPanel.getChildCount() != 0) {
						if(localFragment.needsReload) {
							localFragment.rebuildGroups();
						}
					}
					else {
						// On the first opening, the detail layout is inflated straight into
						// headerPanel, its views are bound and listeners attached, and
						// rebuildGroups then fills it.
						localFragment.detailViews = new DetailViews();

						View localView2 = LayoutInflater.from(localFragment.host.activity).inflate(2131493103, localFragment.headerPanel, true);

						localFragment.detailViews.refreshScroll = (PullToRefreshScrollView)localView2.findViewById(2131297056);

						localFragment.detailViews.titleText = (TextView)localView2.findViewById(2131297769);

						localFragment.detailViews.topGroup = (ViewGroup)localView2.findViewById(2131296863);

						localFragment.detailViews.bottomGroup = (ViewGroup)localView2.findViewById(2131296864);

						localFragment.detailViews.priceText = (TextView)localView2.findViewById(2131297790);

						localFragment.detailViews.changeText = (TextView)localView2.findViewById(2131297819);

						localFragment.detailViews.highText = (TextView)localView2.findViewById(2131297817);

						localFragment.detailViews.lowText = (TextView)localView2.findViewById(2131297820);

						localFragment.detailViews.openText = (TextView)localView2.findViewById(2131297818);

						localFragment.detailViews.closeText = (TextView)localView2.findViewById(2131297821);

						localFragment.detailViews.volumeText = (TextView)localView2.findViewById(2131297837);

						localFragment.detailViews.amountText = (TextView)localView2.findViewById(2131297838);

						localFragment.detailViews.bidText = (TextView)localView2.findViewById(2131297839);

						localFragment.detailViews.askText = (TextView)localView2.findViewById(2131297842);

						localFragment.detailViews.buyText = (TextView)localView2.findViewById(2131297845);

						localFragment.detailViews.sellText = (TextView)localView2.findViewById(2131297848);

						localFragment.detailViews.dateText = (TextView)localView2.findViewById(2131297770);

						localFragment.detailViews.extraGroup = (ViewGroup)localView2.findViewById(2131296895);

						localFragment.detailViews.pagination = (Pagination2)localView2.findViewById(2131296962);

						localFragment.detailViews.pager = (ViewPager)localView2.findViewById(2131297880);

						localFragment.detailViews.pagerIndicator = (PageIndicator)localView2.findViewById(2131296963);

						localFragment.detailViews.toggleButton = (ImageButton)localView2.findViewById(2131296454);

						Button localButton = (Button)localView2.findViewById(2131296463);

						localFragment.detailViews.actionButton = (Button)localView2.findViewById(2131296460);

						localFragment.detailViews.rangeButton = (Button)localView2.findViewById(2131296449);

						localFragment.detailViews.expandButton = (ImageButton)localView2.findViewById(2131296450);

						localFragment.detailViews.pager.setPageMargin(AppUtils.dpToPx(localFragment.host.activity, 5));

						// PageIndicatorListener kinds 2, 3 and 4 serve this view's page changes,
						// pull refresh and pagination.
						localFragment.detailViews.pager.setOnPageChangeListener(new PageIndicatorListener(localFragment, 2));

						localFragment.detailViews.pagerIndicator.setIndicatorSize(8);

						// This toggle is kind 7 of this class, which reads detailViews. It can
						// only be clicked once these views exist.
						localFragment.detailViews.toggleButton.setOnClickListener(new FunctionClickListener2(localFragment, 7));

						localFragment.detailViews.refreshScroll.setOnRefreshListener(new PageIndicatorListener(localFragment, 3));

						EditText localEditText = localFragment.detailViews.pagination.getPageDisplay();

						// Unit 2 is TypedValue.COMPLEX_UNIT_SP. Together with the lines below, it
						// turns the page display into a disabled, black, transparent-backed label.
						localEditText.setTextSize(2, 10.0F);

						localEditText.setTextColor(Color.BLACK);

						localEditText.setBackgroundColor(0);

						localEditText.setEnabled(false);

						localFragment.detailViews.pagination.setOnPageChangedListener(new PageIndicatorListener(localFragment, 4));

						localFragment.detailViews.actionButton.setOnClickListener(new FunctionClickListener2(localFragment, 8));

						localFragment.detailViews.expandButton.setOnClickListener(new FunctionClickListener2(localFragment, 0));

						localFragment.rebuildGroups();
					}

					// Each time the wide layout opens, an expanded extra group is collapsed back
					// to twice the dimension and its tag is reset to FALSE.
					Boolean toggleState1 = (Boolean) localFragment.detailViews.toggleButton.getTag();

					if(toggleState1 != null && toggleState1.booleanValue()) {
						localFragment.detailViews.toggleButton.setTag(Boolean.FALSE);

						localFragment.detailViews.toggleButton.setImageResource(2131231047);

						Resources localResources = localFragment.host.activity.getResources();

						LayoutParams localLayoutParams = localFragment.detailViews.extraGroup.getLayoutParams();

						localLayoutParams.height = 2 * (int)localResources.getDimension(2131165327);

						localFragment.detailViews.extraGroup.setLayoutParams(localLayoutParams);
					}

					// The range button shows the text of filterState.
					localFragment.detailViews.rangeButton.setText(localFragment.filterState.toString());

					// Cleared only after the wide view has been shown. Switching to narrow leaves
					// it true.
					localFragment.needsReload = false;
				}
				else {
					// Switching back only changes the icon and calls ensureViews.
					localFragment.prevButton.setImageResource(2131231048);

					localFragment.ensureViews();
				}
				break;

			case 6:
				GroupedListScreen localFragment2 = owner;

				localFragment2.scheduleRefresh4();
				break;

			case 8:
				if(owner.selectedRecord == null) {
					break;
				}
				ArrayList localArrayList2 = new ArrayList();
				localArrayList2.add(owner.selectedRecord);
				owner.navigate(owner, ActionCode.Open3201_Fut_Portfolio_Detail, localArrayList2, true);
				break;

			case 0:
				GroupedListScreen.showSortDialog(owner);
				break;

			case 2:
				if(owner.selectedRecord == null) {
					break;
				}
				ArrayList localArrayList3 = new ArrayList();
				localArrayList3.add(owner.selectedRecord);
				owner.navigate(owner, ActionCode.Open3201_Fut_Portfolio_Detail, localArrayList3, true);
				break;

			case 7:
				GroupedListScreen localDetailListFragment3 = owner;
				Boolean toggleState4;

				// Same toggle as kind 1, applied to detailViews.extraGroup. detailViews is
				// non-null here because this listener is attached only when kind 5 builds it.
				toggleState4 = (Boolean) localDetailListFragment3.detailViews.toggleButton.getTag();

				if(toggleState4 == null || !toggleState4.booleanValue()) {
					localDetailListFragment3.detailViews.toggleButton.setTag(Boolean.TRUE);
					localDetailListFragment3.detailViews.toggleButton.setImageResource(2131231022);

					Resources localDetailListFragment22 = localDetailListFragment3.host.activity.getResources();

					LayoutParams layoutParams = localDetailListFragment3.detailViews.extraGroup.getLayoutParams();

					layoutParams.height = 8 * (int)localDetailListFragment22.getDimension(2131165327);

					localDetailListFragment3.detailViews.extraGroup.setLayoutParams(layoutParams);
				}
				else {
					localDetailListFragment3.detailViews.toggleButton.setTag(Boolean.FALSE);
					localDetailListFragment3.detailViews.toggleButton.setImageResource(2131231047);

					LayoutParams layoutParams = localDetailListFragment3.detailViews.extraGroup.getLayoutParams();

					layoutParams.height = 2 * (int)localDetailListFragment3.host.activity.getResources().getDimension(2131165327);

					localDetailListFragment3.detailViews.extraGroup.setLayoutParams(layoutParams);
				}
				break;

		}
	}
}
