/*
 * Runnable that updates a MoveSwitcher's views when run: mode 0 hides its button, and any other
 * mode removes the floating view from the window manager and shows the button again, unpressed.
 */
package app.list;

import android.widget.ImageView;

import com.teltanor.component.MoveSwitcher;

public final class DelayedViewUpdater implements Runnable {

    public final int mode;
    public final MoveSwitcher switcher;

    public DelayedViewUpdater(MoveSwitcher moveSwitcher, int i) {
        this.mode = i;
        this.switcher = moveSwitcher;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 4 is View.INVISIBLE, so the button keeps its layout space while hidden.
                this.switcher.button.setVisibility(4);
                return;
            default:
                MoveSwitcher moveSwitcher = this.switcher;
                ImageView imageView = moveSwitcher.floatingView;
                if (imageView != null) {
                    // Clearing the field after removal makes a later run skip the removal through
                    // the null check.
                    moveSwitcher.windowManager.removeViewImmediate(imageView);
                    moveSwitcher.floatingView = null;
                }
                moveSwitcher.button.setPressed(false);
                moveSwitcher.button.setVisibility(0);
                return;
        }
    }
}
