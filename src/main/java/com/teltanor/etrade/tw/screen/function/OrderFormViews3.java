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
 * Plain holder for the views of an order form, with no behaviour of its own. Every field stays
 * null until the code that inflates the form assigns it, so callers must not read a field before
 * then.
 */
public final class OrderFormViews3 {
	public MyImageButton chartButton;
	public Button deleteButton;
	public Button editButton;
	public Button addButton;
	public CheckBox autoCheck;
	public ImageButton clearImageButton;
	public ImageButton helpImageButton;
	public LinearLayout detailPanel;
	public LinearLayout rightPanel;
	public LinearLayout leftPanel;
	public TextView errorLabel;
	public TextView hintLabel;
	/** hintLabel under the bond reply steps' name (ScreenUpdateTask shows string 2131690834 there); set with it by BondOrderView. */
	public TextView summaryText;
	public TextView statusLabel;
	public TextView totalLabel;
	public TextView feeLabel;
	public TextView accountLabel;
	public NumericEditText priceMinInput;
	public NumericEditText priceMaxInput;
	public ViewGroup firstGroup;
	public ViewGroup secondGroup;
	public ViewGroup topGroup;
	public TextView qtyLabel;
	public TextView priceLabel;
	public EditText quantityInput;
	public ViewGroup bottomGroup;
	public Spinner sortSpinner;
	public Spinner branchSpinner;
	public Spinner dealSpinner;
	public Spinner pickSpinner;
	public EditText noteInput;
	public RadioButton gtcRadio;
	public RadioButton dayOrderRadio;
	public Spinner typeSpinner;
	public TextView priceMinLabel;
	public TextView priceMaxLabel;
	public TextView volumeLabel;
	public TextView symbolLabel;
	public RadioButton buyRadio;
	public RadioButton sellRadio;
	public Spinner marketSpinner;
	public ViewGroup rootGroup;

	/**
	 * The bond form's views under the names its submit check (app.chart.util.ActionTask, reached
	 * through OrderFormClickListener2) reads, set where BondOrderView binds them: buyCheck and
	 * checkAll the buy and sell radios, checkboxContainer the coupon boxes (detailPanel),
	 * productSpinner the currency (branchSpinner), categorySpinner the payment (dealSpinner),
	 * operatorSpinner the fee operator (marketSpinner), quantityEdit and amountEdit the buy and
	 * sell amounts (priceMinInput, priceMaxInput) and extraCheck the consent box (autoCheck).
	 */
	public RadioButton buyCheck, checkAll;
	public LinearLayout checkboxContainer;
	public Spinner productSpinner, categorySpinner, operatorSpinner;
	public NumericEditText quantityEdit, amountEdit;
	public CheckBox extraCheck;
	/** The bond form's names for its two amount rows, as the buy/sell amount listeners read them (InputWatcher, FocusListener); BondOrderView sets them. */
	public android.widget.CompoundButton checkFirst, firstOption, checkSecond, secondOption;
	public android.widget.EditText inputFirst, firstInput, inputSecond, secondInput;
	public Spinner accountSpinner;
	/**
	 * More of the bond form's rows under their readers' names (BondOrderView sets them): the
	 * trade-date text and its not-today warning (ScreenUpdateTask 26: dateText/dateWarning;
	 * DialogDateClickListener: dateLabel/dateClearIcon), the limit/balance line (DataTask: balanceText)
	 * and the TW/US market radios (ScreenUpdateTask4: otherButton/usButton).
	 */
	public TextView dateText, dateLabel, balanceText;
	public android.view.View dateWarning, dateClearIcon;
	public android.widget.CompoundButton usButton, otherButton;
}
