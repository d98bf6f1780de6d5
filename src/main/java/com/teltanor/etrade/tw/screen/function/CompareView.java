/*
 * Lets the user edit a comparison list of up to ten products, each drawn in its own palette color.
 * onLoad copies the app-wide watch or recent list into ConditionItem wrappers that back the drag
 * list. addProduct and the button and search listeners edit that list. When refresh or onPause
 * runs, commitChanges writes the edited list back to app state, stores it in preferences and
 * announces the change. The changed flag makes that write-back happen only after an edit.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.teltanor.component.TouchInterceptor;
import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;

import app.pages.BasePage;
import app.screen.ActionCode;
import market.StockEntry;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareView extends BaseScreen {
	/**
	 * There are ten palette entries, the same as the product limit in addProduct; a product's
	 * color is one of these or -1.
	 */
	public static final int[] COLORS = { -16735081, -210944, -7308874, -1347936, -16747070, -1148928, -6451577, -1856063,
			-12142357, -6505700 };
	public Button addButton;
	public WMProductAutoCompleteTextView searchInput;
	public Button clearButton;
	public Button backButton;
	public ImageButton removeButton;
	public TouchInterceptor dropList;
	public ItemListAdapter7 adapter;
	/**
	 * Holds ConditionItem wrappers, whose item is the StockEntry that gets saved.
	 */
	public ArrayList products;
	/**
	 * Gates commitChanges; addProduct sets it and nothing in this class clears it.
	 */
	public boolean changed;

	public CompareView(BasePage host, ViewGroup container) {
		super(host, container);
		view = createView();
	}

	/**
	 * The product is rejected with an error dialog when an equal entry is already listed or ten
	 * are listed; otherwise it is appended, the list view refreshes and the screen is marked
	 * changed.
	 */
	public static boolean addProduct(CompareView sender, OrderKey item) {
		// first color not used by any listed product, or -1 when all are taken
		int color = -1;
		int j = 0;
		while (j < COLORS.length) {
			color = COLORS[j];
			boolean allocated = false;
			for (Object data : sender.products) {
				if (((ConditionItem) data).item.color == color) {
					allocated = true;
					break;
				}
			}
			if (!allocated) {
				break;
			}
			j++;
		}
		// When every entry is taken the loop ends with color still holding the last palette value,
		// so it is reset here. If only entries 0 and 1 are taken, the loop stops at j = 2 and uses
		// COLORS[2].
		if (j >= COLORS.length) {
			color = -1;
		}
		final ConditionItem elem = new ConditionItem(new StockEntry(item, color));
		// Duplicates are found through the list's equals-based contains, so whatever
		// ConditionItem.equals compares decides it; the color just chosen is computed before this
		// check.
		if (sender.products.contains(elem)) {
			AppUtils.showErrorDialogById(sender.host.activity, R.string.error_product_already_in_compare);
			return false;
		}
		if (sender.products.size() >= 10) {
			AppUtils.showErrorDialog(sender.host.activity, null, sender.host.activity.getString(R.string.error_compare_products, 10), null);
			return false;
		}
		sender.products.add(elem);
		sender.adapter.notifyDataSetChanged();
		sender.changed = true;
		return true;
	}

	/**
	 * Stores each product as marketType,code,name,subType,color, with entries separated by ';',
	 * for example "m1,c1,n1,s1,k1;m2,c2,n2,s2,k2". The preference key and source list depend on
	 * MainActivity's wmMode flag.
	 */
	public static void saveCompareList(Context context) {
		List productList;
		String key;
		if (((MainActivity) AppState.getInstance().activity).wmMode) {
			productList = AppState.getInstance().watchList;
			key = "FundCompareProduct";
		} else {
			productList = AppState.getInstance().recentList;
			key = "StockCompareProduct";
		}
		final SharedPreferences.Editor editor = context.getSharedPreferences("User", Context.MODE_PRIVATE).edit();
		final int size = productList.size();
		String data = null;
		for (int i = 0; i < size; i++) {
			final StockEntry item = (StockEntry) productList.get(i);
			final OrderKey key0 = item.stock;
			final int color = item.color;
			if (i == 0) {
				data = (int) key0.marketType + "," + key0.code + "," + key0.name + "," + key0.subType + "," + color;
			} else {
				// Later entries extend the existing string with the ';' separator passed here.
				StringBuilder sb = StringJoiner.startBuilder(data, ";");
				sb.append(key0.marketType).append(",").append(key0.code).append(",").append(key0.name).append(",").append(key0.subType).append(",").append(color);
				data = sb.toString();
			}
		}
		// An empty list leaves data null, so the key is removed instead of storing an empty
		// string.
		if (data != null) {
			AppUtils.putStringPref(editor, key, data);
		} else {
			editor.remove(key);
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

	public final void commitChanges() {
		if (!changed) return;
		// Builds a new list in display order, so drag reordering is kept when it replaces the app
		// state list.
		final ArrayList out = new ArrayList();
		for (Object product : products) {
			out.add(((ConditionItem) product).item);
		}
		if (isFlagSet()) {
			AppState.getInstance().watchList = out;
		} else {
			AppState.getInstance().recentList = out;
		}
		final BasePage sh = host;
		saveCompareList(sh.activity);
		sh.eventBus.sendEvent(ActionCode.FundCompareChanged, null);
	}

	@Override
	public final View createView() {
		final View screenView = LayoutInflater.from(host.activity).inflate(R.layout.ri_compare_screen, container, false);
		addButton = (Button) screenView.findViewById(R.id.add_button);
		searchInput = (WMProductAutoCompleteTextView) screenView.findViewById(R.id.search_input);
		clearButton = (Button) screenView.findViewById(R.id.clear_button);
		backButton = (Button) screenView.findViewById(R.id.back_button);
		removeButton = (ImageButton) screenView.findViewById(R.id.remove_button);
		dropList = (TouchInterceptor) screenView.findViewById(R.id.drop_list);
		addButton.setOnClickListener(new ActionClickListener16(this, 0));
		backButton.setOnClickListener(new ActionClickListener16(this, 1));
		searchInput.bindScreen(this);
		searchInput.setSearchMarketType((byte) 1);
		searchInput.setOnStockClickListener(new EditEventListener(this));
		searchInput.setOnStockNotFoundListener(new EditEventListener(this));
		clearButton.setOnClickListener(new ActionClickListener16(this, 2));
		removeButton.setOnClickListener(new ActionClickListener16(this, 3));
		dropList.setDropListener(new EditEventListener(this));
		return screenView;
	}

	@Override
	public final void refresh() {
		commitChanges();
	}

	@Override
	public final void onPause() {
		commitChanges();
	}

	/**
	 * Rebuilds products from app state on every load, so edits made before the last commit are not
	 * carried over.
	 */
	@Override
	public final void onLoad() {
		if (isFlagSet()) {
			products = new ArrayList();
			ArrayList list = AppState.getInstance().watchList;
			for (Object item : list) {
				products.add(new ConditionItem((StockEntry) item));
			}
			adapter = new ItemListAdapter7(this, 7);
			dropList.setAdapter(adapter);
			return;
		} else {
			products = new ArrayList();
			ArrayList list = AppState.getInstance().recentList;
			for (Object item : list) {
				products.add(new ConditionItem((StockEntry) item));
			}
			adapter = new ItemListAdapter7(this, 7);
			dropList.setAdapter(adapter);
			return;
		}
	}

	@Override
	public final void clearData() {
	}

	@Override
	public final boolean handleEvent(BaseScreen sender, ActionCode event, Object value) {
		// Only the Open5602_Setting event is reported as handled; no other work is done for it.
		return event == ActionCode.Open5602_Setting;
	}
}
