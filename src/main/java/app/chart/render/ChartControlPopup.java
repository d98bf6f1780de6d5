/*
 * Shows a semi-transparent panel of chart control buttons in its own window, over the bottom-right
 * corner of the chart's inner area. The window starts at 0×0 with its frame invisible. PopupTask
 * type 1 grows it to fit its content, and hide() shrinks it again through type 0. hideTask
 * animates the panel away ten seconds after the last tap. The constructor adds a touch listener to
 * every chart in the list; detach() removes those listeners and the window.
 */
package app.chart.render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.io.DispatchHolder;
import app.list.TouchHandler;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

public final class ChartControlPopup {
    public final ArrayList charts;
    public final Context context;
    public final KGIChart chart;

    public WindowManager.LayoutParams layoutParams;
    public FrameLayout frame;
    public WindowManager windowManager;
    public View panelView;
    public ImageButton zoomOutAxisButton;
    public ImageButton zoomInAxisButton;
    /**
     * Read by ButtonClickListener: 1 sends zoom taps to the left axis, 2 to the right axis, and
     * any other value to the chart.
     */
    public byte state = 0;
    /**
     * Stays true until positionPanel succeeds; the end of the show animation and PopupTask type 0
     * retry while it is true.
     */
    public boolean needsPosition = true;
    /**
     * Set by PopupAnimationListener: 1 while showing, -1 while hiding, and 0 when idle.
     */
    public int animationState = 0;
    public final Handler uiHandler = new Handler();
    public final Handler handler = uiHandler;
    public final PopupTask hideTask = new PopupTask(this, 2);
    /**
     * The ids decide behavior, not the field names: id 0 steps or pans, 1 zooms out, 2 zooms in, 3
     * toggles auto-hide, 4 clears the touch position, and 5 steps or pans the other way.
     */
    public final ButtonClickListener zoomInAxisListener = new ButtonClickListener(this, 0);
    public final ButtonClickListener zoomOutAxisListener = new ButtonClickListener(this, 1);
    public final ButtonClickListener zoomInListener = new ButtonClickListener(this, 2);
    public final ButtonClickListener toggleListener = new ButtonClickListener(this, 3);
    public final ButtonClickListener clearTouchListener = new ButtonClickListener(this, 4);
    public final ButtonClickListener panListener = new ButtonClickListener(this, 5);
    public final TouchHandler chartListener = new TouchHandler(1, this);
    public ImageButton zoomInButton;
    public ImageButton clearTouchButton;
    public ImageButton panButton;
    public ImageButton toggleButton;
    public ImageButton extraButton;
    public ImageButton extraButton2;
    /** extraButton, under the name the chart screen shows it by as its settings button. */
    public ImageButton settingsButton;

    public ChartControlPopup(Context context, ArrayList charts, KGIChart chart) {
        this.context = context;
        this.charts = charts;
        this.chart = chart;

        chart.getLayerAxis().setOnInnerRectChangedListener(new DispatchHolder(6, this));
        for (Object o : charts) {
            KGIChart c = (KGIChart) o;
            c.touchListeners.add(chartListener);
        }

        // The field is always null here, so this block runs on every construction; the local
        // panelView is stored into the field afterwards.
        if (panelView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            View panelView = li.inflate(R.layout.popup_panel, null, false);

            toggleButton = panelView.findViewById(R.id.button_scroll_type);
            clearTouchButton = panelView.findViewById(R.id.button_clear_focus);
            panButton = panelView.findViewById(R.id.button_pan);
            zoomInButton = panelView.findViewById(R.id.button_zoom_in);
            zoomOutAxisButton = panelView.findViewById(R.id.button_shrink_range);
            zoomInAxisButton = panelView.findViewById(R.id.button_expand_range);
            extraButton = panelView.findViewById(R.id.button2);
            settingsButton = extraButton;
            extraButton2 = panelView.findViewById(R.id.button3);

            toggleButton.setOnClickListener(toggleListener);
            clearTouchButton.setOnClickListener(clearTouchListener);
            panButton.setOnClickListener(panListener);
            // zoomInButton gets id 0, zoomOutAxisButton gets id 1, and zoomInAxisButton gets id 2.
            zoomInButton.setOnClickListener(zoomInAxisListener);
            zoomOutAxisButton.setOnClickListener(zoomOutAxisListener);
            zoomInAxisButton.setOnClickListener(zoomInListener);

            this.panelView = panelView;

            layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.height = 0;
            layoutParams.width = 0;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.alpha = 0.5f;
            // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.windowAnimations = 0;

            frame = new FrameLayout(context);
            windowManager =  (WindowManager) context.getSystemService("window");
            windowManager.addView(frame, layoutParams);
            frame.addView(panelView);

            frame.setVisibility(View.INVISIBLE);
        }
    }

    public void positionPanel() {
        // Skipped while the frame is detached or the inner area is still null; needsPosition then
        // stays true for a later try.
        if (frame.getParent() != null) {
            Rect rect = chart.getLayerAxis().getInnerArea();
            if (rect != null) {
                int[] pos = new int[2];

                chart.getLocationInWindow(pos);

                // Zero measure specs are UNSPECIFIED, which gives the panel's natural size.
                panelView.measure(0,0);

                // Aligns the panel's right and bottom edges with the inner area's. Example: a
                // chart at (0, 200) with inner right 700 and bottom 500, and a 200×80 panel, give
                // x 500 and y 620.
                layoutParams.x = pos[0] + rect.right - panelView.getMeasuredWidth();

                layoutParams.y = pos[1] + rect.bottom - panelView.getMeasuredHeight();
                if (frame.getParent() != null)
                    windowManager.updateViewLayout(frame, layoutParams);

                needsPosition = false;
            }
        }
    }

    /** Places the panel again, e.g. after a configuration change. */
    public final void update() {
        positionPanel();
    }

    /** hide under the name the chart's toolbar buttons close the popup by. */
    public final void dismiss() {
        hide();
    }

    public final void hide() {
        Handler h = uiHandler;
        // Cancels any pending auto-hide, then hides at once without animation.
        h.removeCallbacks(hideTask);
        if (frame.getVisibility() == View.VISIBLE) {
            frame.setVisibility(View.INVISIBLE);
            // The window shrink is posted to the handler, so it runs after the current event.
            h.post(new PopupTask(this, 0));
        }
    }

    public void detach() {
        windowManager.removeView(frame);
        final ArrayList charts = this.charts;
        for (Object chart1 : charts) {
            ((KGIChart) chart1).touchListeners.remove(chartListener);
        }
    }

    public void scheduleAutoHide() {
        Handler h = uiHandler;
        Runnable task = hideTask;
        // Removing first makes repeated taps restart the ten-second timer instead of stacking
        // hides.
        h.removeCallbacks(task);
        h.postDelayed(task, 10000L);
    }
}
