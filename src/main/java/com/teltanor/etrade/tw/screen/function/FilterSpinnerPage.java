/*
 * Runs a query screen: a type spinner sits above an embedded ConditionOrderForm, with query and
 * reset buttons below. The type spinner's choice follows the order kept in
 * AppState.getInstance().priceCache. applyCurrentInfo maps that order's type and flags to a
 * spinner position and hands the same order to host2 for its summary. host2 may be null, so every
 * method checks it before use. refresher and service point to one codec, which refresh and
 * clearData reset together with host2.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.util.ArrayList;

import app.codec.BinaryRecordCodec;
import com.teltanor.etrade.tw.R;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.pages.BasePage;
import event.CancelListener2;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public class FilterSpinnerPage extends BaseScreen {
	
	public Spinner typeSpinner;
	public Spinner subTypeSpinner;
	public FrameLayout contentFrame;
	public FrameLayout chartFrame;
	public Button searchButton;
	public Button resetButton;
	public ConditionOrderForm innerPage;
	public FunctionScreen host2;
	public ProgressDialog progressDialog;
	public boolean selectionChanged = false;
	public boolean refreshing = false;
	public final ArrayList items = new ArrayList();
	public final BinaryRecordCodec refresher;
	/** refresher under the name the query sender (DispatchRunnable 21) sends on. */
	public final BinaryRecordCodec service;

	public FilterSpinnerPage(BasePage context, ViewGroup parent, Object data) {
		super(context, parent, data);
		// Codec tied to this page's activity and pageId with the code 20; service is pointed at
		// this same instance just below, so resetting one resets the other.
		refresher = new BinaryRecordCodec(this.host.activity, this.host.pageId, 20);
		service = refresher;
		// createView runs only after both codec fields are set.
		view = this.createView();
	}
	
	public static void dismissProgress(FilterSpinnerPage page) {
		if (page.progressDialog != null && page.progressDialog.isShowing()) {
			page.progressDialog.dismiss();
		}
	}
	
	/**
	 * Shows a message dialog whose text is items.get(which), so which must be a valid index into
	 * items. The confirm button gets a SequenceClickListener that carries which, onConfirm, the
	 * page and the list. The cancel button and the dialog's cancel event both route back to the
	 * page, with codes 16 and 12.
	 */
	public static void showSelectItemDialog(int which, DispatchRunnable onConfirm, FilterSpinnerPage page,
			ArrayList items) {
		SequenceClickListener sortClickListener = new SequenceClickListener(which,onConfirm,page,items);
		ActionClickListener onCancel = new ActionClickListener(16, page);
		CancelListener2 onCancelListener = new CancelListener2(12, page);
		
		String message = (String) items.get(which);
		BasePage ctx = page.host;
		Context activity = ctx.activity;
		String title = activity.getString(2131692689);
		Context activity2 = ctx.activity;
		AppUtils.showMessageDialog(activity, title, 2131231010, 
				message, 
				activity2.getString(2131691852), 
				sortClickListener, 
				activity2.getString(2131689517), 
				onCancel, onCancelListener);
	}
	
	/**
	 * When forceForm is true, picks a type position from the cached order and applies it only if
	 * it differs from the current selection; host2 then gets the order whatever forceForm was.
	 */
	public final void applyCurrentInfo(boolean forceForm) {
		if (forceForm) {
			int position = -1;
			OrderKey order = AppState.getInstance().priceCache;
			if (order != null) {
				if (AppUtils.isBasicType(order.type)) {
					position = 0;
					// -1 means "leave the spinner alone": a basic-type order while position 0 is
					// already selected yields -1, but while position 2 is selected it yields 0.
					position = this.typeSpinner.getSelectedItemPosition() != position ? position : -1;
				} else if (AppUtils.hasFlagA(order.type, order.flags)) {
					position = 1;
					// Flag-A orders also leave the spinner alone when position 3 is selected, as
					// flag-D orders do for position 4 below.
					position = this.typeSpinner.getSelectedItemPosition() != position
							&& this.typeSpinner.getSelectedItemPosition() != 3 ? position
							: -1;
				} else if (AppUtils.hasFlagD(order.type, order.flags)) {
					position = 2;
					position = this.typeSpinner.getSelectedItemPosition() != position
							&& this.typeSpinner.getSelectedItemPosition() != 4 ? position
							: -1;
				} else if (AppUtils.isPrintableAscii(order.type)) {
					position = 5;
					position = this.typeSpinner.getSelectedItemPosition() != position ? position : -1;
				} else if (AppUtils.hasFlagB(order.type, order.flags)) {
					position = 6;
					position = this.typeSpinner.getSelectedItemPosition() != position ? position : -1;
				} else if (AppUtils.hasFlagC(order.type, order.flags)) {
					position = 7;
					position = this.typeSpinner.getSelectedItemPosition() != position ? position : -1;
				}
			}
			
			// Positions must fit the current adapter; with the three options setTypeOptions
			// installs, only 0–2 pass, so 5, 6 and 7 change nothing.
			if (position != -1 && position < this.typeSpinner.getCount()) {
				this.setTypeOptions(position);
			}
		}
		
		if (this.host2 == null) {
			return;
		}
		
		OrderKey order = AppState.getInstance().priceCache;
		this.host2.bindSummary(order);
	}

	/**
	 * Builds a fresh three-item adapter on every call, which replaces the old one, then selects
	 * defaultOption.
	 */
	public final void setTypeOptions(int defaultOption) {
		BasePage screenContext = this.host;
		String options[] = {
				screenContext.activity.getString(2131691877),
				screenContext.activity.getString(2131691878),
				screenContext.activity.getString(2131691879), };
		ArrayAdapter typeAdapter = new ArrayAdapter(screenContext.activity,
				android.R.layout.simple_spinner_item, options);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.typeSpinner.setAdapter(typeAdapter);
		this.typeSpinner.setSelection(defaultOption);
	}

	@Override
	public final View createView() {
		BasePage screenContext = this.host;
		View contentView = LayoutInflater.from(screenContext.activity).inflate(
				2131492969, this.container, false);
		this.typeSpinner = (Spinner) contentView
				.findViewById(R.id.pg20_content_spinner_type);
		this.subTypeSpinner = (Spinner) contentView
				.findViewById(R.id.pg20_content_spinner_subtype);
		ScrollView contentScrollView = (ScrollView) contentView
				.findViewById(R.id.pg20_content_scrollview);
		this.contentFrame = (FrameLayout) contentView
				.findViewById(R.id.pg20_content_fl_body);
		this.chartFrame = (FrameLayout) contentView
				.findViewById(R.id.pg20_content_fl_chart);
		this.searchButton = (Button) contentView
				.findViewById(R.id.pg20_content_btn_query);
		this.resetButton = (Button) contentView
				.findViewById(R.id.pg20_content_btn_reset);
		ConditionOrderForm formPage = new ConditionOrderForm(screenContext, this.chartFrame, this);
		innerPage = formPage;
		this.contentFrame.addView(formPage.getView());
		this.setTypeOptions(0);
		this.typeSpinner.setOnItemSelectedListener(new ItemSelectedListener(this, 0));
		this.searchButton.setEnabled(false);
		// One listener class serves both buttons, told apart by mode: 0 for query, 1 for reset.
		this.searchButton.setOnClickListener(new QueryClickListener(this, 0));
		this.resetButton.setOnClickListener(new QueryClickListener(this, 1));
		
		return contentView;
	}
	
	@Override
	public final void refresh() {
		this.refresher.reset();
		if (this.host2 != null)
			this.host2.reset();
	}
	
	@Override
	public final void onLoad() {
		if (this.host2 != null)
			this.host2.scheduleRefresh();
	}
	
	/**
	 * Leaves the form as it is while host2 reports itself interactive; otherwise it forces the
	 * type spinner back in line with the cached order.
	 */
	@Override
	public final void onStop() {
		if ((this.host2 != null) && (this.host2.isInteractive())) {
			return;
		}
		this.applyCurrentInfo(true);
	}
	
	@Override
	public final void clearData() {
		this.refresher.reset();
		if (this.host2 != null) {
			this.host2.reset();
		}
	}

	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode type, Object data) {
		return type == ActionCode.Open1012_Tab1;
	}
}
