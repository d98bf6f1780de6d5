package model;

import app.codec.WatchlistGroup;

/**
 * What the Open0004_EditStock / Open0604_EditStock / Open2701_EditStock screens are opened with:
 * a favourite group (its route filter, whose items are the group's stocks) and its title. The edit
 * screens show the title and send the edited copy of the filter back (RecordCodec2.encodeGroup).
 * title, label and stockName are the same text; filter, watchlistGroup and route the same group.
 */
public final class OrderRequest {
    public final String title;
    public final String label;
    public final String stockName;
    public final WatchlistGroup filter;
    public final WatchlistGroup watchlistGroup;
    public final WatchlistGroup route;

    /** The group editor opened with the group's code: the title is the group's name. */
    public OrderRequest(byte code, WatchlistGroup filter) {
        this(filter.name, filter);
    }

    public OrderRequest(String title, WatchlistGroup filter) {
        this.title = title;
        this.label = title;
        this.stockName = title;
        this.filter = filter;
        this.watchlistGroup = filter;
        this.route = filter;
    }
}
