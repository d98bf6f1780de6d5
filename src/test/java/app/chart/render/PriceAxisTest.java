package app.chart.render;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The intraday price axis stays centred on the reference price: it reaches the farthest price
 * plus the padding, stops at the limit prices, and keeps a span that a legend tap has locked.
 */
public class PriceAxisTest {
    private static void assertRange(ChartAxis axis, double min, double max) {
        double[] range = axis.getVisibleRange();
        assertEquals(min, range[0], 1e-9);
        assertEquals(max, range[1], 1e-9);
    }

    @Test
    public void rangeIsSymmetricAroundTheReferenceAndStopsAtTheLimits() {
        PriceAxis axis = new PriceAxis();
        axis.setRange(90, 110, 100, 0.4, 1);
        assertRange(axis, 99, 101);
        // 98..103: the farthest price is 3 away, plus padding 1.
        axis.includeData(new double[]{98, 103});
        assertRange(axis, 96, 104);
        axis.includeData(new double[]{80, 125});
        assertRange(axis, 90, 110);
    }

    @Test
    public void aLockedSpanSurvivesNewData() {
        PriceAxis axis = new PriceAxis();
        axis.setRange(90, 110, 100, 0.4, 1);
        axis.includeData(new double[]{98, 103});
        axis.expandRange(6);
        axis.visibleSpan = Math.max(axis.tickSize * 2, axis.visibleMax - axis.visibleMin);
        assertRange(axis, 94, 106);
        axis.includeData(new double[]{97, 104});
        assertRange(axis, 94, 106);
    }
}
