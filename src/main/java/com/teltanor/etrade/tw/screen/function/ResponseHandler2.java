/*
 * Acts for a PivotView both as the callback that receives a selected OrderKey and as the listener
 * for the two subscriptions that selection starts. A new key clears the view, becomes its current
 * quote and triggers two requests. One goes to tradeSubscription with a handler of action 1 and
 * one to quoteSubscription with a handler of action 2. Replies are handed on as MarketDataTask
 * objects, code 14 on the host's worker for action 1 and code 16 through ThreadUtil for every
 * other action.
 */
package com.teltanor.etrade.tw.screen.function;

import java.io.ByteArrayOutputStream;

import app.chart.util.AppUtils;
import app.chart.util.ValueCallback;
import thread.ThreadUtil;
import app.pages.BasePage;
import app.codec.BinaryRecordCodec;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.ResponseListener;

public final class ResponseHandler2 implements ValueCallback, ResponseListener {
    public final int action;
    public final PivotView owner;

    public ResponseHandler2(PivotView pivotView, int i) {
        this.action = i;
        this.owner = pivotView;
    }

    /**
     * This method ignores the action field, so every instance behaves the same here.
     */
    @Override // app.chart.util.ValueCallback
    public void accept(Object obj) {
        OrderKey stockInfo = (OrderKey) obj;
        PivotView pivotView = this.owner;
        if (stockInfo == null) {
            pivotView.getClass();
            return;
        }
        // A key is skipped only while a request is pending and it equals the current quote. When
        // nothing is pending, even the same key clears the view and subscribes again.
        if (!pivotView.pending || !stockInfo.equals(pivotView.quote)) {
            pivotView.clearData();
            pivotView.quote = stockInfo;
            byte[] request = BinaryRecordCodec.encodeOne(stockInfo);
            ResponseHandler2 tradeHandler = new ResponseHandler2(pivotView, 1);
            pivotView.tradeSubscription.send(request, tradeHandler);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                // The quote request is one market-type byte followed by the code zero-padded or
                // cut to 20 bytes.
                AppUtils.writeByte(byteArrayOutputStream, stockInfo.marketType);
                byte[] codeField = new byte[20];
                byte[] bytes = stockInfo.code.getBytes();
                System.arraycopy(bytes, 0, codeField, 0, Math.min(bytes.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, codeField);
            } catch (Exception e) {
            } finally {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                }
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            ResponseHandler2 quoteHandler = new ResponseHandler2(pivotView, 2);
            pivotView.quoteSubscription.send(byteArray, quoteHandler);
        }
    }

    @Override // ResponseListener
    public void onError() {
        switch (this.action) {
        }
    }

    @Override // ResponseListener
    public void onReply(Packet responseData) {
        switch (this.action) {
            // Trade replies go to the host's worker, and all other replies go through
            // ThreadUtil.post, each wrapped with a different task code.
            case 1:
                this.owner.host.postToWorker(new MarketDataTask(this, responseData, 14));
                return;
            default:
                BasePage screenContext = this.owner.host;
                MarketDataTask marketDataTask = new MarketDataTask(this, responseData, 16);
                screenContext.getClass();
                ThreadUtil.post(marketDataTask);
                return;
        }
    }
}
