/*
 * Lists the entries of one category and returns the ones the user ticked. The constructor looks up
 * the category TreeNode by kind in AppState's event bus groups and wires the list, container and
 * action button from the host's view. load() calls populate, which resets the loader, disables the
 * action button, adds an optional red footer and installs an ItemPickerAdapter. collectSelected
 * gathers the ticked OrderKeys into a PagedList for the selection host's callback, then closes the
 * picker. refresh() undoes populate's setup.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.util.SparseArray;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.chart.util.PagedList;
import app.autocomplete.ItemClickDispatcher;
import app.codec.TreeNode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.codec.BinaryCodec;

public final class ItemPickerScreen extends BaseListScreen
{
	public final ListView listView;
	public final BinaryCodec loader;
	public final QuoteHolder selectionHost;
	public final FrameLayout container;
	public final int kind2;
	public final ImageButton actionButton;
	public final TreeNode category;
	public int selection = 0;
	/**
	 * Non-null only while a footer is attached to listView, so refresh() knows whether there is
	 * one to remove.
	 */
	public TextView footerView;
    
	public ItemPickerScreen( BaseScreen host, QuoteHolder selectionHost, int kind )
	{
		super( host, 1 );
		
		loader = new BinaryCodec( getContext(), host.host.pageId, 11 );
		this.selectionHost = selectionHost;
		kind2 = kind;
		category = (TreeNode) AppState.getInstance().eventBus.groups.get( kind );
        
		listView = (ListView) host.getView().findViewById( R.id.quotes_list );
		container = (FrameLayout) host.getView().findViewById( R.id.fader_container );
		actionButton = (ImageButton) host.getView().findViewById( 2131296422 );
		actionButton.setOnClickListener( new ClickDispatcher2( 23, this ) );
	}
	
	/**
	 * Scans from position 1, so row 0 is never collected. It records where the given item falls
	 * among the ticked ones. Example: rows 2, 4 and 5 ticked and item is row 4, giving keys of
	 * size 3 and index 1. If item is not ticked, the index stays 0.
	 */
	public static void collectSelected( ItemPickerScreen object, FlaggedObject2 item )
	{
		ArrayList selectedKeys = new ArrayList();
		AdapterView adapterView = object.listView;
		int position = 1;
		int selectedIndex = 0;
		for ( int count = adapterView.getCount(); position < count; ++position )
		{
			FlaggedObject2 currentItem = (FlaggedObject2) adapterView.getItemAtPosition( position );
			// The footer row carries null data, so this null check skips it.
			if ( currentItem != null && currentItem.selected )
			{
				selectedKeys.add( (OrderKey) currentItem.value );
				if ( item == currentItem )
				{
					selectedIndex = selectedKeys.size() - 1;
				}
			}
		}
        
		PagedList quoteList = new PagedList( selectedKeys, selectedIndex );
		if ( object.selectionHost.callback != null )
		{
			object.selectionHost.callback.onSelected( quoteList );
		}
        
		// Exactly one close path runs: the listener dismisses its dialogs, or, with no listener,
		// the host screen is released.
		if ( object.selectionHost.listener != null )
		{
			object.selectionHost.listener.dismissDialogs();
		}
		else
		{
			((BaseScreen) object.host).release();
		}
	}
	
	@Override
	public final boolean isEnabled()
	{
		ListView listView = this.listView;
		listView.getAdapter();
		listView.performItemClick( null, 0, 0 );
		return true;
	}
	
	@Override
	public final void load()
	{
		populate( category );
	}
	
	@Override
	public final void refresh()
	{
		// Clears loaded state before the footer and adapter are detached, so a later populate
		// starts from nothing.
		loader.reset();
        
		if ( footerView != null )
		{
			listView.removeFooterView( footerView );
			footerView = null;
		}
		listView.setAdapter( null ); // the next category's page shows alone
	}
	
	/**
	 * Adds the footer before setAdapter, because older Android versions reject footers added after
	 * an adapter is set.
	 */
	public final void populate( TreeNode node )
	{
		loader.reset();
		actionButton.setEnabled( false );
		selection = 0;
        
		String footerString = null;
		int kind = kind2;
		// Only kind 1010 gets a footer. Kind 1000 and any other kind leave footerString null.
		if( kind == 1000 )
		{
		}
		else if ( kind == 1010 )
		{
			footerString = getActivity().getString( 2131692267 );
		}
		
		ListView listView = this.listView;
		if ( footerString != null )
		{
			footerView = new TextView( getActivity() );
			footerView.setText( footerString );
			footerView.setTextColor( Color.RED );
			// Not selectable and with null data, so tapping the footer does nothing and
			// collectSelected skips it.
			listView.addFooterView( footerView, null, false );
		}
        
		listView.setAdapter( new ItemPickerAdapter( this, node ) );
		listView.setOnItemClickListener( new ItemClickDispatcher( 19, this ) );
	}
	
}
