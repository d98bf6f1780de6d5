/*
 * Relays drawer events to the settings activity it was built with. Slide, open and close events
 * are forwarded to the activity's drawer toggle. Opening or closing also switches the action bar
 * title between the two titles kept by the activity's helper.
 */
package app.developer.ui;

import android.app.ActionBar;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import com.teltanor.etrade.tw.developer.DeveloperSettingActivity;

public final class DeveloperDrawerListener implements DrawerLayout.DrawerListener {
    public final DeveloperSettingActivity activity;

    public DeveloperDrawerListener(DeveloperSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
        activity.drawerToggle.onDrawerSlide(view, slideOffset);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        activity.drawerToggle.getClass();
    }

    @Override
    public final void onDrawerOpened(View view) {
        DeveloperSettingActivity activity = this.activity;
        activity.drawerToggle.onDrawerOpened(view);
        // The helper's target is cast to a platform ActionBar, here and on close, so it must hold
        // one whenever the drawer opens or shuts.
        UiThread helper = activity.actionBarHelper;
        ((ActionBar)helper.target).setTitle(helper.drawerTitle);
    }

    @Override
    public final void onDrawerClosed(View view) {
        DeveloperSettingActivity activity = this.activity;
        activity.drawerToggle.onDrawerClosed(view);
        UiThread helper = activity.actionBarHelper;
        ((ActionBar)helper.target).setTitle(helper.title);
    }
}
