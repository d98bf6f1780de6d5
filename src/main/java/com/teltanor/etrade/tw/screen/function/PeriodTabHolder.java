/*
 * Builds a row of six period tabs and clicks the tab that matches the tab code of the most
 * recently chosen quote item. handleEvent stores the item delivered with
 * ActionCode.OpenSearch_Bond. The next onLoad applies that item once, using the comparison of
 * selectedItem with appliedItem to tell whether it is new. All six buttons share one
 * ClickDispatcher2, so a tab's effect comes from that dispatcher when performClick runs. While
 * activeRequest is set and enabled the holder reports busy, and refresh dismisses and clears it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.teltanor.etrade.tw.R;

import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.pages.BasePage;

public class PeriodTabHolder
        extends BaseScreen {

    public final ClickDispatcher2 clickListener;
    public Button tab1Button;
    public Button tab2Button;
    public Button tab3Button;
    public Button tab4Button;
    public Button tab5Button;
    public Button tab6Button;

    public QuoteHolder appliedItem;
    public QuoteHolder selectedItem;
    public BaseListScreen activeRequest;

    public PeriodTabHolder(BasePage host, ViewGroup container) {
        super(host, container);
        // The dispatcher must exist before createView runs, because createView attaches it to
        // every tab; reversing these two lines would attach a null listener.
        this.clickListener = new ClickDispatcher2(22, this);
        view = createView();
    }

    @Override
    public final View createView() {
        BasePage host = this.host;
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        View view = inflater.inflate(R.layout.tabs_quote_period, container, false);

        tab1Button = (Button) view.findViewById(R.id.tab_item_1);
        tab2Button = (Button) view.findViewById(R.id.tab_item_2);
        tab3Button = (Button) view.findViewById(R.id.tab_item_3);
        tab4Button = (Button) view.findViewById(R.id.tab_item_4);
        tab5Button = (Button) view.findViewById(R.id.tab_item_5);
        tab6Button = (Button) view.findViewById(R.id.tab_item_6);

        ListView stockList = (ListView) view.findViewById(R.id.stock_list);
        Button tab1 = tab1Button;
        ClickDispatcher2 listener = clickListener;
        tab1.setOnClickListener(listener);
        tab2Button.setOnClickListener(listener);
        tab3Button.setOnClickListener(listener);
        tab4Button.setOnClickListener(listener);
        tab5Button.setOnClickListener(listener);
        tab6Button.setOnClickListener(listener);
        return view;
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        if (event != ActionCode.OpenSearch_Bond) {
            return false;
        }
        // Clearing appliedItem makes the next onLoad click a tab even when the same item is chosen
        // again.
        selectedItem = (QuoteHolder) data;
        appliedItem = null;
        return true;
    }

    @Override
    public final boolean isBusy() {
        BaseListScreen search = activeRequest;
        // Busy only while a request exists and reports itself enabled; a null or disabled request
        // counts as idle.
        if (search == null || !search.isEnabled()) {
            return false;
        }
        return true;
    }

    @Override
    public final void refresh() {
        BaseListScreen search = activeRequest;
        if (search != null) {
            search.dismiss();
            activeRequest = null;
        }
    }

    @Override
    public final void onLoad() {
        QuoteHolder active = appliedItem;
        QuoteHolder selected = selectedItem;
        // Returns when the selection is already applied, including when both are null; otherwise
        // selectedItem must be non-null, because its tabCode is read next.
        if (active == selected) {
            return;
        }
        appliedItem = selected;
        int selectedTab = selected.tabCode;
        // Tab codes 2000, 2001, 2002, 2003, 0 and 2004 map to tabs one to six, and any other code
        // falls back to tab one as 2000 does; for example, code 0 clicks tab five.
        if (selectedTab != 2000) {
            if (selectedTab != 2001) {
                if (selectedTab != 2002) {
                    if (selectedTab != 2003) {
                        if (selectedTab != 0) {
                            if (selectedTab != 2004) {
                                tab1Button.performClick();
                            } else {
                                tab6Button.performClick();
                            }
                        } else {
                            tab5Button.performClick();
                        }
                    } else {
                        tab4Button.performClick();
                    }
                } else {
                    tab3Button.performClick();
                }
            } else {
                tab2Button.performClick();
            }
        } else {
            tab1Button.performClick();
        }
        QuoteHolder applied = appliedItem;
        applied.getClass();
        // Every tab is left enabled after the click.
        tab1Button.setEnabled(true);
        tab2Button.setEnabled(true);
        tab3Button.setEnabled(true);
        tab4Button.setEnabled(true);
        tab5Button.setEnabled(true);
        tab6Button.setEnabled(true);
    }

    @Override
    public final void clearData() {
    }
}
