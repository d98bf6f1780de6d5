package app.codec;

import android.util.SparseArray;

import app.io.RecordComparator;
import app.quote.OptionQuote;
import codec.ByteCodec;
import com.teltanor.etrade.tw.screen.function.ConditionFormHolder;
import com.teltanor.etrade.tw.screen.function.ForexOrderScreen;
import com.teltanor.etrade.tw.screen.function.FunctionScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class RowHolder {
   public final int kind;
   public byte status;
   public final Object source;
   public String code;
   public Object extra;

   /**
    * List form: kind 1 pairs the list with a SparseArray, kind 2 with a HashMap, others leave
    * extra null.
    */
   public RowHolder(int kind) {
      this.kind = kind;
      switch(kind) {
         case 1:
            this.source = new ArrayList();
            this.extra = new SparseArray();
            break;
         case 2:
            this.source = new ArrayList();
            this.extra = new HashMap();
            break;
         default:
            this.source = new ArrayList();
      }

   }

   /**
    * Screen form, starting stopped at status -1; kind 3 means a ForexOrderScreen, others a
    * ConditionFormHolder.
    */
   public RowHolder(FunctionScreen screen, int kind) {
      this.kind = kind;
      this.source = screen;
      this.status = -1;
   }

   /**
    * Pending refreshTask and feed stop first, so a restart never doubles them; restart needs code,
    * a String extra and status not -1.
    */
   public final void refresh() {
      switch(this.kind) {
         case 3:
            ForexOrderScreen forex = (ForexOrderScreen)this.source;
            forex.handler.removeCallbacks(forex.refreshTask);
            forex.quoteFeed.stop();
            if (this.code != null && (String)this.extra != null && this.status != -1) {
               forex.binding.messageText.setText("");
               // 8 is View.GONE
               forex.binding.messagePanel.setVisibility(8);
               forex.selectedItem = null;
               forex.selectedDetail = null;
               forex.quoteFeed.start(3);
               forex.handler.post(forex.refreshTask);
            }
            break;
         default:
            ConditionFormHolder form = (ConditionFormHolder)this.source;
            form.handler.removeCallbacks(form.refreshTask);
            form.quoteFeed.stop();
            if (this.code != null && (String)this.extra != null && this.status != -1) {
               form.binding.messageText.setText("");
               form.binding.messagePanel.setVisibility(8);
               form.selectedItem = null;
               form.selectedDetail = null;
               form.quoteFeed.start(3);
               form.handler.post(form.refreshTask);
            }
      }

   }

   /**
    * -1 stops without refresh; an unchanged status does nothing; a new one is stored before
    * refresh reads it.
    */
   public final void setStatus(byte status) {
      switch(this.kind) {
         case 3:
            if (status == -1) {
               ForexOrderScreen forex = (ForexOrderScreen)this.source;
               forex.handler.removeCallbacks(forex.refreshTask);
               forex.quoteFeed.stop();
               this.status = -1;
            } else if (this.status != status) {
               this.status = status;
               this.refresh();
            }
            break;
         default:
            if (status == -1) {
               ConditionFormHolder form = (ConditionFormHolder)this.source;
               form.handler.removeCallbacks(form.refreshTask);
               form.quoteFeed.stop();
               this.status = -1;
            } else if (this.status != status) {
               this.status = status;
               this.refresh();
            }
      }

   }

   /**
    * Needs kind 2: source holds OptionQuote items and extra maps symbol plus yearMonth to
    * ResultPanel.
    */
   public final ArrayList buildGroups() {
      ArrayList groups = new ArrayList();
      HashMap pairsByStrike = new HashMap();
      HashMap groupsByMonth = new HashMap();
      ArrayList quotes = (ArrayList)this.source;
      int index = 0;

      int size;
      for(size = quotes.size(); index < size; ++index) {
         OptionQuote quote = (OptionQuote)quotes.get(index);
         // Pairs are keyed by symbol, yearMonth and strike; a later quote of the same side
         // overwrites.
         String monthKey = quote.symbol + quote.yearMonth;
         String strikeKey = quote.symbol + quote.yearMonth + quote.strike;
         ListUtils pair = (ListUtils)pairsByStrike.get(strikeKey);
         if (pair != null) {
            if (quote.optionType.equals("C")) {
               pair.callStock = quote;
            } else if (quote.optionType.equals("P")) {
               pair.putStock = quote;
            }
         } else {
            pair = new ListUtils();
            pair.key = quote.strike;
            // An optionType other than "C" or "P" still yields a pair with neither side set.
            if (quote.optionType.equals("C")) {
               pair.callStock = quote;
            } else if (quote.optionType.equals("P")) {
               pair.putStock = quote;
            }

            DetailController group = (DetailController)groupsByMonth.get(monthKey);
            if (group != null) {
               group.groups.add(pair);
               pairsByStrike.put(strikeKey, pair);
            } else {
               group = new DetailController();
               group.code = quote.symbol;
               group.month = quote.yearMonth;
               group.groups.add(pair);
               ResultPanel panel = (ResultPanel)((HashMap)this.extra).get(group.code + group.month);
               // Without a panel nothing is stored, so every quote of that month is dropped.
               if (panel != null) {
                  group.count = panel.count;
                  group.status = this.status;
                  group.monthCode = this.code;
                  formatMonthCode(group.code, group.month);
                  String.format("%s (%d)", formatMonthCode(group.code, group.month), Integer.valueOf(group.count));
                  groups.add(group);
                  groupsByMonth.put(monthKey, group);
                  pairsByStrike.put(strikeKey, pair);
               }
            }
         }
      }

      index = 0;

      for(size = groups.size(); index < size; ++index) {
         Collections.sort(((DetailController)groups.get(index)).groups, new RecordComparator(4));
      }

      Collections.sort(groups, new RecordComparator(5));
      return groups;
   }

   /**
    * Month has no zero padding: 202403 splits into year 2024 and month 3, text ending "/3"; symbol
    * must be non-empty.
    */
   public static String formatMonthCode(String symbol, int yearMonth) {
      int year = yearMonth / 100;
      int month = yearMonth % 100;
      String text = ByteCodec.padLeft(Integer.toString(year), 4) + "/" + month;
      char last = symbol.charAt(symbol.length() - 1);
      // a trailing 1, 2, 4 or 5 is shown as a week suffix
      if (last != '1' && last != '2' && last != '4' && last != '5') {
         return text;
      }

      // A symbol ending in '1' with 202403 gives text ending "/3 W1".
      return text + " W" + last;
   }
}
