/*
 * Builds and maintains a KD indicator panel. addInfoLayout inflates a header row for RSV, K and D
 * and creates a KdCalculator sized by the stored day count. setKLineData rebuilds that calculator
 * from a full bar history and adds three line layers plus markers at 20 and 80. updateKLineData
 * appends or replaces only the newest bar, and onTouchPos shows the layer values at a touched
 * index. All of these share the single KDHolder at position 0 of lstFKDHolder, so addInfoLayout
 * must run before the others.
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

import indicator.KdCalculator;
import app.codec.Interval;
import app.codec.SectionHeader;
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

public class Function_5000_Helper_Index_KD extends Function_5000_Helper_Index {

	public Function_5000_Helper_Index_KD(@NonNull BaseScreen screen, int chartNo, @NonNull String indexes) {
		super(screen, chartNo, indexes);
	}

	/**
	 * Holds at most one holder, because addInfoLayout clears the list before adding and every
	 * other method reads element 0.
	 */
	private List<KDHolder> lstFKDHolder = new ArrayList<>();
	/**
	 * This initializer runs after super(...) returns. The first entry of getIndexes() is parsed as
	 * the indicator id, so a non-numeric entry throws NumberFormatException while the object is
	 * built.
	 */
	private IndexSpec objFIndexSpec = ChartConfig.getConfig(Integer.parseInt(getIndexes()[0]));

	@Override
	public void addInfoLayout(@NonNull LinearLayout llLayout) {

		// Clearing both the views and the holder list lets addInfoLayout be called again without
		// stacking duplicate rows or holders.
		llLayout.removeAllViews();
		lstFKDHolder.clear();

		// 添加技術線指標名稱
		View v = LayoutInflater.from(getContext()).inflate(R.layout.tkg_layout_chart_info_index_item_1, llLayout, false);
		TextView tvName = v.findViewById(R.id.tv_Name);
		tvName.setText(getContext().getString(objFIndexSpec.labelRes));

		// 初始化參數
		SharedPreferences prefs = getContext().getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE);
		// The saved setting is looked up under a key built from the chart number and the indicator
		// id; if none is stored, the IndexSpec default is used. Only the first comma-separated
		// field is read, and it must parse as an integer when the calculator is built below.
		String[] parameters = prefs.getString(ChartConfig.chartName(getChartNo(), Integer.parseInt(getIndexes()[0])), objFIndexSpec.defaultValue).split(",");
		String P1 = parameters[0].trim(); // 天數

		// 初始化KD
		TextView tvNameRSV = v.findViewById(R.id.tv_NameA);
		TextView tvValueRSV = v.findViewById(R.id.tv_ValueA);

		TextView tvNameK = v.findViewById(R.id.tv_NameB);
		TextView tvValueK = v.findViewById(R.id.tv_ValueB);

		TextView tvNameD = v.findViewById(R.id.tv_NameC);
		TextView tvValueD = v.findViewById(R.id.tv_ValueC);

		tvNameRSV.setTextColor(Color.parseColor("#6060FF"));
		tvNameRSV.setText("RSV");
		tvValueRSV.setTextColor(Color.parseColor("#6060FF"));

		tvNameK.setTextColor(Color.RED);
		// The label shows the period, so a stored "9" gives "K[9]" and "D[9]".
		tvNameK.setText("K[" + P1 + "]");
		tvValueK.setTextColor(Color.RED);

		tvNameD.setTextColor(Color.parseColor("#008000"));
		tvNameD.setText("D[" + P1 + "]");
		tvValueD.setTextColor(Color.parseColor("#008000"));

		// These are the same colours set on the text views above, so the lines drawn in
		// setKLineData match the header labels.
		lstFKDHolder.add(new KDHolder(new KdCalculator(Integer.parseInt(P1)), tvNameRSV, tvValueRSV, tvNameK, tvValueK, tvNameD, tvValueD, Color.parseColor("#6060FF"), Color.RED, Color.parseColor("#008000")));
		llLayout.addView(v);
	}

	@Override
	public void clear() {
		// Blanks only the value views; the name labels and the calculator state are kept.
		for (int i = 0; i < lstFKDHolder.size(); i++) {
			KDHolder holder = lstFKDHolder.get(i);
			holder.tvValueRSV.setText("");
			holder.tvValueK.setText("");
			holder.tvValueD.setText("");
		}
	}

	@Override
	public void onTouchPos(@NonNull KGIChart chart, int index) {
		KDHolder holder = lstFKDHolder.get(0);

		String[] layerKeys = new String[] {"RSV", "K", "D"};
		TextView[] textViews = new TextView[] {holder.tvValueRSV, holder.tvValueK, holder.tvValueD};
		for (int j = 0; j < layerKeys.length; j++) {
			ChartSeries series = chart.getLayerByKey(layerKeys[j]);
			if (series == null) {
				textViews[j].setText("");
			} else {
				// A negative index selects the newest point, so with 120 points an index of -1
				// becomes 119. Indices past the end fall to the blank branch below.
				int finalIndex = index < 0 ? series.points.size() - 1 : index;
				if (finalIndex >= 0 && finalIndex <= series.points.size() - 1) {
					double[] values = ((DataPoint) series.points.get(finalIndex)).values;
					// NEGATIVE_INFINITY is treated as a no-value marker and shown blank instead of
					// formatted.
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
		// One padded left scale with numeric labels is shared by all three layers added in
		// setKLineData.
		ChartAxis leftScale = new PaddedScale();
		leftScale.labelFormatter = new NumberFormatter();
		chart.getLayerAxis().setAxis(true, leftScale, true);
	}

	@Override
	public void setKLineData(@NonNull KGIChart chart, @NonNull List<DataEntry> entries, @NonNull SectionHeader lastSectionHeader) {
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			// Fixed reference markers sit at values 20 and 80 on the left axis, each labelled with
			// its own number.
			chart.addDrawing(new LegendItem("20.00", Color.parseColor("#C00000"), Color.BLACK, 20, axis, Color.parseColor("#C00000")));
		}
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			chart.addDrawing(new LegendItem("80.00", Color.parseColor("#C00000"), Color.BLACK, 80, axis, Color.parseColor("#C00000")));
		}

		int size = entries.size();

		KDHolder holder = lstFKDHolder.get(0);

		// 清除快取
		KdCalculator kd = holder.kd;
		// All calculator lists are reset so a full reload starts from an empty history. Without
		// this, the i-th result read in the loop below would belong to an earlier load.
		kd.opens.clear();
		kd.highs.clear();
		kd.lows.clear();
		kd.closes.clear();
		kd.rsvValues.clear();
		kd.kValues.clear();
		kd.dValues.clear();

		ArrayList<DataPoint> dataRSV = new ArrayList<>();
		ArrayList<DataPoint> dataK = new ArrayList<>();
		ArrayList<DataPoint> dataD = new ArrayList<>();

		// Precondition: lastSectionHeader.secondaryItems must hold at least entries.size()
		// Interval bars, in the same order as entries. Each add must append one value to every
		// result list, which is why index i is read right after it.
		for (int i = 0; i < size; i++) {
			// Calc KD
			Interval obj = (Interval) lastSectionHeader.secondaryItems.get(i);
			// Raw bar prices are converted using the section's depth before they reach the
			// calculator.
			holder.kd.add(AppUtils.decodePrice(obj.open, lastSectionHeader.depth),
					AppUtils.decodePrice(obj.high, lastSectionHeader.depth),
					AppUtils.decodePrice(obj.low, lastSectionHeader.depth),
					AppUtils.decodePrice(obj.close, lastSectionHeader.depth));

			// DataEntry
			DataEntry e = entries.get(i);
			dataRSV.add(new DataPoint(e.name, new double[] {holder.kd.rsvValues.get(i)}));
			dataK.add(new DataPoint(e.name, new double[] {holder.kd.kValues.get(i)}));
			dataD.add(new DataPoint(e.name, new double[] {holder.kd.dValues.get(i)}));
		}
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			LineStyle style = new LineStyle(holder.intColorRSV);
			// The keys "RSV", "K" and "D" must match those used in onTouchPos and updateKLineData.
			chart.addChartLayer(new ChartSeries("RSV", dataRSV, axis, style), true);
		}
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			LineStyle style = new LineStyle(holder.intColorK);
			chart.addChartLayer(new ChartSeries("K", dataK, axis, style), true);
		}
		{
			ChartAxis axis = chart.getLayerAxis().getLeftAxis();
			LineStyle style = new LineStyle(holder.intColorD);
			chart.addChartLayer(new ChartSeries("D", dataD, axis, style), true);
		}
	}

	@Override
	public void updateKLineData(@NonNull KGIChart chart, @NonNull String timeString, @NonNull Interval bar, boolean isAdded, @NonNull SectionHeader lastSectionHeader) {
		KDHolder holder = lstFKDHolder.get(0);

		double o = AppUtils.decodePrice(bar.open, lastSectionHeader.depth);
		double h = AppUtils.decodePrice(bar.high, lastSectionHeader.depth);
		double l = AppUtils.decodePrice(bar.low, lastSectionHeader.depth);
		double c = AppUtils.decodePrice(bar.close, lastSectionHeader.depth);

		// isAdded separates a new bar from a change to the current bar.
		if (isAdded) {
			holder.kd.add(o, h, l, c);
		} else {
			// Replace the last bar
			KdCalculator kd = holder.kd;
			// For a changed bar, the last entry is removed from every price and result list at the
			// same index, keeping all lists equal in length, and then the new prices are added
			// back. With an empty history nothing is removed, and this acts as a plain add.
			int count = kd.closes.size();
			if (count > 0) {
				int last = count - 1;
				kd.opens.remove(last);
				kd.highs.remove(last);
				kd.lows.remove(last);
				kd.closes.remove(last);
				kd.rsvValues.remove(last);
				kd.kValues.remove(last);
				kd.dValues.remove(last);
			}
			kd.add(o, h, l, c);
		}

		// The newest results are read from the end of the result lists and written to the chart
		// point named by timeString, under the same layer keys.
		double RSV = (Double) ListUtils.getFromEnd(holder.kd.rsvValues, 1);
		double K = (Double) ListUtils.getFromEnd(holder.kd.kValues, 1);
		double D = (Double) ListUtils.getFromEnd(holder.kd.dValues, 1);

		chart.updateItemData(timeString, "RSV", new double[] {RSV}, false, true);
		chart.updateItemData(timeString, "K", new double[] {K}, false, true);
		chart.updateItemData(timeString, "D", new double[] {D}, false, true);
	}

	/**
	 * Binds the calculator, the header views and the line colours for one KD set.
	 */
	public class KDHolder {
		public TextView tvNameRSV;
		public TextView tvValueRSV;
		public TextView tvNameK;
		public TextView tvValueK;
		public TextView tvNameD;
		public TextView tvValueD;

		public int intColorRSV;
		public int intColorK;
		public int intColorD;

		public KdCalculator kd;

		public KDHolder(KdCalculator kd, TextView tvNameRSV, TextView tvValueRSV, TextView tvNameK, TextView tvValueK, TextView tvNameD, TextView tvValueD, int intColorRSV, int intColorK, int intColorD) {
			this.kd = kd;
			this.tvNameRSV = tvNameRSV;
			this.tvValueRSV = tvValueRSV;
			this.tvNameK = tvNameK;
			this.tvValueK = tvValueK;
			this.tvNameD = tvNameD;
			this.tvValueD = tvValueD;
			this.intColorRSV = intColorRSV;
			this.intColorK = intColorK;
			this.intColorD = intColorD;
		}
	}
}
