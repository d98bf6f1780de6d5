/*
 * Fund trade query form with an account spinner filled at creation, a product spinner, buy and
 * sell radios, an amount field and text views, plus a result panel with confirm, cancel and close
 * buttons. onAttach cancels both codecs, clears every field, sends the selected account's request
 * bytes through the FrameCodec with ActionCallback3 mode 0 as the reply handler, and shows the
 * query panel. onStart calls onAttach when neither panel is visible and posts RequestTask 19 while
 * the ScreenRef is not yet loaded. Each control routes to FundTradeQueryClickListener or
 * AccountSpinnerListener3 with its own mode number.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.records.ClientRequestItem;
import app.pages.BasePage;
import app.codec.FrameCodec;
import app.values.BuildDate;
import app.screen.ActionCode;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.BinaryCodec;

/**
 * Screen with two panels: mainLayout holds the query form and panelContainer holds the result
 * details. The accounts in the spinner come from AppUtils.getStockItemsStartingWith02.
 */
public class FundTradeQueryScreen
        extends BaseScreen {
	public ViewGroup mainLayout;
	public Spinner accountSpinner;
	public Spinner currencySpinner;
	/** ResponseTask 22's names: the product spinner (= currencySpinner) and the reply key's label (= rateView,
	 *  the one per-account text clearForm empties that nothing else refills). */
	public Spinner stockSpinner;
	public TextView keyLabel;
	public ImageButton refreshButton;
	public RadioButton buyRadio;
	public RadioButton sellRadio;
	public EditText amountInput;
	public TextView balanceView;
	public TextView rateView;
	public TextView nameView;
	public TextView codeView;
	public TextView priceView;
	public TextView volumeView;
	public TextView dateView;
	public TextView timeView;
	public TextView marketView;
	public TextView remarkView;
	public TextView statusView;
	public Button submitButton;
	public TextView summaryView;
	public ViewGroup panelContainer;
	/** panelContainer (the result panel) under the names the order-result dialogs hide it by (DialogActionListener 4, CancelHandler 15). */
	public ViewGroup clearButton, loadingView;
	public TextView orderNoView;
	public TextView feeView;
	public TextView taxView;
	public TextView netView;
	public EditText noteInput;
	public Button confirmButton;
	public Button cancelButton;
	public Button closeButton;
	/**
	 * Account items from AppUtils.getStockItemsStartingWith02, the backing list of the account
	 * spinner.
	 */
	public ArrayList resultList;
	/**
	 * Rebuilt from AppUtils.getAdjustedCalendar in createView and in every clearForm; its value is
	 * the text shown in balanceView.
	 */
	public BuildDate request;
	public ProgressDialog progressDialog;
	/**
	 * Its loaded flag decides whether onStart posts the refresher.
	 */
	public final ScreenRef emptyHintState;
	/** emptyHintState under the name the query step (RequestTask 19) reads it by. */
	public final ScreenRef resultHint;
	public final RequestTask refresher;
	/**
	 * FrameCodec with id 3 that carries the account request from submitSelected.
	 */
	public final FrameCodec accountLoader;
	/**
	 * BinaryCodec with id 4; refresh, clearData and onAttach cancel it together with
	 * accountLoader.
	 */
	public final BinaryCodec priceLoader;

	public FundTradeQueryScreen(final BasePage context,
	        final ViewGroup container, final Object data) {
		super(context, container, data);
		this.accountLoader = new FrameCodec(this.host.activity,
		        this.host.pageId, 3);
		this.priceLoader = new BinaryCodec(this.host.activity,
		        this.host.pageId, 4);
		this.emptyHintState = new ScreenRef(this);
		// Both names hold the same ScreenRef instance.
		this.resultHint = this.emptyHintState;
		this.refresher = new RequestTask(19, this);
		// createView runs last, after the codecs, the ScreenRef and the refresher exist.
		this.view = this.createView();
	}

	/**
	 * Shows the query form and hides the result panel.
	 */
	public final void showQueryPanel() {
		this.mainLayout.setVisibility(View.VISIBLE);
		this.panelContainer.setVisibility(View.GONE);
	}

	/**
	 * Resets both panels: the product spinner loses its adapter, the text fields are emptied, buy
	 * is checked, and the amount input is emptied and disabled. statusView and the account spinner
	 * are not touched.
	 */
	public final void clearForm() {
		final Spinner spinner = this.currencySpinner;
		spinner.setAdapter((SpinnerAdapter) null);
		final TextView textView = this.nameView;
		textView.setText("");
		final TextView textView2 = this.codeView;
		textView2.setText("");
		final TextView textView3 = this.priceView;
		textView3.setText("");
		final TextView textView4 = this.volumeView;
		textView4.setText("");
		final TextView textView5 = this.dateView;
		textView5.setText("");
		final TextView textView6 = this.timeView;
		textView6.setText("");
		final TextView textView7 = this.marketView;
		textView7.setText("");
		final TextView textView8 = this.remarkView;
		textView8.setText("");
		this.buyRadio.setChecked(true);
		this.sellRadio.setChecked(false);
		final EditText editText = this.amountInput;
		editText.setText("");
		final EditText editText2 = this.amountInput;
		// Nothing in this class enables the amount input again.
		editText2.setEnabled(false);
		// A new BuildDate on each call, so the shown date follows the adjusted calendar at the
		// time of the reset.
		this.request = new BuildDate(
		        AppUtils.getAdjustedCalendar());
		final TextView textView9 = this.balanceView;
		textView9.setText(this.request.value.toString());
		final TextView textView10 = this.rateView;
		textView10.setText("");
		final TextView textView11 = this.summaryView;
		textView11.setText("");
		final TextView textView12 = this.orderNoView;
		textView12.setText("");
		final TextView textView13 = this.feeView;
		textView13.setText("");
		final TextView textView14 = this.taxView;
		textView14.setText("");
		final TextView textView15 = this.netView;
		textView15.setText("");
		final EditText editText3 = this.noteInput;
		editText3.setText("");
	}

	/**
	 * Without a selected account nothing happens, not even the form reset. Otherwise the form is
	 * cleared, the account's request data is written to a byte buffer and sent through
	 * accountLoader, with ActionCallback3 mode 0 handling the reply.
	 */
	public final void submitSelected() {
		final ClientRequestItem clientRequestItem = (ClientRequestItem) this.accountSpinner
		        .getSelectedItem();
		if (clientRequestItem == null) {
			return;
		}
		this.clearForm();
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			AppUtils.writeBytes(bos, clientRequestItem.getRequestData());
		} catch (final Exception ex) {
			// A failed write still sends what was buffered
		} finally {
			try {
				// Closing a ByteArrayOutputStream has no effect, so toByteArray below still
				// returns the written bytes.
				bos.close();
			} catch (final Exception ex2) {
			}
		}
		final byte[] array = bos.toByteArray();
		final ActionCallback3 actionCallback = new ActionCallback3(this, 0);
		this.accountLoader.send(array, actionCallback);
	}

	@Override
	public final View createView() {
		final View view = LayoutInflater.from(this.host.activity).inflate(
		        2131493168, this.container, false);
		this.mainLayout = view.findViewById(2131296853);
		this.accountSpinner = this.mainLayout.findViewById(2131297078);
		this.currencySpinner = this.mainLayout.findViewById(2131297115);
		this.refreshButton = this.mainLayout.findViewById(2131296438);
		this.buyRadio = this.mainLayout.findViewById(2131297029);
		this.sellRadio = this.mainLayout.findViewById(2131297030);
		this.amountInput = this.mainLayout.findViewById(2131296672);
		this.balanceView = this.mainLayout.findViewById(2131297351);
		this.rateView = this.mainLayout.findViewById(2131297300);
		this.nameView = this.mainLayout.findViewById(2131297506);
		this.codeView = this.mainLayout.findViewById(2131297507);
		this.priceView = this.mainLayout.findViewById(2131297508);
		this.volumeView = this.mainLayout.findViewById(2131297509);
		this.dateView = this.mainLayout.findViewById(2131297510);
		this.timeView = this.mainLayout.findViewById(2131297511);
		// These two copy currencySpinner and rateView, so they must come after those lookups.
		this.stockSpinner = this.currencySpinner;
		this.keyLabel = this.rateView;
		this.marketView = this.mainLayout.findViewById(2131297512);
		this.remarkView = this.mainLayout.findViewById(2131297513);
		this.statusView = this.mainLayout.findViewById(2131297461);
		this.submitButton = this.mainLayout.findViewById(2131296418);
		this.resultList = AppUtils.getStockItemsStartingWith02();
		final ArrayAdapter arrayAdapter = new ArrayAdapter(this.host.activity,
		        17367048, (List) this.resultList);
		arrayAdapter.setDropDownViewResource(17367049);
		this.accountSpinner.setAdapter((SpinnerAdapter) arrayAdapter);
		// Spinner listener mode 0 handles the account spinner and mode 1 the product spinner.
		this.accountSpinner.setOnItemSelectedListener(
		        new AccountSpinnerListener3(this, 0));
		this.currencySpinner.setOnItemSelectedListener(
		        new AccountSpinnerListener3(this, 1));
		// Click modes: 0 refresh, 1 both radios, 2 status view, 3 submit, then 4, 5 and 6 for
		// confirm, cancel and close on the result panel.
		this.refreshButton.setOnClickListener(new FundTradeQueryClickListener(this, 0));
		// One listener instance serves both radios.
		final FundTradeQueryClickListener rbClickListener = new FundTradeQueryClickListener(this, 1);
		this.buyRadio.setOnClickListener(rbClickListener);
		this.sellRadio.setOnClickListener(rbClickListener);
		this.request = new BuildDate(
		        AppUtils.getAdjustedCalendar());
		final TextView textView = this.balanceView;
		textView.setText(this.request.value.toString());
		this.statusView.setOnClickListener(new FundTradeQueryClickListener(this, 2));
		this.submitButton.setOnClickListener(new FundTradeQueryClickListener(this, 3));
		this.panelContainer = view.findViewById(2131296811);
		this.clearButton = this.loadingView = this.panelContainer;
		this.summaryView = this.panelContainer.findViewById(2131297321);
		this.orderNoView = this.panelContainer.findViewById(2131297322);
		this.feeView = this.panelContainer.findViewById(2131297323);
		this.taxView = this.panelContainer.findViewById(2131297324);
		this.netView = this.panelContainer.findViewById(2131297325);
		this.noteInput = this.panelContainer.findViewById(2131296642);
		this.confirmButton = this.panelContainer.findViewById(2131296453);
		this.cancelButton = this.panelContainer.findViewById(2131296427);
		this.closeButton = this.panelContainer.findViewById(2131296356);
		this.confirmButton.setOnClickListener(new FundTradeQueryClickListener(this, 4));
		this.cancelButton.setOnClickListener(new FundTradeQueryClickListener(this, 5));
		this.closeButton.setOnClickListener(new FundTradeQueryClickListener(this, 6));
		return view;
	}

	/**
	 * Cancels both pending requests; refresh and clearData do the same.
	 */
	@Override
	public final void refresh() {
		this.accountLoader.cancel();
		this.priceLoader.cancel();
	}

	@Override
	public final void onLoad() {
	}

	@Override
	public final void onStart() {
		// The refresher is posted only while the ScreenRef is not loaded.
		if (!this.emptyHintState.loaded) {
			this.handler.post(this.refresher);
		}
		// Reset the screen when neither panel is showing
		if (this.mainLayout.getVisibility() != View.VISIBLE
		        && this.panelContainer.getVisibility() != View.VISIBLE) {
			// onAttach also sends a new account request, so this both resets and reloads the
			// screen.
			this.onAttach();
		}
	}

	@Override
	public final void clearData() {
		this.accountLoader.cancel();
		this.priceLoader.cancel();
	}

	/**
	 * Pending requests are cancelled before the form is cleared and a new account request is sent;
	 * submitSelected clears the form a second time when an account is selected.
	 */
	@Override
	public final void onAttach() {
		this.accountLoader.cancel();
		this.priceLoader.cancel();
		this.clearForm();
		this.submitSelected();
		this.showQueryPanel();
	}

	/**
	 * This screen handles no action codes.
	 */
	@Override
	public final boolean handleEvent(final BaseScreen caller,
	        final ActionCode e, final Object data) {
		return false;
	}
}
