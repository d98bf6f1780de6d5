/*
 * Shows one fund's holdings in a horizontal list whose cells CellViewFactory builds and whose
 * actions go to MultiTypeCallback 20. handleEvent stores the record, sets the title from its code
 * and name, recolors the header views and queues RequestTask 3 on the handler. onAttach clears the
 * list, items and selection, while refresh and clearData only cancel the RecordCodec request. Both
 * buttons and one more view share SubmitOrderClickListener, with modes 1, 2 and 0.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teltanor.component.KGIListViewH;

import java.util.ArrayList;

import app.pages.BasePage;
import app.codec.FundHoldingRecord;
import app.codec.RecordCodec;
import app.codec.FundHoldingGroup;
import app.screen.ActionCode;
import text.StringUtils;

/**
 * Detail screen for one fund portfolio. It fills only after an Open3601_Fund_Portfolio_Detail
 * event arrives carrying a FundHoldingRecord.
 */
public class FundPortfolioDetailScreen
        extends BaseScreen {
	public TextView titleView;
	public KGIListViewH listView;
	public Button firstButton;
	public Button secondButton;
	/**
	 * RecordCodec with id 11 on the host page; refresh and clearData cancel its request.
	 */
	public final RecordCodec loader;
	public final RequestTask refresher;
	public final MultiTypeCallback clickListener;
	public final CellViewFactory builder;
	/**
	 * Set only by handleEvent, so it is null until the first detail event.
	 */
	public FundHoldingRecord detail;
	/** detail under the names the lot cells read its price scale and rate decimals by (CellViewFactory); set with it. */
	public FundHoldingRecord priceInfo, displayInfo;
	/**
	 * Emptied by onAttach together with selectedItem and the list body.
	 */
	public ArrayList items;
	public FundHoldingGroup selectedItem;

	public FundPortfolioDetailScreen(final BasePage context,
	        final ViewGroup container) {
		super(context, container);
		this.loader =
		        new RecordCodec(this.host.activity, this.host.pageId, 11);
		this.refresher = new RequestTask(3, this);
		this.clickListener = new MultiTypeCallback(20);
		this.builder = new CellViewFactory(this);
		// createView runs last because it hands builder and clickListener to the list, so both
		// must already exist.
		this.view = this.createView();
	}

	@Override
	public final View createView() {
		final View v = LayoutInflater.from(this.host.activity)
		        .inflate(2131493121, this.container, false);
		this.titleView = v.findViewById(2131297749);
		this.listView = v.findViewById(2131296932);
		this.firstButton = v.findViewById(2131296435);
		this.secondButton = v.findViewById(2131296466);
		v.findViewById(2131296747).setOnClickListener(
		        new SubmitOrderClickListener(this, 0));
		// Both alternating row colors and the cell margin are set to 0, and row selection is
		// turned off.
		this.listView.evenRowColor = 0;
		this.listView.oddRowColor = 0;
		final KGIListViewH kGIListViewH = this.listView;
		kGIListViewH.setCellMargin(0);
		final KGIListViewH kGIListViewH2 = this.listView;
		kGIListViewH2.setEnableSelect(false);
		this.listView.setBuilder(this.builder);
		this.listView.setOnActionListener(this.clickListener);
		this.firstButton.setOnClickListener(
		        new SubmitOrderClickListener(this, 1));
		this.secondButton.setOnClickListener(
		        new SubmitOrderClickListener(this, 2));
		return v;
	}

	@Override
	public final void refresh() {
		this.loader.cancel();
	}

	@Override
	public final void onLoad() {
	}

	@Override
	public final void clearData() {
		this.loader.cancel();
	}

	@Override
	public final void onAttach() {
		this.selectedItem = null;
		this.items = null;
		this.listView.setBody(null);
	}

	@Override
	public final boolean handleEvent(final BaseScreen caller, final ActionCode e,
	        final Object data) {
		if (e == ActionCode.Open3601_Fund_Portfolio_Detail) {
			// The event data must be a FundHoldingRecord. Any other type throws ClassCastException, and
			// null fails at detail.code.
			this.detail = (FundHoldingRecord) data;
			// All three fields name the same record and are always set together here.
			this.priceInfo = this.displayInfo = this.detail;
			final TextView textView = this.titleView;
			StringUtils.setJoinedText(this.detail.code, this.detail.name, "-",
			        this.host.activity.getString(2131689781), textView);
			// The recolor loop runs after refreshHeader so it applies to the header views as they
			// stand after the refresh.
			this.listView.refreshHeader();
			for (final View v : this.listView.getHeaderViews()) {
				v.setBackgroundColor(-12500671);
			}
			// Removing the earlier post first keeps one queued refresher when events arrive back
			// to back.
			this.handler.removeCallbacks(this.refresher);
			this.handler.post(this.refresher);
			return true;
		}
		// Every other action code is left to other screens.
		return false;
	}
}
