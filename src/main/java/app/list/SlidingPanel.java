/*
 * Controls a panel whose height the user drags between a minimum and the height of the content
 * area, and which snaps to one of three sizes. The constructor inflates the panel and finds its
 * handle, arrow and bottom bar. It wires the handle to a kind-0 TouchHandler that reads and writes
 * this object's public fields. animateToState stores the target state and then runs a
 * PanelSlideAnimation, which reads that state when it ends.
 */
package app.list;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltanor.component.MyLinearLayout;
import com.teltanor.etrade.tw.R;

public final class SlidingPanel {
    public final Activity activity;
    public final ImageView arrowView;
    public final LinearLayout bottomBar;
    public final View contentView;
    public final int minHeight;
    public final MyLinearLayout panelLayout;
    public final GestureDetector gestureDetector;
    public final ImageView handleView;
    /**
     * Screen position of the content view, refreshed on each down touch and each snap. Index 1 is
     * its top edge, which the release thresholds use.
     */
    public final int[] location = new int[2];
    public int contentHeight;
    public int panelHeight;
    public float touchDownY;
    /**
     * 0 is minimum height, 1 is half the content height, 2 is full height, and 3 is a drag that
     * locked after it passed the arrow.
     */
    public int state = 0;
    public boolean canDrag = true;
    public boolean expanded = false;
    public float prevY;
    public float lastY;

    public SlidingPanel(Activity activity) {
        this.gestureDetector = new GestureDetector(activity, new ExtraSection(0, this));
        TouchHandler handleTouchListener = new TouchHandler(0, this);
        this.activity = activity;
        this.minHeight = (int) activity.getResources().getDimension(2131165287);
        this.contentView = activity.getWindow().findViewById(16908290);
        this.panelLayout = (MyLinearLayout) LayoutInflater.from(activity).inflate(2131492910, null, false);
        this.handleView = (ImageView) this.panelLayout.findViewById(R.id.panel_handle);
        this.arrowView = (ImageView) this.panelLayout.findViewById(R.id.panel_arrow);
        this.bottomBar = (LinearLayout) this.panelLayout.findViewById(R.id.bottom_bar);
        this.bottomBar.setOnTouchListener(new RowSection(0));
        setDimAlpha(0.1f);
        this.handleView.setOnTouchListener(handleTouchListener);
    }

    public final void setDimAlpha(float alpha) {
        // ImageView.setAlpha(int) takes 0 to 255, so 1.0 gives 255 and 0.1 gives 25 after
        // truncation.
        this.handleView.setAlpha((int) (255.0f * alpha));
    }

    public final void animateToState(int targetState) {
        // While a gesture is locked in state 3, the height stays as it is until the next down
        // touch allows dragging again.
        if (!this.canDrag) {
            return;
        }
        this.contentHeight = this.contentView.getHeight();
        this.contentView.getLocationOnScreen(this.location);
        int targetHeight;
        // Half the content height, clamped: a 1200 px area gives 600, but a minimum of 700 raises
        // it to 700.
        if (targetState == 1) {
            targetHeight = this.contentHeight / 2;
            if (targetHeight < this.minHeight) {
                targetHeight = this.minHeight;
            } else if (targetHeight > this.contentHeight) {
                targetHeight = this.contentHeight;
            }
        } else if (targetState != 2) {
            targetHeight = this.minHeight;
            if (targetHeight <= 0) {
                targetHeight = this.contentHeight;
                if (targetHeight >= 0) {
                    targetHeight = 0;
                }
            }
        } else {
            targetHeight = this.contentHeight;
            if (targetHeight < this.minHeight) {
                targetHeight = this.minHeight;
            }
        }
        // Stored before the animation starts, so the animation's end handler sees the target
        // state.
        this.state = targetState;
        PanelSlideAnimation anim = new PanelSlideAnimation(this, this.panelLayout, targetHeight);
        // Duration scales with distance: moving 600 px in a 1200 px area takes 100 ms, and a
        // full-height move takes 200 ms.
        anim.setDuration((long) (((float) Math.abs(anim.heightDelta) / this.contentHeight) * 200.0f));
        this.panelLayout.startAnimation(anim);
    }
}
