/*
 * Draws the label of the selected bar on a MiniChartCard's chart and shows or hides the card's
 * action button. A selected bar that is neither the chart's latest key nor the last label is drawn
 * as a five-minute range and stored as chartSettings. Otherwise a fixed string is drawn,
 * chartSettings is cleared and the x position may move to the centre of the first or latest chart
 * item. The button is shown only when the chosen key differs from the selected time behind
 * chartPanel.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.teltanor.component.chart.KGIChart;

import java.util.Calendar;
import java.util.List;

import app.chart.render.DataEntry;
import app.chart.render.ChartItemDrawer;
import app.chart.render.ChartRenderState;
import app.values.ChartKey;
import text.StringJoiner;
import ui.TooltipSource;
import app.chart.util.AppUtils;

public final class TooltipPainter implements TooltipSource, ChartItemDrawer {
    public final MiniChartCard owner;

    public TooltipPainter(MiniChartCard miniChartCard) {
        this.owner = miniChartCard;
    }

    @Override
    public void drawItem(KGIChart kGIChart, ChartRenderState chartRenderState, int i, float f, Canvas canvas, Rect rect) {
        List list = chartRenderState.labels;
        // With no labels nothing is drawn and the button keeps its state.
        if (list != null && !list.isEmpty()) {
            MiniChartCard miniChartCard = this.owner;
            String lastestKey = miniChartCard.chart.getLastestKey();
            List list2 = chartRenderState.labels;
            // str2 is the key of the last label; a negative i leaves str null.
            String str2 = ((DataEntry) list2.get(list2.size() - 1)).key;
            ChartKey chartKey = null;
            String str;
            if (i >= 0) {
                str = ((DataEntry) chartRenderState.labels.get(i)).key;
            } else {
                str = null;
            }
            String text;
            if (str != null && lastestKey != null && !str.equals(lastestKey) && !str.equals(str2)) {
                // Label the selected bar with its five-minute range.
                String[] split = str.split(":");
                // Keys are read as hours and minutes split on a colon: "09:05" sets hour 9 and
                // minute 5 with zero seconds and milliseconds, which is stored, and after 5
                // minutes are added the text reads 09:05~ followed by the formatted end key.
                Calendar instance = Calendar.getInstance();
                instance.set(11, Integer.parseInt(split[0]));
                instance.set(12, Integer.parseInt(split[1]));
                instance.set(13, 0);
                instance.set(14, 0);
                miniChartCard.chartSettings = new ChartKey(instance);
                instance.add(12, 5);
                text = StringJoiner.concat(str, "~", new ChartKey(instance).format());
            } else {
                // The fixed text comes from a string resource. With no latest key, x becomes the
                // midpoint of xPos and yPos of the first chart item; with a latest key and no
                // selection, it uses that key's item, or the item at the last label's index when
                // the map has no entry.
                text = miniChartCard.owner.host.activity.getString(2131692096);
                if (lastestKey == null) {
                    DataEntry chartItem;
                    List list3 = kGIChart.chartItemList;
                    if (list3 == null) {
                        chartItem = null;
                    } else {
                        chartItem = (DataEntry) list3.get(0);
                    }
                    f = (chartItem.xPos + chartItem.yPos) / 2.0f;
                } else if (i < 0) {
                    DataEntry chartItem2;
                    if (kGIChart.layerMap == null) {
                        chartItem2 = null;
                    } else {
                        chartItem2 = (DataEntry) kGIChart.chartItemMap.get(lastestKey);
                    }
                    if (chartItem2 == null) {
                        int lastIndex = chartRenderState.labels.size() - 1;
                        List list4 = kGIChart.chartItemList;
                        if (list4 == null) {
                            chartItem2 = null;
                        } else {
                            chartItem2 = (DataEntry) list4.get(lastIndex);
                        }
                    }
                    f = (chartItem2.xPos + chartItem2.yPos) / 2.0f;
                }
                // Clearing str makes the button test compare null with the selected time.
                miniChartCard.chartSettings = null;
                str = null;
            }
            Paint paint = miniChartCard.paint;
            // The width is the sum of the per-character widths rounded up, for example 7.2 and 7.3
            // give 15.
            float[] fArr = new float[text.length()];
            int textWidths = paint.getTextWidths(text, fArr);
            float f4 = 0.0f;
            for (int i4 = 0; i4 < textWidths; i4++) {
                f4 += fArr[i4];
            }
            float ceil = (float) Math.ceil((double) f4);
            CallbackDispatcher chartPanel = miniChartCard.chartPanel;
            if (chartPanel != null) {
                chartKey = ((PageCallback2) chartPanel.target).owner.selectedTime;
            }
            // The button is hidden when the shown key matches the tick list's selected time, both null
            // counting as a match; otherwise it is shown.
            if (str == null ? chartKey == null : chartKey != null && str.equals(chartKey.format())) {
                miniChartCard.actionButton.setVisibility(8);
            } else {
                miniChartCard.actionButton.setVisibility(0);
            }
            // Text that would pass the right edge of rect is placed left of f instead: f 300,
            // width 40 and right edge 320 give x 260.
            float x = f + ceil > ((float) rect.right) ? f - ceil : f;
            miniChartCard.paint.setColor(-256);
            float f2 = AppUtils.dpToPx(miniChartCard.owner.host.activity, 10);
            // Drawn in yellow (-256) at x plus half the width, 10dp down plus half textHeight less
            // textBaseline.
            canvas.drawText(text, (ceil / 2.0f) + x, ((miniChartCard.textHeight / 2.0f) + f2) - miniChartCard.textBaseline, miniChartCard.paint);
        }
    }
}
