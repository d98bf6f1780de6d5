/*
 * Animates a view's layout height from its height at construction to a target height. When it
 * finishes, it sets the sliding panel handle's opacity from the panel's state and hides the arrow.
 * The animation acts as its own listener.
 */
package app.list;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class PanelSlideAnimation extends Animation implements Animation.AnimationListener {
    public final SlidingPanel panel;
    public final View view;
    public final int startHeight;
    public final int heightDelta;

    public PanelSlideAnimation(SlidingPanel panel, View view, int targetHeight) {
        this.panel = panel;
        this.view = view;
        this.startHeight = view.getHeight();
        this.heightDelta = targetHeight - this.startHeight;
        setAnimationListener(this);
    }

    @Override
    public final void applyTransformation(float f, Transformation t) {
        // Linear interpolation: from 100 to a target of 400 the delta is 300, so at f = 0.5 the
        // height is 250. requestLayout makes each new height take effect.
        this.view.getLayoutParams().height = this.startHeight + ((int) (this.heightDelta * f));
        this.view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Reads the state the panel stored before this animation started: full opacity only for
        // state 2, dimmed otherwise.
        if (this.panel.state == 2) {
            this.panel.setDimAlpha(1.0f);
        } else {
            this.panel.setDimAlpha(0.1f);
        }
        this.panel.arrowView.setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
