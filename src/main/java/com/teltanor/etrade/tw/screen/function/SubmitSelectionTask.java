/*
 * Runs one of two jobs chosen by mode: mode 0 clears the owner's pending flag, and any other mode
 * queries the accounts picked in the owner's account spinner. The query job calls onAttach,
 * expands the shared ALL entry into every other listed account, then sends a stock query and an
 * order query over two sessions. Each reply goes to a ResponseCallback3 that holds this task and
 * is tagged 0 or 1.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.TypeNullRecord;
import app.records.RecordBase;
import app.records.ViewEvent;
import gms.certificates.IntBytes;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import app.chart.util.AppUtils;
import app.codec.ScreenSession;

public final class SubmitSelectionTask implements Runnable {
   public final int mode;
   public final EntrustScreen owner;

   public SubmitSelectionTask(EntrustScreen owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         // Clearing pending is the whole of mode 0.
         this.owner.pending = false;
         break;
      default:
         EntrustScreen screen = this.owner;
         screen.onAttach();
         ViewEvent selected = (ViewEvent)screen.accountSpinner.getSelectedItem();
         TypeNullRecord all = RecordBase.ALL;
         ViewEvent[] events;
         // Compared by identity with the shared ALL record; for example, spinner entries [ALL, A,
         // B] with ALL selected give events [A, B].
         if(selected == all) {
            ArrayList list = new ArrayList();
            ArrayList accounts = screen.spinnerAccounts;
            int size = accounts.size();
            int position = 0;

            while(position < size) {
               ViewEvent event = (ViewEvent)accounts.get(position);
               position++;
               if(event != all) {
                  list.add(event);
               }
            }

            events = (ViewEvent[])list.toArray(new ViewEvent[0]);
         } else {
            events = new ViewEvent[]{selected};
         }

         ScreenSession stockQuery = screen.stockQuery;
         ByteArrayOutputStream stream = new ByteArrayOutputStream();

         try {
            int length = events.length;
            // The stock query is a count prefix followed by one slot per account.
            AppUtils.writeBytes(stream, IntBytes.encode(length));

            for(int index = 0; index < length; index++) {
               // each entry takes a fixed 22-byte slot
               byte[] slot = new byte[22];
               byte[] data = events[index].toBytes();
               // Longer encodings are cut at 22 bytes and shorter ones are left zero-padded, so a
               // 15-byte encoding is followed by 7 zero bytes.
               System.arraycopy(data, 0, slot, 0, Math.min(22, data.length));
               AppUtils.writeBytes(stream, slot);
            }
         } catch (Exception e) {
            // Any encoding failure returns before either query is sent; the finally block still
            // closes the stream.
            return;
         } finally {
            try {
               stream.close();
            } catch (Exception e) {
            }
         }

         // The stock query is sent before the order stream is built, so a failure while building
         // the second query leaves the first one already sent.
         stockQuery.send(stream.toByteArray(), new ResponseCallback3(this, 0));
         ScreenSession orderQuery = screen.orderQuery;
         ByteArrayOutputStream orderStream = new ByteArrayOutputStream();

         try {
            // The order query starts with two zero numbers and a zero-filled 20-byte field, then
            // the account count.
            AppUtils.writeNumber(orderStream, 0);
            AppUtils.writeNumber(orderStream, 0);
            // empty text padded to 20 bytes
            byte[] padded = new byte[20];
            byte[] text = "".getBytes();
            System.arraycopy(text, 0, padded, 0, Math.min(text.length, 20));
            AppUtils.writeBytes(orderStream, padded);
            int length = events.length;
            AppUtils.writeBytes(orderStream, IntBytes.encode(length));

            for(int index = 0; index < length; index++) {
               // Unlike the stock query, each account is written here at its full encoded length,
               // with no fixed slot.
               AppUtils.writeBytes(orderStream, events[index].toBytes());
            }
         } catch (Exception e) {
            return;
         } finally {
            try {
               orderStream.close();
            } catch (Exception e) {
            }
         }

         orderQuery.send(orderStream.toByteArray(), new ResponseCallback3(this, 1));
      }

   }
}
