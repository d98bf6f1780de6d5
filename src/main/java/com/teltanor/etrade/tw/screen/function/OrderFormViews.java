package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.NumericEditText;

/** Holds the views of an order form. */
public final class OrderFormViews {
    /**
     * Every field starts null and nothing here assigns one. Each must be bound to its view before
     * the form is used, or callers hit a NullPointerException.
     */
    public Spinner accountSpinner;
    public Spinner branchSpinner;
    public TextView dateHint;
    public EditText amountInput;
    public TextView dateLabel;
    public Spinner fundSpinner;
    public Spinner stockSpinner;
    public EditText codeInput;
    public ViewGroup awarePriceContainer;
    public EditText dateInput;
    public EditText nameInput;
    public TextView errorLabel;
    public ViewGroup awareListContainer;
    public EditText rateInput;
    public EditText memoInput;
    public Spinner typeSpinner;
    public TextView rateLabel;
    public ViewGroup dateContainer;
    /**
     * The two sell radios sit next to each other. This class does not enforce that only one is
     * checked.
     */
    public RadioButton awareSellMarketRadio;
    public RadioButton awareSellRadio;
    public Button cancelButton;
    public CheckBox agreeCheck;
    public CheckBox noticeCheck;
    public CheckBox protectCheck;
    public ViewGroup rateContainer;
    public CheckBox riskCheck;
    public ViewGroup optionContainer;
    public Button confirmButton;
    public Spinner sideSpinner;
    public Button resetButton;
    public TextView monthLabel;
    public Button searchButton;
    public TextView marketLabel;
    public TextView priceHint;
    public TextView priceLabel;
    public TextView quantityHint;
    public Spinner marketSpinner;
    public TextView quantityLabel;
    public Spinner timeInForceSpinner;
    public Spinner limitTypeSpinner;
    /**
     * dayOrderRadio also takes input filters, which works because RadioButton is a TextView.
     */
    public RadioButton dayOrderRadio;
    public RadioButton goodTillRadio;
    public Button stockButton;
    public RadioButton optionCallRadio;
    public RadioButton optionPutRadio;
    public ViewGroup priceContainer;
    public RadioButton limitPriceRadio;
    public RadioButton marketPriceRadio;
    /**
     * priceInput and quantityInput are NumericEditText rather than plain EditText, so code that
     * reads them must use that type.
     */
    public NumericEditText priceInput;
    public Button submitButton;
    public TextView limitLabel;
    public ViewGroup quantityContainer;
    public NumericEditText quantityInput;
    public TextView infoLabel;
    public RadioButton buyRadio;
    public RadioButton sellRadio;

    // The fund order form (FundOrderPanel binds them from order_fund's fund_order_panel).
    public ViewGroup root;
    public Spinner modelSpinner;
    public TextView line1Text, line2Text, line3Text;
    public TextView orderDateText;
    public TextView infoText;
    public Spinner currencySpinnerB, currencySpinnerC, currencySpinnerD, currencySpinnerE;
    public Spinner currencySpinnerF, currencySpinnerG, currencySpinnerI;
    public Button sellPfButton;
    public RadioButton unitRadio, amountRadio;
    public ViewGroup byUnitLayout;
    public CheckBox minUnitRadio;
    public CheckBox useCentsRadio;
    public NumericEditText unitCountEdit;
    public Button maxUnitButton;
    public TextView byUnitAmountText;
    public ViewGroup byAmountLayout;
    public NumericEditText orderAmountEdit;
    public TextView byWeightText;
    public RadioButton cdpRadio, cdpNewAccountRadio;
    public TextView withdrawStyleText;
    public TextView bankEdit;
    public TextView taxText;
    public EditText taxValueEdit;
    public ViewGroup convertLayout;
    public TextView convertCurrencyEdit;
    public EditText convertAmountEdit;
    public TextView autoConvertNoticeText;
    public ViewGroup cdpBankLayout;
    public TextView cdpCertBankEdit;
    public EditText cdpUnitPriceEdit;
    public TextView cdpNoticeText;
    public ViewGroup cdpDetailLayout;
    public RadioButton periodOptionRadio, stopLossOptionRadio;
    public Button promoButton;
    public CheckBox policyCheck;
    public CheckBox readCheck;
    public CheckBox unlockPriceCheck;
    public ViewGroup discountLayout;
    public CheckBox discountCheck;
    public Button extendButton;
    public Button clearButton;
    public TextView acuTitleText;

    // The same fund order views under the names its spinner listener (ScreenSpinnerListener)
    // uses; nameFundViews() points them at the views FundOrderPanel binds.
    public CheckBox checkA, checkB, checkC, checkD;
    public RadioButton checkY, checkZ;
    public RadioButton radioA, radioB, radioD, radioE;
    public Button radioC;
    public CheckBox radioF, radioG;
    public Spinner itemSpinner, filterSpinner, groupSpinner, currencySpinner, fundInfo;
    /** The account spinner (modelSpinner) under the name the start task checks for an empty list. */
    public Spinner listView;
    /** The redemption submit's (OrderSubmitAction) names: the fund option spinner, the by-unit
     * radio and the all-free-units box. */
    public Spinner productSpinner;
    public CompoundButton useAmountBox, unitBox;
    /** The other fund-form helpers' names: the promo agree box (checkAgree/checkBox, which the
     * confirm dialog ticks), the by-unit/by-amount radios and their inputs as the amount watchers
     * and focus listener read them, the order date text, the units field (amountHolder), the form
     * root (panel), the conversion currency/amount (unitLabel/amountField), and the switch-in fund
     * spinner and its detail text (FunctionScreenHelper). */
    public CompoundButton checkAgree, checkBox, altCheckBox, radioSecond, numericFirst;
    public View labelS, labelW;
    public TextView dateText, unitLabel, amountField, detailText;
    public NumericEditText amountHolder;
    public ViewGroup panel;
    public Spinner targetFundSpinner;
    public TextView noteText, rateText, statusText, summaryText, codeLabel;
    /** The reference value line (cdpNoticeText) under the name the currency balance steps (DataTask 23/25) write. */
    public TextView balanceText;
    public TextView fundNameText, fundCodeText, fundPriceText, exchangeText, exchangeCodeText;
    public View fundRow, exchangeRow, noteRow, noticeRow, radioRow, detailRow, quantityRow;

