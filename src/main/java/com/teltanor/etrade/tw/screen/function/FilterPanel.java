package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.teltanor.component.KGIListViewH;
import com.teltanor.etrade.tw.R;

import app.chart.util.AppUtils;
import app.codec.ItemIndex;
import app.codec.RecordCodec2;
import app.codec.ScreenSession;
import app.developer.ui.ItemSelectedDispatcher;
import app.list.ClickHandler;
import app.pages.BasePage;
import app.records.TypeSRecord;
import app.screen.ActionCode;

import java.util.ArrayList;

/**
 * PageTabPanel's third tab: the grouped amounts per date of the accounts chosen in its spinner.
 * BackgroundTask 12 sends the chosen markets, DispatchListener 2 takes the reply and RecordTask
 * 19/20 parse it into lastData (records, sorted dates, one table per group) and fill the list,
 * whose columns CellViewFactory kind 5 builds from those dates.
 */
public class FilterPanel extends BaseScreen {
    public Spinner accountSpinner;
    /** accountSpinner under the name BackgroundTask 12 reads. */
    public Spinner filterSpinner;
    /** The spinner's rows: ALL first, then each account. */
    public ArrayList items;
    public ImageButton refreshButton;
    /** A KGIListViewH: CellViewFactory kind 5 gives the horizontal list's counts, sizes and header. */
    public KGIListViewH listView;
    /** The last parsed reply; null until the first one arrives. */
    public ItemIndex lastData;
    public final ScreenSession session;
    public final BackgroundTask refreshTask;
    /** refreshTask under the name the refresh button's ClickHandler posts. */
    public final BackgroundTask refreshTask23;
    public final CellViewFactory cellBuilder;

    public FilterPanel(BasePage host, ViewGroup parent, Object arg) {
        super(host, parent, arg);
        this.session = new RecordCodec2(this.host.activity, this.host.pageId, 12);
        this.refreshTask = new BackgroundTask(12, this);
        this.refreshTask23 = this.refreshTask;
        this.cellBuilder = new CellViewFactory(this);
        this.view = this.createView();
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(2131493082, this.container, false);
        this.accountSpinner = (Spinner) view.findViewById(2131297078);
        this.filterSpinner = this.accountSpinner;
        this.refreshButton = (ImageButton) view.findViewById(2131296714);
        view.findViewById(2131296711).setVisibility(View.GONE);
        view.findViewById(2131296721).setVisibility(View.GONE);
        view.findViewById(2131296759).setVisibility(View.GONE);
        view.findViewById(2131296767).setVisibility(View.GONE);
        ViewGroup listPanel = (ViewGroup) view.findViewById(2131296760);
        listPanel.setVisibility(View.VISIBLE);
        View listRoot = LayoutInflater.from(this.host.activity).inflate(R.layout.filter_panel_list, listPanel, true);
        this.listView = (KGIListViewH) listRoot.findViewById(2131296932);
        this.items = AppUtils.getOptionItems();
        this.items.add(0, TypeSRecord.ALL);
        ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, this.items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.accountSpinner.setAdapter(adapter);
        this.accountSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(17, this));
        this.refreshButton.setOnClickListener(new ClickHandler(29, this));
        this.refreshButton.setImageResource(R.drawable.refresh);
        this.listView.setCellMargin(0);
        this.listView.setFreezeCount(1);
        this.listView.setEnableUnselect(false);
        this.listView.setEnableSelectTheSameItem(false);
        this.listView.setEnableSort(false);
        this.listView.setBuilder(this.cellBuilder);
        this.listView.refreshHeader();
        return view;
    }

    @Override
    public final void refresh() {
        this.handler.removeCallbacks(this.refreshTask);
        this.session.cancel();
    }

    @Override
    public final void onLoad() {
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.post(this.refreshTask);
    }

    @Override
    public final void clearData() {
        this.handler.removeCallbacks(this.refreshTask);
        this.session.cancel();
    }

    /** Clears the last reply before a new query, so the columns fall back to the label alone. */
    @Override
    public final void onAttach() {
        this.lastData = null;
        this.listView.reset();
        this.listView.setBody(null);
        this.session.cancel();
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        return false;
    }
}
