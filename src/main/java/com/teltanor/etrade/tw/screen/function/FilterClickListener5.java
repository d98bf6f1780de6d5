/*
 * Routes a click on one of the fund compare panel's controls by the fixed action code given at
 * construction. Code 0 navigates to the settings screen. Code 1 packs the stocks of the shared
 * watch list or recent list into a one-entry quote list and navigates with it. Code 2 opens a
 * month calendar in a dialog. Any other code shows an option popup that is stored on the panel and
 * reused by later clicks.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListPopupWindow;

import app.autocomplete.ItemClickDispatcher;
import com.teltanor.etrade.tw.R;
import app.screen.ActionCode;
import app.list.MonthCalendarView;
import request.RequestParams;
import model.CopyItem;
import fund.CompareItem;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Handles click events of the {@link FundComparePanel} controls.
 *
 * <p>{@link #action} selects the control the listener belongs to.</p>
 */
public final class FilterClickListener5 implements View.OnClickListener
{

    /**
     * Branch selector for onClick; only 0, 1 and 2 have their own branch, and every other value
     * opens the option popup.
     */
    public final int action;

    public final FundComparePanel panel;

    public FilterClickListener5(FundComparePanel panel, int action)
    {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(android.view.View view)
    {
        FundComparePanel fundPanel = this.panel;
        switch (this.action) {
        case 0: /* 5602 settings */
            fundPanel.navigate(fundPanel, ActionCode.Open5602_Setting, null, true);
            return;
        case 1: /* Open the watch list (2600) or the recent list (2000) */
            // The two branches differ only in the source list, the title string, the byte passed
            // to CopyItem and the target action code.
            if (fundPanel.isFlagSet()) {
                ArrayList symList = new ArrayList();
                // Only the stock of each CompareItem is kept; an empty list still yields a request
                // and navigation with no symbols.
                Iterator it = AppState.getInstance().watchList.iterator();
                while (it.hasNext()) {
                    symList.add(((CompareItem) it.next()).stock);
                }
                RequestParams requestParams = new RequestParams(1, symList);
                CopyItem searchItem = new CopyItem(
                        fundPanel.host.activity.getString(R.string.func13_label_custom_quote),
                        requestParams, (byte)5);
                ArrayList searchList = new ArrayList();
                searchList.add(searchItem);
                // The single CopyItem is wrapped in a PagedList with start index 0.
                PagedList quoteList = new PagedList(searchList, 0);
                fundPanel.navigate(fundPanel, ActionCode.Open2600, quoteList, true);
            } else {
                ArrayList symList = new ArrayList();
                Iterator it = AppState.getInstance().recentList.iterator();
                while (it.hasNext()) {
                    symList.add(((CompareItem) it.next()).stock);
                }
                RequestParams requestParams = new RequestParams(1, symList);
                CopyItem searchItem = new CopyItem(
                        fundPanel.host.activity.getString(R.string.func33_title_recent_quotes),
                        requestParams, (byte)0);
                ArrayList searchList = new ArrayList();
                searchList.add(searchItem);
                PagedList quoteList = new PagedList(searchList, 0);
                fundPanel.navigate(fundPanel, ActionCode.Open2000, quoteList, true);
            }
            return;
        case 2: /* Calendar date picker */
        {
            /* Selected date of the start or end input */
            java.util.Calendar cal = (fundPanel.firstShow ? fundPanel.startDate : fundPanel.endDate).getCalendar();
            java.util.Calendar today = AppUtils.getAdjustedCalendar();
            java.util.Calendar minDate = (java.util.Calendar)today.clone();
            // The lower bound is January 1 of year 1, keeping today's time of day, while the upper
            // bound passed below is the adjusted today.
            minDate.set(java.util.Calendar.YEAR, 1);
            minDate.set(java.util.Calendar.MONTH, java.util.Calendar.JANUARY);
            minDate.set(java.util.Calendar.DATE, 1);

            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(fundPanel.host.activity).create();
            final MonthCalendarView calView = new MonthCalendarView(fundPanel.host.activity);
            calView.setDateRange(minDate, today, cal.getTime());
            // The dialog is handed to the date listener together with this listener.
            calView.setOnDateSelectedListener(new GridAdapter(this, dialog, 13));

            // Zero spacing on all four sides lets the calendar fill the dialog.
            dialog.setView(calView, 0, 0, 0, 0);
            dialog.show();
            }
            return;
        default: /* Option popup anchored at the clicked view */
            // The popup is built on the first click only and cached on the panel, so later clicks
            // skip this setup and only re-anchor and show it.
            if (fundPanel.optionPopup == null) {
                fundPanel.optionPopup = new android.widget.ListPopupWindow(fundPanel.host.activity);
                fundPanel.optionPopup.setBackgroundDrawable(fundPanel.host.activity.getResources().getDrawable(2131230846));
                fundPanel.optionPopup.setOnItemClickListener(new ItemClickDispatcher(13, fundPanel));
                // The adapter gets exactly three entries, 0, 1 and 2.
                int[] periods = {0, 1, 2};
                fundPanel.optionPopup.setAdapter(new ScreenAdapter(fundPanel, periods, 13));
                fundPanel.optionPopup.setWidth(AppUtils.dpToPx(fundPanel.host.activity, 120));
                fundPanel.optionPopup.setModal(true);
            }
            // The anchor is reset on each click because the cached popup may be opened from
            // different views.
            fundPanel.optionPopup.setAnchorView(view);
            fundPanel.optionPopup.show();
            // Divider and background go on the list view after show(), because a ListPopupWindow
            // has no list view until it is shown.
            fundPanel.optionPopup.getListView().setDivider(new ColorDrawable(-12171706));
            fundPanel.optionPopup.getListView().setDividerHeight(1);
            fundPanel.optionPopup.getListView().setBackgroundColor(-13816531);
            return;
        }
    }
}
