/*
 * Reacts to a spinner selection by filling and locking an order form from a FundDetail. For
 * positions 1 and 2 it selects the spinner entry matching the fund's codes, writes the scaled
 * amount and checks the radio whose tag equals optionTag; the form is then marked not editable.
 * Other positions leave the widget values alone and mark the form editable, unless paymentStatus
 * is "06". Finally it enables or disables the spinner, amount field and radios according to
 * enabledOnly.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import app.chart.util.AppConfig;
import app.codec.FundDetail;
import app.codec.ResultCode;

import com.teltanor.component.NumericEditText;

public final class SpinnerSelectionListener7 implements AdapterView.OnItemSelectedListener {

	/**
	 * Both values of mode run identical steps in onItemSelected and do nothing in
	 * onNothingSelected.
	 */
	public final int mode;

	public final Spinner spinner;
	public final FundDetail data;
	public final NumericEditText amountEdit;
	public final LinearLayout radioGroup;
	/**
	 * When true, the radio buttons follow found just like the spinner and the amount field. When
	 * false and found is true, the radios stay disabled while the other two become editable.
	 */
	public final boolean enabledOnly;
	
	public SpinnerSelectionListener7(
			final Spinner spinner,
			final FundDetail data,
			final NumericEditText amountEdit,
			final LinearLayout radioGroup,
			final boolean enabledOnly,
			final int mode) {
		this.mode = mode;
		
		this.spinner = spinner;
		this.data = data;
		this.amountEdit = amountEdit;
		this.radioGroup = radioGroup;
		this.enabledOnly = enabledOnly;
	}
	
	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int position, long arg3) {
		switch (mode) {
		case 0: {
			final Spinner spinner = SpinnerSelectionListener7.this.spinner;
			final NumericEditText amountEdit = SpinnerSelectionListener7.this.amountEdit;
			final ViewGroup radioGroup = SpinnerSelectionListener7.this.radioGroup;
			final FundDetail data = SpinnerSelectionListener7.this.data;
			
			boolean found;
			
			// Only positions 1 and 2 copy the fund into the form; any other position keeps the
			// current widget values.
			if (position == 1 || position == 2) {
				final int count = spinner.getCount();
				
				// select the spinner entry that matches the fund's codes
				for (int i = 0; i < count; i++) {
					final LabelHolder holder = (LabelHolder) spinner.getItemAtPosition(i);
					final ResultCode type = holder.type;
					
					// TYPE_03 and TYPE_05 match on typeCode alone, while other entries must match
					// the type, sub-type and detail codes. The first match is selected, and if
					// none matches the spinner's selection is not changed here.
					if ((type == ResultCode.TYPE_03 && data.typeCode.equals("03")) ||
						(type == ResultCode.TYPE_05 && data.typeCode.equals("05")) ||
						(type.typeCode.equals(data.typeCode) && type.subTypeCode.equals(data.subTypeCode) && type.detailCode.equals(data.detailCode))) {
						spinner.setSelection(i);
						
						break;
					}
				}
				
				// Amount is stored scaled by 1,000,000, so a stored 2500000 is formatted as 2.5.
				amountEdit.setText(AppConfig.groupedOptionalSixFormat.format((double) data.amount / 1000000d));
				
				final int radioCount = radioGroup.getChildCount();
				
				for (int i = 0; i < radioCount; i++) {
					final RadioButton option = (RadioButton) radioGroup.getChildAt(i);
					// Each child must be a RadioButton with an Integer tag. The one whose tag
					// equals optionTag is checked and every other is unchecked, so if none
					// matches, none is checked.
					final int scope = (Integer) option.getTag();
					
					if (data.optionTag == scope) {
						option.setChecked(true);
					} else {
						option.setChecked(false);
					}
				}
				
				found = false;
			} else {
				found = true;
			}
			
			// Payment status "06" locks the form for every position, including positions outside 1
			// and 2.
			if (data.paymentStatus.equals("06")) {
				found = false;
			}
			
			// The amount field loses focus on every path, whichever branch runs.
			if (enabledOnly) {
				spinner.setEnabled(found);
				amountEdit.setEnabled(found);
				
				amountEdit.clearFocus();
				
				final int radioCount = radioGroup.getChildCount();
				
				for (int i = 0; i < radioCount; i++) {
					((RadioButton) radioGroup.getChildAt(i)).setEnabled(found);
				}
			} else if (found) {
				// With enabledOnly false and found true, the spinner and amount field become
				// editable but every radio button is disabled.
				spinner.setEnabled(true);
				amountEdit.setEnabled(true);
				
				amountEdit.clearFocus();
				
				final int radioCount = radioGroup.getChildCount();
				
				for (int i = 0; i < radioCount; i++) {
					((RadioButton) radioGroup.getChildAt(i)).setEnabled(false);
				}
			} else {
				// With found false, every control is disabled, which is the same outcome the
				// enabledOnly branch gives for false.
				spinner.setEnabled(found);
				amountEdit.setEnabled(found);
				
				amountEdit.clearFocus();
				
				final int radioCount = radioGroup.getChildCount();
				
				for (int i = 0; i < radioCount; i++) {
					((RadioButton) radioGroup.getChildAt(i)).setEnabled(found);
				}
			}
			
			return;
		}
		default: {
			// Every mode other than 0 runs exactly the steps of mode 0.
			final Spinner spinner = SpinnerSelectionListener7.this.spinner;
			final NumericEditText amountEdit = SpinnerSelectionListener7.this.amountEdit;
			final ViewGroup radioGroup = SpinnerSelectionListener7.this.radioGroup;
			final FundDetail data = SpinnerSelectionListener7.this.data;
			
			boolean found;
			
			if (position == 1 || position == 2) {
				final int count = spinner.getCount();
				
				// select the spinner entry that matches the fund's codes
				for (int i = 0; i < count; i++) {
					final LabelHolder holder = (LabelHolder) spinner.getItemAtPosition(i);
					final ResultCode type = holder.type;
					
					if ((type == ResultCode.TYPE_03 && data.typeCode.equals("03")) ||
						(type == ResultCode.TYPE_05 && data.typeCode.equals("05")) ||
						(type.typeCode.equals(data.typeCode) && type.subTypeCode.equals(data.subTypeCode) && type.detailCode.equals(data.detailCode))) {
						spinner.setSelection(i);
						
						break;
					}
				}
				
				amountEdit.setText(AppConfig.groupedOptionalSixFormat.format((double) data.amount / 1000000d));
				
				final int radioCount = radioGroup.getChildCount();
				
				for (int i = 0; i < radioCount; i++) {
					final RadioButton option = (RadioButton) radioGroup.getChildAt(i);
					final int scope = (Integer) option.getTag();
					
					if (data.optionTag == scope) {
						option.setChecked(true);
					} else {
						option.setChecked(false);
					}
				}
				
				found = false;
			} else {
				found = true;
			}
			
			if (data.paymentStatus.equals("06")) {
				found = false;
			}
			
			if (enabledOnly) {
				spinner.setEnabled(found);
				amountEdit.setEnabled(found);
				
				amountEdit.clearFocus();
				
				final int radioCount = radioGroup.getChildCount();
				
				for (int i = 0; i < radioCount; i++) {
					((RadioButton) radioGroup.getChildAt(i)).setEnabled(found);
				}
			} else if (found) {
				spinner.setEnabled(true);
				amountEdit.setEnabled(true);
				
				amountEdit.clearFocus();
				
				final int radioCount = radioGroup.getChildCount();
				
				for (int i = 0; i < radioCount; i++) {
					((RadioButton) radioGroup.getChildAt(i)).setEnabled(false);
				}
			} else {
				spinner.setEnabled(found);
				amountEdit.setEnabled(found);
				
				amountEdit.clearFocus();
				
				final int radioCount = radioGroup.getChildCount();
				
				for (int i = 0; i < radioCount; i++) {
					((RadioButton) radioGroup.getChildAt(i)).setEnabled(found);
				}
			}
			
			return;
		}
		}
	}
	
	private void onFirstModeSelected(AdapterView arg0) {
		
	}
	
	private void onSecondModeSelected(AdapterView arg0) {
		
	}
	
	@Override
	public void onNothingSelected(AdapterView arg0) {
		// No mode reacts when the selection is cleared.
		switch (mode) {
		case 0:
			return;
		case 1:
			return;
		default:
		}
	}
}
