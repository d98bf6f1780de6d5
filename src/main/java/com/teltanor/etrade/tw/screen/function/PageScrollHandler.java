/*
 * Connects a QuotePanel's pager and its network replies. Any scroll closes the portfolio screen's
 * tip and detail popups, and a newly selected page is handed to a PageSelectTask posted on the
 * pager. Each reply is wrapped in a QuoteUpdateTask whose code follows mode.
 */
package com.teltanor.etrade.tw.screen.function;

import thread.ThreadUtil;
import app.net.message.Packet;
import app.pages.BasePage;
import app.list.PageSelectTask;
import pager.PageChangeCallback;
import app.codec.ResponseListener;

// handles pager page change in quote panel
public final class PageScrollHandler
        implements PageChangeCallback, ResponseListener {

    public final int mode;
    public final QuotePanel owner;

    public PageScrollHandler(QuotePanel quote, int type) {
        this.mode = type;
        this.owner = quote;
    }

    @Override
    public void onPageScrolled(int retCode, float progress) {
        PortfolioSummaryScreen screen = owner.portfolioPage;
        screen.dismissTipPopup();
        screen.dismissDetailPopup();
    }

    @Override
    public void onPageSelected(int position) {
        QuotePanel quote = owner;
        // Selecting the page already shown posts nothing.
        if (quote.pageIndex == position) {
            return;
        }
        quote.pager.post(new PageSelectTask(position, 3, this));
    }

    @Override
    public void onStateChanged(int retCode) {
        // intentionally left empty
    }

    @Override
    public void onReply(Packet data) {
        // Modes 1 and 2 queue on the host's worker with codes 18 and 20; any other mode runs code
        // 22 on the UI thread.
        switch (mode) {
            case 1:
                owner.host.postToWorker(new QuoteUpdateTask(this, data, 18));
                break;
            case 2:
                owner.host.postToWorker(new QuoteUpdateTask(this, data, 20));
                break;
            default:
                BasePage ctx0 = owner.host;
                QuoteUpdateTask r0 = new QuoteUpdateTask(this, data, 22);
                // Its result is unused; it throws if host is null.
                ctx0.getClass();
                ThreadUtil.runOnUi(r0);
                break;
        }
    }

    @Override
    public void onError() {
        int m = mode;
    }

    private final void onStart() {
    }

    private final void onEnd() {
    }

    private final void onCreateView() {
    }

}
