package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.NumericEditText;

/**
 * Holder for view references of one function layout. Every field stays null until assigned by the
 * code that binds it.
 */
public final class FunctionViewHolder {
   public ViewGroup rootLayout;
   /** rootLayout under the name RefreshViewTask hides the order panel by. */
   public ViewGroup root;
   public Spinner spinnerFirst;
   public TextView labelFirst;
   public Spinner spinnerSecond;
   public TextView labelSecond;
   public NumericEditText quantityInput;
   public Button buttonSecond;
   public RadioButton radioFirst;
   public RadioButton radioSecond;
   /**
    * The price-band box of the submit check (ActionTask 11): while ticked, the price must lie within
    * the terms row's priceBand around the reference price. Bound to the hidden trading_band_check
    * (no visible band option is known in this form), so the check stays off until a step ticks it.
    */
   public android.widget.CheckBox bandCheck;
   public TextView labelThird;
   public EditText priceInput;
   public Button buttonFirst;
   public ImageButton actionButtonImage;
   public TextView labelFourth;
   public Spinner spinnerThird;
   public TextView labelFifth;
   public Spinner spinnerFourth;
   public TextView labelSixth;
   public Button buttonThird;
   /** buttonSecond (the agree button), under the name the agreement check enables it by. */
   public Button confirmButton;
   public TextView labelSeventh;
   public TextView labelEleventh;
   public TextView labelEighth;
   public EditText textInput;
   public TextView labelTwelfth;
   public TextView labelNinth;
   public NumericEditText numericInputSecond;
   public TextView labelTenth;
   public TextView labelThirteenth;

   /**
    * The bond sell form's inputs under the names its submit check (ActionTask 11) reads, set where
    * ConditionFormHolder binds them: modeSpinner the trade rows (spinnerSecond, SelectableItem),
    * holdingSpinner the held positions (spinnerThird), priceEdit the price in percent
    * (quantityInput, 3 decimals) and amountEdit the face amount (numericInputSecond, 2 decimals).
    */
   public Spinner modeSpinner, holdingSpinner;
   public NumericEditText priceEdit, amountEdit;

   /**
    * The same views under the names the price and quantity steps (RefreshViewTask) read, set where
    * ConditionFormHolder binds them: amountText the face amount (numericInputSecond), valueText the
    * price (quantityInput), firstOption/secondOption the two mode radios, listView and
    * accountSpinner the account spinner (spinnerFirst), labelView the date label (labelFourth, its
    * tag the date), codeSpinner the currency side spinner (spinnerThird).
    */
   public NumericEditText amountText, valueText;
   public RadioButton firstOption, secondOption;
   public Spinner listView, accountSpinner, codeSpinner;
   public TextView labelView;
   /**
    * ConditionFormHolder binds them for its product spinners' listener (ItemSelectionListener):
    * container the form (rootLayout), infoView the tick line (labelFifth), spinner1 the settlement
    * account (spinnerFourth), spinner2 the product (spinnerThird), radioCash/radioMargin the two
    * trade kinds (radioFirst/radioSecond).
    */
   public ViewGroup container;
   public TextView infoView;
   public Spinner spinner1, spinner2;
   /** spinnerThird (the product rows, NamedItem) under the name the note-redemption request reads. */
   public Spinner optionSpinner;
   public RadioButton radioCash, radioMargin;
}
