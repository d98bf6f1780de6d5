package com.teltanor.etrade.tw.screen.function;

import android.view.View;

/**
 * A click on one of a row of toggle buttons, by its index. Kind 12: the tabs of
 * EtfTransactionDetailPage; the clicked button turns on, the others off, and the page reloads.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object target;

    public IndexedClickListener(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default: {
                EtfTransactionDetailPage page = (EtfTransactionDetailPage) target;
                for (int i = 0; i < page.toggleButtons.length; i++) {
                    page.toggleButtons[i].setOnOff(i == index);
                }
                page.handler.removeCallbacks(page.refreshTask);
                page.handler.post(page.refreshTask);
            }
        }
    }
}
