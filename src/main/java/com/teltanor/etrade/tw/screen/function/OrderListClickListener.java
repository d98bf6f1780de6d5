/*
 * Dispatches clicks for an order list screen, with the mode fixed per listener selecting the
 * behavior. Modes 0 and 3 call the screen's static performAction, 1 and 4 open the portfolio
 * detail function for the selected session, 2 and the default mode grow or shrink a container
 * between four and two times a dimension resource, 5 flips a select-all state and resets
 * selections, sorting and groups, 6 opens or closes a detail panel built on first use, and 7
 * applies the filter. Mode 6 is where the detail panel's buttons, pager and refresh view get new
 * listeners of this class and of PagePositionSync, so the default mode, attached there as mode 8,
 * needs that panel to exist.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;

import app.codec.SessionInfo;
import app.screen.ActionCode;
import app.chart.util.AppUtils;

public final class OrderListClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; any value above 7 reaches the default branch, which works on
     * the detail panel's toggle.
     */
    public final int mode;
    public final OrderListScreen owner;

    public OrderListClickListener(OrderListScreen owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                OrderListScreen.performAction(owner);
                break;
            }
            case 1: {
                OrderListScreen s = owner;
                SessionInfo item = s.selectedInfo;
                // With no selected session the click does nothing.
                if (item != null) {
                    s.openFunction(s, ActionCode.Open3101_Stk_Portfolio_Detail, item, true);
                }
                break;
            }
            case 2: {
                OrderListScreen s = owner;
                // The button's tag records the expanded state; a null tag counts as collapsed, so
                // the first click expands.
                Boolean v = (Boolean) ((ImageButton) s.listHolder.expandButton).getTag();
                if (v == null || !v) {
                    ((ImageButton) s.listHolder.expandButton).setTag(true);
                    ((ImageButton) s.listHolder.expandButton).setImageResource(2131231022);
                    // The layout params are read, changed and set back, since setting them is what
                    // makes the container lay out again.
                    ViewGroup.LayoutParams params = ((ViewGroup) s.listHolder.expandContainer).getLayoutParams();
                    Resources r = s.host.activity.getResources();
                    // The cast binds before the multiplication, so the dimension is truncated
                    // first: 40.6px becomes 40, giving 160px expanded and 80px collapsed.
                    params.height = (int) r.getDimension(2131165327) * 4;
                    ((ViewGroup) s.listHolder.expandContainer).setLayoutParams(params);
                } else {
                    ((ImageButton) s.listHolder.expandButton).setTag(false);
                    ((ImageButton) s.listHolder.expandButton).setImageResource(2131231047);
                    ViewGroup.LayoutParams params = ((ViewGroup) s.listHolder.expandContainer).getLayoutParams();
                    Resources r = s.host.activity.getResources();
                    params.height = (int) r.getDimension(2131165327) * 2;
                    ((ViewGroup) s.listHolder.expandContainer).setLayoutParams(params);
                }
                break;
            }
            case 3: {
                OrderListScreen.performAction(owner);
                break;
            }
            case 4: {
                OrderListScreen s = owner;
                SessionInfo item = s.selectedInfo;
                if (item != null) {
                    s.openFunction(s, ActionCode.Open3101_Stk_Portfolio_Detail, item, true);
                }
                break;
            }
            case 5: {
                // The clicked view is cast to Button, so this mode can only be attached to a
                // Button.
                Button button = (Button) view;
                OrderListScreen s = owner;
                // State 0 turns into 1 and any other value turns into 0, so an unexpected value
                // resets to 0.
                if (s.selectAllTask.state == 0) {
                    s.selectAllTask.state = 1;
                    button.setText(2131692428);
                } else {
                    s.selectAllTask.state = 0;
                    button.setText(2131692474);
                }
                // Every filtered item's changed flag is cleared and the checked count goes to
                // zero, so no selection survives the toggle.
                if (s.filteredItems != null) {
                    for (Object state : s.filteredItems) {
                        ((SelectionState) state).changed = false;
                    }
                }
                s.checkedCount = 0;
                ((KGIListView) s.listHolder.listView).scrollToPosition(0);
                // Sorting goes back to column 0 and each group is reset; null lists are skipped.
                s.sortInfo.sortColumn = 0;
                if (s.groups != null) {
                    for (Object group : s.groups) {
                        ((OrderGroup) group).reset();
                    }
                }
                break;
            }
            case 6: {
                OrderListScreen s = owner;
                // Because the flag is set here, reopening a panel that is already built also calls
                // expandDetail below; the opening path clears it at the end, the closing path
                // leaves it set.
                s.needsReload = true;
                // open keeps the old isWide; an old false means this click opens the panel.
                boolean open = s.isWide;
                s.isWide = !s.isWide;
                if (!open) {
                    s.toggleButton.setImageResource(2131231038);
                    // Opening shows the content and toolbar and hides the summary.
                    s.contentContainer.setVisibility(View.VISIBLE);
                    s.summaryContainer.setVisibility(View.GONE);
                    s.toolbar.setVisibility(View.VISIBLE);
                    // The detail panel is inflated on first expansion only
                    if (s.contentContainer.getChildCount() == 0) {
                        s.detailViews = new DetailViews();
                        // With attachToRoot true, inflate returns the container itself, and the
                        // lookups below search the children just added to it.
                        View root = LayoutInflater.from(s.host.activity).inflate(2131493081, s.contentContainer, true);
                        s.detailViews.scrollView = (PullToRefreshScrollView) root.findViewById(2131297056);
                        // The same scroll view under the name the screen binds and the refresh steps complete it by.
                        s.detailViews.pullRefreshList = s.detailViews.scrollView;
                        s.detailViews.codeText = (TextView) root.findViewById(2131297769);
                        s.detailViews.nameText = (TextView) root.findViewById(2131297790);
                        s.detailViews.statusText = (TextView) root.findViewById(2131297821);
                        s.detailViews.quantityText = (TextView) root.findViewById(2131297837);
                        s.detailViews.priceText = (TextView) root.findViewById(2131297838);
                        s.detailViews.amountText = (TextView) root.findViewById(2131297839);
                        s.detailViews.feeText = (TextView) root.findViewById(2131297842);
                        s.detailViews.taxText = (TextView) root.findViewById(2131297845);
                        s.detailViews.profitText = (TextView) root.findViewById(2131297848);
                        s.detailViews.profitRateText = (TextView) root.findViewById(2131297770);
                        s.detailViews.currencyText = (TextView) root.findViewById(2131297773);
                        s.detailViews.accountText = (TextView) root.findViewById(2131297775);
                        s.detailViews.pageContainer = (ViewGroup) root.findViewById(2131296895);
                        s.detailViews.pagination = (Pagination2) root.findViewById(2131296962);
                        // The pager control is what the screen shows its match count and index on.
                        s.detailViews.countSummary = s.detailViews.pagination;
                        s.detailViews.pager = (ViewPager) root.findViewById(2131297880);
                        s.detailViews.pageIndicator = (PageIndicator) root.findViewById(2131296963);
                        s.detailViews.toggleButton = (ImageButton) root.findViewById(2131296454);
                        s.detailViews.prevButton = (Button) root.findViewById(2131296463);
                        s.detailViews.nextButton = (Button) root.findViewById(2131296460);
                        // The page margin is 5dp converted to pixels for the current display.
                        s.detailViews.pager.setPageMargin(AppUtils.dpToPx(s.host.activity, 5));
                        s.detailViews.pager.setOnPageChangeListener(new PagePositionSync(s, 2));
                        s.detailViews.pageIndicator.setIndicatorSize(8);
                        // The panel's own toggle gets mode 8, handled by the default branch; the
                        // previous and next buttons get modes 0 and 1.
                        s.detailViews.toggleButton.setOnClickListener(new OrderListClickListener(s, 8));
                        s.detailViews.scrollView.setOnRefreshListener(new PagePositionSync(s, 3));
                        // The page number field becomes display-only: 10sp black text on a
                        // transparent background, disabled so it cannot be edited.
                        EditText pageDisplay = s.detailViews.pagination.getPageDisplay();
                        pageDisplay.setTextSize(2, 10.0f);
                        pageDisplay.setTextColor(Color.BLACK);
                        pageDisplay.setBackgroundColor(Color.TRANSPARENT);
                        pageDisplay.setEnabled(false);
                        s.detailViews.pagination.setOnPageChangedListener(new PagePositionSync(s, 4));
                        s.detailViews.prevButton.setOnClickListener(new OrderListClickListener(s, 0));
                        s.detailViews.nextButton.setOnClickListener(new OrderListClickListener(s, 1));
                        // expandDetail runs only after every view and listener above is bound.
                        s.expandDetail();
                    } else if (s.needsReload) {
                        s.expandDetail();
                    }
                    // Reopening always starts with the page area collapsed
                    Boolean v = (Boolean) s.detailViews.toggleButton.getTag();
                    // Only an expanded state (tag true) needs resetting; a null or false tag
                    // already matches the two-times height.
                    if (v != null && v) {
                        s.detailViews.toggleButton.setTag(false);
                        s.detailViews.toggleButton.setImageResource(2131231047);
                        ViewGroup.LayoutParams params = s.detailViews.pageContainer.getLayoutParams();
                        Resources r = s.host.activity.getResources();
                        params.height = (int) r.getDimension(2131165327) * 2;
                        s.detailViews.pageContainer.setLayoutParams(params);
                    }
                    s.needsReload = false;
                } else {
                    // Closing swaps the icon back and calls collapseDetail; needsReload stays
                    // true, so the next opening expands again.
                    s.toggleButton.setImageResource(2131231048);
                    s.collapseDetail();
                }
                break;
            }
            case 7: {
                owner.applyFilter();
                break;
            }
            default: {
                OrderListScreen s = owner;
                // The same grow and shrink as mode 2, applied to the detail panel's page container
                // with the same four and two multiples.
                Boolean v = (Boolean) s.detailViews.toggleButton.getTag();
                if (v == null || !v) {
                    s.detailViews.toggleButton.setTag(true);
                    s.detailViews.toggleButton.setImageResource(2131231022);
                    ViewGroup.LayoutParams params = s.detailViews.pageContainer.getLayoutParams();
                    Resources r = s.host.activity.getResources();
                    params.height = (int) r.getDimension(2131165327) * 4;
                    s.detailViews.pageContainer.setLayoutParams(params);
                } else {
                    s.detailViews.toggleButton.setTag(false);
                    s.detailViews.toggleButton.setImageResource(2131231047);
                    ViewGroup.LayoutParams params = s.detailViews.pageContainer.getLayoutParams();
                    Resources r = s.host.activity.getResources();
                    params.height = (int) r.getDimension(2131165327) * 2;
                    s.detailViews.pageContainer.setLayoutParams(params);
                }
                break;
            }
        }
    }
}
