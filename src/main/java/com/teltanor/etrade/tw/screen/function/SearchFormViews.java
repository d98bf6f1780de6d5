package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.NumericEditText;

/**
 * Plain holder for a search form's views. Nothing is looked up or inflated here, so every field
 * stays null until its owner assigns it.
 */
public final class SearchFormViews {
    public Button actionButton;
    public Button button;
    public Button firstButton;
    public TextView label;
    public TextView labelFifth;
    public TextView labelFirst;
    public TextView labelFourth;
    public TextView labelSecond;
    public TextView labelSeventh;
    public TextView labelSixth;
    public TextView labelThird;
    public ViewGroup container;
    public ViewGroup groupTwo;
    public ViewGroup groupThree;
    public ViewGroup groupFour;
    public NumericEditText numericFirst;
    public NumericEditText numericSecond;
    public RadioButton radioFirst;
    public RadioButton radioSecond;
    public RadioButton radioThird;
    public RadioButton radioFourth;
    public RadioButton radioFifth;
    public RadioButton radioSixth;
    public RadioButton radioSeventh;
    public RadioButton radioEighth;
    public Spinner companySpinner;
    public Spinner spinnerFirst;
    public Spinner spinnerSecond;
    public Spinner spinnerThird;
    public Spinner typeSpinner;
    public Button secondButton;
    public Button thirdButton;


    public SearchFormViews() {
    }

    /*
     * The order form's names for the same views, which SpinnerSelectionListener3 reads: the
     * trade (margin/spot) and credit choices, the order mode radios and their panels, the price
     * and quantity inputs, the product spinners and the summary line.
     */
    public RadioButton marginRadio, spotRadio, firstOrderRadio, secondOrderRadio, specialRadio,
            allocRadio;
    public Button creditRadio;
    public ViewGroup firstOrderPanel, orderTypePanel, allocPanel;
    public NumericEditText priceInput, quantityInput;
    public Spinner productSpinner, categorySpinner, settlementSpinner;
    public TextView summaryText, productLabel;

    /** Gives the bound views their order-form names; called once they are looked up. */
    /*
     * OrderActionTask's names (the redeem request): the fund rows and the product list, side
     * (radioThird "01" / radioFourth "02" with items), by amount (radioFifth), all remaining
     * (radioSeventh), the amount, the limit choice (radioFirst) and the limit input.
     */
    public Spinner itemSpinner, resultList;
    public RadioButton sideCheck, amountCheck, remainingCheck, limitCheck;
    public NumericEditText amountInput, limitInput;
    /** The order button (secondButton: ActionClickListener19 kind 5 validates and submits). */
    public Button submitButton;
    /** container under the name the order reply (DataTask 1) hides it by (set by nameViews). */
    public ViewGroup root;
    /** OrderConfirmTask's names: the whole-units choice (radioSeventh), the amount and the vest inputs. */
    public RadioButton lotCheck;
    public NumericEditText amountEdit, priceEdit;

    public final void nameViews() {
        root = container;
        submitButton = secondButton;
        lotCheck = radioSeventh;
        amountEdit = numericFirst;
        priceEdit = numericSecond;
        itemSpinner = spinnerSecond;
        resultList = spinnerFirst;
        sideCheck = radioThird;
        amountCheck = radioFifth;
        remainingCheck = radioSeventh;
        limitCheck = radioFirst;
        amountInput = numericFirst;
        limitInput = numericSecond;
        marginRadio = radioThird;
        spotRadio = radioFourth;
        creditRadio = actionButton;
        firstOrderRadio = radioFifth;
        secondOrderRadio = radioSixth;
        firstOrderPanel = groupTwo;
        orderTypePanel = groupThree;
        allocPanel = groupFour;
        specialRadio = radioSeventh;
        allocRadio = radioEighth;
        priceInput = numericFirst;
        quantityInput = numericSecond;
        productSpinner = spinnerFirst;
        categorySpinner = spinnerSecond;
        settlementSpinner = spinnerThird;
        summaryText = labelFifth;
        productLabel = labelSeventh;
    }
}
