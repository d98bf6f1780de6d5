/*
 * Builds and maintains a MACD indicator panel. addInfoLayout reads four stored integer parameters
 * into a MacdCalculator and labels the DIF, MACD and OSC header values. setKLineData rebuilds the
 * calculator from a full bar history and adds a zero marker, a candle-style OSC layer and two line
 * layers. updateKLineData recomputes only the newest bar, and onTouchPos shows values at a touched
 * index. Every method after addInfoLayout reads the single MACDHolder at position 0, so
 * addInfoLayout must be called first.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import indicator.MacdCalculator;
import app.codec.Interval;
import app.codec.SectionHeader;
import app.chart.render.CandleRenderer;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LegendItem;
import app.chart.render.LineStyle;
import app.chart.render.NumberFormatter;
import app.chart.render.PaddedScale;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;

import java.util.ArrayList;
import java.util.List;

public class Function_5000_Helper_Index_MACD extends Function_5000_Helper_Index {

	public Function_5000_Helper_Index_MACD(@NonNull BaseScreen screen, int chartNo, @NonNull String indexes) {
		super(screen, chartNo, indexes);
	}

	/**
	 * Holds at most one holder, because addInfoLayout clears it first and the other methods always
	 * use element 0.
	 */
	private List<MACDHolder> lstFMACDHolder = new ArrayList<>();
	/**
	 * This initializer runs after super(...); the first index entry must be an integer indicator
	 * id, or construction throws NumberFormatException.
	 */
	private IndexSpec objFIndexSpec = ChartConfig.getConfig(Integer.parseInt(getIndexes()[0]));

	@Override
	public void addInfoLayout(@NonNull LinearLayout llLayout) {
		// Resetting the views and holders makes repeated calls replace the row instead of adding
		// another.
		llLayout.removeAllViews();
		lstFMACDHolder.clear();

		// 添加技術線指標名稱
		View v = LayoutInflater.from(getContext()).inflate(R.layout.tkg_layout_chart_info_index_item_1, llLayout, false);
		TextView tvName = v.findViewById(R.id.tv_Name);
		tvName.setText(getContext().getString(objFIndexSpec.labelRes));

		// 初始化參數
		SharedPreferences prefs = getContext().getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE);
		// The stored or default setting must contain at least four comma-separated integers. Fewer
		// fields throw ArrayIndexOutOfBoundsException here, and non-numeric ones throw
		// NumberFormatException when the calculator is built.
		String[] parameters = prefs.getString(ChartConfig.chartName(getChartNo(), Integer.parseInt(getIndexes()[0])), objFIndexSpec.defaultValue).split(",");
		String P1 = parameters[0].trim(); // 天數
		String P2 = parameters[1].trim(); // 天數
		String P3 = parameters[2].trim(); // 天數
		String P4 = parameters[3].trim(); // 天數

		// 初始化MACD
		TextView tvNameDIF = v.findViewById(R.id.tv_NameB);
		TextView tvValueDIF = v.findViewById(R.id.tv_ValueB);

		TextView tvNameMACD = v.findViewById(R.id.tv_NameC);
		TextView tvValueMACD = v.findViewById(R.id.tv_ValueC);

		TextView tvNameOSC = v.findViewById(R.id.tv_NameA);
		TextView tvValueOSC = v.findViewById(R.id.tv_ValueA);

		tvNameDIF.setTextColor(Color.parseColor("#FF6600"));
		tvNameDIF.setText("DIF");
		tvValueDIF.setTextColor(Color.parseColor("#FF6600"));

		tvNameMACD.setTextColor(Color.YELLOW);
		tvNameMACD.setText("MACD");
		tvValueMACD.setTextColor(Color.YELLOW);

		tvNameOSC.setTextColor(Color.RED);
		tvNameOSC.setText("OSC");
		tvValueOSC.setTextColor(Color.RED);

		// Four colours are passed: one each for the DIF and MACD lines, and two for OSC, which
		// become the renderer's up and down colours in setKLineData.
		lstFMACDHolder.add(new MACDHolder(new MacdCalculator(Integer.parseInt(P1), Integer.parseInt(P2), Integer.parseInt(P3), Integer.parseInt(P4)), tvNameDIF, tvValueDIF, tvNameMACD, tvValueMACD, tvNameOSC, tvValueOSC, Color.parseColor("#FF6600"), Color.YELLOW, Color.RED, Color.GREEN));
		llLayout.addView(v);
	}

	@Override
	public void clear() {
		// Only the value views are blanked; the calculator history is kept for later updates.
		for (int i = 0; i < lstFMACDHolder.size(); i++) {
			MACDHolder holder = lstFMACDHolder.get(i);
			holder.tvValueDIF.setText("");
			holder.tvValueMACD.setText("");
			holder.tvValueOSC.setText("");
		}
	}

	@Override
	public void onTouchPos(@NonNull KGIChart chart, int index) {
		// The lookup is keyed by layer name, so a missing layer or an out-of-range index shows
		// blank instead of throwing.
		MACDHolder holder = lstFMACDHolder.get(0);

		String[] layerKeys = new String[] {"DIF", "MACD", "OSC"};
		TextView[] textViews = new TextView[] {holder.tvValueDIF, holder.tvValueMACD, holder.tvValueOSC};
		for (int j = 0; j < layerKeys.length; j++) {
			ChartSeries series = chart.getLayerByKey(layerKeys[j]);
			if (series == null) {
				textViews[j].setText("");
			} else {
				// A negative index means the newest point, so with 200 points an index of -1
				// becomes 199.
				int finalIndex = index < 0 ? series.points.size() - 1 : index;
				if (finalIndex >= 0 && finalIndex <= series.points.size() - 1) {
					double[] values = ((DataPoint) series.points.get(finalIndex)).values;
					// A null array or NEGATIVE_INFINITY is shown blank as a no-value marker.
					if (values == null || values[0] == Double.NEGATIVE_INFINITY) {
						textViews[j].setText("");
					} else {
						textViews[j].setText(AppConfig.twoDecimalFormat.format(values[0]));
					}
				} else {
					textViews[j].setText("");
				}
			}
		}
	}

	@Override
	public void setChartAxis(@NonNull KGIChart chart) {
		// All three layers share this padded left axis with numeric labels.
		ChartAxis leftScale = new PaddedScale();
		leftScale.labelFormatter = new NumberFormatter();
		chart.getLayerAxis().setAxis(true, leftScale, true);
	}

	@Override
	public void setKLineData(@NonNull KGIChart chart, @NonNull List<DataEntry> entries, @NonNull SectionHeader lastSectionHeader) {
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			// A reference marker at value 0 on the left axis.
			chart.addDrawing(new LegendItem("0.00", Color.parseColor("#C00000"), Color.BLACK, 0, axis, Color.parseColor("#C00000")));
		}

		int size = entries.size();

		MACDHolder holder = lstFMACDHolder.get(0);

		// 清除快取
		MacdCalculator macd = holder.macd;
		macd.opens.clear();
		macd.highs.clear();
		macd.lows.clear();
		macd.closes.clear();
		macd.oscValues.clear();
		macd.difValues.clear();
		macd.macdValues.clear();
		macd.shortEmaValues.clear();
		macd.longEmaValues.clear();

		ArrayList<DataPoint> dataDIF = new ArrayList<>();
		ArrayList<DataPoint> dataMACD = new ArrayList<>();
		ArrayList<DataPoint> dataOSC = new ArrayList<>();

		// This needs at least entries.size() bars in lastSectionHeader.secondaryItems, aligned
		// with entries. Each add must append to every result list so that index i is valid right
		// after it.
		for (int i = 0; i < size; i++) {
			// Calc MACD
			Interval obj = (Interval) lastSectionHeader.secondaryItems.get(i);
			holder.macd.add(AppUtils.decodePrice(obj.open, lastSectionHeader.depth),
					AppUtils.decodePrice(obj.high, lastSectionHeader.depth),
					AppUtils.decodePrice(obj.low, lastSectionHeader.depth),
					AppUtils.decodePrice(obj.close, lastSectionHeader.depth));

			// DataEntry
			DataEntry e = entries.get(i);
			dataDIF.add(new DataPoint(e.name, new double[] {holder.macd.difValues.get(i)}));
			dataMACD.add(new DataPoint(e.name, new double[] {holder.macd.macdValues.get(i)}));
			dataOSC.add(new DataPoint(e.name, new double[] {holder.macd.oscValues.get(i)}));
		}
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			// OSC is drawn by a CandleRenderer rather than a line, using the holder's two OSC
			// colours as its up and down colours.
			CandleRenderer renderer = new CandleRenderer();
			renderer.upColor = holder.intColorOSC1;
			renderer.downColor = holder.intColorOSC2;
			// The OSC layer is added before the DIF and MACD line layers.
			chart.addChartLayer(new ChartSeries("OSC", dataOSC, axis, renderer), true);
		}
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			LineStyle style = new LineStyle(holder.intColorDIF);
			chart.addChartLayer(new ChartSeries("DIF", dataDIF, axis, style), true);
		}
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			LineStyle style = new LineStyle(holder.intColorMACD);
			chart.addChartLayer(new ChartSeries("MACD", dataMACD, axis, style), true);
		}
	}

	@Override
	public void updateKLineData(@NonNull KGIChart chart, @NonNull String timeString, @NonNull Interval bar, boolean isAdded, @NonNull SectionHeader lastSectionHeader) {
		MACDHolder holder = lstFMACDHolder.get(0);

		double o = AppUtils.decodePrice(bar.open, lastSectionHeader.depth);
		double h = AppUtils.decodePrice(bar.high, lastSectionHeader.depth);
		double l = AppUtils.decodePrice(bar.low, lastSectionHeader.depth);
		double c = AppUtils.decodePrice(bar.close, lastSectionHeader.depth);

		// A new bar is simply appended, while a changed current bar is recomputed in place.
		if (isAdded) {
			holder.macd.add(o, h, l, c);
		} else {
			// Replace the last bar
			MacdCalculator macd = holder.macd;
			// To replace the current bar, the last entry is removed from all nine lists at the
			// same index, including the short and long EMA lists. This keeps every list the same
			// length, and the re-add then starts from the previous bar's EMA state. With an empty
			// history nothing is removed.
			int count = macd.closes.size();
			if (count > 0) {
				int last = count - 1;
				macd.opens.remove(last);
				macd.highs.remove(last);
				macd.lows.remove(last);
				macd.closes.remove(last);
				macd.oscValues.remove(last);
				macd.difValues.remove(last);
				macd.macdValues.remove(last);
				macd.shortEmaValues.remove(last);
				macd.longEmaValues.remove(last);
			}
			macd.add(o, h, l, c);
		}

		// The newest values are taken from the end of the result lists and written to the chart
		// point at timeString under the same layer keys used in setKLineData.
		double DIF = (Double) ListUtils.getFromEnd(holder.macd.difValues, 1);
		double MACD = (Double) ListUtils.getFromEnd(holder.macd.macdValues, 1);
		double OSC = (Double) ListUtils.getFromEnd(holder.macd.oscValues, 1);

		chart.updateItemData(timeString, "DIF", new double[] {DIF}, false, true);
		chart.updateItemData(timeString, "MACD", new double[] {MACD}, false, true);
		chart.updateItemData(timeString, "OSC", new double[] {OSC}, false, true);
	}

	/**
	 * Binds the calculator, the header views and the four colours used by one MACD panel.
	 */
	public class MACDHolder {
		public MacdCalculator macd;

		public TextView tvNameDIF;
		public TextView tvValueDIF;
		public TextView tvNameMACD;
		public TextView tvValueMACD;
		public TextView tvNameOSC;
		public TextView tvValueOSC;

		public int intColorDIF;
		public int intColorMACD;
		/**
		 * intColorOSC1 and intColorOSC2 become the OSC renderer's up and down colours
		 * respectively.
		 */
		public int intColorOSC1;
		public int intColorOSC2;

		public MACDHolder(MacdCalculator macd, TextView tvNameDIF, TextView tvValueDIF, TextView tvNameMACD, TextView tvValueMACD, TextView tvNameOSC, TextView tvValueOSC, int intColorDIF, int intColorMACD, int intColorOSC1, int intColorOSC2) {
			this.macd = macd;
			this.tvNameDIF = tvNameDIF;
			this.tvValueDIF = tvValueDIF;
			this.tvNameMACD = tvNameMACD;
			this.tvValueMACD = tvValueMACD;
			this.tvNameOSC = tvNameOSC;
			this.tvValueOSC = tvValueOSC;
			this.intColorDIF = intColorDIF;
			this.intColorMACD = intColorMACD;
			this.intColorOSC1 = intColorOSC1;
			this.intColorOSC2 = intColorOSC2;
		}
	}
}
