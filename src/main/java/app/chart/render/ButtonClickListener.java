/*
 * Handles taps on the chart control panel's buttons and chooses the action by the id each listener
 * was built with. Every tap restarts the panel's ten-second auto-hide. Each chart action goes to
 * the first chart in the panel's list, so that list must not be empty.
 */
package app.chart.render;

import android.view.View;
import android.widget.ImageButton;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

public final class ButtonClickListener implements View.OnClickListener {

    public final ChartControlPopup panel;
    public final int controlId;

    public ButtonClickListener(ChartControlPopup panel, int id) {
        controlId = id;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ChartControlPopup popup = panel;
        popup.scheduleAutoHide();
        switch (controlId) {
            case 0: {
                // Id 0 and the default id (5) move in opposite directions. With a touched position
                // (index 0 or more) they scroll by one pixel step; otherwise they pan the view.
                KGIChart chart = (KGIChart) popup.charts.get(0);
                if (chart.getTouchPos() >= 0)
                    chart.scrollByPixels(1.0f);
                else
                    chart.panByPixels(-1f);
                break;
            }
            case 1:
                // Panel state 1 zooms the left axis, state 2 the right axis, and any other state
                // zooms the chart itself. Axis zooms are followed by refreshAllLayers; chart zooms
                // are not.
                if (popup.state == 1) {
                    KGIChart chart = (KGIChart) popup.charts.get(0);
                    chart.getLayerAxis().getLeftAxis().zoomOut();
                    chart.refreshAllLayers();
                } else if (popup.state == 2) {
                    KGIChart chart = (KGIChart) popup.charts.get(0);
                    chart.getLayerAxis().getRightAxis().zoomOut();
                    chart.refreshAllLayers();
                } else {
                    KGIChart chart = (KGIChart) popup.charts.get(0);
                    chart.zoomByPixels(-1f);
                }
                break;
            case 2:
                if (popup.state == 1) {
                    KGIChart chart = (KGIChart) popup.charts.get(0);
                    chart.getLayerAxis().getLeftAxis().zoomIn();
                    chart.refreshAllLayers();
                } else if (popup.state == 2) {
                    KGIChart chart = (KGIChart) popup.charts.get(0);
                    chart.getLayerAxis().getRightAxis().zoomIn();
                    chart.refreshAllLayers();
                } else {
                    KGIChart chart = (KGIChart) popup.charts.get(0);
                    chart.zoomByPixels(1f);
                }
                break;
            case 3:
                // The tags "1" and "0" switch the button between its two images. PopupTask's
                // auto-hide reads this same tag and leaves the panel shown while it is "1". The
                // tag must already hold a String.
                ImageButton btn = (ImageButton) v;
                if (((String) btn.getTag()).equals("1")) {
                    btn.setImageResource(R.drawable.button_show_async);
                    btn.setTag("0");
                } else {
                    btn.setImageResource(R.drawable.button_show_auto);
                    btn.setTag("1");
                }
                break;
            case 4: {
                KGIChart chart = (KGIChart) popup.charts.get(0);
                // -1 marks no touched position, which also makes ids 0 and 5 pan instead of
                // scroll.
                chart.setTouchPos(-1);
                break;
            }
            default: {
                KGIChart chart = (KGIChart) popup.charts.get(0);
                if (chart.getTouchPos() >= 0)
                    chart.scrollByPixels(-1f);
                else
                    chart.panByPixels(1f);
                break;
            }
        }
    }
}
