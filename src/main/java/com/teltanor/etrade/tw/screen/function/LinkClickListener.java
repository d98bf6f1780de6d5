/*
 * Handles clicks on a news detail screen in two modes. Kind 0 matches the clicked view against
 * three buttons and loads the first, second or third URL of the current notice. Any other kind
 * releases the screen and blanks its web view.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import model.NoticeDetail;

public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final NewsDetailScreen owner;

    public LinkClickListener(NewsDetailScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View button) {
        switch (this.kind) {
            case 0: {
                NewsDetailScreen news = this.owner;
                // Views are matched by identity; a view that is none of the three buttons does
                // nothing.
                if (button == news.closeButtonOne) {
                    NoticeDetail info = news.detailData;
                    String title = info.firstTitle;
                    NewsDetailScreen.loadDetailUrl(news, info.firstUrl);
                } else if (button == news.closeButtonTwo) {
                    NoticeDetail info = news.detailData;
                    String title = info.secondTitle;
                    NewsDetailScreen.loadDetailUrl(news, info.secondUrl);
                } else if (button == news.closeButtonThree) {
                    NoticeDetail info = news.detailData;
                    String title = info.thirdTitle;
                    NewsDetailScreen.loadDetailUrl(news, info.thirdUrl);
                }
                return;
            }
            default: {
                NewsDetailScreen mainFragment = this.owner;
                // After release, loading an empty HTML string leaves the web view blank instead of
                // showing the previous content.
                mainFragment.release();
                mainFragment.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                return;
            }
        }
    }
}
