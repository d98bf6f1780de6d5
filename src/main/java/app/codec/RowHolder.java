package app.codec;

import android.util.SparseArray;

import app.io.RecordComparator;
import com.teltanor.etrade.tw.screen.function.OrderKey;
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

   // List form under the names the parsers and screens use: rows and items are the list,
   // rowsByKind the kind 1 SparseArray of rows per kind, type the record's type byte.
   public Object rows;
   public Object items;
   public Object rowsByKind;
   public byte type;
   public Object name;

   // Screen form: owner is the screen; selectedKey and lastCode are the keys resetView restarts with.
   public Object owner;
   public Object selectedRow;
   public Object pendingRow;
   public int selectedIndex = -1;
   public String selectedKey;
   public String lastCode;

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
      this.rows = this.items = this.source;
      this.rowsByKind = this.extra;
   }

   /**
    * Screen form, starting stopped at status -1; kind 3 means a ForexOrderScreen, others a
    * ConditionFormHolder.
    */
   public RowHolder(FunctionScreen screen, int kind) {
      this.kind = kind;
      this.source = screen;
      this.owner = screen;
      this.status = -1;
   }

   /** The option chain's months (buildGroups: OptionMonthGroup groups of call/put pairs), as the option forms match them. */
   public final ArrayList rows() {
      return buildGroups();
   }

   public final ArrayList getRows() {
      return rows();
   }

   public final void setState(byte status) {
      setStatus(status);
   }

   /** refresh() under the name the currency spinner calls after setting a new code. */
   public final void restart() {
      refresh();
   }

   /**
    * Restarts the screen's refresh with the current keys (code and the String extra): the condition form's picked
    * keys; the forex form (kind 3) has its product in code and its currency in extra and name already.
    */
   public final void resetView() {
      if (this.kind != 3) {
         this.code = this.selectedKey;
         this.extra = this.lastCode;
      }
      refresh();
   }

   /**
    * Pending refreshTask and feed stop first, so a restart never doubles them; restart needs code,
    * a String extra and status not -1.
    */
   public final void refresh() {
      switch(this.kind) {
         case 3:
            ForexOrderScreen forex = (ForexOrderScreen)this.source;
            forex.handler.removeCallbacks(forex.timeoutRunnable);
            forex.quoteFeed.stop();
            if (this.code != null && (String)this.extra != null && this.status != -1) {
               forex.binding.messageText.setText("");
               // 8 is View.GONE
               forex.binding.messagePanel.setVisibility(8);
               forex.currentDate = null;
               forex.tradingHours = null;
               forex.quoteFeed.start(3);
               forex.handler.post(forex.timeoutRunnable);
            }
            break;
         default:
            ConditionFormHolder form = (ConditionFormHolder)this.source;
            form.handler.removeCallbacks(form.clearTask);
            form.quoteFeed.stop();
            if (this.code != null && (String)this.extra != null && this.status != -1) {
               form.binding.messageText.setText("");
               form.binding.messagePanel.setVisibility(8);
               form.selectedDate = null;
               form.timeRange = null;
               form.quoteFeed.start(3);
               form.handler.post(form.clearTask);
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
               forex.handler.removeCallbacks(forex.timeoutRunnable);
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
               form.handler.removeCallbacks(form.clearTask);
               form.quoteFeed.stop();
               this.status = -1;
            } else if (this.status != status) {
               this.status = status;
               this.refresh();
            }
      }

   }

   /**
    * Needs kind 2 as BinaryCodec.parseIndex fills it: source holds the option series (OrderKey:
    * exchange = product symbol, optionType "C"/"P", lotSize = yearMonth, tickSize = strike) and extra maps
    * symbol plus yearMonth to its Window2 (value = series count). Groups are OptionMonthGroup (code = symbol,
    * start = yearMonth, end = count, kind = status, name = the holder's code, items = StrikePair pairs:
    * id = strike, start = call, end = put).
    */
   public final ArrayList buildGroups() {
      ArrayList groups = new ArrayList();
      HashMap pairsByStrike = new HashMap();
      HashMap groupsByMonth = new HashMap();
      ArrayList quotes = (ArrayList)this.source;
      int index = 0;

      int size;
      for(size = quotes.size(); index < size; ++index) {
         OrderKey quote = (OrderKey)quotes.get(index);
         String symbol = quote.exchange;
         int yearMonth = quote.lotSize;
         int strike = quote.tickSize;
         String optionType = quote.optionType;
         // Pairs are keyed by symbol, yearMonth and strike; a later quote of the same side
         // overwrites.
         String monthKey = symbol + yearMonth;
         String strikeKey = symbol + yearMonth + strike;
         StrikePair pair = (StrikePair)pairsByStrike.get(strikeKey);
         if (pair != null) {
            if (optionType.equals("C")) {
               pair.start = quote;
            } else if (optionType.equals("P")) {
               pair.end = quote;
            }
         } else {
            pair = new StrikePair();
            pair.id = strike;
            // An optionType other than "C" or "P" still yields a pair with neither side set.
            if (optionType.equals("C")) {
               pair.start = quote;
            } else if (optionType.equals("P")) {
               pair.end = quote;
            }

            OptionMonthGroup group = (OptionMonthGroup)groupsByMonth.get(monthKey);
            if (group != null) {
               group.items.add(pair);
               pairsByStrike.put(strikeKey, pair);
            } else {
               group = new OptionMonthGroup();
               group.code = symbol;
               group.start = yearMonth;
               group.type = yearMonth;
               group.items.add(pair);
               Window2 panel = (Window2)((HashMap)this.extra).get(group.code + group.start);
               // Without a panel nothing is stored, so every quote of that month is dropped.
               if (panel != null) {
                  group.end = panel.value;
                  group.count = group.end;
                  group.kind = this.status;
                  group.name = this.code;
                  formatMonthCode(group.code, group.start);
                  String.format("%s (%d)", formatMonthCode(group.code, group.start), Integer.valueOf(group.end));
                  groups.add(group);
                  groupsByMonth.put(monthKey, group);
                  pairsByStrike.put(strikeKey, pair);
               }
            }
         }
      }

      index = 0;

      for(size = groups.size(); index < size; ++index) {
         Collections.sort(((OptionMonthGroup)groups.get(index)).items, new RecordComparator(4));
         for (Object pair : ((OptionMonthGroup)groups.get(index)).items) {
            ((StrikePair)pair).fillNames();
         }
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
