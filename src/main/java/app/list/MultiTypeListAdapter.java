/*
 * Backs nine kinds of Android list with one BaseAdapter. viewType picks a branch (0 to 7, or the
 * default for any other value), and source is the owning screen or view that the branch casts to
 * reach its data. getCount, getItem and getView all switch on the same viewType, so source must
 * have the type that branch expects or the cast throws. getView reads rows only through getItem,
 * and case 2's getItem itself calls getCount to pair items. Rows reuse convertView when one is
 * given; cases 0, 2 and 3 keep their child views in a holder stored as the view's tag.
 */
package app.list;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.OrderListPanel;
import app.codec.AccountInfo2;
import model.GroupRecord;
import app.codec.SectorTrend;
import app.codec.QuoteRecord;
import app.codec.OrderController;
import app.codec.OrderList;
import app.codec.RecentFundPanel;
import app.codec.ConstituentQuote;
import app.dispatch.MultiBinder;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.component.chart.KGIChangeBar;
import com.teltanor.component.chart.KGIIntradayK;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.BondTypeIcon;
import com.teltanor.etrade.tw.component.FundTypeIcon;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.BarTextFormat;
import com.teltanor.etrade.tw.screen.function.ChangeBarHolder;
import com.teltanor.etrade.tw.screen.function.ChangeRateCalculator;
import com.teltanor.etrade.tw.screen.function.CharKey;
import com.teltanor.etrade.tw.screen.function.ChartViewHolder;
import com.teltanor.etrade.tw.screen.function.ClickAction2;
import com.teltanor.etrade.tw.screen.function.ClickActionListener3;
import com.teltanor.etrade.tw.screen.function.ClickDispatcher;
import com.teltanor.etrade.tw.screen.function.ConditionResultPage;
import com.teltanor.etrade.tw.screen.function.FilterItem;
import com.teltanor.etrade.tw.screen.function.FundFilterPage;
import com.teltanor.etrade.tw.screen.function.PickedStock;
import com.teltanor.etrade.tw.screen.function.SavedBondScreen;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPanel;
import com.teltanor.etrade.tw.screen.function.SelectionItem2;
import com.teltanor.etrade.tw.screen.function.StockPair;
import com.teltanor.etrade.tw.screen.function.TradeInfoPanel;
import app.chart.render.ValueFormatter;
import com.teltanor.etrade.tw.screen.function.BarTextFormat;

