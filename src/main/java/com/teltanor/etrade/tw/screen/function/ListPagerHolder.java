package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.component.KGIListView;
import com.teltanor.component.PageIndicator;

/**
 * Plain holder for a pager, its indicator, a more button and a list. It has no constructor, so
 * every field stays null until the caller assigns it.
 */
public final class ListPagerHolder {

    public ViewGroup container;

    public ViewPager pager;

    public PageIndicator indicator;

    public ImageButton moreButton;
    /** PanelClickListener3's names for the expand toggle (moreButton) and the area it grows. */
    public ImageButton toggleButton;
    public ViewGroup contentView;

    public KGIListView listView;
    /** listView under the name the order list's check-all (ClickDispatcher2 3) redraws its rows by; set with it. */
    public KGIListView adapter;

}
