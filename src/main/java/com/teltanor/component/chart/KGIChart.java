/*
 * Hosts a chart made of stacked child views that each fill the frame: an axis view at the bottom,
 * one ExtremeLabelView per series, an optional drawing view, and a crosshair view kept on top.
 * Items are held both in an ordered list and in a name map, and each entry's vtcount is its list
 * index. Each series holds one DataPoint per item at that same index. The visible window lives in
 * startPos and showCount, and getChartContent turns it into a ChartRenderState that pan, zoom,
 * crosshair and redraw code read first. Touch handling picks a gesture mode on the first large
 * move and drives those methods, and range and axis-width changes spread to the other charts of a
 * ChartGroup reached through the listeners.
 */
package com.teltanor.component.chart;

import app.chart.render.AxisChartView;
import app.chart.render.AxisTransform;
import app.chart.render.ChartAxis;
import app.chart.render.ChartGroup;
import app.chart.render.ChartGroupRef;
import app.chart.render.ChartItemDrawer;
import app.chart.render.ChartItemUpdater;
import app.chart.render.ChartRenderState;
import app.chart.render.ChartSeries;
import app.chart.render.CrossHairView;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.DrawingView;
import app.chart.render.ExtremeLabelView;
import app.chart.render.FunctionLongClickListener;
import app.chart.render.LegendItem;
import app.chart.render.OnDrawItemListener;
import app.chart.render.OnRedrawAllListener;
import app.chart.render.OnShowChartListener;
import app.chart.render.PriceAxis;
import app.chart.render.Refreshable;
import app.chart.util.AppUtils;
import app.codec.ChartPoint;
import app.codec.IntradayChartData;
import app.list.GestureHandler;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.teltanor.etrade.tw.screen.function.ActionController;
import com.teltanor.etrade.tw.screen.function.QuoteUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FrameLayout draws later children over earlier ones, so layer order is child order; that is why
 * the crosshair view is raised after every layer insertion.
 */
public class KGIChart extends FrameLayout {
   /**
    * Built in each constructor with a GestureHandler bound to this chart, and fed every event that
    * no extra touch listener consumed.
    */
   public final GestureDetector gestureDetector;
   /**
    * Called from updateTouchPos with the render state and the new index when the crosshair index
    * changes and the caller asked for notification.
    */
   public ChartItemUpdater onTouchPosListener;

   /**
    * When set, setVisibleRange casts it to ChartGroupRef and copies the new window to every other
    * chart of that group.
    */
   public OnShowChartListener onShowChartListener;
   /**
    * Only stored and handed out through its getter in this class.
    */
   public ChartItemDrawer onDrawCrossHairLineListener;
   /**
    * When set, refreshAllLayers casts it to ChartGroupRef to give all charts of the group the same
    * axis widths.
    */
   public OnRedrawAllListener onRedrawAllListener;
   public Refreshable onDoubleClickListener;
   /**
    * Current gesture: 0 idle or undecided, 1 vertical drag changing the item count, 2 pan, 4 pinch
    * changing the item count, 5 and 6 left and right axis drag zoom, 7 left axis pinch zoom, 8
    * after one of two fingers lifts, 9 crosshair drag. Nothing in this class sets 3, but a 3 would
    * route moves to crosshair placement.
    */
   public int touchMode;
   /**
    * When false, onTouchEvent returns false at once, so the event is not consumed.
    */
   public boolean onTouchEnabled;
   /**
    * When false, onTouchEvent stops after the drawing-tap handling and returns the framework's
    * result.
    */
   public boolean operationEnabled;
   /**
    * When true, every event while touchMode is 0, including the down, places the crosshair under
    * the finger instead of waiting for a tap.
    */
   public boolean showCrossHairOnDown;
   /**
    * When false, crosshair targets snap to a point of the first series that has values, or become
    * -1 when there is no series.
    */
   public boolean showCrossHairOnNullData;
   /**
    * Set only by the two enableScale setters; when true, a vertical drag zooms the left axis (mode
    * 5) instead of the item count (mode 1).
    */
   public boolean scaleAsLeftPrice;
   /**
    * Allows the vertical-drag gesture; scaleAsLeftPrice picks what it zooms.
    */
   public boolean enableScale;
   /**
    * Allows a horizontal drag to pan the window (mode 2), checked after the crosshair and axis
    * drags.
    */
   public boolean enableShift;
   /**
    * Not read within this class.
    */
   public boolean enableInTouch;
   /**
    * Lets a second finger start a pinch on the item count (mode 4); it takes precedence over
    * enableScaleLeftPrice2Finger.
    */
   public boolean enableScale2Finger;

   /**
    * Lets a vertical drag that starts left of the plot area zoom the left axis (mode 5).
    */
   public boolean enableScaleLeftPrice;
   /**
    * Lets a vertical drag that starts right of the plot area zoom the right axis (mode 6).
    */
   public boolean enableScaleRightPrice;
   /**
    * Pinch zoom of the left axis (mode 7), tried only when enableScale2Finger is false.
    */
   public boolean enableScaleLeftPrice2Finger;
   /**
    * Lets a horizontal drag move the crosshair (mode 9) while one is shown; this check runs before
    * every other drag mode.
    */
   public boolean enableMoveCrossHairLine;
   // first visible item, negative keeps the last items in view
   public int startPos;
   // number of visible items
   public int showCount;
   // crosshair position, negative when none
   public int touchPos;


   /**
    * Null until setChartItem and again after clearChart; addChartItem and updateItemData test the
    * map, so they do nothing while items are unset.
    */
   public List chartItemList;

   /**
    * Name to DataEntry; a duplicate name replaces the earlier map entry while the list keeps both
    * entries.
    */
   public HashMap chartItemMap;
   // axis layer, bottom-most
   public AxisChartView layerAxis;
   // drawing layer, below the crosshair layer
   public DrawingView layerDrawing;
   //中間層陣列
   public final ArrayList layers;
   /**
    * Same series as layers, keyed by name; a second series with an existing name replaces the map
    * entry but stays in layers.
    */
   public final HashMap<String, ChartSeries> layerMap;
   /**
    * Checked for taps on ACTION_DOWN and handed to renderers as ChartRenderState.lines;
    * legendItems is this same list object.
    */
   public final ArrayList drawings;
   /** drawings and layerAxis (the view addDrawing redraws them on) under the names MarketDataTask uses. */
   public final ArrayList legendItems;
   /**
    * Set to the axis view each time that view is created in this class.
    */
   public AxisChartView plotView;
   // extra touch listeners, consulted before the chart's own handling
   public final ArrayList touchListeners;
   // crosshair layer, kept on top
   public CrossHairView layerCrossHairLine;


