package com.teltanor.etrade.tw.screen.function;

import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.Pagination2;

/**
 * The views of OrderScreen's single-order detail page (screen_order_detail), looked up once when
 * the page is first shown; each field stays null until then.
 */
public final class ScrollHolder {
    public PullToRefreshScrollView scrollView;
    public TextView orderTime;
    public TextView orderNo;
    public TextView orderName;
    public TextView quantityText;
    public TextView ratioText;
    public TextView statusText;
    public TextView sideText;
    public TextView refText;
    public TextView priceText;
    public TextView amountText;
    public TextView feeText;
    public TextView typeText;
    public TextView noteText;
    public TextView extraText;
    public TextView emptyText;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;
    public Pagination2 pagination;
}
