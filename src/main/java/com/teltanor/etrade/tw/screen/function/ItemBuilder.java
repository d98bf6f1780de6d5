/*
 * Adapts several unrelated screens to shared list, quote and network interfaces, and viewType
 * picks the branch each method takes. For table screens it builds header and cell views, sets
 * column widths and row heights, and copies record fields into cells, turning fixed-point numbers
 * and status codes into text and colours. For key-set instances, host is a HashSet of outstanding
 * integer keys. A stored ActionTask runs once, when releaseKey empties that set. For network
 * callbacks, onReply and onError dismiss progress, finish the codec held in payload, and onReply
 * posts a task with the response to ThreadUtil. Value callbacks store a PagedList on a screen and
 * show a stock, and viewType 24 wraps a best-five quote view.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltanor.component.AutoResizeTextView2;
import com.teltanor.component.BorderTextView;
import com.teltanor.etrade.tw.component.BestFiveTick;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.CellData;
import app.chart.util.CellRenderer;
import app.chart.util.PagedList;
import app.chart.util.QuoteWidget;
import app.chart.util.ValueCallback;
import app.screen.ActionCode;
import app.net.message.Packet;
import protocol.AlertCondition;
import protocol.AlertRecord;
import app.codec.Label2;
import protocol.HoldingRecord;
import app.codec.RecordCodec;
import protocol.SavingsPlanRecord;
import app.codec.NoteOrder;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.LayoutHost;
import app.list.MaskedTextView;
import app.list.LayoutHelper;
import text.StringUtils;
import thread.ThreadUtil;
import values.DisplayValue;
import values.EmptyValue;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import app.codec.RecordCodec2;
import app.codec.ResponseListener;
import protocol.OrderRecord;

// One class serving several screens; viewType selects which behaviour each method uses.
public final class ItemBuilder implements ResponseListener, LayoutHost, LayoutHelper, ValueCallback, QuoteWidget {
   /**
    * The runtime type of payload depends on viewType: an int[] of title resource ids for 9, 11, 21
    * and 29, a CellRenderer for 4, the inflated layout for 24, a pending ActionTask for the
    * key-set types, and a parser, codec or PagedList for the callback types. Every method casts it
    * without checking, so a viewType paired with the wrong payload fails with ClassCastException.
    * It is not final because releaseKey clears it and the int constructor leaves it null.
    */
   public Object payload;
   /**
    * Its runtime type also follows viewType. It is a screen or page for the table types and a
    * HashSet of Integer keys for the types built by the int constructor. It is a listener, task or
    * dispatcher for the callback types, and a BestFiveTick for 24. Every constructor sets it once,
    * so the shape of an instance never changes after creation.
    */
   public final Object host;
   /**
    * Each switch falls to its default branch for any value it does not list. An unexpected type is
    * therefore handled as that method's default case, for example as a ConditionSearchPanel table
    * in the view-building methods.
    */
   public final int viewType;


   /**
    * Stores the three values without checking them against each other. The caller must pair host
    * and payload with viewType as the payload field describes, or the first method that casts them
    * fails.
    */
   public ItemBuilder(Object host, Object payload, int viewType) {
      this.viewType = viewType;
      this.host = host;
      this.payload = payload;
   }

   private final void clearLabels() {
   }

   private final void resetLabels() {
   }

   /**
    * Binds one cell for viewType 21; layoutChild calls it, and the item must be a ResultHolder4.
    * Columns 0 to 20 line up with the 21 title ids set by the OrderListPage constructor, and a
    * larger column leaves the view as it was. Most amounts are fixed-point with six decimals:
    * units of 2500000 become 2.5 before amountFormat formats them.
    */
   private final void bindColumn(View view, int index, int column, Object item) {
      NoteOrder record = ((ResultHolder4)item).info;
      if(column == 0) {
         ((TextView)view).setText(record.name);
      } else if(column == 1) {
         ((TextView)view).setText(record.code);
      } else {
         TextView textView;
         if(column == 2) {
            textView = (TextView)view;
            int color;
            // Picks the status colour: "A01" uses the highlight colour, and "R01" or "R03" use the
            // alert colour. Every other code, including "R02", gets -1, which is opaque white as
            // an Android colour int.
            if(record.statusCode.equals("A01")) {
               color = AppConfig.highlightColor;
            } else if(!record.statusCode.equals("R01") && !record.statusCode.equals("R03")) {
               if(record.statusCode.equals("R02")) {
                  color = -1;
               } else {
                  color = -1;
               }
            } else {
               color = AppConfig.alertColor;
            }

            textView.setText(record.statusText);
            textView.setTextColor(color);
         } else if(column == 3) {
            textView = (TextView)view;
            // An empty trade date shows "--" so the cell never stays blank; the value-date,
            // maturity-date and next-coupon-date columns follow the same rule.
            if(!record.tradeDate.isEmpty()) {
               textView.setText(record.tradeDate.toString());
            } else {
               textView.setText("--");
            }
         } else if(column == 4) {
            textView = (TextView)view;
            if(!record.valueDate.isEmpty()) {
               textView.setText(record.valueDate.toString());
            } else {
               textView.setText("--");
            }
         } else if(column == 5) {
            textView = (TextView)view;
            StringBuilder builder = new StringBuilder();
            // Builds "currency / settlement currency" in one builder. The first call appends the
            // currency and the separator, and the second appends the settlement currency and puts
            // the whole text on the view.
            ColumnHelper.appendCurrency((byte)14, record.currency, builder, " / ");
            ColumnHelper.appendCurrencyAndSet((byte)15, record.settlementCurrency, builder, textView);
         } else if(column == 6) {
            textView = (TextView)view;
            // Bond type "03" shows a fixed label in place of a date and takes precedence over the
            // maturity date, so such a row never shows a maturity date even when one is set.
            if(record.bondType.equals("03")) {
               textView.setText("永續債");
            } else if(!record.maturityDate.isEmpty()) {
               textView.setText(record.maturityDate.toString());
            } else {
               textView.setText("--");
            }
         } else if(column == 7) {
            textView = (TextView)view;
            StringBuilder builder = new StringBuilder();
            // The coupon rate is scaled by 1000, not 1,000,000. A stored 4250 becomes 4.25, which
            // is formatted with rateFormat and followed by "%".
            textView.setText(StringUtils.appendFormatted(AppConfig.rateFormat, (double)record.couponRate / 1000.0D, builder, "%"));
         } else if(column == 8) {
            textView = (TextView)view;
            textView.setText(AppConfig.amountFormat.format(((double)record.units / 1000000.0D)));
         } else if(column == 9) {
            textView = (TextView)view;
            // The price is divided by 1,000,000 and shown with the number of decimals that
            // AppUtils.priceDecimals returns for the record's price type.
            textView.setText(AppUtils.formatPrice((double)record.price / 1000000.0D, AppUtils.priceDecimals(record.priceType)));
         } else if(column == 10) {
            textView = (TextView)view;
            textView.setText(AppUtils.formatAmount((byte)14, record.currency, (double)record.faceAmount / 1000000.0D));
         } else if(column == 11) {
            textView = (TextView)view;
            textView.setText(AppUtils.formatAmount((byte)14, record.currency, (double)record.costAmount / 1000000.0D));
         } else if(column == 12) {
            textView = (TextView)view;
            // Records whose kind is 84 or 80 show "--" in all four columns 12 to 15. The yield is
            // scaled by 100, so 375 shows as 3.75 followed by "%" through yieldFormat.
            if(record.kind != 84 && record.kind != 80) {
               StringBuilder builder = new StringBuilder();
               textView.setText(StringUtils.appendFormatted(AppConfig.yieldFormat, (double)record.yieldRate / 100.0D, builder, "%"));
            } else {
               textView.setText("--");
            }
         } else if(column == 13) {
            textView = (TextView)view;
            if(record.kind != 84 && record.kind != 80) {
               // A status of "A01" shows the profit in the settlement currency with code byte 15.
               // Any other status uses the trade currency with code byte 14, and both divide the
               // amount by 1,000,000.
               if(record.statusCode.equals("A01")) {
                  textView.setText(AppUtils.formatAmount((byte)15, record.settlementCurrency, (double)record.profitAmount / 1000000.0D));
               } else {
                  textView.setText(AppUtils.formatAmount((byte)14, record.currency, (double)record.profitAmount / 1000000.0D));
               }
            } else {
               textView.setText("--");
            }
         } else if(column == 14) {
            textView = (TextView)view;
            // The exchange rate appears only when the trade and settlement currencies differ. A
            // same-currency row shows "--", as kinds 84 and 80 do.
            if(record.kind != 84 && record.kind != 80 && !record.currency.equals(record.settlementCurrency)) {
               textView.setText(AppConfig.exchangeRateFormat.format(((double)record.exchangeRate / 1000000.0D)));
            } else {
               textView.setText("--");
            }
         } else if(column == 15) {
            textView = (TextView)view;
            if(record.kind != 84 && record.kind != 80) {
               textView.setText(AppUtils.formatAmount((byte)15, record.settlementCurrency, (double)record.convertedAmount / 1000000.0D));
            } else {
               textView.setText("--");
            }
         } else if(column == 16) {
            textView = (TextView)view;
            if(!record.nextCouponDate.isEmpty()) {
               textView.setText(record.nextCouponDate.toString());
            } else {
               textView.setText("--");
            }
         } else if(column == 17) {
            textView = (TextView)view;
            // Resolves the account text. An empty account type falls back to the default account
            // type. "03" uses a string resource alone, and "05" uses a resource, a space and the
            // label. Otherwise the bank name and label are joined when the label is not empty. If
            // none of these apply, the cell shows "-".
            String accountText = "-";
            String accountType = record.accountType;
            if(record.accountType.isEmpty()) {
               accountType = record.defaultAccountType;
            }

            if(accountType.equals("03")) {
               // Reaches the activity through the host, so this column needs host to be an
               // OrderListPage; viewType 21 instances built by its constructor meet this.
               accountText = ((OrderListPage)this.host).host.activity.getString(2131691403);
            } else if(accountType.equals("05")) {
               StringBuilder builder = new StringBuilder();
               StringUtils.appendResource(((OrderListPage)this.host).host.activity, 2131690652, builder, " ");
               accountText = builder.append(record.label).toString();
            } else if(!record.label.isEmpty()) {
               StringBuilder builder = new StringBuilder();
               builder.append(record.bankName);
               builder.append(" ");
               builder.append(record.label);
               accountText = builder.toString();
            }

            textView.setText(accountText);
         } else if(column == 18) {
            ((TextView)view).setText(record.remark);
         } else if(column == 19) {
            ((TextView)view).setText(record.source);
         } else if(column == 20) {
            ((TextView)view).setText(record.serialNumber);
         }
      }

   }

   private final void releaseRows() {
   }

   private final void releaseCells() {
   }

   private final void releaseHeaders() {
   }

   private final void releaseFooters() {
   }

   private final void releaseIcons() {
   }

   private final void releaseBorders() {
   }

   private final void releaseSpans() {
   }

   private final void releaseStyles() {
   }

   /** QuoteFieldUpdater's name for unregisterKey: drops the view's key before it is re-registered. */
   public void reset() {
      unregisterKey();
   }

   /** unregisterKey under the name the order form's row listener cancels the gate by (ItemSelectionListener). */
   public void cancel() {
      unregisterKey();
   }

   /**
    * Removes key 1 for viewType 2 and key 3 for every other type, including 16. Unlike releaseKey,
    * it never runs the pending task, even when the set becomes empty.
    */
   public void unregisterKey() {
      switch(this.viewType) {
      case 2:
         ((HashSet)this.host).remove(Integer.valueOf(1));
         break;
      case 16:
         ((HashSet)this.host).remove(Integer.valueOf(3));
         break;
      default:
         ((HashSet)this.host).remove(Integer.valueOf(3));
      }

   }

   /**
    * Adds the key to the host set, and both branches do the same. HashSet ignores duplicates, so a
    * key registered twice is cleared by a single release.
    */
   public void registerKey(int key) {
      switch(this.viewType) {
      case 16:
         ((HashSet)this.host).add(Integer.valueOf(key));
         break;
      default:
         ((HashSet)this.host).add(Integer.valueOf(key));
      }

   }

   /** Drops every registered key and the pending task, so nothing waits any more (a form reset). */
   public void clear() {
      ((HashSet)this.host).clear();
      // With the task gone, a later releaseKey that empties the set finds nothing to run. A new
      // task must be stored in payload before keys gate it again.
      this.payload = null;
   }

   // Runs the pending task once the last registered key has been released.
   /** The name the order form's price/quantity step calls releaseKey by (RefreshViewTask 0/6). */
   public void showStep(int key) {
      releaseKey(key);
   }

   /**
    * Removes the key, and if the set is then empty and a task is waiting, runs it and forgets it.
    * With keys {3, 5}, releasing 3 leaves {5} and nothing runs; releasing 5 empties the set and
    * runs the task. Releasing a key that was never added still runs a waiting task when the set is
    * already empty.
    */
   public void releaseKey(int key) {
      switch(this.viewType) {
      case 16:
         HashSet keys = (HashSet)this.host;
         keys.remove(Integer.valueOf(key));
         if(keys.isEmpty()) {
            ActionTask task = (ActionTask)this.payload;
            if(task != null) {
               // The task runs before payload is cleared. Clearing it afterwards keeps a second
               // release on an empty set from running the same task again.
               task.run();
               this.payload = null;
            }
         }
         break;
      default:
         HashSet remaining = (HashSet)this.host;
         remaining.remove(Integer.valueOf(key));
         if(remaining.isEmpty()) {
            ActionTask pending = (ActionTask)this.payload;
            if(pending != null) {
               pending.run();
               this.payload = null;
            }
         }
      }

   }

   @Override
   public View[] getChildViews(int count) {
      View[] views;
      int position;
      MaskedTextView cell;
      switch(this.viewType) {
      case 4:
         views = new View[count];
         for(position = 0; position < count; ++position) {
            CellRenderer renderer = (CellRenderer)this.payload;
            views[position] = renderer.createCell((CellData)renderer.items.get(position));
         }
         break;
      case 9:
         views = new View[count];

         for(position = 0; position < count; ++position) {
            cell = new MaskedTextView(((OrderScreen)this.host).host.activity);
            if(position == 0) {
               cell.setBackgroundResource(2131231065);
            }

            // Sets alignment for type 9. Columns 1, 2, 5, 6, 7, 11 and 13 are centred (Gravity
            // 17). Columns 0, 10 and 12 are left-aligned and vertically centred (19). The rest,
            // such as the amount in column 8, are right-aligned (21).
            if(position != 1 && position != 2 && position != 5 && position != 6 && position != 7 && position != 11 && position != 13) {
               if(position != 0 && position != 10 && position != 12) {
                  cell.setGravity(21);
               } else {
                  cell.setGravity(19);
               }
            } else {
               cell.setGravity(17);
            }

            cell.setTextColor(-1);
            views[position] = cell;
            // The 5dp padding is converted to pixels for the host's activity on every pass. It is
            // applied to left and right only, so the row height from measureItem stays unchanged.
            int padding = AppUtils.dpToPx(((OrderScreen)this.host).host.activity, 5);
            views[position].setPadding(padding, 0, padding, 0);
         }
         break;
      case 11:
         views = new View[count];

         for(position = 0; position < count; ++position) {
            BorderTextView borderView = new BorderTextView(((HeaderListPage)this.host).host.activity);
            // Border, text and background are fixed ARGB colour ints; -1 is opaque white. Gravity
            // 17 centres the text in every cell of this type.
            borderView.setBorderColor(-13619152);
            borderView.setTextColor(-1);
            borderView.setBackgroundColor(-15198184);
            borderView.setGravity(17);
            borderView.setOnLongClickListener(new LongClickHandler(0));
            views[position] = borderView;
         }
         break;
      case 21:
         views = new View[count];

         for(position = 0; position < count; ++position) {
            cell = new MaskedTextView(((OrderListPage)this.host).host.activity);
            if(position == 0) {
               cell.setBackgroundResource(2131231065);
            }

            // For type 21, columns 1 to 7 and 16 to 20 are centred, and column 0 is left-aligned.
            // Columns 8 to 15 are right-aligned; these are the number columns of bindColumn:
            // units, price, amounts, yield, profit, exchange rate and converted amount.
            if(position != 1 && position != 2 && position != 3 && position != 4 && position != 5 && position != 6 && position != 7 && position != 16 && position != 17 && position != 18 && position != 19 && position != 20) {
               if(position == 0) {
                  cell.setGravity(19);
               } else {
                  cell.setGravity(21);
               }
            } else {
               cell.setGravity(17);
            }

            cell.setTextColor(-1);
            views[position] = cell;
            int padding = AppUtils.dpToPx(((OrderListPage)this.host).host.activity, 5);
            views[position].setPadding(padding, 0, padding, 0);
         }
         break;
      default:
         views = new View[count];

         for(position = 0; position < count; ++position) {
            cell = new MaskedTextView(((ConditionSearchPanel)this.host).host.activity);
            if(position == 0) {
               cell.setBackgroundResource(2131231065);
            }

            // For the default type, columns 0, 2, 4, 5 and 6 are centred. Columns 1 and 3 are
            // left-aligned, and these hold the multi-line time/stock text and the condition list
            // built by layoutChild.
            if(position != 0 && position != 2 && position != 4 && position != 5 && position != 6) {
               cell.setGravity(19);
            } else {
               cell.setGravity(17);
            }

            cell.setTextColor(-1);
            views[position] = cell;
            int padding = AppUtils.dpToPx(((ConditionSearchPanel)this.host).host.activity, 5);
            views[position].setPadding(padding, 0, padding, 0);
         }
      }

      return views;
   }

   // The horizontal list (LayoutHelper) asks for the same cells, header and binding as the
   // vertical one (LayoutHost).
   @Override
   public View[] getViewsAt(int count) {
      // Passes the count straight through, so both list orientations get identical cells.
      return getChildViews(count);
   }

   @Override
   public View[] getAllChildViews() {
      return getAllViews();
   }

   @Override
   public void placeChild(View view, int row, int column, Object item) {
      // a horizontal list's cell: its field is the cell's place in the row (viewType 11 picks it by index, the others by column)
      layoutChild(view, column, column, item);
   }

   /**
    * Only valid when host is a BestFiveTick, as it is for viewType 24; any other host throws
    * ClassCastException here.
    */
   @Override
   public void pause() {
      ((BestFiveTick)this.host).stopUpdates();
   }

   @Override
   public View[] getAllViews() {
      View[] views;
      int position;
      int[] titles;
      TextView title;
      switch(this.viewType) {
      case 4:
         // For type 4, getRowCount returns the number of column descriptors, so the header array
         // matches the renderer's columns one for one.
         position = this.getRowCount();
         views = new View[position];

         for(position = 0; position < views.length; ++position) {
            CellRenderer renderer = (CellRenderer)this.payload;
            views[position] = renderer.createHeader((CellData)renderer.items.get(position));
         }
         break;
      case 9:
         titles = (int[])this.payload;
         position = titles.length;
         views = new View[position];

         for(position = 0; position < views.length; ++position) {
            title = new TextView(((OrderScreen)this.host).host.activity);
            title.setGravity(17);
            title.setTextColor(-3750202);
            title.setText(titles[position]);
            views[position] = title;
         }
         break;
      case 11:
         titles = (int[])this.payload;
         position = titles.length;
         views = new View[position];

         for(position = 0; position < views.length; ++position) {
            // Header cells for type 11 use the same border colour as its body cells. Gravity 16
            // centres them vertically only, so titles keep the start alignment.
            BorderTextView borderTitle = new BorderTextView(((HeaderListPage)this.host).host.activity);
            borderTitle.setBorderColor(-13619152);
            borderTitle.setText(titles[position]);
            borderTitle.setTextColor(-3750202);
            borderTitle.setGravity(16);
            views[position] = borderTitle;
         }
         break;
      case 21:
         titles = (int[])this.payload;
         position = titles.length;
         views = new View[position];

         for(position = 0; position < views.length; ++position) {
            // Titles for type 21 shrink to fit their column, but never below 12dp. That minimum is
            // converted with the AppState activity, not with the page's own activity.
            AutoResizeTextView2 resizingTitle = new AutoResizeTextView2(((OrderListPage)this.host).host.activity, null);
            resizingTitle.setGravity(17);
            resizingTitle.setTextColor(-3750202);
            resizingTitle.setText(titles[position]);
            resizingTitle.setMinTextSize(AppUtils.dpToPx(AppState.getInstance().activity, 12));
            views[position] = resizingTitle;
         }
         break;
      default:
         titles = (int[])this.payload;
         position = titles.length;
         views = new View[position];

         for(position = 0; position < views.length; ++position) {
            title = new TextView(((ConditionSearchPanel)this.host).host.activity);
            title.setGravity(17);
            title.setTextColor(-3750202);
            title.setText(titles[position]);
            views[position] = title;
         }
      }

      return views;
   }

   @Override
   public void compare(Object first, Object second) {
      DataHolder firstHolder = (DataHolder)first;
      DataHolder secondHolder = (DataHolder)second;
   }

   @Override
   public void layoutChild(View view, int index, int column, Object item) {
      Object owner = this.host;
      String text = "";
      String fallback = "-";
      switch(this.viewType) {
      case 4: {
         HoldingRecord record = ((AccountHolder2)item).info;
         if(column == 0) {
            ((TextView)view).setText(record.name);
         } else if(column == 1) {
            ((TextView)view).setText(record.code);
         } else if(column == 2) {
            TextView textView = (TextView)view;
            // Looks the status text up in the cached code table "7003", keyed by the status code.
            // An unknown code leaves the text empty, but the table itself must already be loaded
            // in the cache store.
            Label2 entry = (Label2)((Map)((HashMap)AppState.getInstance().cacheStore.codeTables).get("7003")).get(record.statusCode);
            if(entry != null) {
               text = entry.text;
            }
            // Maps status code to colour. "01" and "07" keep -255976, "02" and "08" get -16724890,
            // and "03" and "09" get -26368. "04" to "06", "10" and any other code get white (-1).
            boolean equals = record.statusCode.equals("01");
            int color = -255976;
            if(!equals) {
               if(!record.statusCode.equals("02")) {
                  if(!record.statusCode.equals("03")) {
                     if(!record.statusCode.equals("04") && !record.statusCode.equals("05") && !record.statusCode.equals("06")) {
                        if(!record.statusCode.equals("07")) {
                           if(record.statusCode.equals("08")) {
                              color = -16724890;
                           } else if(record.statusCode.equals("09")) {
                              color = -26368;
                           } else {
                              record.statusCode.equals("10");
                              color = -1;
                           }
                        }
                     } else {
                        color = -1;
                     }
                  } else {
                     color = -26368;
                  }
               } else {
                  color = -16724890;
               }
            }
            textView.setText(text);
            textView.setTextColor(color);
         } else {
            // From column 3 on, the owner is cast to StockHoldingScreen to reach its activity for
            // string resources, so type 4 needs that host.
            BaseScreen screen = (StockHoldingScreen)owner;
            if(column == 3) {
               TextView textView = (TextView)view;
               // Only trade types "01", "02" and "11" have labels; any other type leaves the cell
               // empty, not "-".
               if(record.tradeType.equals("01")) {
                  text = screen.host.activity.getString(2131690417);
               } else if(record.tradeType.equals("02")) {
                  text = screen.host.activity.getString(2131690420);
               } else if(record.tradeType.equals("11")) {
                  text = screen.host.activity.getString(2131690418);
               }
               textView.setText(text);
            } else if(column == 4) {
               TextView textView = (TextView)view;
               byte marketType = record.marketType;
               if(marketType == 1) {
                  fallback = screen.host.activity.getString(2131693221);
               } else if(marketType == 2) {
                  fallback = screen.host.activity.getString(2131693222);
               }
               textView.setText(fallback);
            } else if(column == 5) {
               ((TextView)view).setText(!record.accountName.isEmpty() ? record.accountName : "-");
            } else if(column == 6) {
               TextView textView = (TextView)view;
               if(record.orderType.equals("01")) {
                  fallback = screen.host.activity.getString(2131693219);
               } else if(record.orderType.equals("02")) {
                  fallback = screen.host.activity.getString(2131693220);
               }
               textView.setText(fallback);
            } else if(column == 7) {
               ((TextView)view).setText(!record.tradeDate.isEmpty() ? record.tradeDate.toString() : fallback);
            } else if(column == 8) {
               ((TextView)view).setText(!record.period.start.isEmpty() ? record.period.start.toString() + "\n" + record.period.end.toString() : fallback);
            } else if(column == 9) {
               TextView textView = (TextView)view;
               StringBuilder builder = new StringBuilder();
               ColumnHelper.appendCurrency((byte)1, record.currency, builder, "/");
               ColumnHelper.appendCurrencyAndSet((byte)1, record.settlementCurrency, builder, textView);
            } else if(column == 10) {
               TextView textView = (TextView)view;
               StringUtils.appendAndSet(new StringBuilder("RR"), record.riskLevel, textView);
            } else if(column == 11) {
               TextView textView = (TextView)view;
               // A value of exactly zero shows "-" rather than a formatted 0. Otherwise units are
               // divided by 1,000,000: 1500000 becomes 1.5 through unitsFormat. The amount, cost,
               // fee, converted amount, profit and high/low price columns follow the same zero
               // rule.
               long units = record.units;
               if(units != 0L) {
                  NumberFormat format = AppConfig.unitsFormat;
                  fallback = format.format((double)units / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 12) {
               TextView textView = (TextView)view;
               long amount = record.amount;
               if(amount != 0L) {
                  fallback = AppUtils.formatAmount((byte)1, record.settlementCurrency, (double)amount / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 13) {
               TextView textView = (TextView)view;
               long cost = record.cost;
               if(cost != 0L) {
                  fallback = AppUtils.formatAmount((byte)1, record.settlementCurrency, (double)cost / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 14) {
               TextView textView = (TextView)view;
               long fee = record.fee;
               if(fee != 0L) {
                  fallback = AppUtils.formatAmount((byte)1, record.settlementCurrency, (double)fee / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 15) {
               TextView textView = (TextView)view;
               long convertedAmount = record.convertedAmount;
               if(convertedAmount != 0L) {
                  fallback = AppUtils.formatAmount((byte)1, record.convertedCurrency, (double)convertedAmount / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 16) {
               TextView textView = (TextView)view;
               long profit = record.profit;
               if(profit != 0L) {
                  fallback = AppUtils.formatAmount((byte)1, record.settlementCurrency, (double)profit / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 17) {
               ((TextView)view).setText(!record.agentName.isEmpty() && !record.agentName.equals("--") ? record.agentName : "-");
            } else if(column == 18) {
               ((TextView)view).setText(!record.ratingName.isEmpty() ? record.ratingName : "-");
            } else if(column == 19) {
               ((TextView)view).setText(!record.ratingName.isEmpty() ? "RR" + (int)record.ratingLevel : fallback);
            } else if(column == 20) {
               TextView textView = (TextView)view;
               // Columns 20 and 21 depend on the rating name being present, not on their own
               // values, so a zero reference amount still prints when a rating exists.
               if(!record.ratingName.isEmpty()) {
                  NumberFormat format = AppConfig.unitsFormat;
                  fallback = format.format((double)record.referenceUnits / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 21) {
               TextView textView = (TextView)view;
               if(!record.ratingName.isEmpty()) {
                  StringBuilder builder = new StringBuilder();
                  ColumnHelper.appendCurrency((byte)1, record.referenceCurrency, builder, " ");
                  fallback = StringUtils.appendAmount((byte)1, record.referenceCurrency, (double)record.referenceAmount / 1000000.0D, builder);
               }
               textView.setText(fallback);
            } else if(column == 22) {
               TextView textView = (TextView)view;
               // The dividend is shown only when the flag is the character 'Y'. It is prefixed by
               // the reference currency and divided by 1,000,000; any other flag shows "-".
               if(record.dividendFlag == 'Y') {
                  StringBuilder builder = new StringBuilder();
                  ColumnHelper.appendCurrency((byte)1, record.referenceCurrency, builder, " ");
                  fallback = StringUtils.appendAmount((byte)1, record.referenceCurrency, (double)record.dividendAmount / 1000000.0D, builder);
               }
               textView.setText(fallback);
            } else if(column == 23) {
               TextView textView = (TextView)view;
               if(!record.navDate.isEmpty()) {
                  NumberFormat format = AppConfig.decimalFormat;
                  // Writes "value / date". The value is shown only when its date is present, so a
                  // price with an empty date shows "-".
                  fallback = format.format((double)record.nav / 1000000.0D) + " / " + record.navDate.toString();
               }
               textView.setText(fallback);
            } else if(column == 24) {
               TextView textView = (TextView)view;
               if(!record.marketDate.isEmpty()) {
                  NumberFormat format = AppConfig.priceFormat;
                  fallback = format.format((double)record.marketPrice / 1000000.0D) + " / " + record.marketDate.toString();
               }
               textView.setText(fallback);
            } else if(column == 25) {
               TextView textView = (TextView)view;
               if(!record.closeDate.isEmpty()) {
                  NumberFormat format = AppConfig.decimalFormat;
                  fallback = format.format((double)record.closePrice / 1000000.0D) + " / " + record.closeDate.toString();
               }
               textView.setText(fallback);
            } else if(column == 26) {
               TextView textView = (TextView)view;
               char mark = record.typeMark;
               // A mark that is a space or the NUL character counts as absent and shows "-"; any
               // other character is shown alone. Columns 28 and 30 use the same rule.
               textView.setText(mark != ' ' && mark != '\0' ? "" + record.typeMark : fallback);
            } else if(column == 27) {
               ((TextView)view).setText(!record.note.isEmpty() ? record.note : "-");
            } else if(column == 28) {
               TextView textView = (TextView)view;
               char mark = record.planMark;
               textView.setText(mark != ' ' && mark != '\0' ? "" + record.planMark : fallback);
            } else if(column == 29) {
               TextView textView = (TextView)view;
               // Resolves the payment side and then the receipt side, each with the same "03",
               // "05" or bank-plus-account rules. Both sides reuse the same virtual account field
               // for "05".
               String payment;
               if(record.paymentType.equals("03")) {
                  payment = screen.host.activity.getString(2131691402);
               } else if(record.paymentType.equals("05")) {
                  StringBuilder builder = new StringBuilder();
                  StringUtils.appendResource(screen.host.activity, 2131690652, builder, " ");
                  payment = builder.append(record.virtualAccount).toString();
               } else if(!record.paymentAccount.isEmpty()) {
                  payment = record.paymentBank + " " + record.paymentAccount;
               } else {
                  payment = "";
               }
               if(record.receiptType.equals("03")) {
                  text = screen.host.activity.getString(2131691402);
               } else if(record.receiptType.equals("05")) {
                  StringBuilder builder = new StringBuilder();
                  StringUtils.appendResource(screen.host.activity, 2131690652, builder, " ");
                  text = builder.append(record.virtualAccount).toString();
               } else if(!record.receiptAccount.isEmpty()) {
                  text = record.receiptBank + " " + record.receiptAccount;
               }
               // If both sides have text, they are shown on two lines, payment first. If only one
               // has text, it is shown alone, and if neither does, the cell shows "-". For
               // example, payment "03" with an empty receipt shows only the payment resource text.
               if(!payment.isEmpty() && !text.isEmpty()) {
                  fallback = StringUtils.join(payment, "\n", text);
                  payment = fallback;
               } else if(payment.isEmpty()) {
                  if(!text.isEmpty()) {
                     payment = text;
                  } else {
                     payment = fallback;
                  }
               }
               textView.setText(payment);
            } else if(column == 30) {
               TextView textView = (TextView)view;
               char mark = record.feeMark;
               textView.setText(mark != ' ' && mark != '\0' ? "" + record.feeMark : fallback);
            } else if(column == 31) {
               ((TextView)view).setText(!record.lastDate.isEmpty() ? record.lastDate.toString() : fallback);
            } else if(column == 32) {
               TextView textView = (TextView)view;
               long highPrice = record.highPrice;
               if(highPrice != 0L) {
                  NumberFormat format = AppConfig.decimalFormat;
                  fallback = format.format((double)highPrice / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 33) {
               TextView textView = (TextView)view;
               long lowPrice = record.lowPrice;
               if(lowPrice != 0L) {
                  NumberFormat format = AppConfig.decimalFormat;
                  fallback = format.format((double)lowPrice / 1000000.0D);
               }
               textView.setText(fallback);
            } else if(column == 34) {
               ((TextView)view).setText(record.remark);
            } else if(column == 35) {
               ((TextView)view).setText(!record.statusCode.equals("07") && !record.statusCode.equals("08") && !record.statusCode.equals("09") && !record.statusCode.equals("10") ? "-" : record.statusNote);
            } else if(column == 36) {
               ((TextView)view).setText(record.source);
            }
         }
         return;
      }
      case 9: {
         // Type 9 binds OrderRecord rows held by InfoHolder items. Columns 0 to 13 line up with
         // the 14 title ids set by the OrderScreen constructor.
         OrderRecord record = ((InfoHolder)item).info;
         if(column == 0) {
            ((TextView)view).setText(record.name);
         } else if(column == 1) {
            ((TextView)view).setText(record.code);
         } else if(column == 2) {
            ((TextView)view).setText(record.typeName);
         } else {
            BaseScreen screen = (OrderScreen)owner;
            if(column == 3) {
               ((TextView)view).setText(record.deductDay + screen.host.activity.getString(2131689630));
            } else if(column == 4) {
               TextView textView = (TextView)view;
               // A start or end period of 0 shows "-". For example, start 3 and end 0 give "3 /
               // -".
               StringUtils.joinAndSet(record.startPeriod != 0 ? "" + record.startPeriod : "-", " / ", record.endPeriod != 0 ? "" + record.endPeriod : fallback, textView);
            } else if(column == 5) {
               TextView textView = (TextView)view;
               // Each status character maps to a fixed label, and an unlisted character leaves the
               // cell empty. Type 9 also knows 'T', which the type 11 mapping lacks, so a 'T'
               // record shows empty text there.
               char status = record.status;
               if(status == 'Y') {
                  text = "\u751f\u6548";
               } else if(status == 'N') {
                  text = "\u7570\u52d5\u5f85\u751f\u6548";
               } else if(status == 'C') {
                  text = "\u5ba2\u6236\u53d6\u6d88";
               } else if(status == 'F') {
                  text = "\u7570\u52d5\u5931\u6557";
               } else if(status == 'T') {
                  text = "\u50b3\u8f38\u4e2d";
               }
               textView.setText(text);
            } else if(column == 6) {
               TextView textView = (TextView)view;
               StringBuilder builder = new StringBuilder();
               ColumnHelper.appendCurrency((byte)1, record.currency, builder, "/");
               ColumnHelper.appendCurrencyAndSet((byte)1, record.settlementCurrency, builder, textView);
            } else if(column == 7) {
               TextView textView = (TextView)view;
               StringUtils.appendAndSet(new StringBuilder("RR"), record.riskLevel, textView);
            } else if(column == 8) {
               TextView textView = (TextView)view;
               textView.setText(AppUtils.formatAmount((byte)1, record.settlementCurrency, (double)record.amount / 1000000.0D));
            } else if(column == 9) {
               TextView textView = (TextView)view;
               StringBuilder builder = new StringBuilder();
               StringBuilder withAmount = builder.append(AppUtils.formatAmount((byte)1, record.settlementCurrency, (double)record.stopAmount / 1000000.0D)).append(" / ");
               DecimalFormat format = AppConfig.decimalFormat;
               // Shows the stop amount and the stop rate as "amount / rate%". Both are divided by
               // 1,000,000, so a rate of 12500000 becomes 12.5 through decimalFormat.
               textView.setText(StringUtils.appendFormatted(format, (double)record.stopRate / 1000000.0D, withAmount, "%"));
            } else if(column == 10) {
               TextView textView = (TextView)view;
               // Payment type "03" shows a resource string, and "05" shows a resource string, a
               // space and the virtual account. Otherwise the bank and account are shown when the
               // account is set, or "-" when it is not.
               if(record.paymentType.equals("03")) {
                  fallback = screen.host.activity.getString(2131691402);
               } else if(record.paymentType.equals("05")) {
                  StringBuilder builder = new StringBuilder();
                  StringUtils.appendResource(screen.host.activity, 2131690652, builder, " ");
                  fallback = builder.append(record.virtualAccount).toString();
               } else if(!record.paymentAccount.isEmpty()) {
                  fallback = record.paymentBank + " " + record.paymentAccount;
               }
               textView.setText(fallback);
            } else if(column == 11) {
               ((TextView)view).setText(!record.startDate.isEmpty() ? record.startDate.toString() : fallback);
            } else if(column == 12) {
               ((TextView)view).setText(record.remark);
            } else if(column == 13) {
               ((TextView)view).setText(record.source);
            }
         }
         return;
      }
      case 11: {
         // Type 11 selects the field by index rather than by column. Indexes 0 to 15 line up with
         // the 16 title ids of the HeaderListPage constructor.
         SavingsPlanRecord record = ((DataHolder)item).data;
         if(index == 0) {
            ((TextView)view).setText(record.date.toString());
         } else {
            HeaderListPage page = (HeaderListPage)owner;
            if(index == 1) {
               ((TextView)view).setText(page.detail.name);
            } else if(index == 2) {
               ((TextView)view).setText(!record.period.start.isEmpty() ? record.period.toString() : fallback);
            } else if(index == 3) {
               ((TextView)view).setText(record.status != 'C' && !record.endDate.isEmpty() ? record.endDate.toString() : fallback);
            } else if(index == 4) {
               TextView textView = (TextView)view;
               char status = record.status;
               if(status == 'Y') {
                  text = "\u751f\u6548";
               } else if(status == 'N') {
                  text = "\u7570\u52d5\u5f85\u751f\u6548";
               } else if(status == 'C') {
                  text = "\u5ba2\u6236\u53d6\u6d88";
               } else if(status == 'F') {
                  text = "\u7570\u52d5\u5931\u6557";
               }
               textView.setText(text);
            } else if(index == 5) {
               ((TextView)view).setText(record.name);
            } else if(index == 6) {
               ((TextView)view).setText(record.code);
            } else if(index == 7) {
               ((TextView)view).setText(record.typeName);
            } else if(index == 8) {
               TextView textView = (TextView)view;
               StringUtils.appendAndSet(new StringBuilder("RR"), record.riskLevel, textView);
            } else if(index == 9) {
               TextView textView = (TextView)view;
               StringBuilder builder = new StringBuilder();
               ColumnHelper.appendCurrency((byte)1, record.currency, builder, "/");
               ColumnHelper.appendCurrencyAndSet((byte)1, record.settlementCurrency, builder, textView);
            } else if(index == 10) {
               ((TextView)view).setText(record.deductDay + page.host.activity.getString(2131689630));
            } else if(index == 11) {
               TextView textView = (TextView)view;
               textView.setText(AppUtils.formatAmount((byte)1, record.settlementCurrency, (double)record.amount / 1000000.0D));
            } else if(index == 12) {
               TextView textView = (TextView)view;
               StringBuilder builder = new StringBuilder();
               StringBuilder withAmount = builder.append(AppUtils.formatAmount((byte)1, record.settlementCurrency, (double)record.stopAmount / 1000000.0D)).append(" / ");
               DecimalFormat format = AppConfig.decimalFormat;
               textView.setText(StringUtils.appendFormatted(format, (double)record.stopRate / 1000000.0D, withAmount, "%"));
            } else if(index == 13) {
               TextView textView = (TextView)view;
               if(record.paymentType.equals("03")) {
                  fallback = page.host.activity.getString(2131691402);
               } else if(record.paymentType.equals("05")) {
                  StringBuilder builder = new StringBuilder();
                  StringUtils.appendResource(page.host.activity, 2131690652, builder, " ");
                  fallback = builder.append(record.virtualAccount).toString();
               } else if(!record.paymentAccount.isEmpty()) {
                  fallback = record.paymentBank + " " + record.paymentAccount;
               }
               textView.setText(fallback);
            } else if(index == 14) {
               ((TextView)view).setText(record.remark);
            } else if(index == 15) {
               ((TextView)view).setText(record.source);
            }
         }
         return;
      }
      case 21:
         // Type 21 keeps its 21-column binding in bindColumn. Index and column are passed along
         // unchanged, and only column is used there.
         this.bindColumn(view, index, column, item);
         return;
      default: {
         // The default type binds AlertRecord rows from AlertItem items across 7 columns, matching
         // the 7 titles of the ConditionSearchPanel constructor.
         AlertRecord record = ((AlertItem)item).record;
         if(column == 0) {
            TextView textView = (TextView)view;
            // States 0 to 5 each map to a fixed label; any other state shows "-".
            byte state = record.state;
            if(state == 0) {
               fallback = "\u76e3\u63a7\u4e2d";
            } else if(state == 1) {
               fallback = "\u7576\u65e5\u5df2\u89f8\u767c";
            } else if(state == 2) {
               fallback = "\u5df2\u89f8\u767c";
            } else if(state == 3) {
               fallback = "\u5df2\u522a\u9664";
            } else if(state == 4) {
               fallback = "\u624b\u52d5\u5f37\u8feb\u89f8\u767c";
            } else if(state == 5) {
               fallback = "\u624b\u52d5\u7acb\u5373\u89f8\u767c";
            }
            textView.setText(fallback);
         } else if(column == 1) {
            TextView textView = (TextView)view;
            DisplayValue triggerTime = record.triggerTime;
            String timeText;
            // A trigger time held as EmptyValue counts as "no time", and the cell shows only the
            // stock text.
            if(!(triggerTime instanceof EmptyValue)) {
               timeText = "" + record.triggerTime.toString();
            } else {
               timeText = null;
            }
            // Code and name are concatenated with no separator.
            String stockText = record.code + record.name;
            if(timeText != null) {
               String combined = StringUtils.join(timeText, "\n", stockText);
               // Span flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at the span's
               // edges is not shrunk.
               SpannableString spannable = new SpannableString(combined);
               // Shrinks the time line above the stock text.
               spannable.setSpan(new RelativeSizeSpan(0.8F), 0, timeText.length(), 33);
               textView.setText(spannable);
            } else {
               textView.setText(stockText);
            }
         } else if(column == 2) {
            ((TextView)view).setText(!record.currency.isEmpty() ? AppUtils.displayName((byte)1, record.currency) : fallback);
         } else if(column == 3) {
            TextView textView = (TextView)view;
            // Builds one description per alert condition. Each condition has up to five
            // sub-conditions, and a type of 0 means the slot is unused. When a condition has two
            // or more parts, each is wrapped in parentheses and joined by " & ", so parts A and B
            // give "(A) & (B)", and a single part A stays "A". A condition with no parts is
            // dropped and never numbered.
            ArrayList descriptions = new ArrayList<>();
            ArrayList conditions = record.conditions;
            int size = conditions.size();
            int highlighted = -1;
            int position = 0;
            while(position < size) {
               Object element = conditions.get(position);
               ++position;
               AlertCondition condition = (AlertCondition)element;
               ArrayList parts = new ArrayList<>();
               byte firstType = condition.firstType;
               // The owner is cast to ConditionSearchPanel for each condition, so the default type
               // needs that host.
               BaseScreen screen = (ConditionSearchPanel)owner;
               if(firstType != 0) {
                  Activity activity = screen.host.activity;
                  parts.add(AppUtils.describeCondition(record.marketType, record.symbol, firstType, condition.firstOperator, condition.firstValue, condition.firstTarget));
               }
               byte secondType = condition.secondType;
               if(secondType != 0) {
                  Activity activity = screen.host.activity;
                  parts.add(AppUtils.describeCondition(record.marketType, record.symbol, secondType, condition.secondOperator, condition.secondValue, condition.secondTarget));
               }
               byte thirdType = condition.thirdType;
               if(thirdType != 0) {
                  Activity activity = screen.host.activity;
                  parts.add(AppUtils.describeCondition(record.marketType, record.symbol, thirdType, condition.thirdOperator, condition.thirdValue, condition.thirdTarget));
               }
               byte fourthType = condition.fourthType;
               if(fourthType != 0) {
                  Activity activity = screen.host.activity;
                  parts.add(AppUtils.describeCondition(record.marketType, record.symbol, fourthType, condition.fourthOperator, condition.fourthValue, condition.fourthTarget));
               }
               byte fifthType = condition.fifthType;
               if(fifthType != 0) {
                  Activity activity = screen.host.activity;
                  parts.add(AppUtils.describeCondition(record.marketType, record.symbol, fifthType, condition.fifthOperator, condition.fifthValue, condition.fifthTarget));
               }
               int grouped;
               // Parentheses are added only when a condition has more than one part, so a single
               // condition is never wrapped.
               if(parts.size() > 1) {
                  grouped = 1;
               } else {
                  grouped = 0;
               }
               int partCount = parts.size();
               String joined = "";
               int partIndex = 0;
               while(partIndex < partCount) {
                  Object partElement = parts.get(partIndex);
                  ++partIndex;
                  String part = (String)partElement;
                  if(!joined.isEmpty()) {
                     joined = joined.concat(" & ");
                  }
                  if(grouped != 0) {
                     joined = StringUtils.builderOf(joined).append("(" + part + ")").toString();
                  } else {
                     joined = StringUtils.concat(joined, part);
                  }
               }
               if(!joined.isEmpty()) {
                  descriptions.add(joined);
                  // Remember the last condition that has already been triggered.
                  if(condition.firstTriggered != 0L || condition.secondTriggered != 0L || condition.thirdTriggered != 0L || condition.fourthTriggered != 0L || condition.fifthTriggered != 0L) {
                     highlighted = descriptions.size() - 1;
                  }
               }
            }
            // Numbers the lines "1. ", "2. " and so on only when more than one description exists,
            // and puts each on its own line.
            int numbered = descriptions.size() > 1 ? 1 : 0;
            int highlightStart = -1;
            int highlightEnd = -1;
            for(int line = 0; line < descriptions.size(); ++line) {
               String description = (String)descriptions.get(line);
               if(!text.isEmpty()) {
                  text = text.concat("\n");
               }
               if(numbered != 0) {
                  description = String.format("%d. %s", Integer.valueOf(line + 1), description);
               }
               text = StringUtils.concat(text, description);
               if(highlighted == line) {
                  // The highlight covers the whole numbered description but not the newline before
                  // it. With "1. X" then "2. Y", the text is "1. X\n2. Y" with length 9, so the
                  // second line spans 5 to 9.
                  highlightStart = text.length() - description.length();
                  highlightEnd = text.length();
               }
            }
            SpannableString spannable = new SpannableString(text);
            if(highlightStart != -1) {
               // -65536 is opaque red; the span marks only the last triggered condition. If no
               // condition has fired, the text stays uncoloured.
               spannable.setSpan(new ForegroundColorSpan(-65536), highlightStart, highlightEnd, 33);
            }
            textView.setText(spannable);
         } else if(column == 4) {
            TextView textView = (TextView)view;
            // Frequency 1 and 2 have fixed labels; any other value shows "-".
            short frequency = record.frequency;
            if(frequency == 1) {
               fallback = "\u6bcf\u65e5";
            } else if(frequency == 2) {
               fallback = "\u55ae\u6b21";
            }
            textView.setText(fallback);
         } else if(column == 5) {
            ((TextView)view).setText(record.startDate.value.toString() + " - " + record.endDate.toString());
         } else if(column == 6) {
            TextView textView = (TextView)view;
            // In notify mode 2, each set bit of notifyChannels adds one channel label, in the
            // order of bits 1, 2, 4, 8 and 16, joined by " ; ". For example, a value of 17 lists
            // the E-Mail and SMS labels. Mode 2 with no bits set shows empty text, and every other
            // mode shows "-".
            if(record.notifyMode == 2) {
               ArrayList channels = new ArrayList<>();
               if((record.notifyChannels & 1) != 0) {
                  channels.add("E-Mail");
               }
               if((2 & record.notifyChannels) != 0) {
                  channels.add("\u63a8\u64ad\u901a\u77e5");
               }
               if((record.notifyChannels & 4) != 0) {
                  channels.add("Line\u8a0a\u606f");
               }
               if((record.notifyChannels & 8) != 0) {
                  channels.add("FB\u8a0a\u606f");
               }
               if((record.notifyChannels & 0x10) != 0) {
                  channels.add("SMS");
               }
               int size = channels.size();
               int position = 0;
               while(position < size) {
                  Object element = channels.get(position);
                  ++position;
                  String channel = (String)element;
                  if(!text.isEmpty()) {
                     text = text.concat(" ; ");
                  }
                  text = StringUtils.concat(text, channel);
               }
            } else {
               text = "-";
            }
            textView.setText(text);
         }
         return;
      }
      }
   }

   @Override
   public View getView() {
      // For viewType 24, payload is the inflated layout holding the best-five view. For the other
      // types, payload is not a View and the cast fails.
      return (View)this.payload;
   }

   // The negative value in the default case is returned as the window has it.
   @Override
   public int measureItem(Object item) {
      // Every row is 40dp converted to pixels, times 1.5, rounded up. At density 2, 40dp is 80px,
      // which gives 120; the default type returns -120.
      switch(this.viewType) {
      case 4:
         AccountHolder2 holdingItem = (AccountHolder2)item;
         double holdingHeight = (double)AppUtils.dpToPx(((StockHoldingScreen)this.host).host.activity, 40);
         Double.isNaN(holdingHeight);
         return (int)Math.ceil(holdingHeight * 1.5D);
      case 9:
         InfoHolder orderItem = (InfoHolder)item;
         double orderHeight = (double)AppUtils.dpToPx(((OrderScreen)this.host).host.activity, 40);
         Double.isNaN(orderHeight);
         return (int)Math.ceil(orderHeight * 1.5D);
      case 21:
         ResultHolder4 itemData = (ResultHolder4)item;
         double listHeight = (double)AppUtils.dpToPx(((OrderListPage)this.host).host.activity, 40);
         Double.isNaN(listHeight);
         return (int)Math.ceil(listHeight * 1.5D);
      default:
         AlertItem alertItem = (AlertItem)item;
         double alertHeight = (double)AppUtils.dpToPx(((ConditionSearchPanel)this.host).host.activity, 40);
         Double.isNaN(alertHeight);
         return -((int)Math.ceil(alertHeight * 1.5D));
      }
   }

   @Override
   public int getGap() {
      // Counts the title ids, so it works only for an int[] payload.
      return ((int[])this.payload).length;
   }

   @Override
   public int getCount() {
      // Casts host to HeaderListPage, so it is valid only for viewType 11. getMaxItems has the
      // same restriction.
      return AppUtils.dpToPx(((HeaderListPage)this.host).host.activity, 150);
   }

   @Override
   public int getColumnCount() {
      switch(this.viewType) {
      case 4:
         return AppUtils.dpToPx(((StockHoldingScreen)this.host).host.activity, 30);
      case 9:
         return AppUtils.dpToPx(((OrderScreen)this.host).host.activity, 30);
      case 21:
         return AppUtils.dpToPx(((OrderListPage)this.host).host.activity, 30);
      default:
         return AppUtils.dpToPx(((ConditionSearchPanel)this.host).host.activity, 30);
      }
   }

   @Override
   public int getRowCount() {
      switch(this.viewType) {
      case 4:
         return ((CellRenderer)this.payload).items.size();
      case 9:
         return ((int[])this.payload).length;
      case 21:
         return ((int[])this.payload).length;
      default:
         return ((int[])this.payload).length;
      }
   }

   @Override
   public void accept(Object value) {
      switch(this.viewType) {
      case 23: {
         OrderKey stock = (OrderKey)value;
         CallbackDispatcher dispatcher = (CallbackDispatcher)this.host;
         // The payload PagedList is stored on the listener's host before hasMultiplePages is read.
         // The host therefore holds the new list even when it has only one page.
         boolean hasMore = (((ActionClickListener)dispatcher.target).host.cachedQuote = (PagedList)this.payload).hasMultiplePages();
         ActionClickListener listener = (ActionClickListener)dispatcher.target;
         if(hasMore) {
            listener.host.moreButton.setEnabled(true);
         }

         StockDetailPage page = listener.host;
         // The pending quote is cleared before the event fires and before the stock is shown.
         // Listeners of OnStock therefore see the new list and no pending request.
         page.pendingQuote = null;
         page.notifyEvent(page, ActionCode.OnStock, page.cachedQuote, true);
         listener.host.showStock(stock);
         break;
      }
      case 25: {
         OrderKey stock = (OrderKey)value;
         CallbackDispatcher dispatcher = (CallbackDispatcher)this.host;
         // Type 25 stores the list in the screen's pendingPrices and sends that field. It shows
         // the stock through the static applyOrder, not a showStock method.
         boolean hasMore = (((ActionClickListener11)dispatcher.target).host.pendingPrices = (PagedList)this.payload).hasMultiplePages();
         ActionClickListener11 listener = (ActionClickListener11)dispatcher.target;
         if(hasMore) {
            listener.host.moreButton.setEnabled(true);
         }

         StockFunctionScreen screen = listener.host;
         screen.pendingQuote = null;
         screen.notifyEvent(screen, ActionCode.OnStock, screen.pendingPrices, true);
         StockFunctionScreen.applyOrder(listener.host, stock);
         break;
      }
      case 26: {
         OrderKey stock = (OrderKey)value;
         CallbackDispatcher dispatcher = (CallbackDispatcher)this.host;
         boolean hasMore = (((ActionClickListener13)dispatcher.target).host.quoteList = (PagedList)this.payload).hasMultiplePages();
         ActionClickListener13 listener = (ActionClickListener13)dispatcher.target;
         if(hasMore) {
            listener.host.moreButton.setEnabled(true);
         }

         ActionController controller = listener.host;
         controller.pendingQuote = null;
         controller.notifyEvent(controller, ActionCode.OnStock, controller.quoteList, true);
         listener.host.showStock(stock);
         break;
      }
      default: {
         OrderKey stock = (OrderKey)value;
         CallbackDispatcher dispatcher = (CallbackDispatcher)this.host;
         boolean hasMore = (((ActionClickListener18)dispatcher.target).host.fundInfo = (PagedList)this.payload).hasMultiplePages();
         ActionClickListener18 listener = (ActionClickListener18)dispatcher.target;
         if(hasMore) {
            listener.host.moreButton.setEnabled(true);
         }

         FundDetailScreen screen = listener.host;
         screen.pendingQuote = null;
         screen.notifyEvent(screen, ActionCode.OnStock, screen.fundInfo, true);
         listener.host.showStock(stock);
      }
      }

   }

   @Override
   public int[] getPositions() {
      int length = ((int[])this.payload).length;
      int[] offsets = new int[length];
      int base = AppUtils.dpToPx(((HeaderListPage)this.host).host.activity, 40);

      for(int position = 0; position < length; ++position) {
         if(position != 6) {
            offsets[position] = -base;
         } else {
            double wide = (double)base;
            Double.isNaN(wide);
            offsets[position] = -((int)(wide * 1.5D));
         }
      }

      return offsets;
   }

   @Override
   public void setMarketType(OrderKey stock) {
      ((BestFiveTick)this.host).clear();
      if(stock != null) {
         ((BestFiveTick)this.host).setStock(stock);
      }

   }

   @Override
   public void onReply(Packet response) {
      switch(this.viewType) {
      case 0:
         BasePage updateContext = ((ScreenUpdateTask4)this.host).owner.host;
         ResponseTask5 updateTask = new ResponseTask5(this, response, 3);
         // Calling getClass on the page throws NullPointerException when the page is missing, so
         // nothing is posted in that case.
         updateContext.getClass();
         ThreadUtil.post(updateTask);
         break;
      case 1:
         BasePage formContext = ((OrderFormClickListener2)this.host).owner.host;
         ResponseTask5 formTask = new ResponseTask5(this, response, 9);
         formContext.getClass();
         ThreadUtil.post(formTask);
         break;
      case 3:
         StockHoldingScreen holdingScreen = (StockHoldingScreen)((MultiActionClickListener)this.host).target;
         Dialog holdingDialog = holdingScreen.progressDialog;
         // Dismisses the dialog only when it exists and is showing, so a reply that arrives after
         // the dialog closed does not touch it.
         if(holdingDialog != null && holdingDialog.isShowing()) {
            holdingScreen.progressDialog.dismiss();
         }

         ((RecordCodec2)this.payload).finish();
         BasePage holdingContext = holdingScreen.host;
         ResponseTask5 holdingTask = new ResponseTask5(this, response, 11);
         holdingContext.getClass();
         ThreadUtil.post(holdingTask);
         break;
      case 5:
         OrderScreen submitScreen = ((OrderSubmitClickListener)this.host).screen;
         OrderScreen.hideProgress(submitScreen);
         ((RecordCodec)this.payload).finish();
         BasePage submitContext = submitScreen.host;
         ResponseTask5 submitTask = new ResponseTask5(this, response, 27);
         submitContext.getClass();
         ThreadUtil.post(submitTask);
         break;
      case 6:
         // For type 6, host is an ActionTask whose owner is the submit listener, and the progress
         // shown belongs to that listener's parent dialog.
         OrderSubmitClickListener2 submitListener = (OrderSubmitClickListener2)((ActionTask)this.host).owner;
         OrderScreen.hideProgress(submitListener.parentDialog);
         ((RecordCodec)this.payload).finish();
         BasePage dialogContext = submitListener.parentDialog.host;
         ResponseTask5 dialogTask = new ResponseTask5(this, response, 29);
         dialogContext.getClass();
         ThreadUtil.post(dialogTask);
         break;
      case 7:
         // For type 7, host is a UiTaskRunnable nested in another one. The chain of owners leads
         // to a dispatcher whose target holds the order screen to clean up.
         UiTaskRunnable outerTask = (UiTaskRunnable)((UiTaskRunnable)this.host).owner;
         OrderScreen.hideProgress(((ButtonClickHandler2)((CallbackDispatcher2)outerTask.owner).target).owner);
         ((RecordCodec2)this.payload).finish();
         BasePage nestedContext = ((ButtonClickHandler2)((CallbackDispatcher2)outerTask.owner).target).owner.host;
         // Types 7, 8 and 12 to 14 post a UiTaskRunnable, and types 15, 17, 19 and 20 post a
         // ResponseTask2. Each task carries its own code number.
         UiTaskRunnable nestedTask = new UiTaskRunnable(this, response, 1);
         nestedContext.getClass();
         ThreadUtil.post(nestedTask);
         break;
      case 8:
         OrderScreen buttonScreen = ((ButtonClickHandler2)this.host).owner;
         OrderScreen.hideProgress(buttonScreen);
         ((RecordCodec2)this.payload).finish();
         BasePage buttonContext = buttonScreen.host;
         UiTaskRunnable buttonTask = new UiTaskRunnable(this, response, 5);
         buttonContext.getClass();
         ThreadUtil.post(buttonTask);
         break;
      case 12:
         BasePage clickContext = ((OrderScreenClickListener)this.host).screen.host;
         UiTaskRunnable clickTask = new UiTaskRunnable(this, response, 15);
         clickContext.getClass();
         ThreadUtil.post(clickTask);
         break;
      case 13:
         BasePage forexContext = ((ForexOrderScreen)this.host).host;
         UiTaskRunnable forexTask = new UiTaskRunnable(this, response, 19);
         forexContext.getClass();
         ThreadUtil.post(forexTask);
         break;
      case 14:
         BasePage panelContext = ((ViewUpdater)this.host).panel.host;
         UiTaskRunnable panelTask = new UiTaskRunnable(this, response, 29);
         panelContext.getClass();
         ThreadUtil.post(panelTask);
         break;
      case 15:
         BasePage orderContext = ((OrderScreenClickListener)this.host).screen.host;
         ResponseTask2 orderTask = new ResponseTask2(this, response, 7);
         orderContext.getClass();
         ThreadUtil.post(orderTask);
         break;
      case 17:
         BasePage actionContext = ((ActionClickListener9)this.host).owner.host;
         ResponseTask2 actionTask = new ResponseTask2(this, response, 23);
         actionContext.getClass();
         ThreadUtil.post(actionTask);
         break;
      case 19:
         OrderListPage listPage = (OrderListPage)((MultiActionClickListener)this.host).target;
         Dialog listDialog = listPage.progressDialog;
         if(listDialog != null && listDialog.isShowing()) {
            listPage.progressDialog.dismiss();
         }

         ((RecordCodec2)this.payload).finish();
         BasePage listContext = listPage.host;
         ResponseTask2 listTask = new ResponseTask2(this, response, 25);
         listContext.getClass();
         ThreadUtil.post(listTask);
         break;
      case 20:
         BasePage pageContext = ((OrderListPage)this.host).host;
         ResponseTask2 pageTask = new ResponseTask2(this, response, 27);
         pageContext.getClass();
         ThreadUtil.post(pageTask);
         break;
      case 22:
         BasePage quoteContext = ((QuoteDetailScreen)this.host).host;
         ScreenTask2 quoteTask = new ScreenTask2(this, response, 16);
         quoteContext.getClass();
         ThreadUtil.post(quoteTask);
         break;
      default:
         BasePage spinnerContext = ((SpinnerSelectionListener)this.host).screen.host;
         ResponseTask4 spinnerTask = new ResponseTask4(this, response, 20);
         spinnerContext.getClass();
         ThreadUtil.post(spinnerTask);
      }

   }

   @Override
   public int getOffset(Object first, Object second, int column) {
      switch(this.viewType) {
      case 4:
         AccountHolder2 firstHolding = (AccountHolder2)first;
         AccountHolder2 secondHolding = (AccountHolder2)second;
         return 0;
      case 9:
         InfoHolder firstOrder = (InfoHolder)first;
         InfoHolder secondOrder = (InfoHolder)second;
         return 0;
      case 21:
         ResultHolder4 firstData = (ResultHolder4)first;
         ResultHolder4 secondData = (ResultHolder4)second;
         return 0;
      default:
         AlertItem firstAlert = (AlertItem)first;
         AlertItem secondAlert = (AlertItem)second;
         return 0;
      }
   }

   @Override
   public int getMaxItems() {
      return AppUtils.dpToPx(((HeaderListPage)this.host).host.activity, 100);
   }

   @Override
   public int[] getSizes() {
      int[] widths = null;
      int type = this.viewType;
      int position;
      switch(type) {
      case 4:
         int count = this.getRowCount();
         widths = new int[count];

         for(position = 0; position < count; ++position) {
            widths[position] = AppUtils.dpToPx(((StockHoldingScreen)this.host).host.activity, ((CellData)((CellRenderer)this.payload).items.get(position)).width);
         }
         break;
      case 9:
         widths = new int[14];
         BaseScreen orderScreen = (OrderScreen)this.host;
         widths[0] = AppUtils.dpToPx(orderScreen.host.activity, 130);
         widths[1] = AppUtils.dpToPx(orderScreen.host.activity, 150);
         widths[2] = AppUtils.dpToPx(orderScreen.host.activity, 90);
         int width3 = AppUtils.dpToPx(orderScreen.host.activity, 110);
         int width4 = AppUtils.dpToPx(orderScreen.host.activity, 110);
         int width5 = AppUtils.dpToPx(orderScreen.host.activity, 110);
         int width6 = AppUtils.dpToPx(orderScreen.host.activity, 110);
         int width7 = AppUtils.dpToPx(orderScreen.host.activity, 80);
         int width8 = AppUtils.dpToPx(orderScreen.host.activity, 110);
         int width9 = AppUtils.dpToPx(orderScreen.host.activity, 110);
         int width10 = AppUtils.dpToPx(orderScreen.host.activity, 130);
         int width11 = AppUtils.dpToPx(orderScreen.host.activity, 110);
         int width12 = AppUtils.dpToPx(orderScreen.host.activity, 130);
         int width13 = AppUtils.dpToPx(orderScreen.host.activity, 110);
         widths[3] = width3;
         widths[4] = width4;
         widths[5] = width5;
         widths[6] = width6;
         widths[7] = width7;
         widths[8] = width8;
         widths[9] = width9;
         widths[10] = width10;
         widths[11] = width11;
         widths[12] = width12;
         widths[13] = width13;
         break;
      case 21:
         widths = new int[21];
         BaseScreen listPage = (OrderListPage)this.host;
         widths[0] = AppUtils.dpToPx(listPage.host.activity, 130);
         int column1 = AppUtils.dpToPx(listPage.host.activity, 110);
         int column2 = AppUtils.dpToPx(listPage.host.activity, 110);
         int column3 = AppUtils.dpToPx(listPage.host.activity, 100);
         int column4 = AppUtils.dpToPx(listPage.host.activity, 100);
         int column5 = AppUtils.dpToPx(listPage.host.activity, 130);
         int column6 = AppUtils.dpToPx(listPage.host.activity, 100);
         int column7 = AppUtils.dpToPx(listPage.host.activity, 100);
         int column8 = AppUtils.dpToPx(listPage.host.activity, 130);
         int column9 = AppUtils.dpToPx(listPage.host.activity, 130);
         int column10 = AppUtils.dpToPx(listPage.host.activity, 130);
         int column11 = AppUtils.dpToPx(listPage.host.activity, 130);
         int column12 = AppUtils.dpToPx(listPage.host.activity, 110);
         int column13 = AppUtils.dpToPx(listPage.host.activity, 110);
         int column14 = AppUtils.dpToPx(listPage.host.activity, 110);
         int column15 = AppUtils.dpToPx(listPage.host.activity, 130);
         int column16 = AppUtils.dpToPx(listPage.host.activity, 100);
         int column17 = AppUtils.dpToPx(listPage.host.activity, 160);
         int column18 = AppUtils.dpToPx(listPage.host.activity, 100);
         int column19 = AppUtils.dpToPx(listPage.host.activity, 160);
         int column20 = AppUtils.dpToPx(listPage.host.activity, 160);
         widths[1] = column1;
         widths[2] = column2;
         widths[3] = column3;
         widths[4] = column4;
         widths[5] = column5;
         widths[6] = column6;
         widths[7] = column7;
         widths[8] = column8;
         widths[9] = column9;
         widths[10] = column10;
         widths[11] = column11;
         widths[12] = column12;
         widths[13] = column13;
         widths[14] = column14;
         widths[15] = column15;
         widths[16] = column16;
         widths[17] = column17;
         widths[18] = column18;
         widths[19] = column19;
         widths[20] = column20;
         break;
      default:
         widths = new int[7];
         BaseScreen panel = (ConditionSearchPanel)this.host;
         widths[0] = AppUtils.dpToPx(panel.host.activity, 110);
         // The loop variable is reused here to hold the second width, not an index.
         position = AppUtils.dpToPx(panel.host.activity, 160);
         int second = AppUtils.dpToPx(panel.host.activity, 100);
         int third = AppUtils.dpToPx(panel.host.activity, 180);
         int fourth = AppUtils.dpToPx(panel.host.activity, 90);
         int fifth = AppUtils.dpToPx(panel.host.activity, 180);
         int sixth = AppUtils.dpToPx(panel.host.activity, 130);
         widths[1] = position;
         widths[2] = second;
         widths[3] = third;
         widths[4] = fourth;
         widths[5] = fifth;
         widths[6] = sixth;
      }

      return widths;
   }

   @Override
   public void onError() {
      switch(this.viewType) {
      case 0:
      case 1:
      case 12:
      case 13:
      case 14:
      case 15:
      case 17:
         break;
      case 3:
         StockHoldingScreen holdingScreen = (StockHoldingScreen)((MultiActionClickListener)this.host).target;
         Dialog holdingDialog = holdingScreen.progressDialog;
         if(holdingDialog != null && holdingDialog.isShowing()) {
            holdingScreen.progressDialog.dismiss();
         }

         ((RecordCodec2)this.payload).finish();
         break;
      case 5:
         OrderScreen.hideProgress(((OrderSubmitClickListener)this.host).screen);
         ((RecordCodec)this.payload).finish();
         break;
      case 6:
         OrderScreen.hideProgress(((OrderSubmitClickListener2)((ActionTask)this.host).owner).parentDialog);
         ((RecordCodec)this.payload).finish();
         break;
      case 7:
         OrderScreen.hideProgress(((ButtonClickHandler2)((CallbackDispatcher2)((UiTaskRunnable)((UiTaskRunnable)this.host).owner).owner).target).owner);
         ((RecordCodec2)this.payload).finish();
         break;
      case 8:
         OrderScreen.hideProgress(((ButtonClickHandler2)this.host).owner);
         ((RecordCodec2)this.payload).finish();
         break;
      case 19:
         OrderListPage listPage = (OrderListPage)((MultiActionClickListener)this.host).target;
         Dialog listDialog = listPage.progressDialog;
         if(listDialog != null && listDialog.isShowing()) {
            listPage.progressDialog.dismiss();
         }

         ((RecordCodec2)this.payload).finish();
      }

   }

   /**
    * The order forms' key gates (16, 18) are also their quote refresh's "feed" (RowHolder 3/4:
    * stop before a restart, start(3) to wait for the quote): for them stop drops the key, as
    * ConditionFormHolder.refreshForm does inline (unregisterKey). The other types stop their
    * best-five view (type 24).
    */
   @Override
   public void stop() {
      // Only types 16 and 18 treat stop as a key release. Every other type needs a BestFiveTick
      // host.
      switch (this.viewType) {
      case 16:
      case 18:
         unregisterKey();
         break;
      default:
         ((BestFiveTick)this.host).stopUpdates();
      }
   }

   /** registerKey under the name the forms' quote refresh (RowHolder) restarts its gate by. */
   public void start(int key) {
      // Passes the key unchanged. Because a HashSet ignores duplicates, starting the same key
      // twice needs only one release.
      registerKey(key);
   }

   /**
    * Builds the best-five wrapper. The layout is inflated without being attached to parent, and
    * its BestFiveTick becomes host. The title bar is set to GONE (8) and the view is attached to
    * the screen. The layout is kept as payload, and getView returns it. The layout must contain
    * the view id, or the next lines fail on null.
    */
   public ItemBuilder(BaseScreen screen, ViewGroup parent) {
      this.viewType = 24;
      View layout = LayoutInflater.from(screen.host.activity).inflate(2131493041, parent, false);
      this.host = (BestFiveTick)layout.findViewById(2131296333);
      ((BestFiveTick)this.host).titleBar.setVisibility(8);
      ((BestFiveTick)this.host).attach(screen);
      this.payload = layout;
   }

   public ItemBuilder(HeaderListPage page) {
      this.viewType = 11;
      this.host = page;
      // The order of these 16 ids sets the header order. Their positions are the indexes that
      // layoutChild type 11 binds, and getPositions and getGap size by them.
      int[] titles = new int[]{2131691124, 2131691132, 2131691133, 2131691134, 2131691135, 2131691130, 2131691136, 2131691137, 2131691138, 2131691139, 2131691125, 2131691126, 2131691127, 2131691128, 2131691129, 2131691131};
      this.payload = titles;
   }

   public ItemBuilder(ConditionSearchPanel panel) {
      this.viewType = 29;
      this.host = panel;
      // Seven titles for viewType 29, which every switch handles in its default branch. Their
      // order matches alert columns 0 to 6 in layoutChild.
      int[] titles = new int[]{2131690693, 2131690694, 2131690700, 2131690695, 2131690696, 2131690697, 2131690698};
      this.payload = titles;
   }

   public ItemBuilder(OrderListPage page) {
      this.viewType = 21;
      this.host = page;
      // Twenty-one title ids whose positions are bindColumn's columns 0 to 20 and the 21 widths in
      // getSizes.
      int[] titles = new int[]{2131693178, 2131693189, 2131693192, 2131693193, 2131693194, 2131693195, 2131693196, 2131693197, 2131693198, 2131693179, 2131693180, 2131693181, 2131693182, 2131693183, 2131693184, 2131693185, 2131693186, 2131693187, 2131693188, 2131693190, 2131693191};
      this.payload = titles;
   }

   public ItemBuilder(StockHoldingScreen screen) {
      this.viewType = 4;
      this.host = screen;
      // For type 4, payload is a CellRenderer, and headers, cells and widths all come from its
      // column list.
      CellRenderer renderer = new CellRenderer(screen.host.activity);
      this.payload = renderer;
      // The list is filled before it is assigned to renderer.items. Its order fixes the column
      // numbers that layoutChild type 4 binds, so a column inserted here shifts every column after
      // it.
      ArrayList columns = new ArrayList<>();
      ColumnHelper.addColumns(columns, CellData.create(2131691037, 19, 130), 2131691048, 17, 90);
      ColumnHelper.addColumns(columns, CellData.create(2131691059, 17, 90), 2131691069, 17, 110);
      ColumnHelper.addColumns(columns, CellData.create(2131691064, 17, 110), 2131691065, 17, 120);
      ColumnHelper.addColumns(columns, CellData.create(2131691066, 17, 120), 2131691070, 17, 110);
      ColumnHelper.addColumns(columns, CellData.create(2131691071, 17, 110), 2131691072, 17, 110);
      ColumnHelper.addColumns(columns, CellData.create(2131691073, 17, 80), 2131691074, 21, 110);
      ColumnHelper.addColumns(columns, CellData.create(2131691038, 21, 110), 2131691039, 21, 110);
      ColumnHelper.addColumns(columns, CellData.createColored(2131691062, -16724890, 21, 110), 2131691061, 21, 110);
      columns.add(CellData.create(2131691040, 21, 110));
      columns.add(CellData.createColored(2131691041, -16724890, 17, 110));
      columns.add(CellData.createColored(2131691042, -26368, 19, 130));
      columns.add(CellData.createColored(2131691043, -26368, 17, 80));
      columns.add(CellData.createColored(2131691044, -26368, 21, 110));
      columns.add(CellData.createColored(2131691045, -26368, 21, 110));
      ColumnHelper.addColumns(columns, CellData.createColored(2131691058, -26368, 21, 110), 2131691046, 17, 160);
      columns.add(CellData.create(2131691047, 17, 160));
      columns.add(CellData.createColored(2131691049, -26368, 17, 160));
      ColumnHelper.addColumns(columns, CellData.createColored(2131691050, -16724890, 17, 110), 2131691051, 19, 130);
      ColumnHelper.addColumns(columns, CellData.create(2131691052, 17, 100), 2131691053, 19, 160);
      ColumnHelper.addColumns(columns, CellData.createColored(2131691055, -16724890, 17, 80), 2131691063, 17, 110);
      ColumnHelper.addColumns(columns, CellData.create(2131691067, 21, 110), 2131691068, 21, 110);
      ColumnHelper.addColumns(columns, CellData.create(2131691056, 17, 110), 2131691060, 17, 130);
      columns.add(CellData.create(2131691057, 17, 150));
      renderer.items = columns;
   }

   public ItemBuilder(OrderScreen screen) {
      this.viewType = 9;
      this.host = screen;
      // Fourteen title ids for type 9, matching layoutChild columns 0 to 13 and the 14 widths in
      // getSizes.
      int[] titles = new int[]{2131691142, 2131691147, 2131691148, 2131691149, 2131691150, 2131691151, 2131691152, 2131691153, 2131691154, 2131691155, 2131691143, 2131691144, 2131691145, 2131691146};
      this.payload = titles;
   }

   public ItemBuilder(int viewType) {
      // Every value gets a fresh empty HashSet as host, and payload stays null until a task is
      // stored. A releaseKey that empties the set before then runs nothing.
      this.viewType = viewType;
      switch(viewType) {
      case 10:
         this.host = new HashSet<>();
         break;
      case 16:
         this.host = new HashSet<>();
         break;
      case 18:
         this.host = new HashSet<>();
         break;
      default:
         this.host = new HashSet<>();
      }
      // All three names point to the same set object as host, so a change through any of them is
      // seen through the others. Instances built by other constructors leave them null.
      this.pendingKeys = this.activeFlags = this.pendingIds = this.host;
   }

   /** The key set (host) of the key-set form, under the names its users read it by. */
   public Object pendingKeys, activeFlags, pendingIds;
}
