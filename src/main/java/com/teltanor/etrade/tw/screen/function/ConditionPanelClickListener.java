/*
 * Handles clicks on the controls of a FilterPanel2. Each listener instance is fixed to one control
 * by the integer given at construction. The panel holds all shared state: the useSimpleList and
 * firstShow flags, the three containers, the switch, add and expand buttons, the spinner item
 * lists and the ItemCache of saved filter values. Opening the condition form inflates its layout
 * into the default container once, fills it from the ItemCache and wires its buttons to further
 * listeners, including new instances of this class for closing and for the description link.
 * Several ids only show a function-unavailable dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import com.teltanor.etrade.tw.R;

import app.io.ItemCache;
import app.chart.util.AppUtils;

public final class ConditionPanelClickListener
  implements View.OnClickListener {
  public final int actionId;
  public final FilterPanel2 panel;

  /**
   * The panel comes first and the action id second; the id is fixed for the listener's life, so a
   * control's behaviour is chosen when it is wired.
   */
  public ConditionPanelClickListener(FilterPanel2 paramAccountHolder, int paramInt) {
    this.actionId = paramInt;
    this.panel = paramAccountHolder;
  }

  @Override
  public final void onClick(View paramView) {
    // actionId selects which control of the panel this listener serves
    switch (this.actionId) {
    // Closing returns to whichever list the useSimpleList flag selects, the same choice that cases
    // 3 and 4 make.
    case 0:
      if (this.panel.useSimpleList)
      {
        this.panel.showSimpleList(false);
      }
      else {
        FilterPanel2.showListView(this.panel, false);
      }
      return;
    case 1:
    case 2:
    // Ids 1, 2 and any id without its own case show the same dialog as ids 6, 7 and 8: the
    // function-unavailable message, with the dialog's title view recoloured.
    default:
      ((TextView) AppUtils.showTitledDialog(
        this.panel.context.activity, 0,
        null,
        this.panel.context.activity.getString(
          R.string.function_unavailiable_message),
        null).titleView).setTextColor(-12171706);

      return;
    case 3:
      // firstShow is set to true on every toggle. The arrow icon follows the new mode, and the
      // list is only redrawn while the condition form is not showing.
      this.panel.firstShow = true;
      this.panel.useSimpleList = (!this.panel.useSimpleList);
      if (this.panel.useSimpleList)
      {
        this.panel.addButton.setImageResource(R.drawable.arrow_white);
        if (!FilterPanel2.isContainerVisible(this.panel))
          this.panel.showSimpleList(false);
      }
      else
      {
        this.panel.addButton.setImageResource(R.drawable.arrow_yellow);

        if (!FilterPanel2.isContainerVisible(this.panel)) {
          FilterPanel2.showListView(this.panel, false);
        }
      }return;
    // Works as an open/close toggle: a hidden form is shown, otherwise the panel falls back to the
    // list chosen by useSimpleList, as in case 0.
    case 4:
      if (!FilterPanel2.isContainerVisible(this.panel)) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so only the form's container stays on
        // screen, and the expand button disappears while the form is open.
        this.panel.defaultContainer.setVisibility(0);
        this.panel.calendarContainer.setVisibility(8);
        this.panel.listContainer.setVisibility(8);
        this.panel.switchButton.setOn(true);
        this.panel.expandButton.setVisibility(8);

        // Inflation and wiring happen only while the container is empty, so later openings reuse
        // the same views and keep what the user last entered instead of reloading the ItemCache.
        if (this.panel.defaultContainer.getChildCount() == 0)
        {
          // With attachToRoot set to true, inflate returns the container itself, so the lookups
          // below search the container that now holds the form.
          View localView = LayoutInflater.from(this.panel.context.activity)
            .inflate(R.layout.condition_panel, this.panel.defaultContainer, true);

          Spinner localSpinner1 = (Spinner)localView.findViewById(R.id.rule_spinner_left);
          Spinner localSpinner2 = (Spinner)localView.findViewById(2131297091);

          Spinner localSpinner3 = (Spinner)localView.findViewById(2131297092);

          CheckBox localCheckBox1 = (CheckBox)localView.findViewById(R.id.checkbox_all);
          CheckBox localCheckBox2 = (CheckBox)localView.findViewById(R.id.checkbox_sent);
          CheckBox localCheckBox3 = (CheckBox)localView.findViewById(R.id.checkbox_violation);
          CheckBox localCheckBox4 = (CheckBox)localView.findViewById(R.id.checkbox_canceled);
          CheckBox localCheckBox5 = (CheckBox)localView.findViewById(R.id.checkbox_expried);

          EditText localEditText1 = (EditText)localView.findViewById(R.id.txt_period_start2);

          ImageButton localImageButton1 = (ImageButton)localView.findViewById(R.id.btn_picker_start2);
          EditText localEditText2 = (EditText)localView.findViewById(R.id.txt_period_end2);

          ImageButton localImageButton2 = (ImageButton)localView.findViewById(R.id.btn_picker_end2);

          TextView localTextView1 = (TextView)localView.findViewById(R.id.btn_description);

          Button localButton1 = (Button)localView.findViewById(R.id.btn_filter_search);
          Button localButton2 = (Button)localView.findViewById(R.id.btn_filter_reset);
          Button localButton3 = (Button)localView.findViewById(R.id.btn_close);

          // The left and right spinners each draw their items from the panel's leftItems and
          // rightItems lists, through a fresh adapter with its own drop-down layout.
          ArrayList<?> localArrayList = this.panel.leftItems;
          ArrayAdapter<?> localArrayAdapter1 = new ArrayAdapter<>(this.panel.context.activity, 17367048, localArrayList);

          localArrayAdapter1.setDropDownViewResource(17367049);
          localSpinner1.setAdapter(localArrayAdapter1);

          localArrayList = this.panel.rightItems;
          ArrayAdapter<?> localArrayAdapter2 = new ArrayAdapter<>(this.panel.context.activity, 17367048, localArrayList);

          localArrayAdapter2.setDropDownViewResource(17367049);
          localSpinner2.setAdapter(localArrayAdapter2);

          ItemCache localFilterValues = this.panel.itemCache;

          localSpinner1.setSelection(localFilterValues.optionIndex);
          localSpinner2.setSelection(localFilterValues.labelIndex);
          localSpinner3.setSelection(localFilterValues.extraIndex);

          // The five period boxes encode a single choice: a periodType from 0 to 4 checks exactly
          // the matching box. A periodType of 2 checks only the third box, and a value outside 0
          // to 4 leaves all five unchecked.
          localCheckBox1.setChecked(localFilterValues.periodType == 0);
          localCheckBox2.setChecked(localFilterValues.periodType == 1);
          localCheckBox3.setChecked(localFilterValues.periodType == 2);
          localCheckBox4.setChecked(localFilterValues.periodType == 3);
          localCheckBox5.setChecked(localFilterValues.periodType == 4);

          // Each date field shows the date's string form as its text and keeps the date object
          // itself in its tag, so the object is available from the view alongside the displayed
          // text.
          localEditText1.setText(localFilterValues.fromDate.toString());
          localEditText1.setTag(localFilterValues.fromDate);
          localEditText2.setText(localFilterValues.toDate.toString());
          localEditText2.setTag(localFilterValues.toDate);

          // The description link gets a listener with id 6, which only shows the
          // function-unavailable dialog.
          localTextView1.setOnClickListener(
            new ConditionPanelClickListener(this.panel, 6));

          // Search receives the panel and every input view of the form, while reset receives the
          // same views without the panel.
          localButton1.setOnClickListener(new FilterClickListener3(this.panel, localSpinner1, localSpinner2, localSpinner3,
            localCheckBox1, localCheckBox2, localCheckBox3, localCheckBox4, localCheckBox5,
            localEditText1, localEditText2));

          localButton2.setOnClickListener(new FilterClickListener2(localSpinner1, localSpinner2, localSpinner3,
            localCheckBox1, localCheckBox2, localCheckBox3, localCheckBox4, localCheckBox5,
            localEditText1, localEditText2));

          // The form's close button reuses id 0, so closing the form behaves like case 0.
          localButton3.setOnClickListener(new ConditionPanelClickListener(this.panel, 0));

          // Both picker buttons use the same listener class, with 0 for the start field and 1 for
          // the end field.
          localImageButton1.setOnClickListener(new EditTextClickListener7(
            this.panel, localEditText1, 0));

          localImageButton2.setOnClickListener(new EditTextClickListener7(this.panel, localEditText2,
            1));

          // A single CheckBoxGroupListener is shared by all five period boxes and is constructed
          // with their count, 5.
          CheckBoxGroupListener localCheckBoxGroupListener = new CheckBoxGroupListener(
            localCheckBox1, localCheckBox2, localCheckBox3, localCheckBox4, localCheckBox5,
            5);

          localCheckBox1.setOnClickListener(localCheckBoxGroupListener);
          localCheckBox2.setOnClickListener(localCheckBoxGroupListener);
          localCheckBox3.setOnClickListener(localCheckBoxGroupListener);
          localCheckBox4.setOnClickListener(localCheckBoxGroupListener);
          localCheckBox5.setOnClickListener(localCheckBoxGroupListener);
        }

      }
      else if (this.panel.useSimpleList)
      {
        this.panel.showSimpleList(false);
      }
      else {
        FilterPanel2.showListView(this.panel, false);
      }
      return;
    case 6:
      ((TextView) AppUtils.showTitledDialog(
        this.panel.context.activity, 0,
        null,
        this.panel.context.activity.getString(
          R.string.function_unavailiable_message),
        null).titleView).setTextColor(-12171706);

      return;
    case 7:
      ((TextView) AppUtils.showTitledDialog(
        this.panel.context.activity, 0,
        null,
        this.panel.context.activity.getString(
          R.string.function_unavailiable_message),
        null).titleView).setTextColor(-12171706);

      return;
    case 8:
      ((TextView) AppUtils.showTitledDialog(
        this.panel.context.activity, 0,
        null,
        this.panel.context.activity.getString(
          R.string.function_unavailiable_message),
        null).titleView).setTextColor(-12171706);

      return;
    // Id 5 requests a panel refresh only while the condition form is hidden; clicks while the form
    // is open do nothing.
    case 5:
      if (!FilterPanel2.isContainerVisible(this.panel))
        this.panel.postRefresh();
    }
  }
}
