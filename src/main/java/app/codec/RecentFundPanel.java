/*
 * Serves two roles picked by the constructor: a breadth chart of equal, up and down lines per
 * minute on a KGIChart, and a list of recently watched funds. The untyped fields are reused, so
 * each method works only in the role that stored the types it casts to. drawChart lays out one
 * x-axis entry per minute and collapses break ranges, then plots the stored quotes while
 * fillMissingMinutes carries the last value into gaps. start rebuilds the list from saved
 * preferences and requests quotes through a PacketCodec; stop and pause reset that session, and
 * release also detaches the adapter.
 */
package app.codec;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.PercentAxis;
import app.chart.util.AppConfig;
import app.chart.util.LifecycleWidget;
import app.list.MultiTypeListAdapter;
import app.values.ChartKey;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import codec.ByteCodec;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.DateRangeFilter2;
import com.teltanor.etrade.tw.screen.function.DispatchListener2;
import com.teltanor.etrade.tw.screen.function.PickedStock;
import com.teltanor.etrade.tw.screen.function.ProviderHolder;
import com.teltanor.etrade.tw.screen.function.StockChartScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public final class RecentFundPanel implements LifecycleWidget {
  // What each field holds depends on the constructor used (chart panel or recent-fund list panel).
  public Object watchItems; // StockChartScreen, or List<OrderKey>
  public Object chart; // KGIChart, or List<PickedStock>
  public Object rootView; // View, or chart key -> ProviderHolder map
  public Object listView; // ListView, or BreadthChartData for the chart
  public Object adapter; // MultiTypeListAdapter
  public Object rowMap; // OrderKey -> PickedStock
  public Object host; // BaseScreen, or last chart key
  public Object session; // PacketCodec
  public Object quoteFeed; // GroupedListScreen's select-all image button
  public Object toggleButton, panel; // GroupedListScreen: the collapse button and the panel it resizes
  public Object filterButton; // GroupedListScreen: the sort button (its label is the sort settings)
  public Object checkButton; // GroupedListScreen: the status button (pb_status_text) the select-all toggle marks with a check
  public Object owner; // chart role: the StockChartScreen (as watchItems), for the reply tasks

  /**
   * Chart role: the quote map starts empty, and the chart found in the screen's view has
   * interaction turned off.
   */
  public RecentFundPanel(StockChartScreen stockChartScreen) {
    rootView = new HashMap();
    watchItems = stockChartScreen;
    owner = stockChartScreen;
    KGIChart kGIChart = (KGIChart) stockChartScreen.getView().findViewById(2131296555);
    chart = kGIChart;
    kGIChart.setEnableOperation(false);
  }

  /**
   * List role: inflates the panel and takes its ListView. It gives the two header cells their
   * text, a shared background and centered gravity (17). Only this constructor stores a View in
   * rootView, which getView needs.
   */
  public RecentFundPanel(BaseScreen baseScreen, ViewGroup viewGroup) {
    watchItems = null;
    chart = null;
    rowMap = null;
    host = baseScreen;
    View inflate = LayoutInflater.from(baseScreen.host.activity).inflate(2131493337, viewGroup, false);
    ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(2131296839);
    listView = (ListView) inflate.findViewById(2131296932);
    int[] iArr = {2131297735, 2131297691};
    int[] iArr2 = {2131692033, 2131692034};
    for (int i = 0; i < 2; i++) {
      TextView textView = (TextView) viewGroup2.findViewById(iArr[i]);
      textView.setText(iArr2[i]);
      textView.setBackgroundResource(2131231065);
      textView.setGravity(17);
      textView.setTextColor(-3750202);
    }
    viewGroup2.setPadding(0, 0, 0, 0);
    rootView = inflate;
  }

  /**
   * Type 1 stores date-range and state objects, type 3 leaves every field null, and any other type
   * gives seven empty lists.
   */
  public RecentFundPanel(int type) {
    switch (type) {
      case 1:
        rootView = new ScreenState();
        listView = new StateHolder(0);
        adapter = new DateRangeFilter2(2);
        rowMap = new DateRange(0);
        quoteFeed = new TimeRange();
        return;
      case 3:
        return;
      default:
        watchItems = new ArrayList();
        chart = new ArrayList();
        rootView = new ArrayList();
        listView = new ArrayList();
        adapter = new ArrayList();
        rowMap = new ArrayList();
        session = new ArrayList();
        return;
    }
  }

  /**
   * Builds one x-axis entry per minute, starting at the group's open (firstCode) and stepping
   * forward to its close (secondCode). Break ranges are collapsed into placeholder entries. After that, any stored
   * quotes are plotted.
   */
  /** The name QuoteUpdateTask calls drawChart by. */
  public static void renderChart(RecentFundPanel recentFundPanel, BreadthChartData breadthChartData) {
    drawChart(recentFundPanel, breadthChartData);
  }

  public static void drawChart(RecentFundPanel recentFundPanel, BreadthChartData breadthChartData) {
    KGIChart kGIChart = (KGIChart) recentFundPanel.chart;
    kGIChart.clearChart();
    ChartAxis chartAxis = new ChartAxis();
    chartAxis.lastCenter = 10.0;
    chartAxis.labelFormatter = new NumberFormatter(AppConfig.YM1f, 0);
    kGIChart.getLayerAxis().setAxis(true, chartAxis, true);
    kGIChart.getLayerAxis().setAxis(false, new PercentAxis(1), false);
    // firstCode and secondCode are HHMM times. Each becomes minutes since midnight as (t / 100) *
    // 60 + t % 100, and the + 1 counts both the open and the close minute.
    short s = breadthChartData.secondCode;
    int i3 = (s / 100) * 60;
    int i4 = s % 100;
    short s2 = breadthChartData.firstCode;
    int i5 = i3 + i4;
    int i6 = ((i5 - ((s2 / 100) * 60)) - (s2 % 100)) + 1;
    // Example: close 1330 and open 845 give 810 - 525 + 1 = 286 minutes. Close 500 and open
    // 1500 give -599, and adding 1440 gives 841, which crosses midnight. Equal times give 1 +
    // 1440, a full day.
    if (i6 <= 1) {
      i6 += 1440;
    }
    ArrayList arrayList = new ArrayList();
    // Hour and minute are set, seconds 0 (minute keys); the date comes from the current time. Adding
    // minutes rolls the day over when the span crosses midnight.
    Calendar instance = Calendar.getInstance();
    instance.set(11, breadthChartData.firstCode / 100);
    instance.set(12, breadthChartData.firstCode % 100);
    instance.set(13, 0);
    // lastHour makes each hour's label appear once. lastRange and rangeCount let a break range add
    // a single placeholder entry however many minutes it covers.
    int lastHour = -1;
    int lastRange = -1;
    int rangeCount = 0;
    for (int i7 = 0; i7 < i6; i7++) {
      ArrayList arrayList2 = breadthChartData.ranges;
      int size = arrayList2.size();
      boolean inRange = false;
      for (int i10 = 0; i10 < size; i10++) {
        TimeRange2 timeRange2 = (TimeRange2) arrayList2.get(i10);
        int i12 = (instance.get(11) * 100) + instance.get(12);
        short s3 = timeRange2.start;
        short s4 = timeRange2.end;
        // A range whose start is after its end wraps past midnight
        if ((s3 < s4 && i12 > s3 && i12 < s4) || (s3 > s4 && (i12 > s3 || i12 < s4))) {
          if (lastRange != i10) {
            lastRange = i10;
            rangeCount = 0;
          }
          if (rangeCount < 1) {
            rangeCount++;
            // The placeholder name carries the range index and the count, so each range's entry
            // has its own name. Its tooltip shows the range start and its label the range end,
            // each split into hour and minute padded to two characters, so 1130 shows as 11:30.
            DataEntry dataEntry = new DataEntry("--XX" + i10 + "-" + rangeCount, null, null);
            short s5 = ((TimeRange2) arrayList2.get(i10)).start;
            String str = ByteCodec.padLeft(Integer.toString(s5 / 100), 2) + ":" + ByteCodec.padLeft(Integer.toString(s5 % 100), 2);
            short s6 = ((TimeRange2) arrayList2.get(i10)).end;
            dataEntry.tooltip = str;
            dataEntry.label = ByteCodec.padLeft(Integer.toString(s6 / 100), 2) + ":" + ByteCodec.padLeft(Integer.toString(s6 % 100), 2);
            arrayList.add(dataEntry);
          }
          inRange = true;
          break;
        }
      }
      if (!inRange) {
        ChartKey chartKey = new ChartKey(instance);
        int i14 = instance.get(11);
        int i15 = instance.get(12);
        int now = (instance.get(11) * 100) + instance.get(12);
        // The group's end time and every range end get a minute label
        boolean isRangeEnd = now == breadthChartData.secondCode;
        for (int i16 = 0; !isRangeEnd && i16 < arrayList2.size(); i16++) {
          if (now == ((TimeRange2) arrayList2.get(i16)).end) {
            isRangeEnd = true;
          }
        }
        // A range end or group end that is off the hour gets an H:MM label; otherwise only the
        // first minute of each new hour gets its hour number. Example: open 0845 and close 1330
        // label 0845 as 8, 0900 as 9 and 1330 as 13:30. A close of 1300 falls to the hour branch
        // and shows 13.
        if (isRangeEnd && i15 != 0) {
          arrayList.add(new DataEntry(chartKey.getKey(), Integer.toString(i14) + ":" + ByteCodec.padLeft(Integer.toString(i15), 2), chartKey.getKey()));
          lastHour = i14;
        } else if (i14 == lastHour) {
          arrayList.add(new DataEntry(chartKey.getKey(), null, chartKey));
        } else {
          arrayList.add(new DataEntry(chartKey.getKey(), Integer.toString(i14), chartKey));
          lastHour = i14;
        }
      }
      instance.add(12, 1);
    }
    kGIChart.setChartItem(arrayList);
    ArrayList arrayList3 = new ArrayList();
    ArrayList arrayList4 = new ArrayList();
    ArrayList arrayList5 = new ArrayList();
    // Each series gets one point per axis entry, placeholders included, and every point starts
    // with no value.
    for (int i17 = 0; i17 < arrayList.size(); i17++) {
      arrayList3.add(new DataPoint(((DataEntry) arrayList.get(i17)).name, null));
      arrayList4.add(new DataPoint(((DataEntry) arrayList.get(i17)).name, null));
      arrayList5.add(new DataPoint(((DataEntry) arrayList.get(i17)).name, null));
    }
    // The names equal, up and down are the keys the updateItemData calls below and in
    // fillMissingMinutes use, so a rename must change all of them.
    ChartSeries chartSeries = new ChartSeries("equal", arrayList3, chartAxis, new LineStyle(-1));
    ChartSeries chartSeries2 = new ChartSeries("up", arrayList4, chartAxis, new LineStyle(-1506557));
    ChartSeries chartSeries3 = new ChartSeries("down", arrayList5, chartAxis, new LineStyle(-14885120));
    kGIChart.addChartLayer(chartSeries, true);
    kGIChart.addChartLayer(chartSeries2, true);
    kGIChart.addChartLayer(chartSeries3, true);
    // fillMissingMinutes stops at any minute already in the map and copies from the last key, so
    // leftovers from an earlier draw would cut backfills short or copy old values. rootView must
    // be the HashMap the chart constructor made.
    HashMap hashMap = (HashMap) recentFundPanel.rootView;
    hashMap.clear();
    recentFundPanel.host = null;
    ArrayList arrayList6 = breadthChartData.quotes;
    int size3 = arrayList6.size();
    for (int i18 = 0; i18 < size3; i18++) {
      CounterRecord2 counterRecord2 = (CounterRecord2) arrayList6.get(i18);
      // Gaps are filled before this quote is stored, while host still names the previous quote, so
      // the missing minutes repeat the previous values. This quote then becomes the last key for
      // the next one.
      recentFundPanel.fillMissingMinutes(counterRecord2.key);
      String key = counterRecord2.key.getKey();
      ((KGIChart) recentFundPanel.chart).updateItemData(key, "equal", new double[]{counterRecord2.equalValue}, false, true);
      ((KGIChart) recentFundPanel.chart).updateItemData(key, "up", new double[]{counterRecord2.upValue, 0.0d}, false, true);
      ((KGIChart) recentFundPanel.chart).updateItemData(key, "down", new double[]{counterRecord2.downValue}, false, true);
      hashMap.put(key, new ProviderHolder(counterRecord2));
      recentFundPanel.host = key;
    }
    kGIChart.setVisibleRange(-1, arrayList.size());
  }

  @Override // app.chart.util.LifecycleWidget
  public void pause() {
    stop();
  }

  /**
   * Walks backward one minute at a time from the given key. Each minute not yet in the map gets a
   * copy of the last stored quote's values, or zeros if none was stored. Example: quotes at 0900
   * and 0903 leave 0901 and 0902 holding 0900's values, and the walk ends at 0900 because it is
   * already present.
   */
  public void fillMissingMinutes(ChartKey chartKey) {
    ChartKey key;
    Calendar calendar = chartKey.getCalendar();
    while (true) {
      calendar.add(12, -1);
      key = new ChartKey(calendar);
      HashMap hashMap = (HashMap) this.rootView;
      if ((ProviderHolder) hashMap.get(key.getKey()) != null) {
        return;
      }
      // The walk stops below the group's open. listView must hold the BreadthChartData, or this
      // cast throws.
      if (key.getMinutes() >= ((BreadthChartData) this.listView).firstCode) {
        CounterRecord2 counterRecord2 = new CounterRecord2();
        if ((String) this.host != null) {
          counterRecord2.equalValue = ((ProviderHolder) hashMap.get((String) this.host)).provider.equalValue;
          counterRecord2.upValue = ((ProviderHolder) hashMap.get((String) this.host)).provider.upValue;
          counterRecord2.downValue = ((ProviderHolder) hashMap.get((String) this.host)).provider.downValue;
        } else {
          counterRecord2.equalValue = 0;
          counterRecord2.upValue = 0;
          counterRecord2.downValue = 0;
        }
        counterRecord2.key = key;
        ProviderHolder providerHolder = new ProviderHolder(counterRecord2);
        String key2 = key.getKey();
        hashMap.put(key2, providerHolder);
        ((KGIChart) this.chart).updateItemData(key2, "equal", new double[]{providerHolder.provider.equalValue}, false, true);
        ((KGIChart) this.chart).updateItemData(key2, "up", new double[]{providerHolder.provider.upValue}, false, true);
        ((KGIChart) this.chart).updateItemData(key2, "down", new double[]{providerHolder.provider.downValue}, false, true);
      } else {
        return;
      }
    }
  }

  @Override // app.chart.util.LifecycleWidget
  public View getView() {
    // Only the list-panel constructor stores a View here; in the chart role rootView is a HashMap
    // and this cast throws.
    return (View) this.rootView;
  }

  @Override // app.chart.util.LifecycleWidget
  public void release() {
    // Stops the session first and then detaches the adapter from the ListView, so this needs the
    // list role's listView.
    stop();
    ((ListView) this.listView).setAdapter(null);
    adapter = null;
    watchItems = null;
    chart = null;
    rowMap = null;
  }

  @Override // app.chart.util.LifecycleWidget
  public void start() {
    // Reads the Common preferences entry RecentWatchRecordFund, splitting records on ';' and
    // fields on ','. Four, three or two fields pick the matching OrderKey constructor and shorter
    // records are skipped, so 2,0050 gives OrderKey(2, "0050"). Integer.parseInt throws on
    // non-numeric first or fourth fields.
    SharedPreferences sharedPreferences = ((BaseScreen) this.host).host.activity.getSharedPreferences("Common", 0);
    ArrayList arrayList = new ArrayList();
    String string = sharedPreferences.getString("RecentWatchRecordFund", null);
    if (string != null) {
      for (String str : string.split(";")) {
        String[] split = str.split(",");
        if (split.length >= 4) {
          arrayList.add(new OrderKey((byte) Integer.parseInt(split[0]), split[1], split[2], Integer.parseInt(split[3])));
        } else if (split.length >= 3) {
          arrayList.add(new OrderKey((byte) Integer.parseInt(split[0]), split[1], split[2]));
        } else if (split.length >= 2) {
          arrayList.add(new OrderKey((byte) Integer.parseInt(split[0]), split[1]));
        }
      }
    }
    // With no saved entries, the fields and adapter stay as they were and no request is sent.
    if (!arrayList.isEmpty()) {
      this.watchItems = new ArrayList();
      this.chart = new ArrayList();
      this.rowMap = new HashMap();
      // Inserting at index 0 reverses the saved order, so the last saved fund becomes the first
      // row; rowMap finds a row by its key.
      for (Object item : arrayList) {
        OrderKey stockInfo2 = (OrderKey) item;
        PickedStock pickedStock = new PickedStock(stockInfo2);
        ((ArrayList) this.watchItems).add(0, stockInfo2);
        ((ArrayList) this.chart).add(0, pickedStock);
        ((HashMap) this.rowMap).put(stockInfo2, pickedStock);
      }
      this.adapter = new MultiTypeListAdapter(7, this);
      ((ListView) this.listView).setAdapter((MultiTypeListAdapter) this.adapter);
      // The keys are taken from the row list, so the request names the funds in display order.
      ArrayList arrayList2 = new ArrayList();
      Iterator it = ((ArrayList) this.chart).iterator();
      while (it.hasNext()) {
        arrayList2.add(((PickedStock) it.next()).key);
      }
      // The codec is created once and reused by later start calls; stop only resets its session.
      if (((PacketCodec) this.session) == null) {
        this.session = new PacketCodec(((BaseScreen) this.host).host.activity, ((BaseScreen) this.host).host.pageId, 17);
      }
      ((PacketCodec) this.session).request(PacketCodec.packEntries((OrderKey[]) arrayList2.toArray(new OrderKey[0])), new DispatchListener2(18, this));
    }
  }

  @Override // app.chart.util.LifecycleWidget
  public void stop() {
    // session stays null until start finds saved entries, hence the null check; pause calls this
    // too.
    PacketCodec packetCodec = (PacketCodec) this.session;
    if (packetCodec != null) {
      packetCodec.resetSession();
    }
  }
}
