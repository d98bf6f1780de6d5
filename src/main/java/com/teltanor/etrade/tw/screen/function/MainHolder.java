/*
 * Posts one server request chosen by kind each time it is run. Each branch builds a small byte
 * payload, sends it on one of the owner MainPresenter's ScreenSession fields and passes a callback
 * tagged with a number and holding this holder, through which the reply handler reaches the
 * presenter. Kind 2 sends nothing and instead asks FirebaseMessaging for the device token. Kind 7
 * has no case of its own and, like every kind without a case, takes the default branch to
 * chartRequest.
 */
package com.teltanor.etrade.tw.screen.function;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;

import gms.certificates.IntBytes;
import app.chart.util.AppUtils;
import app.chart.util.AppState;
import app.codec.RecordCodec;
import app.codec.Token;
import app.records.RecordBase;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;

public final class MainHolder implements Runnable {

    /**
     * The presenter whose request channels every branch sends on; the same object is kept under
     * presenter as well.
     */
    public final MainPresenter owner;
    public final int kind;
    // CallbackContext reads the owner under this name.
    public final MainPresenter presenter;

    public MainHolder(MainPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.presenter = owner;
    }

    @Override
    public final void run() {
        // FontLoadCallback tags equal the kind for kinds 2 to 7, while kind 1 uses tag 0 and kinds
        // 8 to 10 use 23 to 25, so a reply handler switching on the tag depends on these pairings.
        switch (kind) {
            case 0:
                MainPresenter presenter0 = owner;
                ScreenSession request0 = presenter0.newsRequest;
                ByteArrayOutputStream byteArrayStream0 = new ByteArrayOutputStream();
                // Encoding errors are caught and the stream closed on each path, so send below
                // still runs with whatever bytes were written; closing a ByteArrayOutputStream has
                // no effect on toByteArray.
                try {
                    try {
                        AppUtils.writeByte(byteArrayStream0, 67);
                        AppUtils.writeBytes(byteArrayStream0, IntBytes.encode(0));
                        byteArrayStream0.close();
                    } catch (Exception e2) {
                        byteArrayStream0.close();
                    } catch (Throwable th) {
                        byteArrayStream0.close();
                        throw th;
                    }
                } catch (Exception e3) {
                }
                // Only this branch replies through a CallbackContext; every other request uses a
                // FontLoadCallback.
                request0.send(byteArrayStream0.toByteArray(), new CallbackContext(29, this));
                return;
            case 1:
                MainPresenter presenter1 = owner;
                ScreenSession request1 = presenter1.alertRequest;
                ByteArrayOutputStream byteArrayStream1 = new ByteArrayOutputStream();
                try {
                    try {
                        // The whole payload is this one byte.
                        AppUtils.writeByte(byteArrayStream1, 0);
                        byteArrayStream1.close();
                    } catch (Exception e2) {
                        byteArrayStream1.close();
                    } catch (Throwable th) {
                        byteArrayStream1.close();
                        throw th;
                    }
                } catch (Exception e3) {
                }
                request1.send(byteArrayStream1.toByteArray(), new FontLoadCallback(0, this));
                return;
            case 2:
                // The token arrives asynchronously; the callback for the token task is tagged
                // with kind 2.
                FontLoadCallback tokenCallback = new FontLoadCallback(2, this);
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(tokenCallback);
                return;
            case 3:
                // Seven tokens carrying the byte values 1 through 7 in order.
                Token[] exchanges = new Token[7];
                exchanges[0] = new Token((byte) 1);
                exchanges[1] = new Token((byte) 2);
                exchanges[2] = new Token((byte) 3);
                exchanges[3] = new Token((byte) 4);
                exchanges[4] = new Token((byte) 5);
                exchanges[5] = new Token((byte) 6);
                exchanges[6] = new Token((byte) 7);


                MainPresenter presenter3 = owner;
                ScreenSession request3 = presenter3.priceRequest;
                ByteArrayOutputStream byteArrayStream3 = new ByteArrayOutputStream();
                try {
                    try {
                        // The payload is the encoded count followed by two bytes per token, its
                        // value then 0: for these seven tokens that is the count, then 1,0,2,0 up
                        // to 7,0, fourteen bytes after the count.
                        AppUtils.writeBytes(byteArrayStream3, IntBytes.encode(exchanges.length));

                        for (int i = 0; i < exchanges.length; ++i) {
                            AppUtils.writeByte(byteArrayStream3, exchanges[i].value);
                            AppUtils.writeByte(byteArrayStream3, 0);
                        }
                        byteArrayStream3.close();
                    } catch (Exception e2) {
                        byteArrayStream3.close();
                    } catch (Throwable th) {
                        byteArrayStream3.close();
                        throw th;
                    }
                } catch (Exception e3) {
                }
                request3.send(byteArrayStream3.toByteArray(), new FontLoadCallback(3, this));
                return;

            case 4:
                MainPresenter presenter4 = owner;
                // The header carries the current account id from AppState with an empty record
                // array attached.
                presenter4.indexRequest.send(RecordCodec.encodeNamedHeader(AppState.getInstance().accountId, (byte) 1, (byte) 0, new RecordBase[0]), new FontLoadCallback(4, this));
                return;
            case 5:
                MainPresenter presenter5 = owner;
                ScreenSession request5 = presenter5.balanceRequest;
                request5.send(ConfirmScreen.encodeBytes(new byte[]{1, 2, 3, 4, 5}), new FontLoadCallback(5, this));
                return;
            case 6:
                MainPresenter presenter6 = owner;
                ScreenSession request6 = presenter6.holdingRequest;
                request6.send(PacketCodec.packByteArray(new byte[]{2, 3}), new FontLoadCallback(6, this));
                return;
            case 8:
                // The code tables on errorParserAlt (ConfirmScreen 8, BatchLoadingScreen's balanceRequest), the
                // encoded int 0: AppState.cacheStore, which the fund screens read (S1650's StockHoldingScreen)
                owner.errorParserAlt.send(IntBytes.encode(0), new FontLoadCallback(23, this));
                return;
            case 9: {
                // The account records on binaryCodec (BinaryRecordCodec 27, BatchLoadingScreen's quoteRequest), the
                // payload of PacketSendTask2 10: AppState.settingsStore, which S8603 (WebPageScreen2) reads
                owner.binaryCodec.send(PacketSendTask2.accountRecords(PacketSendTask2.accountRequests()), new FontLoadCallback(24, this));
                return;
            }
            case 10:
                // The fund companies on ordersListC (BinaryCodec 6, BatchLoadingScreen's marginRequest), the payload of
                // PacketSendTask2 9 (a blank two-byte code): AppState.orderStore, which S5601 and the fund form read
                owner.ordersListC.send(new byte[2], new FontLoadCallback(25, this));
                return;
            default:
                // Reached by kind 7 and by any kind without a case, including negative ones; its
                // reply is tagged 7.
                MainPresenter presenter7 = owner;
                ScreenSession request7 = presenter7.chartRequest;
                ByteArrayOutputStream byteArrayStream7 = new ByteArrayOutputStream();
                try {
                    try {
                        AppUtils.writeBytes(byteArrayStream7, IntBytes.encode(0));
                        byteArrayStream7.close();
                    } catch (Exception e2) {
                        byteArrayStream7.close();
                    } catch (Throwable th) {
                        byteArrayStream7.close();
                        throw th;
                    }
                } catch (Exception e3) {
                }
                request7.send(byteArrayStream7.toByteArray(), new FontLoadCallback(7, this));
                return;
        }
    }
}
