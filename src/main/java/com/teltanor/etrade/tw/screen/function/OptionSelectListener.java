/*
 * Reacts to spinner selections on a ConditionOrderForm, with kind choosing the behaviour. Kind 0
 * handles the order side: it swaps the action spinner's string array and ties the sellRadio and
 * gtcRadio state to the choice. Any other kind resets every condition panel, label and input. It
 * then shows only the rows, icon and prefilled prices for the chosen position, and those depend on
 * whether typeSpinner is at position 1. Only that path ends with
 * ConditionOrderForm.updateSubmitState, so the submit state follows the new layout.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.ProductOrderInfo;

public final class OptionSelectListener implements AdapterView.OnItemSelectedListener {
   public final ConditionOrderForm form;
   /**
    * 0 selects the order-side behaviour; any other value selects the condition-layout behaviour.
    */
   public final int kind;

   private final void clearSelection(AdapterView parent) {
   }

   private final void resetSelection(AdapterView parent) {
   }

   public OptionSelectListener(ConditionOrderForm form, int kind) {
      this.kind = kind;
      this.form = form;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      switch(this.kind) {
      case 0: {
         // Pick the action list that matches the selected order side
         int arrayRes = position == 1 ? 2130903045 : 2130903044;
         Context context = this.form.host.activity;
         ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, context.getResources().getStringArray(arrayRes));
         adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         this.form.actionSpinner.setAdapter(adapter);
         // Choosing position 1 checks sellRadio and forces gtcRadio unchecked and disabled. Other
         // positions re-enable gtcRadio only when buyRadio is checked; otherwise gtcRadio keeps
         // its current state.
         if(position == 1) {
            this.form.sellRadio.setChecked(true);
            this.form.gtcRadio.setChecked(false);
            this.form.gtcRadio.setEnabled(false);
         } else if(this.form.buyRadio.isChecked()) {
            this.form.gtcRadio.setEnabled(true);
         }
         return;
      }
      default: {
         // Reset all rows before showing the ones for the chosen condition
         this.form.discountPanel.setVisibility(8);
         this.form.conditionPanel.setVisibility(8);
         this.form.basePricePanel.setVisibility(8);
         this.form.discountLabel.setText("");
         this.form.conditionLabel.setText("");
         this.form.basePriceLabel.setText("");
         this.form.discountLabel.setVisibility(8);
         this.form.conditionLabel.setVisibility(8);
         this.form.basePriceLabel.setVisibility(8);
         this.form.discountValue.setText("");
         this.form.discountInput.setText("");
         this.form.conditionValue.setText("");
         // Text is emptied before the decimal type is restored, and the (8, 2) limits are reapplied afterwards, so
         // every condition starts from the same input state.
         this.form.discountValue.setDecimalInputType();
         this.form.discountInput.setDecimalInputType();
         this.form.conditionValue.setDecimalInputType();
         this.form.discountValue.setRangeFilters(8, 2);
         this.form.discountInput.setRangeFilters(8, 2);
         this.form.conditionValue.setRangeFilters(8, 2);
         this.form.discountUnitLabel.setText("");
         this.form.lastPrice.setText("");
         this.form.lastPriceLabel.setText("");
         this.form.discountUnitLabel.setVisibility(8);
         this.form.lastPrice.setVisibility(8);
         this.form.lastPriceLabel.setVisibility(8);
         // When typeSpinner is at position 1, only condition positions 0 and 1 show anything; any
         // other position leaves every panel hidden after the reset.
         if(this.form.typeSpinner.getSelectedItemPosition() == 1) {
            if(position == 0) {
               this.form.stockIcon.setImageResource(2131230936);
               this.form.discountPanel.setVisibility(0);
               this.form.conditionPanel.setVisibility(0);
               this.form.discountLabel.setVisibility(0);
               this.form.conditionLabel.setVisibility(0);
               this.form.discountLabel.setText(2131689605);
               this.form.conditionLabel.setText(2131689600);
               this.form.discountLabel.setTextColor(-1);
               this.form.conditionLabel.setTextColor(-1);
               ProductOrderInfo quote = this.form.quote;
               // Without a quote, both price fields stay empty. With one, the bid goes to
               // discountValue and the ask to discountInput, each formatted with the quote's
               // decimals and tick unit.
               if(quote != null) {
                  this.form.discountValue.setText(AppUtils.formatPriceWithSuffix(quote.bidPrice, quote.decimals, quote.tickUnit));
                  this.form.discountInput.setText(AppUtils.formatPriceWithSuffix(this.form.quote.askPrice, this.form.quote.decimals, this.form.quote.tickUnit));
               }
            } else if(position == 1) {
               this.form.stockIcon.setImageResource(2131230928);
               this.form.discountPanel.setVisibility(0);
               this.form.conditionPanel.setVisibility(0);
               this.form.basePricePanel.setVisibility(0);
               this.form.discountLabel.setVisibility(0);
               this.form.conditionLabel.setVisibility(0);
               this.form.basePriceLabel.setVisibility(0);
               this.form.discountLabel.setText(2131689601);
               this.form.conditionLabel.setText(2131689599);
               this.form.basePriceLabel.setText(2131689598);
               this.form.discountLabel.setTextColor(AppConfig.colorGoldLight);
               this.form.conditionLabel.setTextColor(AppConfig.colorTealGreen);
               this.form.basePriceLabel.setTextColor(-1);
               this.form.discountUnitLabel.setVisibility(0);
               this.form.lastPrice.setVisibility(0);
               this.form.lastPriceLabel.setVisibility(0);
               this.form.discountUnitLabel.setText(2131689604);
               // lastPrice is given the same text resource as discountUnitLabel; no prices are
               // prefilled for this layout.
               this.form.lastPrice.setText(2131689604);
            }
         } else if(position == 0) {
            this.form.stockIcon.setImageResource(2131230927);
            this.form.discountPanel.setVisibility(0);
            ProductOrderInfo quote = this.form.quote;
            if(quote != null) {
               int fallback = quote.priceFallback;
               // A nonzero priceFallback takes precedence over lastPrice. For example, a fallback
               // of 0 with a lastPrice of 5230 prefills 5230 in the quote's format, while a
               // fallback of 5200 prefills 5200.
               this.form.discountValue.setText(AppUtils.formatPriceWithSuffix(fallback == 0 ? quote.lastPrice : fallback, quote.decimals, quote.tickUnit));
            }
         } else if(position == 1) {
            this.form.stockIcon.setImageResource(2131230929);
            this.form.discountPanel.setVisibility(0);
            ProductOrderInfo quote = this.form.quote;
            if(quote != null) {
               int fallback = quote.priceFallback;
               this.form.discountValue.setText(AppUtils.formatPriceWithSuffix(fallback == 0 ? quote.lastPrice : fallback, quote.decimals, quote.tickUnit));
            }
         } else if(position == 2) {
            this.form.stockIcon.setImageResource(2131230930);
            this.form.discountPanel.setVisibility(0);
            // Positions 2 and 3 switch discountValue to integer input with at most 8 characters.
            // This holds until the next selection resets it to decimal (8, 2).
            this.form.discountValue.setIntegerInputType();
            this.form.discountValue.setMaxLength(8);
         } else if(position == 3) {
            this.form.stockIcon.setImageResource(2131230931);
            this.form.discountPanel.setVisibility(0);
            this.form.discountUnitLabel.setVisibility(0);
            this.form.discountUnitLabel.setText(2131689602);
            this.form.discountValue.setIntegerInputType();
            this.form.discountValue.setMaxLength(8);
         } else if(position == 4) {
            // Positions 4 and 5 build the same layout and differ only in their icon.
            this.form.stockIcon.setImageResource(2131230932);
            this.form.discountPanel.setVisibility(0);
            this.form.discountUnitLabel.setVisibility(0);
            this.form.discountUnitLabel.setText(2131689603);
         } else if(position == 5) {
            this.form.stockIcon.setImageResource(2131230933);
            this.form.discountPanel.setVisibility(0);
            this.form.discountUnitLabel.setVisibility(0);
            this.form.discountUnitLabel.setText(2131689603);
         } else if(position == 6) {
            this.form.stockIcon.setImageResource(2131230934);
            // Positions 6 and 7 add the condition row, labelled with the text resource that the
            // two-price layout puts on basePriceLabel. lastPrice becomes visible, but its text
            // stays empty from the reset.
            this.form.discountPanel.setVisibility(0);
            this.form.conditionPanel.setVisibility(0);
            this.form.conditionLabel.setVisibility(0);
            this.form.conditionLabel.setText(2131689598);
            this.form.conditionLabel.setTextColor(-1);
            this.form.discountUnitLabel.setVisibility(0);
            this.form.lastPrice.setVisibility(0);
            this.form.discountUnitLabel.setText(2131689603);
         } else if(position == 7) {
            this.form.stockIcon.setImageResource(2131230935);
            this.form.discountPanel.setVisibility(0);
            this.form.conditionPanel.setVisibility(0);
            this.form.conditionLabel.setVisibility(0);
            this.form.conditionLabel.setText(2131689598);
            this.form.conditionLabel.setTextColor(-1);
            this.form.discountUnitLabel.setVisibility(0);
            this.form.lastPrice.setVisibility(0);
            this.form.discountUnitLabel.setText(2131689603);
         }

         // Runs after every branch, including one that showed nothing, so the submit state always
         // matches the layout just built.
         ConditionOrderForm.updateSubmitState(this.form);
         return;
      }
      }
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
