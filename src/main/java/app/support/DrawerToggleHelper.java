package app.support;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teltanor.etrade.tw.R;

/**
 * The action bar's home button as the toggle of a start drawer: it shows the drawer image while
 * the indicator is enabled, and the image's level follows how far the drawer is open (0 shut,
 * 10000 open).
 */
public final class DrawerToggleHelper {
    public final Activity activity;
    public final DrawerLayout drawerLayout;
    public final int drawerImageRes = R.drawable.ic_drawer;
    public Drawable drawerImage;
    public boolean drawerIndicatorEnabled = true;

    public DrawerToggleHelper(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImage = activity.getDrawable(drawerImageRes);
    }

    /** Takes the drawer's current state, e.g. after a restore or a configuration change. */
    public void syncState() {
        drawerImage.setLevel(drawerLayout.isDrawerOpen(8388611) ? 10000 : 0);
        updateIndicator();
    }

    public void updateIndicator() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawerIndicatorEnabled ? drawerImage : null);
        }
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
        drawerImage.setLevel((int) (Math.min(1f, Math.max(0f, slideOffset)) * 10000));
    }

    public void onDrawerOpened(View drawerView) {
        drawerImage.setLevel(10000);
    }

    public void onDrawerClosed(View drawerView) {
        drawerImage.setLevel(0);
    }
}
