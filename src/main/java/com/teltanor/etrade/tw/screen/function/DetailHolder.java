package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;

/**
 * The views of a record's detail panel, looked up once when the panel is first inflated: the
 * account query detail (AccountQueryScreen) and the account/order detail pages of BatchOrderScreen.
 * A screen fills only the views its own layout has; the others stay null.
 */
public final class DetailHolder {
    public ViewGroup container;
    public PullToRefreshScrollView scrollView;
    public ViewPager pager;
    public PageIndicator indicator;
    public Pagination2 pagination;
    public ImageButton moreButton;
    public Button actionButton;
    public Button deleteButton;

    public TextView titleView;
    public TextView branchView;
    public TextView accountView;
    public TextView codeView;
    public TextView dateView;
    public TextView amountView;
    public TextView typeView;
    public TextView quantityView;
    public TextView infoView1;
    public TextView infoView2;
    public TextView infoView3;

    public TextView nameText;
    public TextView codeText;
    public TextView typeText;
    public TextView dateText;
    public TextView priceText;
    public TextView quantityText;
    public TextView amountText;
    public TextView feeText;
    public TextView taxText;
    public TextView openText;
    public TextView highText;
    public TextView lowText;
    public TextView closeText;
    public TextView prevCloseText;
    public TextView referenceText;
    public TextView limitUpText;
    public TextView limitDownText;
    public TextView ratioText;
    public TextView remarkText;
}
