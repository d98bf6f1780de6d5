/*
 * A click listener whose behaviour is fixed by the constructor used, through mode. Modes 0 and 1
 * reset a filter form's spinners and its stock field, and mode 1 also refills two date fields.
 * Mode 2 copies a form's spinner positions and chosen key into a QuoteDetailPanel's page state,
 * then shows the panel. Modes 3 and up fold four check boxes into a bit mask and save it as a
 * ranking filter preference. The six fields are untyped slots whose meaning depends on mode, so
 * each case casts them back to the types its constructor stored.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

public final class ClickActionListener4 implements View.OnClickListener {
    /**
     * Picks the onClick branch: 0, 1 and 2 come from the first three constructors, and the
     * check-box constructor passes its own value, with 3 going to case 3 and any other value to
     * the default branch.
     */
    public final int mode;
    /**
     * The stock EditText in modes 0 to 2; in the check-box modes, the object whose owner receives
     * the result (a ButtonClickHandler for mode 3, a ClickAction2 otherwise).
     */
    public final Object target;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    /**
     * A fifth spinner in mode 0, the end-date field in mode 1, the QuoteDetailPanel in mode 2, and
     * the AlertDialog to close in the check-box modes.
     */
    public final Object last;

    /**
     * Mode 0: every spinner goes back to position 0 and the stock field is emptied on click.
     */
    public ClickActionListener4(Spinner spinner, Spinner spinner1, Spinner spinner2, Spinner spinner3, EditText text, Spinner spinner4) {
        this.mode = 0;
        this.first = spinner;
        this.second = spinner1;
        this.third = spinner2;
        this.fourth = spinner3;
        this.target = text;
        this.last = spinner4;
    }

    /**
     * Mode 1: fourth and last hold the start and end date fields.
     */
    public ClickActionListener4(Spinner spinner, Spinner spinner1, Spinner spinner2, EditText text, EditText text1, EditText text2) {
        this.mode = 1;
        this.first = spinner;
        this.second = spinner1;
        this.third = spinner2;
        this.target = text;
        this.fourth = text1;
        this.last = text2;
    }

    /**
     * Mode 2: the spinners' positions and the text field's tag are read, not reset.
     */
    public ClickActionListener4(QuoteDetailPanel panel, Spinner spinner, Spinner spinner1, Spinner spinner2, Spinner spinner3, EditText text) {
        this.mode = 2;
        this.last = panel;
        this.first = spinner;
        this.second = spinner1;
        this.third = spinner2;
        this.fourth = spinner3;
        this.target = text;
    }

    /**
     * Check boxes are given in bit order: box is 1, box1 is 2, box2 is 4, box3 is 8.
     */
    public ClickActionListener4(View.OnClickListener listener, CheckBox box, CheckBox box1, CheckBox box2, CheckBox box3, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.target = listener;
        this.first = box;
        this.second = box1;
        this.third = box2;
        this.fourth = box3;
        this.last = dialog;
    }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         ((Spinner)this.first).setSelection(0);
         ((Spinner)this.second).setSelection(0);
         ((Spinner)this.third).setSelection(0);
         ((Spinner)this.fourth).setSelection(0);
         EditText stockEdit = (EditText)this.target;
         stockEdit.setText("");
         // The tag carries the chosen object apart from the text, and case 2 reads its key from
         // such a tag, so clearing only the text would leave an old choice behind.
         stockEdit.setTag(null);
         ((Spinner)this.last).setSelection(0);
         return;
      }
      case 1: {
         ((Spinner)this.first).setSelection(0);
         ((Spinner)this.second).setSelection(0);
         ((Spinner)this.third).setSelection(0);
         EditText stockEdit = (EditText)this.target;
         stockEdit.setText("");
         stockEdit.setTag(null);
         // Reset the date range to the last 30 days
         com.teltanor.etrade.tw.screen.function.CalendarDate today = new com.teltanor.etrade.tw.screen.function.CalendarDate();
         Calendar calendar = today.toCalendar();
         com.teltanor.etrade.tw.screen.function.CalendarDate startDate = ViewUtils.addToCalendar(calendar, 5, -30, calendar);
         String startText = startDate.toString();
         EditText startEdit = (EditText)this.fourth;
         startEdit.setText(startText);
         // Each date field keeps its CalendarDate as the tag beside the formatted text, so a
         // reader of the tag gets the date without parsing the string.
         startEdit.setTag(startDate);
         String endText = today.toString();
         EditText endEdit = (EditText)this.last;
         endEdit.setText(endText);
         endEdit.setTag(today);
         return;
      }
      case 2: {
         QuoteDetailPanel panel = (QuoteDetailPanel)this.last;
         // The four positions and the key are stored before the panel is shown. The key is the
         // field's tag: null if nothing was picked, and a ClassCastException if the tag holds
         // another type.
         panel.pageState.rowIndex = ((Spinner)this.first).getSelectedItemPosition();
         panel.pageState.rowIndexC = ((Spinner)this.second).getSelectedItemPosition();
         panel.pageState.rowIndexB = ((Spinner)this.third).getSelectedItemPosition();
         panel.pageState.typeIndex = ((Spinner)this.fourth).getSelectedItemPosition();
         panel.pageState.selectedKey = (OrderKey)((EditText)this.target).getTag();
         // A panel that already has its data goes straight to the detail view. Otherwise showList
         // is called.
         if(panel.dataLoaded) {
            panel.showDetailPanel(true);
         } else {
            QuoteDetailPanel.showList(panel, true);
         }
         return;
      }
      case 3: {
         // Bitmask of the enabled and checked filter boxes
         CheckBox box = (CheckBox)this.first;
         // A disabled box counts as unchecked even when ticked. Example: with only box and box2
         // enabled and checked, flags = 1 | 4 = 5, saved as the string "5".
         int flags;
         if(box.isEnabled() && box.isChecked()) {
            flags = 1;
         } else {
            flags = 0;
         }

         CheckBox box1 = (CheckBox)this.second;
         if(box1.isEnabled() && box1.isChecked()) {
            flags |= 2;
         }

         CheckBox box2 = (CheckBox)this.third;
         if(box2.isEnabled() && box2.isChecked()) {
            flags |= 4;
         }

         CheckBox box3 = (CheckBox)this.fourth;
         if(box3.isEnabled() && box3.isChecked()) {
            flags |= 8;
         }

         // The page is reached through the ButtonClickHandler stored in target.
         StockListPage owner = ((ButtonClickHandler)this.target).owner;
         // A zero mask is rejected: an error dialog is shown, nothing is saved and the filter
         // dialog stays open. Otherwise the mask is saved under "RankingFilter_" followed by the
         // current node's code.
         if(flags != 0) {
            SharedPreferences.Editor editor = owner.getContext().getSharedPreferences("User", 0).edit();
            String value = Integer.toString(flags);
            app.chart.util.AppUtils.putStringPref(editor, "RankingFilter_" + owner.currentNode.code, value);
            // commit writes synchronously, so the value is stored before the dialog closes and
            // reload runs.
            editor.commit();
            ((AlertDialog)this.last).dismiss();
         } else {
            app.chart.util.AppUtils.showErrorDialogById(owner.getContext(), 2131692255);
         }

         // reload runs on both paths, including after the error dialog.
         owner.reload();
         return;
      }
      // Same mask as case 3, but the owner is the FunctionFragment behind a ClickAction2, and the
      // key uses the action's node instead of a current node.
      default: {
         CheckBox box = (CheckBox)this.first;
         int flags;
         if(box.isEnabled() && box.isChecked()) {
            flags = 1;
         } else {
            flags = 0;
         }

         CheckBox box1 = (CheckBox)this.second;
         if(box1.isEnabled() && box1.isChecked()) {
            flags |= 2;
         }

         CheckBox box2 = (CheckBox)this.third;
         if(box2.isEnabled() && box2.isChecked()) {
            flags |= 4;
         }

         CheckBox box3 = (CheckBox)this.fourth;
         if(box3.isEnabled() && box3.isChecked()) {
            flags |= 8;
         }

         ClickAction2 action = (ClickAction2)this.target;
         FunctionFragment controller = (FunctionFragment)action.owner;
         // As in case 3, a zero mask only shows an error. On both paths the list adapter is then
         // told its data changed, so the rows are redrawn.
         if(flags != 0) {
            SharedPreferences.Editor editor = controller.getContext().getSharedPreferences("User", 0).edit();
            String value = Integer.toString(flags);
            app.chart.util.AppUtils.putStringPref(editor, "RankingFilter_" + ((app.codec.TreeNode)action.node).code, value);
            editor.commit();
            ((AlertDialog)this.last).dismiss();
         } else {
            app.chart.util.AppUtils.showErrorDialogById(controller.getContext(), 2131692255);
         }

         ((BaseAdapter)controller.listView.getAdapter()).notifyDataSetChanged();
         return;
      }
      }
   }
}
