/*
 * Hosts a developer settings screen whose values live in setting.ini under the app's external
 * files directory. The file is loaded into a FunctionScreenHelper, and pager pages share that
 * helper to edit it. onCreate builds the drawer and action bar, then initSettingsViews loads the
 * file and fills the pager. The options menu can save, reload, delete and reload, discard, apply
 * or show build information. finish and onDestroy both write the file unless discard was chosen,
 * and the settingsSaved flag limits that exit write to one per instance. A LEVEL extra above 0
 * adds the developer page beside the server page.
 */
package com.teltanor.etrade.tw.developer;

import app.support.DrawerToggleHelper;
import app.developer.ui.UiThread;

import app.dispatch.FunctionScreenHelper;

import app.developer.ui.DeveloperDrawerListener;
import app.developer.ui.DeveloperSettingsPage;
import app.developer.ui.PagerItemAdapter;
import app.developer.ui.ServerSettingPage;
import app.developer.ui.SettingToggleListener;

import app.chart.util.AppUtils;

import app.list.ModeTouchListener;

import codec.ByteCodec;

import app.values.BuildDate;

import app.content.ResourceLoader;

import app.insets.WindowInsetsHandler;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.zip.ZipFile;

import app.compat.ItemPickerState;
import app.compat.ReflectionCache;

public class DeveloperSettingActivity extends Activity {

	public FunctionScreenHelper settings;
	public DrawerLayout drawerLayout;
	/**
	 * onCreate sets both fields to the same UiThread instance.
	 */
	public UiThread drawerHelper, actionBarHelper;
	/**
	 * Both fields name the one DrawerToggleHelper made in onCreate; the menu, configuration and
	 * post-create code reach it through drawerToggler.
	 */
	public DrawerToggleHelper drawerToggler, drawerToggle;
	/**
	 * Set once the exit save has been handled, so finish followed by onDestroy writes the file at
	 * most once.
	 */
	public boolean settingsSaved = false;
	/**
	 * Only the discard menu item clears this, and clearing it makes the exit path skip the write.
	 */
	public boolean saveOnExit = true;

	/**
	 * Each call makes a new helper and rereads the file, so reset and clear-data both drop edits
	 * not yet saved. It also builds a new page list and a new adapter for the pager.
	 */
	public final void initSettingsViews() {
		this.settings = new FunctionScreenHelper(8);
		// The clear-data item deletes this same path, so the two must stay in step.
		String path = getExternalFilesDir(null).getPath() + "//setting.ini";
		this.settings.loadIniFile(path);
		CheckBox debugCheck = (CheckBox) findViewById(R.id.sw_debugging);
		// The box is checked only when ROOT/Enable reads true in any letter case; "false" is
		// passed as the fallback.
		debugCheck.setChecked(this.settings.getIniValue("ROOT", "Enable", "false").equalsIgnoreCase("true"));
		debugCheck.setOnCheckedChangeListener(new SettingToggleListener(0, this));
		int tabIndicatorColor = Color.argb(255, 0, 0, 255);
		PagerTabStrip tabs = (PagerTabStrip) findViewById(R.id.pager_header);
		tabs.setTabIndicatorColor(tabIndicatorColor);
		tabs.setBackgroundResource(2131230945);
		ViewPager viewer = (ViewPager) findViewById(R.id.viewer);
		ArrayList pages = new ArrayList<>();
		ServerSettingPage page = new ServerSettingPage(this, this.settings);
		pages.add(page);
		Intent source = getIntent();
		// A missing extra reads as 0, which gives the server page only; handleRapidTaps passes 1.
		int level = source.getIntExtra("LEVEL", 0);
		// The developer page is only offered above level 0
		if (level > 0) {
			DeveloperSettingsPage debugPage = new DeveloperSettingsPage(this, this.settings);
			pages.add(debugPage);
		}
		PagerItemAdapter adapter = new PagerItemAdapter(pages, 0);
		viewer.setAdapter(adapter);
	}

	@Override
	public final void finish() {
		// Example: discard sets saveOnExit false, so finish skips the write but still sets
		// settingsSaved, and the later onDestroy writes nothing either.
		if (!this.settingsSaved) {
			if (this.saveOnExit) {
				this.settings.saveIniFile();
			}
			this.settingsSaved = true;
		}
		super.finish();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rereads the drawer image from its resource so it fits the new configuration, then syncs
		// the indicator.
		DrawerToggleHelper toggler = this.drawerToggler;
		toggler.updateIndicator();
		toggler.drawerImage = ResourceLoader.loadDrawable(toggler.activity, toggler.drawerImageRes);
		toggler.syncState();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			String installerApp = getPackageManager().getInstallerPackageName(getPackageName());
			installerApp.startsWith("com.android.vending");
		} catch (Exception e) {}

		// Compares the package of the component this intent targets with MainActivity's package
		// name, as a prefix.
		ComponentName callsource = getIntent().getComponent();
		String packageName = callsource.getPackageName();
		Package mainPackage = MainActivity.class.getPackage();
		String mainPackageName = mainPackage.getName();
		if (!packageName.startsWith(mainPackageName)) {
			finish();
		}
		View contentView = LayoutInflater.from(this).inflate(2131492904, null);
		setContentView(contentView);
		WindowInsetsHandler insetsHandler = new WindowInsetsHandler(7, false);
		Field cachedField = ReflectionCache.cachedField;
		if (Build.VERSION.SDK_INT >= 21) {
			ItemPickerState.attachListener(contentView, insetsHandler);
		}
		this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		LinearLayout content = (LinearLayout) findViewById(R.id.screen_content);
		ModeTouchListener listener = new ModeTouchListener(1);
		content.setOnTouchListener(listener);
		this.drawerLayout.setDrawerListener(new DeveloperDrawerListener(this));
		// The screen starts with every drawer closed.
		this.drawerLayout.closeDrawers();
		String menuOpen = getString(2131689661);

