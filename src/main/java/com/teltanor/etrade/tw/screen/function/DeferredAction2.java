/*
 * Runnable that performs one of several UI steps, chosen by kind. Kind 0 scrolls an EntrustScreen
 * list so the row at position sits near the middle. Kinds 1, 2 and 4 switch the page shown by
 * three different owner types, building each page on first use and caching it in the owner's map,
 * then run an optional follow-up. Kind 3 hands tab selection to TabPanel2, and any other kind
 * applies a typeface and style to a TextView. source, target and position take different types per
 * kind, so the objects must match the kind or run() throws a ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.chart.util.AppUtils;

public final class DeferredAction2 implements Runnable {

    /**
     * Picks the branch of run(). The three-argument constructors fix it at 0 or 5; the
     * two-argument constructor takes it from the caller.
     */
    public final int kind;
    /**
     * One of EntrustScreen, TabbedScreen, TabContainerView, TabPanel2 or TabPagerPage for kinds 0
     * to 4, or a Typeface for kind 5.
     */
    public final Object source;
    /**
     * Row to scroll to (kind 0), page index (kinds 1 to 4) or typeface style (kind 5). The
     * two-argument constructor leaves it 0, so page 0 is chosen unless the caller sets it.
     */
    public int position;
    /**
     * ListView for kind 0, optional Runnable follow-up for kinds 1, 2 and 4, optional
     * ResponseTask4 for kind 3, TextView for kind 5. It is null after the two-argument
     * constructor.
     */
    public Object target;

    public DeferredAction2(BaseScreen source, int kind) {
        this.kind = kind;
        this.source = source;
        this.position = 0;
        this.target = null;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ListView listView = (ListView)this.target;
                // Centring offset: with a 600 px list and dpToPx returning 120, offset = (600 -
                // 120) / 2 = 240. setSelectionFromTop then puts the row's top edge 240 px below
                // the list's top.
                int offset = (listView.getHeight() - AppUtils.dpToPx(((EntrustScreen)this.source).host.activity, 40)) / 2;
                listView.setSelectionFromTop(this.position, offset);
                return;
            }
            case 1: {
                final int selected = this.position;
                TabbedScreen tabbed;
                // Switches on the toggle whose index equals selected and switches off all the
                // others. A position past the last toggle leaves every toggle off.
                for(int index = 0; true; ++index) {
                    tabbed = (TabbedScreen)this.source;
                    if(index >= tabbed.toggleButtons.length) {
                        break;
                    }
                    if(selected == index) {
                        tabbed.toggleButtons[index].setOnOff(true);
                    } else {
                        tabbed.toggleButtons[index].setOnOff(false);
                    }
                }

                // Pages are built on first use: index 0 is a StockHoldingScreen and 1 an
                // OrderScreen. For any other uncached index, screen stays null and the switch is
                // skipped, but the follow-up still runs.
                BaseScreen screen = (BaseScreen)tabbed.tabScreens.get(selected);
                if(screen == null) {
                    if(selected == 0) {
                        screen = new StockHoldingScreen(tabbed.host, tabbed.contentContainer, tabbed);
                    } else if(selected == 1) {
                        screen = new OrderScreen(tabbed.host, tabbed.contentContainer, tabbed);
                    }
                }

                if(screen != null) {
                    // Storing even a cached page is harmless, and it is how a newly built page
                    // gets into the map.
                    tabbed.tabScreens.put(selected, screen);
                    int childCount = tabbed.contentContainer.getChildCount();
                    // hides every current child before the selected page is shown
                    for(int child = 0; child < childCount; child = ViewUtils.setChildVisibility(tabbed.contentContainer, child, 8, child, 1)) {
                    }

                    View pageView = screen.getView();
                    // A view can have only one parent, so a page already attached is removed
                    // before addView; otherwise addView throws IllegalStateException.
                    if(pageView.getParent() != null) {
                        tabbed.contentContainer.removeView(pageView);
                    }

                    // Added at index 0 and made VISIBLE after the loop above has hidden the
                    // existing children.
                    tabbed.contentContainer.addView(pageView, 0);
                    pageView.setVisibility(View.VISIBLE);
                    // A page that is not yet ready gets a refresh scheduled. A ready page is shown
                    // with the data it already holds.
                    if(!screen.ready) {
                        screen.scheduleRefresh();
                    }

                    // onStart runs on every switch, including a return to a cached page.
                    screen.onStart();
                }

                // The follow-up runs whether or not a page was shown.
                Runnable callback = (Runnable)this.target;
                if(callback != null) {
                    callback.run();
                }

                return;
            }
            case 2: {
                final int selected = this.position;
                TabContainerView container;
                for(int index = 0; true; ++index) {
                    container = (TabContainerView)this.source;
                    if(index >= container.toggleButtons.length) {
                        break;
                    }
                    if(selected == index) {
                        container.toggleButtons[index].setOnOff(true);
                    } else {
                        container.toggleButtons[index].setOnOff(false);
                    }
                }

                // Same steps as kind 1, on a TabContainerView whose pages go into container4:
                // index 0 is a ForexOrderScreen, 1 a StockOrderPanel and 2 an OrderListPage.
                BaseScreen screen = (BaseScreen)container.pages.get(selected);
                if(screen == null) {
                    if(selected == 0) {
                        screen = new ForexOrderScreen(container.host, container.container4, container);
                    } else if(selected == 1) {
                        screen = new StockOrderPanel(container.host, container.container4, container);
                    } else if(selected == 2) {
                        screen = new OrderListPage(container.host, container.container4, container);
                    }
                }

                if(screen != null) {
                    container.pages.put(selected, screen);

                    int childCount = container.container4.getChildCount();
                    // hides every current child before the selected page is shown
                    for(int child = 0; child < childCount; child = ViewUtils.setChildVisibility(container.container4, child, 8, child, 1)) {
                    }

                    View pageView = screen.getView();
                    if(pageView.getParent() != null) {
                        container.container4.removeView(pageView);
                    }

                    container.container4.addView(pageView, 0);
                    pageView.setVisibility(View.VISIBLE);
                    if(!screen.ready) {
                        screen.scheduleRefresh();
                    }

                    // As in kinds 1 and 4, the page shown is started and left running.
                    screen.onStart();
                }

                Runnable callback = (Runnable)this.target;
                if(callback != null) {
                    callback.run();
                }

                return;
            }
            case 3: {
                int selected = this.position;
                ((TabPanel2)this.source).selectTab(selected);
                // Here target must be a ResponseTask4; a plain Runnable would throw a
                // ClassCastException.
                ResponseTask4 callback = (ResponseTask4)this.target;
                if(callback != null) {
                    callback.run();
                }
                return;
            }
            case 4: {
                int selected = this.position;
                TabPagerPage pagerPage = (TabPagerPage)this.source;
                // Instead of toggle buttons, this kind marks the choice by moving the pager
                // indicator. Pages 0 to 3 are built on first use into container14.
                pagerPage.indicator.setPagePosition(selected);
                BaseScreen screen = (BaseScreen)pagerPage.pages.get(selected);
                if(screen == null) {
                    if(selected == 0) {
                        screen = new StockDetailScreen(pagerPage.host, pagerPage.container14, pagerPage);
                    } else if(selected == 1) {
                        screen = new TradeRecordScreen(pagerPage.host, pagerPage.container14, pagerPage);
                    } else if(selected == 2) {
                        screen = new TransactionPage(pagerPage.host, pagerPage.container14, pagerPage);
                    } else if(selected == 3) {
                        screen = new DividendScreen(pagerPage.host, pagerPage.container14, pagerPage);
                    }
                }

                if(screen != null) {
                    pagerPage.pages.put(selected, screen);
                    int childCount = pagerPage.container14.getChildCount();
                    // hides every current child before the selected page is shown
                    for(int child = 0; child < childCount; child = ViewUtils.setChildVisibility(pagerPage.container14, child, 8, child, 1)) {
                    }

                    View pageView = screen.getView();
                    if(pageView.getParent() != null) {
                        pagerPage.container14.removeView(pageView);
                    }

                    pagerPage.container14.addView(pageView, 0);
                    pageView.setVisibility(View.VISIBLE);
                    if(!screen.ready) {
                        screen.scheduleRefresh();
                    }

                    screen.onStart();
                }

                Runnable callback = (Runnable)this.target;
                if(callback != null) {
                    callback.run();
                }

                return;
            }
            // Any kind outside 0 to 4 ends here. position is used as the Typeface style, for
            // example 1 for Typeface.BOLD.
            default: {
                ((TextView)this.target).setTypeface(((Typeface)this.source), this.position);
                return;
            }
        }
    }

    /**
     * Builds a kind 5 step that applies source and style position to the target TextView.
     */
    public DeferredAction2(TextView target, Typeface source, int position) {
        super();
        this.kind = 5;
        this.target = target;
        this.source = source;
        this.position = position;
    }

    /**
     * Builds a kind 0 step that scrolls listView to position, using the screen's activity for the
     * dp conversion.
     */
    public DeferredAction2(EntrustScreen source, ListView listView, int position) {
        super();
        this.kind = 0;
        this.source = source;
        this.target = listView;
        this.position = position;
    }
}
