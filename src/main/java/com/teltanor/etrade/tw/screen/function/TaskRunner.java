/*
 * A single Runnable that does one of many small jobs, chosen by mode, with target and payload read
 * differently in each mode. Mode 1 parses a reply packet and posts a mode 0 runner to the UI
 * thread, which opens a web page built from the reply or shows its error. Modes 2 and 3 show
 * dialogs, 4 opens an overflow popup, and 5 and 13 apply a typeface. Modes 6 to 12 carry out task
 * plumbing: continuations, listener calls and running a Callable. Any other mode hands target to a
 * ValueCallback held in payload.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import app.chart.util.ValueCallback;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.FontLoadCallback;
import tasks.ListenerQueue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.chart.util.DialogHolder;
import event.CancelListener2;
import menu.MenuModel;
import app.net.message.Packet;
import overflow.MenuPresenter;
import overflow.OverflowPopup;
import tasks.CanceledListener;
import tasks.CompleteListener;
import tasks.ContinuationListener;
import tasks.DirectExecutor;
import tasks.ExecutorRegistry;
import tasks.FailureListener;
import tasks.ListenerEntry;
import tasks.SuccessListener;
import tasks.SuccessTaskListener;
import tasks.TaskExecutionException;
import tasks.TaskImpl;
import app.developer.ui.RapidTapListener;
import app.codec.RecordCodec2;
import app.codec.ResultMessage;

public final class TaskRunner implements Runnable
{
	/**
	 * Selects the case in run and with it the types that target and payload are cast to.
	 */
	public final int mode;
	public final Object payload;
	public final Object target;

	public TaskRunner(Object target2, Object payload2, int mode2)
	{
		mode = mode2;
		target = target2;
		payload = payload2;
	}

	/**
	 * Reads and calls the failure listener under the entry's lock; a null listener is skipped.
	 */
	private void notifyFailure()
	{
		synchronized (((ListenerEntry) this.target).lock)
		{
			FailureListener direct = (FailureListener) ((ListenerEntry) this.target).listener;
			if (direct != null)
				direct.onFailure(((TaskImpl) this.payload).getException());
		}
	}

	/**
	 * The success counterpart of notifyFailure, passing the task's result under the same lock.
	 */
	private void notifySuccess()
	{
		synchronized (((ListenerEntry) this.target).lock)
		{
			SuccessListener success = (SuccessListener) ((ListenerEntry) this.target).listener;
			if (success != null)
				success.onSuccess(((TaskImpl) this.payload).getResult());
		}
	}

	@Override
	public void run()
	{
		switch (mode)
		{
		case 0:
		{
			ResultMessage message = (ResultMessage)payload;
			// Only the code "0000" counts as success; any other code shows the message text in an
			// error dialog.
			boolean succeeded = message.code.equals("0000");
			// target is the mode 1 runner that posted this one, so its target is that runner's
			// com.teltanor.etrade.tw.screen.function.FontLoadCallback.
			com.teltanor.etrade.tw.screen.function.FontLoadCallback holder = (com.teltanor.etrade.tw.screen.function.FontLoadCallback)((TaskRunner)target).target;
			if (!succeeded)
			{
				AppUtils.showErrorDialog(((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)((TaskRunner)
						((DialogActionListener)holder.owner).target).target).owner)
						.screen.host.activity, null, message.message, null);
			}
			else
			{
				try
				{
					// The data is URL-encoded as UTF-8 so it can sit in the query string; if
					// opening the page throws, the exception text is shown.
					String digest = URLEncoder.encode(message.data, "UTF-8");

					Intent webIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=25&menuid=" +
									"mlink_CusSign&Data="
									+ digest));
					((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)((TaskRunner)
							((DialogActionListener)holder.owner).target).target).owner)
							.screen.host.activity.startActivity(webIntent);
				}
				catch (Exception e)
				{
					AppUtils.showErrorDialog(((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)((TaskRunner)
							((DialogActionListener)holder.owner).target).target).owner)
							.screen.host.activity, null, e.toString(), null);
				}
			}
			break;
		}

		case 1:
			// Parsing happens on the calling thread, and the result then moves to the UI thread in
			// a mode 0 runner with this runner as target, which is why mode 0 reaches its callback
			// through target's target.
			final ResultMessage result = RecordCodec2.parseBlock(((Packet)payload).body);

			((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)((TaskRunner)((DialogActionListener)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)
					target).owner).target)
					.target).owner)
					.screen.host.activity.runOnUiThread(new TaskRunner(this, result, 0));
			break;

		case 2:
			// show the promotion dialog
			DialogActionListener positiveListener = new DialogActionListener(13, this);

			Context context =
					((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)target)
							.owner)
							.screen.host.activity;
			String title = context.getString(2131692689);
			DialogHolder dialog = AppUtils.showMessageDialog(context, title, 2131231010,
					(((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)target).owner).screen.host.activity)
							.getString(2131689629), (((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)
							target).owner)
							.screen.host.activity).getString(2131691617), positiveListener,
					(((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)target).owner).screen.host.activity).getString(2131689517),
					null, null);

			// The dialog is registered with the app lock under 2.
			AppState.getInstance().lock.registerDialog((AlertDialog) dialog.dialog, 2);
			// remember the date the promotion was shown
			SharedPreferences settings = ((PacketSendTask2)((com.teltanor.etrade.tw.screen.function.FontLoadCallback)target).owner)
					.screen.host.activity.getSharedPreferences("User", 0);
			SharedPreferences.Editor editor = settings.edit();
			// The pattern yyyyMMdd writes eight digits (year, month, day) from the adjusted
			// calendar; commit writes the preference at once.
			AppUtils.putStringPref(editor, "DateCusAgreePromo", new SimpleDateFormat("yyyyMMdd")
					.format(new CalendarDate(AppUtils.getAdjustedCalendar()).getCalendar().getTime()));
			editor.commit();
			break;

		case 3:
			// Shows a confirmation whose text is payload, with OK handled by listener 14 and
			// cancel by CancelListener2 19.
			DialogActionListener okListener = new DialogActionListener(14, this);

			CancelListener2 cancelListener = new
					CancelListener2(19, this);
			SubmitDialogScreen screen = (SubmitDialogScreen) target;
			Context context2 = screen.host.activity;
			String title2 = context2.getString(2131689552);
			String message2 = screen.host.activity.getString(2131689554);
			DialogHolder dialog2 = AppUtils.showMessageDialog(context2, title2, 0, (String) payload,
					message2, okListener,
					null, null, cancelListener);
			View dialogView = dialog2.contentView;
			// The content view must be clickable for its touch listener to get the full tap
			// sequence.
			dialogView.setClickable(true);
			dialogView.setOnTouchListener(new RapidTapListener(screen.host.activity));
			break;

		case 4:
			final MenuPresenter m = (MenuPresenter)target;
			final MenuModel menuBuilder = m.menu;
			// The popup is opened only while the menu view is attached to a window. One that is
			// already showing is just recorded, and one without an anchor is neither shown nor
			// recorded. postedOpenRunnable is cleared in every case.
			if (m.menuView != null && m.menuView.getWindowToken() != null)
			{
				OverflowPopup menuHelper = (OverflowPopup)payload;
				if (menuHelper.isShowing())
				{
					m.overflowPopup = menuHelper;
				} else
				if (menuHelper.anchorView != null)
				{
					menuHelper.showPopup(0, 0, false, false);
					m.overflowPopup = menuHelper;
				}
			}
			m.postedOpenRunnable = null;
			break;

		case 5:
			((FontLoadCallback)target).applyTypeface((Typeface)payload);
			break;

		case 6:
			// A canceled source cancels the result task without running the continuation.
			if (((TaskImpl) payload).canceled)
			{
				((ContinuationListener) target).resultTask.trySetCanceled();
				break;
			}
			Object result1;
			try
			{
				result1 = ((ContinuationListener) target).continuation.then(((TaskImpl) payload));
			}
			catch (TaskExecutionException e)
			{
				// A TaskExecutionException is unwrapped to its cause when that cause is an
				// Exception; otherwise it is stored itself.
				if (e.getCause() instanceof Exception)
				{
					((ContinuationListener) target).resultTask.setException((Exception) e.getCause());
					break;
				}
				((ContinuationListener) target).resultTask.setException(e);
				break;
			}
			catch (Exception e)
			{
				((ContinuationListener) target).resultTask.setException(e);
				break;
			}
			((ContinuationListener) target).resultTask.setResult(result1);
			break;

		case 7:
		{
			// Unlike mode 6, the continuation returns a task, and the result task is completed
			// from that task's outcome through listener callbacks on direct.
			ContinuationListener direct = (ContinuationListener) target;
			TaskImpl then;
			try
			{
				then = (TaskImpl) direct.continuation.then(((TaskImpl) payload));
			}
			catch (TaskExecutionException e)
			{
				Exception xc = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				direct.resultTask.setException(xc);
				break;
			}
			catch (Exception e)
			{
				direct.resultTask.setException(e);
				break;
			}
			if (then == null)
			{
				// A null task from the continuation is reported as a NullPointerException failure.
				direct.onFailure(new NullPointerException("Continuation returned null"));
			}
			else
			{
				DirectExecutor executor = ExecutorRegistry.direct;
				// direct listens for success, failure and cancellation in that order, on the
				// direct executor; flushIfComplete is called after each queue add.
				then.addSuccessListener(executor, direct);
				ListenerEntry failureEntry = new ListenerEntry(executor, (FailureListener) direct);
				ListenerQueue q = then.listeners;
				q.add(failureEntry);
				then.flushIfComplete();
				q.add(new ListenerEntry(executor, (CanceledListener) direct));
				then.flushIfComplete();
			}
			break;
		}

		case 8:
			// The complete listener is called under the entry's lock with the finished task.
			synchronized (((ListenerEntry) target).lock)
			{
				((CompleteListener) ((ListenerEntry) target).listener).onComplete(((TaskImpl) payload));
			}
			break;

		case 9:
			notifyFailure();
			break;

		case 10:
			notifySuccess();
			break;

		case 11:
		{
			SuccessTaskListener me = (SuccessTaskListener) target;
			Bundle extras;
			TaskImpl task;
			ListenerQueue q;
			try
			{
				extras = (Bundle) ((TaskImpl) payload).getResult();
				// A bundle holding the "google.messenger" key yields a null result, and any other
				// bundle, including null, is passed on; either way the new task is completed
				// before me starts listening.
				if (extras != null && extras.containsKey("google.messenger"))
				{
					task = new TaskImpl();
					task.setResult(null);
				}
				else
				{
					task = new TaskImpl();
					task.setResult(extras);
				}
				q = task.listeners;
			}
			catch (TaskExecutionException e)
			{
				if (e.getCause() instanceof Exception)
					me.onFailure((Exception) e.getCause());
				else
					me.onFailure(e);
				break;
			}
			catch (CancellationException e)
			{
				me.onCanceled();
				break;
			}
			catch (Exception e)
			{
				me.onFailure(e);
				break;
			}
			DirectExecutor executor = ExecutorRegistry.direct;
			task.addSuccessListener(executor, me);
			q.add(new ListenerEntry(executor, (FailureListener) me));
			task.flushIfComplete();
			q.add(new ListenerEntry(executor, (CanceledListener) me));
			task.flushIfComplete();
			break;
		}

		case 12:
			TaskImpl task1 = (TaskImpl) payload;
			try
			{
				// Runs the Callable on the current thread and completes task1 with its value or
				// the exception it threw.
				task1.setResult(((Callable) target).call());
			}
			catch (Exception e)
			{
				task1.setException(e);
			}
			break;

		case 13:
			// Roles are swapped from mode 5: payload holds the callback in an com.teltanor.etrade.tw.screen.function.FontLoadCallback and
			// target the typeface; a null owner is skipped.
			final FontLoadCallback callback = (FontLoadCallback) ((com.teltanor.etrade.tw.screen.function.FontLoadCallback) this.payload).owner;
			if (callback != null)
				callback.applyTypeface((Typeface) target);
			break;

		// Any other mode passes target to the ValueCallback in payload.
		default:
			((ValueCallback) payload).accept(target);
			break;
		}
	}

	/**
	 * Takes payload before target, the reverse of the other constructor; bit is not used.
	 */
	public TaskRunner(final Object payload2, Object target2, int mode2, boolean bit) {
		mode = mode2;
		payload = payload2;
		target = target2;
	}
}
