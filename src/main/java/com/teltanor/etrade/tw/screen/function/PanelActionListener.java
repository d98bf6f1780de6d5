/*
 * Handles clicks on a TradeListHolder panel's buttons, with the constructor's action choosing the
 * branch, and moves the panel between its trade-order window, detail view and list view. The
 * panel's loaded flag decides whether showDetail or showListView runs when the trade window is
 * closed or collapsed, and action 0 flips that flag. Action 1 builds the order-entry form inside
 * listContainer on first use and wires its buttons, including a cancel button that reuses this
 * class with action 3.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltanor.etrade.tw.R;
import app.io.SettingsModel;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import text.StringJoiner;

/**
 * Generic click listener for various {@link TradeListHolder} panel buttons.
 * The {@code action} constructor argument selects the behaviour:
 * <ul>
 *   <li>0 – toggle collapse (show/hide list view)</li>
 *   <li>1 – open trade window, or toggle summary/detail if already open</li>
 *   <li>2 – trigger a refresh</li>
 *   <li>any other value – dismiss / hide the trade window</li>
 * </ul>
 */
public final class PanelActionListener implements View.OnClickListener {

    /**
     * 0 toggles collapse, 1 opens the trade window, 2 refreshes, and any other value dismisses.
     * The cancel button built here uses 3.
     */
    public final int action;
    public final TradeListHolder panel;

    public PanelActionListener(TradeListHolder panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Toggle collapsed state
                panel.firstShow = true;
                // true sets the up arrow and shows the detail view. false sets the down arrow and
                // shows the list view. When isListShown reports true, only the arrow changes.
                panel.loaded = !panel.loaded;
                if (panel.loaded) {
                    panel.prevButton.setImageResource(R.drawable.arrow_up);
                    if (!TradeListHolder.isListShown(panel)) {
                        panel.showDetail(false);
                    }
                } else {
                    panel.prevButton.setImageResource(R.drawable.arrow_down);
                    if (!TradeListHolder.isListShown(panel)) {
                        TradeListHolder.showListView(panel, false);
                    }
                }
                break;

            case 1:
                // Open trade window or toggle summary/detail if already open
                if (!TradeListHolder.isListShown(panel)) {
                    // Show the trade-order window
                    panel.listContainer.setVisibility(View.VISIBLE);
                    // The detail and summary containers are hidden, the toggle is set on and the
                    // expand button is hidden while the trade window is showing.
                    panel.detailContainer.setVisibility(View.GONE);
                    panel.summaryContainer.setVisibility(View.GONE);
                    panel.toggleButton.setOn(true);
                    panel.expandButton.setVisibility(View.GONE);

                    // The count is zero only before the first inflate. Later opens reuse the form,
                    // keeping the spinner selections and symbol text from last time.
                    if (panel.listContainer.getChildCount() == 0) {
                        // First open: inflate the order-entry form
                        BasePage host = panel.host;
                        // With attachToRoot true, inflate returns listContainer itself, so the
                        // lookups below search the newly added form.
                        View windowView = LayoutInflater.from(host.activity)
                                .inflate(R.layout.item_tradewindow, panel.listContainer, true);

                        Spinner sideSpinner = windowView.findViewById(R.id.spinner_price_type);
                        Spinner typeSpinner = windowView.findViewById(R.id.spinner_trade_type);
                        Spinner validitySpinner = windowView.findViewById(R.id.spinner_validity);
                        EditText symbolInput = windowView.findViewById(R.id.et_symbol_input);
                        Button confirmBtn = windowView.findViewById(R.id.bt_confirm);
                        Button restoreBtn = windowView.findViewById(R.id.bt_restore);
                        Button cancelBtn = windowView.findViewById(R.id.bt_cancel);

                        ArrayAdapter<?> sideAdapter = new ArrayAdapter<>(
                                host.activity, android.R.layout.simple_spinner_item, panel.sideItems);
                        sideAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sideSpinner.setAdapter(sideAdapter);

                        ArrayAdapter<?> typeAdapter = new ArrayAdapter<>(
                                host.activity, android.R.layout.simple_spinner_item, panel.typeItems);
                        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        typeSpinner.setAdapter(typeAdapter);

                        ArrayAdapter<?> validityAdapter = new ArrayAdapter<>(
                                host.activity, android.R.layout.simple_spinner_item, panel.validityItems);
                        validityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        validitySpinner.setAdapter(validityAdapter);

                        // Restore last-used settings
                        SettingsModel settings = panel.settings;
                        // The saved indexes select entries in sideItems, typeItems and
                        // validityItems.
                        sideSpinner.setSelection(settings.sideIndex);
                        typeSpinner.setSelection(settings.typeIndex);
                        validitySpinner.setSelection(settings.validityIndex);

                        // Restore last-selected stock code
                        if (settings.lastStock != null) {
                            // Shows the last stock as its code, a space, then its name. The tag
                            // keeps the OrderKey itself for later reads.
                            StringJoiner.appendToView(new StringBuilder()
                                            .append(((OrderKey) settings.lastStock).code).append(" "),
                                    ((OrderKey) settings.lastStock).name, symbolInput);
                            symbolInput.setTag(settings.lastStock);
                        }

                        // The confirm listener gets all three spinners and the symbol input, with
                        // action 4.
                        confirmBtn.setOnClickListener(new ActionClickListener8(
                                panel, sideSpinner, typeSpinner, validitySpinner, symbolInput, 4));
                        restoreBtn.setOnClickListener(new MultiActionClickListener(
                                sideSpinner, typeSpinner, validitySpinner, symbolInput));
                        // Action 3 falls to the default branch, which dismisses the window.
                        cancelBtn.setOnClickListener(new PanelActionListener(panel, 3));
                        symbolInput.setOnClickListener(new ClickActionListener3(panel, symbolInput, 20));
                    }
                } else if (panel.loaded) {
                    panel.showDetail(false);
                } else {
                    TradeListHolder.showListView(panel, false);
                }
                break;

            case 2:
                // Refresh data
                if (!TradeListHolder.isListShown(panel)) {
                    panel.scheduleRefresh21();
                    break;
                }
                break;

            default:
                // Dismiss trade window
                if (panel.loaded) {
                    panel.showDetail(false);
                } else {
                    TradeListHolder.showListView(panel, false);
                }
                break;
        }
    }
}
