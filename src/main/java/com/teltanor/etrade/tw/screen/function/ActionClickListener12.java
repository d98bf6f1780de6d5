/*
 * Turns clicks on a DividendScreen's controls into actions, chosen by the number passed at
 * construction. The screen's ready3 flag picks which loader runs: loadAlternate when true, the
 * static load when false. Case 5 flips that flag and swaps the mode icon. Case 6 opens the filter
 * form, building it on first use and wiring its controls to new listeners, one of them this class
 * again with action 0. Cases 1, 3 and every unlisted number, including the 8 given to the form's
 * hint link, show one fixed message; cases 2 and 4 open search.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import text.StringJoiner;
import app.pages.BasePage;

public final class ActionClickListener12 implements View.OnClickListener {
   /**
    * Selects the branch in onClick; any value other than 0 to 7 falls to the default message, as 8
    * from the hint link does.
    */
   public final int actionId;
   /**
    * The screen whose flags, views and loaders every branch reads or changes.
    */
   public final DividendScreen panel;

   public ActionClickListener12(DividendScreen panel, int actionId) {
      this.actionId = actionId;
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      switch (this.actionId) {
         // The filter form's cancel button uses this action. It reloads in whichever mode ready3
         // selects and reads none of the form's fields.
         case 0: {
            DividendScreen screen = this.panel;
            if (screen.ready3) {
               screen.loadAlternate(false);
            } else {
               DividendScreen.load(screen, false);
            }
            return;
         }
         // Cases 1, 3 and the default build the same message from one string resource and recolour
         // its text with the same fixed colour.
         case 1: {
            Context context = this.panel.host.activity;
            ((TextView) AppUtils.showMessage(context, 0, null, context.getString(2131689964), null).messageView).setTextColor(-12171706);
            return;
         }
         case 2:
            DividendScreen.openSearch(this.panel);
            return;
         case 3: {
            Context context = this.panel.host.activity;
            ((TextView) AppUtils.showMessage(context, 0, null, context.getString(2131689964), null).messageView).setTextColor(-12171706);
            return;
         }
         case 4:
            DividendScreen.openSearch(this.panel);
            return;
         case 5: {
            // switches between the two query modes and reloads unless the filter form is shown
            DividendScreen screen = this.panel;
            // Set on every toggle, whether or not a reload follows.
            screen.modeChanged = true;
            // Example: ready3 false becomes true, the first icon is set and loadAlternate runs;
            // pressing again reverses all three. While the filter form is open, only the flag and
            // icon change and no load is sent; a later cancel (action 0) loads in the new mode.
            boolean wasAlternate = screen.ready3;
            screen.ready3 = !wasAlternate;
            if (!wasAlternate) {
               screen.modeButton.setImageResource(2131231038);
               if (!DividendScreen.isFilterShown(screen)) {
                  screen.loadAlternate(false);
               }
            } else {
               screen.modeButton.setImageResource(2131231048);
               if (!DividendScreen.isFilterShown(screen)) {
                  DividendScreen.load(screen, false);
               }
            }
            return;
         }
         case 6: {
            DividendScreen screen = this.panel;
            // The first press shows the form and hides the table, empty and summary views;
            // pressing again while it is visible reloads instead of building anything.
            if (!DividendScreen.isFilterShown(screen)) {
               screen.filterPanel.setVisibility(0);
               screen.tablePanel.setVisibility(8);
               screen.emptyPanel.setVisibility(8);
               screen.filterToggle.setOn(true);
               screen.summaryView.setVisibility(8);
               // the filter form is inflated only the first time it is shown
               if (screen.filterPanel.getChildCount() == 0) {
                  BasePage screenHost = screen.host;
                  // With attachToRoot true, inflate returns filterPanel itself, so the
                  // findViewById calls below search the new form inside it.
                  View form = LayoutInflater.from(screenHost.activity).inflate(2131493138, screen.filterPanel, true);
                  Spinner typeSpinner = (Spinner) form.findViewById(2131297089);
                  Spinner marketSpinner = (Spinner) form.findViewById(2131297091);
                  EditText stockInput = (EditText) form.findViewById(2131296613);
                  Spinner fromSpinner = (Spinner) form.findViewById(2131297093);
                  Spinner toSpinner = (Spinner) form.findViewById(2131297095);
                  Spinner statusSpinner = (Spinner) form.findViewById(2131297096);
                  EditText startInput = (EditText) form.findViewById(2131296618);
                  ImageButton startButton = (ImageButton) form.findViewById(2131296716);
                  EditText endInput = (EditText) form.findViewById(2131296619);
                  ImageButton endButton = (ImageButton) form.findViewById(2131296718);
                  Spinner sortSpinner = (Spinner) form.findViewById(2131297098);
                  EditText keywordInput = (EditText) form.findViewById(2131296622);
                  TextView hintLink = (TextView) form.findViewById(2131297461);
                  Button applyButton = (Button) form.findViewById(2131296365);
                  Button resetButton = (Button) form.findViewById(2131296440);
                  Button cancelButton = (Button) form.findViewById(2131296356);
                  ArrayList options = screen.currencyOptions;
                  Activity activity = screenHost.activity;
                  // From and To share one adapter over the screen's currencyOptions list, so both
                  // always offer the same choices.
                  ArrayAdapter adapter = new ArrayAdapter(activity, 17367048, options);
                  adapter.setDropDownViewResource(17367049);
                  fromSpinner.setAdapter(adapter);
                  toSpinner.setAdapter(adapter);
                  // The fields are filled from dividendModel only here. Later showings skip this
                  // block and keep whatever the controls last held.
                  QueryState2 filter = screen.dividendModel;
                  typeSpinner.setSelection(filter.pageIndex);
                  marketSpinner.setSelection(filter.tabIndex);
                  // Shows "code name" and keeps the stock object in the tag; when no stock is
                  // chosen, both stay empty.
                  if (filter.selectedStock != null) {
                     StringJoiner.setJoinedText(new StringBuilder().append(filter.selectedStock.code).append(" "), filter.selectedStock.name, stockInput);
                     stockInput.setTag(filter.selectedStock);
                  }
                  fromSpinner.setSelection(filter.rowCount);
                  toSpinner.setSelection(filter.total);
                  statusSpinner.setSelection(filter.sortOrder);
                  startInput.setText(filter.startDate.toString());
                  // Each date field keeps its date object in the tag next to the displayed text.
                  startInput.setTag(filter.startDate);
                  endInput.setText(filter.endDate.toString());
                  endInput.setTag(filter.endDate);
                  sortSpinner.setSelection(filter.flags);
                  keywordInput.setText(filter.keyword);
                  hintLink.setOnClickListener(new ActionClickListener12(screen, 8));
                  // Apply receives every field plus the screen; reset receives the same fields
                  // without the screen.
                  applyButton.setOnClickListener(new FilterClickListener3(screen, typeSpinner, marketSpinner, stockInput, fromSpinner, toSpinner, statusSpinner,
                        startInput, endInput, sortSpinner, keywordInput));
                  resetButton.setOnClickListener(new FilterClickListener2(typeSpinner, marketSpinner, stockInput, fromSpinner, toSpinner, statusSpinner,
                        startInput, endInput, sortSpinner, keywordInput));
                  cancelButton.setOnClickListener(new ActionClickListener12(screen, 0));
                  // Both date buttons and the stock field share EditTextActionListener2; kinds 0,
                  // 1 and 2 tell which field it serves.
                  startButton.setOnClickListener(new EditTextActionListener2(screen, startInput, 0));
                  endButton.setOnClickListener(new EditTextActionListener2(screen, endInput, 1));
                  stockInput.setOnClickListener(new EditTextActionListener2(screen, stockInput, 2));
               }
            } else if (screen.ready3) {
               screen.loadAlternate(false);
            } else {
               DividendScreen.load(screen, false);
            }
            return;
         }
         case 7: {
            DividendScreen screen = this.panel;
            // The detail view opens only while the filter form is hidden.
            if (!DividendScreen.isFilterShown(screen)) {
               screen.openDetail();
            }
            return;
         }
         default: {
            Context context = this.panel.host.activity;
            ((TextView) AppUtils.showMessage(context, 0, null, context.getString(2131689964), null).messageView).setTextColor(-12171706);
            return;
         }
      }
   }
}
