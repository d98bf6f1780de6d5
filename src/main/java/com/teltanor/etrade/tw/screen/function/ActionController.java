/*
 * Runs an intraday minute-chart screen for one symbol. loadStock resets per-symbol state and sends
 * quote and tick requests whose callbacks receive this screen. Minute data sits in the shared
 * entries map, keyed by minute strings, where each ChartEntry2 holds main, compare and reference
 * bars plus their price difference; lastMainKey, lastCompareKey and lastRefKey point into it. The
 * static gap fillers pad missing minutes with flat bars in the price chart's series c1 to c4, and
 * updatePriceDiff writes series d1 of the diff chart. resetCharts rebuilds chart visibility, the
 * control popup and the chart group from the flags loadPreferences reads, while updateQuoteInfo
 * and updateDiffHeader render the header and floating quote for the newest or touched minute.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.FloatDisplayer;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;
import com.teltanor.component.chart.KGIChart;
import com.teltanor.component.chart.KGIChartShowIndicator;

import app.codec.ChartPoint;
import app.codec.RecordCodec;
import app.codec.SettingsRow;
import app.codec.IntradayChartData;
import app.values.ChartKey;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import app.chart.render.ChartControlPopup;
import app.chart.render.ChartGroup;
import app.chart.render.DataEntry;
import app.chart.render.AxisChartView;
import app.chart.render.PaddedScale;
import app.chart.render.DataPoint;
import app.screen.ActionCode;
import text.StringConcat;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;

public class ActionController extends BaseScreen {
  /**
   * Carries the series c1 (candles), c2 (volume), c3 (average or reference line) and c4 (compare
   * line) that the gap fillers write. Its layer axis inner area anchors the floating quote box.
   */
  public KGIChart priceChart;
  public KGIChart volumeChart;
  /**
   * Holds series d1, which updatePriceDiff writes. It joins the chart group only when
   * enablePriceDiff is set and is visible only while diffExpanded is also true.
   */
  public KGIChart diffChart;
  public TextView diffLabel;
  public FrameLayout indexChartFrame;
  /**
   * Shown only in the fund layout, inside indexChartFrame. createView turns off its touch
   * operations and item drawing and gives its axis a PaddedScale.
   */
  public KGIChart indexChart;
  public KGIChartShowIndicator showIndicator;
  /**
   * Floating quote box inside a FrameLayout. It is shown instead of infoLayout while busy and is
   * placed by positionFloatDisplayer through its margins or setLeftLocation.
   */
  public FloatDisplayer floatDisplayer;
  public TextView modeLabel;
  /**
   * Recreated by every resetCharts call with the current chart list; the previous instance is
   * detached first.
   */
  public ChartControlPopup controlPopup;
  // The diff (compare) label, chart and the chart popup under the names the compare-list reply
  // (MarketDataTask) reads; set beside them.
  public TextView compareToggle;
  public KGIChart indicatorChart;
  /**
   * Always the same object as controlPopup, because resetCharts assigns both from one new
   * instance.
   */
  public ChartControlPopup legendPanel;
  /**
   * The list this screen pages through. handleEvent and onStop take it from AppState's
   * primaryHelper, either shared or cloned, and onLoad asks it to emit its current item again.
   */
  public PagedList quoteList;
  /**
   * Symbol shown now; null before the first load. While it is null, the fund-or-stock layout
   * choice falls back to isSpecialFundFallback.
   */
  public OrderKey stockInfo;
  /**
   * Session info for the main symbol: open and close minutes, reference price, decimals and
   * market. loadStock sets it to null; updateQuoteInfo shows blanks and updatePriceDiff does
   * nothing while it is null.
   */
  public IntradayChartData mainData;
  public IntradayChartData compareData;
  public IntradayChartData refInfo;
  /**
   * Key in entries of the newest minute holding a main bar. The gap fillers copy that bar's close,
   * average and running total into padded minutes; the compare and reference keys below work the
   * same way for their slots.
   */
  public String lastMainKey;
  public String lastCompareKey;
  public String lastRefKey;
  public long lastUpdateTime;
  public LinearLayout toolbarLayout;
  /** The toolbar under the name StockFunctionScreen hides when it embeds this page. */
  public LinearLayout headerBar;
  public MyImageButton menuButton;
  public EditText stockInput;
  public ImageButton searchButton;
  /** searchButton under the name the quote reload (OrderRunnable) disables it by until the list answers (QuoteUpdateListener 1). */
  public ImageButton refreshButton;
  public Pagination2 pagination;
  /** pagination, as ItemBuilder enables it when a picked list has more pages. */
  public Pagination2 moreButton;
  public LinearLayout infoLayout;
  public TextView titleText;
  public ChartGroup chartGroup;
  public TextView timeText;
  public TextView priceText;
  public TextView volumeText;
  public TextView averageText;
  public TextView floatTitleText;
  public TextView floatTimeText;
  public TextView floatPriceText;
  public TextView floatChangeText;
  public TextView floatVolumeText;
  public TextView floatAverageText;
  /**
   * While true and a shared list exists, handleEvent ignores weak opens and OnStock but still
   * takes Open2032 and Open2602. onStop leaves the quote list untouched.
   */
  public boolean locked = false;
  /**
   * The main, compare and reference symbols each get their own sessions, created with kinds 15, 4
   * and 21, and there is one kind-19 fund session. loadStock sends on the main and fund sessions;
   * requestRefLine sends on the two reference sessions.
   */
  public final ConfirmScreen mainTickRequest;
  public final RecordCodec mainQuoteRequest;
  public final ConfirmScreen mainExtraRequest;
  public final ConfirmScreen compareTickRequest;
  public final RecordCodec compareQuoteRequest;
  public final ConfirmScreen compareExtraRequest;
  public final ConfirmScreen refTickRequest;
  public final RecordCodec refQuoteRequest;
  public final PacketCodec fundRequest;
  // The request sessions under the names MarketDataTask sends on: the main symbol's overlay catalog
  // and related-stock book (both kind-21 sessions, which nothing else sends on), and the compare
  // symbol's quote and tick requests.
  public final ConfirmScreen overlayChannel;
  public final ConfirmScreen indicatorChannel;
  public final RecordCodec tickChannel;
  public final ConfirmScreen compareChannel;
  // The overview chart under MarketDataTask's name (= indexChart, set in createView) and the view its
  // laid-out chart task is posted on (= priceChart).
  public KGIChart historyChart;
  // The compare overlay's candle chart under the name the compare replies (ResponseTask4 1/3) draw
  // on (= diffChart, set in createView beside indicatorChart).
  public KGIChart tickChart;
  public View chartContainer;
  // The compare overlay follows the price-diff setting: its book shows the diff row (compareToggle).
  public boolean showOverlay;
  // Handed to the reference-price legend; KGIChart reads its screen when the legend is tapped.
  public final QuoteUpdateListener legendListener = new QuoteUpdateListener(this, 12);
  /**
   * Maps a minute key string to a ChartEntry2. The main, compare and reference series share it, so
   * one minute holds all three plus the diff. It is cleared for every new symbol.
   */
  public final HashMap entries;
  // The tick chart's running state that MarketDataTask keeps on this screen: the session's running volume
  // (reset with the reference price), the last day-group label, and the daily history by date key.
  public long totalVolume;
  public String lastGroupKey;
  public String lastHistoryKey;
  public final HashMap historyMap = new HashMap();
  public quote.HistoryData historyData;
  public String marketFlag;
  /**
   * Filled by loadPreferences; resetCharts turns these flags into which charts join the chart list
   * and which are visible.
   */
  public boolean separateVolume;
  public boolean enablePriceDiff;
  public boolean diffExpanded;
  /**
   * Picks the third line. In requestRefLine, 0 to 4 and 6 to 10 name a reference symbol. Kind 5
   * makes fillMainGap draw the main average into c3. The default -1, like any other value,
   * requests no reference symbol.
   */
  public int refLineKind;
  /**
   * Parsed from preferences as market:code. Reference line kinds 4 and 3 use them.
   */
  public OrderKey myStockRef;
  public OrderKey myClassRef;
  public OrderKey compareStock;
  /**
   * Final ints copied from AppConfig at construction, so later changes to AppConfig's colours do
   * not reach this screen's diff label.
   */
  public final int diffPositiveColor;
  public final int diffNegativeColor;
  /**
   * Given to every new ChartGroup as its identityOut in resetCharts.
   */
  public final QuoteUpdateListener crossListener;
  public final QuoteUpdateListener chartCallback;
  /**
   * onStop removes and then reposts it, and handleEvent removes it, so this class never leaves
   * more than one copy queued on the handler.
   */
  public final RefreshRunnable4 refreshRunnable;
  public final QuoteUpdateListener dataCallback;
  /**
   * Reused by every cursor-mode positionFloatDisplayer call as the output of getGlobalVisibleRect.
   */
  public final Rect visibleRect;

  /**
   * Creates every session and listener before createView runs. createView and its final
   * resetCharts read diffPositiveColor and hand crossListener to the chart group, so those must
   * exist first.
   */
  public ActionController(BasePage screenContext, ViewGroup group) {
    super(screenContext, group);
    this.mainTickRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 15);
    this.mainQuoteRequest = new RecordCodec(this.host.activity, this.host.pageId, 4);
    this.mainExtraRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 21);
    this.compareTickRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 15);
    this.compareQuoteRequest = new RecordCodec(this.host.activity, this.host.pageId, 4);
    this.compareExtraRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 21);
    this.refTickRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 15);
    this.refQuoteRequest = new RecordCodec(this.host.activity, this.host.pageId, 4);
    this.fundRequest = new PacketCodec(this.host.activity, this.host.pageId, 19);
    // The alias fields are bound to objects created just above, so sending or cancelling through
    // either name reaches the same session.
    this.overlayChannel = this.mainExtraRequest;
    this.indicatorChannel = this.compareExtraRequest;
    this.tickChannel = this.compareQuoteRequest;
    this.compareChannel = this.compareTickRequest;
    this.entries = new HashMap<>();
    this.marketFlag = "X";
    this.separateVolume = false;
    this.enablePriceDiff = false;
    this.diffExpanded = false;
    this.refLineKind = -1;
    this.myStockRef = null;
    this.myClassRef = null;
    this.compareStock = null;
    this.diffPositiveColor = AppConfig.upColor;
    this.diffNegativeColor = AppConfig.downColor;
    this.crossListener = new QuoteUpdateListener(this, 10);
    this.chartCallback = new QuoteUpdateListener(this, 11);
    this.refreshRunnable = new RefreshRunnable4(this, 1);
    this.dataCallback = new QuoteUpdateListener(this, 4);
    this.visibleRect = new Rect();
    // Must stay last: createView reads the colour, the listeners and the flag defaults set above,
    // then overwrites the flags from preferences.
    this.view = this.createView();
  }

  // Fills the minutes before the given key with flat bars at the last known main price.
  public static void fillMainGap(ActionController screen, ChartKey key) {
    Calendar calendar = key.toCalendar();
    // Walks back one minute per pass (Calendar field 12 is MINUTE) until a minute already has a
    // main bar or the session start is passed. Example: key 09:05 with a main bar at 09:02 pads
    // 09:04 and 09:03, then returns at 09:02.
    while(true) {
      calendar.add(12, -1);
      ChartKey prevKey = new ChartKey(calendar);
      HashMap entries = screen.entries;
      ChartEntry2 entry = (ChartEntry2) entries.get(prevKey.toKeyString());
      if(entry != null && entry.main != null) {
        return;
      }
      IntradayChartData info = screen.mainData;
      // For a same-day session (open minute before close minute), stop once the walk goes before
      // the opening minute.
      if(info.openTime < info.closeTime && prevKey.toMinutes() < screen.mainData.openTime) {
        return;
      }
      IntradayChartData info1 = screen.mainData;
      // For a session crossing midnight (open minute after close minute), stop inside the closed
      // stretch between close and open. The before-open test above does not apply to such
      // sessions.
      if(info1.openTime > info1.closeTime && prevKey.toMinutes() > screen.mainData.closeTime && prevKey.toMinutes() < screen.mainData.openTime) {
        break;
      }
      String timeKey = prevKey.toKeyString();
      // A minute that already holds only compare or reference data keeps them; only its main slot
      // is filled.
      if(entry == null) {
        entry = new ChartEntry2(prevKey);
        entries.put(timeKey, entry);
      }
      // With a known newest bar, the padded bar is flat at that bar's close with zero volume but
      // keeps its average and running total. For example, a close of 10050 at 2 decimals gives
      // four prices of 100.50.
      String lastMainKey = screen.lastMainKey;
      if(lastMainKey != null) {
        ChartEntry2 lastEntry = (ChartEntry2) entries.get(lastMainKey);
        ChartPoint point = new ChartPoint();
        ChartPoint lastPoint = lastEntry.main;
        int close = lastPoint.close;
        point.close = close;
        point.low = close;
        point.high = close;
        point.open = close;
        point.volume = 0L;
        point.average = lastPoint.average;
        point.time = prevKey;
        point.totalVolume = lastPoint.totalVolume;
        entry.main = point;
      } else {
        ChartPoint point = new ChartPoint();
        IntradayChartData info3 = screen.mainData;
        int refPrice = info3.refPrice;
        point.close = refPrice;
        point.low = refPrice;
        point.high = refPrice;
        point.open = refPrice;
        point.volume = 0L;
        point.average = refPrice;
        point.time = prevKey;
        point.totalVolume = 0L;
        AppUtils.decodePrice(refPrice, info3.decimals);
        entry.main = point;
      }
      // Prices are kept as scaled ints. They are decoded with the main symbol's decimals before
      // they reach the chart, and the volume goes into c2 unscaled.
      screen.priceChart.syncUpdateDataSeries(timeKey, "c1",
          new double[]{AppUtils.decodePrice(entry.main.open, screen.mainData.decimals), AppUtils.decodePrice(entry.main.high, screen.mainData.decimals), AppUtils.decodePrice(entry.main.low, screen.mainData.decimals),
          AppUtils.decodePrice(entry.main.close, screen.mainData.decimals)}, false, true);
      screen.priceChart.syncUpdateDataSeries(timeKey, "c2", new double[]{entry.main.volume, 0.0}, false, true);
      // Kind 5 plots the average in c3. A zero average clears that minute's c3 point instead of
      // drawing it at zero.
      if(screen.refLineKind == 5) {
        int average = entry.main.average;
        if(average != 0) {
          screen.priceChart.syncUpdateDataSeries(timeKey, "c3", new double[]{AppUtils.decodePrice(average, screen.mainData.decimals)}, false, true);
          continue;
        }
        screen.priceChart.syncUpdateDataSeries(timeKey, "c3", null, false, true);
      }
    }
  }

  // Recomputes the price difference between the main and the compared stock, walking back until a known value.
  public static void updatePriceDiff(ActionController screen) {
    IntradayChartData mainData = screen.mainData;
    // Needs both symbols' session info and at least one known bar on either side.
    if(mainData != null && screen.compareData != null) {
      String lastMainKey = screen.lastMainKey;
      if(lastMainKey != null || screen.lastCompareKey != null) {
        HashMap entries = screen.entries;
        double mainPrice;
        ChartKey mainTime;
        // Latest prices come from the close at each side's last key. A side with no bar yet uses
        // its reference price at time 0:00, so the other side's time wins the start choice below.
        if(lastMainKey != null) {
          ChartEntry2 entry = (ChartEntry2) entries.get(lastMainKey);
          mainPrice = AppUtils.decodePrice(entry.main.close, screen.mainData.decimals);
          mainTime = entry.main.time;
        } else {
          mainPrice = AppUtils.decodePrice(mainData.refPrice, mainData.decimals);
          mainTime = new ChartKey(0, 0);
        }
        String lastCompareKey = screen.lastCompareKey;
        double comparePrice;
        ChartKey compareTime;
        if(lastCompareKey != null) {
          ChartEntry2 entry = (ChartEntry2) entries.get(lastCompareKey);
          comparePrice = AppUtils.decodePrice(entry.compare.close, screen.compareData.decimals);
          compareTime = entry.compare.time;
        } else {
          IntradayChartData compareData = screen.compareData;
          comparePrice = AppUtils.decodePrice(compareData.refPrice, compareData.decimals);
          compareTime = new ChartKey(0, 0);
        }
        // Starts at the later of the two latest times and walks back one minute per pass.
        Calendar calendar = (mainTime.toMinutes() <= compareTime.toMinutes() ? compareTime : mainTime).toCalendar();
        ChartKey key = new ChartKey(calendar);
        String timeKey = key.toKeyString();
        while(true) {
          ChartEntry2 entry = (ChartEntry2) entries.get(timeKey);
          if(entry != null) {
            ChartPoint mainPoint = entry.main;
            double mainClose;
            // A minute missing one side uses that side's reference price before its open;
            // otherwise it uses that side's latest close, not the nearest earlier one.
            if(mainPoint != null) {
              mainClose = AppUtils.decodePrice(mainPoint.close, screen.mainData.decimals);
            } else {
              int minutes = key.toMinutes();
              IntradayChartData info = screen.mainData;
              if(minutes < info.openTime) {
                mainClose = AppUtils.decodePrice(info.refPrice, info.decimals);
              } else {
                mainClose = mainPrice;
              }
            }
            ChartPoint comparePoint = entry.compare;
            double compareClose;
            if(comparePoint != null) {
              compareClose = AppUtils.decodePrice(comparePoint.close, screen.compareData.decimals);
            } else {
              int minutes = key.toMinutes();
              IntradayChartData info = screen.compareData;
              if(minutes < info.openTime) {
                compareClose = AppUtils.decodePrice(info.refPrice, info.decimals);
              } else {
                compareClose = comparePrice;
              }
            }
            // If the compare symbol's market is a fund type, the diff is compare minus main;
            // otherwise it is main minus compare. Example: main 100.50 and compare 98.00 give 2.50
            // in the second case.
            if(AppUtils.isFundType(screen.compareData.market)) {
              entry.diff = compareClose - mainClose;
            } else {
              entry.diff = mainClose - compareClose;
            }
            // Only minutes present in entries get a d1 point. Absent minutes are skipped, but the
            // walk goes on.
            screen.diffChart.syncUpdateDataSeries(timeKey, "d1", new double[]{entry.diff}, false, true);
          }
          // Stops when this key is first in the diff chart (index -1), when the point before it
          // already has values so older minutes are done, or at or before the main opening minute.
          int index = screen.diffChart.getItemIndex(timeKey) - 1;
          if(index == -1 || index >= 0 && ((DataPoint) screen.diffChart.getLayerByKey("d1").points.get(index)).values != null || key.toMinutes() <= screen.mainData.openTime) {
            return;
          }
          calendar.add(12, -1);
          key = new ChartKey(calendar);
          timeKey = key.toKeyString();
        }
      }
    }
  }

  /**
   * Maps refLineKind to a reference symbol and asks for its quote and tick data on the two
   * reference sessions. Kind 5 and unknown kinds map to null and send nothing. Kind 2 uses
   * compareStock, which loadStock clears, so it sends nothing until compareStock is set again.
   */
  public static void requestRefLine(ActionController screen, OrderKey stock) {
    int refLineKind = screen.refLineKind;
    OrderKey refStock;
    if(refLineKind == 0) {
      refStock = AppConfig.marketWeighted;
    } else if(refLineKind == 1) {
      refStock = AppConfig.otcWeighted;
    } else if(refLineKind == 2) {
      refStock = screen.compareStock;
    } else if(refLineKind == 3) {
      refStock = screen.myClassRef;
    } else if(refLineKind == 4) {
      refStock = screen.myStockRef;
    } else if(refLineKind == 6) {
      refStock = AppConfig.futuresTaiex;
    } else if(refLineKind == 7) {
      refStock = AppConfig.futuresGold;
    } else if(refLineKind == 8) {
      refStock = AppConfig.futuresElectronics;
    } else if(refLineKind == 9) {
      refStock = AppConfig.futuresSmallTaiex;
    } else if(refLineKind == 10) {
      refStock = AppConfig.futuresTaiexOtc;
    } else {
      refStock = null;
    }
    if(refStock == null) {
      return;
    }
    // The quote request goes first, with callback kind 5. The tick callback gets both the main
    // stock passed in and the reference symbol.
    byte[] quoteData = RecordCodec.encodeSingleSlot(refStock);
    QuoteUpdateListener quoteCallback = new QuoteUpdateListener(screen, 5);
    screen.refQuoteRequest.request(quoteData, quoteCallback);
    byte[] tickData = ConfirmScreen.encodeCode(refStock);
    ResponseHandler3 tickCallback = new ResponseHandler3(screen, stock, refStock, 0);
    screen.refTickRequest.request(tickData, tickCallback);
  }

  // Fills the minutes before the given key with the last known reference line price.
  public static void fillRefGap(ActionController screen, ChartKey key) {
    Calendar calendar = key.toCalendar();
    // Same walk and session-end checks as fillMainGap, but over the reference slot and refInfo's
    // session. refInfo must be set before the call, because it is read without a null check. Only
    // the close is drawn, into c3.
    while(true) {
      calendar.add(12, -1);
      ChartKey prevKey = new ChartKey(calendar);
      HashMap entries = screen.entries;
      ChartEntry2 entry = (ChartEntry2) entries.get(prevKey.toKeyString());
      if(entry != null && entry.reference != null) {
        return;
      }
      IntradayChartData info = screen.refInfo;
      if(info.openTime < info.closeTime && prevKey.toMinutes() < screen.refInfo.openTime) {
        return;
      }
      IntradayChartData info1 = screen.refInfo;
      if(info1.openTime > info1.closeTime && prevKey.toMinutes() > screen.refInfo.closeTime && prevKey.toMinutes() < screen.refInfo.openTime) {
        break;
      }
      String timeKey = prevKey.toKeyString();
      if(entry == null) {
        entry = new ChartEntry2(prevKey);
        entries.put(timeKey, entry);
      }
      // Pads at the newest reference close or, before there is one, at refInfo's reference price.
      String lastRefKey = screen.lastRefKey;
      if(lastRefKey != null) {
        ChartEntry2 lastEntry = (ChartEntry2) entries.get(lastRefKey);
        ChartPoint point = new ChartPoint();
        ChartPoint lastPoint = lastEntry.reference;
        int close = lastPoint.close;
        point.close = close;
        point.low = close;
        point.high = close;
        point.open = close;
        point.volume = 0L;
        point.average = lastPoint.average;
        point.time = prevKey;
        point.totalVolume = lastPoint.totalVolume;
        entry.reference = point;
      } else {
        ChartPoint point = new ChartPoint();
        IntradayChartData info3 = screen.refInfo;
        int refPrice = info3.refPrice;
        point.close = refPrice;
        point.low = refPrice;
        point.high = refPrice;
        point.open = refPrice;
        point.volume = 0L;
        point.average = refPrice;
        point.time = prevKey;
        point.totalVolume = 0L;
        AppUtils.decodePrice(refPrice, info3.decimals);
        entry.reference = point;
      }
      double[] values = {AppUtils.decodePrice(entry.reference.close, screen.refInfo.decimals)};
      screen.priceChart.syncUpdateDataSeries(timeKey, "c3", values, false, true);
    }
  }

  /** fillCompareGap and updatePriceDiff under the names the compare replies (ResponseTask4) call. */
  public static void addKey(ActionController screen, ChartKey key) {
    fillCompareGap(screen, key);
  }

  public static void notifyChanged(ActionController screen) {
    updatePriceDiff(screen);
  }

  // Fills the minutes before the given key with the last known compared stock price.
  public static void fillCompareGap(ActionController screen, ChartKey key) {
    Calendar calendar = key.toCalendar();
    // Mirror of fillRefGap over the compare slot and compareData's session, writing into c4.
    // compareData must be set before the call.
    while(true) {
      calendar.add(12, -1);
      ChartKey prevKey = new ChartKey(calendar);
      HashMap entries = screen.entries;
      ChartEntry2 entry = (ChartEntry2) entries.get(prevKey.toKeyString());
      if(entry != null && entry.compare != null) {
        return;
      }
      IntradayChartData info = screen.compareData;
      if(info.openTime < info.closeTime && prevKey.toMinutes() < screen.compareData.openTime) {
        return;
      }
      IntradayChartData info1 = screen.compareData;
      if(info1.openTime > info1.closeTime && prevKey.toMinutes() > screen.compareData.closeTime && prevKey.toMinutes() < screen.compareData.openTime) {
        break;
      }
      String timeKey = prevKey.toKeyString();
      if(entry == null) {
        entry = new ChartEntry2(prevKey);
        entries.put(timeKey, entry);
      }
      // Pads at the newest compare close or, before there is one, at compareData's reference
      // price.
      String lastCompareKey = screen.lastCompareKey;
      if(lastCompareKey != null) {
        ChartEntry2 lastEntry = (ChartEntry2) entries.get(lastCompareKey);
        ChartPoint point = new ChartPoint();
        ChartPoint lastPoint = lastEntry.compare;
        int close = lastPoint.close;
        point.close = close;
        point.low = close;
        point.high = close;
        point.open = close;
        point.volume = 0L;
        point.average = lastPoint.average;
        point.time = prevKey;
        point.totalVolume = lastPoint.totalVolume;
        entry.compare = point;
      } else {
        ChartPoint point = new ChartPoint();
        IntradayChartData info3 = screen.compareData;
        int refPrice = info3.refPrice;
        point.close = refPrice;
        point.low = refPrice;
        point.high = refPrice;
        point.open = refPrice;
        point.volume = 0L;
        point.average = refPrice;
        point.time = prevKey;
        point.totalVolume = 0L;
        AppUtils.decodePrice(refPrice, info3.decimals);
        entry.compare = point;
      }
      double[] values = {AppUtils.decodePrice(entry.compare.close, screen.compareData.decimals)};
      screen.priceChart.syncUpdateDataSeries(timeKey, "c4", values, false, true);
    }
  }

  /**
   * positionFloatDisplayer under the name the posted chart tasks call: true once new chart data is
   * laid out (ActionTask 23) pins the floating quote to the price chart's inner area, false after a
   * cursor quote update (ActionTask 24) moves it beside the touched entry.
   */
  /** positionFloatDisplayer under the name OrderRunnable 0 calls after a layout pass. */
  public final void reload(boolean alignToAxis) {
    positionFloatDisplayer(alignToAxis);
  }

  public final void setLoading(boolean alignToAxis) {
    positionFloatDisplayer(alignToAxis);
  }

  public final void positionFloatDisplayer(boolean alignToAxis) {
    // Does nothing while the box is hidden (visibility 0 is VISIBLE).
    if(floatDisplayer.getVisibility() == 0) {
      KGIChart chart = priceChart;
      Rect innerArea = chart.getLayerAxis().getInnerArea();
      // Aligned mode pins the box's top-left margins to the price chart's inner plotting area, or
      // to 0,0 when the axis has no inner area yet.
      if(alignToAxis) {
        if(innerArea != null) {
          View displayerView = floatDisplayer;
          int left = innerArea.left;
          int top = innerArea.top;
          FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) displayerView.getLayoutParams();
          layoutParams.leftMargin = left;
          layoutParams.topMargin = top;
          displayerView.setLayoutParams(layoutParams);
          return;
        }
        View displayerView = floatDisplayer;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) displayerView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        displayerView.setLayoutParams(layoutParams);
        return;
      }
      // Cursor mode moves the box only when the touched entry's centre, the midpoint of its xPos
      // and yPos, lies inside the box's on-screen horizontal span.
      int touchPos = chart.getTouchPos();
      DataEntry touchedEntry = null;
      if(touchPos >= 0) {
        List items = chart.chartItemList;
        if(items != null) {
          touchedEntry = (DataEntry) items.get(touchPos);
        }
      }
      View displayerView = floatDisplayer;
      Rect visibleRect = this.visibleRect;
      displayerView.getGlobalVisibleRect(visibleRect);
      if(touchedEntry != null) {
        int center = (int) ((touchedEntry.xPos + touchedEntry.yPos) / 2.0F);
        if(center >= visibleRect.left && center <= visibleRect.right) {
          // Move the displayer away from the touched point
          if(innerArea != null && center < (innerArea.left + innerArea.right) / 2) {
            FloatDisplayer displayer = floatDisplayer;
            // A touch left of the plot's middle sends the box to the right, inset by the chart's
            // right margin. Example: parent 1080, box 300, chart 1080 and inner right 1000 give
            // 1080 - 300 - 80 = 700.
            displayer.setLeftLocation(((View) displayer.getParent()).getWidth() - floatDisplayer.getWidth()
                - (chart.getWidth() - innerArea.right));
            return;
          }
          // A touch right of the middle returns the box to the plot's left edge, or to 0 when
          // there is no inner area.
          if(innerArea != null) {
            floatDisplayer.setLeftLocation(innerArea.left);
            return;
          }
          floatDisplayer.setLeftLocation(0);
        }
      }
    }
  }

  public final void resetCharts() {
    // Clears all four charts and the range indicator's count, text and pending hide callback, then
    // rebuilds the layout for the current symbol kind.
    this.priceChart.clearChart();
    this.volumeChart.clearChart();
    this.diffChart.clearChart();
    this.indexChart.clearChart();
    KGIChartShowIndicator indicator = this.showIndicator;
    indicator.lastCount = 0;
    indicator.showText = false;
    indicator.removeCallbacks(indicator.hideRunnable);
    indicator.invalidate();
    // The price chart comes first, and the others join only when they are shown. This one list
    // drives both the popup and the chart group.
    ArrayList charts = new ArrayList<>();
    charts.add(this.priceChart);
    OrderKey stock = this.stockInfo;
    // Fund symbols, or the app flavour when no symbol is loaded, get free scaling, two-finger
    // scaling and shifting, and no volume, average or diff views.
    if(stock != null ? AppUtils.isSpecialFund(stock.market) : this.isSpecialFundFallback()) {
      this.priceChart.setEnableScale(true);
      this.priceChart.setEnableScale2Finger(true);
      this.priceChart.setEnableScaleLeftPrice2Finger(false);
      this.priceChart.setEnableShift(true);
      this.volumeText.setVisibility(8);
      this.averageText.setVisibility(8);
      this.floatVolumeText.setVisibility(8);
      this.floatAverageText.setVisibility(8);
      this.volumeChart.setVisibility(8);
      this.diffLabel.setVisibility(8);
      this.diffChart.setVisibility(8);
    } else {
      // Stocks scale only through the left price axis with two fingers and cannot shift.
      this.priceChart.setEnableScale_AsScaleLeftPrice(true);
      this.priceChart.setEnableScale2Finger(false);
      this.priceChart.setEnableScaleLeftPrice2Finger(true);
      this.priceChart.setEnableShift(false);
      this.volumeText.setVisibility(0);
      this.averageText.setVisibility(0);
      this.floatVolumeText.setVisibility(0);
      this.floatAverageText.setVisibility(0);
      if(this.separateVolume) {
        charts.add(this.volumeChart);
        this.volumeChart.setVisibility(0);
      } else {
        this.volumeChart.setVisibility(8);
      }
      if(this.enablePriceDiff) {
        charts.add(this.diffChart);
        this.diffLabel.setVisibility(0);
        // The label icon follows diffExpanded. The collapsed icon is also used when the diff is
        // off.
        if(this.diffExpanded) {
          this.diffChart.setVisibility(0);
          this.diffLabel.setCompoundDrawablesWithIntrinsicBounds(2131230984, 0, 0, 0);
        } else {
          this.diffChart.setVisibility(8);
          this.diffLabel.setCompoundDrawablesWithIntrinsicBounds(2131231009, 0, 0, 0);
        }
      } else {
        this.diffLabel.setVisibility(8);
        this.diffChart.setVisibility(8);
        this.diffLabel.setCompoundDrawablesWithIntrinsicBounds(2131231009, 0, 0, 0);
      }
    }
    // The old popup is detached before a new one replaces it.
    ChartControlPopup oldPopup = this.controlPopup;
    if(oldPopup != null) {
      oldPopup.detach();
    }
    ChartControlPopup popup = this.controlPopup = new ChartControlPopup(this.host.activity, charts, this.priceChart);
    this.legendPanel = popup;
    OrderKey currentStock = this.stockInfo;
    // state is 0 for the fund layout and 1 otherwise, computed by XOR with the fund test.
    popup.state = (byte) (1 ^ (currentStock != null ? AppUtils.isSpecialFund(currentStock.market) ? 1 : 0 : this.isSpecialFundFallback() ? 1 : 0));
    // The extra button depends only on the app flavour, not on the loaded symbol.
    if(!this.isSpecialFundFallback()) {
      ChartControlPopup extraPopup = this.controlPopup;
      ActionClickListener13 listener = new ActionClickListener13(this, 3);
      extraPopup.extraButton.setVisibility(0);
      extraPopup.extraButton.setOnClickListener(listener);
    }
    // A new group is built each time, so it spans exactly the charts in the list.
    ChartGroup group = new ChartGroup(this.host.activity, charts);
    group.identityOut = this.crossListener;
    this.chartGroup = group;
    OrderKey groupStock = this.stockInfo;
    // The NAV overview and its range indicator are a fund's: a stock after the stockless first reset hides them again.
    this.indexChartFrame.setVisibility(8);
    // For funds, the indicator is bound to the price and overview charts, and the group gets a
    // cursor witness callback of kind 9.
    if(groupStock != null ? AppUtils.isSpecialFund(groupStock.market) : this.isSpecialFundFallback()) {
      this.indexChartFrame.setVisibility(0);
      KGIChartShowIndicator showIndicator = this.showIndicator;
      showIndicator.chart = this.priceChart;
      showIndicator.itemChart = this.indexChart;
      this.chartGroup.cursorWitnessIn = new QuoteUpdateListener(this, 9);
    }
  }

  /** loadStock under the name the function screen's stock picker calls (ActionClickListener11). */
  public final void showStock(OrderKey stock) {
    loadStock(stock);
  }

  public final void loadStock(OrderKey stock) {
    // When owned directly by a BasePage, this first broadcasts SaveStock with the current list. A
    // null stock stops right after this step.
    if(this.owner instanceof BasePage) {
      broadcastEvent(this, ActionCode.SaveStock, this.quoteList, true);
    }
    if(stock != null) {
      // The labels update even when the same symbol is loaded again.
      this.stockInput.setText(stock.displayText());
      this.titleText.setText(stock.code);
      TextView floatTitle = this.floatTitleText;
      StringJoiner.joinInto(new StringBuilder().append(stock.code).append(" "), stock.name, floatTitle);
      // The full reset runs unless the screen is pending and the symbol equals the current one. A
      // null stockInfo always forces it, and handleEvent relies on that.
      if(!this.pending || !stock.equals(this.stockInfo)) {
        this.stockInfo = stock;
        // All per-symbol data is dropped before resetCharts, so the header redraw below finds no
        // mainData and shows blanks.
        this.mainData = null;
        this.historyData = null;
        this.compareData = null;
        this.refInfo = null;
        this.entries.clear();
        this.historyMap.clear();
        this.lastMainKey = null;
        this.lastCompareKey = null;
        this.lastRefKey = null;
        this.lastHistoryKey = null;
        this.resetCharts();
        this.updateQuoteInfo(-1);
        this.updateDiffHeader(-1);
        this.lastUpdateTime = 0L;
        // The popup is updated only after resetCharts has created the new one.
        this.controlPopup.update();
        this.compareStock = null;
        // Every session is cancelled before new requests go out on the main or fund sessions.
        this.cancelRequests();
        // Funds get a single request on the fund session. Other symbols get a quote request and
        // then a tick request, whose callback carries this stock.
        if(AppUtils.isSpecialFund(stock.market)) {
          byte[] fundData = PacketCodec.packFullRecord(new SettingsRow(stock.market, stock.code, (byte) 11, (short) 0, 180));
          QuoteUpdateListener fundCallback = new QuoteUpdateListener(this, 3);
          this.fundRequest.request(fundData, fundCallback);
          return;
        }
        byte[] quoteData = RecordCodec.encodeSingleSlot(stock);
        QuoteUpdateListener quoteCallback = new QuoteUpdateListener(this, 2);
        this.mainQuoteRequest.request(quoteData, quoteCallback);
        byte[] tickData = ConfirmScreen.encodeCode(stock);
        SelectionCallback tickCallback = new SelectionCallback(this, stock, 0);
        this.mainTickRequest.request(tickData, tickCallback);
      }
    }
  }

  public final void loadPreferences() {
    // Reads from a preferences file named by AppUtils.getAnalysisTabName(), in mode 0 (private).
    SharedPreferences sharedPrefs = this.host.activity.getSharedPreferences(AppUtils.getAnalysisTabName(), 0);
    // Defaults: separate volume on, price diff on, no reference line (-1).
    this.separateVolume = sharedPrefs.getBoolean("MinTick_SeparateVol", true);
    this.enablePriceDiff = sharedPrefs.getBoolean("MinTick_EnablePriceDiff", true);
    this.showOverlay = this.enablePriceDiff;
    // The diff chart always starts collapsed after a reload, whatever it was before.
    this.diffExpanded = false;
    this.refLineKind = sharedPrefs.getInt("MinTick_RefLineKind", -1);

    String myClass = sharedPrefs.getString("MinTick_RefLine_MyClass", null);
    this.myClassRef = null;
    if(myClass != null) {
      try {
        // Stored as market:code. For example, "2:1234" gives market byte 2 and code 1234, and
        // extra fields after a second colon are ignored. A missing colon or a market that is not a
        // byte leaves the reference null.
        String[] parts = myClass.split(":");
        this.myClassRef = new OrderKey(Byte.parseByte(parts[0]), parts[1]);
      }
      catch(Exception e) {
      }
    }

    String myStock = sharedPrefs.getString("MinTick_RefLine_MyStock", null);
    this.myStockRef = null;
    if(myStock != null) {
      try {
        String[] parts = myStock.split(":");
        this.myStockRef = new OrderKey(Byte.parseByte(parts[0]), parts[1]);
      }
      catch(Exception e) {
      }
    }
  }

  /** What StockFunctionScreen calls when it leaves this page: cancelRequests(). */
  public final void stopUpdates() {
    cancelRequests();
  }

  /** What StockFunctionScreen calls on MinTickSettingChanged: loadPreferences(). */
  public final void reloadSettings() {
    loadPreferences();
  }

  /** What StockFunctionScreen calls to redraw the charts: resetCharts(). */
  public final void resetChart() {
    resetCharts();
  }

  public final void cancelRequests() {
    // Cancels all nine sessions. The four alias fields name some of these same objects, so they
    // are covered too.
    this.mainTickRequest.cancel();
    this.mainQuoteRequest.cancel();
    this.mainExtraRequest.cancel();
    this.compareTickRequest.cancel();
    this.compareQuoteRequest.cancel();
    this.compareExtraRequest.cancel();
    this.refTickRequest.cancel();
    this.refQuoteRequest.cancel();
    this.fundRequest.cancel();
  }

  /** updateDiffHeader under the name the compare replies (ResponseTask4) call with the diff chart's touch. */
  public final void refreshTouch(int dataIndex) {
    updateDiffHeader(dataIndex);
  }

  public final void updateDiffHeader(int dataIndex) {
    if(this.enablePriceDiff) {
      String key;
      // A touched index reads the diff chart's key. Otherwise the newer of lastMainKey and
      // lastCompareKey is chosen by string comparison, with a tie going to lastCompareKey.
      if(dataIndex >= 0) {
        key = this.diffChart.getKeyAtIndex(dataIndex);
      } else {
        key = this.lastMainKey;
        if(key == null && this.lastCompareKey == null) {
          key = null;
        } else if(key == null) {
          key = this.lastCompareKey;
        } else {
          String lastCompareKey = this.lastCompareKey;
          if(lastCompareKey != null) {
            if(key.compareTo(lastCompareKey) > 0) {
              key = this.lastMainKey;
            } else {
              key = this.lastCompareKey;
            }
          }
        }
      }
      if(key != null) {
        ChartEntry2 chartEntry = (ChartEntry2) this.entries.get(key);
        // The diff is formatted with up to four decimals into a string resource. Negative values
        // take the negative colour; zero and positive values take the positive one.
        this.diffLabel.setText(this.host.activity.getString(2131691816, AppConfig.optionalFourDecimalFormat.format(chartEntry.diff)));
        if(chartEntry.diff < 0.0) {
          this.diffLabel.setTextColor(this.diffNegativeColor);
          return;
        }
        this.diffLabel.setTextColor(this.diffPositiveColor);
        return;
      }
      // With no key, or with the diff off, the label shows the resource with an empty value.
      this.diffLabel.setText(this.host.activity.getString(2131691816, ""));
      this.diffLabel.setTextColor(this.diffPositiveColor);
      return;
    }
    this.diffLabel.setText(this.host.activity.getString(2131691816, ""));
    this.diffLabel.setTextColor(this.diffPositiveColor);
  }

  /** updateQuoteInfo under the name MarketDataTask calls after resetting the main chart. */
  public final void updateInfoBar(int dataIndex) {
    updateQuoteInfo(dataIndex);
  }

  public final void updateQuoteInfo(int dataIndex) {
    IntradayChartData info = this.mainData;
    if(info != null) {
      String key;
      // A touched index reads the price chart's key; -1 shows the newest main minute.
      if(dataIndex >= 0) {
        key = this.priceChart.getKeyAtIndex(dataIndex);
      } else {
        key = this.lastMainKey;
      }
      ChartEntry2 entry;
      if(key != null) {
        entry = (ChartEntry2) this.entries.get(key);
      } else {
        entry = null;
      }
      if(entry != null) {
        ChartPoint point = entry.main;
        if(point != null) {
          this.timeText.setText(point.time.toText());
          this.floatTimeText.setText(entry.main.time.toText());
          // Example: reference 10000 and close 10150 at 2 decimals give a change of 1.50 with the
          // up-arrow prefix, 1.50 percent and the up colour.
          String priceStr = AppUtils.formatPriceWithSuffix(entry.main.close, info.decimals, info.market);
          double refPrice = AppUtils.decodePrice(info.refPrice, info.decimals);
          double change = AppUtils.decodePrice(entry.main.close, info.decimals) - refPrice;
          String changeStr = AppUtils.formatDecimal(Math.abs(change), info.decimals, info.market);
          int close = entry.main.close;
          int ref = info.refPrice;
          if(close > ref) {
            changeStr = StringConcat.concat("\u25b2", changeStr);
          } else if(close < ref) {
            changeStr = StringConcat.concat("\u25bc", changeStr);
          }
          // Percent is |change| / |reference| x 100 with two decimals. It is shown only when the
          // reference price is non-zero.
          String percentStr = AppConfig.twoDecimalFormat.format(Math.abs(change) / Math.abs(refPrice) * 100.0);
          int refPriceRaw = info.refPrice;
          int textColor;
          // A zero reference price gets its own colour instead of an up, down or flat comparison.
          if(refPriceRaw == 0) {
            textColor = AppConfig.noRefColor;
          } else {
            int closeRaw = entry.main.close;
            if(closeRaw > refPriceRaw) {
              textColor = AppConfig.upColor;
            } else if(closeRaw < refPriceRaw) {
              textColor = AppConfig.downColor;
            } else {
              textColor = AppConfig.flatColor;
            }
          }
          this.priceText.setTextColor(textColor);
          if(info.refPrice != 0) {
            TextView price = this.priceText;
            StringJoiner.joinInto(StringJoiner.join(priceStr, " ", changeStr, "(", percentStr), "%)", price);
          } else {
            this.priceText.setText(priceStr);
          }
          this.floatPriceText.setTextColor(textColor);
          this.floatChangeText.setTextColor(textColor);
          this.floatPriceText.setText(priceStr);
          if(info.refPrice != 0) {
            StringJoiner.joinTo(changeStr, "(", percentStr, "%)", this.floatChangeText);
          } else {
            this.floatChangeText.setText("");
          }
          NumberFormat volumeFormat = AppConfig.volumeFormat;
          // Shows this minute's volume over the running total.
          String volumeStr = "\u91cf " + volumeFormat.format(entry.main.volume) + "/" + volumeFormat.format(entry.main.totalVolume);
          this.volumeText.setText(volumeStr);
          this.floatVolumeText.setText(volumeStr);
          double avgPrice = AppUtils.decodePrice(entry.main.average, info.decimals);
          // The average is coloured against the reference price and stays flat when it is zero.
          int averageColor = AppConfig.flatColor;
          if(entry.main.average != 0) {
            if(avgPrice > refPrice) {
              averageColor = AppConfig.upColor;
            } else if(avgPrice < refPrice) {
              averageColor = AppConfig.downColor;
            }
          }
          // The colour goes into the HTML as hex with its first two digits dropped, which is the
          // alpha of an opaque colour. Example: 0xFFFF0000 formats as FFFF0000 and becomes FF0000.
          Spanned avgHtml = Html.fromHtml("\u5747 <font color=\"#"
              + String.format("%X", Integer.valueOf(averageColor)).substring(2) + "\">"
              + AppUtils.formatPriceWithSuffix(entry.main.average, info.decimals, info.market) + "</font>");
          this.averageText.setText(avgHtml);
          this.floatAverageText.setText(avgHtml);
          return;
        }
      }
      // A minute with no main bar shows only its time and blanks the other fields.
      if(entry != null) {
        TextView time = this.timeText;
        ChartKey entryTime = entry.time;
        time.setText(entryTime.toText());
        this.priceText.setText("");
        this.volumeText.setText("");
        this.averageText.setText("");
        this.floatTimeText.setText(entryTime.toText());
        this.floatPriceText.setText("");
        this.floatChangeText.setText("");
        this.floatVolumeText.setText("");
        this.floatAverageText.setText("");
        return;
      }
      // With no entry yet, the header shows placeholders at the reference price with zero change,
      // flat colour and zero volume. The floating change text shows the zero change without a
      // price.
      this.timeText.setText("00:00");
      String priceStr = AppUtils.formatPriceWithSuffix(info.refPrice, info.decimals, info.market);
      String changeStr = AppUtils.formatPriceWithSuffix(0, info.decimals, info.market);
      TextView price = this.priceText;
      int flatColor = AppConfig.flatColor;
      price.setTextColor(flatColor);
      StringJoiner.joinTo(priceStr, " ", changeStr, "(0.00%)", this.priceText);
      this.volumeText.setText("\u91cf 0/0");
      this.averageText.setText(Html.fromHtml("\u5747 <font color=\"#"
          + String.format("%X", Integer.valueOf(flatColor)).substring(2) + "\">0.00</font>"));
      this.floatTimeText.setText("00:00");
      this.floatPriceText.setTextColor(flatColor);
      this.floatPriceText.setText(priceStr);
      this.floatChangeText.setTextColor(flatColor);
      this.floatChangeText.setText(changeStr + "(0.00%)");
      this.floatVolumeText.setText("\u91cf 0/0");
      this.floatAverageText.setText(Html.fromHtml("\u5747 <font color=\"#" + String.format("%X", Integer.valueOf(flatColor)).substring(2)
          + "\">0.00</font>"));
      return;
    }
    // With no session info, every field is blanked except the 00:00 time.
    this.timeText.setText("00:00");
    this.priceText.setText("");
    this.volumeText.setText("");
    this.averageText.setText("");
    this.floatTimeText.setText("00:00");
    this.floatPriceText.setText("");
    this.floatChangeText.setText("");
    this.floatVolumeText.setText("");
    this.floatAverageText.setText("");
  }

  public final void showFloatDisplayer(boolean show) {
    // No-op when the box is already in the requested state, so repeated calls do not move it.
    if(this.floatDisplayer.getVisibility() == 0 && show || this.floatDisplayer.getVisibility() != 0 && !show) {
      return;
    }
    View displayerView = this.floatDisplayer;
    int gone = 8;
    // The box and infoLayout swap, so exactly one of them is visible.
    displayerView.setVisibility(show ? 0 : 8);
    if(show) {
      // A freshly shown box is pinned to the plot corner.
      this.positionFloatDisplayer(true);
    }
    this.infoLayout.setVisibility(!show ? 0 : gone);
  }

  @Override
  public final View createView() {
    BasePage context = this.host;
    LayoutInflater inflater = LayoutInflater.from(context.activity);
    // Inflated without attaching; the caller stores it as view.
    View root = inflater.inflate(2131493052, this.container, false);
    this.toolbarLayout = (LinearLayout) root.findViewById(2131296815);
    // Each alias is bound right after its lookup, so both names reach the same view.
    this.headerBar = this.toolbarLayout;
    this.menuButton = (MyImageButton) root.findViewById(2131296720);
    this.stockInput = (EditText) root.findViewById(2131296648);
    this.searchButton = (ImageButton) root.findViewById(2131296723);
    this.refreshButton = this.searchButton;
    this.pagination = (Pagination2) root.findViewById(2131296962);
    this.moreButton = this.pagination;
    this.infoLayout = (LinearLayout) root.findViewById(2131296848);
    this.titleText = (TextView) root.findViewById(2131297735);
    this.timeText = (TextView) root.findViewById(2131297748);
    this.priceText = (TextView) root.findViewById(2131297353);
    this.volumeText = (TextView) root.findViewById(2131297864);
    this.averageText = (TextView) root.findViewById(2131297211);
    this.priceChart = (KGIChart) root.findViewById(2131296546);
    this.volumeChart = (KGIChart) root.findViewById(2131296547);
    this.diffChart = (KGIChart) root.findViewById(2131296548);
    this.diffLabel = (TextView) root.findViewById(2131297367);
    this.indicatorChart = this.diffChart;
    this.tickChart = this.diffChart;
    this.compareToggle = this.diffLabel;
    this.chartContainer = this.priceChart;
    this.indexChartFrame = (FrameLayout) root.findViewById(2131296809);
    this.indexChart = (KGIChart) root.findViewById(2131296549);
    this.showIndicator = (KGIChartShowIndicator) root.findViewById(2131296551);
    this.historyChart = this.indexChart;
    this.floatDisplayer = (FloatDisplayer) root.findViewById(2131296835);
    this.modeLabel = (TextView) root.findViewById(2131297446);
    // The floating quote has its own title, time, price, volume and average fields, found by the
    // same ids as the header's inside a separate layout.
    View popupRoot = inflater.inflate(2131493051, this.floatDisplayer, false);
    this.floatTitleText = (TextView) popupRoot.findViewById(2131297735);
    this.floatTimeText = (TextView) popupRoot.findViewById(2131297748);
    this.floatPriceText = (TextView) popupRoot.findViewById(2131297353);
    this.floatChangeText = (TextView) popupRoot.findViewById(2131297328);
    this.floatVolumeText = (TextView) popupRoot.findViewById(2131297864);
    this.floatAverageText = (TextView) popupRoot.findViewById(2131297211);
    this.floatDisplayer.addView(popupRoot);
    // Preferences are read before the diff label setup and the final resetCharts, because both
    // read the flags.
    this.loadPreferences();
    this.menuButton.setOnStateChangedListener(new QuoteUpdateListener(this, 6));
    // In the flavour fallback, the menu is hidden and the mode label is shown.
    if(this.isSpecialFundFallback()) {
      this.menuButton.setVisibility(8);
      this.modeLabel.setVisibility(0);
    }
    this.stockInput.setOnClickListener(new ActionClickListener13(this, 0));
    this.searchButton.setOnClickListener(new ActionClickListener13(this, 1));
    // Paging stays off until a list answers.
    this.pagination.setEnabled(false);
    this.pagination.setOnActionListener(new QuoteUpdateListener(this, 8));
    this.diffLabel.setText(context.activity.getString(2131691816, ""));
    this.diffLabel.setTextColor(this.diffPositiveColor);
    this.diffLabel.setOnClickListener(new ActionClickListener13(this, 2));
    // The diff label starts collapsed. When the diff is disabled, resetCharts at the end hides the
    // label instead.
    if(this.enablePriceDiff) {
      this.diffExpanded = false;
      this.diffLabel.setVisibility(0);
      this.diffChart.setVisibility(8);
      this.diffLabel.setCompoundDrawablesWithIntrinsicBounds(2131231009, 0, 0, 0);
    }
    // Base price chart scaling. resetCharts later overrides the plain scale, two-finger,
    // left-price two-finger and shift settings for each symbol kind.
    this.priceChart.setEnableScale_AsScaleLeftPrice(true);
    this.priceChart.setEnableScale2Finger(false);
    this.priceChart.setEnableScaleLeftPrice(false);
    this.priceChart.setEnableScaleLeftPrice2Finger(true);
    this.priceChart.setEnableScaleRightPrice(false);
    this.priceChart.setEnableShift(false);
    // The volume and diff charts are fixed: no scaling, no shifting, and no Y space reserved when
    // there is no axis.
    this.volumeChart.setEnableScale(false);
    this.volumeChart.setEnableScale2Finger(false);
    this.volumeChart.setEnableScaleLeftPrice(false);
    this.volumeChart.setEnableScaleLeftPrice2Finger(false);
    this.volumeChart.setEnableScaleRightPrice(false);
    this.volumeChart.setEnableShift(false);
    this.volumeChart.getLayerAxis().setReserveYSpaceForNoAxis(false);
    this.diffChart.setEnableScale(false);
    this.diffChart.setEnableScale2Finger(false);
    this.diffChart.setEnableScaleLeftPrice(false);
    this.diffChart.setEnableScaleLeftPrice2Finger(false);
    this.diffChart.setEnableScaleRightPrice(false);
    this.diffChart.setEnableShift(false);
    this.diffChart.getLayerAxis().setReserveYSpaceForNoAxis(false);
    // The overview chart takes no touch input and draws no axis items. Its PaddedScale is added
    // once here, not on each reset.
    this.indexChart.setEnableOperation(false);
    this.indexChart.getLayerAxis().setDrawItem(false);
    AxisChartView layerAxis = this.indexChart.getLayerAxis();
    PaddedScale paddedScale = new PaddedScale();
    layerAxis.refAxes.add(paddedScale);
    this.indexChart.getLayerAxis().setReserveYSpaceForNoAxis(false);
    // This first reset builds the popup and chart group, so every view lookup above must come
    // before it.
    this.resetCharts();
    return root;
  }

  @Override
  public final void onConfigurationChanged(Configuration configuration) {
    this.controlPopup.update();
  }

  @Override
  public final void refresh() {
    // Stops all sessions and detaches the popup; the next resetCharts makes a new popup.
    this.cancelRequests();
    this.controlPopup.detach();
  }

  @Override
  public final void onPause() {
    this.controlPopup.update();
  }

  @Override
  public final void onLoad() {
    // Only with a list: paging is turned off, then the list is asked to emit its current item to
    // callback kind 0.
    if(this.quoteList != null) {
      this.pagination.setEnabled(false);
      this.quoteList.emitCurrent(new QuoteUpdateListener(this, 0));
    }
  }

  @Override
  public final void onStop() {
    PagedList current = AppState.getInstance().primaryHelper;
    // Unless the screen is locked, it takes a copy of the shared list, then reposts
    // refreshRunnable after removing any queued one, so only one run is pending.
    if(current != null && !this.locked) {
      this.quoteList = current.clone();
      RefreshRunnable4 refresh = this.refreshRunnable;
      this.handler.removeCallbacks(refresh);
      this.handler.post(refresh);
    }
  }

  @Override
  public final void clearData() {
    this.cancelRequests();
  }

  @Override
  public final boolean handleEvent(BaseScreen fromScreen, ActionCode eventType, Object payload) {
    ActionCode open2032 = ActionCode.Open2032;
    RefreshRunnable4 refresh = this.refreshRunnable;
    ActionCode open2602 = ActionCode.Open2602;
    // Open and OnStock events adopt the shared list, MinTickSettingChanged reloads the settings,
    // and any other event returns false.
    if(eventType != open2032 && eventType != ActionCode.Open2032_Weak && eventType != open2602 && eventType != ActionCode.Open2602_Weak && eventType != ActionCode.OnStock) {
      if(eventType == ActionCode.MinTickSettingChanged) {
        this.loadPreferences();
        this.resetCharts();
        // stockInfo is cleared so loadStock treats the same symbol as new and runs its full reset.
        // With no stock, nothing is requested.
        OrderKey stock = this.stockInfo;
        this.stockInfo = null;
        this.loadStock(stock);
        this.handler.removeCallbacks(refresh);
        return true;
      }
      return false;
    }
    PagedList current = AppState.getInstance().primaryHelper;
    if(current != null) {
      // A locked screen still takes strong opens but answers weak opens and OnStock with true
      // without changing its list.
      if(this.locked && eventType != open2032 && eventType != open2602) {
        return true;
      }
      // Linked screens share the same list object; other screens get a clone.
      if(!this.host.isLinked(this, fromScreen)) {
        this.quoteList = current.clone();
      } else {
        this.quoteList = current;
      }
    }
    // Any queued refresh is dropped. Handled events return true even when there is no list.
    this.handler.removeCallbacks(refresh);
    return true;
  }

  /**
   * With no stock loaded, the layout follows the app's flavour: the wealth-management app charts
   * fund NAVs (S2602), so it takes the special fund layout.
   */
  public final boolean isSpecialFundFallback() {
    return ((com.teltanor.etrade.tw.MainActivity) this.host.activity).wmMode;
  }

  @Override
  public final void setBusy(boolean busy) {
    boolean ownedByContext = this.owner instanceof BasePage;
    int gone = 8;
    if(ownedByContext) {
      // The toolbar is toggled only when the screen is owned directly by a BasePage.
      this.toolbarLayout.setVisibility(busy ? 8 : 0);
    }
    // When busy, the title and floating box are shown and infoLayout is hidden; when not busy,
    // this is reversed.
    this.titleText.setVisibility(busy ? 0 : gone);
    if(busy) {
      this.showFloatDisplayer(true);
    } else {
      this.showFloatDisplayer(false);
    }
    // Posted on the box, so RefreshRunnable4 kind 0 runs on a later UI pass after these visibility
    // changes.
    this.floatDisplayer.post(new RefreshRunnable4(this, 0));
  }

  /**
   * Same setup as the two-argument constructor, with extra passed to BaseScreen. The two must be
   * kept in step.
   */
  public ActionController(BasePage screenContext, ViewGroup group, Object extra) {
    super(screenContext, group, extra);
    this.mainTickRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 15);
    this.mainQuoteRequest = new RecordCodec(this.host.activity, this.host.pageId, 4);
    this.mainExtraRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 21);
    this.compareTickRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 15);
    this.compareQuoteRequest = new RecordCodec(this.host.activity, this.host.pageId, 4);
    this.compareExtraRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 21);
    this.refTickRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 15);
    this.refQuoteRequest = new RecordCodec(this.host.activity, this.host.pageId, 4);
    this.fundRequest = new PacketCodec(this.host.activity, this.host.pageId, 19);
    this.overlayChannel = this.mainExtraRequest;
    this.indicatorChannel = this.compareExtraRequest;
    this.tickChannel = this.compareQuoteRequest;
    this.compareChannel = this.compareTickRequest;
    this.entries = new HashMap<>();
    this.marketFlag = "X";
    this.separateVolume = false;
    this.enablePriceDiff = false;
    this.diffExpanded = false;
    this.refLineKind = -1;
    this.myStockRef = null;
    this.myClassRef = null;
    this.compareStock = null;
    this.diffPositiveColor = AppConfig.upColor;
    this.diffNegativeColor = AppConfig.downColor;
    this.crossListener = new QuoteUpdateListener(this, 10);
    this.chartCallback = new QuoteUpdateListener(this, 11);
    this.refreshRunnable = new RefreshRunnable4(this, 1);
    this.dataCallback = new QuoteUpdateListener(this, 4);
    this.visibleRect = new Rect();
    this.view = this.createView();
  }
}
