/*
 * Edits chart settings: two checkboxes tied to preference flags, a spinner, three chart-count
 * labels and per-indicator option dialogs. createView reads the stored chart count and flags,
 * enables that many labels and clicks the first one. Edits to chartItems are marked by needsSave.
 * saveChartSettings then writes them under the selected chart index. Once anything has been saved,
 * refresh runs a UI task for the target handed over through handleEvent.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.TouchInterceptor;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.dispatch.UiTaskRunnable;
import app.pages.BasePage;
import app.io.DispatchHolder;
import app.list.ActionClickListener2;
import app.screen.ActivityResultBridge;
import app.screen.ActionCode;
import text.StringJoiner;
import model.PendingUpdate;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;
import app.chart.util.ListFilter;

/**
 * Edits the chart count and indicator settings and stores them in shared preferences.
 */
public class ChartSettingsScreen extends BaseScreen {
	public Button settingsButton;
	public CheckBox floatCheck;
	public CheckBox completeCheck;
	public Spinner chartSpinner;
	public TextView labelOne;
	public TextView labelTwo;
	public TextView labelThree;
	public FrameLayout chartHost;
	public Button resetButton;
	public Button saveButton;
	
	/**
	 * Stays -1 until a chart is chosen; saveChartSettings writes nothing while it is negative.
	 */
	public int selectedIndex = -1;
	public int defaultIndex = -1;
	public TextView[] chartLabels;
	public ArrayList chartItems;
	public AlertDialog dialog;
	public CheckableListAdapter chartAdapter;
	
	/**
	 * Set by saveChartSettings after a write and never cleared in this class; refresh dispatches
	 * its UI task only while it is true.
	 */
	public boolean dirty = false;
	/**
	 * Arrives through handleEvent with Open5000_Setting and is passed to the UI task in refresh;
	 * it stays null if that event never comes.
	 */
	public PendingUpdate targetScreen;
	/**
	 * Must be set from outside this method for saveChartSettings to write anything; each save
	 * clears it again.
	 */
	public boolean needsSave = false;
	
	public final ChartSettingsClickListener clickListener;
	public final SharedPreferences prefs;
	/**
	 * One editor is kept for the life of the screen; its pending writes are persisted by the
	 * commit in saveChartSettings.
	 */
	public final SharedPreferences.Editor prefsEditor;
	public TouchInterceptor chartView;

