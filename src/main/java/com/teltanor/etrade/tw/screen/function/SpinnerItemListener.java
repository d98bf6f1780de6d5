/*
 * Listens to the two spinners of a SpinnerPanel. Mode 0 handles a new category: it drops the
 * current child panel and builds one of nine panel types for positions 0 to 8 into contentFrame.
 * It then refills the type list from AppUtils and gives typeSpinner a new adapter plus a mode-1
 * listener. Any other mode hands the chosen type entry to the current child panel through
 * bindItem.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.records.ViewEvent;
import app.chart.util.AppUtils;

import java.util.ArrayList;

public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
	public final SpinnerPanel owner;
	public final int mode;
	
	public SpinnerItemListener(SpinnerPanel owner, final int mode) {
		this.mode = mode;
		this.owner = owner;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		switch(mode) {
		case 0:  
			SpinnerPanel owner = this.owner;
			// The old panel is reset before its views are removed and its reference is dropped, so
			// only one child panel is ever live.
			if(owner.childPanel != null) {
				owner.childPanel.reset();
				owner.childPanel = null;
			}
			owner.contentFrame.removeAllViews();
			// A position outside 0 to 8 leaves no child panel and an empty frame.
			if(position == 0) { 
				TradeOrderScreen2 base = new TradeOrderScreen2(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			else if(position == 1) { 
				StockOrderPanel2 base = new StockOrderPanel2(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			else if(position == 2) { 
				OptionTradeView base = new OptionTradeView(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			else if(position == 3) { 
				TradePanel base = new TradePanel(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			else if(position == 4) { 
				OrderPanel base = new OrderPanel(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			else if(position == 5) { 
				QuickOrderView base = new QuickOrderView(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			else if(position == 6) { 
				StockOrderScreen base = new StockOrderScreen(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			else if(position == 7) { 
				OptionTradePanel base = new OptionTradePanel(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			else if(position == 8) { 
				OrderTabPanel base = new OrderTabPanel(owner.host, owner.contentFrame, owner);
				owner.childPanel = base;
				owner.contentFrame.addView(base.getView());
			}
			
			// The list follows the category spinner's position: 0 and 5 use
			// getOptionAndOtherItems, 1 to 4, 6 and 7 use getFutureItems, and 8 uses
			// getStockItemsStartingWith01. Any other position leaves the list empty.
			final int selIdx = owner.categorySpinner.getSelectedItemPosition();
			owner.items.clear();
			if(selIdx == 0 || selIdx == 5) { 
				owner.items.addAll(AppUtils.getOptionAndOtherItems());
			}
			else if(selIdx == 1 || selIdx == 2 || selIdx == 3 || selIdx == 4 || selIdx == 6 || selIdx == 7) { 
				owner.items.addAll(AppUtils.getFutureItems());
			}
			else if(selIdx == 8) { 
				owner.items.addAll(AppUtils.getStockItemsStartingWith01());
			}
			
			// A new adapter is built each time over the shared items list, so typeSpinner shows
			// the refilled entries.
			ArrayAdapter adapter = new ArrayAdapter(owner.host.activity, android.R.layout.simple_spinner_item, owner.items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			owner.typeSpinner.setAdapter(adapter);
			// Mode 1 is registered anew on each category change, and it drives the bindItem branch
			// below.
			owner.typeSpinner.setOnItemSelectedListener(new SpinnerItemListener(owner, 1));
			
			// Refresh and refreshState(false) run only when a panel was built for the position.
			if(owner.childPanel != null) {
				owner.childPanel.scheduleRefresh();
				owner.refreshState(false);
			}
			break;
		default:  
			owner = this.owner;
			// Without a child panel a type pick is ignored.
			if(owner.childPanel != null) {
				// Type entries are cast to ViewEvent, so the lists from AppUtils must hold
				// ViewEvent items.
				ViewEvent event = (ViewEvent)owner.typeSpinner.getItemAtPosition(position);
				owner.childPanel.bindItem(event);
			}
			break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
		// Neither mode reacts when the selection is cleared.
		switch(mode) {
		case 0:  
			break;
		case 1: 
			break;
		}
	}
	
	private final void onPrimarySelection(AdapterView parent) {
		
	}
	private final void onSecondarySelection(AdapterView parent) {
		
	}
	
}
