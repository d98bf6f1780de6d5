/*
 * A titled pager page that builds its own view on request.
 */
package app.developer.ui;

import android.view.View;

public abstract class PageItem {
    public abstract String getTitle();
    public abstract View createView();

    // created lazily from createView()
    public View view;
}
