/*
 * Shows a confirmation message dialog on the owner's screen, picking one of two shapes by mode.
 * Mode 0 shows a single-button notice that back and outside touches cannot cancel; any other mode
 * shows a dialog with positive and negative buttons. Both reach their strings through owner.owner,
 * which must be a PacketSendTask2, and both register the finished dialog with AppState's lock via
 * trackDialog with tag 1.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.DialogHolder;

public final class ConfirmDialogTask implements Runnable
{
	public final FontLoadCallback owner;
	/**
	 * Selects the dialog shape: 0 gives the one-button notice, every other value gives the
	 * two-button dialog.
	 */
	public final int mode;
	
	public ConfirmDialogTask( FontLoadCallback owner, int mode )
	{
		this.mode = mode;
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		switch ( mode )
		{
			default:
			{
				// The listener is tagged 11, unlike the 10 used in mode 0, and gets this task, so
				// it can tell which dialog fired it.
				DialogActionListener listener = new DialogActionListener( 11, this );
				FontLoadCallback base = owner;
				// Each cast throws ClassCastException if owner.owner is not a PacketSendTask2.
				Context context = ((PacketSendTask2) base.owner).session.host.context;
				String title = context.getString( 2131692689 );
				PacketSendTask2 pst = (PacketSendTask2) base.owner;
				String message = pst.session.host.context.getString( 2131691712 );
				pst = (PacketSendTask2) base.owner;
				String positiveButton = pst.session.host.context.getString( 2131691714 );
				pst = (PacketSendTask2) base.owner;
				String negativeButton = pst.session.host.context.getString( 2131691713 );
				// The message goes through Html.fromHtml, so HTML markup in the string resource
				// renders as styled text.
				DialogHolder dialogs = AppUtils.showMessageDialog(
						context, title,
						2131231010,
						Html.fromHtml( message ),
						positiveButton,
						listener,
						negativeButton,
						null,
						null );
				AppState.getInstance().lock.trackDialog( (AlertDialog) dialogs.dialog, 1 );
			}
			break;
			
			case 0:
			{
				DialogActionListener listener = new DialogActionListener( 10, this );
				FontLoadCallback base = owner;
				Context context = ((PacketSendTask2) base.owner).session.host.context;
				String title = context.getString( 2131692689 );
				PacketSendTask2 pst = (PacketSendTask2) base.owner;
				Spanned text = Html.fromHtml( pst.session.host.context.getString( 2131691716 ) );
				pst = (PacketSendTask2) base.owner;
				String positiveButton = pst.session.host.context.getString( 2131691714 );
				DialogHolder dialogs = AppUtils.showMessageDialog( context, title,
						2131231010,
						text,
						positiveButton,
						listener,
						null,
						null,
						null );
				AlertDialog dialog = (AlertDialog) dialogs.dialog;
				// With both cancel paths off, the user cannot close the notice by tapping outside
				// it or pressing back, only through its button.
				dialog.setCanceledOnTouchOutside( false );
				dialog.setCancelable( false );
				AppState.getInstance().lock.trackDialog( dialog, 1 );
			}
			break;
		}
	}
	
}
