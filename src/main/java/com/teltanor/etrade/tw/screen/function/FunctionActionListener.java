/*
 * Handles the clicks of a SummaryFunction screen's buttons with one class, where the mode fixed at
 * construction selects the branch and every branch acts on the screen it was built with. Several
 * modes move that screen between its list, summary and detail containers. Mode 5 also builds the
 * filter form on first display and wires its controls to further listeners, including mode 0 for
 * cancel and mode 7 for the hint. Modes 1, 2, 7 and any unknown mode show the same titled message
 * dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.codec.AccountRecord2;
import app.task.TaskChain;
import app.chart.util.AppUtils;

public final class FunctionActionListener implements View.OnClickListener {

   public final int mode;
   public final SummaryFunction parent;

   public FunctionActionListener(SummaryFunction owner, int mode) {
      this.mode = mode;
      this.parent = owner;
   }

   @Override
   public final void onClick(View view) {
      SummaryFunction function;
      AccountRecord2 accountRecord2;
      switch(this.mode) {
      // Mode 0 leaves the filter form for whichever view useSummaryLayout selects. The form's cancel
      // button is wired to this mode.
      case 0:
         function = this.parent;
         if(function.useSummaryLayout) {
            function.showSummaryView(false);
         } else {
            SummaryFunction.showListView(function, false);
         }
         break;
      case 1:
         function = this.parent;
         ((TextView) AppUtils.showTitledDialog(function.host.activity, 0, null, function.host.activity.getString(2131690327), null).contentView).setTextColor(-12171706);
         break;
      case 2:
         function = this.parent;
         ((TextView) AppUtils.showTitledDialog(function.host.activity, 0, null, function.host.activity.getString(2131690327), null).contentView).setTextColor(-12171706);
         break;
      case 3:
         function = this.parent;
         // Opens the detail for the last record only when one exists; a null lastRecord makes the
         // click do nothing.
         accountRecord2 = function.lastRecord;
         if(accountRecord2 != null) {
            function.navigate(function, ActionCode.Open3604_NHI_Detail, accountRecord2, true);
         }
         break;
      // Mode 4 flips useSummaryLayout and swaps the button icon first. That way the icon matches the
      // new state even when the view switch below is skipped.
      case 4:
         this.parent.firstLoad = true;
         function = this.parent;
         function.useSummaryLayout = !function.useSummaryLayout;
         if(function.useSummaryLayout) {
            function.refreshButton.setImageResource(2131231038);
            function = this.parent;
            // While isListVisible reports true, the state in which mode 5 closes the form instead
            // of opening it, only the flag and the icon change.
            if(!function.isListVisible(function)) {
               this.parent.showSummaryView(false);
               break;
            }
         } else {
            function.refreshButton.setImageResource(2131231048);
            function = this.parent;
            if(!function.isListVisible(function)) {
               SummaryFunction.showListView(function, false);
            }
         }
         break;
      case 5:
         function = this.parent;
         // Mode 5 toggles the filter form. While isListVisible reports false, it shows
         // listContainer, hides the summary and detail containers, turns the settings switch on
         // and hides the back button. Otherwise it leaves the form the same way mode 0 does.
         if(!function.isListVisible(function)) {
            function.listContainer.setVisibility(0);
            function.summaryContainer.setVisibility(8);
            function.detailContainer.setVisibility(8);
            function.settingsButton.setOn(true);
            function.backButton.setVisibility(8);
            // The form is inflated into listContainer only once; on later openings the existing
            // views, and the values left in them, are shown as they are.
            if(function.listContainer.getChildCount() == 0) {
               View formView = LayoutInflater.from(function.host.activity).inflate(2131493181, function.listContainer, true);
               CheckBox modeBox0 = (CheckBox)formView.findViewById(2131296510);
               CheckBox modeBox1 = (CheckBox)formView.findViewById(2131296513);
               CheckBox modeBox2 = (CheckBox)formView.findViewById(2131296509);
               CheckBox modeBox3 = (CheckBox)formView.findViewById(2131296516);
               CheckBox modeBox4 = (CheckBox)formView.findViewById(2131296511);
               EditText startText = (EditText)formView.findViewById(2131296600);
               View startButton = (ImageButton)formView.findViewById(2131296716);
               EditText endText = (EditText)formView.findViewById(2131296602);
               View endButton = (ImageButton)formView.findViewById(2131296718);
               View hintView = (TextView)formView.findViewById(2131297461);
               View confirmButton = (Button)formView.findViewById(2131296365);
               View clearButton = (Button)formView.findViewById(2131296440);
               View cancelButton = (Button)formView.findViewById(2131296356);
               SearchCriteria filter = function.filter;
               // Exactly one of the five period boxes starts checked when periodIndex is 0 to 4,
               // and none otherwise.
               modeBox0.setChecked(filter.periodIndex == 0);
               modeBox1.setChecked(filter.periodIndex == 1);
               modeBox2.setChecked(filter.periodIndex == 2);
               modeBox3.setChecked(filter.periodIndex == 3);
               modeBox4.setChecked(filter.periodIndex == 4);
               // Each date field holds the filter's date object in its tag as well as its text.
               startText.setText(filter.startDate.toString());
               startText.setTag(filter.startDate);
               endText.setText(filter.endDate.toString());
               endText.setTag(filter.endDate);
               hintView.setOnClickListener(new FunctionActionListener(function, 7));
               // Confirm, clear and the two date buttons get their own listener objects, each
               // handed the views it reads; one CheckBoxGroupListener instance serves all five
               // boxes.
               FormClickListener confirmListener = new FormClickListener(function, modeBox0, modeBox1, modeBox2, modeBox3, modeBox4, startText, endText, 1);
               confirmButton.setOnClickListener(confirmListener);
               clearButton.setOnClickListener(new FormClickListener3(modeBox0, modeBox1, modeBox2, modeBox3, modeBox4, startText, endText, 4));
               cancelButton.setOnClickListener(new FunctionActionListener(function, 0));
               startButton.setOnClickListener(new EditTextAltClickListener(function, startText, 0));
               endButton.setOnClickListener(new EditTextAltClickListener(function, endText, 1));
               CheckBoxGroupListener groupListener = new CheckBoxGroupListener(modeBox0, modeBox1, modeBox2, modeBox3, modeBox4, 8);
               modeBox0.setOnClickListener(groupListener);
               modeBox1.setOnClickListener(groupListener);
               modeBox2.setOnClickListener(groupListener);
               modeBox3.setOnClickListener(groupListener);
               modeBox4.setOnClickListener(groupListener);
            }
         } else {
            if(function.useSummaryLayout) {
               function.showSummaryView(false);
               break;
            }
            SummaryFunction.showListView(function, false);
         }
         break;
      case 6:
         function = this.parent;
         // A refresh is queued only while isListVisible reports false; otherwise the click does
         // nothing.
         if(!function.isListVisible(function)) {
            function.scheduleRefresh9();
            break;
         }
         break;
      case 7:
      default:
         function = this.parent;
         ((TextView) AppUtils.showTitledDialog(function.host.activity, 0, null, function.host.activity.getString(2131690327), null).contentView).setTextColor(-12171706);
      }

   }
}
