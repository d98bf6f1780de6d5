/*
 * Tracks the control panel's show (id 0) and hide (any other id) animations through
 * animationState: 1 while showing, -1 while hiding, and 0 after either ends.
 */
package app.chart.render;

import android.view.View;
import android.view.animation.Animation;

import app.ui.UiRunnable;

public final class PopupAnimationListener implements Animation.AnimationListener {

    public final int id;
    public final ChartControlPopup panel;
    public PopupAnimationListener(ChartControlPopup panel, int id) {
        this.id = id;
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (id) {
            case 0: onShowAnimationEnd(animation); break;
            default: onHideAnimationEnd(animation); break;
        }
    }

    private void onShowAnimationEnd(Animation animation) {
        // A position still pending from an earlier failed try is applied once the panel has been
        // shown.
        panel.animationState = 0;
        if (panel.needsPosition)
            panel.positionPanel();
    }

    private void onHideAnimationEnd(Animation animation) {
        ChartControlPopup popup = panel;
        popup.animationState = 0;
        // The frame stays visible for the whole hide animation and becomes invisible only at its
        // end; UiRunnable type 13 is posted after that.
        popup.frame.setVisibility(View.INVISIBLE);
        popup.uiHandler.post(new UiRunnable(13, this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (id) {
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (id) {
            case 0: panel.animationState = 1; break;
            default: panel.animationState = -1; break;
        }
    }

}
