/*
 * Registers the chart indicator settings once, at class load, in static sparse arrays keyed by
 * indicator type, and picks which default indicator list the chart screens start from. Each
 * IndexSpec pairs a resource id and a name key with the ids of its parameter labels and a
 * comma-separated default parameter string whose entry count matches those ids. selectParams
 * switches between the two default tables by the activity's wmMode flag, and getConfig looks up a
 * type's IndexSpec.
 */
package app.chart.util;

import android.util.SparseArray;

import com.teltanor.etrade.tw.MainActivity;

public abstract class ChartConfig {
    public static final SparseArray indicatorConfigs = new SparseArray();
    public static final SparseArray defaultParams = new SparseArray();
    public static final SparseArray inverseParams = new SparseArray();
    public static final int defaultType;
    public static final int[] itemLayoutIds;
    public static final int[] priceTypes;
    public static final int[] sortOrder;
    
    static {
        // Keys 1 to 7 and 1001 are the only types registered; any other key makes getConfig return
        // null, as SparseArray.get does for a missing key.
        indicatorConfigs.put(1, new IndexSpec(2131692600, "Function_5000_Helper_Index_Price", new int[]{2131692606, 2131692607, 2131692608, 2131692609}, "0"));
        indicatorConfigs.put(2, new IndexSpec(2131692602, "Function_5000_Helper_Index_Vol", new int[]{2131692632, 2131692633, 2131692634, 2131692635}, "5,20,-60,-120"));
        indicatorConfigs.put(3, new IndexSpec(2131692601, "Function_5000_Helper_Index_RSI", new int[]{2131692642, 2131692643}, "9,14"));
        indicatorConfigs.put(4, new IndexSpec(2131692595, "Function_5000_Helper_Index_KD", new int[]{2131692605}, "9"));
        indicatorConfigs.put(5, new IndexSpec(2131692597, "Function_5000_Helper_Index_MACD", new int[]{2131692636, 2131692637, 2131692638, 2131692639}, "12,26,9,2"));
        indicatorConfigs.put(6, new IndexSpec(2131692594, "Function_5000_Helper_Index_CCI", new int[]{2131692590, 2131692591}, "14,20"));
        indicatorConfigs.put(7, new IndexSpec(2131692599, "Function_5000_Helper_Index_OBV", new int[]{2131692640}, "10"));
        indicatorConfigs.put(1001, new IndexSpec(2131692596, null, new int[]{2131692627, 2131692628, 2131692629, 2131692630, 2131692631}, "5,10,20,-60,-120"));
        // The formats expand to the plain strings "1,1001" and "2,5,4,3,6,7", the same type lists
        // as priceTypes and sortOrder.
        defaultParams.put(1, String.format("%d,%d", new Object[]{Integer.valueOf(1), Integer.valueOf(1001)}));
        defaultParams.put(2, String.format("%d,%d,%d,%d,%d,%d", new Object[]{Integer.valueOf(2), Integer.valueOf(5), Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(6), Integer.valueOf(7)}));
        defaultParams.put(3, "");
        inverseParams.put(1, String.format("%d,%d", new Object[]{Integer.valueOf(1), Integer.valueOf(1001)}));
        // Expands to "-2,5,4,3,6,-7": the default order, with types 2 and 7 written negative.
        inverseParams.put(2, String.format("%d,%d,%d,%d,%d,%d", new Object[]{Integer.valueOf(-2), Integer.valueOf(5), Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(6), Integer.valueOf(-7)}));
        inverseParams.put(3, "");
        defaultType = 2;
        itemLayoutIds = new int[]{2131692616, 2131692620, 2131692618, 2131692612, 2131692614, 2131692610, 2131692611, 2131692613, 2131692615, 2131692619};
        priceTypes = new int[]{1, 1001};
        sortOrder = new int[]{2, 5, 4, 3, 6, 7};
    }
    
    // The same values under the names the chart screens read: the default number of charts, the
    // indicator types in settings order and the string ids of the chart periods.
    public static final int DEFAULT_CHART_COUNT = defaultType;
    /**
     * Must stay below the static block, which assigns defaultType, sortOrder and itemLayoutIds
     * first; chartIds and periodNames refer to those same arrays, so an element written through
     * one name shows through the other.
     */
    public static final int[] chartIds = sortOrder, periodNames = itemLayoutIds;

    public static SparseArray selectParams() {
        // Requires activity to be set and to be a MainActivity; otherwise this throws before any
        // table is chosen.
        if (((MainActivity)AppState.getInstance().activity).wmMode) {
            return inverseParams;
        }
        return defaultParams;
    }

    public static String chartName(int chartType, int index) {
        // For example chartName(2, 0) gives "Chart2_0".
        return String.format("Chart%d_%d", new Object[]{Integer.valueOf(chartType), Integer.valueOf(index)});
    }

    public static IndexSpec getConfig(int type) {
        return (IndexSpec) ChartConfig.indicatorConfigs.get(type);
    }

    public static IndexSpec indicatorConfig(int type) {
        return getConfig(type);
    }
}
