/*
 * Runs one of two jobs for a TwoSectionPanel, picked by the mode given at construction. Mode 0
 * only clears the panel's busy flag. Any other mode calls onAttach, packs the current account id
 * into a fixed 14-byte field and sends it through the panel's topRefresher, with a CallbackContext
 * of kind 11 handling the reply.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;
import app.codec.ScreenSession;

public final class SessionRequestTask implements Runnable {
    public final int mode;
    public final TwoSectionPanel owner;

    public SessionRequestTask(TwoSectionPanel twoSectionPanel, int i) {
        this.mode = i;
        this.owner = twoSectionPanel;
    }

    @Override
    public final void run() {
        byte[] dataAsBytes;
        TwoSectionPanel twoSectionPanel = this.owner;
        switch (this.mode) {
            case 0:
                twoSectionPanel.busy = false;
                return;
            default:
                twoSectionPanel.onAttach();
                ScreenSession requestSender = twoSectionPanel.topRefresher;
                String accountNo = AppState.getInstance().accountId;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // Ids longer than 14 bytes are cut and shorter ones are padded with zero
                    // bytes, e.g. "12345678" becomes 8 digit bytes then 6 zeros; getBytes uses the
                    // platform charset, which is UTF-8 on Android.
                    byte[] buf = new byte[14];
                    byte[] data = accountNo.getBytes();
                    System.arraycopy(data, 0, buf, 0, Math.min(data.length, buf.length));
                    AppUtils.writeBytes(byteArrayOutputStream, buf);
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                    }
                } catch (Exception e2) {
                    // A write failure is swallowed, so whatever reached the stream is still sent
                    // below.
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                    }
                } catch (Throwable th) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e22) {
                    }
                    throw th;
                }
                dataAsBytes = byteArrayOutputStream.toByteArray();
                requestSender.send(dataAsBytes, new CallbackContext(11, this));
                return;
        }
    }
}
