/*
 * Runs deferred steps for the control panel's window on the UI handler, chosen by the type it was
 * built with.
 */
package app.chart.render;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.teltanor.etrade.tw.R;

public final class PopupTask implements Runnable {

    public final ChartControlPopup panel;
    public final int state;

    public PopupTask(ChartControlPopup panel, int type) {
        state = type;
        this.panel = panel;
    }

    @Override
    public void run() {
        ChartControlPopup popup = panel;
        switch (state) {
            // Type 0, posted by hide(), shrinks the window to 0×0 and places the panel if a
            // position is still pending.
            case 0:
                WindowManager.LayoutParams lp = popup.layoutParams;
                lp.height = 0;
                lp.width = 0;
                // Skips the window update once detach() has removed the frame.
                if (popup.frame.getParent() != null)
                    popup.windowManager.updateViewLayout(popup.frame, popup.layoutParams);
                if (popup.needsPosition)
                    popup.positionPanel();
                break;
            case 1:
                WindowManager.LayoutParams lp2 = popup.layoutParams;
                // Type 1: -2 is WRAP_CONTENT, which sizes the window to the panel.
                lp2.height = -2;
                lp2.width = -2;
                if (popup.frame.getParent() != null)
                    popup.windowManager.updateViewLayout(popup.frame, popup.layoutParams);
                break;
            default:
                // Other types, such as the ten-second hideTask: a toggle tag of "1" keeps the
                // panel shown; otherwise the hide animation starts, and PopupAnimationListener
                // finishes the hiding.
                if (!((String) popup.toggleButton.getTag()).equals("1")) {
                    Animation animation = AnimationUtils.loadAnimation(popup.context, R.anim.popup_panel_hide);
                    animation.setAnimationListener(new PopupAnimationListener(popup, 1));
                    popup.panelView.startAnimation(animation);
                }
                break;
        }
    }
}
