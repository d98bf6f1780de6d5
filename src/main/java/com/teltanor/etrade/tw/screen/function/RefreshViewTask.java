package com.teltanor.etrade.tw.screen.function;

import app.records.ClientRequestItem;
import app.records.ViewEvent;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.TextView;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.codec.OrderList;
import app.codec.RowHolder;
import app.dispatch.ConfigSet;
import app.pages.BasePage;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.util.Calendar;
import app.codec.PacketCodec;
import app.codec.ScreenSession;
import app.codec.SaveFileCodec;
import app.codec.StockItem;

public final class RefreshViewTask implements Runnable {
   public final ConditionFormHolder owner;
   public final int mode;

   public RefreshViewTask(ConditionFormHolder owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      app.codec.NamedItem priceItem = null;
      ConditionFormHolder form = this.owner;
      switch(this.mode) {
      case 0:
         if(!form.screenContext.closed) {
            FunctionViewHolder holder = form.viewHolder;
            StockItem stockItem = form.stockItem;
            if(stockItem != null) {
               OrderList priceTable = form.orderBook;
               if(priceTable != null) {
                  priceItem = priceTable.findByKey(stockItem.code);
               }

               if(priceItem != null) {
                  double amount = 0.0D;

                  try {
                     amount = Double.parseDouble(holder.amountText.getText().toString().replaceAll(",", ""));
                  } catch (Exception e) {
                     // unparsable input counts as zero
                  }

                  double threshold = priceItem.minAmount;
                  RowHolder requestState = form.rowHolder;
                  if(amount >= threshold / 100.0D) {
                     holder.firstOption.setChecked(true);
                     holder.secondOption.setChecked(false);
                     holder.valueText.setEnabled(true);
                     requestState.setStatus((byte)1);
                  } else {
                     holder.firstOption.setChecked(false);
                     holder.secondOption.setChecked(true);
                     holder.valueText.setEnabled(false);
                     StockItem currentItem = form.stockItem;
                     if(currentItem != null) {
                        TextView valueView = holder.valueText;
                        double rawAmount = currentItem.rawAmount;
                        valueView.setText(AppUtils.formatAmount(rawAmount / 1000000.0D, AppUtils.decimalsOf(currentItem.scale)));
                     }

                     requestState.setStatus((byte)2);
                  }
               }
            }

            ConditionFormHolder.updateViews(form);
            form.stepView.showStep(2);
         }
         break;
      case 1:
         ConditionFormHolder.refreshList(form);
         break;
      case 2:
         if(form.contentView().isShown()) {
            ScreenRef emptyHint = form.emptyHint;
            AdapterView listView = form.viewHolder.listView;
            // the empty-list hint is shown only once
            if(!emptyHint.shown) {
               if(listView.getCount() == 0) {
                  Context context = emptyHint.holder.screenContext.context;
                  AppUtils.showAlert(context, null, context.getString(2131690727), null);
               }

               emptyHint.shown = true;
            }
         }
         break;
      case 3: {
         FunctionViewHolder holder = form.viewHolder;
         int selectedPosition = holder.accountSpinner.getSelectedItemPosition();
         BasePage screenContext = form.screenContext;
         if(selectedPosition > 0) {
            Context context = screenContext.context;
            AppUtils.showIconAlert(context, 2131231010, context.getString(2131692689), screenContext.context.getString(2131690948), null);
         }

         form.tabBar.setBackgroundResource(2131230957);
         form.firstTab.setTextColor(-1);
         form.secondTab.setTextColor(-1);
         form.thirdTab.setTextColor(-1);
         form.fourthTab.setTextColor(-7303024);
         form.inputPanel.root.setVisibility(8);
         holder.root.setVisibility(8);
         ResultPanel panel = form.resultPanel;
         panel.root.setVisibility(0);
         form.confirmPanel.root.setVisibility(8);
         panel.firstLabel.setText(2131693147);
         panel.secondLabel.setText(2131693152);
         panel.thirdLabel.setText(2131693153);
         panel.fourthLabel.setText(2131693154);
         panel.fifthLabel.setText(2131693155);
         panel.sixthLabel.setText(2131693157);
         panel.seventhLabel.setText(2131693156);
         panel.eighthLabel.setText(2131693158);
         panel.ninthLabel.setText(2131693159);
         panel.tenthLabel.setText(2131693148);
         panel.eleventhLabel.setText(2131693149);
         panel.twelfthLabel.setText(2131693150);
         panel.thirteenthLabel.setText(2131693151);
         panel.fifthLabel.setVisibility(8);
         panel.fifthValue.setVisibility(8);
         double[] results = form.calculate();
         String eventText = form.selectedEvent.toString();
         panel.firstValue.setText(eventText);
         String tagText = holder.labelView.getTag().toString();
         panel.secondValue.setText(tagText);
         StockItem stockItem = form.stockItem;
         String numberText = stockItem != null ? "" + stockItem.number : "";
         panel.thirdValue.setText(numberText);
         String dateText = form.selectedDate.toString();
         Calendar calendar = AppUtils.now();
         if(!form.selectedDate.toString().equals((new CalendarDate(calendar)).toString())) {
            panel.fourthValue.setText(dateText);
         } else {
            panel.fourthValue.setText(dateText);
         }

         String optionText = holder.firstOption.isChecked() ? screenContext.context.getString(2131693138) : screenContext.context.getString(2131693139);
         panel.fifthValue.setText(optionText);
         double amount = Double.parseDouble(holder.amountText.getText().toString().replaceAll(",", ""));
         String amountText = AppUtils.formatValue((byte)14, stockItem.code, amount);
         String unit = AppUtils.unitLabel((byte)14, stockItem.code);
         String amountLine = StringJoiner.concat(unit, " ", amountText);
         panel.sixthValue.setText(amountLine);
         String valueText = AppUtils.formatAmount(Double.parseDouble(holder.valueText.getText().toString().replaceAll(",", "")), AppUtils.decimalsOf(form.stockItem.scale));
         panel.seventhValue.setText(valueText);
         String firstResult;
         if(results != null) {
            StringBuilder builder = StringJoiner.startBuilder(unit, " ");
            firstResult = StringJoiner.appendValue((byte)14, stockItem.code, results[0], builder);
         } else {
            firstResult = "";
         }

         panel.eighthValue.setText(firstResult);
         String secondResult;
         if(results != null) {
            StringBuilder builder = StringJoiner.startBuilder(unit, " ");
            secondResult = StringJoiner.appendValue((byte)14, stockItem.code, results[1], builder);
         } else {
            secondResult = "";
         }

         panel.ninthValue.setText(secondResult);
         NamedItem selectedCode = (NamedItem)holder.codeSpinner.getSelectedItem();
         String codeLabel = selectedCode != null ? AppUtils.unitLabel((byte)15, selectedCode.text) : "";
         panel.tenthValue.setText(codeLabel);
         String thirdResult = results != null ? AppConfig.numberFormat.format(results[2]) : "";
         panel.eleventhValue.setText(thirdResult);
         String codeUnit = AppUtils.unitLabel((byte)15, selectedCode.text);
         String fourthResult;
         if(results != null) {
            StringBuilder builder = StringJoiner.startBuilder(codeUnit, " ");
            double value = results[3];
            fourthResult = StringJoiner.appendValue((byte)15, selectedCode.text, value, builder);
         } else {
            fourthResult = "";
         }

         panel.twelfthValue.setText(fourthResult);
         panel.twelfthValue.setTextColor(-65536);
         String accountText = ((AccountLabel)holder.accountSpinner.getSelectedItem()).toString();
         panel.thirteenthValue.setText(accountText);
         break;
      }
      case 4: {
         ViewEvent selectedEvent = form.selectedEvent;
         if(selectedEvent != null) {
            ConfigSet configSet = new ConfigSet('\u0000');
            configSet.firstValue = "";
            configSet.secondValue = "";
            configSet.thirdValue = "";
            configSet.fourthValue = "";
            configSet.fifthValue = "";
            configSet.sixthValue = "";
            byte[] request = SaveFileCodec.build(configSet, new ClientRequestItem[]{(ClientRequestItem)selectedEvent});
            QuoteCallback3 callback = new QuoteCallback3(form, 2);
            form.quoteSender.send(request, callback);
         }
         break;
      }
      case 5:
         if(!form.screenContext.closed) {
            ScreenSession orderSender = form.orderSender;
            RowHolder requestState = form.rowHolder;
            String key = requestState.code;
            String value = (String)requestState.extra;
            orderSender.send(PacketCodec.build(requestState.type, key, value), new CallbackDispatcher2(12, this));
         }
         break;
      default:
         if(!form.screenContext.closed) {
            ConditionFormHolder.updateViews(form);
            form.stepView.showStep(1);
         }
      }

   }
}
