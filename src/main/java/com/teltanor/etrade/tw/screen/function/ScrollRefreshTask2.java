/*
 * Ends the pull-to-refresh on the owner's detail scroll view, then posts a DelayedAction to that
 * view: code 14 for mode 0, code 15 for any other mode. Posting queues the action on the view's
 * message queue, so it runs after onRefreshComplete returns.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public final class ScrollRefreshTask2 implements Runnable
{
	public final RefreshCallbacks owner;
	/** owner, as DelayedAction 14/15 read it. */
	public final RefreshCallbacks listener;
	public final int mode;
	
	public ScrollRefreshTask2( RefreshCallbacks owner, int mode )
	{
		this.mode = mode;
		this.owner = owner;
		this.listener = owner;
	}
	
	@Override
	public final void run()
	{
		switch ( mode )
		{
			case 0:
			{
		    	RefreshCallbacks callbacks = owner;
		    	((PullToRefreshScrollView) callbacks.owner.detailTable.scrollView).onRefreshComplete();
		    	((PullToRefreshScrollView) callbacks.owner.detailTable.scrollView).post( new DelayedAction(14, this) );
			}
			break;
			
			default:
			{
				RefreshCallbacks callbacks = owner;
				((PullToRefreshScrollView) callbacks.owner.detailTable.scrollView).onRefreshComplete();
				((PullToRefreshScrollView) callbacks.owner.detailTable.scrollView).post( new DelayedAction(15, this) );
			}
			break;
		}
	}
	
}
