/*
 * Runs one of two deferred jobs for a ProductDetailPanel, picked by mode. Mode 0 checks once,
 * while the panel is on screen, whether the sort spinner has any entries, and shows an error
 * dialog if it is empty. Any other mode serializes the record selected in the sort spinner and
 * sends it through the panel's loader, with a DispatchListener 27 built on this task to take the
 * reply.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.records.TypeTRecord;
import app.codec.ScreenSession;

public final class DeferredTask implements Runnable
{
	public final ProductDetailPanel owner;
	/** The panel again, under the name the reply listener (DispatchListener 27) reads it by. */
	public final ProductDetailPanel target;
	public final int mode;

	public DeferredTask(ProductDetailPanel owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
		this.target = owner;
	}

	@Override
	public final void run()
	{
		switch (mode)
		{
		case 0:
		{
			ProductDetailPanel panel = owner;
			// make sure the screen is still visible
			if (panel.getContentView().isShown())
			{
				// see if we have any content to show
				ScreenRef hintState = panel.scheduler;
				AdapterView spinner = panel.sortSpinner;
				// checked is set even when the spinner has items, so the dialog shows at most once
				// per ScreenRef; a hidden panel leaves it unset, so the check runs again on a
				// later post.
				if (!hintState.checked)
				{
					if (spinner.getCount() == 0)
					{
						Context context = hintState.screen.host.activity;
						AppUtils.showErrorDialog(context, null, context.getString(2131690727), null);
					}
					// don't do the check again
					hintState.checked = true;
				}
			}
			break;
		}

		default:
		{
			ProductDetailPanel panel = owner;
			// A position below zero means nothing is selected, so there is no loading indicator
			// and no request.
			if (panel.sortSpinner.getSelectedItemPosition() >= 0)
			{
				panel.showLoading();
				ScreenSession requestSender = panel.loader;
				TypeTRecord record = (TypeTRecord)panel.sortSpinner.getSelectedItem();
				byte[] body;
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				try
				{
					AppUtils.writeBytes(output, record.toBytes());
				}
				catch (Exception e)
				{
				}
				finally
				{
					try
					{
						output.close();
					}
					catch (Exception ee)
					{
					}
				}
				// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
				// still returns the bytes written before close.
				body = output.toByteArray();
				requestSender.send(body, new DispatchListener(27, this));
			}
		}
		}
	}
}
