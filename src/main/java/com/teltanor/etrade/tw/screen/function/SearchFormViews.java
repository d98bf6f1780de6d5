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
}
