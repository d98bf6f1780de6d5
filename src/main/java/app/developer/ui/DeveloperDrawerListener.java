package app.developer.ui;

import android.app.ActionBar;
import android.view.View;

import thread.UiThread;
import widget.DrawerCallback;
import com.teltanor.etrade.tw.developer.DeveloperSettingActivity;

/**
 * Forwards drawer events to the activity's drawerToggle and switches the action bar between the
 * opened and closed titles.
 */
public final class DeveloperDrawerListener implements DrawerCallback {
    public final DeveloperSettingActivity activity;

    public DeveloperDrawerListener(DeveloperSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        activity.drawerToggle.onDrawerSlide(view, slideOffset);
    }

    @Override
    public final void onStateChanged() {
        // Only dereferences drawerToggle; a null toggle throws NullPointerException.
        activity.drawerToggle.getClass();
    }

    @Override
    public final void onOpened(View view) {
        DeveloperSettingActivity activity = this.activity;
        activity.drawerToggle.onDrawerOpened(view);
        // actionBar and the titles are cast, so they must hold an ActionBar and CharSequences.
        UiThread helper = activity.actionBarHelper;
        ((ActionBar)helper.actionBar).setTitle((CharSequence)helper.openedTitle);
    }

    @Override
    public final void onClosed(View view) {
        DeveloperSettingActivity activity = this.activity;
        activity.drawerToggle.onDrawerClosed(view);
        UiThread helper = activity.actionBarHelper;
        ((ActionBar)helper.actionBar).setTitle((CharSequence)helper.closedTitle);
    }
}
