/*
 * A runnable for a DividendScreen that does one of two jobs, chosen by action. Action 0 runs when
 * the screen is shown: the first time, it shows an error dialog if the period spinner is empty,
 * with visibilityState.loaded as the once-only guard. Any other action runs only when the
 * container is hidden and a period is selected. It builds a comma-separated title summary from
 * dividendModel and calls onAttach. It then encodes the model into a fixed-layout binary request
 * and sends it through the screen's loader, with the reply going to DispatchListener step 24.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.codec.OptionItem;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import protocol.ProtocolHeader;
import text.StringJoiner;
import text.TextJoiner;

import java.io.ByteArrayOutputStream;
import app.codec.ScreenSession;

public final class RequestTask2 implements Runnable {
   public final int action;
   /**
    * The screen every step reads and updates; target and page are set to this same object.
    */
   public final DividendScreen screen;
   /** The screen again, under the name the reply listener (DispatchListener 24) reads it by. */
   public final DividendScreen target;
   /** The screen under the name the order reply (QuoteLoadTask 22/23) reads it by. */
   public final DividendScreen page;

   public RequestTask2(DividendScreen screen, int action) {
      this.action = action;
      this.screen = screen;
      this.target = screen;
      this.page = screen;
   }

   @Override
   public final void run() {
      DividendScreen screen = this.screen;
      switch(this.action) {
      case 0:
         if (screen.getView().isShown()) {
            ScreenRef hintState = screen.visibilityState;
            AdapterView spinner = screen.periodSpinner;
            // loaded is set even when the spinner has items, so the emptiness check runs only the
            // first time the view is shown.
            if (!hintState.loaded) {
               if (spinner.getCount() == 0) {
                  Context context = hintState.screen.host.activity;
                  AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
               }

               hintState.loaded = true;
            }
         }
         return;
      default:
         // Position -1 means no selection, which would make getSelectedItem below return null, so
         // nothing is built or sent in that case.
         if (!DividendScreen.isContainerVisible(screen) && screen.periodSpinner.getSelectedItemPosition() >= 0) {
            int pageIndex = screen.dividendModel.pageIndex;
            String keyword = "";
            String summary;
            // pageIndex, rowCount, total, flags and sortOrder each add a part only when above 0,
            // so index 0 of each contributes nothing to the summary.
            if (pageIndex > 0) {
               summary = TextJoiner.join("", screen.host.activity.getResources().getStringArray(2130903068)[screen.dividendModel.pageIndex]);
            } else {
               summary = "";
            }

            OrderKey stock = screen.dividendModel.selectedStock;
            if (stock != null) {
               String name = stock.name;
               // A comma goes in only when the summary already has text. For example, a page label
               // followed by a stock name gives "label,name", with no leading comma.
               if (!summary.equals("")) {
                  summary = summary.concat(",");
               }

               summary = StringJoiner.join(summary, name);
            }

            int rowCount = screen.dividendModel.rowCount;
            if (rowCount > 0) {
               // rowCount and total serve as indexes into spinnerItems, both for these labels and
               // for the from and to codes sent below.
               String label = ((OptionItem)screen.spinnerItems.get(rowCount)).label;
               if (!summary.equals("")) {
                  summary = summary.concat(",");
               }

               summary = StringJoiner.join(summary, label);
            }

            int total = screen.dividendModel.total;
            if (total > 0) {
               String label = ((OptionItem)screen.spinnerItems.get(total)).label;
               if (!summary.equals("")) {
                  summary = summary.concat(",");
               }

               summary = StringJoiner.join(summary, label);
            }

            if (screen.dividendModel.flags > 0) {
               String flagText = screen.host.activity.getResources().getStringArray(2130903061)[screen.dividendModel.flags];
               if (!summary.equals("")) {
                  summary = summary.concat(",");
               }

               summary = StringJoiner.join(summary, flagText);
            }

            // The date range is added whatever the other values are, after a comma if earlier
            // parts exist; sort text and keyword follow it.
            String range = StringJoiner.dateRange(screen.dividendModel.startDate.toString(), "-", screen.dividendModel.endDate.toString());
            String summaryText = StringJoiner.join(!summary.equals("") ? summary.concat(",") : summary, range);
            if (screen.dividendModel.sortOrder > 0) {
               String sortText = screen.host.activity.getResources().getStringArray(2130903165)[screen.dividendModel.sortOrder];
               if (!summaryText.equals("")) {
                  summaryText = summaryText.concat(",");
               }

               summaryText = StringJoiner.join(summaryText, sortText);
            }

            if (!screen.dividendModel.keyword.isEmpty()) {
               String keywordText = screen.dividendModel.keyword;
               if (!summaryText.equals("")) {
                  summaryText = summaryText.concat(",");
               }

               summaryText = StringJoiner.join(summaryText, keywordText);
            }

            // tabIndex has no above-0 check, so index 0 of this array is used as well; the joined
            // text fills a resource format string to make the title.
            String tabText = screen.host.activity.getResources().getStringArray(2130903076)[screen.dividendModel.tabIndex];
            StringBuilder builder = StringJoiner.joinToBuilder(!summaryText.equals("") ? summaryText.concat(",") : summaryText, tabText);
            String title = StringJoiner.formatResource(screen.host.activity, 2131692376, builder);
            screen.titleText.setText(title);
            screen.onAttach();
            // The request fields are read from dividendModel after onAttach, so any model change
            // onAttach makes is what gets sent, while the title above shows the values from
            // before.
            QueryState2 model = screen.dividendModel;
            CalendarDate startDate = model.startDate;
            CalendarDate endDate = model.endDate;
            int page = model.pageIndex;
            String flagCode = "01";
            // Only values 1 and 2 map to "01" and "02". Any other page or flags value gives an
            // empty code, which leaves its 2-byte block all zeros.
            String pageCode = page != 1 ? page != 2 ? "" : "02" : "01";
            int flags = model.flags;
            if (flags != 1) {
               flagCode = flags != 2 ? "" : "02";
            }

            String fromCode = ((OptionItem)screen.spinnerItems.get(model.rowCount)).code;
            String toCode = ((OptionItem)screen.spinnerItems.get(screen.dividendModel.total)).code;
            QueryState2 current = screen.dividendModel;
            OrderKey selected = current.selectedStock;
            String stockCode = selected != null ? selected.code : "";
            int sortOrder = current.sortOrder;
            // Sort values 1 and 2 pass through unchanged; every other value, including 0, sends 0.
            int sortCode = sortOrder != 1 ? sortOrder != 2 ? 0 : 2 : 1;
            if (!current.keyword.isEmpty()) {
               keyword = screen.dividendModel.keyword;
            }

            ScreenSession sender = screen.loader;
            // The selected period is cast to ClientRequestItem; its toBytes output is the last
            // field of the request.
            ClientRequestItem[] requestItems = new ClientRequestItem[]{(ClientRequestItem)screen.periodSpinner.getSelectedItem()};
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // Text fields are written as fixed-width, zero-padded byte blocks.
            try {
               // Field order is the wire layout: two header values of 0, start and end dates, the
               // int 1, page, flags, from, to, stock, sort code, keyword, a header value of 1,
               // then the period item.
               AppUtils.writeBytes(stream, ProtocolHeader.toBytes(0));
               AppUtils.writeBytes(stream, ProtocolHeader.toBytes(0));
               AppUtils.writeBytes(stream, startDate.toBytes());
               AppUtils.writeBytes(stream, endDate.toBytes());
               AppUtils.writeInt(stream, 1);
               // Each code is copied into a zero-filled block of fixed size and cut to fit,
               // counting bytes in the platform default charset. A 5-byte stock code fills 5 of
               // its 20 bytes and leaves 15 zeros, while a 60-byte keyword keeps only its first
               // 50.
               byte[] pageBlock = new byte[2];
               byte[] pageBytes = pageCode.getBytes();
               System.arraycopy(pageBytes, 0, pageBlock, 0, Math.min(pageBytes.length, 2));
               AppUtils.writeBytes(stream, pageBlock);
               byte[] flagBlock = new byte[2];
               byte[] flagBytes = flagCode.getBytes();
               System.arraycopy(flagBytes, 0, flagBlock, 0, Math.min(flagBytes.length, 2));
               AppUtils.writeBytes(stream, flagBlock);
               byte[] fromBlock = new byte[3];
               byte[] fromBytes = fromCode.getBytes();
               System.arraycopy(fromBytes, 0, fromBlock, 0, Math.min(fromBytes.length, 3));
               AppUtils.writeBytes(stream, fromBlock);
               byte[] toBlock = new byte[3];
               byte[] toBytes = toCode.getBytes();
               System.arraycopy(toBytes, 0, toBlock, 0, Math.min(toBytes.length, 3));
               AppUtils.writeBytes(stream, toBlock);
               byte[] stockBlock = new byte[20];
               byte[] stockBytes = stockCode.getBytes();
               System.arraycopy(stockBytes, 0, stockBlock, 0, Math.min(stockBytes.length, 20));
               AppUtils.writeBytes(stream, stockBlock);
               AppUtils.writeInt(stream, sortCode);
               byte[] keywordBlock = new byte[50];
               byte[] keywordBytes = keyword.getBytes();
               System.arraycopy(keywordBytes, 0, keywordBlock, 0, Math.min(keywordBytes.length, 50));
               AppUtils.writeBytes(stream, keywordBlock);
               AppUtils.writeBytes(stream, ProtocolHeader.toBytes(1));
               AppUtils.writeBytes(stream, requestItems[0].toBytes());
            } catch (Exception e) {
               // Whatever was written so far is still sent.
            } finally {
               try {
                  stream.close();
               } catch (Exception e) {
               }
            }

            // The reply listener gets this task, and reaches the screen through the task's fields.
            sender.send(stream.toByteArray(), new DispatchListener(24, this));
         }
         return;
      }
   }
}
