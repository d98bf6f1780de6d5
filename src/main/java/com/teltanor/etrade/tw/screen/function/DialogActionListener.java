/*
 * Handles a dialog button or list click by running one of several actions chosen by an int code
 * given at construction. Each action casts target to the type that code expects and usually walks
 * its owner chain to reach a screen. From there it navigates or switches tabs, opens a browser or
 * store page, stores an acceptance record, or sends a request whose reply goes to a new callback.
 * A code paired with a target of the wrong type fails with a ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayOutputStream;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import app.codec.FrameCodec;
import app.codec.AgreementNotice;
import app.codec.OrderList;
import app.codec.AccountProfile;
import app.codec.RecordCodec2;
import app.screen.ActionCode;
import app.screen.ScreenTask;
import app.dispatch.PromoBanner;
import app.records.RecordBase;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import app.pages.BasePage;
import app.codec.ScreenSession;

public final class DialogActionListener implements DialogInterface.OnClickListener {
	/**
	 * Chooses the case in onClick; 14 and any unlisted value fall to the default case.
	 */
	public final int action;
	/**
	 * Its runtime type must match what the case for action casts it to.
	 */
	public final Object target;

	/**
	 * 依順序
	 * 0:ResponseTask4
	 * 1:DialogCallback
	 * 2:ResponseTask
	 * 3:ResponseTask
	 * 4:ResponseTask
	 * 5:ResponseTask
	 * 6:MenuGroupClickListener
	 * 7:LoginPanel
	 * 8:ScreenTask
	 * 9:ResponseTask3
	 * 10:ConfirmDialogTask
	 * 11:ConfirmDialogTask
	 * 12:PromoBanner
	 * 13:TaskRunner
	 * 14:TaskRunner
	 */
	public DialogActionListener(int condition, Object scope) {
		this.action = condition;
		this.target = scope;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int selected) {
		OrderList results;
		OrderKey item;
		Context context;
		ByteArrayOutputStream byteStream;
		switch (this.action) {
			case 0:
				ResponseTask4 bTask = (ResponseTask4) this.target;
				// The target's owner chain is walked: task, outer task, dispatcher, then the click
				// listener whose owner holds the reference class.
				ResponseTask4 cTask = (ResponseTask4) bTask.owner;
				CallbackDispatcher dispatcher = (CallbackDispatcher) cTask.owner;
				ActionClickListener14 listener = (ActionClickListener14) dispatcher.target;
				item = listener.owner.refClass;
				results = (OrderList) bTask.payload;

				// selected is the clicked list index. The reference class is replaced and dirty is
				// set only when the pick differs from the current class, so picking the same one
				// does nothing.
				if(item == null || !item.equals(results.items.get(selected))) {
					listener.owner.refClass = (OrderKey) results.items.get(selected);
					listener.owner.refClassButton.setText(listener.owner.refClass.code + " " + listener.owner.refClass.name);
					listener.owner.dirty = true;
				}
				break;
			case 1:
				DialogCallback rTask = (DialogCallback) this.target;
				BasePage screenContext = rTask.owner.host;
				Context screenActivity = screenContext.activity;
				// The list is rebuilt from the page's activity and page id, with the clicked index
				// as the current position, then sent as an OnCategory event.
				PagedList ql = new PagedList(RecommendPage.buildItems(screenContext.activity, screenContext.pageId), selected);

				rTask.owner.dispatchEvent(null, ActionCode.OnCategory, ql);
				break;
			case 2:
				ResponseTask response = (ResponseTask) this.target;
				ResponseTask owner = (ResponseTask) response.owner;
				ResponseHandler tabOwner = (ResponseHandler)owner.owner;
				TabbedTradeScreen orderScreen = (TabbedTradeScreen) tabOwner.owner.owner;
				// The tab is switched before the owner screen is opened.
				orderScreen.navigate2(2);
				orderScreen.openScreen(tabOwner.owner);
				break;
			case 3:
				ResponseTask responseTask = (ResponseTask) this.target;
				ResponseTask callback = (ResponseTask) responseTask.owner;
				TaskCallback taskCallback = (TaskCallback)callback.owner;
				TabbedTradeScreen orderScreen1 = (TabbedTradeScreen) taskCallback.owner.owner;
				orderScreen1.navigate2(2);
				orderScreen1.openScreen(taskCallback.owner);
				break;
			case 4:
				ResponseTask responseTask1 = (ResponseTask) this.target;
				ResponseTask callback1 = (ResponseTask) responseTask1.owner;
				ActionCallback3 tabOwner1 = (ActionCallback3)callback1.owner;
				FundTabScreen fundTabScreen = (FundTabScreen)tabOwner1.owner.owner;
				// Tab 2 is selected and the owner's clear button is hidden.
				fundTabScreen.selectTab(2);
				tabOwner1.owner.clearButton.setVisibility(View.GONE);
				break;
			case 5:
				ResponseTask responseTask2 = (ResponseTask) this.target;
				ResponseTask callback2 = (ResponseTask) responseTask2.owner;
				DialogCallback2 resultOwner = (DialogCallback2)callback2.owner;
				FundTabScreen fundTabScreen1 = (FundTabScreen)resultOwner.owner.owner;
				fundTabScreen1.selectTab(2);
				resultOwner.owner.errorView.setVisibility(View.GONE);
				break;
			case 6:
				MenuGroupClickListener menuGroupClickListener = (MenuGroupClickListener) this.target;
				BaseScreen baseScreen = (MenuPanel)menuGroupClickListener.owner;
				context = baseScreen.host.activity;
				// getPackageInfo throws NameNotFoundException when the package is absent; in that
				// case the store listing opens and break skips the launch and request steps below.
				try {
					context.getPackageManager().getPackageInfo("tw.com.kgi.ecapp", 0);
				} catch (PackageManager.NameNotFoundException e) {
					try {
						baseScreen.host.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=tw.com.kgi.ecapp")));
						break;
					} catch (ActivityNotFoundException anfe) {
						baseScreen.host.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=tw.com.kgi.ecapp")));
						break;
					}
				}
				AppState appState = AppState.getInstance();
				byte[] requestData;
				// For the fixed 14-character id compared here the app is just launched; any other
				// id is first sent to the server, and the reply goes to HandlerCallback with code
				// 5.
				if("00000000000000".equals(appState.accountId)) {
					Intent newIntent = baseScreen.host.activity.getPackageManager().getLaunchIntentForPackage("tw.com.kgi.ecapp");
					baseScreen.host.activity.startActivity(newIntent);
				} else {
					BasePage host = baseScreen.host;
					ScreenSession codec = new FrameCodec(host.activity, host.pageId, 0);
					byteStream = new ByteArrayOutputStream();
					try {
						// The id is copied into a fixed 14-byte field: a longer id is cut to 14
						// bytes, and a shorter one is padded with the zero bytes of the new array,
						// so "A123" gives 4 bytes then 10 zeros.
						requestData = new byte[14];
						byte[] appAccountId = appState.accountId.getBytes();
						System.arraycopy(appAccountId, 0, requestData, 0, Math.min(appAccountId.length, requestData.length));
						AppUtils.writeBytes(byteStream, requestData);
					} catch (Exception ex) {
					}	finally {
						try {
							byteStream.close();
						} catch (Exception ex) {
						}
					}
					byte[] payload = byteStream.toByteArray();
					codec.send(payload, new HandlerCallback(this, codec, 5));
				}
			break;
			case 7:
				LoginPanel  loginPane = (LoginPanel)this.target;
				// Cancels the login panel's pending signal.
				loginPane.cancelSignal.cancel();
			break;
			case 8:
				ScreenTask task0 = (ScreenTask) this.target;
				// Opens the page built from the configured update URL, then finishes the current
				// activity.
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?key=50&AnyMId=FORGETMIMA")));
				FingerprintLoginView loginView = (FingerprintLoginView) task0.owner;
				loginView.host.activity.startActivity(intent);
				loginView.host.activity.finish();
			break;
			case 9:
				ResponseTask3 task = (ResponseTask3) this.target;
				AgreementNotice model = (AgreementNotice) task.data;
				// The key is derived from the notice and the value is the current date and a
				// ChartKey's text, joined by a space, in the "User" preferences; commit writes
				// synchronously.
				String activeAcceptKey = AppUtils.buildActiveAcceptKey(model);
				CalendarDate sTime = new CalendarDate();
				ChartKey ck = new ChartKey();
				String activeAcceptValue = StringJoiner.concatThree(sTime.toString(), " ", ck.toString());
				context = AppState.getInstance().activity;
				SharedPreferences shp = context.getSharedPreferences("User", 0);
				SharedPreferences.Editor editPref = shp.edit();
				editPref.putString(activeAcceptKey, activeAcceptValue);
				editPref.commit();
			break;
			case 10:
				ConfirmDialogTask dialogTask = (ConfirmDialogTask) this.target;
				// Codes 10, 11 and 12 all end by opening Open8603 from the screen held by a
				// PacketSendTask2; they differ only in the path from target to that task.
				PacketSendTask2 screen = (PacketSendTask2) dialogTask.owner.owner;
				BaseScreen parentScreen = screen.screen;
				ActionCode event = ActionCode.Open8603;
				parentScreen.navigate(parentScreen, event, null, true);
			break;
			case 11:
				ConfirmDialogTask cTask0 = (ConfirmDialogTask) this.target;
				PacketSendTask2 cScreen0 = (PacketSendTask2) cTask0.owner.owner;
				BaseScreen bScreen0 = cScreen0.screen;
				bScreen0.navigate(bScreen0, ActionCode.Open8603, null, true);
				break;
			case 12:
				PromoBanner pBanner = (PromoBanner) this.target;
				FontLoadCallback callback0 = pBanner.owner;
				PacketSendTask2 dialogScreen = (PacketSendTask2) callback0.owner;
				BaseScreen bScreen1 = dialogScreen.screen;
				bScreen1.navigate(bScreen1, ActionCode.Open8603, null, true);
			break;
			case 13:
				TaskRunner runner = (TaskRunner) this.target;
				FontLoadCallback fontCallback = (FontLoadCallback)runner.target;
				PacketSendTask2 confirmScreen = (PacketSendTask2)fontCallback.owner;
				AccountProfile data = (AccountProfile)runner.payload;
				String sessionId = AppState.getInstance().accountId;
				// The request carries the account id, the code "22" and one record key;
				// FontLoadCallback with code 18 handles the reply.
				byte[] requestDataBytes = RecordCodec2.encodeItems(sessionId, "22", new RecordBase[] {data.key});
				confirmScreen.screen.settingRequest.send(requestDataBytes, new FontLoadCallback(18, this));
			break;
			default:
				// Shows the progress dialog of the screen reached through the runner's target.
				TaskRunner taskRunner = (TaskRunner)this.target;
				SubmitDialogScreen screen1 = (SubmitDialogScreen)taskRunner.target;
				screen1.showProgressDialog();
			break;
		}
	}
}
