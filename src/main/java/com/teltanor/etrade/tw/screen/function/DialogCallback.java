package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;

import androidx.viewpager.widget.ViewPager;

import app.chart.util.ValueCallback;
import app.list.PanelCallbacks;
import model.CopyItem;

import java.util.ArrayList;

/**
 * RecommendPage's own listener; kind picks the role:
 * 0 the switcher (show: pick a list from the page's menu; hide/dismiss: step to the previous or
 * next list), 1 the chart pager's page changes, 2 the stock of an OnBond list, 3 the list card
 * the page loads.
 */
public final class DialogCallback implements PanelCallbacks, ViewPager.OnPageChangeListener, ValueCallback {
    public final RecommendPage owner;
    /** The page, as RecordTask reads it (= owner). */
    public final RecommendPage screen;
    public final int kind;

    public DialogCallback(RecommendPage owner, int kind) {
        this.owner = owner;
        this.screen = owner;
        this.kind = kind;
    }

    /** The menu's titles; the picked index comes back through DialogActionListener 1 as OnCategory. */
    @Override
    public void onShow() {
        ArrayList items = RecommendPage.buildItems(owner.host.activity, owner.host.pageId);
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((CopyItem) items.get(i)).title;
        }
        new AlertDialog.Builder(owner.host.activity)
                .setItems(titles, new DialogActionListener(1, this))
                .show();
    }

    @Override
    public void onHide() {
        // Without a list there is nothing to step through.
        if (owner.dataList == null) {
            return;
        }
        owner.dataList.movePrevious(new UiThreadCallback(this, 0));
    }

    @Override
    public void onDismiss() {
        if (owner.dataList == null) {
            return;
        }
        owner.dataList.moveNext(new UiThreadCallback(this, 1));
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /** The indicator follows the pager; the chart page (0) shows the page's stock. */
    @Override
    public void onPageSelected(int position) {
        owner.indicator.setPagePosition(position);
        if (position == 0 && owner.stock != null && owner.miniChart != null
                && !owner.stock.equals(owner.miniChart.getStock())) {
            owner.miniChart.setStock(owner.stock);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 2:
                owner.stock = (OrderKey) value;
                owner.refreshMiniChart();
                return;
            default:
                // The card is shown on the UI thread, as a step of the switcher does.
                new UiThreadCallback(this, 0).accept(value);
                return;
        }
    }
}
