package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;

import app.pages.BasePage;
import app.records.ViewEvent;
import app.screen.ActionCode;

/**
 * The fund order forms behind one account spinner (FilterScreen, and SpinnerPanel's last
 * category): three tabs holding the forms of screens 1601, 1602 and 1603 (LinkTarget,
 * TradeOrderScreen and FundOrderPanel, built with this panel as their owner, the 3-argument
 * constructors nothing else uses). A tab's form is made on its first selection and kept; the
 * picked account (filter) is handed to the form shown (ClickDispatcher 0, bindItem), and the
 * screen's own data and summary calls go to that form as well.
 */
public class OrderTabPanel extends FunctionScreen {
    public FrameLayout contentFrame;
    public final MyToggleButton[] tabButtons = new MyToggleButton[3];
    public final SparseArray pages = new SparseArray();
    /** The account last picked; every form shown gets it. */
    public ViewEvent filter;
    /** The form shown now. */
    public FunctionScreen current;

    public OrderTabPanel(BasePage host, ViewGroup container, Object owner) {
        super(host, container, owner);
        this.view = createView();
    }

    @Override
    public final View createView() {
        View root = LayoutInflater.from(host.activity).inflate(com.teltanor.etrade.tw.R.layout.order_tab_panel, container, false);
        tabButtons[0] = (MyToggleButton) root.findViewById(com.teltanor.etrade.tw.R.id.order_tab_panel_tab1);
        tabButtons[1] = (MyToggleButton) root.findViewById(com.teltanor.etrade.tw.R.id.order_tab_panel_tab2);
        tabButtons[2] = (MyToggleButton) root.findViewById(com.teltanor.etrade.tw.R.id.order_tab_panel_tab3);
        contentFrame = (FrameLayout) root.findViewById(com.teltanor.etrade.tw.R.id.order_tab_panel_content);
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setTextColors(Color.WHITE, -7303024);
            tabButtons[i].setOnClickListener(new ClickDispatcher(i, 0, this));
        }
        selectTab(0);
        return root;
    }

    /** Shows tab index (made on first use) and returns its form; an index outside 0..2 shows none. */
    public final FunctionScreen selectTab(int index) {
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setOnOff(i == index);
        }
        FunctionScreen page = (FunctionScreen) pages.get(index);
        if (page == null) {
            if (index == 0) {
                page = new LinkTarget(host, contentFrame, this);
            } else if (index == 1) {
                page = new TradeOrderScreen(host, contentFrame, this);
            } else if (index == 2) {
                page = new FundOrderPanel(host, contentFrame, this);
            } else {
                return null;
            }
            pages.put(index, page);
        }
        if (page != current) {
            contentFrame.removeAllViews();
            contentFrame.addView(page.getView());
            current = page;
            page.scheduleRefresh();
        }
        return page;
    }

    @Override
    public final void bindItem(ViewEvent event) {
        this.filter = event;
        if (current != null) {
            current.bindItem(event);
        }
    }

    /** The account spinner's pick (FilterScreen's item spinner, ItemSelectedDispatcher 11). */
    public final void showRecord(app.records.RecordBase record) {
        bindItem(record);
    }

    @Override
    public final void bindData(Object data) {
        if (current != null) {
            current.bindData(data);
        }
    }

    @Override
    public final void bindSummary(OrderKey key) {
        if (current != null) {
            current.bindSummary(key);
        }
    }

    @Override
    public boolean isInteractive() {
        return current != null && current.isInteractive();
    }

    @Override
    public final void onLoad() {
        if (current != null) {
            current.scheduleRefresh();
        }
    }

    @Override
    public final void refresh() {
        for (int i = 0; i < pages.size(); i++) {
            ((BaseScreen) pages.valueAt(i)).reset();
        }
    }

    @Override
    public final void clearData() {
        for (int i = 0; i < pages.size(); i++) {
            ((BaseScreen) pages.valueAt(i)).reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        return false;
    }
}