   /**
    * Reference point of the current gesture; it moves to the latest position whenever a pan, zoom
    * or crosshair step is applied, so each step measures only the distance since the last one.
    */
   public float downX;
   public float downY;
   /**
    * Updated only on ACTION_DOWN, with the previous values shifted into prevTouchX and prevTouchY
    * first.
    */
   public float touchX;
   public float touchY;
   //上次手指位置
   public float prevTouchX;
   public float prevTouchY;
   // drawing hit on ACTION_DOWN
   public LegendItem touchedDrawing;
   /**
    * Finger distance at the last applied pinch step; each step compares the current distance with
    * it and then replaces it.
    */
   public float pinchSpacing;

   /**
    * Returns the stored list index, or -1 when items are unset or the name is unknown.
    */
   public final int getItemIndex(String itemName) {
      if (this.chartItemMap != null) {
         DataEntry key = (DataEntry) this.chartItemMap.get(itemName);
         if (key != null) {
            return key.vtcount;
         }
      }

      return -1;
   }

   /**
    * Defaults: touch and operations on, no crosshair (touchPos -2), a window pinned to the end
    * (startPos -1) with showCount 0, and two children, the axis view and then the crosshair view.
    */
   public KGIChart(Context context) {
      super(context);
      this.gestureDetector = new GestureDetector(this.getContext(), new GestureHandler(1, this));
      this.touchMode = 0;
      this.onTouchEnabled = true;
      this.showCrossHairOnDown = false;
      this.showCrossHairOnNullData = false;
      this.scaleAsLeftPrice = false;
      this.enableScale = true;
      this.enableShift = true;
      this.enableInTouch = false;
      this.enableScale2Finger = true;
      this.enableScaleLeftPrice = true;
      this.enableScaleRightPrice = true;
      this.enableScaleLeftPrice2Finger = false;
      this.enableMoveCrossHairLine = true;
      this.startPos = -1;
      this.showCount = 0;
      // -2 instead of -1, so a first updateTouchPos to -1 still counts as a change and notifies.
      this.touchPos = -2;
      this.chartItemList = null;
      this.chartItemMap = null;
      this.layers = new ArrayList();
      this.layerMap = new HashMap();
      this.drawings = new ArrayList();
      // legendItems aliases drawings, so adding to or clearing one changes the other.
      this.legendItems = this.drawings;
      this.touchListeners = new ArrayList();
      // Clears any children before the axis and crosshair views are added in that order;
      // addChartLayer relies on the axis being child 0.
      this.removeAllViews();
      // The field is still null in a constructor; clearChart repeats this block and reuses the
      // existing view.
      if (this.layerAxis == null) {
         this.layerAxis = new AxisChartView(this.getContext(), this);
         this.plotView = this.layerAxis;
      }

      // -1 is MATCH_PARENT for width and height, so every layer covers the whole chart.
      android.widget.FrameLayout.LayoutParams axisParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
      this.addView(this.layerAxis, axisParams);
      if (this.layerCrossHairLine == null) {
         this.layerCrossHairLine = new CrossHairView(this.getContext(), this);
      }

      android.widget.FrameLayout.LayoutParams crossHairParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
      this.addView(this.layerCrossHairLine, crossHairParams);
      // Also installs the long-click listener.
      this.setEnableOperation(true);
   }

   /**
    * Same setup as the one-argument constructor, for inflation from layout XML.
    */
   public KGIChart(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      this.gestureDetector = new GestureDetector(this.getContext(), new GestureHandler(1, this));
      this.touchMode = 0;
      this.onTouchEnabled = true;
      this.showCrossHairOnDown = false;
      this.showCrossHairOnNullData = false;
      this.scaleAsLeftPrice = false;
      this.enableScale = true;
      this.enableShift = true;
      this.enableInTouch = false;
      this.enableScale2Finger = true;
      this.enableScaleLeftPrice = true;
      this.enableScaleRightPrice = true;
      this.enableScaleLeftPrice2Finger = false;
      this.enableMoveCrossHairLine = true;
      this.startPos = -1;
      this.showCount = 0;
      this.touchPos = -2;
      this.chartItemList = null;
      this.chartItemMap = null;
      this.layers = new ArrayList();
      this.layerMap = new HashMap();
      this.drawings = new ArrayList();
      this.legendItems = this.drawings;
      this.touchListeners = new ArrayList();
      this.removeAllViews();
      if (this.layerAxis == null) {
         this.layerAxis = new AxisChartView(this.getContext(), this);
         this.plotView = this.layerAxis;
      }

      android.widget.FrameLayout.LayoutParams axisParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
      this.addView(this.layerAxis, axisParams);
      if (this.layerCrossHairLine == null) {
         this.layerCrossHairLine = new CrossHairView(this.getContext(), this);
      }

      android.widget.FrameLayout.LayoutParams crossHairParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
      this.addView(this.layerCrossHairLine, crossHairParams);
      this.setEnableOperation(true);
   }

   /**
    * Euclidean distance between the first two pointers, so at least two must be down. Example:
    * pointers at (0,0) and (30,40) give 50.
    */
   public static float getPointerSpacing(MotionEvent motionEvent) {
      float dx = Math.abs(motionEvent.getX(0) - motionEvent.getX(1));
      float dy = Math.abs(motionEvent.getY(0) - motionEvent.getY(1));
      return (float)Math.sqrt((double)(dy * dy + dx * dx));
   }

