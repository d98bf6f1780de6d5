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
 * Plain holder for one form's widgets. Nothing here creates or checks them, so each field stays
 * null until the code building the form assigns it. A field must not be read before that.
 */
public final class FormViews {
    public Button buttonFirst;
    public Button buttonSecond;
    public Button buttonThird;
    public CheckBox checkFirst;
    public CheckBox checkSecond;
    public EditText inputFirst;
    public EditText inputSecond;
    public EditText inputThird;
    public ImageButton imageButtonFirst;
    public ImageButton imageButtonSecond;
    public NumericEditText numericFirst;
    public NumericEditText numericSecond;

    public LinearLayout rowLayoutA;
    public LinearLayout rowLayoutB;

    public MyImageButton myImageButton;

    public RadioButton radioFirst;
    public RadioButton radioSecond;

    public ViewGroup rootView;

    public Spinner spinnerFirst;
    public Spinner spinnerSecond;
    public Spinner spinnerThird;
    public Spinner spinnerFourth;

    public TextView labelC;
    public TextView labelD;
    public TextView labelE;
    public TextView labelF;
    public TextView labelI;
    public TextView labelJ;
    public TextView labelL;
    public TextView labelP;
    public TextView labelQ;
    public TextView labelS;
    public TextView labelT;
    public TextView labelW;
    public TextView labelY;
    public TextView labelZ;

    /**
     * The forex order's inputs under the names its submit check (ActionTask 10) reads, set where
     * ForexOrderScreen binds them: priceEdit the rate (numericFirst), amountEdit the quantity
     * (numericSecond), optionSpinner the currency rows (spinnerThird), typeSpinner the settlement
     * rows (spinnerFourth), startCheck/endCheck the two agreement boxes whose tick time is sent.
     */
    public NumericEditText priceEdit, amountEdit;
    public Spinner optionSpinner, typeSpinner;
    public CheckBox startCheck, endCheck;
    /**
     * The forex form's names in SpinnerSelectListener mode 1: the limit hint under the trade type
     * (payment_info_text, labelW; shows string 2131690834) and the trade type spinner
     * (spinnerFourth, StatusText rows). Set with the other aliases in ForexOrderScreen.
     */
    public TextView limitLabel;
    public Spinner tradeTypeSpinner;

    /** rootView and the trade-date label (labelF) under the names the order reply (ResponseTask2) reads. */
    public ViewGroup rootLayout;
    public TextView dateText;

    /** checkFirst and checkSecond under the names the agreement prompt's listener uses. */
    public CheckBox primaryCheckBox, secondaryCheckBox;
    /**
     * The forex order request's names for the same views (OrderScreenClickListener 8):
     * productSpinner the account (spinnerFirst), primaryOption the first side radio (radioFirst),
     * currencySpinner the currency rows (spinnerThird), orderPrice the rate (numericFirst), money
     * the quantity (numericSecond), orderTypeSpinner the settlement rows (spinnerFourth).
     */
    public Spinner productSpinner, currencySpinner, orderTypeSpinner;
    public RadioButton primaryOption;
    public NumericEditText orderPrice, money;
    /**
     * The price-band box of the submit check (ActionTask 10): while ticked, the rate must lie within
     * the terms row's priceBand around the reference price. Bound to the hidden forex_band_check
     * (no visible band option is known in this form), so the check stays off until a step ticks it.
     */
    public CheckBox bandCheck;
}
