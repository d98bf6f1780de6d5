/*
 * Holds, in public fields and with no methods, the widget references of several detail and summary
 * layouts. The fields are grouped under comments by the screen that uses them, so a screen can
 * keep the views it looks up in one object.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.Pagination2;

/**
 * Plain holder for the widgets of a detail or summary section. Nothing here creates or checks
 * them: each field stays null until the screen building the section assigns it.
 */
public final class DetailHolder4 {
    // Shared by the detail sections.
    public ViewGroup root;
    public TextView titleView;
    public Pagination2 pagination;
    // Bond holding detail (EditDialogOwner).
    public PullToRefreshScrollView scrollContainer;
    public TextView nameView;
    public TextView priceView;
    public TextView changeView;
    public TextView codeView;
    public TextView openView;
    public TextView detailView;
    public TextView statusView;
    public TextView rateView;
    public TextView amountView;
    public TextView balanceView;
    public TextView costView;
    public TextView feeView;
    public TextView taxView;
    public TextView netView;
    public TextView netTotalView;
    public TextView ratioView;
    public TextView profitView;
    public TextView profitTwoView;
    public TextView profitThreeView;
    public TextView profitPctView;
    public TextView pctView;
    public TextView pnlView;
    public TextView pnlPctView;
    public TextView valueView;
    public TextView accountView;
    public TextView dateView;
    public TextView typeView;
    // Trade record detail (TradeRecordScreen).
    public PullToRefreshScrollView scrollView;
    public TextView currencyView;
    public TextView dayProfitView;
    public TextView orderPriceView;
    public TextView orderAmountView;
    public TextView bidPriceView;
    public TextView askPriceView;
    public TextView largeCatView;
    public TextView buyView;
    public TextView dealPriceView;
    public TextView dealAmountView;
    public TextView chargeView;
    public TextView obtainingAccView;
    public TextView sAmountView;
    public TextView obtamountView;
    public TextView fundAmountView;
    public TextView finView;
    public TextView transNoView;
    public TextView paynumView;
    public TextView feetypeView;
    /**
     * The trade record group's two buttons carry generic names. The action each one triggers is
     * decided where it gets bound, not by this class.
     */
    public Button button1;
    public Button button2;
    // Fund order summary (LinkTarget).
    public TextView typeValue;
    public TextView accountValue;
    public TextView companyValue;
    public TextView fundCodeValue;
    public TextView fundNameValue;
    public TextView currencyValue;
    public TextView amountValue;
    public TextView feeRateValue;
    public TextView feeValue;
    public TextView totalValue;
    public TextView paymentValue;
    public TextView paymentAccountValue;
    public TextView conditionValue;
    public TextView dateValue;
    public TextView tradeDateValue;
    public TextView settleDateValue;
    public TextView priceDateValue;
    public TextView deadlineValue;
    public TextView startDateValue;
    public TextView endDateValue;
    public TextView expiryDateValue;
    public TextView chargeValue;
    public TextView noticeValue;
    public TextView riskValue;
    public TextView passwordLabel;
    /**
     * passwordEdit is the only EditText here, so its text is what the user typed rather than a
     * value the screen displays.
     */
    public EditText passwordEdit;
    public Button confirmButton;
    public Button cancelButton;
    public Button backButton;
    // Order summary rows (UpdateViewTask).
    public View detailLayout;
    public TextView hintText;
    /**
     * label1 to label12 and value1 to value12 are separate numbered fields, not an array. Code
     * that walks the rows must name each field, and a thirteenth row would need two new fields.
     */
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;
    public TextView label6;
    public TextView label7;
    public TextView label8;
    public TextView label9;
    public TextView label10;
    public TextView label11;
    public TextView label12;
    public TextView value1;
    public TextView value2;
    public TextView value3;
    public TextView value4;
    public TextView value5;
    public TextView value6;
    public TextView value7;
    public TextView value8;
    public TextView value9;
    public TextView value10;
    public TextView value11;
    public TextView value12;
}
