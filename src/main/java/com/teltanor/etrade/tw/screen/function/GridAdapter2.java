/*
 * Adapts OrderKey rows to a grid whose columns come from GridHost.getColumnIds. It builds the
 * header and cell views, fills each cell from the StockItem that host.quoteMap holds for the row,
 * and compares rows column by column for sorting. updateRange records the selection in the host
 * and opens the OnBond screen through BaseScreen.openScreen. It passes either the row's linked
 * object or host.currentList refilled with the top-level rows and positioned at the chosen one.
 * Page loads go through host.currentList, and their results run as RefreshTask5 on the UI thread;
 * network replies go to BackgroundRunner as ResponseTask4.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.screen.ActionCode;
import app.list.LayoutHost;
import app.list.DataCallback;
import app.list.MaskedTextView;
import app.list.SelectionListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.chart.render.FunctionLongClickListener;
import app.net.message.Packet;
import thread.BackgroundRunner;
import text.StringUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PageListener;
import app.chart.util.PagedList;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import app.codec.ResponseListener;
import app.codec.StockItem;

public final class GridAdapter2 implements SelectionListener, PageListener, DataCallback, ResponseListener, LayoutHost {
   /**
    * Owning GridHost; the list view, listeners, quote map, visible rows, selection and current
    * PagedList used by every method live there.
    */
   public final GridHost host;

   /**
    * prepare() runs at once, while the ActionRunnable of kind 0 is queued on the list view with
    * zero delay, so it runs after the current call returns rather than inside it.
    */
   @Override
   public final void refresh() {
      this.host.listView.prepare();
      this.host.listView.postDelayed(new ActionRunnable(this, 0), 0L);
   }

   /**
    * Same path as refresh, but queues ActionRunnable kind 1.
    */
   @Override
   public final void clear() {
      this.host.listView.prepare();
      this.host.listView.postDelayed(new ActionRunnable(this, 1), 0L);
   }

   /**
    * Builds one cell per column. Each text view gets id 777, so layoutChild can find it with
    * findViewById, including inside the column-0 wrapper.
    */
   @Override
   public final View[] getChildViews(int count) {
      View[] views = new View[count];

      for(int column = 0; column < count; ++column) {
         TextView textView;
         // A column whose id is 19 gets a plain TextView; every other column gets a
         // MaskedTextView.
         if(GridHost.getColumnIds(this.host)[column] == 19L) {
            textView = new TextView(this.host.getContext());
         } else {
            textView = new MaskedTextView(this.host.getContext());
         }

         View view = textView;
         // Type 6 is the same grid type that getAllViews and getSizes pass to AppUtils, so
         // alignment, header text and widths stay in step per column.
         AppUtils.applyTextGravity(textView, column, (byte)6);
         view.setId(777);
         if(column == 0) {
            // The first column holds an expand button in front of the text
            LinearLayout layout = new LinearLayout(this.host.getContext());
            // Orientation 0 is horizontal and gravity 16 is vertical centring, so the button and
            // the text sit side by side on one line.
            layout.setOrientation(0);
            layout.setGravity(16);
            Button button = new Button(this.host.getContext());
            button.setText("+");
            button.setBackgroundResource(2131230900);
            button.setPadding(0, 0, 0, 0);
            // Id 666 is how layoutChild later finds this button to hide it and attach its click
            // listener.
            button.setId(666);
            // The button is a fixed 24 dp square; the text view is added with -1 (match parent)
            // sizes, so it takes the rest of the row.
            layout.addView(button, AppUtils.dpToPx(this.host.getContext(), 24), AppUtils.dpToPx(this.host.getContext(), 24));
            layout.addView(view, -1, -1);
            // In column 0 the whole wrapper takes host.clickListener, while every other column
            // gets host.longClickListener instead, so the first cell reacts to taps and the rest
            // to long presses.
            layout.setOnClickListener((ModeClickListener)this.host.clickListener);
            view = layout;
         } else {
            view.setOnLongClickListener((FunctionLongClickListener)this.host.longClickListener);
         }

         views[column] = view;
      }

      return views;
   }

   @Override
   public final void addItem(Object item) {
      // Whatever the item is, this clears host.selectedStock, disables addButton and opens the
      // OnBond screen with a null argument.
      OrderKey key = (OrderKey)item;
      this.host.addButton.setEnabled(false);
      this.host.selectedStock = null;
      ActionCode event = ActionCode.OnBond;
      BaseScreen screen = (BaseScreen)this.host.screen;
      screen.openScreen(screen, event, null);
   }

   @Override
   public final View[] getAllViews() {
      // getRowCount returns the number of column ids, so this makes one header per column.
      int count = this.getRowCount();
      TextView[] views = new TextView[count];

      for(int column = 0; column < count; ++column) {
         TextView view = new TextView(this.host.getContext());
         // Header text comes from AppUtils.getColumnIdsByType(6)[column], so that array must be at
         // least as long as the host's column id list, or this index fails.
         view.setText(AppUtils.getStringByCode(this.host.getContext(), AppUtils.getColumnIdsByType((byte)6)[column]));
         view.setGravity(17);
         view.setTextColor(-3750202);
         views[column] = view;
      }

      return views;
   }

   @Override
   public final void layoutChild(View view, int row, int column, Object item) {
      OrderKey key = (OrderKey)item;
      long columnId = GridHost.getColumnIds(this.host)[column];
      // Starts empty, so a trade status outside "01" to "04" leaves the cell blank.
      String tradeStatusText = "";
      if(columnId == 1000L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         // Without a quote the row still shows key.title, so the name column is never empty.
         if(stock != null) {
            textView.setText(stock.name);
            textView.setTextColor(-1);
         } else {
            textView.setText(key.title);
            textView.setTextColor(-1);
         }
      } else if(columnId == 1001L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            double value = stock.marketValue;
            // The value is divided by one million before the decimal pattern is applied. For
            // example, a marketValue of 2,500,000,000 becomes 2500, and the currency follows on a
            // second line in brackets.
            textView.setText(StringUtil.builderOf(AppUtils.formatWithPattern(value / 1E06, AppUtils.buildDecimalPattern(stock.decimals)), "\n(").append(stock.currency.toString()).append(")").toString());
         }
      } else if(columnId == 1002L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            StringBuilder builder = new StringBuilder();
            DecimalFormat format = AppConfig.threeDecimalFormat;
            double value = stock.changeRate;
            // The stored rate is scaled by 1000. For example, 12345 becomes 12.345 before the
            // three-decimal format and the % suffix are applied.
            textView.setText(StringUtil.formatPercent(format, value / 1000.0, builder, "%"));
         }
      } else if(columnId == 1003L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            StringBuilder builder = new StringBuilder();
            DecimalFormat format = AppConfig.twoDecimalFormat;
            double value = stock.volumeRatio;
            // Scaled by 100: a stored 1234 becomes 12.34 with two decimals and a % suffix; the
            // turnover column below uses the same rule.
            textView.setText(StringUtil.formatPercent(format, value / 100.0, builder, "%"));
         }
      } else if(columnId == 1004L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            StringBuilder builder = new StringBuilder();
            DecimalFormat format = AppConfig.twoDecimalFormat;
            double value = stock.turnoverRatio;
            textView.setText(StringUtil.formatPercent(format, value / 100.0, builder, "%"));
         }
      } else if(columnId == 1005L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            // Status codes "1", "2", "4" and "12" map to four different strings, and any other
            // code falls through to a fifth string.
            textView.setText(stock.statusCode.equals("1") ? this.host.getContext().getString(2131692977)
                  : stock.statusCode.equals("2") ? this.host.getContext().getString(2131692979)
                  : stock.statusCode.equals("4") ? this.host.getContext().getString(2131692980)
                  : stock.statusCode.equals("12") ? this.host.getContext().getString(2131692978) : this.host.getContext().getString(2131692981));
         }
      } else if(columnId == 1006L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            NumberFormat format = AppConfig.groupedOptionalSixFormat;
            // Shows the lower of the two prices, scaled by 100. For example, min(10250, 10300) =
            // 10250, which displays as 102.5.
            double value = Math.min(stock.priceLow, stock.priceHigh);
            textView.setText(format.format(value / 100.0));
         }
      } else if(columnId == 1007L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            NumberFormat format = AppConfig.groupedOptionalSixFormat;
            double value = stock.priceSpread;
            textView.setText(format.format(value / 100.0));
         }
      } else if(columnId == 1008L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            if(stock.tradeStatus.equals("01")) {
               tradeStatusText = this.host.getContext().getString(2131692988);
            } else if(stock.tradeStatus.equals("02")) {
               tradeStatusText = this.host.getContext().getString(2131692989);
            } else if(stock.tradeStatus.equals("03")) {
               tradeStatusText = this.host.getContext().getString(2131692990);
            } else if(stock.tradeStatus.equals("04")) {
               tradeStatusText = this.host.getContext().getString(2131692991);
            }

            textView.setText(tradeStatusText);
         }
      } else if(columnId == 1009L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            // The market code is shown through the name lookup in table 14, not as the raw code.
            textView.setText(AppUtils.lookupName((byte)14, stock.marketCode));
         }
      } else if(columnId == 1010L) {
         StockItem stock = (StockItem)this.host.quoteMap.get(key);
         TextView textView = (TextView)view.findViewById(777);
         textView.setText("");
         if(stock != null) {
            NumberFormat format = AppConfig.twoDecimalFormat;
            double value = stock.netAmount;
            // The net amount is divided by one million with two decimals. For example, 3,456,000
            // gives 3.46. When exchangeFlag is "03", a "-" replaces it.
            String amountText = format.format(value / 1E06);
            textView.setText(stock.exchangeFlag.equals("03") ? "-" : amountText);
         }
      } else {
         // Shared by the note columns 1011, 1012 and 1019, which show "--" when their note text is
         // empty.
         String placeholder = "--";
         if(columnId == 1011L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               String noteText = !stock.note1.isEmpty() ? stock.note1.toString() : placeholder;
               // When exchangeFlag is "03", a fixed text replaces the note, even when the note has
               // content.
               textView.setText(stock.exchangeFlag.equals("03") ? "\u6c38\u7e8c\u50b5" : noteText);
            }
         } else if(columnId == 1012L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               textView.setText(!stock.note2.isEmpty() ? stock.note2.toString() : placeholder);
            }
         } else if(columnId == 1013L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               // Rank A is written with an "R" prefix, while ranks B and C use an empty prefix;
               // appendRatingText and appendRatingTextPlain set the view's text themselves.
               StringUtil.appendRatingText(new StringBuilder("R"), stock.rankA, textView);
            }
         } else if(columnId == 1014L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               StringUtil.appendRatingTextPlain(new StringBuilder(""), stock.rankB, textView);
            }
         } else if(columnId == 1015L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               textView.setText(stock.summary);
            }
         } else if(columnId == 1016L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               textView.setText(stock.detailA);
            }
         } else if(columnId == 1017L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               textView.setText(stock.detailB);
            }
         } else if(columnId == 1018L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               StringUtil.appendRatingTextPlain(new StringBuilder(""), stock.rankC, textView);
            }
         } else if(columnId == 1019L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               textView.setText(!stock.noteC.isEmpty() ? stock.noteC.toString() : placeholder);
            }
         } else if(columnId == 1020L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            // Column 1020 reads only the key's label, so it is filled even when no quote has
            // arrived.
            textView.setText(key.label);
            textView.setTextColor(-1);
         } else if(columnId == 1021L) {
            StockItem stock = (StockItem)this.host.quoteMap.get(key);
            TextView textView = (TextView)view.findViewById(777);
            textView.setText("");
            if(stock != null) {
               textView.setText(stock.priceText);
               textView.setTextColor(-1);
            }
         }
      }

      // The column-0 styling runs after the text is filled, because the wrapper's background and
      // button state depend on whether the row has a linked object.
      if(column == 0) {
         // Rows without a linked item get the plain background
         if(key.linked == null) {
            // Unlinked rows return here, so no click listener is attached to their button.
            view.setBackgroundResource(2131231065);
            view.findViewById(777).setBackgroundColor(0);
            ((Button)view.findViewById(666)).setVisibility(8);
            return;
         }

         // Linked rows get a solid background colour instead of the drawable. The inner text
         // view's background is set to 0 (transparent), so the wrapper's colour shows through.
         view.setBackgroundColor(-32704);
         view.findViewById(777).setBackgroundColor(0);
         View button = (Button)view.findViewById(666);
         button.setVisibility(8);
         // A new ClickActionListener3 (kind 7) bound to this key replaces any listener the reused
         // view held for an earlier row.
         button.setOnClickListener(new ClickActionListener3(this, key, 7));
      }
   }

   @Override
   public final void updateRange(int row, int column, Object item) {
      OrderKey key = (OrderKey)item;
      // Records the row as the current selection and enables addButton before the screen opens, so
      // both reflect the row even if the screen change does not return.
      this.host.addButton.setEnabled(true);
      this.host.selectedStock = key;
      Object linked = key.linked;
      ActionCode event = ActionCode.OnBond;
      BaseScreen screen = (BaseScreen)this.host.screen;
      // A linked row opens the screen with its linked object and skips building a list.
      if(linked != null) {
         screen.openScreen(screen, event, linked);
         return;
      }

      // Collect the top-level rows and open the screen at the selected one
      ArrayList list = new ArrayList<>();
      // Only top-level rows (those without a linked object) are collected, in visibleStocks order,
      // so the opened screen can step through siblings of the chosen row.
      for(OrderKey other : (List<OrderKey>)this.host.visibleStocks) {
         if(other.linked == null) {
            list.add(other);
         }
      }

      int indexOf = list.indexOf(key);
      // A key not found in the filtered list gives -1 from indexOf, which falls back to the first
      // entry.
      int index = indexOf < 0 ? 0 : indexOf;
      PagedList quoteList = this.host.currentList;
      // host.currentList is changed in place, not copied, so any other holder of that PagedList
      // sees the new items and index.
      quoteList.items = list;
      quoteList.currentIndex = index;
      screen.openScreen(screen, event, quoteList);
   }

   // Compares two rows by the value of the given column
   @Override
   public final int getOffset(Object first, Object second, int column) {
      OrderKey firstKey = (OrderKey)first;
      OrderKey secondKey = (OrderKey)second;
      long columnId = GridHost.getColumnIds(this.host)[column];
      // Column 1020 compares key labels directly, so it works without quotes. The 1020 test
      // further down is never reached for that reason.
      if(columnId == 1020L) {
         return firstKey.label.compareTo(secondKey.label);
      } else {
         StockItem firstStock = (StockItem)this.host.quoteMap.get(firstKey);
         StockItem secondStock = (StockItem)this.host.quoteMap.get(secondKey);
         // Rows without a quote sort before rows with one, and two rows without quotes compare
         // equal. For example, comparing a missing quote with a present one gives -1.
         if(firstStock == null && secondStock == null) {
            return 0;
         } else if(firstStock == null) {
            return -1;
         } else if(secondStock == null) {
            return 1;
         } else if(columnId == 1000L) {
            return firstStock.name.compareTo(secondStock.name);
         } else if(columnId == 1001L) {
            // Numeric columns use an explicit three-way test that returns -1, 0 or 1, rather than
            // subtracting the two values.
            return firstStock.marketValue <= secondStock.marketValue?(firstStock.marketValue < secondStock.marketValue?-1:0):1;
         } else if(columnId == 1002L) {
            return firstStock.changeRate <= secondStock.changeRate?(firstStock.changeRate < secondStock.changeRate?-1:0):1;
         } else if(columnId == 1003L) {
            return firstStock.volumeRatio <= secondStock.volumeRatio?(firstStock.volumeRatio < secondStock.volumeRatio?-1:0):1;
         } else if(columnId == 1004L) {
            return firstStock.turnoverRatio <= secondStock.turnoverRatio?(firstStock.turnoverRatio < secondStock.turnoverRatio?-1:0):1;
         } else if(columnId == 1005L) {
            return firstStock.statusCode.compareTo(secondStock.statusCode);
         } else if(columnId == 1006L) {
            // Compares the lower of each row's two prices, the same value that layoutChild
            // displays for this column.
            return Math.min(firstStock.priceLow, firstStock.priceHigh) - Math.min(secondStock.priceLow, secondStock.priceHigh);
         } else if(columnId == 1007L) {
            return firstStock.priceSpread - secondStock.priceSpread;
         } else if(columnId == 1008L) {
            return firstStock.tradeStatus.compareTo(secondStock.tradeStatus);
         } else if(columnId == 1009L) {
            return firstStock.marketCode.compareTo(secondStock.marketCode);
         } else if(columnId == 1010L) {
            return firstStock.netAmount <= secondStock.netAmount?(firstStock.netAmount < secondStock.netAmount?-1:0):1;
         } else if(columnId == 1011L) {
            return firstStock.note1.toString().compareTo(secondStock.note1.toString());
         } else if(columnId == 1012L) {
            return firstStock.note2.toString().compareTo(secondStock.note2.toString());
         } else if(columnId == 1013L) {
            return firstStock.rankA - secondStock.rankA;
         } else if(columnId == 1014L) {
            return firstStock.rankB - secondStock.rankB;
         } else if(columnId == 1015L) {
            return firstStock.summary.toString().compareTo(secondStock.summary.toString());
         } else if(columnId == 1016L) {
            return firstStock.detailA.toString().compareTo(secondStock.detailA.toString());
         } else if(columnId == 1017L) {
            return firstStock.detailB.toString().compareTo(secondStock.detailB.toString());
         } else if(columnId == 1018L) {
            return firstStock.rankC - secondStock.rankC;
         } else if(columnId == 1019L) {
            return firstStock.noteC.toString().compareTo(secondStock.noteC.toString());
         } else if(columnId == 1020L) {
            return firstStock.code.compareTo(secondStock.code);
         } else if(columnId == 1021L) {
            return firstStock.priceText.compareTo(secondStock.priceText);
         } else {
            // Unknown column ids compare as equal, so sorting by them keeps the rows' relative
            // order only as far as the sort used is stable.
            return 0;
         }
      }
   }

   @Override
   public final int[] getSizes() {
      int count = this.getRowCount();
      int[] sizes = new int[count];

      for(int column = 0; column < count; ++column) {
         // Each width is looked up in dp for grid type 6 and the column's AppUtils id, then
         // converted to pixels for the current density.
         sizes[column] = AppUtils.dpToPx(this.host.getContext(), AppUtils.getColumnWidth((byte)6, AppUtils.getColumnIdsByType((byte)6)[column]));
      }

      return sizes;
   }

   @Override
   public final int measureItem(Object item) {
      OrderKey key = (OrderKey)item;
      double height = AppUtils.dpToPx(this.host.getContext(), 40);
      // Every row has the same height, whatever the item: 40 dp times 1.5, rounded up. At density
      // 2 that is 80 px × 1.5 = 120 px.
      return (int)Math.ceil(height * 1.5);
   }

   @Override
   public final void onSelected(int page) {
      // addButton is disabled for a page change unless host.copyItem.type is 1.
      if(this.host.copyItem.type != 1) {
         this.host.addButton.setEnabled(false);
      }

      PagedList quoteList = this.host.currentList;
      // If there is no current list, nothing is loaded; otherwise CallbackDispatcher2 kind 16
      // receives the page result.
      if(quoteList != null) {
         quoteList.loadPage(page, new CallbackDispatcher2(16, this));
      }
   }

   @Override
   public final void onPageLoaded(int start, int end, List items) {
      // The loaded rows are handed to the UI thread as RefreshTask5 kind 1; note that end is
      // passed before start.
      this.host.getActivity().runOnUiThread(new RefreshTask5(this, end, start, items, 1));
   }

   @Override
   public final int getColumnCount() {
      // Returns a pixel length, not a count: 36 dp converted for the current density, for example
      // 108 px at density 3.
      return AppUtils.dpToPx(this.host.getContext(), 36);
   }

   @Override
   public final int getRowCount() {
      // The number of grid column ids; getAllViews and getSizes loop over this value as their
      // column count.
      return GridHost.getColumnIds(this.host).length;
   }

   @Override
   public final void onReply(Packet response) {
      // The reply is wrapped as ResponseTask4 kind 3 and given to BackgroundRunner, so handling it
      // does not happen inside this callback.
      ResponseTask4 task = new ResponseTask4(this, response, 3);
      BackgroundRunner.execute(task);
   }

   @Override
   public final void setItems(ArrayList items) {
      // The list is stored by reference, and the OnBond screen is then reopened with a null
      // argument.
      this.host.visibleStocks = items;
      BaseScreen screen = (BaseScreen)this.host.screen;
      screen.openScreen(screen, ActionCode.OnBond, null);
   }

   @Override
   public final void onError() {
   }

   public GridAdapter2(GridHost host) {
      this.host = host;
   }
}
