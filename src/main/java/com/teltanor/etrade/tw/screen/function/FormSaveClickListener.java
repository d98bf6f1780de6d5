/*
 * On a click, copies the current values of one of five filter forms into a settings object on that
 * form's screen, then redraws the screen. Each constructor fixes a mode from 0 to 4, and onClick
 * uses it to cast the owner to the matching screen type and each stored control back to the type
 * that constructor received. Dates and keys are read from view tags rather than typed text, so
 * those views must already carry a CalendarDate or OrderKey tag. After storing, each branch calls
 * one of two redraw methods based on a flag of the owner, both with true.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class FormSaveClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick and is set only by the constructors: 0 stock holding, 1 trade
    * record, 2 trade page, 3 account query, 4 detail panel.
    */
   public final int mode;
   /**
    * Kept as BaseScreen; onClick casts it to the concrete screen type that matches mode.
    */
   public final BaseScreen owner;
   public final EditText firstText;
   public final Spinner firstSpinner;
   public final Spinner secondSpinner;
   /**
    * Declared as View so one field can hold a Spinner, CheckBox or EditText depending on the
    * constructor; onClick casts it back using mode, and a control of another type would throw
    * ClassCastException.
    */
   public final View thirdControl;
   public final View fourthControl;
   public final View fifthControl;
   public final View sixthControl;
   public final View seventhControl;
   public final EditText secondText;
   public final TextView thirdText;
   public final TextView fourthText;
   public final View eighthControl;

   /**
    * Mode 3: one key text box, two spinners, five range check boxes and four date text boxes, the
    * last of which is stored in eighthControl.
    */
   public FormSaveClickListener(AccountQueryScreen owner, EditText firstText, Spinner firstSpinner, Spinner secondSpinner, CheckBox thirdControl, CheckBox fourthControl, CheckBox fifthControl, CheckBox sixthControl, CheckBox seventhControl, EditText secondText, EditText thirdText, EditText fourthText, EditText eighthControl) {
      this.mode = 3;
      this.owner = owner;
      this.firstText = firstText;
      this.firstSpinner = firstSpinner;
      this.secondSpinner = secondSpinner;
      this.thirdControl = thirdControl;
      this.fourthControl = fourthControl;
      this.fifthControl = fifthControl;
      this.sixthControl = sixthControl;
      this.seventhControl = seventhControl;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.eighthControl = eighthControl;
   }

   /**
    * Mode 4, read by onClick's default branch: four spinners, a product text box, five check boxes
    * (the fifth is stored in fourthText) and two date text boxes.
    */
   public FormSaveClickListener(DetailPanel owner, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdControl, Spinner fourthControl, EditText firstText, CheckBox fifthControl, CheckBox sixthControl, CheckBox seventhControl, CheckBox eighthControl, CheckBox fourthText, EditText secondText, EditText thirdText) {
      this.mode = 4;
      this.owner = owner;
      this.firstSpinner = firstSpinner;
      this.secondSpinner = secondSpinner;
      this.thirdControl = thirdControl;
      this.fourthControl = fourthControl;
      this.firstText = firstText;
      this.fifthControl = fifthControl;
      this.sixthControl = sixthControl;
      this.seventhControl = seventhControl;
      this.eighthControl = eighthControl;
      this.fourthText = fourthText;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }

   /**
    * Mode 2: five spinners, five period check boxes (the last two are stored in thirdText and
    * fourthText) and two custom date text boxes.
    */
   public FormSaveClickListener(TradePage owner, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdControl, Spinner fourthControl, Spinner fifthControl, CheckBox sixthControl, CheckBox seventhControl, CheckBox eighthControl, CheckBox thirdText, CheckBox fourthText, EditText firstText, EditText secondText) {
      this.mode = 2;
      this.owner = owner;
      this.firstSpinner = firstSpinner;
      this.secondSpinner = secondSpinner;
      this.thirdControl = thirdControl;
      this.fourthControl = fourthControl;
      this.fifthControl = fifthControl;
      this.sixthControl = sixthControl;
      this.seventhControl = seventhControl;
      this.eighthControl = eighthControl;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.firstText = firstText;
      this.secondText = secondText;
   }

   /**
    * Mode 1: start and end date boxes first, then seven spinners, a key text box, an eighth
    * spinner and a free-text box.
    */
   public FormSaveClickListener(TradeRecordScreen owner, EditText firstText, EditText secondText, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdControl, Spinner fourthControl, Spinner fifthControl, Spinner sixthControl, Spinner seventhControl, EditText thirdText, Spinner eighthControl, EditText fourthText) {
      this.mode = 1;
      this.owner = owner;
      this.firstText = firstText;
      this.secondText = secondText;
      this.firstSpinner = firstSpinner;
      this.secondSpinner = secondSpinner;
      this.thirdControl = thirdControl;
      this.fourthControl = fourthControl;
      this.fifthControl = fifthControl;
      this.sixthControl = sixthControl;
      this.seventhControl = seventhControl;
      this.thirdText = thirdText;
      this.eighthControl = eighthControl;
      this.fourthText = fourthText;
   }

   /**
    * Mode 0 takes the same eight spinners and four text boxes as mode 1, but in a different order
    * with the date boxes last, so the field-to-control mapping differs between the two modes.
    */
   public FormSaveClickListener(StockHoldingScreen owner, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdControl, Spinner fourthControl, Spinner fifthControl, Spinner sixthControl, Spinner seventhControl, EditText firstText, Spinner eighthControl, EditText secondText, EditText thirdText, EditText fourthText) {
      this.mode = 0;
      this.owner = owner;
      this.firstSpinner = firstSpinner;
      this.secondSpinner = secondSpinner;
      this.thirdControl = thirdControl;
      this.fourthControl = fourthControl;
      this.fifthControl = fifthControl;
      this.sixthControl = sixthControl;
      this.seventhControl = seventhControl;
      this.firstText = firstText;
      this.eighthControl = eighthControl;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
   }

   @Override
   public final void onClick(View view) {
      // No branch validates input: a missing tag is stored as null, and a spinner with no
      // selection stores AdapterView.INVALID_POSITION (-1).
      switch(this.mode) {
      case 0: {
         StockHoldingScreen screen = (StockHoldingScreen)this.owner;
         // Spinners are saved as zero-based positions, not item values, so reordering a spinner's
         // entries changes what a saved setting means.
         screen.stateHolder.offset = this.firstSpinner.getSelectedItemPosition();
         screen.stateHolder.limit = this.secondSpinner.getSelectedItemPosition();
         screen.stateHolder.sortOrder = ((Spinner)this.thirdControl).getSelectedItemPosition();
         screen.stateHolder.flags = ((Spinner)this.fourthControl).getSelectedItemPosition();
         screen.stateHolder.quantity = ((Spinner)this.fifthControl).getSelectedItemPosition();
         screen.stateHolder.priority = ((Spinner)this.sixthControl).getSelectedItemPosition();
         screen.stateHolder.status = ((Spinner)this.seventhControl).getSelectedItemPosition();
         // The key is taken from the text box's tag, not its visible text; a tag of another type
         // makes this cast throw.
         screen.stateHolder.filter = (OrderKey)this.firstText.getTag();
         screen.stateHolder.version = ((Spinner)this.eighthControl).getSelectedItemPosition();
         // The free text is stored as typed, with no trimming or empty check.
         screen.stateHolder.text = this.secondText.getText().toString();
         screen.stateHolder.startDate = (CalendarDate)((EditText)this.thirdText).getTag();
         screen.stateHolder.endDate = (CalendarDate)((EditText)this.fourthText).getTag();
         // detailMode chooses which of the two views is redrawn after the new settings are stored.
         if(screen.detailMode) {
            screen.showDetailView(true);
         } else {
            StockHoldingScreen.showTableView(screen, true);
         }
         break;
      }
      case 1: {
         TradeRecordScreen screen = (TradeRecordScreen)this.owner;
         // Mode 1 reads its dates first because its constructor put the date boxes in firstText
         // and secondText.
         screen.refreshSelf.startDate = (CalendarDate)this.firstText.getTag();
         screen.refreshSelf.endDate = (CalendarDate)this.secondText.getTag();
         screen.refreshSelf.offset = this.firstSpinner.getSelectedItemPosition();
         screen.refreshSelf.limit = this.secondSpinner.getSelectedItemPosition();
         screen.refreshSelf.sortOrder = ((Spinner)this.thirdControl).getSelectedItemPosition();
         screen.refreshSelf.flags = ((Spinner)this.fourthControl).getSelectedItemPosition();
         screen.refreshSelf.quantity = ((Spinner)this.fifthControl).getSelectedItemPosition();
         screen.refreshSelf.priority = ((Spinner)this.sixthControl).getSelectedItemPosition();
         screen.refreshSelf.status = ((Spinner)this.seventhControl).getSelectedItemPosition();
         screen.refreshSelf.filter = (OrderKey)((EditText)this.thirdText).getTag();
         screen.refreshSelf.version = ((Spinner)this.eighthControl).getSelectedItemPosition();
         screen.refreshSelf.text = ((EditText)this.fourthText).getText().toString();
         // hasLoaded picks between the instance redraw and the static list redraw that takes the
         // screen as its argument.
         if(screen.hasLoaded) {
            screen.showDetailView(true);
         } else {
            TradeRecordScreen.showListView(screen, true);
         }
         break;
      }
      case 2: {
         TradePage page = (TradePage)this.owner;
         page.choices.accountIndex = this.firstSpinner.getSelectedItemPosition();
         page.choices.sessionIndex = this.secondSpinner.getSelectedItemPosition();
         page.choices.categoryIndex = ((Spinner)this.thirdControl).getSelectedItemPosition();
         page.choices.typeIndex = ((Spinner)this.fourthControl).getSelectedItemPosition();
         page.choices.extraIndex = ((Spinner)this.fifthControl).getSelectedItemPosition();
         // the first checked box wins; none checked falls back to the third option
         if(((CheckBox)this.sixthControl).isChecked()) {
            page.choices.periodType = 0;
         } else if(((CheckBox)this.seventhControl).isChecked()) {
            page.choices.periodType = 1;
         } else if(((CheckBox)this.eighthControl).isChecked()) {
            page.choices.periodType = 2;
         } else if(((CheckBox)this.thirdText).isChecked()) {
            page.choices.periodType = 3;
         } else if(((CheckBox)this.fourthText).isChecked()) {
            page.choices.periodType = 4;
         } else {
            // With no box ticked the stored value is 2, the same as ticking only eighthControl, so
            // a blank form cannot be told apart from that choice. When several boxes are ticked,
            // the earliest wins: ticking seventhControl and fourthText stores 1.
            page.choices.periodType = 2;
         }

         // The custom dates are stored whatever periodType was chosen.
         page.choices.customFrom = (CalendarDate)this.firstText.getTag();
         page.choices.customTo = (CalendarDate)this.secondText.getTag();
         // initialized picks between the list page redraw and the static detail page redraw.
         if(page.initialized) {
            page.showListPage(true);
         } else {
            TradePage.showDetailPage(page, true);
         }
         break;
      }
      case 3: {
         AccountQueryScreen screen = (AccountQueryScreen)this.owner;
         // The selection comes from the key box's tag, so it must hold an OrderKey or null.
         screen.listAdapter.selected = (OrderKey)this.firstText.getTag();
         screen.listAdapter.pageIndex = this.firstSpinner.getSelectedItemPosition();
         screen.listAdapter.pageSize = this.secondSpinner.getSelectedItemPosition();
         // the first checked box wins; none checked falls back to the fourth option
         if(((CheckBox)this.thirdControl).isChecked()) {
            screen.listAdapter.maxMonths = 0;
         } else if(((CheckBox)this.fourthControl).isChecked()) {
            screen.listAdapter.maxMonths = 1;
         } else if(((CheckBox)this.fifthControl).isChecked()) {
            screen.listAdapter.maxMonths = 2;
         } else if(((CheckBox)this.sixthControl).isChecked()) {
            screen.listAdapter.maxMonths = 3;
         } else if(((CheckBox)this.seventhControl).isChecked()) {
            screen.listAdapter.maxMonths = 4;
         } else {
            // The fallback of 3 equals the value for sixthControl, so leaving every box unticked
            // saves the same maxMonths as ticking only that box.
            screen.listAdapter.maxMonths = 3;
         }

         // Four dates are read from the tags of secondText, thirdText, fourthText and
         // eighthControl, in that order.
         screen.listAdapter.fromDate = (CalendarDate)this.secondText.getTag();
         screen.listAdapter.startDate = (CalendarDate)((EditText)this.thirdText).getTag();
         screen.listAdapter.endDate = (CalendarDate)((EditText)this.fourthText).getTag();
         screen.listAdapter.lastDate = (CalendarDate)((EditText)this.eighthControl).getTag();
         // inflated chooses between the detail panel and the static list panel redraw.
         if(screen.inflated) {
            screen.showDetailPanel(true);
         } else {
            AccountQueryScreen.showListPanel(screen, true);
         }
         break;
      }
      // Besides mode 4, this branch also catches any other mode value, so an unexpected value is
      // treated as a DetailPanel owner.
      default: {
         DetailPanel panel = (DetailPanel)this.owner;
         panel.items.firstSelection = this.firstSpinner.getSelectedItemPosition();
         panel.items.secondSelection = this.secondSpinner.getSelectedItemPosition();
         panel.items.thirdSelection = ((Spinner)this.thirdControl).getSelectedItemPosition();
         panel.items.fourthSelection = ((Spinner)this.fourthControl).getSelectedItemPosition();
         // The product comes from the tag of firstText, which this constructor filled with its
         // only product text box.
         panel.items.product = (OrderKey)this.firstText.getTag();
         // the first checked box wins; none checked falls back to the fourth option
         if(((CheckBox)this.fifthControl).isChecked()) {
            panel.items.checkedIndex = 0;
         } else if(((CheckBox)this.sixthControl).isChecked()) {
            panel.items.checkedIndex = 1;
         } else if(((CheckBox)this.seventhControl).isChecked()) {
            panel.items.checkedIndex = 2;
         } else if(((CheckBox)this.eighthControl).isChecked()) {
            panel.items.checkedIndex = 3;
         } else if(((CheckBox)this.fourthText).isChecked()) {
            panel.items.checkedIndex = 4;
         } else {
            // As in mode 3, the fallback of 3 matches the fourth box (eighthControl), while
            // fourthText holds the fifth box and stores 4.
            panel.items.checkedIndex = 3;
         }

         // Only two dates exist in this mode: the start date from secondText and the end date from
         // thirdText.
         panel.items.startDate = (CalendarDate)this.secondText.getTag();
         panel.items.endDate = (CalendarDate)((EditText)this.thirdText).getTag();
         // loaded chooses between the instance detail redraw and the static list redraw.
         if(panel.loaded) {
            panel.showDetail(true);
         } else {
            DetailPanel.showList(panel, true);
         }
      }
      }

   }
}
