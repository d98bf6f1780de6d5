/*
 * Shows a sector list in a KGIListView with three radio buttons, and remembers the user's radio
 * choice and two trend settings in the "User" preferences. The constructor builds two loaders
 * (codes 24 and 6) and several mode-numbered listeners, all before createView wires them to the
 * views. onLoad restores a radio and calls its performClick, which re-runs radioClickListener.
 * refresh clears both loaders and saves which radio is checked. handleRowClick turns a tapped row
 * into either an action dialog or a move to the detail screen over the whole sectors list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import app.codec.BinaryRecordCodec;
import app.codec.QuoteRecord3;
import com.teltanor.etrade.tw.R;
import app.chart.util.PagedList;
import app.pages.BasePage;
import app.screen.ClickHandler;
import app.screen.ActionCode;
import app.list.ListCell;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import refresh.PullMode;
import app.chart.render.FunctionLongClickListener;

import com.teltanor.component.KGIListView;

import java.util.ArrayList;
import java.util.HashMap;
import app.codec.BinaryCodec;

public class SectorAnalysisPage2 extends BaseScreen {
	public final BinaryRecordCodec listLoader;
	public KGIListView listView;
	public ArrayList sectors;
	public final HashMap cache = new HashMap();
	public RadioButton sortRadio;
	public RadioButton nameRadio;
	public RadioButton changeRadio;
	public int trendSwing;
	public float trendMultiple;
	public final BinaryCodec bookmarkLoader;
	public PagedList resultHolder;
	public final RadioClickListener radioClickListener;
	public final TableCellAdapter listActionListener;
	public final TableCellAdapter rowBuilder;
	public final RadioClickListener defaultClickListener;
	public final FunctionLongClickListener listEventHandler;
	public QuoteRecord3 selectedItem;
	public QuoteRecord3 tempItem;

	public SectorAnalysisPage2(BasePage context, ViewGroup parent, Object data) {
		super(context, parent, data);
		bookmarkLoader = new BinaryCodec(this.host.activity, this.host.pageId, 24);
		listLoader = new BinaryRecordCodec(this.host.activity, this.host.pageId, 6);
		radioClickListener = new RadioClickListener(this, 1);
		listActionListener = new TableCellAdapter(this, 3);
		rowBuilder = new TableCellAdapter(this, 0);
		defaultClickListener = new RadioClickListener(this, 0);
		listEventHandler = new FunctionLongClickListener(8, this);
		view = this.createView();
	}
	
	/**
	 * Returns false when the row has no cell info or no data, without changing the selection;
	 * otherwise it acts on the row, marks it selected in the list and returns true.
	 */
	public static boolean handleRowClick(SectorAnalysisPage2 page, View rowView) {
		int position = 0;
		
		ListCell itemInfo = KGIListView.getCellInfo(rowView);
		if (itemInfo != null && itemInfo.data != null) {
			// Rows of kind 0 get a four-item action dialog; ClickHandler receives the same label
			// IDs and the cell, so it can tell which entry was tapped.
			if (itemInfo.kind == 0) {
				BasePage screenContext = page.host;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(screenContext.activity);
				Object itemData = itemInfo.data;
				QuoteRecord3 quote = (QuoteRecord3) itemData;
				Object formatArgs[] = { String.format("%s %s", quote.code, quote.name) };
				dialogBuilder.setTitle(screenContext.activity.getString(2131692308, formatArgs));
				int labelIds[] = { 
						2131691798, 
						2131691803, 
						2131691801, 
						2131691800
						};
				String labels[] = new String[4];
				int i = 0;
				
				for ( ; i < 4; ++i) {
					labels[i] = screenContext.activity.getString(labelIds[i]);
				}
	
				dialogBuilder.setItems(labels, new ClickHandler(page, labelIds, itemInfo, 12));
				dialogBuilder.setNegativeButton(2131689517, null);
				dialogBuilder.create().show();
			} else {
				QuoteRecord3 quote = (QuoteRecord3) itemInfo.data;
				// The lookup relies on OrderKey equality: a key built from the row's market, code
				// and name is searched in sectors, and if it is not found the detail screen starts
				// at entry 0.
				OrderKey order = new OrderKey(quote.market, quote.code, quote.name);
				position = page.sectors.indexOf(order);
				if (position < 0) {
					position = 0;
				}
	
				PagedList stockHolder = page.resultHolder;
				// The shared PagedList is pointed at the live sectors list along with the start
				// index, so the next screen can page through every sector.
				stockHolder.items = page.sectors;
				stockHolder.currentIndex = position;
				
				page.navigate(page, ActionCode.Open2031, page.resultHolder, true);
			}
	
			page.listView.setSelectedItemPosition(itemInfo.position);
			return true;
		}
	
		return false;
	}

	public final int radioLabelIds[] = { 
			2131692281, 
			2131692282, 
			2131692283, 
			2131692284, 
			2131692285
	};

	@Override
	public final View createView() {
		BasePage screenContext = this.host;
		View contentView = LayoutInflater.from(screenContext.activity)
				.inflate(2131493033, this.container, false);
		this.sortRadio = (RadioButton) contentView
				.findViewById(R.id.pg64_content_radio_item);
		this.nameRadio = (RadioButton) contentView
				.findViewById(R.id.pg64_content_radio_name);
		this.changeRadio = (RadioButton) contentView
				.findViewById(R.id.pg64_content_radio_trend);
		this.listView = (KGIListView) contentView
				.findViewById(R.id.pg64_content_list);
		RadioButton radioButton = this.sortRadio;
		RadioClickListener radioClickListener = this.radioClickListener;
		radioButton.setOnClickListener(radioClickListener);
		this.nameRadio.setOnClickListener(radioClickListener);
		this.changeRadio.setOnClickListener(radioClickListener);
		// The first column stays frozen while the list scrolls sideways. Selecting the row already
		// selected is ignored, and unselecting is turned off.
		this.listView.setFreezeCount(1);
		this.listView.setEnableSelect(true);
		this.listView.setEnableUnselect(false);
		this.listView.setEnableSelectTheSameItem(false);
		this.listView.setEnableSort(true);
		this.listView.setBuilder(this.rowBuilder);
		this.listView.setOnActionListener(this.listActionListener);
		this.listView.reloadHeader();
		this.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
		SharedPreferences prefs = screenContext.activity
				.getSharedPreferences("User", 0);
		// trendSwing defaults to 5. trendMultiple is stored as a string; it defaults to "2", and
		// text that fails to parse also yields 2.0.
		this.trendSwing = prefs.getInt(
				"SectorAnalysisP2TrendSwing", 5);
		float multiple;
		try {
			multiple = Float.parseFloat(prefs.getString(
					"SectorAnalysisP2TrendMultiple", "2"));
		} catch (Exception e) {
			multiple = 2.0f;
		}
		this.trendMultiple = multiple;
		return contentView;
	}
	
	@Override
	public final void refresh() {
		this.clearData();
		SharedPreferences prefs = this.host.activity.getSharedPreferences(
				"User", 0);
		SharedPreferences.Editor editor = prefs.edit();
		int position;
		// Saves 0, 1 or 2 for the checked radio, and 0 when none is checked.
		if (this.sortRadio.isChecked()) {
			position = 0;
		} else if (this.nameRadio.isChecked()) {
			position = 1;
		} else if (this.changeRadio.isChecked()) {
			position = 2;
		} else {
			position = 0;
		}
	
		editor.putInt("SectorAnalysisP2RadioPos", position);
		editor.commit();
	}
	
	@Override
	public final void onLoad() {
		// Does nothing while pending is set.
		if (this.pending)
			return;
		int action;
		if (this.sortRadio.isChecked()) {
			action = 0;
		} else if (this.nameRadio.isChecked()) {
			action = 1;
		} else if (this.changeRadio.isChecked()) {
			action = 2;
		} else {
			// The saved position is consulted only when no radio is checked, and it defaults to 1
			// (name) here, although refresh saves 0 when nothing is checked.
			SharedPreferences prefs = this.host.activity.getSharedPreferences(
					"User", 0);
			action = prefs.getInt("SectorAnalysisP2RadioPos", 1);
		}
	
		switch (action) {
		// Position 0 and any unexpected saved value both fall to the first radio.
		default:
			this.sortRadio.performClick();
			break;
		case 1:
			this.nameRadio.performClick();
			break;
		case 2:
			this.changeRadio.performClick();
			break;
		}
	}
	
	@Override
	public final void clearData() {
		this.bookmarkLoader.reset();
		this.listLoader.reset();
	}
	
	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode type, Object data) {
		return false;
	}
}
