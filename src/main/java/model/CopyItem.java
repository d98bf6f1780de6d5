package model;

import app.chart.util.PageLoader;

/**
 * One page of a paged screen (a tab or a pick-list entry): its title, the loader that fills it
 * and a type byte that picks how the page shows its rows (the callers switch on it). source,
 * loader and payload all name the loader. copySource holds what a "copy" page was made from.
 */
public class CopyItem {
    public String title;
    public final PageLoader source;
    public final PageLoader loader;
    public final PageLoader payload;
    public final byte type;
    /** type and source under the names the watch-list screens read. */
    public final byte mode;
    public final PageLoader value;
    /** source under the name the watch-list click listener reads (StockListClickListener). */
    public final PageLoader current;
    public Object copySource;

    public CopyItem(String title, PageLoader source, byte type) {
        this.title = title;
        this.source = source;
        this.loader = source;
        this.payload = source;
        this.type = type;
        this.mode = type;
        this.value = source;
        this.current = source;
    }

    @Override
    public String toString() {
        return title;
    }
}
