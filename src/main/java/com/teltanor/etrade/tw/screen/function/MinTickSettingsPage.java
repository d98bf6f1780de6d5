/*
 * Edits the MinTick chart settings: two checkboxes, a reference-line kind chosen from eleven radio
 * buttons, and a reference class and stock. createView loads all of these from preferences and
 * falls back to AppConfig defaults for the two symbols. refresh stops the loader first. Then, if
 * dirty, it writes every value and commits, and posts pendingSetting to the host's
 * ActivityResultBridge on the UI thread. handleEvent only records the PendingUpdate that a later
 * refresh sends. Within this class dirty is only ever set to false.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import java.util.ArrayList;

import app.io.DispatchHolder;
import app.screen.ActivityResultBridge;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import model.PendingUpdate;
import app.developer.ui.SettingToggleListener;
import app.pages.BasePage;
import app.dispatch.UiTaskRunnable;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.SaveFileCodec;

/**
 * MinTick settings, stored in a preferences file named by AppUtils.getAnalysisTabName(). Values are
 * written only in refresh and only when dirty is set.
 */
public class MinTickSettingsPage extends BaseScreen{
	public RadioButton kindRadioExtra;
	public CheckBox separateVolBox;
	public CheckBox priceDiffBox;
	public RadioButton kindRadio0, kindRadio1, kindRadio2, kindRadio3, kindRadio4, kindRadio5;
	public RadioButton kindRadio6, kindRadio7, kindRadio8, kindRadio9, kindRadio10;
	public Button refClassButton;
	public Button refStockButton;
	public Button resetButton;
	/**
	 * The order of the adds in createView defines the index saved as MinTick_RefLineKind, from 0
	 * to 10. Reordering them would change the meaning of stored values.
	 */
	public final ArrayList kindRadios;
	/**
	 * Uses SaveFileCodec request code 22. clearData stops it, which happens at the start of every
	 * refresh.
	 */
	public final SaveFileCodec loader;
	public OrderKey refClass;
	public OrderKey refStock;
	public boolean dirty;
	public final SettingToggleListener checkListener;
	public final ActionClickListener14 clickListener;
	public PendingUpdate pendingSetting;
	/**
	 * The editor is obtained once in the constructor and reused by every refresh.
	 */
	public final SharedPreferences.Editor prefsEditor;
	public final SharedPreferences prefs;

	public MinTickSettingsPage(BasePage host, ViewGroup container) {
		super(host, container);
		kindRadios = new ArrayList();
		refClass = null;
		refStock = null;
		dirty = false;
		loader = new SaveFileCodec(this.host.activity, this.host.pageId, 22);
		checkListener = new SettingToggleListener(3, this);
		clickListener = new ActionClickListener14(this, 5);
		String user = AppUtils.getAnalysisTabName();
		// The preferences file is named by getAnalysisTabName and opened in mode 0, which is
		// private to the app.
		prefs = this.host.activity.getSharedPreferences(user, 0);
		prefsEditor = prefs.edit();
		view = createView();
	}
	
