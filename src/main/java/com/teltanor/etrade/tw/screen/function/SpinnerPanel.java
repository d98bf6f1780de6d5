/*
 * Hosts a category spinner and a type spinner above a frame that holds one child FunctionScreen.
 * Open events store an optional target in pendingRecord, then call refresh(true). refresh(true)
 * picks the category that matches the target stock, or the cached price stock, using its kind and
 * subtype. After that it either binds the pending target to the child panel and selects its item,
 * or binds the cached price summary. setCategory drops the current child and rebuilds the category
 * list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import app.records.ViewEvent;

public class SpinnerPanel extends BaseScreen {
    public Spinner categorySpinner;
    public Spinner typeSpinner;
    public FrameLayout contentFrame;
    public FunctionScreen childPanel;
    /**
     * ViewEvent entries whose positions line up with the type spinner's positions, as selectItem
     * relies on.
     */
    public final ArrayList items = new ArrayList();
    /**
     * The target from the last open event. It stays set until a child panel exists to receive it.
     */
    public ContractTarget pendingRecord = null;

    public SpinnerPanel(BasePage context, ViewGroup parent) {
        super(context, parent);
        this.view = this.createView();
    }

    @Override
    public final View createView() {
        View layoutView = LayoutInflater.from(this.host.activity)
                .inflate(2131492961, this.container, false);
        this.categorySpinner = (Spinner) layoutView.findViewById(2131297101);
        this.typeSpinner = (Spinner) layoutView.findViewById(2131297078);
        this.contentFrame = (FrameLayout) layoutView.findViewById(2131296756);
        // Runs before the selection listener is attached. The category spinner and content frame
        // must already be bound at this point.
        this.setCategory(0);
        this.categorySpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 0));
        return layoutView;
    }

    @Override
    public final void onLoad() {
        if (this.childPanel != null) {
            this.childPanel.scheduleRefresh();
        }
    }

    @Override
    public final void onStop() {
        // Refreshes with force unless the child panel reports it is interactive.
        if (this.childPanel == null || !this.childPanel.isInteractive()) {
            this.refresh(true);
        }
    }

    @Override
    public final void clearData() {
        // clearData and refresh() both only reset the child panel.
        if (this.childPanel != null) {
            this.childPanel.reset();
        }
    }

    @Override
    public final void refresh() {
        if (this.childPanel != null) {
            this.childPanel.reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        if (event == ActionCode.Open1000 || event == ActionCode.Open1000_Weak) {
            // A weak open is consumed without change while the child is interactive, so it does
            // not replace what that child is showing.
            if (event == ActionCode.Open1000_Weak) {
                if (this.childPanel != null && this.childPanel.isInteractive()) {
                    return true;
                }
            }
            ContractTarget record = data instanceof ContractTarget ? (ContractTarget) data : null; // a push's Bundle names no contract
            // A null record makes refresh fall back to the shared price cache stock.
            this.pendingRecord = record;
            this.refresh(true);
            return true;
        }
        return false;
    }

    /** The type spinner's name for refresh. */
    public final void refreshState(boolean force) {
        refresh(force);
    }

    public final void refresh(boolean force) {
        OrderKey current;
        // Without force, the category is left as it is and only the binding below runs.
        if (force) {
            int newCategory = -1;
            if (this.pendingRecord != null) {
                current = (OrderKey) this.pendingRecord.stock;
            } else {
                current = AppState.getInstance().priceCache;
            }
            // The checks run in order and the first match wins. newCategory stays -1 when the
            // current selection already fits or no check matches, so the child panel is kept.
            if (current != null) {
                if (AppUtils.isBasicType(current.kind)) {
                    if (this.categorySpinner.getSelectedItemPosition() != 0) {
                        newCategory = 0;
                    }
                } else if (AppUtils.hasFlagA(current.kind, current.subtype)) {
                    // Positions 1 and 3 both accept this stock type. A selection at 3 stays, while
                    // a selection at 0 moves to 1. Positions 2 and 4 pair the same way in the next
                    // branch.
                    if (this.categorySpinner.getSelectedItemPosition() != 1
                            && this.categorySpinner.getSelectedItemPosition() != 3) {
                        newCategory = 1;
                    }
                } else if (AppUtils.hasFlagD(current.kind, current.subtype)) {
                    if (this.categorySpinner.getSelectedItemPosition() != 2
                            && this.categorySpinner.getSelectedItemPosition() != 4) {
                        newCategory = 2;
                    }
                } else if (AppUtils.isPrintableAscii(current.kind)) {
                    if (this.categorySpinner.getSelectedItemPosition() != 5) {
                        newCategory = 5;
                    }
                } else if (AppUtils.hasFlagB(current.kind, current.subtype)) {
                    if (this.categorySpinner.getSelectedItemPosition() != 6) {
                        newCategory = 6;
                    }
                } else if (AppUtils.hasFlagC(current.kind, current.subtype)) {
                    if (this.categorySpinner.getSelectedItemPosition() != 7) {
                        newCategory = 7;
                    }
                }
                if (newCategory != -1) {
                    this.setCategory(newCategory);
                }
            }
        }
        // With no child panel, pendingRecord is kept, so a later refresh can still deliver it.
        if (this.childPanel == null) return;
        if (this.pendingRecord != null) {
            this.selectItem(this.pendingRecord.record);
            FunctionScreen panel = this.childPanel;
            panel.bindData(this.pendingRecord);
            // The pending target is consumed once. Later refreshes bind the cached summary
            // instead.
            this.pendingRecord = null;
        } else {
            FunctionScreen panel = this.childPanel;
            panel.bindSummary(AppState.getInstance().priceCache);
        }
    }

    /**
     * Selects the first type item equal to event. A null event or no match leaves the type spinner
     * unchanged.
     */
    public final void selectItem(ViewEvent event) {
        if (event != null) {
            int count = this.items.size();
            for (int index = 0; index < count; index++) {
                ViewEvent candidate = (ViewEvent) this.items.get(index);
                if (candidate.equals(event)) {
                    this.typeSpinner.setSelection(index);
                    break;
                }
            }
        }
    }

    /**
     * Drops the current child panel and empties the frame before rebuilding the category adapter.
     * Callers must pass 0 to 7 to match the eight labels.
     */
    public final void setCategory(int categoryIndex) {
        if (this.childPanel != null) {
            this.childPanel.reset();
            this.childPanel = null;
        }
        this.contentFrame.removeAllViews();
        BasePage ctx = this.host;
        String[] labels = new String[]{
                ctx.activity.getString(2131691877),
                ctx.activity.getString(2131691878),
                ctx.activity.getString(2131691879),
                ctx.activity.getString(2131691880),
                ctx.activity.getString(2131691881),
                ctx.activity.getString(2131691882),
                ctx.activity.getString(2131691883),
                ctx.activity.getString(2131691884)
        };
        ArrayAdapter adapter = new ArrayAdapter(ctx.activity,
                android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.categorySpinner.setAdapter(adapter);
        // The spinner's position is set only after the new adapter is in place.
        this.categorySpinner.setSelection(categoryIndex);
    }
}
