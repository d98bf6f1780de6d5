/*
 * Draws the main price panel: price bars in one of three styles chosen by a saved setting, up to
 * five moving averages of the close, and an extra signal series when a signal service is bound.
 * The constructor reads the style and, if trading is enabled, starts an asynchronous bind, so
 * svcFSignalService stays null until the connection callback runs and every signal step is skipped
 * until then. addInfoLayout builds one MAHolder per configured period, and setKLineData recomputes
 * all series from the full bar list. updateKLineData then applies one new or changed bar to each
 * series and to the service. onTouchPos reads each "MA"+period series by key to fill in the legend
 * values.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import app.codec.Interval;
import app.codec.SectionHeader;
import indicator.MaCalculator;
import app.core.ComponentDispatcher;
import app.chart.render.CandleStyle;
import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LineStyle;
import app.chart.render.LogScale;
import app.chart.render.PaddedScale;
import app.chart.render.PercentAxis;
import signal.SignalService;
import signal.SignalServiceProxy;
import style.ThreadUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.DoubleFormatter;
import app.chart.util.IndexSpec;

import java.util.ArrayList;
import java.util.List;

public class Function_5000_Helper_Index_Price extends Function_5000_Helper_Index {

    /**
     * Filled by addInfoLayout in legend order. Each holder's period forms the layer key
     * "MA"+period that setKLineData, updateKLineData and onTouchPos share.
     */
    private List<MAHolder> lstFMAHolder = new ArrayList<>();
    /**
     * Set only by the connection callback. While it is null, no signal layer is added and no
     * service calls are made.
     */
    private SignalService svcFSignalService = null;
    /**
     * The saved price style. "1" selects a log axis in setChartAxis, "2" and "3" select non-candle
     * styles in setKLineData, and any other value draws candles.
     */
    private String strFKLineType;
    private IndexSpec objFIndexSpec;

    public Function_5000_Helper_Index_Price(final BaseScreen parent, int intChartNo, String strIndexes) {
        super(parent, intChartNo, strIndexes);

        final SharedPreferences _chartStyle = getContext().getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE);
        // Index 0 of the index string is this panel's own spec id, and parseInt throws if it is
        // not numeric.
        final String strLabel = ChartConfig.chartName(getChartNo(), Integer.parseInt(getIndexes()[0]));

        objFIndexSpec = ChartConfig.getConfig(Integer.parseInt(getIndexes()[0]));
        // Falls back to the spec's default when nothing is stored for this chart and index.
        strFKLineType = _chartStyle.getString(strLabel, objFIndexSpec.defaultValue);

        // When trading is disabled nothing is bound, so the service stays null for the life of
        // this helper.
        if (AppConfig.enableTrading) {
            final ServiceConnection svcServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // A null binder clears the service, so the null checks elsewhere skip all
                    // signal work.
                    if (service == null) {
                        svcFSignalService = null;
                    } else {
                        // Use the local interface if present, otherwise talk to the binder through a proxy.
                        final IInterface objLocal = service.queryLocalInterface("com.teltanor.etrade.buysellsignalprovider.aidl.ISignalService");
                        // An in-process binder that already implements SignalService is used
                        // directly, and any other binder is wrapped in a proxy.
                        svcFSignalService = objLocal instanceof SignalService ? (SignalService) objLocal : new SignalServiceProxy(service);
                    }
                }
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            final Intent intSignalServiceIntent = new Intent("android.intent.action.AIDLService");
            intSignalServiceIntent.setPackage("android.intent.action.KGIAIDLSignalService");
            // BIND_AUTO_CREATE starts the service if needed. Because the bind completes later, the
            // first setKLineData can run before onServiceConnected and then draws no signal layer.
            getActivity().bindService(intSignalServiceIntent, svcServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void addInfoLayout(LinearLayout layoutChartInfoContainer) {
        layoutChartInfoContainer.removeAllViews();
        lstFMAHolder.clear();

        // The view is inflated without attaching to the container and is added only at the end,
        // after all rows are filled.
        final View layoutChartInfo = LayoutInflater.from(getContext()).inflate(R.layout.indicator_list, layoutChartInfoContainer, false);
        final TextView tvCategory = (TextView) layoutChartInfo.findViewById(R.id.tvCategory);
        tvCategory.setText(getContext().getString(objFIndexSpec.labelRes));

        final SharedPreferences _chartStyle = getContext().getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE);
        // Five name ids and five value ids mean at most five MA rows can be shown.
        final int[] intResourceIDName = new int[] { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5 };
        final int[] intResourceIDValue = new int[] { R.id.tvValue1, R.id.tvValue2, R.id.tvValue3, R.id.tvValue4, R.id.tvValue5 };
        int intCount = 0;

        // Index 0 is this panel's own spec, so the loop starts at 1. Only entries equal to 1001
        // add MA rows, reading up to five comma-separated periods from each.
        for(int i = 1; i < getIndexes().length; i++) {
            String strIndex = getIndexes()[i];

            if(strIndex.equals(Integer.toString(1001))) {
                // The stored value is keyed by chart number and this entry's id, and the default
                // comes from the 1001 spec.
                final String strDefault = _chartStyle.getString(ChartConfig.chartName(getChartNo(), Integer.parseInt(getIndexes()[i])), ChartConfig.getConfig(1001).defaultValue);
                final String strValue = getContext().getString(R.string.ChartItem_MA);
                final String[] parameters = strDefault.split(",");

                // A field adds a row only if it is non-empty, does not start with '-', and fewer
                // than five rows exist. For example, "5,,20,-1" gives rows for 5 and 20 in the
                // first two slots, because intCount, not the field position, picks the next free
                // view.
                if(parameters.length > 0) {
                    final String strPerid1Value = parameters[0].trim();

                    // The intCount check keeps the index within the five view ids, so extra fields
                    // or further 1001 entries are ignored once all five slots are used.
                    if (!strPerid1Value.equals("") && !strPerid1Value.startsWith("-") && intCount < 5) {
                        TextView tvName = (TextView) layoutChartInfo.findViewById(intResourceIDName[intCount]);
                        TextView tvValue = (TextView) layoutChartInfo.findViewById(intResourceIDValue[intCount]);
                        tvName.setTextColor(-103);
                        // The localized MA label is joined into the format string, and %s receives
                        // the trimmed period.
                        tvName.setText(String.format(strValue + "[%s]", strPerid1Value));
                        tvValue.setTextColor(-103);
                        // parseInt throws on a non-numeric field such as "a", since only empty and
                        // '-'-prefixed values are filtered out above.
                        lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(strPerid1Value)), tvName, tvValue, -103));
                        intCount += 1;
                    }
                }
                if(parameters.length > 1) {
                    final String strPerid2Value = parameters[1].trim();
                    if (!strPerid2Value.equals("") && !strPerid2Value.startsWith("-") && intCount < 5) {
                        TextView tvName = (TextView) layoutChartInfo.findViewById(intResourceIDName[intCount]);
                        TextView tvValue = (TextView) layoutChartInfo.findViewById(intResourceIDValue[intCount]);
                        tvName.setTextColor(-340825);
                        tvName.setText(String.format(strValue + "[%s]", strPerid2Value));
                        tvValue.setTextColor(-340825);
                        lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(strPerid2Value)), tvName, tvValue, -340825));
                        intCount += 1;
                    }
                }
                if(parameters.length > 2) {
                    final String strPerid3Value = parameters[2].trim();
                    if (!strPerid3Value.equals("") && !strPerid3Value.startsWith("-") && intCount < 5) {
                        TextView tvName = (TextView) layoutChartInfo.findViewById(intResourceIDName[intCount]);
                        TextView tvValue = (TextView) layoutChartInfo.findViewById(intResourceIDValue[intCount]);
                        tvName.setTextColor(-10027009);
                        tvName.setText(String.format(strValue + "[%s]", strPerid3Value));
                        tvValue.setTextColor(-10027009);
                        lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(strPerid3Value)), tvName, tvValue, -10027009));
                        intCount += 1;
                    }
                }
                if(parameters.length > 3) {
                    final String strPerid4Value = parameters[3].trim();
                    if (!strPerid4Value.equals("") && !strPerid4Value.startsWith("-") && intCount < 5) {
                        TextView tvName = (TextView) layoutChartInfo.findViewById(intResourceIDName[intCount]);
                        TextView tvValue = (TextView) layoutChartInfo.findViewById(intResourceIDValue[intCount]);
                        tvName.setTextColor(-26164);
                        tvName.setText(String.format(strValue + "[%s]", strPerid4Value));
                        tvValue.setTextColor(-26164);
                        lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(strPerid4Value)), tvName, tvValue, -26164));
                        intCount += 1;
                    }
                }
                if(parameters.length > 4) {
                    final String strPerid5Value = parameters[4].trim();
                    if (!strPerid5Value.equals("") && !strPerid5Value.startsWith("-") && intCount < 5) {
                        TextView tvName = (TextView) layoutChartInfo.findViewById(intResourceIDName[intCount]);
                        TextView tvValue = (TextView) layoutChartInfo.findViewById(intResourceIDValue[intCount]);
                        tvName.setTextColor(-6309142);
                        tvName.setText(String.format(strValue + "[%s]", strPerid5Value));
                        tvValue.setTextColor(-6309142);
                        lstFMAHolder.add(new MAHolder(new MaCalculator(Integer.parseInt(strPerid5Value)), tvName, tvValue, -6309142));
                        intCount += 1;
                    }
                }
            }
        }

        layoutChartInfoContainer.addView(layoutChartInfo);
    }

    @Override
    public void clear() {
        // Only the value texts are blanked. The names and the MA state are kept.
        for(int i = 0, size = lstFMAHolder.size(); i < size; i++) {
            MAHolder objMAHolder = lstFMAHolder.get(i);
            objMAHolder.tvValue.setText("");
        }
    }

    @Override
    public void onTouchPos(final KGIChart chart, final int intPos) {
        final int intMACount = lstFMAHolder.size();

        for(int i = 0; i < intMACount; i++) {
            final MAHolder objMAHolder = lstFMAHolder.get(i);
            // Uses the same key that setKLineData gives each MA layer. A missing layer leaves the
            // value blank.
            final ChartSeries objSeries = chart.getLayerByKey("MA" + objMAHolder.ma.period);

            if(objSeries != null) {
                // A negative position shows the last point. With 30 points, -1 becomes 29, and an
                // empty series falls through to the blank text.
                int intRealPos = intPos < 0 ? objSeries.points.size() - 1 : intPos;

                if(intRealPos >= 0 && intRealPos <= objSeries.points.size() - 1) {
                    final DataPoint objDataPoint = (DataPoint) objSeries.points.get(intRealPos);

                    // Null values, or the NEGATIVE_INFINITY marker for a point with no MA yet,
                    // fall through to the blank text.
                    if(objDataPoint.values != null && objDataPoint.values[0] != Double.NEGATIVE_INFINITY) {
                        objMAHolder.tvValue.setText(AppConfig.twoDecimalFormat.format(objDataPoint.values[0]));
                        continue;
                    }
                }
            }

            objMAHolder.tvValue.setText("");
        }
    }

    @Override
    public void setChartAxis(final KGIChart chart) {
        //設定Y軸的刻度
        ChartAxis objChartAxis;

        // Only style "1" uses a log scale. Every other value, including the default, uses
        // PaddedScale.
        if (!strFKLineType.equals("1")) {
            objChartAxis = new PaddedScale();
        } else {
            objChartAxis = new LogScale();
        }

        // setKLineData casts this formatter back to DoubleFormatter and sets its precision and
        // scale, so setChartAxis has to run first and the left axis has to keep this formatter
        // type.
        objChartAxis.labelFormatter = new DoubleFormatter(0, (short)0);
        chart.getLayerAxis().setAxis(true, objChartAxis, true);
    }

    @Override
    public void setKLineData(final KGIChart chart, final List<DataEntry> lstDataEntry,
                             final SectionHeader objSectionHeader) {
        // The axis labels take the header's depth and offset, so the same decoded prices are
        // labeled to match this data set.
        final DoubleFormatter objLabelFormatter = (DoubleFormatter)chart.getLayerAxis().getLeftAxis().labelFormatter;
        objLabelFormatter.precision = objSectionHeader.depth;
        objLabelFormatter.scale = objSectionHeader.offset;

        // Prepare BSS signals and then calculate.
        final ArrayList<DataPoint> lstOutput = new ArrayList<>();

        // Before any bars are fed, transaction code 1 sends the header's kind and label. A
        // RemoteException is only logged, and the bar loop still runs.
        if (svcFSignalService != null) {
            try {
                // Tell the signal service which K-line series follows.
                final SignalServiceProxy objProxy = (SignalServiceProxy) svcFSignalService;
                final Parcel objRequest = Parcel.obtain();
                final Parcel objReply = Parcel.obtain();
                try {
                    // The token has to match the descriptor that the remote side checks.
                    objRequest.writeInterfaceToken("com.teltanor.etrade.buysellsignalprovider.aidl.ISignalService");
                    objRequest.writeInt(1);
                    objRequest.writeByte(objSectionHeader.kind);
                    objRequest.writeString(objSectionHeader.label);
                    // The parcels are recycled in finally even when transact or readException
                    // throws.
                    objProxy.remote.transact(1, objRequest, objReply, 0);
                    // readException rethrows an exception raised on the remote side, so it reaches
                    // the catch below.
                    objReply.readException();
                } finally {
                    objReply.recycle();
                    objRequest.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        final ArrayList<DataPoint> lstPrice = new ArrayList<>();
        final int intPriceCount = lstDataEntry.size();

        // Each bar is decoded once with the header's depth, and the same four prices feed both the
        // price point and the service.
        for (int i = 0; i < intPriceCount; i++) {
            Interval objData = (Interval) objSectionHeader.secondaryItems.get(i);
            final String strLabel = lstDataEntry.get(i).name;
            final double open = AppUtils.decodePrice(objData.open, objSectionHeader.depth);
            final double high = AppUtils.decodePrice(objData.high, objSectionHeader.depth);
            final double low = AppUtils.decodePrice(objData.low, objSectionHeader.depth);
            final double close = AppUtils.decodePrice(objData.close, objSectionHeader.depth);

            // Price Bars
            lstPrice.add(new DataPoint(strLabel, new double[] { open, high, low, close }));

            // BSS
            if (svcFSignalService != null) {
                // A failed call still adds a point with null values for that label, so lstOutput
                // keeps one entry per bar, in step with lstPrice.
                try {
                    ((SignalServiceProxy) svcFSignalService).addBar(new double[] { open, high, low, close, (double) objData.volume });
                    lstOutput.add(new DataPoint(strLabel, new double[] { ((SignalServiceProxy) svcFSignalService).getSignal() }));
                } catch (RemoteException e) {
                    lstOutput.add(new DataPoint(strLabel, null));
                }
            }
        }

        final ChartSeries objPriceLayer;

        if(strFKLineType.equals("2")) {
            final LineStyle MaLineStyle = new LineStyle(-6908266);
            final float fThickLineWidth = 1.5f;
            // applyDimension converts dp to pixels for this display, and the int cast drops the
            // fraction. At density 2, 1.5 dp gives 3 px; at density 1.5 it gives 2.25, so 2 px.
            MaLineStyle.setLineWidth((int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, fThickLineWidth, getContext().getResources().getDisplayMetrics()));
            MaLineStyle.drawMode = 3;

            final ChartAxis objLeftAxis = chart.getLayerAxis().getLeftAxis();
            objPriceLayer = new ChartSeries("Price", lstPrice, objLeftAxis, MaLineStyle);
        } else if(strFKLineType.equals("3")) {
            final ChartAxis objLeftAxis = chart.getLayerAxis().getLeftAxis();
            objPriceLayer = new ChartSeries("Price", lstPrice, objLeftAxis, new ThreadUtil(8));
        } else {
            final ChartAxis objLeftAxis = chart.getLayerAxis().getLeftAxis();
            objPriceLayer = new ChartSeries("Price", lstPrice, objLeftAxis,
                new CandleStyle(AppConfig.colorGoldLight, AppConfig.colorTealGreen, AppConfig.colorNeutral, 1));
        }

        objPriceLayer.drawOrder = 3;
        chart.addChartLayer(objPriceLayer, true);

        final int intMACount = lstFMAHolder.size();

        for (int i = 0; i < intMACount; i++) {
            MAHolder objMAHolder = lstFMAHolder.get(i);

            // The reset lets a repeated call recompute from the first bar, so values.get(j)
            // matches bar j.
            objMAHolder.ma.reset();
            final ArrayList<DataPoint> lstMA = new ArrayList<DataPoint>();

            for(int j = 0; j < intPriceCount; j++) {
                // Reads the same bars as the price loop, in the same order, and decodes the close
                // again for each MA.
                Interval objData = (Interval)objSectionHeader.secondaryItems.get(j);
                objMAHolder.ma.add(
                    AppUtils.decodePrice(objData.close, objSectionHeader.depth));

                final String strLabel = lstDataEntry.get(j).name;
                lstMA.add(new DataPoint(strLabel, new double[] { objMAHolder.ma.values.get(j) }));
            }

            final String strLayerName = "MA" + objMAHolder.ma.period;
            final ChartAxis objLeftAxis = chart.getLayerAxis().getLeftAxis();
            // Every MA layer shares the left price axis, and its key has to match the one used by
            // onTouchPos and updateKLineData.
            chart.addChartLayer(new ChartSeries(strLayerName, lstMA, objLeftAxis, new LineStyle(objMAHolder.intColor)), true);
        }

        if (svcFSignalService != null) {
            // The signal layer gets its own PercentAxis instead of the left price axis.
            final ComponentDispatcher objBSSRecordGroup = new ComponentDispatcher(12);

            final ChartAxis objLeftAxis = new PercentAxis(1);
            chart.addChartLayer(new ChartSeries("BSS", lstOutput, objLeftAxis, objBSSRecordGroup), true);
        }
    }

    @Override
    public void updateKLineData(final KGIChart chart, String strlabel,
                                final Interval objData, boolean blnNewData,
                                SectionHeader objSectionHeader) {
        double[] arrData = new double[] {
            AppUtils.decodePrice(objData.open, objSectionHeader.depth),
            AppUtils.decodePrice(objData.high, objSectionHeader.depth),
            AppUtils.decodePrice(objData.low, objSectionHeader.depth),
            AppUtils.decodePrice(objData.close, objSectionHeader.depth)
        };

        // The price point for this label is replaced with the decoded bar before the MA and signal
        // updates run.
        chart.updateItemData(strlabel, "Price", arrData, false, true);

        final int intMACount = lstFMAHolder.size();

        for (int i = 0; i < intMACount; i++) {
            MAHolder objMAHolder = lstFMAHolder.get(i);

            // The close is decoded again for each holder, and the value is the same on every pass.
            double dblPrice = AppUtils.decodePrice(objData.close, objSectionHeader.depth);

            // For a changed last bar, the MA drops its last close before adding the new one, so
            // its values grow only when blnNewData is true.
            if (blnNewData) {
                objMAHolder.ma.add(dblPrice);
            } else {
                objMAHolder.ma.removeLast();
                objMAHolder.ma.add(dblPrice);
            }

            double dblMA = (Double) Utils.getFromEnd(objMAHolder.ma.values, 1);
            // Each MA layer is updated under the same key that setKLineData gave it.
            chart.updateItemData(strlabel, "MA" + objMAHolder.ma.period, new double[] { dblMA }, false, true);
        }

        // Update BSS values.
        if (svcFSignalService != null) {
            // The same four decoded prices plus the volume, matching what setKLineData passes to
            // addBar.
            final double[] arrBSSInput = new double[]{arrData[0], arrData[1], arrData[2], arrData[3], objData.volume};

            try {
                // New bars are appended. A changed bar is sent as the same array using transaction
                // code 2.
                if (blnNewData) {
                    ((SignalServiceProxy) svcFSignalService).addBar(arrBSSInput);
                } else {
                    // Replace the last bar held by the signal service.
                    final SignalServiceProxy objProxy = (SignalServiceProxy) svcFSignalService;
                    final Parcel objRequest = Parcel.obtain();
                    final Parcel objReply = Parcel.obtain();
                    try {
                        objRequest.writeInterfaceToken("com.teltanor.etrade.buysellsignalprovider.aidl.ISignalService");
                        objRequest.writeDoubleArray(arrBSSInput);
                        objProxy.remote.transact(2, objRequest, objReply, 0);
                        objReply.readException();
                    } finally {
                        objReply.recycle();
                        objRequest.recycle();
                    }
                }
                // The signal is read only after the add or the replace returns. A RemoteException
                // from either skips this chart update and is only logged.
                chart.updateItemData(strlabel, "BSS", new double[]{((SignalServiceProxy) svcFSignalService).getSignal()}, false, true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs one MA calculator with its legend row and color. Its period also names its chart
     * layer.
     */
    public class MAHolder {
        public MaCalculator ma;
        public TextView tvName;
        public TextView tvValue;
        public int intColor;

        public MAHolder(MaCalculator m, TextView tvname, TextView tvvalue, int intcolor) {
            ma = m;
            tvName = tvname;
            tvValue = tvvalue;
            intColor = intcolor;
        }
    }
}
