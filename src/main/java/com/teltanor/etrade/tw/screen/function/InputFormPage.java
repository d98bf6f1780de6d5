/*
 * Builds a form with two groups of inputs, each group with its own button. The two buttons share
 * one PasswordChangeClickListener type: kind 0 serves the confirm button and kind 1 the cancel
 * button. The editor actions of remarkInput and noteInput use HideKeyboardEditorActionListener
 * kinds 0 and 1. The symbol field is pre-filled with the account id from AppState. handleEvent
 * claims Open0003 and, only when the page is pending, posts ActionTask 8 to the page's handler.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.screen.ActionCode;
import app.pages.BasePage;
import app.chart.util.AppState;
import app.chart.util.ActionTask;

public class InputFormPage extends BaseScreen{
	public EditText symbolInput;
	public EditText priceInput;
	public EditText quantityInput;
	public EditText remarkInput;
	public Button confirmButton;

	public EditText limitInput;
	public EditText amountInput;
	public EditText noteInput;
	public Button cancelButton;
	// The editor action of the inputs presses the confirm button under this name.
	public Button queryButton;
	/**
	 * Both listeners are assigned in the constructor before view = createView(), because
	 * createView attaches them to the buttons. Building the view first would attach null
	 * listeners.
	 */
	public final PasswordChangeClickListener confirmListener;
	public final PasswordChangeClickListener cancelListener;
	
	public InputFormPage(BasePage host, ViewGroup container) {
		super(host, container);
		confirmListener = new PasswordChangeClickListener(this, 0);
		cancelListener = new PasswordChangeClickListener(this, 1);
		view = this.createView();
	}
	
	/**
	 * Shows a plain alert on the host activity with one positive button; its null listener means a
	 * tap only dismisses the dialog.
	 */
	public static void showMessage(InputFormPage page, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page.host.activity);
		builder.setMessage(message);
		builder.setPositiveButton(2131691852, null);
		builder.create().show();
	}

	@Override
	public final View createView() {
		View view = LayoutInflater.from(this.host.activity).inflate(2131492929, this.container, false);
		this.symbolInput = (EditText) view.findViewById(2131296593);
		this.priceInput = (EditText) view.findViewById(2131296638);
		this.quantityInput = (EditText) view.findViewById(2131296635);
		this.remarkInput = (EditText) view.findViewById(2131296597);
		this.confirmButton = (Button) view.findViewById(2131296360);
		this.queryButton = this.confirmButton;
		this.limitInput = (EditText) view.findViewById(2131296637);
		this.amountInput = (EditText) view.findViewById(2131296634);
		this.noteInput = (EditText) view.findViewById(2131296596);
		this.cancelButton = (Button) view.findViewById(2131296359);
		// The account id is read once, when the view is built.
		this.symbolInput.setText(AppState.getInstance().accountId);
		this.confirmButton.setOnClickListener(this.confirmListener);
		this.cancelButton.setOnClickListener(this.cancelListener);
		this.remarkInput.setOnEditorActionListener(new HideKeyboardEditorActionListener(this, 0));
		this.noteInput.setOnEditorActionListener(new HideKeyboardEditorActionListener(this, 1));
		return view;
	}
	
	@Override
	public final void refresh() {
	}

	@Override
	public final void onLoad() {
	}

	@Override
	public final void clearData() {
	}

	@Override
	public final boolean handleEvent(BaseScreen child, ActionCode event, Object data) {
		// Open0003 is reported as handled whether or not a task is posted; all other events are
		// declined with false.
		if (event == ActionCode.Open0003) {
			if (this.pending) {
				this.handler.post(new ActionTask(8, this));
			}

			return true;
		} else {
			return false;
		}
	}
}