	@Override
	public final View createView() {
		View view = LayoutInflater.from(this.host.activity).inflate(2131493053, this.container, false);
		this.resetButton = (Button) view.findViewById(2131296747);
		this.separateVolBox = (CheckBox) view.findViewById(2131296525);
		this.priceDiffBox = (CheckBox) view.findViewById(2131296522);
		this.kindRadio0 = (RadioButton) view.findViewById(2131297015);
		this.kindRadio1 = (RadioButton) view.findViewById(2131297011);
		this.kindRadio2 = (RadioButton) view.findViewById(2131297008);
		this.kindRadio3 = (RadioButton) view.findViewById(2131297013);
		this.kindRadio4 = (RadioButton) view.findViewById(2131297014);
		this.kindRadio5 = (RadioButton) view.findViewById(2131297007);
		this.kindRadio6 = (RadioButton) view.findViewById(2131297017);
		this.kindRadio7 = (RadioButton) view.findViewById(2131297010);
		this.kindRadio8 = (RadioButton) view.findViewById(2131297009);
		this.kindRadio9 = (RadioButton) view.findViewById(2131297012);
		this.kindRadio10 = (RadioButton) view.findViewById(2131297016);
		this.refClassButton = (Button) view.findViewById(2131296436);
		this.refStockButton = (Button) view.findViewById(2131296437);
		// The checkboxes use ActionClickListener14 kinds 0 and 1. All eleven radios share
		// checkListener and clickListener kind 5, and the three buttons use kinds 2, 3 and 4.
		this.separateVolBox.setOnClickListener(new ActionClickListener14(this, 0));
		this.priceDiffBox.setOnClickListener(new ActionClickListener14(this, 1));
		this.kindRadios.add(this.kindRadio0);
		this.kindRadios.add(this.kindRadio1);
		this.kindRadios.add(this.kindRadio2);
		this.kindRadios.add(this.kindRadio3);
		this.kindRadios.add(this.kindRadio4);
		this.kindRadios.add(this.kindRadio5);
		this.kindRadios.add(this.kindRadio6);
		this.kindRadios.add(this.kindRadio7);
		this.kindRadios.add(this.kindRadio8);
		this.kindRadios.add(this.kindRadio9);
		this.kindRadios.add(this.kindRadio10);
		this.kindRadio0.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio1.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio2.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio3.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio4.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio5.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio6.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio7.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio8.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio9.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio10.setOnCheckedChangeListener(this.checkListener);
		this.kindRadio0.setOnClickListener(this.clickListener);
		this.kindRadio1.setOnClickListener(this.clickListener);
		this.kindRadio2.setOnClickListener(this.clickListener);
		this.kindRadio3.setOnClickListener(this.clickListener);
		this.kindRadio4.setOnClickListener(this.clickListener);
		this.kindRadio5.setOnClickListener(this.clickListener);
		this.kindRadio6.setOnClickListener(this.clickListener);
		this.kindRadio7.setOnClickListener(this.clickListener);
		this.kindRadio8.setOnClickListener(this.clickListener);
		this.kindRadio9.setOnClickListener(this.clickListener);
		this.kindRadio10.setOnClickListener(this.clickListener);
		this.refClassButton.setOnClickListener(new ActionClickListener14(this, 2));
		refStockButton.setOnClickListener(new ActionClickListener14(this, 3));
		this.resetButton.setOnClickListener(new ActionClickListener14(this, 4));
		boolean separateVol = this.prefs.getBoolean("MinTick_SeparateVol", true);
		this.separateVolBox.setChecked(separateVol);
		boolean priceDiff = this.prefs.getBoolean("MinTick_EnablePriceDiff", true);
		this.priceDiffBox.setChecked(priceDiff);
		// The default of -1 leaves every radio unchecked. A stored value outside 0 to 10 would
		// make kindRadios.get throw.
		int refLineKind = this.prefs.getInt("MinTick_RefLineKind", -1);
		if (refLineKind >= 0) {
			((RadioButton) this.kindRadios.get(refLineKind)).setChecked(true);
		}

		String classPref = this.prefs.getString("MinTick_RefLine_MyClass", null);
		String emptyName = "";
		if (classPref != null) {
			try {
				// The stored form is market:code:name. For example, "1:ABC:Name" gives market 1,
				// code ABC and name Name, and "1:ABC" gives an empty name. A name containing ":"
				// keeps only its part before that colon. If there are fewer than two parts or the
				// market is not a byte, the exception is caught, refClass stays null and the
				// button keeps its layout text.
				String[] parts = classPref.split(":");
				this.refClass = new OrderKey(Byte.parseByte(parts[0]), parts[1], parts.length >= 3 ? parts[2] : emptyName);
				this.refClassButton.setText(this.refClass.code + " " + this.refClass.name);
			} catch (Exception ignored) {
				;
			}
		} else {
			// With no saved value, the defaults come from AppConfig: marketWeighted here and
			// developmentFund for the stock.
			this.refClass = AppConfig.marketWeighted;
			this.refClassButton.setText(this.refClass.code + " " + this.refClass.name);
		}

		String stockPref = this.prefs.getString("MinTick_RefLine_MyStock", null);
		if (stockPref != null) {
			try {
				String[] parts = stockPref.split(":");
				this.refStock = new OrderKey(Byte.parseByte(parts[0]), parts[1], parts.length >= 3 ? parts[2] : emptyName);
				this.refStockButton.setText(this.refStock.code + " " + this.refStock.name);
			} catch (Exception ignored) {
				;
			}
		} else {
			this.refStock = AppConfig.developmentFund;
			this.refStockButton.setText(this.refStock.code + " " + this.refStock.name);
		}

		return view;
	}

