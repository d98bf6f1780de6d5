/*
 * Builds a bond screener with two panes. mainContainer holds criteria buttons, a searchable option
 * list and submit and clear buttons; resultContainer holds one button per active criterion, a
 * result count and a result table. createView sends a one-byte request through requestLoader,
 * answered by BondTableAdapter mode 0. Submitting runs rebuildSelectedItems, which gathers the
 * criteria whose isComplete is false into pendingItems, labels them, swaps panes and calls
 * requestBondQuery; that method turns pendingItems into a ProductListQuery and sends it through
 * orderLoader to BondTableAdapter mode 1.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.autocomplete.DispatchingTextWatcher;
import app.chart.render.FunctionLongClickListener;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.codec.ProductListQuery;
import app.codec.FilterCriterion;
import app.codec.BondFilterChoice;
import app.codec.BondQueryFilter;
import app.codec.WatchlistGroup;
import app.list.MultiTypeListAdapter;
import app.pages.BasePage;
import refresh.PullMode;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import com.teltanor.component.KGIListView;
import com.teltanor.etrade.tw.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.OrderList;

public class SavedBondScreen extends BaseScreen {
    /**
     * Criteria pane; showMainView makes it visible and rebuildSelectedItems hides it, so at most
     * one of the two panes shows at a time.
     */
    public ViewGroup mainContainer;
    /**
     * Result pane, visible only after rebuildSelectedItems and until showMainView.
     */
    public ViewGroup resultContainer;
    /** mainContainer / resultContainer under the names the bond tabs (TabClickListener 1) show them by. */
    public View loadingView, contentView;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;
    public ImageButton imageButton;
    public Button submitButton;
    public Button clearButton;
    public View searchView;
    public EditText searchInput;
    /**
     * The "all bonds" criterion, created in createView with type 5; it must exist before
     * updateConfirmButton first runs.
     */
    public SelectionItem2 allItem;
    public MultiTypeListAdapter listAdapter;
    /** The option rows (RecordTask 7 adds a row per type 1/2 route): the same list as selectedItems. */
    public final ArrayList<SelectionItem2> rows;
    /** RecordTask 7's names for the option list and its search header (set in createView). */
    public ListView listView;
    public View headerView;
    /** The last bond list reply (RecordTask 9's models.TableEntry: items are the bonds). */
    public Object result;
    /** RecordTask 9's names for the result table and its count text (set in createView). */
    public KGIListView table;
    public TextView countLabel;
    /** The result header's item buttons (headerBar) under the remove action's name. */
    public ViewGroup itemContainer;
    /**
     * Criteria rows for the option list; rows refers to this same list.
     */
    public final ArrayList<SelectionItem2> selectedItems;
    /**
     * Criteria of the current query, rebuilt by rebuildSelectedItems and read by requestBondQuery;
     * it holds a single item for a preset query, and otherwise allItem and any selected item whose
     * isComplete is false.
     */
    public final ArrayList<SelectionItem2> pendingItems;
    public ListView optionList;
    public TextView countText;
    public LinearLayout headerBar;
    public KGIListView resultList;
    public Button cancelButton;
    /**
     * Bond rows of the last result; handleEmpty and requestBondQuery set it to null.
     */
    public ArrayList bondOrderList;
    public OrderList bondSelectionRequest;
    public PagedList bondInfo;
    /**
     * Column order for the result table, rebuilt by each requestBondQuery.
     */
    public final ArrayList<ProductField> displayFields;
    /**
     * Sends the initial request from createView; refresh and clearData reset it.
     */
    public final PacketCodec requestLoader;
    /**
     * Sends each bond query; refresh and clearData reset it along with requestLoader.
     */
    public final BinaryCodec orderLoader;
    public AlertDialog confirmDialog;
    /**
     * BondTableAdapter mode 2 listens to the result table, and mode 3 (cellBuilder) builds its
     * cells.
     */
    public final BondTableAdapter tableAdapter;
    public final BondTableAdapter cellBuilder;
    public final FunctionLongClickListener longClickListener;
    /** The cell builder's name for longClickListener (every result cell's long press). */
    public final FunctionLongClickListener itemLongClickListener;
    /**
     * Tab control told which pane shows; it stays null until set from outside, and until then tab
     * updates are skipped.
     */
    public CallbackDispatcher dispatcher;

    public SavedBondScreen(final BasePage screenContext, final ViewGroup viewGroup, final Object o) {
        super(screenContext, viewGroup, o);
        this.selectedItems = new ArrayList<>();
        // Both names point to one list, so rows added under either name are seen under the other.
        this.rows = this.selectedItems;
        this.pendingItems = new ArrayList<>();
        this.displayFields = new ArrayList<>();
        this.requestLoader = new PacketCodec(this.host.activity, this.host.pageId, 15);
        this.orderLoader = new BinaryCodec(this.host.activity, this.host.pageId, 15);
        this.tableAdapter = new BondTableAdapter(this, 2);
        this.cellBuilder = new BondTableAdapter(this, 3);
        this.longClickListener = new FunctionLongClickListener(9, this);
        // One listener under two names, as with rows.
        this.itemLongClickListener = longClickListener;
        this.dispatcher = null;
        // createView is called last because it reads tableAdapter, cellBuilder and requestLoader,
        // which must already be assigned.
        this.view = this.createView();
    }

    /**
     * Goes back to the criteria pane and reports tab 1; pendingItems and the result table are
     * kept.
     */
    public final void showMainView() {
        this.mainContainer.setVisibility(View.VISIBLE);
        this.resultContainer.setVisibility(View.GONE);
        if (this.dispatcher != null) {
            this.dispatcher.updateTabState(1);
        }
    }

    /** The keyword box (DispatchingTextWatcher 18) sets allItem's text filter, which only enables confirm: = updateConfirmButton(). */
    public final void applyFilter() {
        updateConfirmButton();
    }

    public final void updateConfirmButton() {
        boolean enabled = false;
        // Submit is disabled only when allItem and every selected item report isComplete. For
        // example, if allItem is complete and one of three items is not, submit is enabled; if
        // allItem is complete and the list is empty, it is disabled.
        if (this.allItem.isComplete()) {
            boolean b = true;
            for (final SelectionItem2 selectionItem2 : this.selectedItems) {
                if (!selectionItem2.isComplete()) {
                    b = false;
                    break;
                }
            }
            if (!b) {
                enabled = true;
            }
        } else {
            enabled = true;
        }
        this.submitButton.setEnabled(enabled);
    }

    /**
     * Starts a query either from one given criterion or from every criterion whose isComplete is
     * false, with one header button for each.
     */
    public final void rebuildSelectedItems(SelectionItem2 all) {
        final Activity activity = this.host.activity;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.mainContainer.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // A non-null argument replaces all other criteria; with null, allItem comes first, then
        // the selected items in list order.
        this.pendingItems.clear();
        if (all != null) {
            this.pendingItems.add(all);
        } else {
            if (!this.allItem.isComplete()) {
                this.pendingItems.add(this.allItem);
            }
            for (final SelectionItem2 selectionItem2 : this.selectedItems) {
                if (!selectionItem2.isComplete()) {
                    this.pendingItems.add(selectionItem2);
                }
            }
        }
        this.headerBar.removeAllViews();
        for (SelectionItem2 item : this.pendingItems) {
            // The parameter is reused as the loop variable, so after the loop it no longer holds
            // the argument.
            all = item;
            final Button button = (Button) LayoutInflater.from(activity).inflate(R.layout.simplex_screen_simple, this.headerBar, false);
            final BaseScreen owner = all.owner;
            final int type = all.type;
            String label;
            // Type 6 labels start with the filter's prefix plus ":" when the prefix is not empty;
            // mode "1" then adds the chosen choice's label at index.
            if (type == 6) {
                final BondQueryFilter bondQueryFilter = all.sourceItem;
                String s = bondQueryFilter.prefix;
                if (!s.isEmpty()) {
                    s += ":";
                }
                if (bondQueryFilter.mode.equals("1")) {
                    label = StringJoiner.newBuilder(s).append(((BondFilterChoice) bondQueryFilter.notes.get(all.index)).label).toString();
                } else if (bondQueryFilter.mode.equals("2")) {
                    // For mode "2" with some options unchecked, checked texts are joined with ";"
                    // and cut off after three. For example, with A, B, C and D checked: A gives
                    // "A", B gives "A;B", C gives "A;B;C", and D, reaching count 3, gives
                    // "A;B;C..." before the prefix is put in front.
                    if (!all.isComplete()) {
                        label = null;
                        int count = 0;
                        for (final Object next : all.items) {
                            if (!((CheckItemQ) next).checked) {
                                continue;
                            }
                            if (count >= 3) {
                                label = StringJoiner.joinTwo(label, "...");
                                break;
                            }
                            String s2 = ((CheckItemQ) next).text;
                            if (label != null) {
                                s2 = StringJoiner.joinWith(label, ";", s2);
                            }
                            label = s2;
                            count++;
                        }
                        label = StringJoiner.joinTwo(s, label);
                    } else {
                        final StringBuilder sb = StringJoiner.newBuilder(s);
                        label = StringJoiner.appendResource(owner.host.activity, R.string.screen_name_pick, sb);
                    }
                } else {
                    label = "";
                }
            } else if (type == 2 || type == 5) {
                label = all.title;
            } else {
                final OrderKey source = all.source;
                // Types 3 and 4 label the item's OrderKey, type 3 by its code and type 4 by its
                // display name, each after a resource title and ":".
                if (type == 3) {
                    final StringBuilder sb2 = new StringBuilder();
                    StringJoiner.appendResourceSep(owner.host.activity, R.string.txt_bond_orig_currency, sb2, ":");
                    sb2.append(source.code);
                    label = sb2.toString();
                } else if (type == 4) {
                    final StringBuilder sb3 = new StringBuilder();
                    StringJoiner.appendResourceSep(owner.host.activity, R.string.info_title_bond_detail, sb3, ":");
                    sb3.append(source.displayName);
                    label = sb3.toString();
                } else if (type == 1) {
                    final String[] stringArray = owner.host.activity.getResources().getStringArray(R.array.rentfields);
                    final BasePage host = owner.host;
                    // An index outside the rentfields array leaves only the subject title and ":",
                    // so a bad index never reads past the array.
                    if (all.index >= 0 && all.index < stringArray.length) {
                        final StringBuilder sb4 = new StringBuilder();
                        StringJoiner.appendResourceSep(host.activity, R.string.txt_subject, sb4, ":");
                        sb4.append(stringArray[all.index]);
                        label = sb4.toString();
                    } else {
                        label = host.activity.getString(R.string.txt_subject) + ":";
                    }
                } else {
                    label = "";
                }
            }
            button.setText(label);
            // The tag carries the criterion, so the click listener (ListActionClickListener mode
            // 0) can tell which button was pressed.
            button.setTag(all);
            button.setOnClickListener(new ListActionClickListener(this, 0));
            this.headerBar.addView(button);
        }
        // The panes swap and tab 2 is reported before the request goes out, so the empty table
        // shows while the reply is awaited.
        this.mainContainer.setVisibility(View.GONE);
        this.resultContainer.setVisibility(View.VISIBLE);
        if (this.dispatcher != null) {
            this.dispatcher.updateTabState(2);
        }
        this.requestBondQuery();
    }

    /** rebuildSelectedItems under the name the bond tabs use for their preset query (all bonds). */
    public final void requestQuery(SelectionItem2 item) {
        rebuildSelectedItems(item);
    }

    /**
     * An empty bond list reply (RecordTask 9, after its alert): no rows and a count of 0, as a
     * new query starts.
     */
    public final void handleEmpty() {
        this.bondOrderList = null;
        this.resultList.setBody(null);
        this.countText.setText(this.host.activity.getString(R.string.txt_bond_query_result, new Object[]{0}));
    }

    /**
     * Clears the last result, sets the count to 0, and builds the request from pendingItems.
     */
    public final void requestBondQuery() {
        this.bondOrderList = null;
        this.resultList.setBody(null);
        this.countText.setText(this.host.activity.getString(R.string.txt_bond_query_result, new Object[]{0}));
        // The list is cleared first so that repeated queries do not stack duplicate columns; the
        // order here is the column order, 14 fields with the product name first.
        this.displayFields.clear();
        this.displayFields.add(ProductField.ProdName);
        this.displayFields.add(ProductField.CouponRate);
        this.displayFields.add(ProductField.BuyPrice);
        this.displayFields.add(ProductField.PriceDate);
        this.displayFields.add(ProductField.YTM);
        this.displayFields.add(ProductField.YTC);
        this.displayFields.add(ProductField.RemPeriod);
        this.displayFields.add(ProductField.IssueCry);
        this.displayFields.add(ProductField.InterestFreq);
        this.displayFields.add(ProductField.Denomination);
        this.displayFields.add(ProductField.NoteType);
        this.displayFields.add(ProductField.IsChkProInvestor);
        this.displayFields.add(ProductField.ProdID);
        this.displayFields.add(ProductField.ISINCode);
        final ProductListQuery productListQuery = new ProductListQuery();
        final ArrayList routes = productListQuery.routes;
        final ArrayList headsigns = productListQuery.headsigns;
        SelectionItem2 selectionItem2 = null;
        int selectedType = 0;
        // A single-type path is used only when pendingItems holds exactly one item of type 1 to 4;
        // several items, none, or a lone type 5 or 6 item all fall to the combined path with
        // selectedType 0.
        if (this.pendingItems.size() == 1) {
            selectionItem2 = this.pendingItems.get(0);
            final int type = selectionItem2.type;
            if (type == 1) {
                selectedType = 1;
            } else if (type == 2) {
                selectedType = 2;
            } else if (type == 3) {
                selectedType = 3;
            } else if (type == 4) {
                selectedType = 4;
            }
        }
        if (selectedType == 0) {
            productListQuery.orderType = 0;
            productListQuery.allowed = 89;
            for (final SelectionItem2 selectionItem3 : this.pendingItems) {
                selectionItem2 = selectionItem3;
                final int type2 = selectionItem2.type;
                // In the combined path a type 5 item supplies the text filter, and type 6 items
                // add criteria; items of other types are skipped.
                if (type2 == 5) {
                    productListQuery.filter = selectionItem2.filter;
                } else {
                    if (type2 != 6) {
                        continue;
                    }
                    final BondQueryFilter sourceItem = selectionItem2.sourceItem;
                    if (sourceItem.mode.equals("1")) {
                        final BondFilterChoice note = (BondFilterChoice) sourceItem.notes.get(selectionItem2.index);
                        final FilterCriterion filterCriterion = new FilterCriterion();
                        filterCriterion.group = sourceItem.group;
                        filterCriterion.text = note.text;
                        filterCriterion.suffix = "";
                        headsigns.add(filterCriterion);
                    } else {
                        if (!sourceItem.mode.equals("2")) {
                            continue;
                        }
                        boolean b = true;
                        // Each checked option adds a criterion holding its value; b records
                        // whether every option was checked, and an empty item list leaves b true.
                        for (final Object next : selectionItem2.items) {
                            final CheckItemQ checkItemQ = (CheckItemQ) next;
                            if (!checkItemQ.checked) {
                                b = false;
                            } else {
                                final FilterCriterion filterCriterion2 = new FilterCriterion();
                                filterCriterion2.group = sourceItem.group;
                                filterCriterion2.text = checkItemQ.value;
                                filterCriterion2.suffix = "";
                                headsigns.add(filterCriterion2);
                            }
                        }
                        // every option checked: replace the list with the fallback entry
                        if (!b || sourceItem.fallbackBondFilterChoice == null) {
                            continue;
                        }
                        // clear() drops every criterion gathered so far, including those from
                        // earlier type 6 items, before the single fallback criterion is added.
                        headsigns.clear();
                        final FilterCriterion filterCriterion3 = new FilterCriterion();
                        filterCriterion3.group = sourceItem.group;
                        filterCriterion3.text = sourceItem.fallbackBondFilterChoice.text;
                        filterCriterion3.suffix = "";
                        headsigns.add(filterCriterion3);
                    }
                }
            }
        } else if (selectedType == 1) {
            selectionItem2 = this.pendingItems.get(0);
            productListQuery.orderType = 'C';
            productListQuery.allowed = 'Y';
            // Index 1 or 2 sets marginFlag and index 3 sets dayTrade; any other index sends only
            // orderType and allowed.
            final int index = selectionItem2.index;
            if (index == 1) {
                productListQuery.marginFlag = 'N';
            } else if (index == 2) {
                productListQuery.marginFlag = 'Y';
            } else if (index == 3) {
                productListQuery.dayTrade = 'Y';
            }
        } else if (selectedType == 2) {
            productListQuery.orderType = 'B';
            // The routes are those of the default watchlist group; when findDefaultRecord(false)
            // finds none, the query goes out with no routes.
            final WatchlistGroup defaultRecord = AppUtils.findDefaultRecord(false);
            if (defaultRecord != null) {
                routes.addAll(defaultRecord.entries);
            }
        } else if (selectedType == 3 || selectedType == 4) {
            final SelectionItem2 selectionItem4 = this.pendingItems.get(0);
            productListQuery.orderType = 'B';
            // Types 3 and 4 both send the item's one OrderKey as the only route.
            routes.add(selectionItem4.source);
        }
        // The header is reloaded before the request so that the table shows displayFields as just
        // rebuilt.
        this.resultList.reloadHeader();
        // The request bytes come from productListQuery as filled above. The reply goes to
        // BondTableAdapter mode 1.
        final byte[] writeBundle = BinaryCodec.writeBundle(productListQuery);
        BondTableAdapter o = new BondTableAdapter(this, 1);
        this.orderLoader.load(writeBundle, o);
    }

    @Override
    public final View createView() {
        final BasePage host = this.host;
        final LayoutInflater from = LayoutInflater.from(host.activity);
        final View inflate = from.inflate(R.layout.screen_stmt_filter_bond, this.container, false);
        this.mainContainer = inflate.findViewById(R.id.txt_applicant);
        this.firstButton = this.mainContainer.findViewById(R.id.button29);
        this.secondButton = this.mainContainer.findViewById(R.id.button30);
        this.imageButton = inflate.findViewById(R.id.addBtn);
        this.thirdButton = this.mainContainer.findViewById(R.id.button31);
        this.fourthButton = this.mainContainer.findViewById(R.id.button32);
        this.optionList = this.mainContainer.findViewById(R.id.list);
        this.submitButton = this.mainContainer.findViewById(R.id.chk_message);
        this.clearButton = this.mainContainer.findViewById(R.id.btn_cancel);
        // allItem is created before updateConfirmButton runs below, because that method reads it.
        this.allItem = new SelectionItem2(this, 5, host.activity.getString(R.string.txt_bond_query_all));
        this.searchView = from.inflate(R.layout.view_toggle_check, this.optionList, false);
        // The search box heads the option list; RecordTask 7 adds it and the kind-4 adapter once
        // the route list (the option rows) has arrived.
        this.listView = this.optionList;
        this.headerView = this.searchView;
        (this.searchInput = this.searchView.findViewById(R.id.editText)).addTextChangedListener(new DispatchingTextWatcher(18, this));
        // The buttons on the two panes use ListActionClickListener modes 1 to 8, one mode per
        // button.
        this.firstButton.setOnClickListener(new ListActionClickListener(this, 1));
        this.secondButton.setOnClickListener(new ListActionClickListener(this, 2));
        this.imageButton.setOnClickListener(new ListActionClickListener(this, 3));
        this.thirdButton.setOnClickListener(new ListActionClickListener(this, 4));
        this.fourthButton.setOnClickListener(new ListActionClickListener(this, 5));
        this.submitButton.setOnClickListener(new ListActionClickListener(this, 6));
        // This sets the submit button's starting state once allItem and submitButton both exist.
        this.updateConfirmButton();
        this.clearButton.setOnClickListener(new ListActionClickListener(this, 7));
        this.resultContainer = inflate.findViewById(R.id.savedPageAdd);
        this.loadingView = this.mainContainer;
        this.contentView = this.resultContainer;
        this.countText = this.resultContainer.findViewById(R.id.txt_pressed_name);
        this.headerBar = this.resultContainer.findViewById(R.id.mainLayout);
        this.itemContainer = this.headerBar;
        this.resultList = this.resultContainer.findViewById(R.id.list);
        this.table = this.resultList;
        this.countLabel = this.countText;
        this.cancelButton = this.resultContainer.findViewById(R.id.bookmark_cancel);
        this.countText.setText(host.activity.getString(R.string.txt_bond_query_result, new Object[]{0}));
        this.resultList.setOnActionListener(this.tableAdapter);
        // One frozen column stays in place when scrolling sideways; a row can be selected but not
        // unselected or selected again, and sorting and pull-to-refresh are off.
        this.resultList.setFreezeCount(1);
        this.resultList.setEnableSelect(true);
        this.resultList.setEnableUnselect(false);
        this.resultList.setEnableSelectTheSameItem(false);
        this.resultList.setEnableSort(false);
        this.resultList.setCellMargin(AppUtils.dpToPx(host.activity, 1));
        this.resultList.setBuilder(this.cellBuilder);
        this.resultList.getPullToRefreshListView().setMode(PullMode.DISABLED);
        this.cancelButton.setOnClickListener(new ListActionClickListener(this, 8));
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            try {
                // The request is a single byte, 4; if a write or close fails, the exception is
                // swallowed and an empty request is sent.
                AppUtils.writeByte(byteArrayOutputStream, 4);
            } catch (final Exception ex) {
                // write failures are ignored
            }
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (final Exception ex2) {
                // close failures are ignored
            }
        }
        this.requestLoader.load(byteArrayOutputStream.toByteArray(), new BondTableAdapter(this, 0));
        return inflate;
    }

    @Override
    public final void refresh() {
        this.requestLoader.reset();
        this.orderLoader.reset();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
        this.requestLoader.reset();
        this.orderLoader.reset();
    }

    @Override
    public final boolean handleEvent(final BaseScreen baseScreen, final ActionCode screenEvent, final Object o) {
        // This screen consumes no events; every event is passed on.
        return false;
    }
}
