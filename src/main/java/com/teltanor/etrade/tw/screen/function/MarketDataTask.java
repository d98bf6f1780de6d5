/*
 * Decodes binary quote packets into records and applies them to several screens: a price-volume
 * table, a pivot detail view, an info panel, and an intraday chart with compare, overlay and
 * history series. Each task runs one branch chosen by taskType. A parsing branch reads a Packet
 * body and hands the result to the host activity's runOnUiThread as a new task; that task's owner
 * is the parsing task and its type is one lower (case 0 posts a ResultRunnable instead). The UI
 * task reaches the original callback through ((MarketDataTask) owner).owner. It first checks that
 * the decoded market and code still match the symbol the screen shows, and drops the result
 * otherwise. Most receivers treat a tick sequence or status of -1 as a reset, while the table's
 * tick handler skips it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.TypedValue;

import app.chart.render.AxisTransform;
import app.chart.render.BarRenderer;
import app.chart.render.CandleStyle;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LargeRangeAxis;
import app.chart.render.LegendItem;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.PaddedScale;
import app.chart.render.PercentAxis;
import app.chart.render.PriceAxis;
import app.chart.render.RangeScale;
import chart.VolumeAxis;
import codec.ByteCodec;
import com.teltanor.component.KGIListView;
import com.teltanor.component.chart.KGIChart;
import app.net.message.Packet;
import app.codec.QuoteTick;
import app.codec.ByteNameRecord;
import quote.ChartCodec;
import app.codec.ChartPoint;
import app.codec.Counters;
import quote.HistoryCodec;
import quote.HistoryData;
import quote.InfoSummary;
import quote.InfoValues;
import app.codec.Interval;
import quote.PositionSummary;
import app.codec.QuoteFieldUpdate;
import app.codec.StatusRecord;
import app.codec.MarketStatistics;
import app.codec.BinaryRecordCodec;
import app.codec.ConfirmScreen;
import app.codec.RecordCodec;
import app.codec.TimeOfDay;
import app.codec.IntradayChartData;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import app.values.ChartKey;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.DelayedTask;
import app.chart.util.DoubleFormatter;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import app.codec.OrderList;
import app.codec.QuoteDetail;

/**
 * One Runnable type serves both halves of each exchange, the decoding half and the UI half; its
 * three fields are set once in the constructor and never changed afterwards.
 */
public final class MarketDataTask implements Runnable {
	/**
	 * Picks the branch in run: values 0 to 28 have their own handling, and every other value falls
	 * to the default branch.
	 */
	public final int taskType;
	/**
	 * For a parsing task this is the response callback, cast by branch to ResponseCallback2,
	 * QuoteTableAdapter, ResponseHandler2, QuoteUpdateListener, SelectionCallback or
	 * ResponseHandler3; for a UI task it is the parsing task that posted it, and the default
	 * branch casts it to ResponseTask4.
	 */
	public final Object owner;
	/**
	 * A Packet for parsing branches and the decoded record for UI branches; each branch casts it
	 * without a check, so a payload of the wrong type throws ClassCastException.
	 */
	public final Object payload;

	/**
	 * Parameters come in the order owner, payload, type, which differs from the field order.
	 */
	public MarketDataTask(Object owner, Object payload, int taskType) {
		this.taskType = taskType;
		this.owner = owner;
		this.payload = payload;
	}

	/**
	 * Type 9, run with the StatusRecord decoded by type 10. A record for another market or code
	 * than listData is ignored; status -1 empties the table and its totals, and any other status
	 * only copies the reference price and status flag and refreshes when either changed.
	 */
	private final void applyPositionUpdate() {
		final QuoteTableAdapter adapter = (QuoteTableAdapter) ((MarketDataTask) owner).owner;
		// listData is installed by type 7; while it is null every status record is dropped.
		final PositionSummary summary = adapter.owner.listData;
		if (summary != null) {
			final StatusRecord record = (StatusRecord) payload;
			if (summary.market == record.market && summary.code.equals(record.code)) {
				if (record.status == -1) {
					// A status of -1 starts the table over
					summary.referencePrice = record.referencePrice;
					// The limits come from the record, while the bid and ask counts, status flag
					// and last reference all go back to zero.
					summary.limitUp = record.limitUp;
					summary.limitDown = record.limitDown;
					summary.statusFlag = 0;
					summary.bidCount = 0;
					summary.askCount = 0;
					summary.lastReference = 0;
					// With -1 here the first tick after the reset passes type 5's sequence >
					// lastSequence test, even when its sequence is 0.
					summary.lastSequence = -1;
					summary.fillNames();
					summary.rows.clear();
					// With the price map empty, the next tick at any price builds a fresh row
					// instead of adding to a row from before the reset.
					adapter.owner.itemMap.clear();
					final ChartRatioScreen screen = adapter.owner;
					screen.totalA = 0L;
					screen.totalB = 0L;
					screen.totalC = 0L;
					// selectedIndex -1 turns off the reselection that type 5 performs after it
					// adds a row.
					screen.selectedIndex = -1;
					screen.pendingIndex = Integer.MIN_VALUE;
					// The list view gets a new empty list rather than listData.rows; type 5 hands
					// it the rows list again when the first new price arrives.
					screen.listView.setBody(new ArrayList<>());
					adapter.owner.updateTotals();
					adapter.owner.refreshList();
					// Returning here skips the change checks below, which would otherwise compare
					// against the values just reset.
					return;
				}
				final ChartRatioScreen screen = adapter.owner;
				boolean changed = false;
				// Outside a reset the record's reference price is stored in lastReference, and
				// referencePrice keeps its earlier value.
				if (screen.listData.lastReference != record.referencePrice) {
					screen.listData.lastReference = record.referencePrice;
					changed = true;
				}
				if (screen.listData.statusFlag != record.statusFlag) {
					screen.listData.statusFlag = record.statusFlag;
					changed = true;
				}
				screen.listData.fillNames();
				// refresh(0) runs only when a value actually changed, so repeated identical
				// records cause no redraw.
				if (changed) {
					screen.listView.refresh(0);
				}
			}
		}
	}

	/**
	 * Type 11, run with the MarketStatistics from type 12; for the matching market and code it
	 * copies the ask and bid counts into listData and refreshes only if either differs from the
	 * stored one.
	 */
	private final void applyTickUpdate() {
		final QuoteTableAdapter adapter = (QuoteTableAdapter) ((MarketDataTask) owner).owner;
		final PositionSummary summary = adapter.owner.listData;
		if (summary != null) {
			final MarketStatistics update = (MarketStatistics) payload;
			if (summary.market == update.market && summary.code.equals(update.code)) {
				final ChartRatioScreen screen = adapter.owner;
				boolean changed = false;
				if (screen.listData.askCount != update.askCount) {
					screen.listData.askCount = update.askCount;
					changed = true;
				}
				if (screen.listData.bidCount != update.bidCount) {
					screen.listData.bidCount = update.bidCount;
					changed = true;
				}
				// fillNames runs even when neither count changed.
				screen.listData.fillNames();
				if (changed) {
					screen.listView.refresh(0);
				}
			}
		}
	}

	/**
	 * Type 14 decodes the body with BinaryRecordCodec.readStats, the same decoder type 10 uses,
	 * and posts the record as type 13 to the pivot view's activity.
	 */
	private final void parseQuoteResponse() {
		final StatusRecord record = BinaryRecordCodec.readStats(((Packet) payload).body);
		((ResponseHandler2) owner).owner.host.activity.runOnUiThread(new MarketDataTask(this, record, 13));
	}

	/**
	 * Type 13 acts only when type 15 has already stored a pivotRecord, a quote is selected and the
	 * record matches it, with the code compared ignoring case; even then only status -1 does
	 * anything, and every other status leaves the view unchanged.
	 */
	private final void clearDetailView() {
		final ResponseHandler2 handler = (ResponseHandler2) ((MarketDataTask) owner).owner;
		final PivotView view = handler.owner;
		if (view.pivotRecord != null) {
			final StatusRecord record = (StatusRecord) payload;
			final OrderKey symbol = view.quote;
			if (symbol != null && record.market == symbol.market && record.code.equalsIgnoreCase(symbol.code)) {
				if (record.status == -1) {
					final QuoteDetail detail = view.pivotRecord;
					// The reset keeps the existing QuoteDetail object and writes the new reference
					// price into it; high, low, close and the copied precision fields are not
					// touched.
					detail.referencePrice = record.referencePrice;
					detail.reserved1 = 0;
					detail.reserved2 = 0;
					detail.reserved3 = 0;
					detail.level1 = 0;
					detail.level2 = 0;
					detail.level3 = 0;
					detail.level4 = 0;
					detail.level5 = 0;
					detail.level6 = 0;
					detail.level7 = 0;
					detail.level8 = 0;
					detail.level9 = 0;
					detail.level10 = 0;
					detail.ratio1 = 0;
					detail.ratio2 = 0;
					detail.ratio3 = 0;
					detail.ratio4 = 0;
					detail.ratio5 = 0;
					// All twenty text views are blanked, including the five extra views that have
					// no matching field zeroed above.
					view.level1View.setText("");
					view.level2View.setText("");
					view.level3View.setText("");
					view.level4View.setText("");
					view.level5View.setText("");
					view.level6View.setText("");
					view.level7View.setText("");
					view.level8View.setText("");
					view.level9View.setText("");
					view.level10View.setText("");
					view.ratio1View.setText("");
					view.ratio2View.setText("");
					view.ratio3View.setText("");
					view.ratio4View.setText("");
					view.ratio5View.setText("");
					view.extraView1.setText("");
					view.extraView2.setText("");
					view.extraView3.setText("");
					view.extraView4.setText("");
					view.extraView5.setText("");
				}
			}
		}
	}

