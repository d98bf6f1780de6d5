/*
 * Hosts two tab pages in one FrameLayout, a QuoteDetailPanel at index 0 and a TradeListHolder at
 * index 1, switched by two toggle buttons. Pages are built on first selection and cached by index
 * in pages, so refresh, clearData and onLoad reach only pages opened so far. OnAccount navigation
 * is stored in curAccount instead of being forwarded. selectTab uses curAccount to move the chosen
 * page's spinner to the same account. createView selects tab 0 before returning, so the first page
 * is built during construction.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.R;

import java.util.List;

import app.pages.BasePage;
import app.records.ClientRequestItem;
import app.screen.ActionCode;

public class FundTabPage extends BaseScreen {
    public FrameLayout vFrame;
    public final MyToggleButton[] tabs = new MyToggleButton[2];
    public final SparseArray<BaseScreen> pages = new SparseArray<>();
    public ClientRequestItem curAccount = null;

    public FundTabPage(BasePage mContext, ViewGroup mContainer, Object mParam) {
        super(mContext, mContainer, mParam);
        view = createView();
    }

    @Override
    public final View createView() {
        View content = LayoutInflater.from(host.activity).inflate(R.layout.screen_fundtab_page, container, false);

        MyToggleButton vQuote = (MyToggleButton) content.findViewById(R.id.fundtab_page_quote);
        tabs[0] = vQuote;
        MyToggleButton vRecord = (MyToggleButton) content.findViewById(R.id.fundtab_page_trade);
        tabs[1] = vRecord;

        vFrame = (FrameLayout) content.findViewById(R.id.fundtab_page_content);

        for (int i = 0; i < tabs.length; i++) {
            MyToggleButton vTab = tabs[i];
            vTab.setTextColors(0xffffffff, 0xff909090);
            vTab.setBackgroundResources(2131231164, 2131231174);
            vTab.setOnClickListener(new ClickDispatcher(i, 11, this));
        }
        // Runs while the view is still being built; by this point host, tabs and vFrame are
        // already set.
        selectTab(0);

        return content;
    }

    @Override
    public final void navigate(BaseScreen event, ActionCode eventCode, Object page, boolean sticky) {
        // Only the account is recorded and no page is told directly, so a new account reaches a
        // page the next time selectTab runs.
        if (eventCode == ActionCode.OnAccount) {
            curAccount = (ClientRequestItem) page;
        } else {
            super.navigate(event, eventCode, page, sticky);
        }
    }

    @Override
    public final void refresh() {
        // reset reaches only pages created so far; tabs never opened are built fresh when first
        // selected.
        for (int i = 0, size = pages.size(); i < size; i++) {
            BaseScreen screen = pages.valueAt(i);

            screen.reset();
        }
    }

    @Override
    public final void onLoad() {
        // The shown page is the child at index 0, because selectTab adds the new page's view
        // there; only that page gets scheduleRefresh.
        if (vFrame.getChildCount() == 0) {
            return;
        } else {
            View view = vFrame.getChildAt(0);

            for (int i = 0, size = pages.size(); i < size; i++) {
                BaseScreen page = pages.valueAt(i);

                if (page.getView() == view) {
                    page.scheduleRefresh();
                    return;
                }
            }
        }
    }

    @Override
    public final void clearData() {
        for (int i = 0, size = pages.size(); i < size; i++) {
            BaseScreen page = pages.valueAt(i);

            page.reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen event, ActionCode eventCode, Object extra) {
        return false;
    }


    public final void selectTab(final int index) {
        for (int i = 0; i < tabs.length; i++) {
            MyToggleButton vTab = tabs[i];

            if (index == i) {
                vTab.setOnOff(true);
            } else {
                vTab.setOnOff(false);
            }
        }

        SparseArray<BaseScreen> pages = this.pages;
        BaseScreen newPage = pages.get(index);
        // For any index other than 0 or 1 with no cached page this returns, after the toggle
        // buttons were already updated.
        if (newPage == null) {
            if (index == 0) {
                newPage = new QuoteDetailPanel(host, vFrame, this);
            } else if (index == 1) {
                newPage = new TradeListHolder(host, vFrame, this);
            } else
                return;
        }

        // select the current account in the new page's account spinner
        if (curAccount != null) {
            if (newPage instanceof QuoteDetailPanel) {
                Spinner spinner = ((QuoteDetailPanel) newPage).typeSpinner;

                ClientRequestItem item = (ClientRequestItem) spinner.getSelectedItem();
                // Skips when the spinner has no selection or already shows text equal to
                // curAccount's; otherwise the first equal item is selected, and the selection
                // stays put if none matches.
                if (item != null && !item.toString().equals(curAccount.toString())) {
                    List<ClientRequestItem> items = ((QuoteDetailPanel) newPage).typeItems;
                    for (int i = 0, size = items.size(); i < size; i++) {
                        if (curAccount.equals(items.get(i))) {
                            spinner.setSelection(i);
                            break;
                        }
                    }
                }
            } else if (newPage instanceof TradeListHolder) {
                Spinner spinner = ((TradeListHolder) newPage).periodSpinner;

                ClientRequestItem item = (ClientRequestItem) spinner.getSelectedItem();
                // The same matching is done against periods for the trade page's spinner.
                if (item != null && !item.toString().equals(curAccount.toString())) {
                    List<ClientRequestItem> items = ((TradeListHolder) newPage).periods;
                    for (int i = 0, size = items.size(); i < size; i++) {
                        if (curAccount.equals(items.get(i))) {
                            spinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        // Stored even when just created, so later calls reuse this instance.
        pages.put(index, newPage);

        // Hides every current child; the return value of setChildVisibility becomes the next
        // index, serving as the loop's step.
        for (int i = 0, size = vFrame.getChildCount(); i < size; i = ViewUtils.setChildVisibility(vFrame, i, View.GONE, i, 1)) {
        }

        View view = newPage.getView();
        // A cached page's view is already a child of vFrame; it is removed first because addView
        // throws for a view that still has a parent.
        if (view.getParent() != null) {
            vFrame.removeView(view);
        }
        vFrame.addView(view, 0);
        view.setVisibility(View.VISIBLE);
        // A page with pending set is not scheduled again, while onStart runs either way.
        if (!newPage.pending) {
            newPage.scheduleRefresh();
        }
        newPage.onStart();
    }

}
