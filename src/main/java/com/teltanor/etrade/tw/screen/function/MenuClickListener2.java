/*
 * Handles clicks on the search screen: index 0 reloads through the presenter, index 1 dismisses
 * the selected item's dialogs or clears the selection, and any other index treats the clicked view
 * as one of twelve category tabs. For a tab it highlights that button and empties the tab
 * container. It then refreshes and drops the previous data request, builds the page object for the
 * tab, records the tab's page index in AppState and starts its load. Finally it shows the page
 * layout that matches the type of the new request and hides the other two.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.EventRelay;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;

import com.teltanor.etrade.tw.R;

public final class MenuClickListener2
        implements View.OnClickListener {

    public final int index;
    public final SearchPanelScreen owner;

    public MenuClickListener2(SearchPanelScreen screen, int index) {
        this.index = index;
        this.owner = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                owner.presenter.load();
                break;
            case 1:
                QuoteHolder item2 = owner.selectedItem;
                EventRelay callback;
                // callback is assigned inside the condition, so dialogs are dismissed only when
                // there is a selected item that has a listener; otherwise the selection is
                // cleared.
                if (item2 == null || (callback = item2.listener) == null) {
                    owner.clearSelection();
                } else {
                    callback.dismissDialogs();
                }
                break;
            default:
                // Without a selected item the tap is ignored: no tab is highlighted and no request
                // is made, because every page is built from that item.
                if (owner.selectedItem == null) {
                    break;
                }

                // Reset every category tab, then highlight the tapped one
                owner.categoryButton1.setBackgroundResource(2131230876);
                owner.categoryButton2.setBackgroundResource(2131230876);
                owner.categoryButton3.setBackgroundResource(2131230876);
                owner.categoryButton4.setBackgroundResource(2131230876);
                owner.categoryButton5.setBackgroundResource(2131230876);
                owner.categoryButton6.setBackgroundResource(2131230876);
                owner.categoryButton7.setBackgroundResource(2131230876);
                owner.categoryButton8.setBackgroundResource(2131230876);
                owner.categoryButton9.setBackgroundResource(2131230876);
                owner.categoryButton10.setBackgroundResource(2131230876);

                owner.categoryButton12.setBackgroundResource(2131230876);
                owner.categoryButton11.setBackgroundResource(2131230876);
                v.setBackgroundResource(2131230877);
                owner.tabContainer.removeAllViews();
                // The old request gets refresh() and its reference is cleared before a new one is
                // built, so the owner never holds two.
                if (owner.dataRequest != null) {
                    owner.dataRequest.refresh();
                    owner.dataRequest = null;
                }
                // Page indices are the button number minus one for buttons 1 to 10, but buttons 11
                // and 12 set 11 and 12, so 10 is never set here.
                if (v == owner.categoryButton1) {
                    AppState.getInstance().pageIndex = 0;
                    owner.dataRequest = new CheckableListFunction(owner, owner.selectedItem, 1);
                    owner.dataRequest.load();
                } else if (v == owner.categoryButton2) {
                    AppState.getInstance().pageIndex = 1;
                    owner.dataRequest = new SelectionListPanel(owner, owner.selectedItem, 5);
                    owner.dataRequest.load();
                } else if (v != owner.categoryButton3) {
                    // Buttons 3 and 4 share ListSelectorView with modes 1 and 0; buttons 2, 5, 6,
                    // 7, 9, 10 and 12 share SelectionListPanel with modes 5, 3, 0, 4, 1, 2 and 6.
                    if (v == owner.categoryButton4) {
                        AppState.getInstance().pageIndex = 3;
                        owner.dataRequest = new ListSelectorView(owner, owner.selectedItem, 0);
                        owner.dataRequest.load();
                    } else if (v == owner.categoryButton5) {
                        AppState.getInstance().pageIndex = 4;
                        owner.dataRequest = new SelectionListPanel(owner, owner.selectedItem, 3);
                        owner.dataRequest.load();
                    } else if (v == owner.categoryButton6) {
                        AppState.getInstance().pageIndex = 5;
                        owner.dataRequest = new SelectionListPanel(owner, owner.selectedItem, 0);
                        owner.dataRequest.load();
                    } else if (v == owner.categoryButton7) {
                        AppState.getInstance().pageIndex = 6;
                        owner.dataRequest = new SelectionListPanel(owner, owner.selectedItem, 4);
                        owner.dataRequest.load();
                    } else if (v == owner.categoryButton8) {
                        AppState.getInstance().pageIndex = 7;
                        // Button 8 uses FunctionFragment mode 0, which is also what button 11
                        // builds with mode 1 when showBanner is set.
                        owner.dataRequest = new FunctionFragment(owner, owner.selectedItem, 0);
                        owner.dataRequest.load();
                    } else if (v == owner.categoryButton9) {
                        AppState.getInstance().pageIndex = 8;
                        owner.dataRequest = new SelectionListPanel(owner, owner.selectedItem, 1);
                        owner.dataRequest.load();
                    } else if (v == owner.categoryButton10) {
                        AppState.getInstance().pageIndex = 9;
                        owner.dataRequest = new SelectionListPanel(owner, owner.selectedItem, 2);
                        owner.dataRequest.load();
                    } else if (v == owner.categoryButton11) {
                        AppState.getInstance().pageIndex = 11;

                        // The page type for tab 11 depends on a global flag, and that in turn
                        // decides whether the ranking layout or the shared list layout is shown
                        // below.
                        if (AppConfig.showBanner) {
                            owner.dataRequest = new FunctionFragment(owner, owner.selectedItem, 1);
                        } else {
                            owner.dataRequest = new StockListPage(owner, owner.selectedItem);
                        }

                        owner.dataRequest.load();
                    } else if (v == owner.categoryButton12) {
                        AppState.getInstance().pageIndex = 12;
                        owner.dataRequest = new SelectionListPanel(owner, owner.selectedItem, 6);
                        owner.dataRequest.load();
                    }
                } else {
                    AppState.getInstance().pageIndex = 2;
                    owner.dataRequest = new ListSelectorView(owner, owner.selectedItem, 1);
                    owner.dataRequest.load();
                }
                // Only the page just loaded shows, its list and button: a CheckableListFunction's, a StockListPage's,
                // or the list and button the others share
                boolean checkable = owner.dataRequest instanceof CheckableListFunction, ranking = owner.dataRequest instanceof StockListPage;
                owner.getView().findViewById(R.id.fun_search_checkable_page).setVisibility(checkable ? View.VISIBLE : View.GONE);
                owner.getView().findViewById(R.id.fun_search_ranking_page).setVisibility(ranking ? View.VISIBLE : View.GONE);
                owner.getView().findViewById(R.id.fun_search_list_page).setVisibility(checkable || ranking ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
