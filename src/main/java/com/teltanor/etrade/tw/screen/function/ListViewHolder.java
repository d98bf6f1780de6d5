package com.teltanor.etrade.tw.screen.function;

import android.widget.Button;
import android.widget.TextView;

import com.teltanor.component.KGIListView;

/**
 * Caches the views of one list layout; each field stays null until it is assigned.
 */
public final class ListViewHolder {

    public Button firstButton;
    public Button secondButton;
    public KGIListView listView;
    public TextView titleView;
    public Button thirdButton;

    /** StockDetailScreen's names for its list panel's title and add/delete/move buttons. */
    public TextView titleText;
    public Button addButton, deleteButton, moveButton;

    /** PortfolioPanel's names for its list panel's note link and three action buttons. */
    public TextView linkText;
    public Button firstActionButton, secondActionButton, thirdActionButton;

}
