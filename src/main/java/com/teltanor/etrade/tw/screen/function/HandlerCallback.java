/*
 * Packs several callback roles into one class, chosen by type at construction. Types 0 to 8
 * forward replies to background tasks, and other reply types release a ConfirmScreen and finish on
 * a fingerprint view's UI thread. Type 11 holds parallel int and float arrays, type 12 a
 * concurrent map with a reference queue, and type 13 posts font-load results to a Handler. The
 * constructor used decides how the methods may cast target and source.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;

import app.codec.FrameCodec;
import app.codec.ResponseListener;
import app.font.ResultHolder;
import app.list.ActionClickListener2;
import app.net.message.Packet;
import app.screen.ScreenTask;
import thread.BackgroundWorker;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;

public final class HandlerCallback implements ResponseListener {
	/**
	 * Holds a different object per role, and the GroupHolder constructor leaves it null.
	 */
	public Object source;
	public final Object target;
	public final int type;
	
	public HandlerCallback(Object source, Object target, int type) {
		this.type = type;
		this.source = source;
		this.target = target;
	}
	
	/**
	 * The ints get evenly spaced float stops: three ints get 0, 0.5 and 1, and two ints get 0 and
	 * 1.
	 */
	public HandlerCallback(int first, int second, int third) {
		this.type = 11;
		this.target = new int[] { first, second, third };
		this.source = new float[] { 0.0F, 0.5F, 1.0F };
	}

	public HandlerCallback(int first, int second) {
		this.type = 11;
		this.target = new int[] { first, second };
		this.source = new float[] { 0.0F, 1.0F };
	}

	@Override
	public void onReply(Packet response) {
		// Types 0 to 3 post a TaskRunnable and 4 to 8 a ResponseTask3, each with its own task
		// code; other types release the ConfirmScreen and then run a ResponseTask3 on the activity
		// reached through source.
		switch (type) {
		case 0:
			BackgroundWorker.post(new TaskRunnable(this, response,
							10));
			return;
		case 1:
			BackgroundWorker.post(new TaskRunnable(this, response,
							12));
			return;
		case 2:
			BackgroundWorker.post(new TaskRunnable(this, response,
							14));
			return;
		case 3:
			BackgroundWorker.post(new TaskRunnable(this, response,
							16));
			return;
		case 4:
			BackgroundWorker.post(new ResponseTask3(this,
							response, 2));
			return;
		case 5:
			BackgroundWorker.post(new ResponseTask3(this,
							response, 4));
			return;
		case 6:
			BackgroundWorker.post(new ResponseTask3(this,
							response, 6));
			return;
		case 7:
			BackgroundWorker.post(new ResponseTask3(this,
							response, 12));
			return;
		case 8:
			BackgroundWorker.post(new ResponseTask3(this,
							response, 14));
			return;
		}
		((ConfirmScreen) this.target).release();
		((FingerprintLoginView) ((ScreenTask) ((ActionClickListener2) source).context).owner).host.activity
				.runOnUiThread(new ResponseTask3(this, response,
						23));
	}

	@Override
	public void onError() {
		switch (type) {
		// Types 4 and 5 release their codec target; types 6 to 8 show an error or close progress
		// on the owner reached through source.
		case 4:
			((RecordCodec2) this.target).release();
			return;
		case 5:
			((FrameCodec) this.target).release();
			return;
		case 6:
			((LoginPanel) ((FingerprintCallback) this.source).owner).showError();
			return;
		case 7:
			((FingerprintLoginView) ((FingerprintCallback) this.source).owner).dismissProgress();
			return;
		case 8:
			((FingerprintLoginView) this.source).dismissProgress();
			return;
		// Types 0 to 3 ignore errors; unlisted types fall through to release the ConfirmScreen.
		case 1:
		case 2:
		case 3:
		case 0:
			return;
		}
		((ConfirmScreen) this.target).release();
	}

	/**
	 * Works only on instances from the FontLoadCallback constructor: code 0 posts the payload as a
	 * TaskRunner, and any other code posts a DeferredTask2 carrying that code.
	 */
	public void postResult(ResultHolder result) {
		int code = result.code;
		Handler handler = (Handler) this.source;
		FontLoadCallback callback = (FontLoadCallback) this.target;
		if (code == 0) {
			handler.post(new TaskRunner(callback, result.payload, 13, false));
			return;
		}
		handler.post(new DeferredTask2(callback, code));
	}

	public HandlerCallback(GroupHolder group)
	{
		this.type = 10;
		this.target = group;
	}

	public HandlerCallback(ArrayList colors, ArrayList positions) {
		this.type = 11;
		// Reads index by index up to colors.size(), so positions needs at least that many entries,
		// and a null element fails unboxing.
		int size = colors.size();
		this.target = new int[size];
		this.source = new float[size];
		for (int index = 0;; ++index) {
			if (index >= size) {
				return;
			}
			((int[]) this.target)[index] = (Integer) colors.get(index);
			((float[]) this.source)[index] = (Float) positions.get(index);
		}
	}

	public HandlerCallback(FontLoadCallback target, Handler source) {
		this.type = 13;
		this.target = target;
		this.source = source;
	}

	public HandlerCallback() {
		this.type = 12;
		this.target = new ConcurrentHashMap<>(16, 0.75F, 10);
		this.source = new ReferenceQueue<>();
	}
}
