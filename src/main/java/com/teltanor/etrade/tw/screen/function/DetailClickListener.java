/*
 * Handles clicks on a message board detail screen. Mode 0 matches the clicked view against the
 * three attachment buttons and reads the matching URL and the message title into locals. Any other
 * mode clears the screen's content and then reloads its web view from an HTML string.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.webkit.WebView;

import app.codec.Announcement;

public final class DetailClickListener implements View.OnClickListener {

	public final int mode;
	public final MessageBoardDetailScreen owner;

	public DetailClickListener(MessageBoardDetailScreen screen, int statement) {
		mode = statement;
		owner = screen;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
		case 0:
			if (view == owner.attachment1Button) {
				Announcement message = owner.message;
				String url = message.url1;
				String title = message.title;
			} else if (view == owner.attachment2Button) {
				Announcement message = owner.message;
				String url = message.url2;
				String title = message.title;
			} else if (view == owner.attachment3Button) {
				Announcement message = owner.message;
				String url = message.url3;
				String title = message.title;
			}
			break;
		default:
			MessageBoardDetailScreen _this = owner;
			_this.clearContent();
			String html = "";
			WebView renderer = _this.contentWeb;
			// Loaded as text/html in UTF-8 with no base URL and no history URL.
			renderer.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}
}
