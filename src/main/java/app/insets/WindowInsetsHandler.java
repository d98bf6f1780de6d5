package app.insets;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a content view clear of the system bars: the bars' insets become the view's padding.
 * With consume set the insets stop at this view, otherwise its children see them too.
 */
public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final int kind;
    public final boolean consume;

    public WindowInsetsHandler(int kind, boolean consume) {
        this.kind = kind;
        this.consume = consume;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return consume ? insets.consumeSystemWindowInsets() : insets;
    }
}
