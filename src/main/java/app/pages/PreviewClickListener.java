/*
 * Handles clicks on the QuotePreviewPage header. Action 0 asks the page to refresh. Any other
 * action rewrites the subtitle from a string resource plus a new ChartKey's text. It then either
 * resets and reschedules the chart panel, while that panel is visible, or reloads the fund web
 * page.
 */
package app.pages;

import android.view.View;

import app.values.ChartKey;

public final class PreviewClickListener implements View.OnClickListener {
    public final int action;

    public final QuotePreviewPage page;

    public PreviewClickListener(QuotePreviewPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.page.postRefresh();
                break;
            default:
                QuotePreviewPage page = this.page;
                StringBuilder sb = new StringBuilder();
                sb.append(page.activity.getString(2131692013));
                sb.append(" ");
                ChartKey key = new ChartKey();
                sb.append(key.toString());
                page.subtitle.setText(sb.toString());
                // Panel visibility tells which mode the page is in, because the fund preview hides
                // the chart panel. A hidden panel therefore means the web page is reloaded
                // instead.
                if (page.panel.getView().getVisibility() == View.VISIBLE) {
                    page.panel.reset();
                    page.panel.scheduleRefresh();
                } else {
                    page.loadFundPage();
                }
        }

    }
}
