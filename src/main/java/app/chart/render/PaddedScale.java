/*
 * Insets an axis's pixel range by 5% of its span at each end, so 500 and 100 become 480 and 120.
 */
package app.chart.render;

public class PaddedScale extends ChartAxis {
    public final double padRatio = 0.1d;

    @Override
    public final void setPixelRange(float top, float bottom) {
        float pad = (float) (((top - bottom) * this.padRatio) / 2.0d);
        this.pixelTop = top - pad;
        this.pixelBottom = bottom + pad;
    }
}