   /**
    * Registers the series in layers and layerMap and stores its new ExtremeLabelView as the series
    * marker, which refreshAllLayers and updateItemData later invalidate. With onTop the view goes
    * last, otherwise at child index 1, just above the axis view. Afterwards the drawing view and
    * then the crosshair are raised, so both stay above every series.
    */
   public final void addChartLayer(ChartSeries chartSeries, boolean onTop) {
      if (this.layerMap != null) {
         this.layers.add(chartSeries);
         this.layerMap.put(chartSeries.name, chartSeries);
         ExtremeLabelView labelView = new ExtremeLabelView(this.getContext(), this, chartSeries);
         android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, -1);
         if (onTop) {
            this.addView(labelView, params);
         } else {
            this.addView(labelView, 1, params);
         }

         chartSeries.marker = labelView;
         if (this.layerDrawing != null) {
            this.layerDrawing.bringToFront();
         }

         this.layerCrossHairLine.bringToFront();
      }

   }

   /**
    * Appends the item, sets its vtcount to its new index, and gives every series an empty point so
    * point indexes keep matching item indexes. Example: with 5 items the new one gets vtcount 5
    * and each series its sixth point.
    */
   public final void addChartItem(DataEntry dataEntry) {
      if (this.chartItemMap != null) {
         this.chartItemList.add(dataEntry);
         dataEntry.vtcount = this.chartItemList.size() - 1;
         this.chartItemMap.put(dataEntry.name, dataEntry);

         for(int index = 0; index < this.layers.size(); ++index) {
            ((ChartSeries)this.layers.get(index)).points.add(new DataPoint(dataEntry.name, null));
         }
      }

   }

   /**
    * Creates the drawing view on first use and adds it as a child on each call. clearChart calls
    * this again after removeAllViews to put the existing view back, and the crosshair is then
    * raised above it.
    */
   public final void addDrawingLayer() {
      if (this.layerDrawing == null) {
         this.layerDrawing = new DrawingView(this.getContext(), this);
      }

      android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, -1);
      this.addView(this.layerDrawing, params);
      if (this.layerCrossHairLine != null) {
         this.layerCrossHairLine.bringToFront();
      }

   }

   /**
    * Drops the axis view's drawing cache before invalidating it, so the next draw is rebuilt with
    * the new item instead of a cached bitmap.
    */
   public final void addDrawing(final LegendItem legendItem) {
      drawings.add(legendItem);
      layerAxis.destroyDrawingCache();
      layerAxis.invalidate();
   }

   /** getItemIndex, resetTouchPos and refreshAllLayers under the names MarketDataTask calls. */
   public final int indexOfKey(String itemName) {
      return getItemIndex(itemName);
   }

   /**
    * Goes through resetTouchPos, so the listener is notified even when the index is unchanged.
    */
   public final void setCrosshair(int touchPos) {
      resetTouchPos(touchPos);
   }

   public final void redraw() {
      refreshAllLayers();
   }

   /**
    * clearChart under the name the chart period menu (ItemClickDispatcher 10) uses: as a new stock
    * does (ChartFunction.showStock), a new period empties the overview before its bars come.
    */
   public final void refresh() {
      clearChart();
   }

   /**
    * Forcing -2 first makes updateTouchPos see a change for any target, because targets are
    * clamped to -1 or above; the listener runs and the crosshair is shown again even for the same
    * index.
    */
   public final void resetTouchPos(int touchPos) {
      this.touchPos = -2;
      this.setTouchPos(touchPos);
   }

   /**
    * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the cast truncates: 13 dp at density 1.5 gives 19
    * px.
    */
   public final int dpToPx(int dp) {
      return (int)TypedValue.applyDimension(1, (float)dp, this.getContext().getResources().getDisplayMetrics());
   }

   /**
    * Builds a fresh snapshot each call: startIndex is the first visible item and endIndex is the
    * number of visible items, not an end position. count carries touchPos, and the item, series
    * and drawing lists are the chart's own objects, shared by reference.
    */
   public ChartRenderState getChartContent() {
      ChartRenderState chartContent = new ChartRenderState();
      List items = this.chartItemList;
      chartContent.labels = items;
      chartContent.valueMap = this.chartItemMap;
      chartContent.bars = this.layers;
      chartContent.lines = this.drawings;
      chartContent.count = this.touchPos;
      int visibleCount = 0;
      int startIndex;
      if (items != null) {
         // With showCount 0, the initial value, and any items, endIndex is 0, so pan, zoom and
         // crosshair placement do nothing until setVisibleRange sets a count.
         if (this.showCount < items.size()) {
            visibleCount = this.showCount;
            // A negative startPos keeps the window at the end. Example: 100 items and showCount 40
            // give startIndex 60.
            if (this.startPos < 0) {
               startIndex = this.chartItemList.size() - this.showCount;
            } else if (this.startPos + this.showCount <= this.chartItemList.size()) {
               startIndex = this.startPos;
            } else {
               // A start that would run past the end is pulled back so the window ends at the last
               // item. Example: 100 items, showCount 40, startPos 80 give 60.
               startIndex = this.chartItemList.size() - this.showCount;
            }
         } else {
            // A showCount at or above the item count shows every item from index 0.
            visibleCount = this.chartItemList.size();
            startIndex = 0;
         }
      } else {
         // No items gives an empty window at 0.
         startIndex = 0;
      }

      chartContent.endIndex = visibleCount;
      chartContent.startIndex = startIndex;
      return chartContent;
   }

   public List<DataEntry> getChartItemList() {
      return this.chartItemList;
   }

   public int getCurrentTouchMode() {
      return this.touchMode;
   }

   /**
    * Returns null when there are no items or no crosshair (touchPos below 0).
    */
   public String getKeyOnTouchPos() {
      if (this.chartItemList != null && !this.chartItemList.isEmpty()) {
         return this.touchPos < 0 ? null : ((DataEntry)this.chartItemList.get(this.touchPos)).name;
      } else {
         return null;
      }
   }

   public AxisChartView getLayerAxis() {
      return this.layerAxis;
   }

   public CrossHairView getLayerCrossHairLine() {
      return this.layerCrossHairLine;
   }

   public DrawingView getLayerDrawing() {
      return this.layerDrawing;
   }

   public Refreshable getOnDoubleClickListener() {
      return this.onDoubleClickListener;
   }

   public ChartItemDrawer getOnDrawCrossHairLineListener() {
      return this.onDrawCrossHairLineListener;
   }

   /**
    * Returns null in every case, and setOnDrawItemListener stores nothing.
    */
   public OnDrawItemListener getOnDrawItemListener() {
      return null;
   }

   public OnRedrawAllListener getOnRedrawAllListener() {
      return this.onRedrawAllListener;
   }

   public OnShowChartListener getOnShowChartListener() {
      return this.onShowChartListener;
   }

   public ChartItemUpdater getOnTouchPosListener() {
      return this.onTouchPosListener;
   }

   public int getShowCount() {
      return this.showCount;
   }

   public int getStartPos() {
      return this.startPos;
   }

   public int getTouchPos() {
      return this.touchPos;
   }

   /**
    * A negative index stands for the last item, so the list must not be empty.
    */
   public final String getKeyAtIndex(int index) {
      return index < 0 ? ((DataEntry)this.chartItemList.get(this.chartItemList.size() - 1)).name : ((DataEntry)this.chartItemList.get(index)).name;
   }
   //The given point moves to the left and searches for a point whose data is not empty.
   public static int findLastNonNullIndex(final ChartSeries series, int index) {
      // Returns -1 when every point from index down to 0 is empty; index must be below the point
      // count.
      while (index >= 0 && ((DataPoint) series.points.get(index)).values == null) {
         --index;
      }

      return index;
   }

   /**
    * Moves the crosshair by whole items during a crosshair drag: each started 13 dp of drag is one
    * item. A target outside the window pans it one item per panByPixels(±1) call instead, which
    * also clears the crosshair. A target inside the window snaps to an item with data unless
    * showCrossHairOnNullData is set.
    */
   public final void scrollByPixels(float touchPosX) {
      ChartRenderState chartContent = this.getChartContent();
      int pointWidth = this.dpToPx(13);
      // Example: at density 2 an item step is 26 px, so a 30 px drag moves 2 items and a 26 px
      // drag moves 1.
      int steps = (int)Math.ceil((double)(Math.abs(touchPosX) / (float)pointWidth));
      int target;
      if (touchPosX > 0.0F) {
         target = chartContent.count + steps;
      } else {
         target = chartContent.count - steps;
      }

      int index = 0;
      // Clamped to 0 through the last item index.
      if (target < 0) {
         target = 0;
      } else if (target > chartContent.labels.size() - 1) {
         target = chartContent.labels.size() - 1;
      }

      // Nothing happens when the clamped target equals the current index, for example when
      // dragging right at the last item.
      if (target != chartContent.count) {
         int startIndex = chartContent.startIndex;
         // Target left of the window: one pan step right per missing item. Example: startIndex 60
         // and target 57 give three calls.
         if (target < startIndex) {
            for (; index < chartContent.startIndex - target; ++index) {
               this.panByPixels(1.0F);
            }
         } else if (target > startIndex + chartContent.endIndex - 1) {
            for (; index < target - (chartContent.startIndex + chartContent.endIndex - 1); ++index) {
               this.panByPixels(-1.0F);
            }
         } else if (touchPosX > 0.0F) {
            if (!this.showCrossHairOnNullData) {
               if (!chartContent.bars.isEmpty()) {
                  // search to the right for a point with data, else to the left
                  ChartSeries series = chartContent.bars.get(0);
                  int lastIndex = series.points.size() - 1;
                  int next;
                  for (next = target; next <= lastIndex && ((DataPoint) series.points.get(next)).values == null; ++next) {
                  }

                  if (next > lastIndex) {
                     target = findLastNonNullIndex(series, target);
                  } else {
                     target = next;
                  }
               } else {
                  // -1 selects no item.
                  target = -1;
               }
            }
         } else if (!this.showCrossHairOnNullData) {
            if (!chartContent.bars.isEmpty()) {
               target = findLastNonNullIndex(chartContent.bars.get(0), target);
            } else {
               target = -1;
            }
         }

         this.setTouchPos(target);
      }
   }

   /**
    * Redraws every layer of this chart. With a redraw listener it first finds the widest left and
    * right axis widths over all charts of the group. It then gives those widths to each chart
    * whose spaces differ and redraws those charts.
    */
   public final void refreshAllLayers() {
      this.getChartContent();
      if (this.onRedrawAllListener != null) {
         // give every chart of the group the widest axis spaces
         ChartGroup chartGroup = ((ChartGroupRef) this.onRedrawAllListener).group;
         int leftWidth = -1;
         int rightWidth = -1;
         int chartCount = chartGroup.charts.size();

         int index;
         KGIChart chart;
         for(index = 0; index < chartCount; ++index) {
            chart = (KGIChart) chartGroup.charts.get(index);
            leftWidth = Math.max(chart.getLayerAxis().measureLeftAxisWidth(), leftWidth);
            rightWidth = Math.max(chart.getLayerAxis().measureRightAxisWidth(), rightWidth);
         }

         for(index = 0; index < chartCount; ++index) {
            chart = (KGIChart) chartGroup.charts.get(index);
            if (chart.getLayerAxis().getLeftSpace() != leftWidth || chart.getLayerAxis().getRightSpace() != rightWidth) {
               chart.getLayerAxis().setLeftSpace(leftWidth);
               chart.getLayerAxis().setRightSpace(rightWidth);
               // This chart is redrawn by the rest of this call, so only the other charts are
               // refreshed here.
               if (chart != this) {
                  chart.refreshAllLayers();
               }
            }
         }
      }

      // Drawing caches are dropped before invalidation so the new data and axis spaces are drawn,
      // not a stale cached bitmap.
      this.layerAxis.destroyDrawingCache();

      int layerIndex;
      for(layerIndex = 0; layerIndex < this.layers.size(); ++layerIndex) {
         ((ChartSeries) this.layers.get(layerIndex)).marker.destroyDrawingCache();
      }

      this.layerAxis.invalidate();

      for(layerIndex = 0; layerIndex < this.layers.size(); ++layerIndex) {
         ((ChartSeries) this.layers.get(layerIndex)).marker.invalidate();
      }

      if (this.layerDrawing != null) {
         this.layerDrawing.invalidate();
      }

      // The crosshair view is created by every constructor and by clearChart, so it is invalidated
      // without a null check.
      this.layerCrossHairLine.invalidate();
   }

   /**
    * Returns the chart to an empty state: children removed, window pinned to the end, no
    * crosshair, and series, items and drawings dropped. The existing axis and crosshair views are
    * reused and re-added in constructor order. showCount, the listeners and the enable flags are
    * kept.
    */
   public final void clearChart() {
      this.removeAllViews();
      this.startPos = -1;
      this.touchPos = -2;
      this.layers.clear();
      this.layerMap.clear();
      this.chartItemList = null;
      this.chartItemMap = null;
      // legendItems is the same list, so it empties too.
      this.drawings.clear();
      if (this.layerAxis == null) {
         this.layerAxis = new AxisChartView(this.getContext(), this);
         this.plotView = this.layerAxis;
      }

      android.widget.FrameLayout.LayoutParams axisParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
      this.addView(this.layerAxis, axisParams);
      if (this.layerCrossHairLine == null) {
         this.layerCrossHairLine = new CrossHairView(this.getContext(), this);
      }

      android.widget.FrameLayout.LayoutParams crossHairParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
      this.addView(this.layerCrossHairLine, crossHairParams);
      // A drawing view added earlier loses its items and is put back above the axis, and
      // addDrawingLayer raises the crosshair over it again.
      if (this.layerDrawing != null) {
         this.layerDrawing.items.clear();
         this.layerDrawing.invalidate();
         this.addDrawingLayer();
      }

   }

   /**
    * Changes the number of visible items by about 10 percent per call; only the sign of delta is
    * used, and positive shows more items. The anchor item, the crosshair or else the last visible
    * item, keeps its relative place in the window.
    */
   public final void zoomByPixels(float delta) {
      ChartRenderState chartContent = this.getChartContent();
      int visibleCount = chartContent.endIndex;
      if (visibleCount <= 0) {
         return;
      }

      int anchor = chartContent.count;
      int newCount = 1;
      // Without a crosshair the anchor is the last visible item, so zooming keeps the right edge
      // fixed.
      if (anchor < 0) {
         anchor = chartContent.startIndex + visibleCount - 1;
      }

      // relative position of the anchor inside the visible range
      float ratio;
      if (visibleCount == 1) {
         ratio = 1.0F;
      } else {
         // 0 at the left edge and 1 at the right. Example: startIndex 60, 41 visible and crosshair
         // at 80 give 20 / 40 = 0.5.
         ratio = (float)(anchor - chartContent.startIndex) / (visibleCount - 1);
      }

      int newStart;
      if (delta > 0.0F) {
         double count = visibleCount;
         // Example: 41 visible gives ceil(45.1) = 46, so 5 are added, and ratio 0.5 moves the
         // start left by floor(2.5) = 2, to 58.
         newCount = (int)Math.ceil(count * 1.1D);
         int added = newCount - chartContent.endIndex;
         newStart = chartContent.startIndex - (int)Math.floor(added * ratio);
      } else {
         double count = visibleCount;
         // Example: 41 visible gives floor(36.9) = 36, 5 removed, and the start moves right by 2
         // to 62. At 1 visible floor(0.9) is 0, so the count stays 1.
         int shrunk = (int)Math.floor(count * 0.9D);
         if (shrunk > 0) {
            newCount = shrunk;
         }

         int removed = chartContent.endIndex - newCount;
         newStart = (int)Math.floor(removed * ratio) + chartContent.startIndex;
      }

      int size = chartContent.labels.size();
      // More than all items shows everything from 0; otherwise the start is clamped so the window
      // stays inside the items.
      if (newCount > size) {
         newCount = size;
         newStart = 0;
      } else if (newStart >= 0) {
         if (newStart + newCount > size) {
            newStart = size - newCount;
         }
      } else {
         newStart = 0;
      }

      this.setVisibleRange(newStart, newCount);
   }

   /**
    * Clamps the index to -1 through the last visible index and stores it. Only when it changed
    * does it notify the listener (if invoke is set) and show, raise and redraw the crosshair view.
    * Values below -1 become -1, so -2 is set only by direct assignment.
    */
   public final void updateTouchPos(int touchPos, boolean invoke) {
      ChartRenderState chartRenderState = this.getChartContent();
      if (touchPos < -1) {
         touchPos = -1;
      } else {
         // Example: a window starting at 60 with 40 items ends at 99, so 120 becomes 99.
         int lastIndex = chartRenderState.startIndex + chartRenderState.endIndex - 1;
         if (touchPos > lastIndex) {
            touchPos = lastIndex;
         }
      }
      // notify only when the position changes
      if (this.touchPos != touchPos) {
         this.touchPos = touchPos;
         if (invoke && onTouchPosListener != null) {
            // The snapshot was taken before the change, so its count still holds the previous
            // index; the new one is the third argument.
            this.onTouchPosListener.updateItem(this, chartRenderState, touchPos);
         }

         if (this.layerCrossHairLine != null) {
            this.layerCrossHairLine.bringToFront();
            this.layerCrossHairLine.setVisibility(View.VISIBLE);
            this.layerCrossHairLine.invalidate();
         }
      }
   }

   /**
    * Shifts the window while keeping the visible count and sets the crosshair to -1 first. A drag
    * under 10 px moves one item; otherwise the shift is ceil(steps * visible / 40) with steps =
    * |delta| / 10. A positive delta moves toward earlier items.
    */
   public final void panByPixels(float delta) {
      ChartRenderState chartContent = this.getChartContent();
      if (chartContent.endIndex <= 0) {
         return;
      }

      int steps = (int)(Math.abs(delta) / 10.0F);
      int shift = 1;
      if (steps >= 1) {
         double distance = steps * chartContent.endIndex;
         // Example: 45 px with 40 visible gives 4 steps and ceil(160 / 40) = 4 items.
         shift = (int)Math.ceil(distance / 40.0);
      }

      int newStart;
      if (delta > 0.0F) {
         newStart = chartContent.startIndex - shift;
         if (newStart < 0) {
            newStart = 0;
         }
      } else {

         // Walks the start back one item at a time until the window fits, so an overshoot ends at
         // item count minus visible count.
         for(newStart = chartContent.startIndex + shift; chartContent.endIndex + newStart > chartContent.labels.size(); --newStart) {
            ;
         }

      }

      // The crosshair index is absolute, so after a shift it could point outside the new window;
      // clearing it first avoids that.
      this.setTouchPos(-1);
      this.setVisibleRange(newStart, chartContent.endIndex);
   }

   /**
    * Stores the new window, recomputes this chart's axis range and axis widths, copies the window
    * to the other charts of the group when a show listener is set, and redraws this chart last.
    * The values are stored as given; getChartContent clamps them when the window is read.
    */
   public final void setVisibleRange(final int startPos, final int showCount) {
      this.startPos = startPos;
      this.showCount = showCount;
      this.getChartContent();
      AxisChartView layerAxis = this.getLayerAxis();
      // The range is updated before the widths are measured, so the widths match the new window.
      layerAxis.updateAxisRange();
      if (layerAxis.leftAxis != null) {
         layerAxis.setLeftSpace(layerAxis.measureLeftAxisWidth());
      }

      if (layerAxis.rightAxis != null) {
         layerAxis.setRightSpace(layerAxis.measureRightAxisWidth());
      }

      if (this.onShowChartListener != null) {
         // apply the same range to the other charts of the group
         ChartGroup chartGroup = ((ChartGroupRef) this.onShowChartListener).group;
         int chartCount = chartGroup.charts.size();

         for(int index = 0; index < chartCount; ++index) {
            KGIChart chart = (KGIChart) chartGroup.charts.get(index);
            // Other charts get the raw startPos and showCount, so each resolves them against its
            // own item count.
            if (chart != this) {
               chart.startPos = startPos;
               chart.showCount = showCount;
               chart.getLayerAxis().updateAxisRange();
               chart.refreshAllLayers();
            }
         }

         // The group's rangeListener runs after every other chart has taken the window and before
         // this chart redraws.
         if (chartGroup.rangeListener != null) {
            chartGroup.rangeListener.onRangeChanged();
         }
      }

      this.refreshAllLayers();
   }

   /**
    * Stores one value array for one item in one series, found by item name and series name. A
    * known item has its point replaced; an unknown one is appended first when chaerItemRefreshed
    * is true. With usewDataRefresh and the item in the visible window, the values, mapped through
    * any series transform, go to the series axis. A true result from includeData triggers a
    * remeasure of the axis widths and a redraw of all layers. Returns true only when an item was
    * appended.
    */
   public final boolean updateItemData(String itemName, String variable, final double[] data, final boolean chaerItemRefreshed, final boolean usewDataRefresh) {
      double[] axisData = data;
      if (this.chartItemMap != null) {
         DataEntry dataEntry = (DataEntry) this.chartItemMap.get(itemName);
         if (dataEntry != null) {
            ChartSeries chartSeries = this.getLayerByKey(variable);
            if (chartSeries != null) {
               ((DataPoint) chartSeries.points.get(dataEntry.vtcount)).values = data;
               chartSeries.marker.invalidate();
               if (usewDataRefresh) {
                  final ChartRenderState chartContent = this.getChartContent();
                  // Only items inside the visible window can change the axis; other updates just
                  // invalidate the series view.
                  if (dataEntry.vtcount >= chartContent.startIndex && dataEntry.vtcount < chartContent.startIndex + chartContent.endIndex) {
                     ChartAxis chartAxis = chartSeries.axis;
                     // map the values onto the axis scale before measuring them
                     if (chartSeries.transform != null) {
                        axisData = new double[data.length];
                        for(int index = 0; index < data.length; ++index) {
                           AxisTransform transform = chartSeries.transform;
                           double value = data[index];
                           double factor = transform.scale;
                           double mapped;
                           // A non-negative scale multiplies; a negative one mirrors around
                           // origin. Example: origin 10, scale -1 and value 4 give 20 + 4 = 24.
                           if (factor >= 0.0) {
                              mapped = factor * value;
                           } else {
                              mapped = transform.origin * 2.0 - factor * value;
                           }
                           axisData[index] = mapped;
                        }
                     }

                     // Only when includeData returns true are the widths remeasured and every
                     // layer redrawn; otherwise only the series view was invalidated.
                     if (chartAxis.includeData(axisData)) {
                        this.getLayerAxis().setLeftSpace(this.getLayerAxis().measureLeftAxisWidth());
                        this.getLayerAxis().setRightSpace(this.getLayerAxis().measureRightAxisWidth());
                        this.refreshAllLayers();
                        return false;
                     }
                  }
               }
            }
         } else if (chaerItemRefreshed) {
            // The unknown item goes at the end under its own name, which gives every series an
            // empty point for it.
            dataEntry = new DataEntry(itemName, null);
            this.addChartItem(dataEntry);
            ChartSeries chartSeries = this.getLayerByKey(variable);
            if (chartSeries != null) {
               ((DataPoint) chartSeries.points.get(dataEntry.vtcount)).values = data;
               chartSeries.marker.invalidate();
               if (usewDataRefresh) {
                  final ChartRenderState chartContent = this.getChartContent();
                  if (chartSeries.transform != null) {
                     axisData = new double[data.length];
                     for(int index = 0; index < data.length; ++index) {
                        axisData[index] = chartSeries.applyTransform(data[index]);
                     }
                  }

                  if (dataEntry.vtcount >= chartContent.startIndex && dataEntry.vtcount < chartContent.startIndex + chartContent.endIndex && chartSeries.axis.includeData(axisData)) {
                     this.getLayerAxis().setLeftSpace(this.getLayerAxis().measureLeftAxisWidth());
                     this.getLayerAxis().setRightSpace(this.getLayerAxis().measureRightAxisWidth());
                     this.refreshAllLayers();
                  }
               }
            }

            // Reports the append even when the series name is unknown and no value was stored.
            return true;
         }
      }

      return false;
   }

   /**
    * Takes the given list itself as the item list, renumbers each entry's vtcount to its index and
    * rebuilds the name map. Series point lists are not resized here.
    */
   public void setChartItem(List<DataEntry> items) {
      this.chartItemList = items;
      this.chartItemMap = new HashMap();
      int size = items.size();

      for(int index = 0; index < size; ++index) {
         DataEntry entry = items.get(index);
         entry.vtcount = index;
         this.chartItemMap.put(entry.name, entry);
      }

   }

   public void setEnableInTouch(boolean enableInTouch) {
      this.enableInTouch = enableInTouch;
   }

   //Allow moving the crosshairs
   public void setEnableMoveCrossHairLine(boolean enableMoveCrossHairLine) {
      this.enableMoveCrossHairLine = enableMoveCrossHairLine;
   }

   //plan to disable or use onTouchEvent event
   public void setEnableOnTouchEvent(boolean onTouchEnabled) {
      this.onTouchEnabled = onTouchEnabled;
   }

   /**
    * Enabling installs a FunctionLongClickListener; disabling clears the long-click listener.
    */
   public void setEnableOperation(boolean operationEnabled) {
      this.operationEnabled = operationEnabled;
      if (operationEnabled) {
         this.setOnLongClickListener(new FunctionLongClickListener(0, this));
      } else {
         this.setOnLongClickListener((OnLongClickListener)null);
      }

   }

   /**
    * Also switches the vertical drag back to changing the item count.
    */
   public void setEnableScale(boolean enableScale) {
      this.enableScale = enableScale;
      this.scaleAsLeftPrice = false;
   }

   public void setEnableScale2Finger(boolean enableScale2Finger) {
      this.enableScale2Finger = enableScale2Finger;
   }

   public void setEnableScaleLeftPrice(boolean enableScaleLeftPrice) {
      this.enableScaleLeftPrice = enableScaleLeftPrice;
   }

   public void setEnableScaleLeftPrice2Finger(boolean enableScaleLeftPrice2Finger) {
      this.enableScaleLeftPrice2Finger = enableScaleLeftPrice2Finger;
   }

   public void setEnableScaleRightPrice(boolean enableScaleRightPrice) {
      this.enableScaleRightPrice = enableScaleRightPrice;
   }

   /**
    * Same flag, but the vertical drag then zooms the left axis (mode 5) when that axis exists.
    */
   public void setEnableScale_AsScaleLeftPrice(boolean enableScale) {
      this.enableScale = enableScale;
      this.scaleAsLeftPrice = true;
   }

   public void setEnableShift(boolean enableShift) {
      this.enableShift = enableShift;
   }

   public void setOnDoubleClickListener(Refreshable listener) {
      this.onDoubleClickListener = listener;
   }

   public void setOnDrawCrossHairLineListener(ChartItemDrawer listener) {
      this.onDrawCrossHairLineListener = listener;
   }

   /**
    * Accepts the listener and keeps nothing.
    */
   public void setOnDrawItemListener(OnDrawItemListener listener) {
   }

   public void setOnRedrawAllListener(OnRedrawAllListener listener) {
      this.onRedrawAllListener = listener;
   }

   public void setOnShowChartListener(OnShowChartListener listener) {
      this.onShowChartListener = listener;
   }

   public void setOnTouchPosListener(ChartItemUpdater listener) {
      this.onTouchPosListener = listener;
   }

   public void setShowCrossHairLineOnDown(boolean showCrossHairOnDown) {
      this.showCrossHairOnDown = showCrossHairOnDown;
   }

   public void setShowCrossHairLineOnNullData(boolean showCrossHairOnNullData) {
      this.showCrossHairOnNullData = showCrossHairOnNullData;
   }

   /**
    * Nothing happens when the clamped value equals the current index.
    */
   public void setTouchPos(int touchPos) {
      this.updateTouchPos(touchPos, true);
   }

   /**
    * Runs the extra listeners, the gesture detector, taps on drawings, mode choice on the first
    * large move, the current mode's action, and crosshair placement for taps, in that order.
    * Returning true keeps the rest of the gesture coming to this view.
    */
   @Override
   public final boolean onTouchEvent(final MotionEvent motionEvent) {
      boolean result = false;
      // Returning false lets the event go to the parent.
      if (!this.onTouchEnabled) {
         return false;
      } else {
         ArrayList listeners = this.touchListeners;
         int listenerCount = listeners.size();

         for(int index = 0; index < listenerCount; ++index) {
            // Every listener sees the event even after one returns true; any true skips the
            // chart's own handling.
            result |= ((OnTouchListener)listeners.get(index)).onTouch(this, motionEvent);
         }

         if (!result) {
            result = super.onTouchEvent(motionEvent);
            // Masking with 255 (ACTION_MASK) drops the pointer index: 0 down, 1 up, 2 move, 5
            // second pointer down, 6 pointer up.
            int action = motionEvent.getAction() & 255;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (action == 0) {
               this.prevTouchX = this.touchX;
               this.prevTouchY = this.touchY;
               this.touchX = x;
               this.touchY = y;
            }

            // The detector sees each event that reaches this point, before the drawing and mode
            // logic.
            this.gestureDetector.onTouchEvent(motionEvent);
            // On down, the first drawing with an action handler whose bounds hold the point is
            // kept; a hit consumes the event and skips the normal gesture setup.
            if (action == 0) {
               this.touchedDrawing = null;

               for(int index = 0; index < this.drawings.size(); ++index) {
                  LegendItem drawing = (LegendItem)this.drawings.get(index);
                  if (drawing.actionHandler != null && drawing.bounds.contains((int)x, (int)y)) {
                     this.touchedDrawing = drawing;
                     break;
                  }
               }

               if (this.touchedDrawing != null) {
                  this.downX = x;
                  this.downY = y;
                  this.touchMode = 0;
                  return true;
               }
            } else if (action == 1 && this.touchedDrawing != null && this.touchMode == 0 && this.touchedDrawing.bounds.contains((int)x, (int)y)) {
               QuoteUpdateListener handler = this.touchedDrawing.actionHandler;
               if (handler != null) {
                  ActionController screen = handler.screen;
                  ChartAxis leftAxis = screen.priceChart.getLayerAxis().getLeftAxis();
                  if (leftAxis instanceof PriceAxis) {
                     PriceAxis priceAxis = (PriceAxis)leftAxis;
                     if (!screen.mainData.points.isEmpty()) {
                        IntradayChartData intradayChartData = screen.mainData;
                        // Prices are decoded with the data's decimal count before the largest
                        // distance of any open or last price from the previous close is found.
                        double basePrice = AppUtils.decodePrice(intradayChartData.prevClose, intradayChartData.decimals);
                        ArrayList points = screen.mainData.points;
                        int pointCount = points.size();
                        // largest distance of any point from the base price
                        double maxDistance = 0.0d;

                        for(int index = 0; index < pointCount; ++index) {
                           ChartPoint point = (ChartPoint)points.get(index);
                           double startPrice = AppUtils.decodePrice(point.open, screen.mainData.decimals);
                           double endPrice = AppUtils.decodePrice(point.price, screen.mainData.decimals);
                           maxDistance = Math.max(Math.max(maxDistance, Math.abs(startPrice - basePrice)), Math.abs(endPrice - basePrice));
                        }

                        int flags = screen.mainData.flags;
                        // For any of these three flag bits, the price axis is widened to that
                        // largest distance plus one percent of the previous close. Example:
                        // previous close 100 and a largest distance of 3 give 4.
                        if ((flags & 131072) == 131072 || (flags & 262144) == 262144 || (flags & 524288) == 524288) {
                           priceAxis.expandRange(basePrice * 0.01D + maxDistance);
                        }
                     }

                     // At least two ticks. Example: tick 0.5 and visible 99.5 to 99.7 give 1.0,
                     // not 0.2.
                     priceAxis.visibleSpan = Math.max(priceAxis.tickSize * 2.0D, priceAxis.visibleMax - priceAxis.visibleMin);
                     screen.priceChart.refreshAllLayers();
                  }

                  // The tap is consumed whether or not the left axis was a PriceAxis.
                  this.touchedDrawing = null;
                  return true;
               }
            }

            // With operations off, only the drawing taps above work.
            if (!this.operationEnabled) {
               return result;
            }

            // Stops a scrolling parent from taking the gesture away while the chart handles it.
            this.getParent().requestDisallowInterceptTouchEvent(true);
            // Down records the gesture start and resets to idle; a later move chooses the mode.
            if (action == 0) {
               this.downX = x;
               this.downY = y;
               this.touchMode = 0;
            } else if (action == 5) {
               if (this.enableScale2Finger) {
                  this.touchMode = 4;
                  this.pinchSpacing = getPointerSpacing(motionEvent);
                  return true;
               }

               if (this.enableScaleLeftPrice2Finger) {
                  ChartAxis axis = this.layerAxis.getLeftAxis();
                  if (axis != null) {
                     this.touchMode = 7;
                     axis.centerValue = axis.pixelToValue((this.downY + y) / 2.0F);
                     this.pinchSpacing = getPointerSpacing(motionEvent);
                     return true;
                  }
               }

               return true;
            } else if (action == 6) {
               // Mode 8 matches no handler below, so the rest of that gesture does nothing until
               // release resets the mode.
               this.touchMode = 8;
               return true;
            } else if (action == 2 && this.touchMode == 0) {
               // Only with a crosshair shown; downX is reset so crosshair steps start from here.
               if (this.enableMoveCrossHairLine && this.touchPos >= 0 && Math.abs(x - this.downX) >= this.dpToPx(26)) {
                  this.touchMode = 9;
                  this.downX = x;
               } else if (this.enableScaleLeftPrice && this.layerAxis.getLeftAxis() != null && this.downX < (float)this.layerAxis.getInnerArea().left && Math.abs(y - this.downY) >= this.dpToPx(26)) {
                  this.touchMode = 5;
                  this.layerAxis.getLeftAxis().centerValue = this.layerAxis.getLeftAxis().pixelToValue(this.downY);
               } else if (this.enableScaleRightPrice && this.layerAxis.getRightAxis() != null && this.downX > (float)this.layerAxis.getInnerArea().right && Math.abs(y - this.downY) >= this.dpToPx(26)) {
                  this.touchMode = 6;
                  this.layerAxis.getRightAxis().centerValue = this.layerAxis.getRightAxis().pixelToValue(this.downY);
               } else if (this.enableShift && Math.abs(x - this.downX) >= this.dpToPx(26)) {
                  this.touchMode = 2;
                  this.downX = x;
               } else if (this.enableScale && Math.abs(y - this.downY) >= this.dpToPx(26) && (double)(Math.abs(y - this.downY) / Math.abs(x - this.downX)) >= 1.5D) {
                  if (this.scaleAsLeftPrice && this.layerAxis.getLeftAxis() != null) {
                      this.touchMode = 5;
                      this.layerAxis.getLeftAxis().centerValue = this.layerAxis.getLeftAxis().pixelToValue(this.downY);
                  } else {
                     this.touchMode = 1;
                  }

                  this.downY = y;
               }
            }

            int mode;
            // Mode handlers run unless the event should place the crosshair: showCrossHairOnDown
            // in mode 0, a release still in mode 0 (a tap), or mode 3.
            if ((!this.showCrossHairOnDown || this.touchMode != 0) && (action != 1 || this.touchMode != 0) && (mode = this.touchMode) != 3) {
               float delta;
               if (mode == 1) {
                  delta = y - this.downY;
                  // Steps of at least 4 dp are applied, with downY moved to the new point.
                  // Dragging down gives a positive delta and shows more items.
                  if (delta != 0.0F && Math.abs(delta) >= (float)this.dpToPx(4)) {
                     this.downY = y;
                     this.zoomByPixels(delta);
                  }
               } else if (mode == 2) {
                  delta = x - this.downX;
                  if (delta != 0.0F && Math.abs(delta) >= (float)this.dpToPx(4)) {
                     this.downX = x;
                     // Dragging right gives a positive delta, which moves the window toward
                     // earlier items.
                     this.panByPixels(delta);
                  }
               } else if (mode == 4) {
                  float spacing = getPointerSpacing(motionEvent);
                  if (Math.abs(spacing - this.pinchSpacing) >= (float)this.dpToPx(4)) {
                     // Fingers moving apart show fewer items and closer show more, one 10 percent
                     // step per 4 dp of spacing change.
                     if (spacing > this.pinchSpacing) {
                        this.zoomByPixels(-1.0F);
                     } else {
                        this.zoomByPixels(1.0F);
                     }

                     this.pinchSpacing = spacing;
                  }
               } else if (mode == 5) {
                  delta = y - this.downY;
                  if (delta != 0.0F && Math.abs(delta) >= (float)this.dpToPx(4)) {
                     this.downY = y;
                     if (this.layerAxis.getLeftAxis() != null) {
                        if (delta < 0.0F) {
                            this.layerAxis.getLeftAxis().zoomOut();
                        } else {
                            this.layerAxis.getLeftAxis().zoomIn();
                        }

                        this.refreshAllLayers();
                     }
                  }
               } else if (mode == 6) {
                  delta = y - this.downY;
                  if (delta != 0.0F && Math.abs(delta) >= (float)this.dpToPx(4)) {
                     this.downY = y;
                     if (this.layerAxis.getRightAxis() != null) {
                        if (delta < 0.0F) {
                            this.layerAxis.getRightAxis().zoomOut();
                        } else {
                            this.layerAxis.getRightAxis().zoomIn();
                        }

                        this.refreshAllLayers();
                     }
                  }
               } else if (mode == 7) {
                  float spacing = getPointerSpacing(motionEvent);
                  if (Math.abs(spacing - this.pinchSpacing) >= (float)this.dpToPx(4)) {
                     if (spacing > this.pinchSpacing) {
                        this.layerAxis.getLeftAxis().zoomOut();
                     } else {
                        this.layerAxis.getLeftAxis().zoomIn();
                     }

                     this.pinchSpacing = spacing;
                     this.refreshAllLayers();
                  }
               } else if (mode == 9) {
                  delta = x - this.downX;
                  // A crosshair drag uses a 6 dp threshold, and scrollByPixels turns the distance
                  // into whole items.
                  if (delta != 0.0F && Math.abs(delta) >= (float)this.dpToPx(6)) {
                     this.downX = x;
                     this.scrollByPixels(delta);
                  }
               }
            } else {
               // move the crosshair to the touched column
               ChartRenderState chartContent = this.getChartContent();
               // Maps x to equal columns of plot width / visible count. Example: plot from 40 to
               // 440 px, 40 visible, start 60: x 145 gives offset floor(105 / 10) = 10, column 70.
               if (chartContent.endIndex > 0) {
                  Rect innerArea = this.layerAxis.getInnerArea();
                  if (innerArea != null) {
                     int left = innerArea.left;
                     float leftEdge = left;
                     int newTouchPos = -1;
                     int column;
                     if (x < leftEdge) {
                        //-1代表沒有对到点
                        column = -1;
                     } else {
                        int right = innerArea.right;
                        // Right of the plot snaps to the last visible item.
                        if (x > right) {
                           column = chartContent.startIndex + chartContent.endIndex - 1;
                        } else {
                           int offset = (int)Math.floor((double)((x - leftEdge) / ((float)(right - left) / chartContent.endIndex)));
                           if (offset < 0) {
                              column = -1;
                           } else {
                              //改成實際位置
                              column = offset + chartContent.startIndex;
                           }

                           // x exactly at the right edge gives offset endIndex, which is pulled
                           // back to the last column.
                           int end = chartContent.startIndex + chartContent.endIndex;
                           if (column >= end) {
                              column = end - 1;
                           }
                        }
                     }

                     // Nothing changes when the column is already the current index.
                     if (column != chartContent.count) {
                        if (!this.showCrossHairOnNullData) {
                           if (!chartContent.bars.isEmpty()) {
                              // Snaps left to the nearest item with data in the first series; with
                              // no series newTouchPos stays -1.
                              newTouchPos = findLastNonNullIndex(chartContent.bars.get(0), column);
                           }
                        } else {
                           newTouchPos = column;
                        }

                        this.setTouchPos(newTouchPos);
                     }
                  }
               }
            }

            // Any release ends the gesture, so the next down starts idle.
            if (action == 1) {
               this.touchMode = 0;
            }
         }

         // Consumed whenever touch is enabled, so the chart keeps receiving the rest of the
         // gesture.
         return true;
      }
   }

   public final ChartSeries getLayerByKey(String key) {
      // Returns null for an unknown name.
      return this.layerMap == null ? null : this.layerMap.get(key);
   }

   // The names the screens call these methods by.
   public final ChartSeries findSeries(String key) {
      return getLayerByKey(key);
   }

   public final void addSeries(ChartSeries chartSeries, boolean onTop) {
      addChartLayer(chartSeries, onTop);
   }

   /**
    * addLegend and addLegendItem both add to drawings through addDrawing.
    */
   public final void addLegend(LegendItem legendItem) {
      addDrawing(legendItem);
   }

   public final void addLegendItem(LegendItem legendItem) {
      addDrawing(legendItem);
   }

   /**
    * All four forward unchanged to updateItemData, with addItem as chaerItemRefreshed and refresh
    * as usewDataRefresh.
    */
   public final boolean setData(String itemName, String variable, double[] data, boolean addItem, boolean refresh) {
      return updateItemData(itemName, variable, data, addItem, refresh);
   }

   public final boolean setSeriesValue(String itemName, String variable, double[] data, boolean addItem, boolean refresh) {
      return updateItemData(itemName, variable, data, addItem, refresh);
   }

   public final boolean updateSeriesValue(String itemName, String variable, double[] data, boolean addItem, boolean refresh) {
      return updateItemData(itemName, variable, data, addItem, refresh);
   }

   public final boolean syncUpdateDataSeries(String itemName, String variable, double[] data, boolean addItem, boolean refresh) {
      return updateItemData(itemName, variable, data, addItem, refresh);
   }

   /**
    * Same truncated dp conversion as dpToPx.
    */
   public final int toPixels(int dp) {
      return dpToPx(dp);
   }
}