	/**
	 * Type 16 reads a fixed 119-byte layout: market byte, 20-byte code, reference price, two
	 * skipped ints, 2-byte decimals, flags, one skipped int, three prices, ten levels, five ratios
	 * and a final skipped int, then posts the detail as type 15.
	 */
	private final void parseDetailResponse() {
		final QuoteDetail detail = new QuoteDetail();
		final ByteArrayInputStream stream = new ByteArrayInputStream(((Packet) payload).body);
		// A short body does not throw here: ByteArrayInputStream.read() returns -1 at the end and
		// read(byte[]) fills only what is left, leaving the rest of the new buffer zero; any
		// exception ends the parse early and the partly filled detail is still posted.
		try {
			byte[] buffer;
			detail.market = (byte) stream.read();
			// A new buffer for each field means bytes from an earlier, longer field never carry
			// into the next read.
			buffer = new byte[20];
			stream.read(buffer);
			detail.code = ByteCodec.decodeString(20, buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.referencePrice = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			// This int and the next are read only to move past them; their values are dropped.
			ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			ByteCodec.decodeInt(buffer);
			buffer = new byte[2];
			stream.read(buffer);
			detail.decimals = ByteCodec.decodeShort(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.flags = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.reserved1 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.reserved2 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.reserved3 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level1 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level2 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level3 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level4 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level5 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level6 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level7 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level8 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level9 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.level10 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.ratio1 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.ratio2 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.ratio3 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.ratio4 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			detail.ratio5 = ByteCodec.decodeInt(buffer);
			buffer = new byte[4];
			stream.read(buffer);
			ByteCodec.decodeInt(buffer);
		} catch (Exception e) {
		} finally {
			try {
				stream.close();
			} catch (Exception exception) {
			}
		}
		detail.symbol = detail.code;
		// The chained assignment copies decimals into all four precision fields, so code reading
		// any of them sees the same scale.
		detail.precision = detail.priceDecimals = detail.decimalCode = detail.priceScale = detail.decimals;
		detail.refPrice = detail.referencePrice;
		// The pivot levels (PivotView.refreshPivots) are worked out from the three prices before the
		// levels: high, low and close, shown with the detail's market format.
		detail.high = detail.reserved1;
		detail.low = detail.reserved2;
		detail.close = detail.reserved3;
		// format takes the flags word, which type 15 also passes to formatPriceWithSuffix for
		// every level.
		detail.format = detail.flags;
		((ResponseHandler2) owner).owner.host.activity.runOnUiThread(new MarketDataTask(this, detail, 15));
	}

	/**
	 * Type 15 stores a matching detail (exact code match) as pivotRecord, which type 13 needs
	 * before it clears anything, then fills and colours the ten level views and the five ratio
	 * views.
	 */
	private final void showDetailFields() {
		final ResponseHandler2 handler = (ResponseHandler2) ((MarketDataTask) owner).owner;
		final OrderKey symbol = handler.owner.quote;
		if (symbol != null) {
			final QuoteDetail detail = (QuoteDetail) payload;
			if (detail.market == symbol.market && detail.code.equals(symbol.code)) {
				final PivotView view = handler.owner;
				view.pivotRecord = detail;
				// Each level is formatted from its scaled int with the detail's decimals and
				// flags, and coloured afterwards from the level and the reference price.
				view.level1View.setText(AppUtils.formatPriceWithSuffix(detail.level1, detail.decimals, detail.flags));
				view.level2View.setText(AppUtils.formatPriceWithSuffix(detail.level2, detail.decimals, detail.flags));
				view.level3View.setText(AppUtils.formatPriceWithSuffix(detail.level3, detail.decimals, detail.flags));
				view.level4View.setText(AppUtils.formatPriceWithSuffix(detail.level4, detail.decimals, detail.flags));
				view.level5View.setText(AppUtils.formatPriceWithSuffix(detail.level5, detail.decimals, detail.flags));
				view.level6View.setText(AppUtils.formatPriceWithSuffix(detail.level6, detail.decimals, detail.flags));
				view.level7View.setText(AppUtils.formatPriceWithSuffix(detail.level7, detail.decimals, detail.flags));
				view.level8View.setText(AppUtils.formatPriceWithSuffix(detail.level8, detail.decimals, detail.flags));
				view.level9View.setText(AppUtils.formatPriceWithSuffix(detail.level9, detail.decimals, detail.flags));
				view.level10View.setText(AppUtils.formatPriceWithSuffix(detail.level10, detail.decimals, detail.flags));
				AppUtils.applyColorByValue(view.level1View, detail.level1, detail.referencePrice);
				AppUtils.applyColorByValue(view.level2View, detail.level2, detail.referencePrice);
				AppUtils.applyColorByValue(view.level3View, detail.level3, detail.referencePrice);
				AppUtils.applyColorByValue(view.level4View, detail.level4, detail.referencePrice);
				AppUtils.applyColorByValue(view.level5View, detail.level5, detail.referencePrice);
				AppUtils.applyColorByValue(view.level6View, detail.level6, detail.referencePrice);
				AppUtils.applyColorByValue(view.level7View, detail.level7, detail.referencePrice);
				AppUtils.applyColorByValue(view.level8View, detail.level8, detail.referencePrice);
				AppUtils.applyColorByValue(view.level9View, detail.level9, detail.referencePrice);
				AppUtils.applyColorByValue(view.level10View, detail.level10, detail.referencePrice);
				final DecimalFormat format = AppConfig.twoDecimalFormat;
				// Ratios arrive in hundredths: 1234 becomes 12.34 and -250 becomes -2.5 before
				// AppConfig.twoDecimalFormat and the "%" suffix are applied.
				view.ratio1View.setText(StringJoiner.appendPercent(format, detail.ratio1 / 100.0, new StringBuilder(), "%"));
				view.ratio2View.setText(StringJoiner.appendPercent(format, detail.ratio2 / 100.0, new StringBuilder(), "%"));
				view.ratio3View.setText(StringJoiner.appendPercent(format, detail.ratio3 / 100.0, new StringBuilder(), "%"));
				view.ratio4View.setText(StringJoiner.appendPercent(format, detail.ratio4 / 100.0, new StringBuilder(), "%"));
				view.ratio5View.setText(StringJoiner.appendPercent(format, detail.ratio5 / 100.0, new StringBuilder(), "%"));
				// The sign picks the colour: above zero gold, below zero teal, exactly zero
				// neutral, so a ratio of -250 shows in teal.
				if (detail.ratio1 > 0) {
					view.ratio1View.setTextColor(AppConfig.colorGoldLight);
				} else if (detail.ratio1 < 0) {
					view.ratio1View.setTextColor(AppConfig.colorTealGreen);
				} else {
					view.ratio1View.setTextColor(AppConfig.colorNeutral);
				}
				if (detail.ratio2 > 0) {
					view.ratio2View.setTextColor(AppConfig.colorGoldLight);
				} else if (detail.ratio2 < 0) {
					view.ratio2View.setTextColor(AppConfig.colorTealGreen);
				} else {
					view.ratio2View.setTextColor(AppConfig.colorNeutral);
				}
				if (detail.ratio3 > 0) {
					view.ratio3View.setTextColor(AppConfig.colorGoldLight);
				} else if (detail.ratio3 < 0) {
					view.ratio3View.setTextColor(AppConfig.colorTealGreen);
				} else {
					view.ratio3View.setTextColor(AppConfig.colorNeutral);
				}
				if (detail.ratio4 > 0) {
					view.ratio4View.setTextColor(AppConfig.colorGoldLight);
				} else if (detail.ratio4 < 0) {
					view.ratio4View.setTextColor(AppConfig.colorTealGreen);
				} else {
					view.ratio4View.setTextColor(AppConfig.colorNeutral);
				}
				if (detail.ratio5 > 0) {
					view.ratio5View.setTextColor(AppConfig.colorGoldLight);
				} else if (detail.ratio5 < 0) {
					view.ratio5View.setTextColor(AppConfig.colorTealGreen);
				} else {
					view.ratio5View.setTextColor(AppConfig.colorNeutral);
				}
				// onDetailUpdated runs only after pivotRecord and every view have been set.
				view.onDetailUpdated();
			}
		}
	}

	/**
	 * Type 18 decodes a QuoteTick with RecordCodec.parseStatus and posts it as type 17 for the
	 * main chart.
	 */
	private final void parseMainResponse() {
		final QuoteTick tick = RecordCodec.parseStatus(((Packet) payload).body);
		((QuoteUpdateListener) owner).screen.host.activity.runOnUiThread(new MarketDataTask(this, tick, 17));
	}

	/**
	 * Type 17 folds one main-symbol tick into the intraday chart. Sequence -1 resets the data,
	 * legend lines, series and price axis; otherwise a tick newer than the last bar updates or
	 * creates the bar for its hour-minute-second key and writes it into the candle, volume and
	 * average series.
	 */
	private final void updateMainChart() {
		// Becomes true further down only when the crosshair should jump to the newest bar.
		boolean followLatest = false;
		final QuoteUpdateListener listener = (QuoteUpdateListener) ((MarketDataTask) owner).owner;
		final IntradayChartData main = listener.screen.mainData;
		if (main != null) {
			final QuoteTick tick = (QuoteTick) payload;
			if (main.market == tick.market && main.code.equals(tick.code)) {
				final ActionController screen = listener.screen;
				if (tick.sequence == -1) {
					// On a reset tick the price field carries the new reference price, and the
					// limits come from the tick as well.
					screen.mainData.referencePrice = tick.price;
					screen.mainData.limitUp = tick.limitUp;
					screen.mainData.limitDown = tick.limitDown;
					screen.mainData.bars.clear();
					screen.lastMainKey = null;
					// totalVolume restarts at zero, so the cumulative volume stored on new bars
					// counts from the reset.
					screen.totalVolume = 0L;
					// Every entry keeps its key but loses its main bar and price difference;
					// compare bars on the same entries stay.
					for (ChartEntry2 entry : (Collection<ChartEntry2>) screen.entries.values()) {
						entry.main = null;
						entry.diff = 0.0;
					}
					final ChartAxis leftAxis = screen.priceChart.getLayerAxis().getLeftAxis();
					if (leftAxis instanceof PriceAxis) {
						final PriceAxis priceAxis = (PriceAxis) leftAxis;
						final double reference = AppUtils.decodePrice(screen.mainData.referencePrice, screen.mainData.decimals);
						final int flags = screen.mainData.flags;
						double padding;
						// Padding is 5% of the reference unless any of the three flag bits is set,
						// and then 1%: a reference of 100.0 gives 5.0 or 1.0. Unlike type 19, no
						// bar swing is added, because the bars were just cleared.
						if ((flags & 131072) != 131072 && (flags & 262144) != 262144 && (flags & 524288) != 524288) {
							padding = 0.05 * reference;
						} else {
							padding = 0.01 * reference;
						}
						// lowerLimit is set back to negative infinity before the new range is
						// applied.
						priceAxis.lowerLimit = Double.NEGATIVE_INFINITY;
						// With both limits known the axis spans limitDown to limitUp; otherwise it
						// spans half to one and a half times the reference, 50.0 to 150.0 for
						// 100.0. In both cases 0.4% of the reference, 0.4 for 100.0, is passed as
						// the fourth argument.
						if (screen.mainData.limitUp != 0 && screen.mainData.limitDown != 0) {
							final double low = AppUtils.decodePrice(screen.mainData.limitDown, screen.mainData.decimals);
							final double high = AppUtils.decodePrice(screen.mainData.limitUp, screen.mainData.decimals);
							priceAxis.setRange(low, high, reference, Math.abs(0.004 * reference), Math.abs(padding));
						} else {
							priceAxis.setRange(0.5 * reference, 1.5 * reference, reference, Math.abs(reference * 0.004), Math.abs(padding));
						}
					}
					final KGIChart chart = screen.priceChart;
					// Old legend lines are cleared and the drawing cache dropped, so lines for the
					// previous reference and limits stop showing.
					chart.legendItems.clear();
					chart.plotView.destroyDrawingCache();
					chart.plotView.invalidate();
					// A zero reference or limit gets no legend line; the reference line uses the
					// screen's legendListener, and the two limit lines use fixed colours.
					if (screen.mainData.referencePrice != 0) {
						screen.priceChart.addLegend(new LegendItem(AppUtils.formatPriceWithSuffix(screen.mainData.referencePrice, screen.mainData.decimals, 0), AppUtils.decodePrice(screen.mainData.referencePrice, screen.mainData.decimals), leftAxis, screen.legendListener));
					}
					if (screen.mainData.limitUp != 0) {
						screen.priceChart.addLegend(new LegendItem(AppUtils.formatPriceWithSuffix(screen.mainData.limitUp, screen.mainData.decimals, 0), AppConfig.colorWhiteSoft, AppConfig.colorAmberSoft, AppUtils.decodePrice(screen.mainData.limitUp, screen.mainData.decimals), leftAxis, AppConfig.colorAmberSoft));
					}
					if (screen.mainData.limitDown != 0) {
						screen.priceChart.addLegend(new LegendItem(AppUtils.formatPriceWithSuffix(screen.mainData.limitDown, screen.mainData.decimals, 0), AppConfig.colorGoldDeep, AppConfig.colorGreenDeep, AppUtils.decodePrice(screen.mainData.limitDown, screen.mainData.decimals), leftAxis, AppConfig.colorGreenDeep));
					}
					// Points are kept with null values rather than removed, so each series keeps
					// one point per time slot for later setData calls by key.
					final ChartSeries candleSeries = screen.priceChart.findSeries("c1");
					if (candleSeries != null) {
						final int count = candleSeries.points.size();
						for (int i = 0; i < count; i++) {
							((DataPoint) candleSeries.points.get(i)).values = null;
						}
					}
					final ChartSeries volumeSeries = screen.priceChart.findSeries("c2");
					if (volumeSeries != null) {
						final int count = volumeSeries.points.size();
						for (int i = 0; i < count; i++) {
							((DataPoint) volumeSeries.points.get(i)).values = null;
						}
					}
					// The separate volume chart's c2 is cleared as well, whichever chart currently
					// holds the volume bars.
					final ChartSeries separateVolumeSeries = screen.volumeChart.findSeries("c2");
					if (separateVolumeSeries != null) {
						final int count = separateVolumeSeries.points.size();
						for (int i = 0; i < count; i++) {
							((DataPoint) separateVolumeSeries.points.get(i)).values = null;
						}
					}
					// c3 holds the average line only when refLineKind is 5, so only then are its
					// values wiped here.
					if (screen.refLineKind == 5) {
						final ChartSeries averageSeries = screen.priceChart.findSeries("c3");
						if (averageSeries != null) {
							final int count = averageSeries.points.size();
							for (int i = 0; i < count; i++) {
								((DataPoint) averageSeries.points.get(i)).values = null;
							}
						}
					}
					// With a compare symbol loaded under a different code, c3 is rescaled by the
					// ratio of the two reference prices: a main reference of 100.0 and a compare
					// reference of 50.0 give 2.0.
					if (screen.compareData != null) {
						final ChartSeries compareSeries = screen.priceChart.findSeries("c3");
						if (compareSeries != null && !screen.mainData.code.equals(screen.compareData.code)) {
							final double mainReference = AppUtils.decodePrice(screen.mainData.referencePrice, screen.mainData.decimals);
							final double ratio = mainReference / AppUtils.decodePrice(screen.compareData.referencePrice, screen.compareData.decimals);
							compareSeries.transform = new AxisTransform(ratio, mainReference);
						}
					}
					// The c4 overlay is rescaled the same way, against refInfo's reference price.
					if (screen.refInfo != null) {
						final ChartSeries overlaySeries = screen.priceChart.findSeries("c4");
						if (overlaySeries != null && !screen.mainData.code.equals(screen.refInfo.code)) {
							final double mainReference = AppUtils.decodePrice(screen.mainData.referencePrice, screen.mainData.decimals);
							final double ratio = mainReference / AppUtils.decodePrice(screen.refInfo.referencePrice, screen.refInfo.decimals);
							overlaySeries.transform = new AxisTransform(ratio, mainReference);
						}
					}
					final ChartSeries indicatorSeries = screen.indicatorChart.findSeries("d1");
					if (indicatorSeries != null) {
						final int count = indicatorSeries.points.size();
						for (int i = 0; i < count; i++) {
							((DataPoint) indicatorSeries.points.get(i)).values = null;
						}
					}
					// The crosshair is removed, all three charts show the full item range again,
					// and the info bar is refreshed with -1.
					screen.priceChart.setCrosshair(-1);
					final int size = screen.priceChart.getChartItemList().size();
					screen.priceChart.setVisibleRange(-1, size);
					screen.volumeChart.setVisibleRange(-1, size);
					screen.indicatorChart.setVisibleRange(-1, size);
					screen.updateInfoBar(-1);
					return;
				}
				// Ticks whose sequence is not above that of the bar ViewUtils.getFromEnd(bars, 1)
				// picks are dropped, so a repeated or late tick never adds its volume twice; an
				// empty bar list accepts any tick.
				if (screen.mainData.bars.isEmpty() || tick.sequence > ((ChartPoint) ViewUtils.getFromEnd(screen.mainData.bars, 1)).sequence) {
					final ChartKey key = new ChartKey(tick.hour, tick.minute, tick.second);
					final String keyText = key.toKeyString();
					// fillMainGap runs before the entry lookup and before totalVolume grows.
					ActionController.fillMainGap(screen, key);
					// totalVolume grows first, so the bar written below stores a cumulative count
					// that already includes this tick.
					screen.totalVolume += tick.volume;
					ChartEntry2 entry = (ChartEntry2) screen.entries.get(keyText);
					// A tick in a slot that already has a bar widens it: open 100, high 101, low
					// 99, volume 5, then a tick at 102 for 3, gives high 102, close 102 and volume
					// 8, with the open unchanged.
					if (entry != null && entry.main != null) {
						final ChartPoint bar = entry.main;
						bar.high = Math.max(bar.high, tick.price);
						bar.low = Math.min(bar.low, tick.price);
						bar.close = tick.price;
						bar.volume += tick.volume;
						bar.sequence = tick.sequence;
						bar.average = tick.averagePrice;
						bar.totalVolume = screen.totalVolume;
					} else {
						// In a new slot, open, high, low and close all start at the tick price.
						final ChartPoint point = new ChartPoint();
						point.key = key;
						point.time = key;
						point.open = tick.price;
						point.high = tick.price;
						point.low = tick.price;
						point.close = tick.price;
						point.volume = tick.volume;
						point.sequence = tick.sequence;
						point.average = tick.averagePrice;
						point.totalVolume = screen.totalVolume;
						// An entry can already exist without a main bar, such as one created by
						// the compare stream in type 25 or 27; it is reused, so its compare bar
						// stays.
						if (entry == null) {
							entry = new ChartEntry2(key);
						}
						entry.main = point;
						screen.entries.put(keyText, entry);
						// The new bar is appended to mainData.bars, so the next tick's sequence
						// check compares against it.
						screen.mainData.bars.add(point);
					}
					// The stored ints are decoded with mainData.decimals only here, at the point
					// where they are written to the chart.
					final double open = AppUtils.decodePrice(entry.main.open, screen.mainData.decimals);
					final double high = AppUtils.decodePrice(entry.main.high, screen.mainData.decimals);
					final double low = AppUtils.decodePrice(entry.main.low, screen.mainData.decimals);
					final double close = AppUtils.decodePrice(entry.main.close, screen.mainData.decimals);
					final double average = AppUtils.decodePrice(entry.main.average, screen.mainData.decimals);
					final double volume = entry.main.volume;
					screen.priceChart.setData(keyText, "c1", new double[] { open, high, low, close }, false, true);
					// c2 goes to whichever chart type 19 built it on, chosen by separateVolume;
					// its second value is always 0.0.
					if (screen.separateVolume) {
						screen.volumeChart.setData(keyText, "c2", new double[] { volume, 0.0 }, false, true);
					} else {
						screen.priceChart.setData(keyText, "c2", new double[] { volume, 0.0 }, false, true);
					}
					if (screen.refLineKind == 5) {
						// An average of 0 writes null, so no point is drawn at zero.
						if (entry.main.average != 0) {
							screen.priceChart.setData(keyText, "c3", new double[] { average }, false, true);
						} else {
							screen.priceChart.setData(keyText, "c3", null, false, true);
						}
					}
					// Keep the crosshair on the newest bar unless the user is looking at an older one
					final String touchedKey = screen.priceChart.getKeyOnTouchPos();
					// followLatest is true when nothing is touched, when there was no previous
					// newest bar, or when the touched bar is the previous newest one.
					if (touchedKey == null || screen.lastMainKey == null || touchedKey.equals(screen.lastMainKey)) {
						followLatest = true;
					}
					// lastMainKey is updated only after the comparison above, which needs the old
					// key.
					screen.lastMainKey = keyText;
					ActionController.updatePriceDiff(screen);
					if (followLatest) {
						// The crosshair moves to the new key only while a touch position exists;
						// otherwise it is set to -1.
						final int position = screen.priceChart.getTouchPos() >= 0 ? screen.priceChart.indexOfKey(keyText) : -1;
						screen.priceChart.setCrosshair(position);
					}
				}
			}
		}
	}

	/**
	 * Type 20 decodes the chart header and its bars with ConfirmScreen.parseHeaderBlock and posts
	 * them as type 19.
	 */
	private final void parseChartResponse() {
		final IntradayChartData plan = ConfirmScreen.parseHeaderBlock(((Packet) payload).body);
		((SelectionCallback) owner).screen.host.activity.runOnUiThread(new MarketDataTask(this, plan, 19));
	}

	/**
	 * Type 19 builds the intraday chart for the selected stock. It sets up axes, one slot per
	 * trading minute with one placeholder per break, empty series and legend lines, then plots the
	 * bars already traded. Finally it sets the price range and sends the follow-up requests for
	 * the overlay, indicator or reference line.
	 */
	private final void updateChartSeries() {
		final SelectionCallback callback = (SelectionCallback) ((MarketDataTask) owner).owner;
		final OrderKey symbol = callback.screen.stockInfo;
		if (symbol != null) {
			final IntradayChartData plan = (IntradayChartData) payload;
			if (plan.market == symbol.market && plan.code.equals(symbol.code)) {
				final ActionController screen = callback.screen;
				// mainData is replaced first, because type 17 matches incoming ticks against it.
				screen.mainData = plan;
				// A zero reference price gets a PaddedScale and anything else a PriceAxis; only a
				// PriceAxis receives the limit-based range at the end.
				final ChartAxis priceScale = plan.referencePrice == 0 ? new PaddedScale() : new PriceAxis();
				final RangeScale volumeScale = new LargeRangeAxis();
				final short decimals = plan.decimals;
				final int flags = plan.flags;
				priceScale.labelFormatter = new DoubleFormatter(flags, decimals);
				screen.priceChart.getLayerAxis().setAxis(true, priceScale, true);
				// With a separate volume chart the price chart's second axis is a PercentAxis;
				// otherwise the volume bars share the price chart on a LargeRangeAxis with
				// scaleFactor 2.0.
				if (screen.separateVolume) {
					screen.priceChart.getLayerAxis().setAxis(false, new PercentAxis(1), false);
				} else {
					volumeScale.scaleFactor = 2.0;
					screen.priceChart.getLayerAxis().setAxis(false, volumeScale, false);
				}
				if (screen.separateVolume) {
					screen.volumeChart.getLayerAxis().setAxis(true, volumeScale, true);
				} else {
					screen.volumeChart.getLayerAxis().setAxis(true, new PercentAxis(1), true);
				}
				screen.volumeChart.getLayerAxis().setAxis(false, new PercentAxis(1), false);
				final VolumeAxis indicatorAxis = new VolumeAxis();
				indicatorAxis.labelFormatter = new NumberFormatter();
				// Both bounds start at negative infinity.
				indicatorAxis.minValue = Double.NEGATIVE_INFINITY;
				indicatorAxis.maxValue = Double.NEGATIVE_INFINITY;
				screen.indicatorChart.getLayerAxis().setAxis(true, indicatorAxis, true);
				screen.indicatorChart.getLayerAxis().setAxis(false, new PercentAxis(1), false);
				// HHmm times become minutes since midnight: open 0900 is 540 and close 1330 is
				// 810, a span of 270 and 271 slots with both ends included.
				final int closeMinutes = plan.closeTime / 100 * 60 + plan.closeTime % 100;
				final int openMinutes = plan.openTime / 100 * 60 + plan.openTime % 100;
				final int span = closeMinutes - openMinutes;
				int minuteCount = span + 1;
				// A session that crosses midnight wraps around the day
				if (minuteCount <= 1) {
					// Example: open 1500 and close 0500 give 900 and 300, a span of -600, so 841
					// slots; equal open and close give 1441 slots, one full day.
					minuteCount = span + 1441;
				}
				final ArrayList<DataEntry> items = new ArrayList<>();
				final Calendar time = Calendar.getInstance();
				// Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, set on today's date from
				// Calendar.getInstance.
				time.set(11, plan.openTime / 100);
				time.set(12, plan.openTime % 100);
				// minute slots: their keys (HHmmss) end in 00, as the bars' and ticks' keys do
				time.set(13, 0);
				// lastLabelHour decides which slots get an hour label, while lastBreak and
				// breakItems let each run of break minutes add exactly one placeholder.
				int lastLabelHour = -1;
				int lastBreak = -1;
				int breakItems = 0;
				for (int minute = 0; minute < minuteCount; minute++) {
					final int breakCount = plan.breaks.size();
					boolean inBreak = false;
					for (int index = 0; index < breakCount; index++) {
						final TimeOfDay tradingBreak = plan.breaks.get(index);
						final int hhmm = time.get(11) * 100 + time.get(12);
						final short start = tradingBreak.start;
						final short end = tradingBreak.end;
						// Outside this break, also for breaks that wrap past midnight
						if ((start >= end || hhmm <= start || hhmm >= end) && (start <= end || hhmm <= start && hhmm >= end)) {
							continue;
						}
						// breakItems starts over only when a different break is entered.
						if (lastBreak != index) {
							lastBreak = index;
							breakItems = 0;
						}
						// Only the first minute of a break adds an entry: a break from 1130 to
						// 1200 covers minutes 1131 to 1159 and becomes one item keyed "--XX0-1"
						// when it is break 0. The item is labelled with the break's start text and
						// carries its end text as tooltip.
						if (breakItems < 1) {
							breakItems++;
							final DataEntry item = new DataEntry("--XX" + index + "-" + breakItems, null, null);
							final String title = plan.breaks.get(index).getStartText();
							final String subtitle = plan.breaks.get(index).getEndText();
							item.label = title;
							item.tooltip = subtitle;
							items.add(item);
						}
						// A break minute adds no time slot of its own.
						inBreak = true;
						break;
					}
					if (!inBreak) {
						final ChartKey key = new ChartKey(time);
						final int hour = time.get(11);
						final int minuteOfHour = time.get(12);
						final short openTime = plan.openTime;
						final ArrayList breaks = plan.breaks;
						final int hhmm = time.get(11) * 100 + time.get(12);
						// A session starts at the open or where a break ends
						boolean sessionStart = hhmm == openTime;
						if (!sessionStart) {
							final int count = breaks.size();
							for (int index = 0; index < count; index++) {
								if (hhmm == ((TimeOfDay) breaks.get(index)).end) {
									sessionStart = true;
									break;
								}
							}
						}
						// A session start not on the hour shows "H:MM", later minutes of that hour
						// show nothing, and the first minute of a new hour shows the hour.
						// Example: open 0845 gives "8:45", 0846 to 0859 no label, and 0900 "9". A
						// break ending at 1200 falls to the hour rule and shows "12".
						if (sessionStart && minuteOfHour != 0) {
							final String keyText = key.toKeyString();
							// The minute is padded to width 2 by ByteCodec.padLeft.
							final String label = Integer.toString(hour) + ":" + ByteCodec.padLeft(Integer.toString(minuteOfHour), 2);
							final String description = key.toKeyString();
							items.add(new DataEntry(keyText, label, description));
							lastLabelHour = hour;
						} else if (hour == lastLabelHour) {
							final String keyText = key.toKeyString();
							final String description = key.toKeyString();
							items.add(new DataEntry(keyText, null, description));
						} else {
							final String keyText = key.toKeyString();
							final String label = Integer.toString(hour);
							final String description = key.toKeyString();
							items.add(new DataEntry(keyText, label, description));
							lastLabelHour = hour;
						}
					}
					// Calendar rolls the hour and the day over, which a session crossing midnight
					// needs.
					time.add(12, 1);
				}
				// One shared item list keeps the x positions of the three charts in step.
				screen.priceChart.setChartItem(items);
				screen.volumeChart.setChartItem(items);
				screen.indicatorChart.setChartItem(items);
				final int size = items.size();
				// Every item, placeholders included, gets an empty point; values arrive later by
				// key through setData.
				final ArrayList<DataPoint> candlePoints = new ArrayList<>();
				for (int i = 0; i < size; i++) {
					final String key = items.get(i).key;
					candlePoints.add(new DataPoint(key, null));
				}
				// The candles use the same gold, teal and neutral colours as the ratio views in
				// type 15.
				final CandleStyle candleStyle = new CandleStyle(AppConfig.colorGoldLight, AppConfig.colorTealGreen, AppConfig.colorNeutral, 0);
				final ChartSeries candleSeries = new ChartSeries("c1", candlePoints, priceScale, candleStyle);
				candleSeries.drawOrder = 3;
				screen.priceChart.addSeries(candleSeries, true);
				// The c4 overlay series exists only with showOverlay; type 17 finds it by name and
				// skips it when it is absent.
				if (screen.showOverlay) {
					final ArrayList<DataPoint> overlayPoints = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						final String key = items.get(i).key;
						overlayPoints.add(new DataPoint(key, null));
					}
					final LineStyle overlayStyle = new LineStyle(-6710785);
					final ChartSeries overlaySeries = new ChartSeries("c4", overlayPoints, priceScale, overlayStyle);
					screen.priceChart.addSeries(overlaySeries, false);
				}
				// c3 is always created; it carries the average line when refLineKind is 5 and the
				// compare symbol's closes written by types 25 and 27.
				final ArrayList<DataPoint> comparePoints = new ArrayList<>();
				for (int i = 0; i < items.size(); i++) {
					final String key = items.get(i).key;
					comparePoints.add(new DataPoint(key, null));
				}
				final LineStyle compareStyle = new LineStyle(-8947849);
				final ChartSeries compareSeries = new ChartSeries("c3", comparePoints, priceScale, compareStyle);
				screen.priceChart.addSeries(compareSeries, false);
				final ArrayList<DataPoint> volumePoints = new ArrayList<>();
				for (int i = 0; i < items.size(); i++) {
					final String key = items.get(i).key;
					volumePoints.add(new DataPoint(key, null));
				}
				// With a separate volume chart the bars are gold and teal on the volume chart's
				// axis; otherwise they are one colour on the price chart.
				if (screen.separateVolume) {
					final BarRenderer bars = new BarRenderer(AppConfig.colorGoldLight, AppConfig.colorTealGreen, 0);
					final ChartSeries volumeSeries = new ChartSeries("c2", volumePoints, volumeScale, bars);
					screen.volumeChart.addSeries(volumeSeries, true);
				} else {
					final BarRenderer bars = new BarRenderer(-2147182341, -2147182341, 0);
					final ChartSeries volumeSeries = new ChartSeries("c2", volumePoints, volumeScale, bars);
					screen.priceChart.addSeries(volumeSeries, false);
				}
				// Legend lines are added only for non-zero prices and are formatted with
				// plan.flags, whereas the reset in type 17 passes 0.
				if (plan.referencePrice != 0) {
					final KGIChart chart = screen.priceChart;
					final String label = AppUtils.formatPriceWithSuffix(plan.referencePrice, plan.decimals, plan.flags);
					final double price = AppUtils.decodePrice(plan.referencePrice, plan.decimals);
					chart.addLegend(new LegendItem(label, price, priceScale, screen.legendListener));
				}
				if (plan.limitUp != 0) {
					final KGIChart chart = screen.priceChart;
					final String label = AppUtils.formatPriceWithSuffix(plan.limitUp, plan.decimals, plan.flags);
					final double price = AppUtils.decodePrice(plan.limitUp, plan.decimals);
					chart.addLegend(new LegendItem(label, AppConfig.colorWhiteSoft, AppConfig.colorAmberSoft, price, priceScale, AppConfig.colorAmberSoft));
				}
				if (plan.limitDown != 0) {
					final KGIChart chart = screen.priceChart;
					final String label = AppUtils.formatPriceWithSuffix(plan.limitDown, plan.decimals, plan.flags);
					final double price = AppUtils.decodePrice(plan.limitDown, plan.decimals);
					chart.addLegend(new LegendItem(label, AppConfig.colorGoldDeep, AppConfig.colorGreenDeep, price, priceScale, AppConfig.colorGreenDeep));
				}
				// maxSwing is the farthest any bar's high or low gets from the reference: a
				// reference of 100.0 with a high of 103.0 and a low of 98.0 gives 3.0.
				final double reference = AppUtils.decodePrice(plan.referencePrice, plan.decimals);
				final int barCount = plan.bars.size();
				double maxSwing = 0.0;
				for (int i = 0; i < barCount; i++) {
					final ChartPoint bar = (ChartPoint) plan.bars.get(i);
					// fillMainGap runs before each bar, as it does for each tick in type 17.
					ActionController.fillMainGap(screen, bar.key);
					final String keyText = bar.key.toKeyString();
					final double open = AppUtils.decodePrice(bar.open, plan.decimals);
					final double high = AppUtils.decodePrice(bar.high, plan.decimals);
					final double low = AppUtils.decodePrice(bar.low, plan.decimals);
					final double close = AppUtils.decodePrice(bar.close, plan.decimals);
					maxSwing = Math.max(Math.max(maxSwing, Math.abs(high - reference)), Math.abs(low - reference));
					screen.priceChart.setData(keyText, "c1", new double[] { open, high, low, close }, false, true);
					if (screen.separateVolume) {
						screen.volumeChart.setData(keyText, "c2", new double[] { bar.volume, 0.0 }, false, true);
					} else {
						screen.priceChart.setData(keyText, "c2", new double[] { bar.volume, 0.0 }, false, true);
					}
					if (screen.refLineKind == 5) {
						final int average = bar.average;
						if (average != 0) {
							screen.priceChart.setData(keyText, "c3", new double[] { AppUtils.decodePrice(average, plan.decimals) }, false, true);
						} else {
							screen.priceChart.setData(keyText, "c3", null, false, true);
						}
					}
					// Each bar gets a new ChartEntry2, which replaces whatever entry the map held
					// for its key.
					final ChartEntry2 entry = new ChartEntry2(bar.key);
					entry.main = bar;
					screen.entries.put(keyText, entry);
					// After the loop totalVolume holds the last bar's cumulative volume, so type
					// 17 keeps counting from there.
					screen.totalVolume = bar.totalVolume;
					// lastMainKey ends as the newest bar's key, which type 17 uses to decide
					// whether the crosshair follows new ticks.
					screen.lastMainKey = keyText;
				}
				if (priceScale instanceof PriceAxis) {
					final PriceAxis priceAxis = (PriceAxis) priceScale;
					double padding;
					// With reference 100.0 and maxSwing 3.0 the padding is 5.0 when none of the
					// three flag bits is set, and 4.0 when one is.
					if ((plan.flags & 131072) != 131072 && (plan.flags & 262144) != 262144 && (plan.flags & 524288) != 524288) {
						padding = 0.05 * reference;
					} else {
						padding = 0.01 * reference + maxSwing;
					}
					priceAxis.lowerLimit = Double.NEGATIVE_INFINITY;
					if (plan.limitUp != 0 && plan.limitDown != 0) {
						priceAxis.setRange(AppUtils.decodePrice(plan.limitDown, plan.decimals), AppUtils.decodePrice(plan.limitUp, plan.decimals), reference, Math.abs(0.004 * reference), Math.abs(padding));
					} else {
						priceAxis.setRange(reference * 0.5, reference * 1.5, reference, Math.abs(reference * 0.004), Math.abs(padding));
					}
				}
				screen.priceChart.setVisibleRange(-1, items.size());
				screen.volumeChart.setVisibleRange(-1, items.size());
				screen.indicatorChart.setVisibleRange(-1, items.size());
				// Any earlier touch position is cleared.
				screen.priceChart.setTouchPos(-1);
				// ActionTask 23 goes on chartContainer's message queue and runs after this method
				// returns.
				screen.chartContainer.post(new ActionTask(23, this));
				// The overlay request uses series type byte 2 and a SelectionCallback of kind 2.
				if (screen.showOverlay) {
					final OrderKey requested = callback.symbol;
					final byte[] request = ChartCodec.buildSeriesRequest((byte) 2, requested);
					final SelectionCallback overlayCallback = new SelectionCallback(screen, requested, 2);
					screen.overlayChannel.send(request, overlayCallback);
				}
				final int mode = screen.refLineKind;
				final OrderKey requested = callback.symbol;
				// refLineKind 2 requests the indicator series (type byte 3, callback kind 1) and
				// returns, so requestRefLine is skipped; -1 requests nothing more, and any other
				// value calls requestRefLine.
				if (mode == 2) {
					final byte[] request = ChartCodec.buildSeriesRequest((byte) 3, requested);
					final SelectionCallback indicatorCallback = new SelectionCallback(screen, requested, 1);
					screen.indicatorChannel.send(request, indicatorCallback);
					return;
				}
				if (mode != -1) {
					ActionController.requestRefLine(screen, requested);
				}
			}
		}
	}

	/**
	 * Type 22 decodes the history with HistoryCodec.parse and posts it as type 21.
	 */
	private final void parseHistoryResponse() {
		final HistoryData history = HistoryCodec.parse(((Packet) payload).body);
		((QuoteUpdateListener) owner).screen.host.activity.runOnUiThread(new MarketDataTask(this, history, 21));
	}

	/**
	 * Type 21 replaces the price chart with a filled close-price line over the history intervals,
	 * each keyed by its date text. It also records each interval in historyMap under that key and
	 * fills the small history chart with the same closes.
	 */
	private final void updateHistoryList() {
		final QuoteUpdateListener listener = (QuoteUpdateListener) ((MarketDataTask) owner).owner;
		final OrderKey symbol = listener.screen.stockInfo;
		if (symbol != null) {
			final HistoryData history = (HistoryData) payload;
			if (history.market == symbol.market && history.code.equals(symbol.code)) {
				final ActionController screen = listener.screen;
				screen.historyData = history;
				final ChartAxis axis = new PaddedScale();
				final DecimalFormat format = AppConfig.paddedTwoOptionalFourFormat;
				axis.labelFormatter = new NumberFormatter(format, 0);
				screen.priceChart.getLayerAxis().setAxis(true, axis, true);
				screen.priceChart.getLayerAxis().setAxis(false, new PercentAxis(1), false);
				final ArrayList<DataEntry> items = new ArrayList<>();
				final ArrayList<DataPoint> points = new ArrayList<>();
				// lastGroupKey is reset before the loop, so the first interval is compared against
				// "X" and not against a month left from an earlier load.
				screen.lastGroupKey = "X";
				final ArrayList intervals = history.intervals;
				final int size = intervals.size();
				for (int i = 0; i < size; i++) {
					final Interval interval = (Interval) intervals.get(i);
					final String key = interval.dateKey.date.toString();
					final String label = Integer.toString(interval.dateKey.date.month);
					final String group = interval.dateKey.date.monthKey();
					final String description = interval.dateKey.date.toString();
					DataEntry item;
					// Label only the first entry of each month
					if (!group.equals(screen.lastGroupKey)) {
						// Example: dates in January, January and February label only the first and
						// third entries, each with its month number.
						screen.lastGroupKey = group;
						item = new DataEntry(key, label, description);
					} else {
						item = new DataEntry(key, null, description);
					}
					items.add(item);
					// Each close is decoded with history.decimals.
					final double[] values = { AppUtils.decodePrice(interval.closePrice, history.decimals) };
					points.add(new DataPoint(key, values));
					final ProviderHolder holder = new ProviderHolder(interval.dateKey);
					holder.interval = interval;
					screen.historyMap.put(key, holder);
					// lastHistoryKey ends as the last interval's key.
					screen.lastHistoryKey = key;
				}
				screen.priceChart.setChartItem(items);
				final LineStyle lineStyle = new LineStyle(-6908266);
				// Unit 1 is COMPLEX_UNIT_DIP: 1.5 dp becomes pixels and is truncated, so a density
				// of 2.0 gives 3 and a density of 1.5 gives 2.
				lineStyle.setLineWidth((int) TypedValue.applyDimension(1, 1.5f, screen.host.activity.getResources().getDisplayMetrics()));
				final ChartSeries series = new ChartSeries("Price", points, axis, lineStyle);
				series.fillArea = true;
				screen.priceChart.addSeries(series, true);
				screen.priceChart.setVisibleRange(-1, items.size());
				screen.priceChart.setTouchPos(-1);
				// A second pass builds unlabelled items and points for the history overview chart.
				final ArrayList<DataEntry> overviewItems = new ArrayList<>();
				final ArrayList<DataPoint> overviewPoints = new ArrayList<>();
				final ArrayList overviewIntervals = history.intervals;
				final int overviewSize = overviewIntervals.size();
				for (int i = 0; i < overviewSize; i++) {
					final Interval interval = (Interval) overviewIntervals.get(i);
					final String key = interval.dateKey.date.toString();
					overviewItems.add(new DataEntry(key, null));
					final double[] values = { AppUtils.decodePrice(interval.closePrice, history.decimals) };
					overviewPoints.add(new DataPoint(key, values));
				}
				screen.historyChart.setChartItem(overviewItems);
				final KGIChart chart = screen.historyChart;
				// The overview series uses the first axis in the history chart's reference axis
				// list.
				final ChartAxis refAxis = chart.getLayerAxis().getRefAxis().get(0);
				final LineStyle overviewStyle = new LineStyle(-5592406);
				chart.addSeries(new ChartSeries("z1", overviewPoints, refAxis, overviewStyle), true);
				screen.historyChart.setVisibleRange(-1, overviewItems.size());
			}
		}
	}

	/**
	 * Type 24 decodes an OrderList with ChartCodec.parseOrderBook and posts it as type 23.
	 */
	private final void parseRecordsResponse() {
		final OrderList book = ChartCodec.parseOrderBook(((Packet) payload).body);
		((SelectionCallback) owner).screen.host.activity.runOnUiThread(new MarketDataTask(this, book, 23));
	}

	/**
	 * Type 23 acts only if the callback's symbol is still the selected stock and the list is not
	 * empty. Then its first record becomes compareStock and requestRefLine runs for the selected
	 * symbol; an empty list changes nothing.
	 */
	private final void selectFirstRecord() {
		final SelectionCallback callback = (SelectionCallback) ((MarketDataTask) owner).owner;
		if (callback.symbol.equals(callback.screen.stockInfo)) {
			final OrderList book = (OrderList) payload;
			if (!book.records.isEmpty()) {
				final ByteNameRecord record = (ByteNameRecord) book.records.get(0);
				final OrderKey compareSymbol = new OrderKey(record.market, record.code);
				final ActionController screen = callback.screen;
				screen.compareStock = compareSymbol;
				ActionController.requestRefLine(screen, callback.symbol);
			}
		}
	}

	/**
	 * Type 26 decodes a compare-symbol tick and posts it as type 25.
	 */
	private final void parseSecondaryResponse() {
		final QuoteTick tick = RecordCodec.parseStatus(((Packet) payload).body);
		((QuoteUpdateListener) owner).screen.host.activity.runOnUiThread(new MarketDataTask(this, tick, 25));
	}

	/**
	 * Type 25 folds a compare-symbol tick into the c3 line the way type 17 does for the main
	 * chart, but keeps only the close. Sequence -1 clears the compare bars and rescales c3, and
	 * each newer tick updates or creates the compare bar for its key.
	 */
	private final void updateSecondaryChart() {
		final QuoteUpdateListener listener = (QuoteUpdateListener) ((MarketDataTask) owner).owner;
		final IntradayChartData compare = listener.screen.compareData;
		if (compare != null) {
			final QuoteTick tick = (QuoteTick) payload;
			if (compare.market == tick.market && compare.code.equals(tick.code)) {
				final ActionController screen = listener.screen;
				if (tick.sequence == -1) {
					screen.compareData.referencePrice = tick.price;
					screen.compareData.limitUp = tick.limitUp;
					screen.compareData.limitDown = tick.limitDown;
					screen.compareData.bars.clear();
					screen.lastCompareKey = null;
					// Each entry loses its compare bar, while its main bar stays.
					final Iterator iterator = screen.entries.values().iterator();
					while (iterator.hasNext()) {
						((ChartEntry2) iterator.next()).compare = null;
					}
					final ChartSeries series = screen.priceChart.findSeries("c3");
					if (series != null) {
						final int count = series.points.size();
						for (int i = 0; i < count; i++) {
							((DataPoint) series.points.get(i)).values = null;
						}
						// The c3 ratio is recomputed from the new compare reference; when the
						// compare code equals the main code no transform is set.
						if (!screen.mainData.code.equals(screen.compareData.code)) {
							final double mainReference = AppUtils.decodePrice(screen.mainData.referencePrice, screen.mainData.decimals);
							final double ratio = mainReference / AppUtils.decodePrice(screen.compareData.referencePrice, screen.compareData.decimals);
							series.transform = new AxisTransform(ratio, mainReference);
						}
					}
					screen.priceChart.redraw();
					return;
				}
				// This is the same sequence gate as type 17, checked against compareData.bars.
				if (screen.compareData.bars.isEmpty() || tick.sequence > ((ChartPoint) ViewUtils.getFromEnd(screen.compareData.bars, 1)).sequence) {
					final ChartKey key = new ChartKey(tick.hour, tick.minute, tick.second);
					final String keyText = key.toKeyString();
					// fillCompareGap runs before the entry lookup.
					ActionController.fillCompareGap(screen, key);
					ChartEntry2 entry = (ChartEntry2) screen.entries.get(keyText);
					if (entry != null && entry.compare != null) {
						final ChartPoint bar = entry.compare;
						bar.high = Math.max(bar.high, tick.price);
						bar.low = Math.min(bar.low, tick.price);
						bar.close = tick.price;
						// Compare volume is added to the bar but not to screen.totalVolume; the
						// bar's totalVolume copies the main chart's running total.
						bar.volume += tick.volume;
						bar.sequence = tick.sequence;
						bar.totalVolume = screen.totalVolume;
					} else {
						final ChartPoint point = new ChartPoint();
						point.key = key;
						point.time = key;
						point.open = tick.price;
						point.high = tick.price;
						point.low = tick.price;
						point.close = tick.price;
						point.volume = tick.volume;
						point.sequence = tick.sequence;
						point.totalVolume = screen.totalVolume;
						if (entry == null) {
							entry = new ChartEntry2(key);
						}
						entry.compare = point;
						screen.entries.put(keyText, entry);
						screen.compareData.bars.add(point);
					}
					final double close = AppUtils.decodePrice(entry.compare.close, screen.compareData.decimals);
					// Only the close is plotted, and lastCompareKey follows the newest compare
					// slot.
					screen.priceChart.setData(keyText, "c3", new double[] { close }, false, true);
					screen.lastCompareKey = keyText;
				}
			}
		}
	}

	/**
	 * Type 28 decodes the compare chart with ConfirmScreen.parseHeaderBlock and posts it as type
	 * 27.
	 */
	private final void parseAuxChartResponse() {
		final IntradayChartData plan = ConfirmScreen.parseHeaderBlock(((Packet) payload).body);
		((ResponseHandler3) owner).screen.host.activity.runOnUiThread(new MarketDataTask(this, plan, 27));
	}

	/**
	 * Type 27 acts while the handler's main symbol is still selected and the plan is for its
	 * compare symbol. It installs the compare data, rescales c3 by the ratio of the reference
	 * prices, plots every compare close into c3 and resets the visible ranges.
	 */
	private final void updateAuxChartSeries() {
		final ResponseHandler3 handler = (ResponseHandler3) ((MarketDataTask) owner).owner;
		if (handler.symbol.equals(handler.screen.stockInfo)) {
			final IntradayChartData plan = (IntradayChartData) payload;
			final OrderKey compareSymbol = handler.compareSymbol;
			if (plan.market == compareSymbol.market && plan.code.equals(compareSymbol.code)) {
				final ActionController screen = handler.screen;
				screen.compareData = plan;
				final ChartSeries series = screen.priceChart.findSeries("c3");
				if (series != null) {
					if (!screen.mainData.code.equals(screen.compareData.code)) {
						final double mainReference = AppUtils.decodePrice(screen.mainData.referencePrice, screen.mainData.decimals);
						final double ratio = mainReference / AppUtils.decodePrice(screen.compareData.referencePrice, screen.compareData.decimals);
						series.transform = new AxisTransform(ratio, mainReference);
					}
				}
				final ArrayList bars = plan.bars;
				final int size = bars.size();
				for (int i = 0; i < size; i++) {
					final ChartPoint bar = (ChartPoint) bars.get(i);
					final String keyText = bar.key.toKeyString();
					ActionController.fillCompareGap(screen, bar.key);
					// Unlike type 19, an existing entry is kept and only its compare bar is set,
					// so a main bar on the same key stays.
					ChartEntry2 entry = (ChartEntry2) screen.entries.get(keyText);
					if (entry == null) {
						entry = new ChartEntry2(bar.key);
						screen.entries.put(keyText, entry);
					}
					entry.compare = bar;
					final double[] values = { AppUtils.decodePrice(bar.close, screen.compareData.decimals) };
					screen.priceChart.setData(keyText, "c3", values, false, true);
					screen.lastCompareKey = keyText;
				}
				final KGIChart chart = screen.priceChart;
				// All three charts take the price chart's item count, since type 19 gave them one
				// shared item list.
				chart.setVisibleRange(-1, chart.getChartItemList().size());
				screen.volumeChart.setVisibleRange(-1, screen.priceChart.getChartItemList().size());
				screen.indicatorChart.setVisibleRange(-1, screen.priceChart.getChartItemList().size());
			}
		}
	}

	/**
	 * Each case either decodes a Packet and posts the result, or applies a decoded result to the
	 * screen that owns it.
	 */
	@Override
	public final void run() {
		switch (taskType) {
		case 0: {
			// Type 0 decodes an info summary: market byte, 20-byte code, 2-byte decimals, a
			// skipped int, a skipped byte and a layout byte. Layout 1 holds 40 bytes: ints for
			// codes 30 to 32, a long for 33, then limit up, limit down, price and volume. Layout
			// 2's int, long, int, long are read and dropped, and any other layout stops after the
			// header. The summary goes to a ResultRunnable of type 29.
			final InfoSummary summary = new InfoSummary();
			final ByteArrayInputStream stream = new ByteArrayInputStream(((Packet) payload).body);
			try {
				byte[] buffer;
				summary.market = (byte) stream.read();
				buffer = new byte[20];
				stream.read(buffer);
				summary.code = ByteCodec.decodeString(20, buffer);
				buffer = new byte[2];
				stream.read(buffer);
				summary.decimals = ByteCodec.decodeShort(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				ByteCodec.decodeInt(buffer);
				stream.read();
				final byte layout = (byte) stream.read();
				if (layout == 1) {
					buffer = new byte[4];
					stream.read(buffer);
					summary.values.code30Value = ByteCodec.decodeInt(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					summary.values.code31Value = ByteCodec.decodeInt(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					summary.values.code32Value = ByteCodec.decodeInt(buffer);
					buffer = new byte[8];
					stream.read(buffer);
					summary.values.code33Value = ByteCodec.decodeLong(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					summary.values.limitUp = ByteCodec.decodeInt(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					summary.values.limitDown = ByteCodec.decodeInt(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					summary.values.price = ByteCodec.decodeInt(buffer);
					buffer = new byte[8];
					stream.read(buffer);
					summary.values.volume = ByteCodec.decodeLong(buffer);
				} else if (layout == 2) {
					buffer = new byte[4];
					stream.read(buffer);
					ByteCodec.decodeInt(buffer);
					buffer = new byte[8];
					stream.read(buffer);
					ByteCodec.decodeLong(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					ByteCodec.decodeInt(buffer);
					buffer = new byte[8];
					stream.read(buffer);
					ByteCodec.decodeLong(buffer);
				}
			} catch (Exception e) {
			} finally {
				try {
					stream.close();
				} catch (Exception exception) {
				}
			}
			((ResponseCallback2) owner).panel.screen.host.activity.runOnUiThread(new ResultRunnable(this, summary, 29));
			return;
		}
		// Type 1 applies one field update to the info panel's summary: types 30 to 32 set the int
		// values and 33 the long one, while any other type returns without rebinding the panel.
		case 1: {
			final ResponseCallback2 callback = (ResponseCallback2) ((MarketDataTask) owner).owner;
			final OrderKey symbol = callback.panel.symbol;
			if (symbol != null) {
				final QuoteFieldUpdate update = (QuoteFieldUpdate) payload;
				if (symbol.market == update.market && symbol.code.equals(update.code)) {
					final InfoPanelHolder panel = callback.panel;
					final InfoSummary summary = panel.summary;
					if (summary != null) {
						final byte type = update.type;
						if (type == 30) {
							summary.values.code30Value = update.value;
						} else if (type == 31) {
							summary.values.code31Value = update.value;
						} else if (type == 32) {
							summary.values.code32Value = update.value;
						} else {
							if (type != 33) {
								return;
							}
							// The int value is widened into the long field.
							summary.values.code33Value = update.value;
						}
						InfoPanelHolder.bindDetail(panel);
					}
				}
			}
			return;
		}
		// Type 2 decodes one field update: a skipped 22-byte string, the market byte, a 20-byte
		// code and a type byte, then a value whose width depends on the type; the update is posted
		// as type 1.
		case 2: {
			final QuoteFieldUpdate update = new QuoteFieldUpdate();
			final ByteArrayInputStream stream = new ByteArrayInputStream(((Packet) payload).body);
			try {
				byte[] buffer;
				buffer = new byte[22];
				stream.read(buffer);
				ByteCodec.decodeString(22, buffer);
				update.market = (byte) stream.read();
				buffer = new byte[20];
				stream.read(buffer);
				update.code = ByteCodec.decodeString(20, buffer);
				// The type is stored signed in update.type but compared unsigned here, so the byte
				// 0xCE matches 206.
				final int type = (update.type = (byte) stream.read()) & 0xff;
				// Types 5, 6, 35, 206, 43, 44 and 9 to 12 carry 8-byte values that are read and
				// dropped, leaving value unset; every other type carries a 4-byte int stored in
				// value. Type 30, for instance, reads 4 bytes, which type 1 then copies into
				// code30Value.
				if (type != 5 && type != 6 && type != 35 && type != 206 && type != 43 && type != 44) {
					switch (type) {
					case 9:
					case 10:
					case 11:
					case 12:
						buffer = new byte[8];
						stream.read(buffer);
						ByteCodec.decodeLong(buffer);
						break;
					default:
						buffer = new byte[4];
						stream.read(buffer);
						update.value = ByteCodec.decodeInt(buffer);
						break;
					}
				} else {
					buffer = new byte[8];
					stream.read(buffer);
					ByteCodec.decodeLong(buffer);
				}
			} catch (Exception e) {
			} finally {
				try {
					stream.close();
				} catch (Exception exception) {
				}
			}
			((ResponseCallback2) owner).panel.screen.host.activity.runOnUiThread(new MarketDataTask(this, update, 1));
			return;
		}
		// Type 3 applies a tick to the info panel: sequence -1 zeroes all eight values and
		// rebinds; otherwise only tick types 2 and 3 copy limit up, limit down, price and volume,
		// and every other type is ignored.
		case 3: {
			final ResponseCallback2 callback = (ResponseCallback2) ((MarketDataTask) owner).owner;
			final OrderKey symbol = callback.panel.symbol;
			if (symbol != null) {
				final QuoteTick tick = (QuoteTick) payload;
				if (symbol.market == tick.market && symbol.code.equals(tick.code)) {
					final InfoPanelHolder panel = callback.panel;
					final InfoSummary summary = panel.summary;
					if (summary != null) {
						if (tick.sequence == -1) {
							final InfoValues values = summary.values;
							values.code30Value = 0;
							values.code31Value = 0;
							values.code32Value = 0;
							values.code33Value = 0L;
							values.limitUp = 0;
							values.limitDown = 0;
							values.price = 0;
							values.volume = 0L;
							InfoPanelHolder.bindDetail(panel);
						} else {
							final byte tickType = tick.tickType;
							if (tickType == 2 || tickType == 3) {
								final InfoValues values = summary.values;
								values.limitUp = tick.limitUp;
								values.limitDown = tick.limitDown;
								values.price = tick.price;
								values.volume = tick.volume;
								InfoPanelHolder.bindDetail(panel);
							}
						}
					}
				}
			}
			return;
		}
		// Type 4 decodes the tick with RecordCodec.parseStatus and posts it as type 3.
		case 4: {
			final QuoteTick tick = RecordCodec.parseStatus(((Packet) payload).body);
			((ResponseCallback2) owner).panel.screen.host.activity.runOnUiThread(new MarketDataTask(this, tick, 3));
			return;
		}
		// Type 5 adds one trade tick to the price table. Ticks for another symbol, with sequence
		// -1, or not newer than listData.lastSequence are ignored. Otherwise the tick's counts go
		// into the row for its price, created when needed, and the totals and list are refreshed.
		case 5: {
			final QuoteTableAdapter adapter = (QuoteTableAdapter) ((MarketDataTask) owner).owner;
			final PositionSummary summary = adapter.owner.listData;
			if (summary != null) {
				final QuoteTick tick = (QuoteTick) payload;
				if (summary.market == tick.market && summary.code.equals(tick.code)) {
					final int sequence = tick.sequence;
					if (sequence != -1) {
						final ChartRatioScreen screen = adapter.owner;
						if (sequence > screen.listData.lastSequence) {
							screen.listData.lastSequence = sequence;
							// Rows are keyed by the tick's int price, so every trade at one price
							// lands in the same row.
							Counters row = (Counters) screen.itemMap.get(tick.price);
							boolean added;
							if (row == null) {
								row = new Counters();
								final int price = row.price = tick.price;
								screen.itemMap.put(price, row);
								// A new price rebuilds rows from all the map's values and then
								// reverses them.
								screen.listData.rows.clear();
								screen.listData.rows.addAll(screen.itemMap.values());
								Collections.reverse(screen.listData.rows);
								added = true;
							} else {
								added = false;
							}
							final byte tickType = tick.tickType;
							// Tick types 0 and 2 count as sell into totalB, 1 and 3 as buy into
							// totalA, and 4 as other into totalC; any other type changes no
							// counts, though a new row is still created. Example: a buy tick of 3
							// on a row with buyCount 2 and buyVolume 10 gives 3 and 13, and totalA
							// grows by 3.
							if (tickType != 0 && tickType != 2) {
								if (tickType != 1 && tickType != 3) {
									if (tickType == 4) {
										row.otherCount++;
										row.otherVolume += tick.volume;
										screen.totalC += tick.volume;
									}
								} else {
									row.buyCount++;
									row.buyVolume += tick.volume;
									screen.totalA += tick.volume;
								}
							} else {
								row.sellCount++;
								row.sellVolume += tick.volume;
								screen.totalB += tick.volume;
							}
							// A new row changes the list's shape, so the body is replaced; an
							// existing row only needs its cells redrawn.
							if (added) {
								final KGIListView listView = screen.listView;
								final ArrayList rows = screen.listData.rows;
								// Without an adapter yet, setBody is used; otherwise the body is
								// swapped, the rows are rebuilt and the adapter is notified.
								if (listView.adapter == null) {
									listView.setBody(rows);
								} else {
									listView.body = rows;
									listView.rebuildRows();
									listView.adapter.notifyDataSetChanged();
								}
								// An active selection is looked up again from pendingIndex,
								// because the inserted row can shift positions.
								if (screen.selectedIndex >= 0) {
									screen.selectedIndex = screen.findRowIndex(screen.pendingIndex);
									screen.listView.selectRow(screen.selectedIndex, false);
								}
							} else {
								final KGIListView listView = screen.listView;
								// Only a row found in the list view's rows gets its cells
								// refreshed; refresh(2) runs either way.
								final int index = listView.rows.indexOf(row);
								if (index >= 0) {
									final int columns = listView.header.getColumnCount();
									for (int column = 0; column < columns; column++) {
										listView.refreshCell(index, column, true);
									}
								}
								screen.listView.refresh(2);
							}
							screen.updateTotals();
							// With deferRefresh set, the delayed refresh is posted only when none
							// is pending, so a burst of ticks leads to one refresh after
							// delayMillis; pending is set here and not cleared anywhere in this
							// code.
							if (screen.deferRefresh) {
								final DelayedTask delayedTask = screen.refreshTask;
								if (!delayedTask.pending) {
									delayedTask.handler.postDelayed(delayedTask.runnable, delayedTask.delayMillis);
									delayedTask.pending = true;
								}
							} else {
								screen.refreshList();
							}
						}
					}
				}
			}
			return;
		}
		// Type 6 decodes a tick and posts it as type 5.
		case 6: {
			final QuoteTick tick = RecordCodec.parseStatus(((Packet) payload).body);
			((QuoteTableAdapter) owner).owner.host.activity.runOnUiThread(new MarketDataTask(this, tick, 5));
			return;
		}
		// Type 7 installs a table snapshot from type 8 for the selected key: its rows are
		// reversed, put into itemMap by price, and their buy, sell and other volumes summed into
		// the three totals.
		case 7: {
			final QuoteTableAdapter adapter = (QuoteTableAdapter) ((MarketDataTask) owner).owner;
			final OrderKey symbol = adapter.owner.selectedKey;
			if (symbol != null) {
				final PositionSummary summary = (PositionSummary) payload;
				if (summary.market == symbol.market && summary.code.equals(symbol.code)) {
					adapter.owner.listData = summary;
					Collections.reverse(summary.rows);
					final int size = summary.rows.size();
					final ChartRatioScreen screen = adapter.owner;
					screen.totalA = 0L;
					screen.totalB = 0L;
					screen.totalC = 0L;
					// Example: rows with buy volumes 10 and 5 give totalA 15. itemMap is not
					// cleared first, so a key from earlier data stays unless a row with the same
					// price overwrites it.
					for (int i = 0; i < size; i++) {
						final Counters row = (Counters) summary.rows.get(i);
						screen.itemMap.put(row.price, row);
						screen.totalA += row.buyVolume;
						screen.totalB += row.sellVolume;
						screen.totalC += row.otherVolume;
					}
					screen.listView.setBody(summary.rows);
					screen.updateTotals();
					screen.refreshList();
				}
			}
			return;
		}
		// Type 8 decodes a snapshot and posts it as type 7. It reads a 72-byte header (market,
		// 20-byte code, seven ints from reference price to last reference, 2-byte decimals, flags,
		// a skipped byte, last sequence, a skipped long and the row count), followed by 40-byte
		// rows.
		case 8: {
			final PositionSummary summary = new PositionSummary();
			final ByteArrayInputStream stream = new ByteArrayInputStream(((Packet) payload).body);
			try {
				byte[] buffer;
				summary.market = (byte) stream.read();
				buffer = new byte[20];
				stream.read(buffer);
				summary.code = ByteCodec.decodeString(20, buffer);
				buffer = new byte[4];
				stream.read(buffer);
				summary.referencePrice = ByteCodec.decodeInt(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				summary.limitUp = ByteCodec.decodeInt(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				summary.limitDown = ByteCodec.decodeInt(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				summary.statusFlag = ByteCodec.decodeInt(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				summary.bidCount = ByteCodec.decodeInt(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				summary.askCount = ByteCodec.decodeInt(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				summary.lastReference = ByteCodec.decodeInt(buffer);
				buffer = new byte[2];
				stream.read(buffer);
				summary.decimals = ByteCodec.decodeShort(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				summary.flags = ByteCodec.decodeInt(buffer);
				stream.read();
				buffer = new byte[4];
				stream.read(buffer);
				summary.lastSequence = ByteCodec.decodeInt(buffer);
				// fillNames runs as soon as the header fields are in, before any rows are read.
				summary.fillNames();
				buffer = new byte[8];
				stream.read(buffer);
				ByteCodec.decodeLong(buffer);
				buffer = new byte[4];
				stream.read(buffer);
				final int rowCount = ByteCodec.decodeInt(buffer);
				// Each row holds four ints and three longs
				final int rowSize = 4 * 4 + 3 * 8;
				// Rows stop at rowCount or when fewer than 40 bytes remain: a count of 5 with 100
				// bytes left yields 2 rows, and a count of zero or less yields none.
				for (int i = 0; i < rowCount && stream.available() >= rowSize; i++) {
					final Counters row = new Counters();
					buffer = new byte[4];
					stream.read(buffer);
					// Row fields come in the order price, buy volume and count, sell volume and
					// count, other volume and count.
					row.price = ByteCodec.decodeInt(buffer);
					buffer = new byte[8];
					stream.read(buffer);
					row.buyVolume = ByteCodec.decodeLong(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					row.buyCount = ByteCodec.decodeInt(buffer);
					buffer = new byte[8];
					stream.read(buffer);
					row.sellVolume = ByteCodec.decodeLong(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					row.sellCount = ByteCodec.decodeInt(buffer);
					buffer = new byte[8];
					stream.read(buffer);
					row.otherVolume = ByteCodec.decodeLong(buffer);
					buffer = new byte[4];
					stream.read(buffer);
					row.otherCount = ByteCodec.decodeInt(buffer);
					summary.rows.add(row);
				}
			} catch (Exception e) {
			} finally {
				try {
					stream.close();
				} catch (Exception exception) {
				}
			}
			((QuoteTableAdapter) owner).owner.host.activity.runOnUiThread(new MarketDataTask(this, summary, 7));
			return;
		}
		// Types 9 to 28 delegate to the private methods; each even type decodes and posts the odd
		// type one below it.
		case 9:
			applyPositionUpdate();
			return;
		case 10: {
			// Type 10 uses the same readStats decoder as type 14 but posts to the table's activity
			// as type 9.
			final StatusRecord record = BinaryRecordCodec.readStats(((Packet) payload).body);
			((QuoteTableAdapter) owner).owner.host.activity.runOnUiThread(new MarketDataTask(this, record, 9));
			return;
		}
		case 11:
			applyTickUpdate();
			return;
		case 12: {
			// Type 12 decodes market statistics with RecordCodec.parseFileHeader and posts them as
			// type 11.
			final MarketStatistics update = RecordCodec.parseFileHeader(((Packet) payload).body);
			((QuoteTableAdapter) owner).owner.host.activity.runOnUiThread(new MarketDataTask(this, update, 11));
			return;
		}
		case 13:
			clearDetailView();
			return;
		case 14:
			parseQuoteResponse();
			return;
		case 15:
			showDetailFields();
			return;
		case 16:
			parseDetailResponse();
			return;
		case 17:
			updateMainChart();
			return;
		case 18:
			parseMainResponse();
			return;
		case 19:
			updateChartSeries();
			return;
		case 20:
			parseChartResponse();
			return;
		case 21:
			updateHistoryList();
			return;
		case 22:
			parseHistoryResponse();
			return;
		case 23:
			selectFirstRecord();
			return;
		case 24:
			parseRecordsResponse();
			return;
		case 25:
			updateSecondaryChart();
			return;
		case 26:
			parseSecondaryResponse();
			return;
		case 27:
			updateAuxChartSeries();
			return;
		case 28:
			parseAuxChartResponse();
			return;
		// Every taskType without its own case lands here, including 29 and negative values, and
		// the payload must be an OrderList.
		default: {
			// Here the owner is ResponseTask4 (its kind 0 parses the catalog). An empty book sets the compare toggle and
			// indicator chart to GONE. Otherwise the toggle is shown, the indicator chart is shown
			// only when compareExpanded is set, and the first record's tick stream and chart are
			// requested.
			final SelectionCallback callback = (SelectionCallback) ((ResponseTask4) owner).owner;
			// A list that arrives after the selected stock has changed is ignored.
			if (callback.symbol.equals(callback.screen.stockInfo)) {
				final OrderList book = (OrderList) payload;
				if (book.records.isEmpty()) {
					callback.screen.compareToggle.setVisibility(8);
					callback.screen.indicatorChart.setVisibility(8);
					// The toggle's left drawable is one of two resource ids: this one for an empty
					// list or when diffExpanded is false, and the other when the indicator chart
					// is shown.
					callback.screen.compareToggle.setCompoundDrawablesWithIntrinsicBounds(2131231009, 0, 0, 0);
					callback.screen.legendPanel.update();
				} else {
					callback.screen.compareToggle.setVisibility(0);
					final ActionController screen = callback.screen;
					// When diffExpanded is false, the indicator chart's visibility is left as it
					// was.
					if (screen.diffExpanded) {
						screen.indicatorChart.setVisibility(0);
						callback.screen.compareToggle.setCompoundDrawablesWithIntrinsicBounds(2131230984, 0, 0, 0);
					} else {
						screen.compareToggle.setCompoundDrawablesWithIntrinsicBounds(2131231009, 0, 0, 0);
					}
					callback.screen.legendPanel.update();
					// The first record becomes the compare symbol. Its tick stream goes to a
					// QuoteUpdateListener of kind 7, and its chart to a ResponseHandler3 of kind 1
					// carrying both symbols, which type 27 checks before plotting.
					final ByteNameRecord record = (ByteNameRecord) book.records.get(0);
					final OrderKey compareSymbol = new OrderKey(record.market, record.code);
					final ActionController page = callback.screen;
					final byte[] tickRequest = RecordCodec.encodeSingleSlot(compareSymbol);
					final QuoteUpdateListener tickListener = new QuoteUpdateListener(page, 7);
					page.tickChannel.send(tickRequest, tickListener);
					final byte[] chartRequest = ConfirmScreen.encodeCode(compareSymbol);
					final ResponseHandler3 chartHandler = new ResponseHandler3(page, callback.symbol, compareSymbol, 1);
					page.compareChannel.send(chartRequest, chartHandler);
				}
			}
			return;
		}
		}
	}
}
