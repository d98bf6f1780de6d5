/*
 * Robolectric tests of the K-line chart. The first builds a price chart and a volume chart over
 * the same five days and joins them in a ChartGroup. It then fills candles and volumes and checks
 * four things: narrowing the price chart's range also moves the volume chart; the price axis fits
 * the candles in view; drawn bodies take the up or down colour; and touch positions reach the
 * other chart and the group's listener. The second test checks CandleStyle's colour choice
 * directly on a series, with no view involved.
 */
package app.chart.render;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.teltanor.component.chart.KGIChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import render.ChartListener;

/**
 * Job 11: the K-line panels show the last days, the price axis fits the candles in view, and the
 * panels of a group share the visible range and the crosshair.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineChartTest {
    /**
     * These are fully opaque ARGB values, so a body pixel drawn in one of them reads back from the
     * bitmap as the same int.
     */
    private static final int UP = 0xFFFF0000;
    private static final int DOWN = 0xFF00FF00;
    private static final String[] DAYS = {"D0", "D1", "D2", "D3", "D4"};

    /**
     * Each day gets an item and a point with no values yet, so updateItemData can fill them later.
     * The axis is put on the layer axis before the series is added, and the series shares that
     * same axis.
     */
    private static KGIChart chart(Context context, String series, ChartAxis axis, SeriesRenderer renderer) {
        KGIChart chart = new KGIChart(context);
        List<DataEntry> items = new ArrayList<>();
        ArrayList<DataPoint> points = new ArrayList<>();
        for (String day : DAYS) {
            items.add(new DataEntry(day, day));
            points.add(new DataPoint(day, null));
        }
        chart.setChartItem(items);
        chart.getLayerAxis().setAxis(true, axis, true);
        chart.addChartLayer(new ChartSeries(series, points, axis, renderer), true);
        return chart;
    }

    /**
     * Both measure specs are EXACTLY, so the view lays out at 300x200 whatever it asks for. The
     * pixels come back row by row, which is why bodyPixel indexes them as y * 300 + x.
     */
    private static int[] draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[300 * 200];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 200);
        return pixels;
    }

    /** The pixel in the middle of item index's slot at the height of price. */
    private static int bodyPixel(int[] pixels, KGIChart chart, ChartAxis axis, int index, double price) {
        DataEntry item = chart.getChartItemList().get(index);
        int x = (int) ((item.xPos + item.yPos) / 2);
        int y = (int) axis.valueToPixel(price);
        return pixels[y * 300 + x];
    }

    @Test
    public void groupedPanelsShareRangeAndCrosshairAndTheAxisFitsTheCandlesInView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChartAxis priceAxis = new ChartAxis();
        KGIChart price = chart(activity, "K", priceAxis, new CandleStyle(UP, DOWN, 0xFF0000FF, 1));
        KGIChart volume = chart(activity, "V", new ChartAxis(), new LineStyle(0xFFFFFFFF));
        ChartGroup group = new ChartGroup(activity, new ArrayList<>(Arrays.asList(price, volume)));
        List<Integer> seen = new ArrayList<>();
        group.linkListener = new ChartListener() {
            @Override
            public void onTouchPosition(int position) {
                seen.add(position);
            }

            @Override
            public void onInvalidate() {
            }
        };
        // Each row is open, high, low, close. D2 opens at 20 and closes at 22, so it rises; D4
        // opens at 25 and closes at 18, so it falls.
        double[][] candles = {{10, 30, 5, 20}, {20, 21, 19, 20}, {20, 24, 18, 22}, {22, 26, 21, 25}, {25, 25, 17, 18}};
        for (int i = 0; i < DAYS.length; i++) {
            price.updateItemData(DAYS[i], "K", candles[i], false, false);
            volume.updateItemData(DAYS[i], "V", new double[]{i + 1}, false, false);
        }

        // The asserts below pin the result: start index 2 on both charts. That shows the group
        // passes the price chart's range on to the volume chart.
        price.setVisibleRange(-1, 3);
        // The last three days are in view: lows 18, 21, 17 and highs 24, 26, 25.
        assertEquals(2, price.getChartContent().startIndex);
        assertEquals(17, priceAxis.visibleMin, 0);
        assertEquals(26, priceAxis.visibleMax, 0);
        assertEquals(2, volume.getChartContent().startIndex);
        assertEquals(3, volume.getChartContent().endIndex);
        // Drawn, the rising D2 shows in the up colour and the falling D4 in the down colour.
        int[] pixels = draw(price);
        // 21 lies inside D2's body (20..22), and 21.5 lies inside D4's body (18..25). Each sampled
        // pixel is therefore body, not wick or background.
        assertEquals(UP, bodyPixel(pixels, price, priceAxis, 2, 21));
        assertEquals(DOWN, bodyPixel(pixels, price, priceAxis, 4, 21.5));

        // Setting -1 clears the touch position on both charts. The listener records each position
        // once, in the order it was set.
        price.setTouchPos(3);
        assertEquals(3, volume.getTouchPos());
        price.setTouchPos(-1);
        assertEquals(-1, volume.getTouchPos());
        assertEquals(Arrays.asList(3, -1), seen);
    }

    @Test
    public void candlesAreColouredAgainstTheirOpenOrThePreviousClose() {
        ArrayList<DataPoint> points = new ArrayList<>(Arrays.asList(
                new DataPoint("D0", new double[]{10, 12, 9, 11}),
                new DataPoint("D1", new double[]{12, 12, 10, 10.5}),
                new DataPoint("D2", new double[]{10, 10.5, 10, 10.5})));
        // The fourth argument picks the reference. With 1, a candle is compared with its own open:
        // D1 goes from 12 to 10.5 and is down, D2 goes from 10 to 10.5 and is up. The third colour
        // marks a flat candle.
        CandleStyle daily = new CandleStyle(1, 2, 3, 1);
        ChartSeries series = new ChartSeries("K", points, new ChartAxis(), daily);
        assertEquals(1, daily.colorOf(series, 0));
        assertEquals(2, daily.colorOf(series, 1));
        assertEquals(1, daily.colorOf(series, 2));
        // Minute candles compare with the previous close: 10.5 after 11 is down, 10.5 after 10.5 flat.
        CandleStyle minute = new CandleStyle(1, 2, 3, 0);
        // D0 has no previous close, and it still gets the up colour here.
        assertEquals(1, minute.colorOf(series, 0));
        assertEquals(2, minute.colorOf(series, 1));
        assertEquals(3, minute.colorOf(series, 2));
    }
}
