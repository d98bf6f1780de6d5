/*
 * Shows sector quotes in a KGIListView, with three radio buttons choosing the view. refresh stops
 * the three loaders and saves the chosen radio position in the "User" preferences. onLoad restores
 * the position by clicking the matching radio, which runs its listener. handleItemClick either
 * shows an action dialog for a row or opens stock detail paging across sectorList.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.teltanor.component.KGIListView;

import java.util.ArrayList;
import java.util.HashMap;

import app.chart.render.FunctionLongClickListener;
import app.screen.ClickHandler;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.ListCell;
import app.codec.BinaryRecordCodec;
import app.codec.RecordCodec;
import app.codec.QuoteRecord3;
import refresh.PullMode;
import app.pages.BasePage;
import app.chart.util.PagedList;
import app.codec.BinaryCodec;

public class SectorAnalysisPage extends BaseScreen{
	public RadioButton radioFirst;
	public RadioButton radioSecond;
	public RadioButton radioThird;
	
	public KGIListView listView;
	
	public final BinaryCodec sectorLoader;
	public ArrayList sectorList;
	public QuoteRecord3 sectorItemA;
	public QuoteRecord3 sectorItemB;
	public PagedList parameters;
	
	public final int[] itemIds;
	public final HashMap cache;
	public final RecordCodec loader2;
	public final BinaryRecordCodec loader3;

	public final TypeSelectListener radioListener;
	public final QuoteTableAdapter2 actionListener;
	public final QuoteTableAdapter2 builderListener;
	public final TypeSelectListener radioListener2;
	
	public final FunctionLongClickListener refreshHandler;
	
	public SectorAnalysisPage(BasePage host, ViewGroup container, Object data) {
		super(host, container, data);
		
		itemIds = new int[]{
	        2131692271,
	        2131692273,
	        2131692274,
	        2131692275,
	        2131692276,
	        2131692277,
	        2131692278,
	        2131692279,
	        2131692280,
	        2131692272,
		};
		cache = new HashMap();
		sectorLoader = new BinaryCodec(this.host.activity, this.host.pageId, 24);
		loader2 = new RecordCodec(this.host.activity, this.host.pageId, 5);
		loader3 = new BinaryRecordCodec(this.host.activity, this.host.pageId, 6);

		radioListener = new TypeSelectListener(this, 0);
		actionListener = new QuoteTableAdapter2(this, 3);
		builderListener = new QuoteTableAdapter2(this, 4);
		radioListener2 = new TypeSelectListener(this, 1);
		refreshHandler = new FunctionLongClickListener(7, this);
		view = createView();
	}

	/**
	 * Returns true only when the clicked view maps to a cell that has a target; otherwise nothing
	 * is done and it returns false.
	 */
	public static boolean handleItemClick(SectorAnalysisPage page, View itemView) {
		boolean state = false;
		
		ListCell header = KGIListView.getCellInfo(itemView);
		if (header != null && header.target != null) {
			if (header.kind == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(page.host.activity);
				QuoteRecord3 record = (QuoteRecord3) header.target;
				builder.setTitle(page.host.activity.getString(2131692308, record.code + " " + record.name));
				// The same ids array is handed to ClickHandler, so a chosen row index maps back to
				// its string id.
				int[] ids = new int[]{2131691798, 2131691803, 2131691801, 2131691800};
				String[] items = new String[ids.length];
				for (int i = 0; i < items.length; ++i) {
					items[i] = page.host.activity.getString(ids[i]);
				}
				builder.setItems(items, new ClickHandler(page, ids, header, 11));
				// The negative button has no listener, so tapping it only dismisses the dialog.
				builder.setNegativeButton(2131689517, null);
				builder.create().show();
			} else {
				QuoteRecord3 record2 = (QuoteRecord3) header.target;
				OrderKey info = new OrderKey(record2.market, record2.code, record2.name);
				// indexOf compares entries with equals. When the stock is not found, paging starts
				// at the first entry, position 0.
				int position = page.sectorList.indexOf(info);
				if (position < 0) {
					position = 0;
				}
	
				// parameters is one shared PagedList changed in place, and both navigations below
				// receive it.
				page.parameters.items = page.sectorList;
				page.parameters.currentIndex = position;
				// the row's stock becomes the shared one first (OnStock), which S2031 opens on
				page.navigate(page, ActionCode.OnStock, page.parameters, true);
				page.navigate(page, ActionCode.Open2031, page.parameters, true);
			}
			// In both branches the clicked row's position becomes the list selection.
			page.listView.setSelectedItemPosition(header.position);
			state = true;
		}
		
		return state;
	}
	
	@Override
	public final View createView() {
		View view = LayoutInflater.from(this.host.activity).inflate(2131493033, this.container, false);
		this.radioFirst = (RadioButton) view.findViewById(2131297031);
		this.radioSecond = (RadioButton) view.findViewById(2131297038);
		this.radioThird = (RadioButton) view.findViewById(2131297036);
		this.listView = (KGIListView) view.findViewById(2131296932);
		view.findViewById(com.teltanor.etrade.tw.R.id.pg64_content_list).setVisibility(View.GONE); // SectorAnalysisPage2's list in the shared layout
		this.radioFirst.setOnClickListener(this.radioListener);
		this.radioSecond.setOnClickListener(this.radioListener);
		this.radioThird.setOnClickListener(this.radioListener);
		this.listView.setFreezeCount(1);
		this.listView.setEnableSelect(true);
		this.listView.setEnableUnselect(false);
		this.listView.setEnableSelectTheSameItem(false);
		this.listView.setEnableSort(true);
		this.listView.setBuilder(this.builderListener);
		this.listView.setOnActionListener(this.actionListener);
		this.listView.reloadHeader();
		this.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
		return view;
	}

	@Override
	public final void refresh() {
		// refresh stops the three loaders first. If no radio is checked, position 0 is saved.
		clearData();
		Context context = this.host.activity;
		int radioPos = 0;
		SharedPreferences.Editor editor = context.getSharedPreferences("User", 0).edit();
		if (!this.radioFirst.isChecked()) {
			if (this.radioSecond.isChecked()) {
				radioPos = 1;
			} else if (this.radioThird.isChecked()) {
				radioPos = 2;
			}
		}

		editor.putInt("SectorAnalysisP1RadioPos", radioPos);
		editor.commit();
	}

	@Override
	public final void onLoad() {
		// A pending page loads nothing.
		if (pending) {
			return;
		}
		int radioPos = 0;
		// A checked radio takes precedence, and the saved position is read only when none is
		// checked. For example, a fresh view with saved value 2 clicks radioThird; a saved value
		// other than 1 or 2 clicks radioFirst.
		if(!this.radioFirst.isChecked()) {
			if(this.radioSecond.isChecked()) {
				radioPos = 1;
			} else if(this.radioThird.isChecked()) {
				radioPos = 2;
			} else {
				radioPos = this.host.activity.getSharedPreferences("User", 0).getInt("SectorAnalysisP1RadioPos", 0);
			}
		}

		if(radioPos == 1) {
			// performClick runs radioListener, so every onLoad that gets this far triggers exactly
			// one radio click.
			this.radioSecond.performClick();
		} else if(radioPos == 2) {
			this.radioThird.performClick();
		} else {
			this.radioFirst.performClick();
		}

	}

	@Override
	public final void clearData() {
		sectorLoader.stop();
		loader2.stop();
		loader3.stop();
	}

	@Override
	public final boolean handleEvent(BaseScreen child, ActionCode event, Object data) {
		// Every event is declined.
		return false;
	}
}
