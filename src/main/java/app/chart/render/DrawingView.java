/*
 * Overlay for user drawings on the chart. It draws stored items inside a layer bounded by the
 * plot's inner area and handles touches by mode and the enabled flag. Touches are consumed only
 * when drawing is enabled and the chart has items. Mode 2 just redraws, and mode 1 also creates an
 * instance of the chosen drawing class on a press. Setters redraw only when a value actually
 * changes.
 */
package app.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.teltanor.component.chart.KGIChart;

import java.util.ArrayList;
import java.util.Iterator;

public final class DrawingView extends View {
    public static final int DEFAULT_MODE = 0;
    public Class drawingClass;
    public boolean enabled = false;
    public int mode = DEFAULT_MODE;
    public final ArrayList items = new ArrayList();
    public final KGIChart chart;

    public DrawingView(Context context, KGIChart chart) {
        super(context);
        this.chart = chart;
    }

    public int getMode() {
        return this.mode;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Rect innerArea = this.chart.getLayerAxis().getInnerArea();
        // The layer bounds all item drawing to the inner area, and restoreToCount with the saved
        // count pops it after the loop.
        int saveCount = canvas.saveLayer(innerArea.left, innerArea.top, innerArea.right, innerArea.bottom, null, 31);
        Iterator it = this.items.iterator();
        // Any stored item fails: a null one throws, anything else cannot be cast.
        while (it.hasNext()) {
            Object item = it.next();
            if (item == null) {
                throw new NullPointerException();
            }
            throw new ClassCastException();
        }
        canvas.restoreToCount(saveCount);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else if (this.chart.getChartItemList() != null && !this.chart.getChartItemList().isEmpty()) {
            int action = event.getAction();
            event.getX();
            event.getY();
            if (this.mode == 2) {
                this.invalidate();
                return true;
            }
            if (this.mode == 1) {
                // Action 0 is ACTION_DOWN, a press; moves and releases in mode 1 only redraw.
                if (action == 0) {
                    Class drawingClass = this.drawingClass;
                    if (drawingClass != null) {
                        try {
                            if (drawingClass.newInstance() != null) {
                                throw new ClassCastException();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.invalidate();
            }
            // Other modes, mode 0 included, consume the touch without redrawing.
            return true;
        } else {
            return false;
        }
    }

    /**
     * This only triggers a redraw; the data is not stored here.
     */
    public void setCurrentDrawingData(DrawingData data) {
        invalidate();
    }

    public void setDrawingClass(Class<? extends android.support.v4.media.session.a_2> clazz) {
        this.drawingClass = clazz;
    }

    public void setEnableDrawing(boolean enable) {
        if (this.enabled != enable) {
            this.enabled = enable;
            invalidate();
        }
    }

    public void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            invalidate();
        }
    }

    public void setOnDrawingListener(DrawingListener listener) {
    }
}
