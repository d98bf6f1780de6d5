/*
 * Reacts to spinner selections in two ways. Modes 0 and 1 and the default hide the target view
 * group when the chosen position equals an index taken from the source screen, and show it
 * otherwise. That index is StockHoldingScreen.otherTypeIndex, OrderListPage.hiddenIndex or
 * DetailPanel.hiddenIndex, read afresh on each selection. Mode 2, set only by the two-spinner
 * constructor, enables or disables the target spinner and can move the source spinner.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

public final class SpinnerSelectionListener6 implements AdapterView.OnItemSelectedListener {
    public final int mode;
    /**
     * Either a screen, cast according to mode in onItemSelected, or the other spinner in mode 2. A
     * source whose type does not match the mode throws ClassCastException on the first selection.
     */
    public final Object source;
    public final ViewGroup target;

    /**
     * The parameter is declared as BaseScreen, but the mode decides which subclass onItemSelected
     * casts it to.
     */
    public SpinnerSelectionListener6(BaseScreen baseScreen, ViewGroup viewGroup, int i) {
        this.mode = i;
        this.source = baseScreen;
        this.target = viewGroup;
    }

    private final void skipFieldSelection(AdapterView adapterView) {
    }

    private final void skipSectionSelection(AdapterView adapterView) {
    }

    private final void skipSpinnerSelection(AdapterView adapterView) {
    }

    private final void skipPanelSelection(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.mode) {
            case 0: {
                // The index is read on every selection, so a later change to otherTypeIndex takes
                // effect without a new listener.
                int hiddenIndex = ((StockHoldingScreen) this.source).otherTypeIndex;
                View targetView = this.target;
                if (i == hiddenIndex) {
                    targetView.setVisibility(8);
                } else {
                    targetView.setVisibility(0);
                }
                return;
            }
            case 1: {
                int hiddenIndex = ((OrderListPage) this.source).hiddenIndex;
                View targetView = this.target;
                if (i == hiddenIndex) {
                    targetView.setVisibility(8);
                } else {
                    targetView.setVisibility(0);
                }
                return;
            }
            case 2: {
                // Linked spinners: the first entry disables the target and moves the other spinner off its first entry.
                Spinner spinner = (Spinner) this.target;
                if (i == 0) {
                    spinner.setEnabled(false);
                    // The selected item view is disabled as well as the spinner, so the entry it
                    // shows also appears disabled.
                    spinner.getSelectedView().setEnabled(false);
                    AdapterView otherSpinner = (Spinner) this.source;
                    if (otherSpinner.getSelectedItemPosition() == 0) {
                        // If the other spinner carries the mirror listener, this setSelection
                        // makes its handler run for position 1, which re-enables this listener's
                        // spinner.
                        otherSpinner.setSelection(1);
                    }
                } else {
                    spinner.setEnabled(true);
                    spinner.getSelectedView().setEnabled(true);
                }
                return;
            }
            default: {
                int hiddenIndex = ((DetailPanel) this.source).hiddenIndex;
                View targetView = this.target;
                if (i == hiddenIndex) {
                    targetView.setVisibility(8);
                } else {
                    targetView.setVisibility(0);
                }
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        int i = this.mode;
    }

    /**
     * Spinner-pair constructor: target is the spinner this listener enables or disables, and
     * source is the one it moves off position 0.
     */
    public SpinnerSelectionListener6(Spinner spinner, Spinner spinner2) {
        this.mode = 2;
        this.target = spinner;
        this.source = spinner2;
    }
}
