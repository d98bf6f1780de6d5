/*
 * Builds an input form screen over the future item list. The constructor makes three request
 * helpers bound to the host page's id and then inflates the view at once. Loading does nothing and
 * refreshing only clears those helpers, and events from other screens are never taken. The type
 * spinner, amount field and submit button pass their events to dispatcher objects that hold this
 * screen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import app.autocomplete.DispatchingTextWatcher;
import app.chart.util.AppUtils;
import app.codec.BinaryCodec;
import app.developer.ui.ItemSelectedDispatcher;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.codec.ConfirmScreen;

public class InputScreen extends BaseScreen {

    public ArrayList options;
    public Button submitButton;
    public TextView hintText;
    public EditText amountField;
    public Spinner typeSpinner;
    public final BinaryCodec primaryHelper;
    public final ConfirmScreen secondaryHelper;
    public final ConfirmScreen tertiaryHelper;

    public InputScreen(BasePage host, ViewGroup container, Object owner) {
        super(host, container, owner);

        this.primaryHelper = new BinaryCodec(this.host.activity, this.host.pageId, 2);
        this.secondaryHelper = new ConfirmScreen(this.host.activity, this.host.pageId, 2);
        this.tertiaryHelper = new ConfirmScreen(this.host.activity, this.host.pageId, 1);
        // The view is built here, after the helpers, so BaseScreen.getView finds it already set
        // and never calls createView again.
        this.view = this.createView();
    }

    @Override
    public final void onLoad() { }

    @Override
    public final void clearData() {

        // clearData and refresh do the same work, clearing each helper in the same order.
        this.primaryHelper.clear();
        this.secondaryHelper.clear();
        this.tertiaryHelper.clear();
    }

    @Override
    public final void refresh() {

        this.primaryHelper.clear();
        this.secondaryHelper.clear();
        this.tertiaryHelper.clear();
    }

    @Override
    public void setBusy(boolean busy) {

    }

    @Override
    public final View createView() {

        // The layout is inflated with attachToRoot false, so the view is not added to the
        // container here.
        View view = LayoutInflater.from(this.host.activity).inflate(2131493113, this.container, false);
        this.typeSpinner = (Spinner)view.findViewById(2131297078);
        Spinner extraSpinner = (Spinner)view.findViewById(2131297085);
        ImageButton iconButton = (ImageButton)view.findViewById(2131296721);
        TextView labelText = (TextView)view.findViewById(2131297283);
        Spinner startSpinner = (Spinner)view.findViewById(2131297079);
        Spinner endSpinner = (Spinner)view.findViewById(2131297086);
        this.amountField = (EditText)view.findViewById(2131296595);
        this.submitButton = (Button)view.findViewById(2131296363);
        Button resetButton = (Button)view.findViewById(2131296453);
        this.hintText = (TextView)view.findViewById(2131297656);
        // The future item list is kept in options and serves as the type spinner's data.
        this.options = AppUtils.getFutureItems();
        ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, this.options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.typeSpinner.setAdapter(adapter);
        // Item selection, text changes and submit clicks go to dispatchers built with codes 20, 19
        // and 4, each holding this screen.
        this.typeSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(20, this));
        this.amountField.addTextChangedListener(new DispatchingTextWatcher(19, this));
        this.submitButton.setOnClickListener(new ClickDispatcher2(4, this));
        // ScrollingMovementMethod lets the hint text scroll when it overflows.
        this.hintText.setMovementMethod(new ScrollingMovementMethod());
        return view;
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode type, Object data) {

    	// Returning false means dispatchToOthers never marks this screen ready or schedules its
    	// refresh.
    	return false;
    }
}
