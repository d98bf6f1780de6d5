/*
 * Adapter that runs in one of two fixed modes, chosen by which constructor is used. Mode 0 shows a
 * TreeNode's name as row 0 and its children as editable rows with a filter summary. Mode 1 shows a
 * default label as row 0 and OrderKey rows with checkboxes, or a loading spinner while the
 * keywords list is null. Each row is a ValueHolder10, whose value is a String for row 0 and a
 * TreeNode or OrderKey after it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.codec.TreeNode;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class SelectionAdapter extends BaseAdapter
{
	public final int mode;
	public final FunctionFragment host;
	public final ArrayList rows = new ArrayList();
	
	public SelectionAdapter( FunctionFragment host, TreeNode node )
	{
		super();
		mode = 0;
		this.host = host;
		
		// Row 0 always holds the node's name as a String, which getView casts back for position 0.
		rows.add( new ValueHolder10( node.name ) );
		ArrayList children = node.children;
		int i = 0;
		for ( int count = children.size(); i < count; ++i )
			rows.add( new ValueHolder10( children.get( i ) ) );
	}
	
	public SelectionAdapter( FunctionFragment host, String defaultLabel, ArrayList keywords )
	{
		super();
		mode = 1;
		this.host = host;
		
		rows.add( new ValueHolder10( defaultLabel ) );
		
		if ( keywords != null )
		{
			int i = 0;
			for ( int count = keywords.size(); i < count; ++i )
				rows.add( new ValueHolder10( keywords.get( i ) ) );
		}
		else
		{
			// A single null-valued row stands for "not loaded yet"; getView renders it as a
			// ProgressBar.
			rows.add( new ValueHolder10( null ) );
		}
	}
	
	@Override
	public final int getCount()
	{
		return rows.size();
	}
	
	@Override
	public final Object getItem( int position )
	{
		return rows.get( position );
	}
	
	@Override
	public final long getItemId( int position )
	{
		// Ids are just positions, so they change whenever rows are rebuilt.
		return position;
	}
	
	@Override
	public final View getView( int position, View view, ViewGroup list )
	{
		switch ( mode )
		{
			case 0:
			{
				FunctionFragment host = this.host;
				
				if ( view == null )
				{
					view = LayoutInflater.from( host.getActivity() ).inflate( 2131493351,
						list,
						false );
				}
				
				ValueHolder10 item = (ValueHolder10) rows.get( position );
				TextView titleView = (TextView) view.findViewById( R.id.tv_item );
				TextView subItem = (TextView) view.findViewById( R.id.tv_subitem );
				ImageButton editButton = (ImageButton) view.findViewById( R.id.btn_edit );
				ImageView selectView = (ImageView) view.findViewById( R.id.select );
				
				// Outside display mode 2, only row 0 shows the select icon.
				if ( host.presenter.displayMode != 2 )
				{
					if ( position == 0 )
						selectView.setVisibility( View.VISIBLE );
					else
						selectView.setVisibility( View.INVISIBLE );
				}
				
				String filtersDescription = null;
				if ( position == 0 )
				{
					titleView.setText( (String) item.value );
					titleView.setTextColor( 0xff1b1b1b );
					subItem.setVisibility( View.GONE );
					view.setBackgroundColor( 0xffc6c7c6 );
					selectView.setImageResource( 2131231063 );
					editButton.setVisibility( View.GONE );
					editButton.setOnClickListener( null );
				}
				else
				{
					titleView.setText( ((TreeNode) (item.value)).name );
					titleView.setTextColor( 0xff1b1b1b );
					subItem.setVisibility( View.VISIBLE );
					
					TreeNode named = (TreeNode) item.value;
					// Each set bit among 1, 2, 4 and 8 adds one string, in bit order, joined by
					// single spaces. Example: flags 5 gives the bit-1 text, a space, then the
					// bit-4 text. Flags 0 leaves an empty subtitle.
					int flags = host.loadFilterFlags( named );
					if ( (flags & 1) > 0 )
					{
						filtersDescription = host.getActivity()
							.getString( 2131692257 );
					}
					
					if ( (flags & 2) > 0 )
					{
						String text = host.getActivity()
							.getString( 2131692258 );
						if ( filtersDescription == null )
						{
							filtersDescription = text;
						}
						else
						{
							filtersDescription = new StringBuilder(filtersDescription)
								.append( " " )
								.append( text ).toString();
						}
					}
					
					if ( (flags & 4) > 0 )
					{
						String text = host.getActivity()
							.getString( 2131692259 );
						if ( filtersDescription == null )
						{
							filtersDescription = text;
						}
						else
						{
							filtersDescription = new StringBuilder(filtersDescription)
								.append( " " )
								.append( text ).toString();
						}
					}
					
					if ( ((flags & 8) > 0) )
					{
						String text = host.getActivity()
							.getString( 2131692260 );
						if ( filtersDescription == null )
						{
							filtersDescription = text;
						}
						else
						{
							filtersDescription = new StringBuilder(filtersDescription)
								.append( " " )
								.append( text ).toString();
						}
					}
					
					if ( filtersDescription == null )
					{
						filtersDescription = "";
					}
					
					subItem.setText( filtersDescription );
					view.setBackgroundColor( Color.TRANSPARENT );
					selectView.setImageResource( 2131231062 );
					editButton.setVisibility( View.VISIBLE );
					// Code 4 and the row's node tell ClickAction2 which entry to edit.
					editButton.setOnClickListener( new ClickAction2( host, named, 4 ) );
					// A focusable button inside a list row stops the ListView from receiving item
					// clicks, so focus is turned off to keep row taps working.
					editButton.setFocusable( false );
					editButton.setFocusableInTouchMode( false );
				}
				
				return view;
			}
			
			default:
			{
				ValueHolder10 item = (ValueHolder10) rows.get( position );
				
				if ( item.value == null )
				{
					// A fresh spinner is built each time and never recycled, since it has none of
					// the row's child views.
					return new ProgressBar( host.getActivity() );
				}
				
				FunctionFragment host = this.host;
				
				// A recycled ProgressBar lacks the row layout's views, so it is replaced by an
				// inflated row.
				if ( view == null || view instanceof ProgressBar )
				{
					view = LayoutInflater.from( host.getActivity() ).inflate( 2131493347,
						list, false );
				}
				
				CheckBox checkView = (CheckBox) view.findViewById( R.id.screen_adapter_check_box );
				TextView titleView = (TextView) view.findViewById( R.id.n );
				ImageView arrowView = (ImageView) view.findViewById( R.id.m );
				Object value = item.value;
				
				if ( position == 0 )
				{
					ListUtils.bindItemView( titleView, (String) value,
						0xff1b1b1b, view, 0xffc6c7c6 );
					arrowView.setImageResource( 2131231063 );
					arrowView.setVisibility( View.VISIBLE );
				}
				else
				{
					OrderKey key = (OrderKey) value;
					// Non-header rows read "code name", for example code "2330" and name "A" give
					// "2330 A".
					ListUtils.appendAndSetColor( new StringBuilder()
						.append( key.code )
						.append( " " ),
						key.name, titleView, 0xff1b1b1b );
					view.setBackgroundColor( Color.TRANSPARENT );
					arrowView.setImageResource( 2131231062 );
					arrowView.setVisibility( View.GONE );
				}
				
				if ( !host.presenter.showCheckBoxes )
				{
					checkView.setVisibility( View.GONE );
				}
				
				// Checked state comes from the row's flag on every bind, so recycled views never
				// keep a stale tick.
				checkView.setChecked( item.flag );
				checkView.setOnClickListener( new CheckBoxClickListener3( this, checkView, position, item, 20 ) );
				
				return view;
			}
		}
	}
	
}
