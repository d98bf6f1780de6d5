package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.component.KGIListView;
import com.teltanor.component.PageIndicator;

/**
 * Holder for looked-up views with no behavior. Its fields stay null until the inflating code fills
 * them.
 */
public final class WidgetHolder {
    public ViewPager pager;
    public PageIndicator indicator;
    public KGIListView listView;
    public ViewGroup container;
    public Button actionButton;
    public ImageButton moreButton;
    /** The expand toggle (moreButton) and the pager area it grows, under PanelToggleListener2's names. */
    public ImageButton toggleButton;
    public ViewGroup expandView;
}
