/*
 * Shows a summary panel for one instrument: the long, short and flat counts as ratio texts,
 * amounts and a pie chart, colored buy, sell and market prices, and a per-minute percentage line
 * across a trading session. setMarketType blanks every view, clears the shared state (summary,
 * latestPoint, timeLabels) and cancels pending work, then sends four requests whose callbacks
 * carry indices 0 to 3. The refresh methods each copy the snapshot's slots and then redraw one
 * area from whatever summary holds. updateLineChart lays out the session's minutes, then replays
 * tickets into CumulativeTotals, with fillMissingMinutes back-filling skipped minutes and
 * timeLabels recording which minutes already hold a value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.PercentScale;
import app.chart.render.PriceLevel;
import app.codec.PositionSnapshot;
import app.codec.RecordCodec;
import app.codec.RecordCodec2;
import app.codec.ScreenSession;
import app.codec.MinuteVolume;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import text.TextUtil;
import app.values.ChartKey;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.QuoteWidget;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.component.chart.KGIPieChart;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import app.codec.ConfirmScreen;
import app.codec.PriceRange;

public final class AccountSummaryView implements QuoteWidget {
   public View rootView;
   public View pieChart;
   public View lineChart;
   public TextView firstRatioText;
   public TextView firstAmountText;
   public TextView statusText;
   public TextView firstPriceText;
   public TextView secondRatioText;
   public TextView secondAmountText;
   public TextView secondPriceText;
   public TextView thirdRatioText;
   public TextView thirdAmountText;
   public TextView pointInfoText;
   /**
    * The BaseScreen given to the constructor; getContext casts it back to reach the page's
    * activity.
    */
   public Object host;
   /** host under the name the order reply (DataTask 1) hides it by. */
   public Object content;
   public Object item;
   /**
    * PositionSnapshot that every update method reads; while it is null, those methods change
    * nothing.
    */
   public Object summary;
   /**
    * CumulativeTotals of the last replayed ticket, or null before any ticket; each new one is
    * built from the previous one, so it carries the chain forward.
    */
   public Object latestPoint;
   /**
    * The four request clients are created in the constructor and held as Object, so every use
    * casts them; cancelRequests cancels all four.
    */
   public Object quoteService;
   public Object depositService;
   public Object holdingService;
   public Object orderService;
   /**
    * HashMap from minute key to the same key, marking minutes that already have a chart value;
    * fillMissingMinutes stops stepping back when it reaches one.
    */
   public Object timeLabels;

   // The detail-page views StockDetailScreen2 binds when it uses this class as its holder
   // (kd2_view), and the confirm button TextChangeWatcher enables.
   public TextView tLimitValue, rLimitValue, trStatus, changeRatio, changePrice, status5Up, status5Down,
         status5Center, netValue, netPoints, status6, status7, status8, status9, sessionLabel, titleView;
   public View status1, status2, status3, status4;
   public com.teltanor.component.Pagination2 pagination;
   public android.widget.Button confirmButton;

   /**
    * Leaves every field null, so only the public view fields can be used; getContext,
    * setMarketType and cancelRequests need the host and services that the other constructor sets.
    */
   public AccountSummaryView() {
   }

   /**
    * Inflates the panel, binds its views, shows zero ratios, turns off user interaction on the
    * line chart and builds the four request clients from the host page's activity and page id.
    */
   public AccountSummaryView(BaseScreen host, ViewGroup parent) {
      this.timeLabels = new HashMap<>();
      this.host = host;
      // getContext reads host, so host must be assigned before this line.
      View view = LayoutInflater.from(this.getContext()).inflate(2131493042, parent, false);
      this.pieChart = (KGIPieChart)view.findViewById(2131296966);
      this.firstRatioText = (TextView)view.findViewById(2131297664);
      this.firstAmountText = (TextView)view.findViewById(2131297666);
      this.statusText = (TextView)view.findViewById(2131297665);
      this.secondRatioText = (TextView)view.findViewById(2131297304);
      this.secondAmountText = (TextView)view.findViewById(2131297306);
      this.firstPriceText = (TextView)view.findViewById(2131297305);
      this.thirdRatioText = (TextView)view.findViewById(2131297704);
      this.thirdAmountText = (TextView)view.findViewById(2131297706);
      this.secondPriceText = (TextView)view.findViewById(2131297705);
      this.lineChart = (KGIChart)view.findViewById(2131296545);
      this.pointInfoText = (TextView)view.findViewById(2131297342);
      this.firstRatioText.setText(this.getContext().getString(2131692087, new Object[]{"0"}));
      this.secondRatioText.setText(this.getContext().getString(2131692088, new Object[]{"0"}));
      this.thirdRatioText.setText(this.getContext().getString(2131692089, new Object[]{"0"}));
      ((KGIChart)this.lineChart).getLayerAxis().setTextSizeInDip(8);
      ((KGIChart)this.lineChart).getLayerAxis().setValueGapRatio(1.0F);
      ((KGIChart)this.lineChart).setEnableOperation(false);
      this.rootView = view;
      // The request clients all share the page's activity and id; only the third argument differs
      // between them.
      BasePage page = host.host;
      Activity activity = page.activity;
      int pageId = page.pageId;
      this.quoteService = new ConfirmScreen(activity, pageId, 25);
      this.depositService = new RecordCodec2(activity, pageId, 6);
      this.holdingService = new RecordCodec(activity, pageId, 6);
      this.orderService = new RecordCodec(activity, pageId, 4);
   }

   @Override
   public View getView() {
      return this.rootView;
   }

   @Override
   public void setMarketType(OrderKey item) {
      this.item = item;
      this.summary = null;
      this.latestPoint = null;
      ((HashMap)this.timeLabels).clear();
      this.cancelRequests();
      this.firstRatioText.setText(this.getContext().getString(2131692087, new Object[]{"0"}));
      this.firstAmountText.setText("");
      this.statusText.setText("");
      this.secondRatioText.setText(this.getContext().getString(2131692088, new Object[]{"0"}));
      this.secondAmountText.setText("");
      this.firstPriceText.setText("");
      this.thirdRatioText.setText(this.getContext().getString(2131692089, new Object[]{"0"}));
      this.thirdAmountText.setText("");
      this.secondPriceText.setText("");
      KGIPieChart pie = (KGIPieChart)this.pieChart;
      pie.values.clear();
      pie.invalidate();
      ((KGIChart)this.lineChart).clearChart();
      this.pointInfoText.setText("");
      if (item == null) {
         return;
      }
      ((RecordCodec2)this.depositService).send(RecordCodec2.buildRequest(item), new ResultCallback2(this, 0));
      ((RecordCodec)this.holdingService).send(RecordCodec.encodeSlots(new OrderKey[]{item}), new ResultCallback2(this, 1));
      ((RecordCodec)this.orderService).send(RecordCodec.buildRequest(item), new ResultCallback2(this, 2));
      ScreenSession session = (ConfirmScreen)this.quoteService;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      // payload: market code followed by the symbol padded to 20 bytes
      try {
         AppUtils.writeByte(stream, item.marketCode);
         byte[] symbolBytes = new byte[20];
         byte[] bytes = item.symbol.getBytes();
         // The array starts as 20 zero bytes, so a short symbol is zero-padded and a longer one is
         // cut at 20 bytes; for example "2330" gives four bytes followed by 16 zeros.
         System.arraycopy(bytes, 0, symbolBytes, 0, Math.min(bytes.length, 20));
         AppUtils.writeBytes(stream, symbolBytes);
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      session.send(stream.toByteArray(), new ResultCallback2(this, 3));
   }

   @Override
   public void pause() {
      this.cancelRequests();
   }

   @Override
   public void stop() {
      this.cancelRequests();
   }

   /**
    * Valid only when host is a BaseScreen with a page attached, as set by the two-argument
    * constructor.
    */
   public Context getContext() {
      return ((BaseScreen)this.host).host.activity;
   }

   // The redraws the snapshot replies (UiTask 21-28) ask for, after the snapshot's slots have been
   // copied to the names these views read: the counters and prices (header), the long/short/flat
   // pie (summary), the session axis with its ranges and the replayed tickets (ranges), and the
   // latest point's ratio (chart).
   private static void copySnapshotNames(AccountSummaryView view) {
      if (view.summary != null) {
         ((PositionSnapshot)view.summary).fillNames();
      }
   }

   public static void refreshHeader(AccountSummaryView view) {
      copySnapshotNames(view);
      updateSummaryTexts(view);
   }

   public static void refreshSummary(AccountSummaryView view) {
      copySnapshotNames(view);
      updatePieChart(view);
   }

   public static void refreshRanges(AccountSummaryView view) {
      copySnapshotNames(view);
      updateLineChart(view);
   }

   public static void refreshChart(AccountSummaryView view) {
      copySnapshotNames(view);
      updateSelectedPoint(view);
   }

   /**
    * Builds the slices in a fixed order: long, then short, then flat. A null summary leaves the
    * pie as it was.
    */
   public static void updatePieChart(AccountSummaryView view) {
      PositionSnapshot summary = (PositionSnapshot)view.summary;
      if (summary != null) {
         PriceLevel longSlice = new PriceLevel(summary.longCount, -11776);
         PriceLevel shortSlice = new PriceLevel(summary.shortCount, AppConfig.colorRedDim);
         PriceLevel flatSlice = new PriceLevel(summary.flatCount, AppConfig.colorSteelDim);
         ArrayList<PriceLevel> slices = new ArrayList<>();
         slices.add(longSlice);
         slices.add(shortSlice);
         slices.add(flatSlice);
         ((KGIPieChart)view.pieChart).setValue(slices);
      }
   }

   /**
    * Rebuilds the line chart in two passes. The first pass creates one entry for each session
    * minute that falls outside every range, plus one separator entry for each range. The second
    * pass replays the tickets to fill in the percentages.
    */
   public static void updateLineChart(AccountSummaryView view) {
      PositionSnapshot summary = (PositionSnapshot)view.summary;
      if (summary == null) {
         return;
      }
      ((KGIChart)view.lineChart).clearChart();
      ChartAxis axis = new PercentScale();
      axis.lastCenter = 5.0D;
      axis.labelFormatter = new NumberFormatter(AppConfig.integerFormat, 0);
      ((KGIChart)view.lineChart).getLayerAxis().setValueAxis(true, axis, true);
      // times are hhmm values; an empty span is taken as a whole day
      short close = summary.closeTime;
      // Example: open 845 and close 1345 give 525 and 825 minutes, a span of 300 and 301 entries,
      // counting both ends. An overnight session, open 1500 and close 500, gives a span of -600,
      // so minuteCount becomes -600 + 1441 = 841.
      int closeMinutes = close / 100 * 60 + close % 100;
      short open = summary.openTime;
      int span = closeMinutes - (open % 100 + open / 100 * 60);
      int minuteCount = span + 1;
      if (minuteCount <= 1) {
         minuteCount = span + 1441;
      }

      ArrayList items = new ArrayList<>();
      Calendar calendar = Calendar.getInstance();
      // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE; the walk starts at the
      // session open and moves one minute per loop.
      calendar.set(11, summary.openTime / 100);
      calendar.set(12, summary.openTime % 100);
      int minute = 0;
      int lastRangeIndex = -1;
      int separatorCount = 0;
      int lastHour = -1;

      while (minute < minuteCount) {
         ArrayList ranges = summary.ranges;
         int rangeCount = ranges.size();
         boolean inRange = false;

         for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
            PriceRange range = (PriceRange)ranges.get(rangeIndex);
            int time = calendar.get(11) * 100 + calendar.get(12);
            short start = range.startTime;
            short end = range.endTime;
            // The comparisons are strict, so a range's own start and end minutes stay on the
            // chart. For a range 1130-1300, 1145 is dropped while 1130 and 1300 are kept. A range
            // with start greater than end wraps past midnight, and one with start equal to end
            // matches nothing.
            if (start < end && time > start && time < end || start > end && (time > start || time < end)) {
               if (lastRangeIndex != rangeIndex) {
                  lastRangeIndex = rangeIndex;
                  separatorCount = 0;
               }

               // one separator entry per range, showing its start and end
               if (separatorCount < 1) {
                  separatorCount++;
                  // For a range 1130-1330 at index 0, this gives the name "--XX0-1" with tooltip
                  // "11:30" and label "13:30".
                  DataEntry separator = new DataEntry("--XX" + rangeIndex + "-" + separatorCount, null, null);
                  short rangeStart = ((PriceRange)ranges.get(rangeIndex)).startTime;
                  String from = TextUtil.padLeft(Integer.toString(rangeStart / 100), 2) + ":" + TextUtil.padLeft(Integer.toString(rangeStart % 100), 2);
                  short rangeEnd = ((PriceRange)ranges.get(rangeIndex)).endTime;
                  String to = TextUtil.padLeft(Integer.toString(rangeEnd / 100), 2) + ":" + TextUtil.padLeft(Integer.toString(rangeEnd % 100), 2);
                  separator.tooltip = from;
                  separator.label = to;
                  items.add(separator);
               }

               inRange = true;
               break;
            }
         }

         if (!inRange) {
            ChartKey key = new ChartKey(calendar);
            int hour = calendar.get(11);
            int minuteOfHour = calendar.get(12);
            short openTime = summary.openTime;
            int time = calendar.get(11) * 100 + calendar.get(12);
            // the session open and the end of each range get a full hh:mm label
            boolean atBoundary = time == openTime;
            if (!atBoundary) {
               for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                  if (time == ((PriceRange)ranges.get(rangeIndex)).endTime) {
                     atBoundary = true;
                     break;
                  }
               }
            }

            // An off-the-hour boundary gets "h:mm", for example open 845 gives "8:45". The first
            // minute of each new hour gets only the hour, such as "9", and the other minutes in
            // that hour get no label. A boundary that falls on the hour follows the hour rule.
            if (atBoundary && minuteOfHour != 0) {
               items.add(new DataEntry(key.getKey(), Integer.toString(hour) + ":" + TextUtil.padLeft(Integer.toString(minuteOfHour), 2), key.getKey()));
               lastHour = hour;
            } else if (hour == lastHour) {
               items.add(new DataEntry(key.getKey(), null, key));
            } else {
               items.add(new DataEntry(key.getKey(), Integer.toString(hour), key));
               lastHour = hour;
            }
         }

         minute++;
         calendar.add(12, 1);
      }

      ((KGIChart)view.lineChart).setChartItem(items);
      // Every point starts with a null value, so minutes without tickets show nothing until
      // updateItemData fills them. The series name "c1" is the name every later update targets.
      ArrayList points = new ArrayList<>();

      for (int index = 0; index < items.size(); index++) {
         points.add(new DataPoint(((DataEntry)items.get(index)).name, null));
      }

      ChartSeries series = new ChartSeries("c1", points, axis, new LineStyle(AppConfig.colorRed));
      ((KGIChart)view.lineChart).addChartLayer(series, true);
      HashMap labels = (HashMap)view.timeLabels;
      // Resetting the labels and latestPoint makes the replay start from an empty chain.
      labels.clear();
      view.latestPoint = null;
      ArrayList tickets = summary.tickets;
      int ticketCount = tickets.size();

      for (int index = 0; index < ticketCount; index++) {
         MinuteVolume minuteVolume = (MinuteVolume)tickets.get(index);
         // Gaps are filled before latestPoint advances, so skipped minutes repeat the previous
         // ratio rather than this minuteVolume's.
         view.fillMissingMinutes(minuteVolume.key);
         view.latestPoint = new CumulativeTotals(minuteVolume, (CumulativeTotals)view.latestPoint);
         String label = minuteVolume.key.getKey();
         labels.put(label, label);
         CumulativeTotals totals = (CumulativeTotals)view.latestPoint;
         long second = totals.cumulativeSecond;
         if (second != 0L) {
            KGIChart chart = (KGIChart)view.lineChart;
            double first = (double)totals.cumulativeFirst;
            double whole = (double)second;
            // Plots cumulativeFirst as a percentage of cumulativeSecond; totals of 30 and 120 plot
            // 25.0.
            chart.updateItemData(label, "c1", new double[]{first / whole * 100.0D}, false, true);
         } else {
            ((KGIChart)view.lineChart).updateItemData(label, "c1", new double[]{0.0D}, false, true);
         }
      }

      ((KGIChart)view.lineChart).setVisibleRange(-1, items.size());
   }

   /**
    * Each ratio is its count over long + short + flat, times 100. For example, long 3, short 1 and
    * flat 4 give a total of 8 and the ratios 37.5, 12.5 and 50.
    */
   public static void updateSummaryTexts(AccountSummaryView view) {
      PositionSnapshot summary = (PositionSnapshot)view.summary;
      if (summary != null) {
         int neutralColor = AppConfig.colorNeutral;
         long longCount = summary.longCount;
         long total = summary.flatCount + longCount + summary.shortCount;
         String ratio;
         if (total != 0L) {
            NumberFormat format = AppConfig.optionalTwoDecimalFormat;
            double part = (double)longCount;
            double whole = (double)total;
            ratio = format.format(part / whole * 100.0D);
         } else {
            ratio = "0";
         }

         view.firstRatioText.setText(view.getContext().getString(2131692087, new Object[]{ratio}));
         // ratio is reused across the three texts, so when total is 0 all three keep "0".
         if (total != 0L) {
            NumberFormat format = AppConfig.optionalTwoDecimalFormat;
            double part = (double)summary.shortCount;
            double whole = (double)total;
            ratio = format.format(part / whole * 100.0D);
         }

         view.secondRatioText.setText(view.getContext().getString(2131692088, new Object[]{ratio}));
         if (total != 0L) {
            NumberFormat format = AppConfig.optionalTwoDecimalFormat;
            double part = (double)summary.flatCount;
            double whole = (double)total;
            ratio = format.format(part / whole * 100.0D);
         }

         view.thirdRatioText.setText(view.getContext().getString(2131692089, new Object[]{ratio}));
         view.firstAmountText.setText(AppConfig.wholeNumberFormat.format(summary.longCount));
         view.secondAmountText.setText(AppConfig.wholeNumberFormat.format(summary.shortCount));
         view.thirdAmountText.setText(AppConfig.wholeNumberFormat.format(summary.flatCount));
         // The same rule applies to all three prices. A zero price stays neutral, a zero reference
         // price gives colorUnset, and otherwise a price above, below or equal to the reference
         // gets gold, teal-green or neutral.
         int buyColor = neutralColor;
         if (summary.buyPrice != 0) {
            if (summary.refPrice == 0) {
               buyColor = AppConfig.colorUnset;
            } else if (summary.buyPrice > summary.refPrice) {
               buyColor = AppConfig.colorGoldLight;
            } else if (summary.buyPrice < summary.refPrice) {
               buyColor = AppConfig.colorTealGreen;
            } else {
               buyColor = neutralColor;
            }
         }

         int sellColor = neutralColor;
         if (summary.sellPrice != 0) {
            if (summary.refPrice == 0) {
               sellColor = AppConfig.colorUnset;
            } else if (summary.sellPrice > summary.refPrice) {
               sellColor = AppConfig.colorGoldLight;
            } else if (summary.sellPrice < summary.refPrice) {
               sellColor = AppConfig.colorTealGreen;
            } else {
               sellColor = neutralColor;
            }
         }

         int marketColor = neutralColor;
         if (summary.marketPrice != 0) {
            if (summary.refPrice == 0) {
               marketColor = AppConfig.colorUnset;
            } else if (summary.marketPrice > summary.refPrice) {
               marketColor = AppConfig.colorGoldLight;
            } else if (summary.marketPrice < summary.refPrice) {
               marketColor = AppConfig.colorTealGreen;
            } else {
               marketColor = neutralColor;
            }
         }

         String buyText = AppUtils.formatPriceWithSuffix(summary.buyPrice, summary.priceUnit, summary.priceFlag);
         String sellText = AppUtils.formatPriceWithSuffix(summary.sellPrice, summary.priceUnit, summary.priceFlag);
         String marketText = AppUtils.formatPriceWithSuffix(summary.marketPrice, summary.priceUnit, summary.priceFlag);
         // colors drop their alpha byte to fit the html font tag
         String html;
         // With fewer than two ranges the text shows sell, plus market when market is nonzero.
         // Otherwise it shows buy, adds sell when market or sell is nonzero, and adds market when
         // market is nonzero.
         if (summary.ranges.size() < 2) {
            if (summary.marketPrice != 0) {
               // For example, the color 0xFFCC3300 formats as "FFCC3300", and substring(2) leaves
               // "CC3300".
               html = "<font color=\"#" + String.format("%X", new Object[]{sellColor}).substring(2) + "\">" + sellText + "</font>" + "/" + "<font color=\"#" + String.format("%X", new Object[]{marketColor}).substring(2) + "\">" + marketText + "</font>";
            } else {
               html = "<font color=\"#" + String.format("%X", new Object[]{sellColor}).substring(2) + "\">" + sellText + "</font>";
            }
         } else if (summary.marketPrice != 0) {
            html = "<font color=\"#" + String.format("%X", new Object[]{buyColor}).substring(2) + "\">" + buyText + "</font>" + "/" + "<font color=\"#" + String.format("%X", new Object[]{sellColor}).substring(2) + "\">" + sellText + "</font>" + "/" + "<font color=\"#" + String.format("%X", new Object[]{marketColor}).substring(2) + "\">" + marketText + "</font>";
         } else if (summary.sellPrice != 0) {
            html = "<font color=\"#" + String.format("%X", new Object[]{buyColor}).substring(2) + "\">" + buyText + "</font>" + "/" + "<font color=\"#" + String.format("%X", new Object[]{sellColor}).substring(2) + "\">" + sellText + "</font>";
         } else {
            html = "<font color=\"#" + String.format("%X", new Object[]{buyColor}).substring(2) + "\">" + buyText + "</font>";
         }

         view.statusText.setText(Html.fromHtml(html));
         // Both price lines use the same leading label, and each is colored by its own comparison
         // against refPrice.
         view.firstPriceText.setText(view.getContext().getString(2131692086) + " " + AppUtils.formatPriceWithSuffix(summary.firstPrice, summary.priceUnit, summary.priceFlag));
         AppUtils.applyColorByValue(view.firstPriceText, summary.firstPrice, summary.refPrice);
         view.secondPriceText.setText(view.getContext().getString(2131692086) + " " + AppUtils.formatPriceWithSuffix(summary.secondPrice, summary.priceUnit, summary.priceFlag));
         AppUtils.applyColorByValue(view.secondPriceText, summary.secondPrice, summary.refPrice);
      }
   }

   /**
    * Shows the latest minuteVolume's key and its percentage to two decimals. It shows "0.00" when the
    * denominator is zero and stays blank until a minuteVolume has been seen.
    */
   public static void updateSelectedPoint(AccountSummaryView view) {
      CumulativeTotals totals = (CumulativeTotals)view.latestPoint;
      if (totals != null) {
         long second = totals.cumulativeSecond;
         String percent;
         if (second != 0L) {
            NumberFormat format = AppConfig.twoDecimalFormat;
            double first = (double)totals.cumulativeFirst;
            double whole = (double)second;
            percent = format.format(first / whole * 100.0D);
         } else {
            percent = "0.00";
         }

         // The time shown is the key of the ticket that produced latestPoint.
         view.pointInfoText.setText(((CumulativeTotals)view.latestPoint).source.key.getKey() + "\n" + percent + "%");
      } else {
         view.pointInfoText.setText("");
      }
   }

   // Steps back minute by minute from the given key, repeating the last ratio,
   // until a minute that already has a value or the session open is reached.
   public void fillMissingMinutes(ChartKey key) {
      // Relies on summary being non-null; the only caller shown is updateLineChart, which returns
      // early when it is null.
      Calendar calendar = key.getCalendar();

      while(true) {
         calendar.add(12, -1);
         ChartKey previous = new ChartKey(calendar);
         HashMap labels = (HashMap)this.timeLabels;
         String existing = (String)labels.get(previous.getKey());
         // Stopping at a minute that already has a value means each gap is filled once and the
         // walk never overwrites earlier points.
         if (existing != null) {
            return;
         }

         PositionSnapshot summary = (PositionSnapshot)this.summary;
         // previous.getTime() is compared directly with the hhmm open and close times. A day
         // session stops before the open. An overnight session stops inside the break between
         // close and open; for example, with open 1500 and close 500, stepping back to 1459 ends
         // the walk.
         if (summary.openTime < summary.closeTime && previous.getTime() < ((PositionSnapshot)this.summary).openTime) {
            return;
         }

         PositionSnapshot current = (PositionSnapshot)this.summary;
         if (current.openTime > current.closeTime && previous.getTime() > ((PositionSnapshot)this.summary).closeTime && previous.getTime() < ((PositionSnapshot)this.summary).openTime) {
            break;
         }

         String label = previous.getKey();
         if (existing == null) {
            labels.put(label, label);
         }

         // latestPoint still holds the previous minuteVolume's totals here. With none yet, or with a
         // zero denominator, gap minutes get 0.
         CumulativeTotals totals = (CumulativeTotals)this.latestPoint;
         if (totals != null) {
            long second = totals.cumulativeSecond;
            if (second != 0L) {
               KGIChart chart = (KGIChart)this.lineChart;
               double first = (double)totals.cumulativeFirst;
               double whole = (double)second;
               chart.updateItemData(label, "c1", new double[]{first / whole * 100.0D}, false, true);
               // Moves on to the minute before this one.
               continue;
            }
         }

         ((KGIChart)this.lineChart).updateItemData(label, "c1", new double[]{0.0D}, false, true);
      }
   }

   /**
    * Called by setMarketType, pause and stop, and needs all four clients that the two-argument
    * constructor creates.
    */
   public void cancelRequests() {
      ((ConfirmScreen)this.quoteService).cancel();
      ((RecordCodec2)this.depositService).cancel();
      ((RecordCodec)this.holdingService).cancel();
      ((RecordCodec)this.orderService).cancel();
   }
}
