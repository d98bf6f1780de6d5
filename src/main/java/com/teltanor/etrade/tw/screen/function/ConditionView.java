/*
 * Drives a three-panel order screen (search, result and detail) that exchanges data through three
 * codec tasks. createView wires every widget to OrderActionClickListener2 or
 * SpinnerSelectListener3 by mode and starts on the search panel alone. onAttach resets the tasks,
 * clears every field, sends the selected category through queryTask and reveals the result panel.
 * onStart posts the refresh task until refreshHandler reports loaded, and calls onAttach only when
 * no panel is visible.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.pages.BasePage;
import app.values.BuildDate;
import app.screen.ActionCode;
import app.codec.CodedReplyLists;
import app.records.ClientRequestItem;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import app.codec.BinaryCodec;
import app.codec.SaveFileCodec;

public class ConditionView extends BaseScreen {
	/**
	 * The three tasks are built with ids 1, 3 and 4; refresh, clearData and onAttach reset all
	 * three together.
	 */
	public final BinaryCodec sessionTask;
	public final SaveFileCodec queryTask;
	public final BinaryCodec dataTask;
	/**
	 * Its loaded flag decides whether onStart posts refreshTimer again.
	 */
	public final ScreenRef refreshHandler;
	public final RequestTask refreshTimer;
	public ViewGroup searchPanel;
	public TextView messageText;
	public CheckBox favoriteCheck;
	public Button submitButton;
	public ViewGroup resultPanel;
	/** resultPanel under the name the order-result dialogs hide it by (DialogActionListener 5, CancelHandler 16). */
	public ViewGroup errorView;
	public Spinner categorySpinner;
	public Spinner subCategorySpinner;
	public ImageButton clearButtonImage;
	public RadioButton optionRadio;
	public RadioButton futureRadio;
	public EditText priceInput;
	public Spinner monthSpinner;
	public TextView codeText;
	public TextView nameText;
	public TextView typeText;
	/**
	 * typeText under the name the month spinner's reply (ResponseTask6 0) writes the contract balance
	 * into; the detail button (OrderActionClickListener2) requires it filled. Set in createView.
	 */
	public TextView summaryView;
	public TextView marketText;
	public TextView statusText;
	public TextView stockNameText;
	public TextView priceText;
	public TextView volumeText;
	public TextView detailTitleText;
	public Button detailButton;
	public ViewGroup detailPanel;
	public TextView openText;
	public TextView highText;
	public TextView lowText;
	public TextView closeText;
	public TextView changeText;
	public TextView rangeText;
	public EditText noteInput;
	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;
	/**
	 * Category items that back the category spinner's adapter.
	 */
	public ArrayList options;
	public BuildDate dateInfo;
	public BuildDate secondaryModel = null;
	/** The order's date, taken when the result panel opens (OrderActionClickListener2 4) and sent with the order (0). */
	public BuildDate orderDate;
	/**
	 * Cleared by clearFields whenever the form resets.
	 */
	public CodedReplyLists selectedProduct = null;
	public ProgressDialog progressDialog;

	public ConditionView(BasePage host, ViewGroup container, Object tag) {
		super(host, container, tag);
		sessionTask = new BinaryCodec(this.host.activity, this.host.pageId, 1);
		queryTask = new SaveFileCodec(this.host.activity, this.host.pageId, 3);
		dataTask = new BinaryCodec(this.host.activity, this.host.pageId, 4);
		refreshHandler = new ScreenRef(this);
		refreshTimer = new RequestTask(20, this);
		view = createView();
	}

	/**
	 * Leaves the search panel's visibility as it is; only the result and detail panels change.
	 */
	public final void showResultPanel() {
		resultPanel.setVisibility(View.VISIBLE);
		detailPanel.setVisibility(View.GONE);
	}

	/**
	 * The detail panel's third button (OrderActionClickListener2 2): back to the first (search)
	 * panel, as it shows when the view starts; the result and detail panels are hidden.
	 */
	public final void performSearch() {
		searchPanel.setVisibility(View.VISIBLE);
		resultPanel.setVisibility(View.GONE);
		detailPanel.setVisibility(View.GONE);
	}

	/**
	 * Resets the form to its starting state: option radio checked, price input empty and disabled,
	 * sub-category and month spinners without adapters, and the date reset to the adjusted
	 * calendar and shown in nameText.
	 */
	public final void clearFields() {
		selectedProduct = null;
		subCategorySpinner.setAdapter(null);
		marketText.setText("");
		statusText.setText("");
		stockNameText.setText("");
		priceText.setText("");
		volumeText.setText("");
		optionRadio.setChecked(true);
		futureRadio.setChecked(false);
		priceInput.setText("");
		priceInput.setEnabled(false);
		monthSpinner.setAdapter(null);
		codeText.setText(R.string.empty_symbol_month_code);
		dateInfo = new BuildDate(AppUtils.getAdjustedCalendar());
		nameText.setText(dateInfo.value.toString());
		typeText.setText("");
		openText.setText("");
		highText.setText("");
		lowText.setText("");
		closeText.setText("");
		changeText.setText("");
		rangeText.setText("");
		noteInput.setText("");
	}

	/**
	 * Does nothing, not even clearing the form, when the category spinner has no selection.
	 * Otherwise it clears the form and sends the category's bytes with a DialogCallback2 mode 0
	 * reply handler.
	 */
	public final void queryDetail() {
		final ClientRequestItem category = (ClientRequestItem) categorySpinner.getSelectedItem();
		if (category == null) {
			return;
		}
		clearFields();
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			// If writing fails, the exception is dropped and whatever bytes reached the stream are
			// still sent below.
			AppUtils.writeBytes(outStream, category.toBytes());
		} catch (Exception e) {
		} finally {
			try {
				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
				// written bytes afterwards.
				outStream.close();
			} catch (Exception e) {
			}
		}
		DialogCallback2 callback = new DialogCallback2(this, 0);
		queryTask.send(outStream.toByteArray(), callback);
	}

	@Override
	public final View createView() {
		final LayoutInflater inflater = LayoutInflater.from(host.activity);
		final View screenView = inflater.inflate(R.layout.ai_condition_screen, container, false);
		searchPanel = (ViewGroup) screenView.findViewById(R.id.search_panel);
		messageText = (TextView) screenView.findViewById(R.id.message_text);
		// These two are looked up inside the search panel, and their listener modes 3 and 4 belong
		// to that panel.
		favoriteCheck = (CheckBox) searchPanel.findViewById(R.id.favorite_check);
		submitButton = (Button) searchPanel.findViewById(R.id.submit_button);
		// Lets a long message scroll inside its TextView.
		messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
		favoriteCheck.setOnClickListener(new OrderActionClickListener2(this, 3));
		submitButton.setOnClickListener(new OrderActionClickListener2(this, 4));
		resultPanel = (ViewGroup) screenView.findViewById(R.id.result_panel);
		errorView = resultPanel;
		categorySpinner = (Spinner) resultPanel.findViewById(R.id.category_spinner);
		subCategorySpinner = (Spinner) resultPanel.findViewById(R.id.sub_category_spinner);
		clearButtonImage = (ImageButton) resultPanel.findViewById(R.id.clear_button_image);
		optionRadio = (RadioButton) resultPanel.findViewById(R.id.option_radio);
		futureRadio = (RadioButton) resultPanel.findViewById(R.id.future_radio);
		priceInput = (EditText) resultPanel.findViewById(R.id.price_input);
		monthSpinner = (Spinner) resultPanel.findViewById(R.id.month_spinner);
		codeText = (TextView) resultPanel.findViewById(R.id.code_text);
		nameText = (TextView) resultPanel.findViewById(R.id.name_text);
		typeText = (TextView) resultPanel.findViewById(R.id.type_text);
		summaryView = typeText;
		marketText = (TextView) resultPanel.findViewById(R.id.market_text);
		statusText = (TextView) resultPanel.findViewById(R.id.opt_status_text);
		stockNameText = (TextView) resultPanel.findViewById(R.id.stock_code_text);
		priceText = (TextView) resultPanel.findViewById(R.id.price_text);
		volumeText = (TextView) resultPanel.findViewById(R.id.volume_text);
		detailTitleText = (TextView) resultPanel.findViewById(R.id.detail_title_text);
		detailButton = (Button) resultPanel.findViewById(R.id.detail_button);
		options = AppUtils.getCategoryItems();
		final ArrayAdapter<ClientRequestItem> optionsAdapter = new ArrayAdapter<ClientRequestItem>(host.activity, android.R.layout.simple_spinner_item, options);
		optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(optionsAdapter);
		// The three spinners report to SpinnerSelectListener3 modes 0 (category), 1 (sub-category)
		// and 2 (month).
		categorySpinner.setOnItemSelectedListener(new SpinnerSelectListener3(this, 0));
		subCategorySpinner.setOnItemSelectedListener(new SpinnerSelectListener3(this, 1));
		clearButtonImage.setOnClickListener(new OrderActionClickListener2(this, 5));
		// The two radios share one listener, so mode 6 must tell them apart from the clicked view.
		OrderActionClickListener2 optionListener = new OrderActionClickListener2(this, 6);
		optionRadio.setOnClickListener(optionListener);
		futureRadio.setOnClickListener(optionListener);
		monthSpinner.setOnItemSelectedListener(new SpinnerSelectListener3(this, 2));
		dateInfo = new BuildDate(AppUtils.getAdjustedCalendar());
		nameText.setText(dateInfo.value.toString());
		detailTitleText.setOnClickListener(new OrderActionClickListener2(this, 7));
		detailButton.setOnClickListener(new OrderActionClickListener2(this, 8));
		detailPanel = (ViewGroup) screenView.findViewById(R.id.detail_panel);
		openText = (TextView) detailPanel.findViewById(R.id.open_text);
		highText = (TextView) detailPanel.findViewById(R.id.high_text);
		lowText = (TextView) detailPanel.findViewById(R.id.low_text);
		closeText = (TextView) detailPanel.findViewById(R.id.close_text);
		changeText = (TextView) detailPanel.findViewById(R.id.change_text);
		rangeText = (TextView) detailPanel.findViewById(R.id.limit_text);
		noteInput = (EditText) detailPanel.findViewById(R.id.note_input);
		firstButton = (Button) detailPanel.findViewById(R.id.first_button);
		secondButton = (Button) detailPanel.findViewById(R.id.second_button);
		thirdButton = (Button) detailPanel.findViewById(R.id.third_button);
		firstButton.setOnClickListener(new OrderActionClickListener2(this, 0));
		secondButton.setOnClickListener(new OrderActionClickListener2(this, 1));
		thirdButton.setOnClickListener(new OrderActionClickListener2(this, 2));
		// The view starts on the search panel, which is why onStart does not call onAttach on
		// first display.
		searchPanel.setVisibility(View.VISIBLE);
		resultPanel.setVisibility(View.GONE);
		detailPanel.setVisibility(View.GONE);
		return screenView;
	}

	@Override
	public final void refresh() {
		sessionTask.reset();
		queryTask.reset();
		dataTask.reset();
	}

	@Override
	public final boolean handleEvent(BaseScreen sender, ActionCode event, Object value) {
		return false;
	}

	@Override
	public final void onLoad() {
	}

	@Override
	public final void onStart() {
		// The refresh task is posted on every start until refreshHandler.loaded is set.
		if (!refreshHandler.loaded) {
			handler.post(refreshTimer);
		}
		// If any panel is visible, the current state is kept; onAttach reloads only when all three
		// are hidden.
		if ((searchPanel.getVisibility() == View.VISIBLE) || (resultPanel.getVisibility() == View.VISIBLE) || (detailPanel.getVisibility() == View.VISIBLE)) {
		} else {
			onAttach();
		}
	}

	@Override
	public final void clearData() {
		sessionTask.reset();
		queryTask.reset();
		dataTask.reset();
	}

	@Override
	public final void onAttach() {
		sessionTask.reset();
		queryTask.reset();
		dataTask.reset();
		// queryDetail clears the form again when a category is selected; this call also covers the
		// case with no selection.
		clearFields();
		queryDetail();
		showResultPanel();
	}
}