		// Title of the start drawer, stored on the side it resolves to
		DrawerLayout layout = this.drawerLayout;
		String openMenuTitle = menuOpen;
		int gravity = ByteCodec.toAbsoluteGravity(8388611, ReflectionCache.getLayoutDirection(layout));
		if (gravity == 3) {
			layout.setDrawerTitle(3, openMenuTitle);
		} else if (gravity == 5) {
			layout.setDrawerTitle(5, openMenuTitle);
		}

		UiThread titleHelper = new UiThread(this, 10);
		this.drawerHelper = this.actionBarHelper = titleHelper;
		// The helper's target is used as the platform ActionBar. Home is shown as up and made
		// clickable so that onOptionsItemSelected receives the home item.
		ActionBar actionBar = (ActionBar) titleHelper.target;
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		// The drawer title and the normal title both start as the activity title.
		titleHelper.drawerTitle = titleHelper.title = getTitle();
		this.drawerToggler = this.drawerToggle = new DrawerToggleHelper(this, this.drawerLayout);
		// Runs last, after setContentView, because it looks up views by id.
		this.initSettingsViews();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(2131558400, menu);
		return true;
	}

	@Override
	public final void onDestroy() {
		if (!this.settingsSaved) {
			if (this.saveOnExit) {
				this.settings.saveIniFile();
			}
			this.settingsSaved = true;
		}
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean isItemSelected = false;
		DrawerToggleHelper toggler = this.drawerToggler;
		// The home button toggles the start drawer
		if (item != null && item.getItemId() == android.R.id.home && toggler.drawerIndicatorEnabled) {
			DrawerLayout layout = toggler.drawerLayout;
			if (layout.isDrawerVisible(8388611)) {
				layout.closeDrawer(8388611);
			} else {
				layout.openDrawer(8388611);
			}
			isItemSelected = true;
		} else {
			switch (item.getItemId()) {
				case R.id.action_save:
					// Writes at once but leaves settingsSaved unchanged, so leaving the screen
					// writes again unless discard is chosen.
					this.settings.saveIniFile();
					isItemSelected = true;
					break;
				case R.id.action_reset_defaults:
					// Rereads the file, so the values return to what the file holds.
					this.initSettingsViews();
					isItemSelected = true;
					break;
				case R.id.action_clear_data:
					// Deletes the file and then reloads, so the new helper loads with no file
					// present.
					File settingFile = new File(getExternalFilesDir(null).getPath() + "//setting.ini");
					if (settingFile.exists()) {
						settingFile.delete();
					}
					this.initSettingsViews();
					isItemSelected = true;
					break;
				case R.id.menu_item_setting_dscd:
					// Turns off the exit save before finish, so the edits are thrown away.
					this.saveOnExit = false;
					this.finish();
					isItemSelected = true;
					break;
				case R.id.menu_item_setting_apply:
					this.finish();
					isItemSelected = true;
					break;
				case R.id.menu_item_setting_about:
					// Stays 0 when the package lookup fails.
					int versionCode = 0;
					try {
						versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					} catch (Exception e) {}
					String versionName = AppUtils.getVersionName(this);

					// The build date is taken from the timestamp of classes.dex in the APK
					BuildDate buildDate;
					try {
						ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), 0);
						ZipFile appFile = new ZipFile(info.sourceDir);
						// When the entry is absent, getEntry returns null and this call throws,
						// which lands in the catch below like any failure to open the APK.
						long dexTime = appFile.getEntry("classes.dex").getTime();
						Calendar pubCal = Calendar.getInstance();
						pubCal.setTimeInMillis(dexTime);
						buildDate = new BuildDate(pubCal);
						appFile.close();
					} catch (Exception e) {
						// Falls back to a date built from zero fields when the APK cannot be read.
						buildDate = new BuildDate(0, 0, 0);
					}

					String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
					// Example: code 12 and name 1.2 give the lines VersionCode: 12 and
					// VersionName: 1.2, followed by the Build and DeviceID lines.
					String message = String.format(
							"VersionCode: %d\nVersionName: %s\nBuild: %s\nDeviceID: %s",
							new Object[] {
									Integer.valueOf(versionCode),
									versionName,
									buildDate.toString(),
									deviceId
							});

					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle(2131689638);
					alert.setMessage(message);
					// A positive button with no listener just closes the dialog.
					alert.setPositiveButton(2131691852, null);
					AlertDialog infoDialog = alert.create();
					infoDialog.show();
					isItemSelected = true;
					break;
			}
			if (!isItemSelected) {
				isItemSelected = super.onOptionsItemSelected(item);
			}
		}
		return isItemSelected;
	}

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onRestoreInstanceState, so the indicator reflects the drawer's
		// restored open or closed state.
		this.drawerToggler.syncState();
	}

	/**
	 * The hidden way in: eleven quick taps on a connection dialog (RapidTapListener) open the
	 * screen with the debug page too (LEVEL 1); the menu and the dialog's debug button open it at
	 * the default level (app.common.ToastHelper.openDefault).
	 */
	public static void handleRapidTaps(Activity activity) {
		Intent intent = new Intent(activity, DeveloperSettingActivity.class);
		intent.putExtra("LEVEL", 1);
		activity.startActivity(intent);
	}
}
