package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;

/**
 * View holder of the detail pages (transaction, order list, grouped list, detail panel): one
 * field per view those pages find in their detail layout and bind; null until bound.
 */
public final class DetailViews {
    /** The page's handler, which the pull-to-refresh listener posts its reload to. */
    public android.os.Handler handler;
    /**
     * The pull-to-refresh view the refresh listeners post their reload to (bound with scrollView),
     * the page indicator and the filter button of the wide layouts; the owning page binds them.
     */
    public android.view.View view, indicator, filterButton;
    public PullToRefreshScrollView scrollView, refreshScroll, pullScroll;
    public TextView titleView, priceView, changeView, codeView, marketView, ratioView;
    public TextView turnoverView, pairView, openInterestView, highView, settleView, lowView;
    public TextView changePctView, lastPriceView, limitUpView, limitDownView, marginView, labelView;
    public TextView noteView, remarkView, subtitleView, idView, backView, titleText;
    public TextView priceText, changeText, highText, lowText, openText, closeText;
    public TextView volumeText, amountText, bidText, askText, buyText, sellText;
    public TextView dateText, nameView, firstView, secondView, thirdView, summaryView;
    public TextView dateView, productView, accountView, branchView, amountView, quantityView;
    public TextView valueText, turnoverText, nameText, codeText, marketText, symbolText;
    public TextView statusText, tradeDateText, settlementDateText, currencyText, maturityText, interestRateText;
    public TextView unitsText, tradeAmountText, interestAmountText, ratioText, chargeText, exchangeRateText;
    public TextView settlementAmountText, deliveryDateText, accountText, remarkText, messageText, orderNoText;
    public TextView actionText, quantityText, feeText, taxText, profitText;
    public TextView profitRateText, sideText, costText, marketValueText, rateText, lotText;
    public TextView noteText, memoText, typeText, headerText;
    public Pagination2 pagination;
    /** The detail page's pager control under the name OrderListScreen sets its counts by (= pagination once bound). */
    public Pagination2 countSummary;
    public ViewGroup topGroup, bottomGroup, extraGroup, leftPanel, rightPanel, pageContainer;
    public ViewPager pager, viewPager;
    public PageIndicator pagerIndicator, pageIndicator;
    public ImageButton toggleButton, expandButton;
    public Button actionButton, rangeButton, prevButton, nextButton, submitButton;
    public PullToRefreshScrollView pullRefreshList;
}
