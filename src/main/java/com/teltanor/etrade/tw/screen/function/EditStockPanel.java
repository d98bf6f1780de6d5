/*
 * Edits the stock list of one watchlist group. handleEvent with Open2701_EditStock must store the
 * OrderRequest first, because onLoad reads stock to fill the count label and to wrap each OrderKey
 * of its group in a ScreenBase shown through ItemListAdapter7. addItem appends an entry and sets
 * modified. submitChanges runs from onPause, refresh and reloadGroups. It encodes the group and
 * sends it with RecordCodec2, but only while modified is true.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.codec.WatchlistGroup;
import app.ui.UiThread;
import model.OrderRequest;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

import com.teltanor.component.TouchInterceptor;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Iterator;
import app.codec.RecordCodec2;
import app.codec.ScreenSession;

public class EditStockPanel extends BaseScreen
{
	public Button addButton;

	public TextView countLabel;

	public WMProductAutoCompleteTextView searchInput;

	public Button clearButton;

	public Button confirmButton;

	public ImageButton expandButton;

	public TouchInterceptor itemList;

	public OrderRequest stock;

	/**
	 * ScreenBase holders for the group's stocks. The list is rebuilt on each onLoad; addItem
	 * appends to it and submitChanges reads it.
	 */
	public ArrayList items;

	public ItemListAdapter7 listAdapter;

	/**
	 * Set by addItem. While it is false, submitChanges sends nothing.
	 */
	public boolean modified;

	public EditStockPanel(BasePage paramScreenContext, ViewGroup paramViewGroup)
	{
		super(paramScreenContext, paramViewGroup);
		view = createView();
	}

	/**
	 * Duplicates are found with ArrayList.contains, so they depend on ScreenBase.equals. A
	 * duplicate or a full list shows an error dialog and returns false without changing anything.
	 */
	public static boolean addItem(EditStockPanel panel, OrderKey stockInfo) {
		ScreenBase holder = new ScreenBase(stockInfo);
		if(panel.items.contains(holder)) {
			AppUtils.showErrorDialogById(panel.host.activity, 2131691846);
			return false;
		}
		boolean configEnabled = AppConfig.enabled;
		// The cap is checked before adding, so the list holds at most 200 entries. With 199
		// entries an add succeeds; with 200, the error message is formatted with 200.
		if(panel.items.size() >= 200) {
			Context localContext = panel.host.activity;
			Object[] localObjects = new Object[1];
			localObjects[0] = Integer.valueOf(200);
			AppUtils.showErrorDialog(localContext, null, localContext.getString(2131691841, localObjects), null);
			return false;
		}
		panel.items.add(holder);
		// The adapter is told about the new row, and modified marks the list for the next
		// submitChanges.
		panel.listAdapter.notifyDataSetChanged();
		panel.modified = true;
		return true;
	}

	/** The list's add/confirm buttons' name (EditStockClickListener 0/1) for submitChanges. */
	public final void reloadGroups() {
		submitChanges();
	}

	public final void submitChanges() {
		WatchlistGroup filter;
		if(!this.modified) {
			return;
		}
		// Items are appended to a copy of the stored filter, so stock.watchlistGroup itself is not
		// changed here.
		filter = this.stock.watchlistGroup.copy();
		// copy items
		for(Iterator<?> iterator = this.items.iterator(); iterator.hasNext(); ) {
			ScreenBase holder = (ScreenBase)iterator.next();
			filter.items.add(holder.stock);
		}

		byte[] payload;
		// An empty result is sent as a delete ("D") of the stored group. If that group was already
		// empty, nothing is sent and modified is cleared. Otherwise the combined group is sent as
		// an update ("U").
		if(filter.items.isEmpty()) {
			if(this.stock.watchlistGroup.items.isEmpty()) {
				this.modified = false;
				return;
			}
			payload = RecordCodec2.encodeGroup(AppState.getInstance().accountId, "D", this.stock.watchlistGroup, 2);
		}
		else {
			payload = RecordCodec2.encodeGroup(AppState.getInstance().accountId, "U", filter, 2);
		}

		ScreenSession sender = new RecordCodec2(this.host.activity, this.host.pageId, 16);

		// The result goes to UiThread with code 19. modified is left set here.
		sender.send(payload, new UiThread(this, sender, filter, 19, false));
	}

	@Override
	public final View createView() {
		View root = LayoutInflater.from(host.activity).inflate(2131492931, container, false);

		addButton = (Button)root.findViewById(2131296747);

		countLabel = (TextView)root.findViewById(2131297749);

		searchInput = (WMProductAutoCompleteTextView)root.findViewById(2131296652);

		clearButton = (Button)root.findViewById(2131296417);

		confirmButton = (Button)root.findViewById(2131296356);

		expandButton = (ImageButton)root.findViewById(2131296723);

		itemList = (TouchInterceptor)root.findViewById(2131296932);

		// Listener kinds 0 to 3 tell EditStockClickListener which button it serves: add, confirm,
		// clear or expand.
		addButton.setOnClickListener(new EditStockClickListener(this, 0));

		confirmButton.setOnClickListener(new EditStockClickListener(this, 1));

		searchInput.setOwner(this);

		searchInput.setSearchMarketType((byte)4);

		// Separate ListEditCallback instances handle a chosen stock, a stock that is not found,
		// and a drop in the list.
		searchInput.setOnStockClickListener(new ListEditCallback(this));

		searchInput.setOnStockNotFoundListener(new ListEditCallback(this));

		clearButton.setOnClickListener(new EditStockClickListener(this, 2));

		expandButton.setOnClickListener(new EditStockClickListener(this, 3));

		itemList.setDropListener(new ListEditCallback(this));

		return root;
	}

	@Override
	public final void clearData() {
	}

	/**
	 * Only Open2701_EditStock is consumed. Its argument must be an OrderRequest, or the cast
	 * throws.
	 */
	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode event, Object args) {
		if( event == ActionCode.Open2701_EditStock ) {
			stock = (OrderRequest)args;
			return true;
		}
		return false;
	}

	@Override
	public final void onLoad() {
		countLabel.setText(host.activity.getString(2131691839, stock.label));

		// items is rebuilt from the stored filter on every load, with each OrderKey wrapped in a
		// ScreenBase.
		items = new ArrayList();

		ArrayList<?> stockItems = stock.watchlistGroup.items;

		for (Iterator<?> iterator = stockItems.iterator() ; iterator.hasNext() ; ) {
			items.add(new ScreenBase((OrderKey)iterator.next()));
		}

		// The adapter is created only after items has been filled.
		listAdapter = new ItemListAdapter7(this, 3);

		itemList.setAdapter(listAdapter);
	}

	/**
	 * Pausing the panel sends any edits not yet sent.
	 */
	@Override
	public final void onPause() {
		submitChanges();
	}

	@Override
	public final void refresh() {
		submitChanges();
	}
}