	@Override
	public final void refresh() {
		clearData();
		if (this.dirty) {
			boolean separateVol = this.separateVolBox.isChecked();
			this.prefsEditor.putBoolean("MinTick_SeparateVol", separateVol);
			boolean priceDiff = this.priceDiffBox.isChecked();
			this.prefsEditor.putBoolean("MinTick_EnablePriceDiff", priceDiff);
			ArrayList radios = this.kindRadios;
			int index = 0;
			int size = radios.size();

			int checkedIndex;
			// Finds the first checked radio. For example, if kindRadio3 is checked, checkedIndex
			// is 3; if none is checked, it is -1.
			while (true) {
				if (index >= size) {
					checkedIndex = -1;
					break;
				}

				if (((RadioButton) this.kindRadios.get(index)).isChecked()) {
					checkedIndex = index;
					break;
				}

				++index;
			}

			if (checkedIndex >= 0) {
				this.prefsEditor.putInt("MinTick_RefLineKind", checkedIndex);
			} else {
				// The key is removed when no radio is checked, so the next createView reads the -1
				// default.
				this.prefsEditor.remove("MinTick_RefLineKind");
			}

			if (this.refClass != null) {
				// The market is written as an int so that Byte.parseByte can read it back in
				// createView.
				AppUtils.putStringPref(this.prefsEditor, "MinTick_RefLine_MyClass", (int)this.refClass.market + ":" + this.refClass.code + ":" + this.refClass.name);
			} else {
				this.prefsEditor.remove("MinTick_RefLine_MyClass");
			}

			if (this.refStock != null) {
				AppUtils.putStringPref(this.prefsEditor, "MinTick_RefLine_MyStock", (int)this.refStock.market + ":" + this.refStock.code + ":" + this.refStock.name);
			} else {
				this.prefsEditor.remove("MinTick_RefLine_MyStock");
			}

			// commit writes synchronously, so the preferences are saved before the update below is
			// posted.
			this.prefsEditor.commit();
		}

		if (this.dirty) {
			DispatchHolder screenHandler = this.host.handler;
			// payload must be a BasePage whose controller is an ActivityResultBridge, or a
			// cast fails.
			ActivityResultBridge bridge = (ActivityResultBridge) ((BasePage) screenHandler.payload).controller;
			// runOnUiThread runs the task at once when already on the UI thread; otherwise it
			// posts the task to that thread.
			bridge.activity.runOnUiThread(new UiTaskRunnable(bridge, this.pendingSetting, 18));
		}
	}

	/**
	 * The confirm button (ActionClickListener14 case 4): writes the changed settings and sends the
	 * pending setting now; the page is clean afterwards, so a later refresh does not send it twice.
	 */
	public final void applySettings() {
		// refresh must run before dirty is cleared; clearing dirty first would skip both the write
		// and the send.
		refresh();
		this.dirty = false;
	}

	@Override
	public final void onLoad() {
	}

	@Override
	public final void clearData() {
		this.loader.stop();
	}

	@Override
	public final boolean handleEvent(BaseScreen child, ActionCode event, Object data) {
		if (event == ActionCode.Open2032_Setting) {
			// Only the update is stored here. It is sent by a later refresh while dirty is set,
			// and the event is reported as handled.
			this.pendingSetting = (PendingUpdate) data;
			return true;
		} else {
			return false;
		}
	}
}