	public ChartSettingsScreen(BasePage param, ViewGroup panel) {
		super(param, panel);
		
		this.clickListener =
				new ChartSettingsClickListener(this, 5);
		
		this.prefs = this.host.activity.getSharedPreferences(AppUtils.getAnalysisTabName(), Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		
		this.view = createView();
	}
	
	/**
	 * Opens the editor for one indicator row, with the layout chosen by row.data.mode. Mode 1
	 * gives a plain pick list, modes 1001 and 2 give checkbox rows with values, and any other mode
	 * gives rows of fixed values. A dialog still showing is closed first, because only one is
	 * tracked.
	 */
	public static void showChartOptionDialog(ChartSettingsScreen param, RowHolder2 row) {
		AlertDialog optionDialog;
		AlertDialog.Builder builder;
		IndexSpec cfg;
		
		if (param.dialog != null && param.dialog.isShowing()) {
			param.dialog.dismiss();
		}
		
		int[] itemLayoutIds = ChartConfig.itemLayoutIds;
		BasePage page = param.host;
		String[] labels = null;
		String[] items = null;
		
		int itemCount;
		int pref = row.data.mode;
		
		if (pref == 1) {
			builder = new AlertDialog.Builder(page.activity);
			// A chosen item goes to ActionClickListener2 together with the row; this branch parses
			// nothing from the stored value.
			builder.setItems(ChartConfig.getConfig(row.data.mode).getLabels(page.activity),
					new ActionClickListener2(param, row, 19));
			
			builder.setNegativeButton(R.string.cancel, null);
			optionDialog = builder.create();
			
			optionDialog.show();
			param.dialog = optionDialog;
			
		} else if (pref == 1001 || pref == 2) {
			// The stored value is a comma-separated list with one entry per label, matched by
			// position.
			items = row.data.value.split(",");
			builder = new AlertDialog.Builder(page.activity);
			
			cfg = ChartConfig.getConfig(row.data.mode);
			labels = cfg.getLabels(page.activity);
			
			Activity target = page.activity;
			LayoutInflater inflater = LayoutInflater.from(target);
			View layout = inflater.inflate(R.layout.chart_option_dialog_checkable, null);
			int[] selectorIds = {
					R.id.chart_option_slide_checkable_item1,
					R.id.chart_option_slide_checkable_item2,
					R.id.chart_option_slide_checkable_item3,
					R.id.chart_option_slide_checkable_item4,
					R.id.chart_option_slide_checkable_item5
			};
			int[] valueIds = {
					R.id.checkable_item1_value,
					R.id.checkable_item2_value,
					R.id.checkable_item3_value,
					R.id.checkable_item4_value,
					R.id.checkable_item5_value
			};
			
			// The layout has exactly five slots, so the config must supply at most five labels, or
			// the lookups run past selectorIds and valueIds.
			itemCount = labels.length;
			for (int i = 0; i < itemCount; i++) {
				CheckBox selector = (CheckBox)layout.findViewById(selectorIds[i]);
				EditText valueField = (EditText)layout.findViewById(valueIds[i]);
				
				// Missing or unparsable entries count as 0. A positive value checks the box, a
				// negative one leaves it unchecked but still shows its magnitude, and 0 leaves the
				// box unchecked and the field empty. Example: "5,-10,x" gives checked 5, unchecked
				// 10, and an unchecked, empty third slot.
				int currentValue = 0;
				if (i < items.length) {
					try {
						currentValue = Integer.parseInt(items[i]);
					} catch (Exception e) {
						currentValue = 0;
					}
				}
				
				selector.setText(labels[i]);
				selector.setChecked(currentValue > 0);
				selector.setVisibility(View.VISIBLE);
				
				if (currentValue != 0) {
					valueField.setText(Integer.toString(Math.abs(currentValue)));
				}
				valueField.setVisibility(View.VISIBLE);
			}
			
			// SelectionConfirmListener gets the same id arrays, count and row so it can read back
			// the slots filled here.
			builder.setPositiveButton(R.string.ok, new SelectionConfirmListener(param, itemCount, layout, selectorIds, valueIds, row));
			builder.setNegativeButton(R.string.cancel, null);
			optionDialog = builder.create();
			
			optionDialog.setView(layout, 0, 0, 0, 0);
			optionDialog.show();
			param.dialog = optionDialog;
			
		} else {
			
			items = row.data.value.split(",");
			builder = new AlertDialog.Builder(page.activity);
			
			cfg = ChartConfig.getConfig(row.data.mode);
			labels = cfg.getLabels(page.activity);
			
			Activity target = page.activity;
			LayoutInflater inflater = LayoutInflater.from(target);
			View layout = inflater.inflate(R.layout.chart_option_dialog_fixed_count, null);
			
			int[] valueIds = {
					R.id.checkable_item1_value,
					R.id.checkable_item2_value,
					R.id.checkable_item3_value,
					R.id.checkable_item4_value,
					R.id.checkable_item5_value
			};
			int[] labelIds = {
					R.id.fixed_count_item1_label,
					R.id.fixed_count_item2_label,
					R.id.fixed_count_item3_label,
					R.id.fixed_count_item4_label,
					R.id.fixed_count_item5_label
			};
			
			// The same limit of five labels applies as in the checkable layout.
			itemCount = labels.length;
			for (int i = 0; i < itemCount; i++) {
				TextView label = (TextView)layout.findViewById(labelIds[i]);
				EditText valueField = (EditText)layout.findViewById(valueIds[i]);
				
				// values that are missing or unreadable fall back to 1
				int currentValue = 1;
				try {
					currentValue = Integer.parseInt(items[i]);
				} catch (Exception e) {
				}
				
				// Zero and negative entries are raised to 1, so every field shows at least 1:
				// "0,7" shows 1 and 7.
				if (currentValue < 1) {
					currentValue = 1;
				}
				
				label.setText(labels[i]);
				label.setVisibility(View.VISIBLE);
				valueField.setText(Integer.toString(Math.abs(currentValue)));
				valueField.setVisibility(View.VISIBLE);
			}
			
			builder.setPositiveButton(R.string.ok, new QuantityDialogListener(param, itemCount, layout, valueIds, row));
			builder.setNegativeButton(R.string.cancel, null);
			optionDialog = builder.create();
			
			optionDialog.setView(layout, 0, 0, 0, 0);
			optionDialog.show();
			param.dialog = optionDialog;
		}
	}
	
	public final void highlightChart(int enabledCount) {
		// Every label gets the orange background; the first enabledCount labels are enabled and
		// the rest disabled. With enabledCount 2, labels one and two are enabled and three is not;
		// 0 or less disables all three.
		for (int i = 0, count = this.chartLabels.length; i < count; ++i) {
			this.chartLabels[i].setBackgroundResource(R.drawable.button_tone_orange);
			
			if (i < enabledCount) {
				this.chartLabels[i].setEnabled(true);
			} else {
				this.chartLabels[i].setEnabled(false);
			}
		}
	}

	/** highlightChart under the name the reset button (ChartSettingsClickListener 4) calls with the default chart type. */
	public final void applyChartType(int chartType) {
		highlightChart(chartType);
	}
	
	/**
	 * Stores each indicator value of the selected chart and the indicator order,
	 * where a disabled indicator is written as a negative number.
	 */
	public final void saveChartSettings() {
		if (needsSave) {
			if (this.selectedIndex >= 0) {
				this.dirty = true;
				needsSave = false;
				
				String combined = null;
				// Each item's value is written under a key built from the chart index and its
				// mode, whether or not it is enabled.
				for (Object entry : this.chartItems) {
					ListFilter filter = (ListFilter)entry;
					
					String chartKey = ChartConfig.chartName(this.selectedIndex, filter.mode);
					AppUtils.putStringPref(this.prefsEditor, chartKey, filter.value);
					
					String token;
					// The sign carries the enabled state, so mode 3 enabled and mode 5 disabled
					// join as "3,-5".
					if (filter.enabled) {
						token = Integer.toString(filter.mode);
					} else {
						token = Integer.toString(-filter.mode);
					}
					
					if (combined == null) {
						combined = token;
					} else {
						combined = StringJoiner.join(combined, ",", token);
					}
				}
				
				int[] itemLayoutIds = ChartConfig.itemLayoutIds;
				// With selectedIndex 1, for example, the order is stored under "Chart1".
				String prefKey = String.format("Chart%d", this.selectedIndex);
				AppUtils.putStringPref(this.prefsEditor, prefKey, combined);
				// commit writes synchronously, so the values are stored before refresh goes on to
				// dispatch.
				this.prefsEditor.commit();
			}
		}
		
		return;
	}

	@Override
	public final View createView() {
		LayoutInflater inflater = LayoutInflater.from(this.host.activity);
		View root = inflater.inflate(R.layout.screen_chart_setting, this.container, false);
		
		settingsButton = (Button)root.findViewById(R.id.buttonSettings);
		this.floatCheck = (CheckBox)root.findViewById(R.id.checkboxFloatDisplay);
		completeCheck = (CheckBox)root.findViewById(R.id.checkboxShowCompleteChart);
		chartSpinner = (Spinner)root.findViewById(R.id.spinnerChart);
		labelOne = (TextView)root.findViewById(R.id.buttonOne);
		labelTwo = (TextView)root.findViewById(R.id.buttonTwo);
		labelThree = (TextView)root.findViewById(R.id.buttonThree);
		chartHost = (FrameLayout)root.findViewById(R.id.layoutChart);
		
		resetButton = (Button)root.findViewById(R.id.buttonReset);
		saveButton = (Button)root.findViewById(R.id.buttonSave);
		
		settingsButton.setOnClickListener(new ChartSettingsClickListener(this, 0));
		this.floatCheck.setOnClickListener(new ChartSettingsClickListener(this, 1));
		// A missing FloatDisplay flag reads as unchecked, while a missing ShowCompleteChart flag
		// reads as checked.
		this.floatCheck.setChecked(this.prefs.getBoolean("FloatDisplay", false));
		completeCheck.setOnClickListener(new ChartSettingsClickListener(this, 2));
		
		completeCheck.setChecked(this.prefs.getBoolean("ShowCompleteChart", true));
		
		this.chartLabels = new TextView[] {
				this.labelOne, this.labelTwo, this.labelThree
		};
		for (int i = 0, count = this.chartLabels.length; i < count; ++i) {
			// The labels are tagged 1, 2 and 3 in order, and all three share the single
			// clickListener.
			this.chartLabels[i].setTag(Integer.valueOf(i + 1));
			this.chartLabels[i].setOnClickListener(this.clickListener);
		}
		
		this.chartSpinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(9, this));
		
		// The stored ChartNum, or ChartConfig.defaultType when it is absent, is capped at the
		// three labels and made zero-based. ChartNum 5 gives index 2 and ChartNum 1 gives 0; a
		// stored 0 or less gives a negative index.
		this.defaultIndex = Math.min(
				this.prefs.getInt("ChartNum", ChartConfig.defaultType),
				this.chartLabels.length) - 1;
		this.chartSpinner.setSelection(this.defaultIndex);
		
		this.resetButton.setOnClickListener(new ChartSettingsClickListener(this, 3));
		this.saveButton.setOnClickListener(new ChartSettingsClickListener(this, 4));
		
		// Enables labels up to the stored count, then clicks the first label so that its listener
		// runs as if the user had chosen it.
		highlightChart(this.defaultIndex + 1);
		this.chartLabels[0].performClick();
		
		return root;
	}

	@Override
	public final void refresh() {
		// Saving comes first so the dirty check below already sees this call's writes.
		saveChartSettings();
		
		if (this.dirty) {
			DispatchHolder dispatcher = this.host.handler;
			PendingUpdate pending = this.targetScreen;
			// The handler's payload must be a BasePage whose controller is an
			// ActivityResultBridge, or these casts fail.
			ActivityResultBridge bridge = (ActivityResultBridge)((BasePage)dispatcher.payload).controller;
			// The UI task is built from the bridge and targetScreen and runs on the bridge
			// activity's UI thread.
			UiTaskRunnable task = new UiTaskRunnable(bridge, pending, 18);
			bridge.activity.runOnUiThread(task);
		}
	}
	
	@Override
	public final void onLoad() {
		return;
	}

	@Override
	public final void clearData() {
		return;
	}

	@Override
	public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
		// Only Open5000_Setting is consumed, and its data must be a PendingUpdate.
		if (event == ActionCode.Open5000_Setting) {
			this.targetScreen = (PendingUpdate)data;
			return true;
		}
		
		return false;
	}
}
