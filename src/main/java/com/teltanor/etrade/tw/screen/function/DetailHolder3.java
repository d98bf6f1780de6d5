package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;

import app.list.DualTextView;

/**
 * Plain holder for the widgets of a paged detail or summary section. Nothing here creates or
 * checks them: each field stays null until the screen building the section assigns it.
 * {@code pager} is a ViewPager on one screen and a Pagination2 on another, so readers cast it.
 */
public final class DetailHolder3 {
    // Shared by the detail screens.
    public Pagination2 pagination;
    public View pager;
    public ViewGroup root;
    /** The part hidden when the fund order's result shows (FundOrderPanel: its summary stage). */
    public ViewGroup footer;
    public TextView titleView;

    // Currency trade list (CurrencyTradeListScreen).
    public PageIndicator indicator;
    public PullToRefreshScrollView scrollView;
    public ViewGroup pagerContainer;
    public ImageButton moreButton;
    /** PanelToggleListener2/PageIndicatorListener2's names: the expand toggle (moreButton), the pager area it grows (pagerContainer) and the pull-to-refresh view (scrollView). */
    public ImageButton toggleButton;
    public ViewGroup expandView;
    public android.view.View view;
    public Button button;
    public TextView name;
    public TextView code;
    public TextView market;
    public TextView quantity;
    public TextView amount;
    public TextView price;
    public TextView cost;
    public TextView marketValue;
    public TextView profit;
    public TextView returnRate;
    public TextView fee;
    public TextView tax;
    public TextView netAmount;
    public TextView interest;
    public TextView dividend;
    public TextView allowance;
    public TextView id;

    // Dividend detail (DividendScreen).
    public PullToRefreshScrollView pullRefresh;
    public Button actionButton;
    public TextView dateText;
    public TextView typeText;
    public TextView stockCodeText;
    public TextView priceText;
    public TextView valueText;
    public TextView modeText;
    public TextView amountText;
    public TextView currencyAmountText;
    public TextView altCurrencyAmountText;
    public TextView balanceText;
    public TextView settleText;
    public TextView payDateText;
    public TextView netText;
    public TextView sumText;
    public TextView remarkText;
    public TextView taxText;
    public TextView orderStatusText;
    public TextView orderNoText;
    public TextView branchText;
    public TextView channelText;

    // Fund order summary (FundOrderPanel).
    public EditText securityCodeEdit;
    public Button sendSecurityButton;
    public Button modifyOrderButton;
    public Button sendNowButton;
    /** sendSecurityButton under the name the security-code watcher (FieldTextWatcher 2) enables it by. */
    public View spinnerThird;
    public TextView keyInfoText;
    public TextView currencyText;
    public TextView stockText;
    public TextView orderAmountText;
    public TextView buyOrSellText;
    public TextView costText;
    public TextView exchangeMarketText;
    public TextView dateTimeText;
    public TextView withdrawModeText;
    public TextView withdrawBankText;
    public TextView taxTitleText;
    public TextView maxAmountText;
    public TextView promoCodeText;
    public TextView groupOrderText;
    public TextView cycleTitleText;
    public TextView amountLabelText;
    public TextView amount2Text;
    public TextView amount3Text;
    public TextView amount4Text;
    public TextView priceTypeText;

    // Stock order detail (StockDetailScreen).
    public PullToRefreshScrollView refreshView;
    public DualTextView firstDual;
    public DualTextView secondDual;
    public DualTextView thirdDual;
    public Button addButton;
    public Button leftButton;
    public Button rightButton;
    public TextView linkText;
    public TextView titleText;
    public TextView volumeText;
    public TextView accountText;
    public TextView profitText;
    public TextView profitRateText;
    public TextView statusText;
    public TextView rowLabel;
    public TextView sideText;
    public TextView qtyText;
    public TextView validityText;
    public TextView marketValueText;
    public TextView rowTextQ;
}
