package app.developer.ui;

import android.app.Activity;

/**
 * The developer screen's action-bar titles: target is the activity's action bar, title the one
 * shown while the drawer is closed and drawerTitle the one shown while it is open.
 */
public final class UiThread {
    public final int kind;
    public final Object target;
    public CharSequence title;
    public CharSequence drawerTitle;

    public UiThread(Activity activity, int kind) {
        this.kind = kind;
        this.target = activity.getActionBar();
    }
}
