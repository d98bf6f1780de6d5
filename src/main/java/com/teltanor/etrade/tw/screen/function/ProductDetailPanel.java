/*
 * Shows one product's details: a spinner of fund accounts, a summary block of text labels with a
 * period spinner, an extra container and a record list. Work runs through the screen's handler.
 * onStart posts refreshTask2 unless scheduler.loaded is set, and onLoad posts updateTask after
 * removing any queued copy. onAttach returns every view to an empty state. onAttach, clearData and
 * refresh all remove a queued updateTask and call loader.cancel().
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.codec.RecordCodec;
import app.dispatch.ConfigSet;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.util.ArrayList;

public class ProductDetailPanel extends BaseScreen
{
	public Spinner sortSpinner;

	public ImageButton toggleButton;

	public ViewGroup summaryView;
	/** The loading indicator (product_detail_panel_loading, hidden): the settings reply
	 *  (ResponseTask 0) hides it when it shows the summary. */
	public View loadingView;

	public LinearLayout summaryContainer;

	public Spinner periodSpinner;

	public TextView rowLabel1;

	public TextView rowLabel2;

	public TextView rowLabel3;

	public TextView rowLabel4;

	public TextView rowLabel5;

	public TextView rowLabel6;

	public TextView rowLabel7;

	public TextView rowLabel8;

	public TextView rowLabel9;

	public TextView rowLabel10;

	public TextView rowLabel11;

	public TextView detailLabelA;

	public TextView detailLabelB;

	public TextView detailLabelC;

	public TextView detailLabelD;

	public TextView detailLabelE;

	public TextView detailLabelF;

	public TextView detailLabelG;

	public TextView detailLabelH;

	public TextView detailLabelI;

	public TextView detailLabelJ;

	public TextView detailLabelK;

	public TextView detailLabelL;

	public TextView detailLabelM;

	public TextView detailLabelN;

	public TextView detailLabelO;

	public TextView detailLabelP;

	public LinearLayout extraContainer;

	public ViewGroup listContainer;

	public ListView recordList;

	public ConfigSet dataModel;

	/**
	 * Request helper built with this page's id. It is cancelled whenever the panel resets or
	 * stops.
	 */
	public final RecordCodec loader;

	/**
	 * Adapter with no items. It is set on periodSpinner and recordList to blank them.
	 */
	public final ArrayAdapter emptyAdapter;

	/**
	 * Its loaded flag decides whether onStart posts refreshTask2.
	 */
	public final ScreenRef scheduler;

	/**
	 * DeferredTask 0, posted by onStart.
	 */
	public final DeferredTask refreshTask2;

	/**
	 * DeferredTask 1. onLoad posts it, and onAttach, clearData and refresh remove it from the
	 * queue.
	 */
	public final DeferredTask updateTask;

	/**
	 * Kept as a field because createView attaches it to periodSpinner.
	 */
	public final ProductDetailSelectListener spinnerListener;

	public ProductDetailPanel(BasePage paramScreenContext, ViewGroup paramViewGroup, Object paramObject)
	{
		super(paramScreenContext, paramViewGroup, paramObject);
		this.emptyAdapter = new ArrayAdapter(this.host.activity, 17367048, new ArrayList[0]);

		this.loader = new RecordCodec(this.host.activity, this.host.pageId, 26);

		this.scheduler = new ScreenRef(this);

		this.refreshTask2 = new DeferredTask(this, 0);

		this.updateTask = new DeferredTask(this, 1);

		// Every field is assigned before createView, which reads spinnerListener. If the listener
		// were built afterwards, periodSpinner would get a null listener.
		this.spinnerListener = new ProductDetailSelectListener(this, 1);

		view = createView();
	}

	@Override
	public final View createView()
	{
		View holder = LayoutInflater.from(this.host.activity).inflate(2131493146, this.container, false);

		this.sortSpinner = ((Spinner)holder.findViewById(2131297078));

		this.toggleButton = ((ImageButton)holder.findViewById(2131296721));

		this.summaryView = ((ViewGroup)holder.findViewById(2131296813));
		this.loadingView = holder.findViewById(com.teltanor.etrade.tw.R.id.product_detail_panel_loading);

		// Summary labels are looked up under summaryView and the list under listContainer, not
		// under the whole layout.
		this.summaryContainer = ((LinearLayout)this.summaryView.findViewById(2131296791));

		this.periodSpinner = ((Spinner)this.summaryView.findViewById(2131297087));

		this.rowLabel1 = ((TextView)this.summaryView.findViewById(2131297769));

		this.rowLabel2 = ((TextView)this.summaryView.findViewById(2131297790));

		this.rowLabel3 = ((TextView)this.summaryView.findViewById(2131297821));

		this.rowLabel4 = ((TextView)this.summaryView.findViewById(2131297837));

		this.rowLabel5 = ((TextView)this.summaryView.findViewById(2131297838));

		this.rowLabel6 = ((TextView)this.summaryView.findViewById(2131297839));

		this.rowLabel7 = ((TextView)this.summaryView.findViewById(2131297842));

		this.rowLabel8 = ((TextView)this.summaryView.findViewById(2131297845));

		this.rowLabel9 = ((TextView)this.summaryView.findViewById(2131297848));

		this.rowLabel10 = ((TextView)this.summaryView.findViewById(2131297770));

		this.rowLabel11 = ((TextView)this.summaryView.findViewById(2131297773));

		this.detailLabelA = ((TextView)this.summaryView.findViewById(2131297775));

		this.detailLabelB = ((TextView)this.summaryView.findViewById(2131297776));

		this.detailLabelC = ((TextView)this.summaryView.findViewById(2131297777));

		this.detailLabelD = ((TextView)this.summaryView.findViewById(2131297780));

		this.detailLabelE = ((TextView)this.summaryView.findViewById(2131297781));

		this.detailLabelF = ((TextView)this.summaryView.findViewById(2131297782));

		this.detailLabelG = ((TextView)this.summaryView.findViewById(2131297783));

		this.detailLabelH = ((TextView)this.summaryView.findViewById(2131297784));

		this.detailLabelI = ((TextView)this.summaryView.findViewById(2131297791));

		this.detailLabelJ = ((TextView)this.summaryView.findViewById(2131297792));

		this.detailLabelK = ((TextView)this.summaryView.findViewById(2131297793));

		this.detailLabelL = ((TextView)this.summaryView.findViewById(2131297794));

		this.detailLabelM = ((TextView)this.summaryView.findViewById(2131297798));

		this.detailLabelN = ((TextView)this.summaryView.findViewById(2131297800));

		this.detailLabelO = ((TextView)this.summaryView.findViewById(2131297801));

		this.detailLabelP = ((TextView)this.summaryView.findViewById(2131297802));

		this.extraContainer = ((LinearLayout)this.summaryView.findViewById(2131296796));

		this.listContainer = ((ViewGroup)holder.findViewById(2131296814));

		this.recordList = ((ListView)this.listContainer.findViewById(2131296932));

		// The account spinner lists AppUtils.getFundAccounts() using the platform's standard
		// spinner layouts. Its selection listener is a new ProductDetailSelectListener of kind 0,
		// separate from spinnerListener.
		ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, AppUtils.getFundAccounts());

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.sortSpinner.setAdapter(adapter);

		this.sortSpinner.setOnItemSelectedListener(new ProductDetailSelectListener(this, 0));

		this.toggleButton.setOnClickListener(new ClickDispatcher2(9, this));

		this.periodSpinner.setOnItemSelectedListener(this.spinnerListener);

		return holder;
	}

	/**
	 * Consumes no events.
	 */
	@Override
	public final boolean handleEvent(BaseScreen paramFragment, ActionCode paramEvent, Object paramObject)
	{
		return false;
	}

	/** Blanks what the panel shows (onAttach) while a new query is loading (DeferredTask 1). */
	public final void showLoading()
	{
		onAttach();
	}

	@Override
	public final void onAttach()
	{
		// Drops the loaded model before blanking the views.
		this.dataModel = null;
		this.summaryContainer.removeAllViews();
		this.periodSpinner.setAdapter(this.emptyAdapter);
		this.rowLabel1.setText("");
		this.rowLabel2.setText("");
		this.rowLabel3.setText("");
		this.rowLabel4.setText("");
		this.rowLabel5.setText("");
		this.rowLabel6.setText("");
		this.rowLabel7.setText("");
		this.rowLabel8.setText("");
		this.rowLabel9.setText("");
		this.rowLabel10.setText("");
		this.rowLabel11.setText("");
		this.detailLabelA.setText("");
		this.detailLabelB.setText("");
		this.detailLabelC.setText("");
		this.detailLabelD.setText("");
		this.detailLabelE.setText("");
		this.detailLabelF.setText("");
		this.detailLabelG.setText("");
		this.detailLabelH.setText("");
		this.detailLabelI.setText("");
		this.detailLabelJ.setText("");
		this.detailLabelK.setText("");
		this.detailLabelL.setText("");
		this.detailLabelM.setText("");
		this.detailLabelN.setText("");
		this.detailLabelO.setText("");
		this.detailLabelP.setText("");
		this.recordList.setAdapter(this.emptyAdapter);
		// The container is emptied before one fresh placeholder is inflated and added, so repeated
		// resets leave a single placeholder instead of stacking them.
		this.extraContainer.removeAllViews();
		View localView = LayoutInflater.from(this.host.activity).inflate(2131493150, this.extraContainer, false);
		this.extraContainer.addView(localView);
		this.handler.removeCallbacks(this.updateTask);
		this.loader.cancel();
	}

	@Override
	public final void clearData()
	{
		// Unlike onAttach, this leaves the shown values in place and only stops pending work.
		this.handler.removeCallbacks(this.updateTask);
		this.loader.cancel();
	}

	@Override
	public final void onLoad()
	{
		// Removing the task first keeps at most one updateTask queued when onLoad is called
		// repeatedly.
		this.handler.removeCallbacks(this.updateTask);
		this.handler.post(this.updateTask);
	}

	@Override
	public final void onStart()
	{
		// Once scheduler.loaded is set, starting again posts nothing.
		if (!this.scheduler.loaded) {
			this.handler.post(this.refreshTask2);
		}
	}

	@Override
	public final void refresh()
	{
		// Only stops pending work; nothing new is posted here.
		this.handler.removeCallbacks(this.updateTask);
		this.loader.cancel();
	}
}
