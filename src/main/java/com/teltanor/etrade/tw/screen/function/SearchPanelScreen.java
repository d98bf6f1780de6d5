/*
 * A search page with twelve category buttons, a text input, and clear and search image buttons,
 * all inflated from one layout. Every category button shares clickDispatcher, while the input and
 * the search button each get their own MenuClickListener2 mode. An OpenSearch event stores its
 * QuoteHolder as pendingItem. The next onLoad then labels the buttons through nameButton, gives
 * the item to the StockSearchPanel presenter, clicks the button for its category and enables all
 * the buttons. refresh forwards to the presenter and to any dataRequest, which isBusy also reads.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppState;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.codec.ItemList;
import app.codec.ReplyListPair;
import app.codec.TreeNode;
import data.ListEntry;
import app.pages.BasePage;

public class SearchPanelScreen extends BaseScreen {
    public final MenuClickListener2 clickDispatcher;
    public Button categoryButton1;
    public Button categoryButton2;
    public Button categoryButton3;
    public Button categoryButton4;
    public Button categoryButton5;
    public Button categoryButton6;
    public Button categoryButton7;
    public Button categoryButton8;
    public Button categoryButton9;
    public Button categoryButton10;
    public Button categoryButton11;
    public Button categoryButton12;
    public FrameLayout tabContainer;
    public EditText searchInput;
    public ImageButton clearButton;
    public ImageButton searchButton;
    public BaseListScreen dataRequest;
    public final StockSearchPanel presenter;
    public QuoteHolder pendingItem;
    public QuoteHolder selectedItem;

    public SearchPanelScreen(BasePage param, ViewGroup container) {
        super(param, container);
        // This must be created before createView runs on the next line, because createView
        // attaches it to every category button.
        clickDispatcher = new MenuClickListener2(this, 2);
        view = createView();
        presenter = new StockSearchPanel(this);
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(host.activity).inflate(R.layout.fun_search, container, false);
        categoryButton1 = view.findViewById(R.id.fun_search_category_1);
        categoryButton2 = view.findViewById(R.id.fun_search_category_2);
        categoryButton3 = view.findViewById(R.id.fun_search_category_3);
        categoryButton4 = view.findViewById(R.id.fun_search_category_4);
        categoryButton5 = view.findViewById(R.id.fun_search_category_5);
        categoryButton6 = view.findViewById(R.id.fun_search_category_6);
        categoryButton7 = view.findViewById(R.id.fun_search_category_7);
        categoryButton8 = view.findViewById(R.id.fun_search_category_8);
        categoryButton9 = view.findViewById(R.id.fun_search_category_9);
        categoryButton10 = view.findViewById(R.id.fun_search_category_10);
        categoryButton12 = view.findViewById(R.id.fun_search_category_12);
        categoryButton11 = view.findViewById(R.id.fun_search_category_11);
        ListView mainListView = view.findViewById(R.id.fun_search_main);
        searchInput = view.findViewById(R.id.fun_search_input);
        clearButton = view.findViewById(R.id.fun_search_clear);
        searchButton = view.findViewById(R.id.fun_search_search);
        LinearLayout titleContainer = view.findViewById(R.id.fun_search_title_container);
        LinearLayout searchTitleContainer = view.findViewById(R.id.fun_search_search_title_container);
        tabContainer = view.findViewById(R.id.fun_search_tab_container);
        categoryButton1.setOnClickListener(clickDispatcher);
        categoryButton2.setOnClickListener(clickDispatcher);
        categoryButton3.setOnClickListener(clickDispatcher);
        categoryButton4.setOnClickListener(clickDispatcher);
        categoryButton5.setOnClickListener(clickDispatcher);
        categoryButton6.setOnClickListener(clickDispatcher);
        categoryButton7.setOnClickListener(clickDispatcher);
        categoryButton8.setOnClickListener(clickDispatcher);
        categoryButton9.setOnClickListener(clickDispatcher);
        categoryButton10.setOnClickListener(clickDispatcher);
        categoryButton12.setOnClickListener(clickDispatcher);
        categoryButton11.setOnClickListener(clickDispatcher);
        searchInput.setOnClickListener(new MenuClickListener2(this, 0));
        // The clear button starts disabled and gets no listener in this method.
        clearButton.setEnabled(false);
        searchButton.setOnClickListener(new MenuClickListener2(this, 1));
        return view;
    }

    @Override
    public final boolean isBusy() {
        return dataRequest != null && dataRequest.isEnabled();
    }

    @Override
    public final void refresh() {
        presenter.refresh();
        if (dataRequest != null) {
            dataRequest.refresh();
            // Dropping the reference after refreshing means isBusy returns false until another
            // dataRequest is assigned.
            dataRequest = null;
        }
    }

    @Override
    public final void onLoad() {
        // This runs only when an OpenSearch item has not yet been applied. handleEvent nulls
        // selectedItem and this branch sets it equal to pendingItem, so later onLoad calls without
        // a new event do nothing.
        if (selectedItem != pendingItem) {
            // Labels, and shows or hides, buttons 2, 3, 4, 6, 7, 9, 10 and 12 before any click
            // happens; buttons 1, 5, 8 and 11 keep their layout text. Button 3 takes product-menu
            // list 4 and button 4 takes list 3.
            nameButton(categoryButton2, 1, -1);
            nameButton(categoryButton3, -1, 4);
            nameButton(categoryButton4, -1, 3);
            nameButton(categoryButton6, 3, -1);
            nameButton(categoryButton7, 4, -1);
            nameButton(categoryButton9, 7, -1);
            nameButton(categoryButton10, 6, 60);
            nameButton(categoryButton12, 6, 61);
            selectedItem = pendingItem;
            presenter.config = pendingItem;
            // Categories 1 to 9 click button n+1, and 11 and 12 click their own buttons; for
            // example, category 5 clicks categoryButton6. Any other value, including 0 and 10,
            // clicks button 1 when the connector has reply items and button 2 otherwise.
            int routeCode = pendingItem.category;
            if (routeCode == 1) {
                categoryButton2.performClick();
            } else if (routeCode == 2) {
                categoryButton3.performClick();
            } else if (routeCode == 3) {
                categoryButton4.performClick();
            } else if (routeCode == 4) {
                categoryButton5.performClick();
            } else if (routeCode == 5) {
                categoryButton6.performClick();
            } else if (routeCode == 6) {
                categoryButton7.performClick();
            } else if (routeCode == 7) {
                categoryButton8.performClick();
            } else if (routeCode == 8) {
                categoryButton9.performClick();
            } else if (routeCode == 9) {
                categoryButton10.performClick();
            } else if (routeCode == 12) {
                categoryButton12.performClick();
            } else if (routeCode == 11) {
                categoryButton11.performClick();
            } else {
                ReplyListPair replyListPair = AppState.getInstance().connector;
                if (replyListPair != null && !replyListPair.items.isEmpty()) {
                    categoryButton1.performClick();
                } else {
                    categoryButton2.performClick();
                }
            }
            // All twelve buttons are enabled only after the category click has run.
            categoryButton1.setEnabled(true);
            categoryButton2.setEnabled(true);
            categoryButton3.setEnabled(true);
            categoryButton4.setEnabled(true);
            categoryButton5.setEnabled(true);
            categoryButton6.setEnabled(true);
            categoryButton7.setEnabled(true);
            categoryButton8.setEnabled(true);
            categoryButton9.setEnabled(true);
            categoryButton10.setEnabled(true);
            categoryButton12.setEnabled(true);
            categoryButton11.setEnabled(true);
        }
    }

    /**
     * Names a category button by the server's name of what it lists: the first preload group of that number (and
     * sub-number, any at -1; FontLoadCallback 3, whose names MenuAdapter heads the groups with) or, at major -1, the
     * first top node of that product-menu list (ConfirmScreen.parseTree). A list the server sent nothing for hides it.
     */
    static void nameButton(Button button, int major, int minor) {
        String name = null;
        AppState state = AppState.getInstance();
        // With a negative major, minor is the key of a product-menu list:
        // nameButton(categoryButton3, -1, 4) takes the name of the first node in list 4.
        if (major < 0 && state.eventBus != null) {
            ItemList nodes = (ItemList) state.eventBus.lists.get(minor);
            if (nodes != null && !nodes.items.isEmpty()) name = ((TreeNode) nodes.items.get(0)).name;
        } else if (major >= 0 && state.dataSource != null) {
            // The loop stops at the first match. For (6, 60) that is the first entry with major 6
            // and minor 60, while a negative minor accepts any minor.
            for (int i = 0; name == null && i < state.dataSource.items.size(); i++) {
                ListEntry entry = (ListEntry) state.dataSource.items.get(i);
                if (entry.major == major && (minor < 0 || entry.minor == minor)) name = entry.name;
            }
        }
        button.setText(name);
        button.setVisibility(name == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void clearData() {
    }

    /**
     * The search button with no caller waiting on the search (MenuClickListener2 1): drops the
     * selected item, so a later OpenSearch applies again, and closes the page as release does.
     */
    public final void clearSelection() {
        // With both fields null they compare equal, so onLoad skips its setup until handleEvent
        // sets pendingItem again.
        selectedItem = null;
        pendingItem = null;
        close();
    }

    @Override
    public final boolean handleEvent(BaseScreen localScreen, ActionCode eventType, Object param) {
        if (eventType == ActionCode.OpenSearch) {
            pendingItem = (QuoteHolder) param;
            // Nulling selectedItem makes the next onLoad apply the item even when it is the same
            // object as the one already applied. Returning true reports the event as handled;
            // other action codes return false.
            selectedItem = null;
            return true;
        }
        return false;
    }
}
