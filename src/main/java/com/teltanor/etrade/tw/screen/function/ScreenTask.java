/*
 * Runs one fund-order step for a FundOrderPanel, chosen by kind: a one-time empty-list hint,
 * sending an order, querying the current item, a fee-level query, or, for any other kind, a
 * request encoded by hand in fixed-width fields. Each sending step builds its request bytes from
 * the panel's state, sends them through one of the panel's requesters, and passes a callback
 * holding the panel or this task to handle the reply. Kind 3 and the default kind do nothing once
 * the screen's context is destroyed.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.chart.util.EventRelay;
import model.AccountEntry;
import app.codec.ChartEntry;
import com.teltanor.etrade.tw.screen.function.Codec.OrderPayload;
import com.teltanor.etrade.tw.screen.function.Codec.PayloadItem;
import app.core2.GridAdapter;
import app.records.ClientRequestItem;
import app.records.ViewEvent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;
import app.codec.SaveFileCodec;
import app.codec.AccountProfile;
import app.codec.FundHoldingRecord;
import app.codec.BinaryRecordCodec;
import app.codec.HeaderRecord;
import app.codec.FundFeeLevelQuery;

public final class ScreenTask implements Runnable {
   /**
    * Values 0 to 3 select the named steps; every other value runs the hand-encoded request.
    */
   public final int kind;
   public final FundOrderPanel screen;
   /** The reply steps' name for screen. */
   public final FundOrderPanel panel;

   public ScreenTask(FundOrderPanel screen, int kind) {
	      this.kind = kind;
	      this.screen = screen;
	      this.panel = screen;
	   }
   

   @Override
   public final void run() {
      FundOrderPanel screen = this.screen;
      switch(this.kind) {
      
      case 0:
         // The hint can appear at most once: loaded is set after the first check made while the
         // view is shown, whether or not the list was empty. While the view is hidden nothing
         // changes, so a later run checks again.
         if(screen.getView().isShown()) {
            ScreenRef emptyHintState = screen.hintState;
            AdapterView listView = screen.orderSection.listView;
            if(!emptyHintState.loaded) {
               if(listView.getCount() == 0) {
                  Context context = emptyHintState.screen.host.activity;
                  AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
               }

               emptyHintState.loaded = true;
            }
         }
         break;
         
      case 1:
         OrderFormViews form = screen.orderSection;
         // The selected spinner item must be a TaggedItem; its holding record supplies the branch,
         // account and product code.
         FundHoldingRecord record = ((TaggedItem)form.itemSpinner.getSelectedItem()).item;
         OrderPayload payload = new OrderPayload();
         payload.type = (ClientRequestItem)screen.currentItem;
         payload.orderDate = screen.orderDate;
         payload.branch = record.code;
         payload.account = record.accountNo;
         String code;
         // The price type is "02" when the limit toggle is checked and "01" otherwise; the side
         // code below is "01" for buy and "02" otherwise.
         choosePriceType: {
            if(form.limitToggle.isChecked()) {
               code = "02";
               break choosePriceType;
            }

            code = "01";
         }

         payload.priceType = code;
         
         chooseSide: {
            if(form.buyToggle.isChecked()) {
               code = "01";
               break chooseSide;
            }

            code = "02";
         }

         payload.sideCode = code;
         payload.productCode = record.productCode;
         // A price is set only for limit orders, as a long scaled by 1,000,000: typing "1,234.5"
         // gives 1234.5 and then 1234500000. When marketPriceToggle is checked, the price comes
         // from the record's limits instead of the text, and text that fails to parse leaves 0.
         if(form.limitToggle.isChecked()) {
            double price;
            if(form.marketPriceToggle.isChecked()) {
               long upperLimit = record.upperLimit;
               long lowerLimit = record.lowerLimit;
               price = (double)(upperLimit - lowerLimit) / 1000000.0D;
            } else {
               price = 0.0D;

               parsePrice: {
                  try {
                     price = Double.parseDouble(form.priceEdit.getText().toString().replaceAll(",", ""));
                  } catch (Exception e) {
                     break parsePrice;
                  }
               }
            }
            
            payload.priceValue = Math.round(price * 1000000.0D);
         }

         if(form.stopToggle.isChecked()) {
            double stopPrice = 0.0D;
            
            try {
               stopPrice = Double.parseDouble(form.stopEdit.getText().toString().replaceAll(",", ""));
            } catch (Exception e) {
            	
            }

            // The stop price uses the same scaling, and text that fails to parse gives 0.
            payload.stopValue = Math.round(stopPrice * 1000000.0D);
         }

         // Only orders with side "02" carry the codes of extraItems as payload items.
         if(payload.sideCode.equals("02")) {
      	  	ArrayList<ChartEntry> extraItems = screen.extraItems;
         
            
            if(!extraItems.isEmpty()) {
               Iterator iterator = extraItems.iterator();
               while(iterator.hasNext()) {
                  ChartEntry entry = (ChartEntry)iterator.next();
                  PayloadItem item = new PayloadItem();
                  item.code = entry.code;
                  payload.items.add(item);
               }
            }
         }
         // The progress indicator is shown before sending, and ReportCallback of kind 1 receives
         // the reply.
         screen.showProgress();
         
         byte[] data = BinaryRecordCodec.writeProfile(payload);
         
         ReportCallback callback = new ReportCallback(screen, 1);
         
         screen.orderRequester.send(data, callback);
         break;
         
      case 2:
         ViewEvent item = screen.currentItem;
         if(item != null) {
            // Wraps the current item as a one-element array under a header of fixed default
            // values. Nothing is sent when currentItem is null, and the item must be a
            // ClientRequestItem.
            HeaderRecord header = new HeaderRecord();
            header.version = 1;
            header.flag = 0;
            header.mode = 0;
            header.title = "";
            header.count = 0;
            header.label = "";
            header.memo = "";
            header.sequence = 0;
            header.note = "";
            ClientRequestItem[] items = new ClientRequestItem[]{(ClientRequestItem)item};
            byte[] recordData;
            
            recordData = SaveFileCodec.writeRecordB(header, items);

            ReportCallback queryCallback = new ReportCallback(screen, 2);
            screen.queryRequester.send(recordData, queryCallback);
         }
         break;
         
      case 3:
         if(!screen.context.destroyed) {
            FundFeeLevelQuery fundFeeLevelQuery = new FundFeeLevelQuery();
            OrderFormState formState = screen.formState;
            fundFeeLevelQuery.account = formState.account;
            // The account's string form must have an entry in settingsStore.recordMap, because its
            // name is read directly from that entry.
            fundFeeLevelQuery.name = ((AccountEntry)AppState.getInstance().settingsStore.recordMap.get(formState.account.toString())).name;
            fundFeeLevelQuery.state = 3;
            fundFeeLevelQuery.fundId = formState.fundId;
            fundFeeLevelQuery.currency = formState.currency;
            // The amount is scaled by 1,000,000 and rounded, so 1500.25 becomes 1500250000.
            fundFeeLevelQuery.amount = Math.round(formState.amount * 1000000.0D);
            fundFeeLevelQuery.date = formState.date;
            fundFeeLevelQuery.typeCode = "04";
            byte[] vehicleData = ConfirmScreen.encodeRecord(fundFeeLevelQuery);
            
            // GridAdapter of kind 10 receives this task and the query for handling the reply.
            screen.vehicleRequester.send(vehicleData, new GridAdapter(this, fundFeeLevelQuery, 10));
         }
         break;

      default:
         if(!screen.context.destroyed) {
             OrderRequest request = screen.orderRequest;
             ClientRequestItem account = request.account;
             com.teltanor.etrade.tw.screen.function.CalendarDate tradeDate = request.tradeDate;
             String trustCryId = request.trustCryId;
             String fundId = request.fundId;
             String fundSwhId = request.fundSwhId;
             // Uses the same scaling as the fee query: 1500.25 becomes 1500250000.
             long amount = Math.round(request.amount * 1000000.0D);
             String feeCurrency = request.fhSwhFeeCryId;

             ScreenSession sender = screen.fundRequester;
             ByteArrayOutputStream stream = new ByteArrayOutputStream();

             // fixed-width fields, truncated or zero-padded to their sizes
             try {
                AppUtils.writeBytes(stream, account.toBytes());
                AppUtils.writeBytes(stream, tradeDate.toBytes());
                // The field order is fixed as account, date, 2 bytes, 20, 20, amount, 3 and 2. For
                // example, fundId "ABC" fills the first 3 of its 20 bytes and leaves the rest
                // zero. Strings are encoded with the platform default charset.
                byte[] buffer = new byte[2];
                byte[] bytes = trustCryId.getBytes();
                System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, 2));
                AppUtils.writeBytes(stream, buffer);
                buffer = new byte[20];
                bytes = fundId.getBytes();
                System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, 20));
                AppUtils.writeBytes(stream, buffer);
                buffer = new byte[20];
                bytes = fundSwhId.getBytes();
                System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, 20));
                AppUtils.writeBytes(stream, buffer);
                AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(amount));
                buffer = new byte[3];
                bytes = feeCurrency.getBytes();
                System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, 3));
                AppUtils.writeBytes(stream, buffer);
                buffer = new byte[2];
                bytes = "04".getBytes();
                System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, 2));
                AppUtils.writeBytes(stream, buffer);
             } catch (Exception e) {
             } finally {
                // If any write throws, the remaining fields are skipped, and the bytes written so
                // far are still sent below.
                try {
                   stream.close();
                } catch (Exception e) {
                }

             }

             // EventRelay of kind 29 with this task handles the reply.
             sender.send(stream.toByteArray(), new EventRelay(29, this));
          }
      }

   }
}
