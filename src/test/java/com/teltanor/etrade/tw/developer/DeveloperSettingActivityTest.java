package com.teltanor.etrade.tw.developer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

import app.chart.util.AppConfig;
import app.developer.ui.PagerItemAdapter;
import app.developer.ui.ServerSettingPage;
import app.dispatch.FunctionScreenHelper;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.etrade.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 33: the server chosen on the developer screen is written to setting.ini and read back at start-up. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingActivityTest {

    @Test
    public void serverSettingIsSavedAndReadBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeveloperSettingActivity.class);
        ActivityController<DeveloperSettingActivity> controller = Robolectric.buildActivity(DeveloperSettingActivity.class, intent).setup();
        DeveloperSettingActivity activity = controller.get();
        ViewPager viewer = activity.findViewById(R.id.viewer);
        ServerSettingPage page = (ServerSettingPage) ((PagerItemAdapter) viewer.getAdapter()).pages.get(0);
        // The pager may not have created this page's view yet. Creating it here gives the test the
        // buttons and checkboxes it touches.
        if (page.view == null) {
            page.view = page.createView();
        }

        page.serverButtons[1].setText("127.0.0.1,9000,");
        ServerSettingPage.saveServers(page);
        // Ticking checkbox 1 selects that slot, which is saved as ServerIndex 1.
        page.serverCheckBoxes[1].performClick();
        ((CheckBox) page.view.findViewById(R.id.enable_box)).setChecked(true);
        activity.finish();

        FunctionScreenHelper settings = new FunctionScreenHelper(8);
        settings.loadIniFile(activity.getExternalFilesDir(null).getPath() + "//setting.ini");
        // The "-1" default tells a missing key apart from a saved index.
        assertEquals("1", settings.getIniValue("SERVER", "ServerIndex", "-1"));
        // loadServers sets AppConfig's static fields, so the assertions below read process-wide
        // state.
        ServerSettingPage.loadServers(settings);
        assertEquals("127.0.0.1", AppConfig.serverHost);
        assertEquals(9000, AppConfig.serverPort);
        assertEquals(1, AppConfig.serverIndex);
    }
}
