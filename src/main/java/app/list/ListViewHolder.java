package app.list;

import com.teltanor.component.KGIListView;
import com.teltanor.component.MyHorizontalScrollView;

/**
 * Holds a screen's KGIListView. The one a KGIListView makes for itself also keeps its rows'
 * horizontal scroll views in step: a row's scroll view joins the list when attached (onScrollStop)
 * and leaves when detached (onScrollChanged); a scrolled row moves the others with it
 * (onScrollStart), and a new layout lines them all up with the first (onScrollReset).
 */
public final class ListViewHolder implements HorizontalScrollListener {
    public KGIListView listView;
    /** listView under the name the detail refresh runnables post through (set with it). */
    public KGIListView handler;

    public ListViewHolder() {
    }

    public ListViewHolder(KGIListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStop(MyHorizontalScrollView view) {
        listView.scrollViews.add(view);
        listView.syncScroll(null);
    }

    @Override
    public void onScrollChanged(MyHorizontalScrollView view) {
        listView.scrollViews.remove(view);
    }

    @Override
    public void onScrollReset() {
        listView.syncScroll(null);
    }

    @Override
    public void onScrollStart(MyHorizontalScrollView view) {
        listView.syncScroll(view);
    }
}
