/*
 * Provides a screen with a search box, a pagination control and a container in which two panels
 * are built: a detail InfoPanelScreen and a summary ActionController. The constructor calls
 * createView, which inflates the layout, wires the pagination to an ActionCallback4 and builds
 * both panels over the same container. showStock then passes a chosen OrderKey to whichever
 * panel's view is the container's first child. refresh, clearData and onPause forward to the
 * panels. onLoad disables the pagination and asks the current PagedList selection to emit its
 * current item to another ActionCallback4.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.teltanor.component.Pagination2;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.chart.util.PagedList;

public class QuotePage extends BaseScreen {

    /**
     * Built in the constructor with selector 2. The pagination listener and onLoad each create
     * their own ActionCallback4, with selectors 0 and 1.
     */
    public final ActionCallback4 pageListener;
    public Pagination2 pagination;
    public EditText searchInput;
    public PagedList selection;
    public ActionController summaryPanel;
    public InfoPanelScreen detailPanel;
    public ViewGroup container15;

    public QuotePage(BasePage context, ViewGroup container, Object tag) {
        super(context, container, tag);
        pageListener = new ActionCallback4(this, 2);
        // createView runs after super and pageListener are set. It assigns searchInput,
        // pagination, container15 and both panels, so those fields are null until it returns.
        this.view = createView();
    }

    public final void showStock(OrderKey key) {
        // A null key is ignored and the search box is left unchanged.
        if (key == null) {
            return;
        }
        searchInput.setText(key.getCode());

        // Only the panel whose view is the container's first child is updated. With an empty
        // container, or any other child, only the search text changes.
        View current = container15.getChildAt(0);
        if (current != null) {
            if (current == detailPanel.getView()) {
                // The detail panel reloads when it is not pending or when the key differs, so
                // repeating the same key while it is pending does nothing. Blanking every label
                // and value first keeps the previous stock's figures from showing beside the new
                // key.
                if (!detailPanel.pending ||
                    !key.equals(detailPanel.stockKey)) {
                    detailPanel.stockKey = key;
                    detailPanel.infoLabel1.setText("");
                    detailPanel.infoLabel2.setText("");
                    detailPanel.infoLabel3.setText("");
                    detailPanel.infoLabel4.setText("");
                    detailPanel.infoLabel5.setText("");
                    detailPanel.infoLabel6.setText("");
                    detailPanel.infoLabel7.setText("");
                    detailPanel.infoLabel8.setText("");
                    detailPanel.infoLabel9.setText("");
                    detailPanel.infoValue1.setText("");
                    detailPanel.infoValue2.setText("");
                    detailPanel.infoValue3.setText("");
                    detailPanel.infoValue4.setText("");
                    detailPanel.infoValue5.setText("");
                    detailPanel.infoValue6.setText("");
                    detailPanel.infoValue7.setText("");
                    detailPanel.infoValue8.setText("");
                    detailPanel.infoValue11.setText("");
                    detailPanel.infoValue12.setText("");
                    detailPanel.infoValue13.setText("");
                    detailPanel.infoValue14.setText("");
                    detailPanel.infoValue15.setText("");
                    detailPanel.infoValue16.setText("");
                    detailPanel.infoValue17.setText("");
                    detailPanel.infoValue18.setText("");
                    // Removing any queued clickHandler before posting it means this path leaves at
                    // most one such run queued on the handler.
                    detailPanel.handler.removeCallbacks(detailPanel.clickHandler);
                    detailPanel.handler.post(detailPanel.clickHandler);
                }
            } else if (current == summaryPanel.getView()) {
                summaryPanel.loadStock(key);
            }
        }
    }

    @Override
    public final View createView() {
        BasePage host = this.host;
        View rootView = LayoutInflater.from(host.activity).inflate(
                R.layout.screen_function_layout, this.container, false);

        ImageButton menuButton = (ImageButton) rootView.findViewById(R.id.imageButton15);
        this.searchInput = (EditText) rootView.findViewById(R.id.editText16);
        this.pagination = (Pagination2) rootView.findViewById(R.id.pagination16);
        this.container15 = (ViewGroup) rootView.findViewById(R.id.container15);

        // Pagination starts disabled, and onLoad disables it again before each emit from the
        // selection.
        this.pagination.setEnabled(false);
        this.pagination.setOnActionListener(new ActionCallback4(this, 0));

        // Both panels are built over the same container15. The summary panel's own toolbar (a
        // search box and pagination, which this page has above both panels) starts hidden.
        this.detailPanel = new InfoPanelScreen(host, this.container15, this);
        this.detailPanel.scheduleRefresh();

        this.summaryPanel = new ActionController(host, this.container15, this);
        this.summaryPanel.toolbarLayout.setVisibility(View.GONE);
        ActionController quotePage = this.summaryPanel;
        quotePage.titleText.setText(host.activity.getString(R.string.workspace_info_tab));
        // Each panel schedules its own refresh right after it is built, so both start loading even
        // though only one is the container's first child.
        this.summaryPanel.scheduleRefresh();

        return rootView;
    }

    @Override
    public final void refresh() {
        // The detail loader is cancelled before and after the summary reset, then the summary
        // panel reloads. clearData makes the same first two calls but does not reload.
        this.detailPanel.quoteLoader.cancel();
        this.summaryPanel.reset();
        this.detailPanel.quoteLoader.cancel();
        this.summaryPanel.refresh();
    }

    @Override
    public final void onPause() {
        this.detailPanel.onPause();
        this.summaryPanel.onPause();
    }

    @Override
    public final void onLoad() {
        // With no selection set, onLoad does nothing and the pagination state is left as it is.
        if (this.selection != null) {
            this.pagination.setEnabled(false);
            this.selection.emitCurrent(new ActionCallback4(this, 1));
        }
    }

    @Override
    public final void clearData() {
        this.detailPanel.quoteLoader.cancel();
        this.summaryPanel.reset();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        return false;
    }
}
