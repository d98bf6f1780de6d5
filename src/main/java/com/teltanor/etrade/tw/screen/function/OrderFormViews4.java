package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.MyImageButton;
import com.teltanor.component.NumericEditText;

/**
 * View-holder for an order-form panel.
 */
public final class OrderFormViews4 {

    /**
     * Plain holder: every field is public, mutable and null until assigned. Code reading it must
     * cope with views that a given layout never looked up.
     */
    public ViewGroup limitPanel;

    public ViewGroup row1;
    public ViewGroup row2;
    public ViewGroup row3;
    public ViewGroup row4;

    public Button submitButton;
    public TextView amountLabel;

    public CheckBox marginCheck;
    public CheckBox limitCheck;
    public ImageButton deleteButton;
    public ImageButton helpButton;

    public RadioButton buyRadio;
    public Spinner tradeTypeSpinner;
    public Spinner exchangeSpinner;
    public EditText quantityInput;
    public TextView priceLabel;
    public TextView notesText;
    public TextView expiryLabel;
    public TextView feeTitle;
    public TextView summaryText;
    public Spinner expirySpinner;

    public TextView taxTitle;
    public RadioButton marketRadio;
    public Spinner priceTypeSpinner;

    public Button confirmButton;

    public TextView infoText;
    public TextView quantityTitle;
    public Spinner accountSpinner;
    public TextView feeLabel;
    /**
     * amountInput and priceInput are NumericEditText, while quantityInput is a plain EditText.
     */
    public NumericEditText amountInput;
    public TextView totalLabel;
    public Spinner unitSpinner;
    public CheckBox confirmCheck;
    public ImageButton clearButton;
    public CheckBox fastOrderCheck;
    public LinearLayout extraLayout;

    public TextView priceTitle;

    public ViewGroup rootLayout;

    public Spinner sideSpinner;

    public Button cancelButton;
    public NumericEditText priceInput;
    public RadioButton limitRadio;
    public RadioButton sellRadio;
    public Button resetButton;

    // The fund subscription form (LinkTarget binds them from its layout).
    public ViewGroup root;
    public TextView kycText;
    public TextView kycUpdateText;
    public TextView accountInfoText;
    public TextView dateText;
    public RadioButton byCompanyRadio;
    public RadioButton bySearchRadio;
    public Spinner companySpinner;
    public Spinner fundSpinner;
    public TextView fundInfoText;
    public ViewGroup companyGroup;
    public EditText searchEdit;
    public ImageButton searchButton;
    public TextView searchHintText;
    public ViewGroup searchGroup;
    public LinearLayout conditionLayout;
    public Spinner currencySpinner;
    public Spinner paymentSpinner;
    public TextView paymentInfoText;
    public ViewGroup amountGroup;
    public Spinner feeModeSpinner;
    public NumericEditText amountEdit;
    public TextView amountHintText;
    public ViewGroup unitsGroup;
    public NumericEditText unitsEdit;
    public TextView unitsHintText;
    public Spinner feeSpinner;
    public TextView feeNoteText;
    public Button feeInfoButton;
    public CheckBox riskCheck;
    public CheckBox termsCheck;
    public CheckBox prospectusCheck;
    public ViewGroup noticeGroup;
    public CheckBox noticeCheck;
    public Button backButton;
    public TextView linkText;
    public MyImageButton toggleButton;
    // The same views under the names the fund form's listeners read (LinkTarget.createView sets them):
    // the buy/sell radios that pick the typed input, the two amount inputs, the quote line and the
    // prospectus box the confirm dialog re-ticks.
    public RadioButton amountCheck, rateCheck, stopCheck;
    public NumericEditText rateInput, limitInput, stopInput;
    public TextView amountText, unitsText, quoteLabel;
    public CheckBox currentItem;
    /** The reservation note beside dateText, shown while the picked trade date is not today (= notesText). */
    public TextView dateHint;

    // The same subscription views under the names the fund subscription check
    // (app.chart.util.ActionTask 14/15) reads; LinkTarget points them at the views above.
    public RadioButton singleCheck, regularCheck;
    public ViewGroup dayContainer;
    public Spinner limitSpinner, debitAccountSpinner;
    public EditText singleAmountEdit, regularAmountEdit;
    public CheckBox agreementCheck, extraCheck;
}
