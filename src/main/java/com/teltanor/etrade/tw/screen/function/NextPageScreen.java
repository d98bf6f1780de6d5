package com.teltanor.etrade.tw.screen.function;

/**
 * Kind 0 posts task 24 and any other kind posts task 25 (next / previous detail page). The pull
 * on the detail scroll view is ended before each post.
 */
public final class NextPageScreen implements Runnable {
    public final int kind;
    public final PageIndicatorListener listener;

    public NextPageScreen(PageIndicatorListener obj, int kind) {
	super();
	this.kind = kind;
	this.listener = obj;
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
