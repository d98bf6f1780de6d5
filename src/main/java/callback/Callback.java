package callback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The listener a detail screen hands to its PullToRefreshScrollView (setOnRefreshListener), beside
 * the list's SelectionListener and DataCallback: pulling the detail down or up pages to the next or
 * the previous record. Implementors post their paging step from onPullDownToRefresh (step 1) and
 * onPullUpToRefresh (step 0).
 */
public interface Callback extends PullToRefreshBase.OnRefreshListener2 {
}