import text.StringUtils;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class MultiTypeListAdapter extends BaseAdapter {
   /**
    * Fixed at construction. Values 0 to 7 select their own branch in every method; any other value
    * takes the default branch, which reads a MultiBinder whose callback is an OrderList.
    */
   public final int viewType;
   /**
    * Owner of the rows. It is declared as Object, so each method casts it according to viewType.
    */
   public final Object source;

   public MultiTypeListAdapter(int viewType, Object source) {
      this.viewType = viewType;
      this.source = source;
   }

   @Override
   public final int getCount() {
      // Row counts come straight from each owner's list. Only cases 0, 2 and 3 check for a missing
      // list, and they report 0 when it is missing.
      switch (viewType) {
         case 0:
            return ((KGIListView)this.source).sortedItems == null ? 0 : ((KGIListView)this.source).sortedItems.size();
         case 1:
            return ((TradeInfoPanel)this.source).rows.size();
         case 2:
            // Two items share a row, so the row count is n/2 rounded up: 5 items give 5/2 + 5%2 =
            // 2 + 1 = 3 rows.
            return ((ConditionResultPage)this.source).items == null ? 0 : (((ConditionResultPage)this.source).items.size() / 2 + ((ConditionResultPage)this.source).items.size() % 2);
         case 3:
            return ((SectorAnalysisPanel)this.source).stockSnapshot == null ? 0 : ((SectorAnalysisPanel)this.source).stockSnapshot.stocks.size();
         case 4:
            return ((SavedBondScreen)this.source).selectedItems.size();
         case 5:
            return ((FundFilterPage)this.source).conditions.size();
         case 6:
            return ((OrderListPanel)this.source).items.size();
         case 7:
            // RecentFundPanel keeps its rows in the field named chart, which must hold an
            // ArrayList.
            return ((ArrayList)((RecentFundPanel)this.source).chart).size();
         default:
            return ((OrderList)((MultiBinder)this.source).callback).orders.size();
      }
   }

   @Override
   public final Object getItem(int position) {
      switch (viewType) {
         case 0:
            // Positions go straight to the lists without bounds checks, so they must lie in the
            // range getCount reported.
            return ((KGIListView)this.source).sortedItems.get(position);
         case 1:
            return ((TradeInfoPanel)this.source).rows.get(position);
         case 2:
            // assembling pair from items source
            StockPair pair = new StockPair();
            // Rows split the items into two columns: the first half of the list runs down the left
            // side and the rest down the right. With 5 items and 3 rows, row 0 pairs items 0 and
            // 3, and row 1 pairs items 1 and 4. Row 2 gets item 2 alone, because index 5 fails the
            // size check and secondaryStock stays null.
            pair.primaryStock = (OrderKey)((ConditionResultPage)this.source).items.get(position);
            int next = position + this.getCount();
            if (next < ((ConditionResultPage)this.source).items.size()) {
               pair.secondaryStock = (OrderKey)((ConditionResultPage)this.source).items.get(next);
            }
            return pair;
         case 3:
            return ((SectorAnalysisPanel)this.source).stockSnapshot.stocks.get(position);
         case 4:
            return ((SavedBondScreen)this.source).selectedItems.get(position);
         case 5:
            return ((FundFilterPage)this.source).conditions.get(position);
         case 6:
            return ((OrderListPanel)this.source).items.get(position);
         case 7:
            return ((ArrayList)((RecentFundPanel)this.source).chart).get(position);
         default:
            return ((OrderList)((MultiBinder)this.source).callback).orders.get(position);
      }
   }

   @Override
   public final long getItemId(int position) {
      return position; // always return its index
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      switch (viewType) {
         case 0:
         {
            View listView;
            // A fresh row comes from the list view itself, which is given child views from its
            // builder for the builder's row count. A recycled row is reused as it is. Either way,
            // the tag must be a RowViewHolder, since it is read next without a check.
            if (convertView == null) {
               KGIListView listView1 = (KGIListView)this.source;
               View[] children = listView1.builder.getChildViews(listView1.builder.getRowCount());
               listView = listView1.createRowView(parent, children, true, position, this.getItem(position));
            } else {
               listView = convertView;
            }

            // Position and bound item are rewritten on every bind, because a recycled row may
            // still carry another position's item.
            RowViewHolder holder = (RowViewHolder)listView.getTag();
            holder.position = position;
            holder.boundItem = this.getItem(position);
            ((KGIListView)this.source).applyColumnWidths(holder.cells);
            // When change prompts are on, each cell's pending callback from the previous binding
            // is removed and any MaskControl mask is switched off. This keeps an effect posted for
            // the old item from showing on the new one. cellCallbacks must be at least as long as
            // cells.
            if (((KGIListView)this.source).enableCellChangedPrompt) {
               for (int k = 0; k < holder.cells.length; k++) {
                  View child = holder.cells[k];
                  child.removeCallbacks(holder.cellCallbacks[k]);
                  if (child instanceof MaskControl) {
                     ((MaskControl)child).setMask(false);
                  }
               }
            }

            // Selection wins over striping. The selected position gets the dialog drawable; other
            // rows alternate the list view's even and odd colors by position parity.
            if (((KGIListView)this.source).selectedPosition == position) {
               listView.setBackgroundResource(R.drawable.app_dialog);
            } else if (position % 2 == 0) {
               listView.setBackgroundColor(((KGIListView)this.source).evenRowColor);
            } else {
               listView.setBackgroundColor(((KGIListView)this.source).oddRowColor);
            }

            int childCount = holder.cells.length;

            // The builder fills each cell k from the bound item, after widths and background have
            // been set.
            for (int k = 0; k < childCount; k++) {
               ((KGIListView)this.source).builder.layoutChild(holder.cells[k], position, k, holder.boundItem);
            }

            return listView;
         }
         case 1:
         {
            // Only the view is reused. No holder is kept for this layout, so the three text views
            // are looked up again on each bind.
            if (convertView == null) {
               LayoutInflater is = LayoutInflater.from(((TradeInfoPanel)this.source).getActivity());
               convertView = is.inflate(R.layout.get_schedule, parent, false);
            }

            TextView text0 = convertView.findViewById(R.id.symbol);
            TextView text1 = convertView.findViewById(R.id.Status);
            TextView text2 = convertView.findViewById(R.id.color_default);
            ConstituentQuote row = (ConstituentQuote)this.getItem(position);
            row.fillNames();
            if (position % 2 == 0) {
               convertView.setBackgroundColor(Color.BLACK);
            } else {
               // Odd rows use this fixed color instead of black, giving alternating stripes; cases
               // 6 and 7 and the default branch use the same pair.
               convertView.setBackgroundColor(-15658735);
            }

            text0.setText(row.name);
            text0.setTextColor(Color.WHITE);
            // The price text uses the row's own decimal count.
            String priceStr = AppUtils.formatPriceWithSuffix(row.price, row.decimals, 0);
            int diff = row.price - row.referencePrice;
            StringBuilder builder = new StringBuilder();
            // Percent change against the reference price. Price 1050 with reference 1000 gives a
            // diff of 50, and 50 / 1000 * 100 = 5.0, shown with a % suffix and a leading + because
            // diff is positive. A zero reference makes this float division yield an infinity or
            // NaN rather than throw; the text is then discarded by the check below.
            float volume = (float)diff / row.referencePrice * 100;
            String volumeStr = StringUtils.formatWithSuffix(AppConfig.twoDecimalFormat, volume, builder, "%");
            if (diff > 0) {
               volumeStr = StringUtil.concat("+", volumeStr);
            }

            // Price and percent are joined with a space only when a reference price exists;
            // otherwise the price stands alone.
            if (row.referencePrice != 0) {
               StringUtils.setSpacedText(priceStr, " ", volumeStr, text1);
            } else {
               text1.setText(priceStr);
            }

            AppUtils.applyColorAndBackground(text1, row.price, row.referencePrice, row.limitUp, row.limitDown, false);
            // change is stored in hundredths, so 150 is shown as 1.50 with a leading +. Gold-light
            // marks a rise, teal-green a fall and the neutral color zero. The volumeStr variable
            // is reused for this text.
            double change = (double)row.change / 100.0;
            volumeStr = AppConfig.twoDecimalFormat.format(change);
            if (row.change > 0) {
               volumeStr = StringUtil.concat("+", volumeStr);
            }

            text2.setText(volumeStr);
            if (row.change > 0) {
               text2.setTextColor(AppConfig.colorGoldLight);
            } else if (row.change < 0) {
               text2.setTextColor(AppConfig.colorTealGreen);
            } else {
               text2.setTextColor(AppConfig.colorNeutral);
            }

            return convertView;
         }
         case 2:
         {
            // The holder and the chart colors are set up once per inflated view, so rebinding only
            // changes data.
            if (convertView == null) {
               LayoutInflater is = LayoutInflater.from(((ConditionResultPage)this.source).host.context);
               convertView = is.inflate(R.layout.get_item, parent, false);
               ChartViewHolder holder = new ChartViewHolder();
               holder.nameView = (TextView)convertView.findViewById(R.id.lbl1);
               holder.valueView = (TextView)convertView.findViewById(R.id.inner_default);
               holder.chart = (KGIIntradayK)convertView.findViewById(R.id.table2);
               holder.labelView = (TextView)convertView.findViewById(R.id.lbl2);
               holder.changeView = (TextView)convertView.findViewById(R.id.inner_content);
               holder.miniChart = (KGIIntradayK)convertView.findViewById(R.id.table3);
               convertView.setTag(holder);
               holder.chart.upColor = AppConfig.colorGoldLight;
               holder.chart.downColor = AppConfig.colorTealGreen;
               holder.chart.flatColor = AppConfig.colorNeutral;
               holder.chart.invalidate();
               holder.miniChart.upColor = AppConfig.colorGoldLight;
               holder.miniChart.downColor = AppConfig.colorTealGreen;
               holder.miniChart.flatColor = AppConfig.colorNeutral;
               holder.miniChart.invalidate();
            }

            ChartViewHolder holder1 = (ChartViewHolder)convertView.getTag();
            StockPair stocks = (StockPair)this.getItem(position);
            // Index 0 holds the left stock and its views and index 1 the right, so the loop below
            // treats both halves alike.
            OrderKey[] targets = new OrderKey[]{stocks.primaryStock, stocks.secondaryStock};
            TextView[] nameViews = new TextView[]{holder1.nameView, holder1.labelView};
            TextView[] valueViews = new TextView[]{holder1.valueView, holder1.changeView};
            KGIIntradayK[] charts = new KGIIntradayK[]{holder1.chart, holder1.miniChart};

            for (int description = 0; description < 2; description++) {
               // An empty half, such as the right side of the last row when the count is odd,
               // shows blank text. Its chart gets NEGATIVE_INFINITY for all seven values, the same
               // marker this method uses for each missing price.
               if (targets[description] == null) {
                  nameViews[description].setText("");
                  valueViews[description].setText("");
                  charts[description].setData(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                     Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                     Double.NEGATIVE_INFINITY);
               } else {
                  nameViews[description].setText(targets[description].name);
                  // Quotes come from the page's cache, keyed by the stock's OrderKey. When none is
                  // cached yet, the value and chart are blanked as for an empty half.
                  AccountInfo2 entry = (AccountInfo2)((ConditionResultPage)this.source).cache.get(targets[description]);
                  if (entry == null) {
                     valueViews[description].setText("");
                     charts[description].setData(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                        Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
                        Double.NEGATIVE_INFINITY);
                  } else {
                     entry.fillNames();
                     StringBuilder builder = new StringBuilder();
                     float changeRate;
                     // A zero current or reference price marks the rate as infinite, so the text
                     // is left blank instead of dividing by zero. For example, current 10500 and
                     // reference 10000 give 500 / 10000 * 100 = 5.0, shown with % and a leading +
                     // because current is higher.
                     if (entry.currentPrice == 0 || entry.referencePrice == 0) {
                        changeRate = Float.NEGATIVE_INFINITY;
                     } else {
                        changeRate = (float)(entry.currentPrice - entry.referencePrice) / Math.abs(entry.referencePrice) * 100;
                     }

                     if (!Float.isInfinite(changeRate)) {
                        String formatted = StringUtils.formatWithSuffix(AppConfig.twoDecimalFormat, changeRate, builder, "%");
                        if (entry.currentPrice > entry.referencePrice) {
                           formatted = StringUtil.concat("+", formatted);
                        }

                        valueViews[description].setText(formatted);
                        AppUtils.applyColorAndBackground(valueViews[description], entry.currentPrice, entry.referencePrice, 0, 0, false);
                     } else {
                        valueViews[description].setText("");
                     }

                     // Each raw price is decoded with the entry's decimal count; a zero raw price
                     // becomes NEGATIVE_INFINITY.
                     double price = entry.referencePrice == 0 ? Double.NEGATIVE_INFINITY : AppUtils.decodePrice(entry.referencePrice, entry.decimals);
                     double upper = entry.upperPrice == 0 ? Double.NEGATIVE_INFINITY : AppUtils.decodePrice(entry.upperPrice, entry.decimals);
                     double lower = entry.lowerPrice == 0 ? Double.NEGATIVE_INFINITY : AppUtils.decodePrice(entry.lowerPrice, entry.decimals);
                     double open = entry.openPrice == 0 ? Double.NEGATIVE_INFINITY : AppUtils.decodePrice(entry.openPrice, entry.decimals);
                     double current = entry.currentPrice == 0 ? Double.NEGATIVE_INFINITY : AppUtils.decodePrice(entry.currentPrice, entry.decimals);
                     if (entry.limitUp != 0) {
                        AppUtils.decodePrice(entry.limitUp, entry.decimals);
                     }

                     if (entry.limitDown != 0) {
                        AppUtils.decodePrice(entry.limitDown, entry.decimals);
                     }

                     // Cap and floor sit 10% either side of the reference, so a decoded reference
                     // of 100.0 gives 110.0 and 90.0. With no reference, price is negative
                     // infinity, and so are both products.
                     double cap = price * 1.1;
                     double floor = price * 0.9;
                     charts[description].setData(upper, lower, open, current, price, cap, floor);
                  }
               }
            }

            return convertView;
         }
         case 3:
         {
            // All bar styling and the label's click listener are set once here. A recycled row
            // keeps them, so binding below only changes data and background.
            if (convertView == null) {
               LayoutInflater is = LayoutInflater.from(((SectorAnalysisPanel)this.source).host.context);
               convertView = is.inflate(R.layout.item_main, parent, false);
               ChangeBarHolder holder = new ChangeBarHolder();
               holder.container = (LinearLayout)convertView;
               holder.label = (TextView)convertView.findViewById(R.id.symbol);
               holder.changeBar = (KGIChangeBar)convertView.findViewById(R.id.chart);
               holder.changeBar.upColor = AppConfig.colorGoldLight;
               holder.changeBar.downColor = AppConfig.colorTealGreen;
               holder.changeBar.flatColor = AppConfig.colorNeutral;
               holder.changeBar.invalidate();
               holder.changeBar.setTextSizeInDip(12);
               holder.changeBar.setPadding(AppUtils.dpToPx(((SectorAnalysisPanel)this.source).host.context, 50), 0, AppUtils.dpToPx(((SectorAnalysisPanel)this.source).host.context, 50), 0);
               holder.changeBar.setTextFormat(new BarTextFormat(11));
               holder.label.setOnClickListener(((SectorAnalysisPanel)this.source).refreshListener);
               convertView.setTag(holder);
            }

            ChangeBarHolder holder1 = (ChangeBarHolder)convertView.getTag();
            // Rewritten on every bind so the holder always names the position it currently shows.
            holder1.selectedIndex = position;
            SectorTrend stockDetail = (SectorTrend)this.getItem(position);
            OrderKey info = new OrderKey(stockDetail.market, stockDetail.symbol, stockDetail.name);
            // The lookup key is a freshly built OrderKey made from the record's market, symbol
            // and name, not the record itself.
            ChangeRateCalculator detail = (ChangeRateCalculator)((SectorAnalysisPanel)this.source).entries.get(info);
            holder1.label.setText(stockDetail.name);
            // The panel's selected position gets the dialog drawable. Every other row is set to
            // color 0, which also replaces a drawable left by a recycled selected row.
            if (((SectorAnalysisPanel)this.source).selectedIndex == position) {
               holder1.container.setBackgroundResource(R.drawable.app_dialog);
            } else {
               holder1.container.setBackgroundColor(0);
            }

            // When there is no entry for the key, the bar is cleared by setting value, max and min
            // to NEGATIVE_INFINITY and redrawing.
            if (detail == null) {
               holder1.changeBar.value = Double.NEGATIVE_INFINITY;
               holder1.changeBar.max = Double.NEGATIVE_INFINITY;
               holder1.changeBar.min = Double.NEGATIVE_INFINITY;
               holder1.changeBar.invalidate();
            } else if (((SectorAnalysisPanel)this.source).fourthRadio.isChecked()) {
               double amount;
               double max;
               if (((SectorAnalysisPanel)this.source).reverseCheckBox.isChecked()) {
                  amount = detail.previousChangePercent;
                  max = ((SectorAnalysisPanel)this.source).totalCost;
               } else {
                  amount = detail.bandChangePercent;
                  max = ((SectorAnalysisPanel)this.source).totalValue;
               }

               // Double.MIN_VALUE, the smallest positive double, serves as the missing-value
               // marker here; it gets the same cleared bar as a missing entry.
               if (amount != Double.MIN_VALUE) {
                  holder1.changeBar.setData(amount, max, -max);
               } else {
                  holder1.changeBar.value = Double.NEGATIVE_INFINITY;
                  holder1.changeBar.max = Double.NEGATIVE_INFINITY;
                  holder1.changeBar.min = Double.NEGATIVE_INFINITY;
                  holder1.changeBar.invalidate();
               }
            } else if (detail.dayChangePercent != Double.MIN_VALUE) {
               holder1.changeBar.setData(detail.dayChangePercent, ((SectorAnalysisPanel)this.source).totalProfit, -((SectorAnalysisPanel)this.source).totalProfit);
            } else {
               holder1.changeBar.value = Double.NEGATIVE_INFINITY;
               holder1.changeBar.max = Double.NEGATIVE_INFINITY;
               holder1.changeBar.min = Double.NEGATIVE_INFINITY;
               holder1.changeBar.invalidate();
            }

            return convertView;
         }
         case 4:
         {
            // Cases 4 and 5 share the option_main layout, showing the item's title and its
            // toString text.
            if (convertView == null) {
               LayoutInflater is = LayoutInflater.from(((SavedBondScreen)this.source).host.context);
               convertView = is.inflate(R.layout.option_main, parent, false);
            }

            SelectionItem2 item1 = (SelectionItem2)this.getItem(position);
            TextView nameView = convertView.findViewById(R.id.optionTitle);
            TextView valueView = convertView.findViewById(R.id.selection);
            nameView.setText(item1.title);
            valueView.setText(item1.toString());
            // A new listener is set on every bind, replacing the one from the row's previous item.
            // It carries the screen, the item and the code 11 (23 in case 5).
            convertView.setOnClickListener(new ClickActionListener3((SavedBondScreen)this.source, item1, 11));
            return convertView;
         }
         case 5:
         {
            if (convertView == null) {
               LayoutInflater is = LayoutInflater.from(((FundFilterPage)this.source).host.context);
               convertView = is.inflate(R.layout.option_main, parent, false);
            }

            FilterItem item0 = (FilterItem)this.getItem(position);
            TextView nameView = convertView.findViewById(R.id.optionTitle);
            TextView valueView = convertView.findViewById(R.id.selection);
            nameView.setText(item0.title);
            valueView.setText(item0.toString());
            convertView.setOnClickListener(new ClickActionListener3((FundFilterPage)this.source, item0, 23));
            return convertView;
         }
         case 6:
         {
            if (convertView == null) {
               LayoutInflater is = LayoutInflater.from(((OrderListPanel)this.source).host.host.context);
               convertView = is.inflate(R.layout.you_log, parent, false);
            }

            // This layout serves two kinds of item. CharKey entries show the header scroller and
            // hide the detail row; anything else is treated as a QuoteRecord and does the
            // opposite.
            HorizontalScrollView headerContainer = (HorizontalScrollView)convertView.findViewById(R.id.barchartView);
            TextView headerView = convertView.findViewById(R.id.stockName);
            ViewGroup detailContainer = convertView.findViewById(R.id.row4);
            FundTypeIcon levelIcon = convertView.findViewById(R.id.tip);
            TextView nameView = convertView.findViewById(R.id.symbol);
            TextView statusView = convertView.findViewById(R.id.Status);
            Object item0 = this.getItem(position);

            if (item0 instanceof CharKey) {
               CharKey header = (CharKey)item0;
               headerContainer.setVisibility(View.VISIBLE);
               detailContainer.setVisibility(View.GONE);
               // Resets any horizontal scroll kept by a recycled header.
               headerContainer.scrollTo(0, 0);
               String label = "";
               String groupName = "";
               String allocationText = "";
               // Without entries the header text stays blank. Otherwise each pass adds a space
               // when the text is non-empty, hands the text so far to StringUtils.startBuilder,
               // and appends the item name and the weight divided by 100 with a % suffix. A weight
               // of 2500 contributes 25.0 before formatting. The group name shown is the last
               // entry's.
               if (header.entries != null && !header.entries.isEmpty()) {
                  for (GroupRecord entry : (List<GroupRecord>)header.entries) {
                     groupName = entry.groupName;
                     if (!allocationText.isEmpty()) {
                        allocationText = allocationText.concat(" ");
                     }

                     StringBuilder builder = StringUtils.startBuilder(allocationText);
                     builder.append(entry.itemName);
                     double allocation = entry.weight;
                     allocationText = StringUtils.formatWithSuffix(AppConfig.optionalTwoDecimalFormat,
                        allocation / 100.0, builder, "%");
                  }

                  label = "精選投資組合_" + groupName + " (配置建議：" + allocationText + ")";
               }

               headerView.setText(label);
               // Header rows drop all click, long-click and touch listeners, so a view recycled
               // from a detail row does not stay clickable.
               convertView.setOnClickListener(null);
               convertView.setOnLongClickListener(null);
               convertView.setOnTouchListener(null);
            } else {
               headerContainer.setVisibility(View.GONE);
               detailContainer.setVisibility(View.VISIBLE);
               QuoteRecord row = (QuoteRecord)item0;
               if (position % 2 == 0) {
                  convertView.setBackgroundColor(Color.BLACK);
               } else {
                  convertView.setBackgroundColor(-15658735);
               }

               levelIcon.setLevel(row.status);
               nameView.setText(row.name);
               StringBuilder builder = new StringBuilder();
               // The rate (value) is in hundredths of a percent: 1234 shows as 12.34%; status is the 2-char type the icon shows.
               double value = (double)row.value / 100.0;
               String change = StringUtils.formatWithSuffix(AppConfig.twoDecimalFormat, value, builder, "%");
               statusView.setText(change);
               convertView.setOnClickListener(new ClickAction2(this, row, 7));
            }

            return convertView;
         }
         case 7:
         {
            if (convertView == null) {
               // The panel's host must be a BaseScreen, whose own host supplies the context for
               // inflation.
               LayoutInflater is = LayoutInflater.from(((BaseScreen)((RecentFundPanel)this.source).host).host.context);
               convertView = is.inflate(R.layout.you_pan, parent, false);
            }

            TextView nameView = convertView.findViewById(R.id.symbol);
            TextView priceView = convertView.findViewById(R.id.Status);
            PickedStock item0 = (PickedStock)this.getItem(position);
            if (position % 2 == 0) {
               convertView.setBackgroundColor(Color.BLACK);
            } else {
               convertView.setBackgroundColor(-15658735);
            }

            nameView.setText(item0.key.name);
            // Without a quote, the price line is cleared. The price line shows the formatted price,
            // with the update time below it in grey.
            if (item0.detail != null) {
               priceView.setText(
                  Html.fromHtml(
                     AppUtils.formatPriceWithSuffix(item0.detail.price, item0.detail.decimals, 0) + "<br>" + "<font color=\"#767676\">" + item0.detail.updateTime.toString() + "</font>"
                  )
               );
            } else {
               priceView.setText("");
            }

            // The dispatcher receives the adapter and the row position along with code 15, not the
            // item itself.
            convertView.setOnClickListener(new ClickDispatcher(position, 15, this));
            return convertView;
         }
      }

      // Reached only for viewType values outside 0 to 7, since every case above returns.
      if (convertView == null) {
         // The MultiBinder's primary object must be a BaseScreen, whose host gives the context.
         LayoutInflater is = LayoutInflater.from(((BaseScreen)((MultiBinder)this.source).primary).host.context);
         convertView = is.inflate(R.layout.you_layout, parent, false);
      }

      BondTypeIcon levelIcon = convertView.findViewById(R.id.level_icon);
      TextView nameView = convertView.findViewById(R.id.symbol);
      TextView changeView = convertView.findViewById(R.id.Status);
      OrderController order = (OrderController)this.getItem(position);
      if (position % 2 == 0) {
         convertView.setBackgroundColor(Color.BLACK);
      } else {
         convertView.setBackgroundColor(-15658735);
      }

      levelIcon.setLevel(order.level);
      nameView.setText(order.name);
      StringBuilder builder = new StringBuilder();
      // rate is in thousandths of a percent, one place finer than case 6. For example, 12345
      // becomes 12.345 and is formatted with three decimals and a % suffix.
      double value = (double)order.rate / 1000.0;
      String change = StringUtils.formatWithSuffix(AppConfig.threeDecimalFormat, value, builder, "%");
      changeView.setText(change);
      convertView.setOnClickListener(new ClickAction2(this, order, 8));
      return convertView;
   }
}
