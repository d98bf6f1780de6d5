package com.teltanor.etrade.tw.screen.function;

/**
 * Kind 0 posts task 24 and any other kind posts task 25 (next / previous detail page). The pull
 * on the detail scroll view is ended before each post.
 */
public final class NextPageScreen implements Runnable {
    public final int kind;
    public final PageIndicatorListener listener;
    /** The same listener under the name the page tasks (BackgroundTask 24/25) read. */
    public final PageIndicatorListener owner;

    public NextPageScreen(PageIndicatorListener obj, int kind) {
	super();
	this.kind = kind;
	this.listener = obj;
	this.owner = obj;
    }

    @Override
    public final void run() {
	switch(this.kind) {
	case 0: {
	    PageIndicatorListener obj = this.listener;
	    obj.owner.detailViews.pullScroll.onRefreshComplete();
	    obj.owner.detailViews.pullScroll.post(new BackgroundTask(24, this));
	    return;
	}
	default: {
	    PageIndicatorListener obj = this.listener;
	    obj.owner.detailViews.pullScroll.onRefreshComplete();
	    obj.owner.detailViews.pullScroll.post(new BackgroundTask(25, this));
	    return;
	}
	}
    }
}
