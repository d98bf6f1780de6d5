package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
}