    /**
     * Called once the fund order form's views are bound: the listener's names for the same views,
     * in the order the form's reset clears them (sideSpinner = the holdings spinner, itemSpinner =
     * the fund, filterSpinner/typeSpinner the two option spinners (typeSpinner = fundInfo: the
     * chosen fund option), currencySpinner the payment
     * currency, accountSpinner the debit account).
     */
    public void nameFundViews() {
        sideSpinner = currencySpinnerC;
        listView = modelSpinner;
        productSpinner = currencySpinnerE;
        stockSpinner = fundSpinner;
        limitToggle = unitRadio;
        buyToggle = buyRadio;
        marketPriceToggle = minUnitRadio;
        stopToggle = amountRadio;
        priceEdit = unitCountEdit;
        stopEdit = orderAmountEdit;
        useAmountBox = unitRadio;
        unitBox = minUnitRadio;
        amountInput = unitCountEdit;
        checkAgree = unlockPriceCheck;
        checkBox = unlockPriceCheck;
        radioSecond = unitRadio;
        labelS = unitCountEdit;
        numericFirst = amountRadio;
        altCheckBox = amountRadio;
        labelW = orderAmountEdit;
        dateText = orderDateText;
        amountHolder = unitCountEdit;
        panel = root;
        unitLabel = convertCurrencyEdit;
        amountField = convertAmountEdit;
        targetFundSpinner = currencySpinnerE;
        detailText = withdrawStyleText;
        itemSpinner = fundSpinner;
        filterSpinner = currencySpinnerD;
        typeSpinner = currencySpinnerE;
        fundInfo = currencySpinnerE;
        groupSpinner = currencySpinnerF;
        currencySpinner = currencySpinnerG;
        accountSpinner = currencySpinnerI;
        radioA = buyRadio;
        radioB = sellRadio;
        radioC = sellPfButton;
        radioD = unitRadio;
        radioE = amountRadio;
        radioRow = byUnitLayout;
        detailRow = byAmountLayout;
        radioF = minUnitRadio;
        radioG = useCentsRadio;
        quantityInput = unitCountEdit;
        quantityRow = maxUnitButton;
        priceInput = orderAmountEdit;
        codeLabel = byWeightText;
        checkY = cdpRadio;
        checkZ = cdpNewAccountRadio;
        noteText = bankEdit;
        noteRow = taxText;
        rateText = taxValueEdit;
        fundRow = convertLayout;
        fundNameText = convertCurrencyEdit;
        fundCodeText = convertAmountEdit;
        fundPriceText = autoConvertNoticeText;
        exchangeRow = cdpBankLayout;
        exchangeText = cdpCertBankEdit;
        exchangeCodeText = cdpUnitPriceEdit;
        statusText = cdpNoticeText;
        balanceText = cdpNoticeText;
        summaryText = infoText;
        checkA = policyCheck;
        checkB = readCheck;
        checkC = unlockPriceCheck;
        checkD = discountCheck;
        noticeRow = discountLayout;
    }

    // The same fund order views under the names ActionClickListener6 reads them by (FundOrderPanel
    // points them at the views above once they are bound).
    public android.widget.CompoundButton checkPrimary, checkSecondary, checkRange, checkRangeAlt;
    public android.widget.CompoundButton checkPartial, checkFixed, toggleFirst, toggleSecond;
    public ViewGroup panelPrimary, panelSecondary;
    public NumericEditText rangeStart;
    public android.view.View rangeEnd, extraInput;
    public Spinner symbolSpinner;

    // The fund switch check's names (app.chart.util.ActionTask 16-20, validateSwitchOrder; FundOrderPanel points them at its views).
    public Spinner switchTypeSpinner, optionSpinner, holdingSpinner, paymentSpinner;
    public CompoundButton unitsCheck, cashCheck, partialCheck, autoFillCheck, agreementCheck, extraCheck;
    public android.widget.EditText unitsEdit, cashEdit, amountEdit;
    public TextView fxAccountView, fxAmountView, fxRateView, feeAccountView, feeAmountView;
    public View autoFillButton;
    // The fund order submission's names (ScreenTask 1, as FundOrderPanel.sendOrder): the unit/amount
    // mode (limitToggle = by units), the buy side, the whole-free-holding box, the amount mode and
    // the units / amount fields. Set in nameFundViews().
    public CompoundButton limitToggle, buyToggle, marketPriceToggle, stopToggle;
    public android.widget.EditText priceEdit, stopEdit;
}
