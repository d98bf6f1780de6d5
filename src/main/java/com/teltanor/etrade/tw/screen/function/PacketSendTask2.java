/*
 * Builds and sends one request for a batch-loading screen, picked by the opcode fixed at
 * construction. run() switches on that opcode, and most branches encode a small payload into a
 * byte stream and pass it to one of the screen's ScreenSession fields through sender, together
 * with a FontLoadCallback holding a branch-specific number and this task. Branches that need the
 * stock list or pending items report a code through onTaskFinished instead of sending when that
 * list is empty. Other branches request a Firebase messaging token or run and clear the screen's
 * queued finished tasks. accountRequests and accountRecords gather and encode the pending requests
 * for opcode 10.
 */
package com.teltanor.etrade.tw.screen.function;

import protocol.ProtocolHeader;
import com.google.firebase.messaging.FirebaseMessaging;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.records.ClientRequestItem;
import app.records.RecordBase;
import app.codec.RecordCodec;
import app.codec.PacketCodec;
import app.codec.Credential;
import app.codec.ConfirmScreen;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import app.codec.ScreenSession;

/**
 * Holds no state beyond its constructor arguments, so each call to run reads the stock list and
 * app state again.
 */
public final class PacketSendTask2 implements Runnable {
    public final int opcode;

    /**
     * Source of the ScreenSession senders, the finished-task list and onTaskFinished; the
     * constructor stores the same reference here and in screen.
     */
    public final BatchLoadingScreen session;

    /** The same screen; the reply handlers reach the page through it as `screen`. */
    public final BatchLoadingScreen screen;

    /**
     * Opcodes 0 to 10 and 12 select a branch, and every other value falls to the default trade request.
     */
    public PacketSendTask2(BatchLoadingScreen batchLoadingScreen, int i) {
        this.opcode = i;
        this.session = batchLoadingScreen;
        this.screen = batchLoadingScreen;
    }

    @Override
    public void run() {
        switch (this.opcode) {
            case 0: {
                ArrayList<ClientRequestItem> stockItems = AppUtils.getStockItems();
                // With no stock items nothing is sent, and onTaskFinished(11) lets the screen move
                // on without a reply.
                if (stockItems.isEmpty()) {
                    this.session.onTaskFinished(11);
                } else {
                    ScreenSession transferRequest = this.session.transferRequest;
                    ClientRequestItem[] items = stockItems.toArray(new ClientRequestItem[0]);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        // fixed-width text fields are zero-padded or truncated to their size
                        byte[] code = new byte[2];
                        byte[] codeBytes = "04".getBytes();
                        // Math.min bounds the copy to the two-byte field, so a three-byte source
                        // copies only its first two bytes and a shorter one leaves trailing zeros.
                        System.arraycopy(codeBytes, 0, code, 0, Math.min(codeBytes.length, 2));
                        AppUtils.writeBytes(stream, code);
                        // Payload layout here is the code, then the encoded item count, then each
                        // item's bytes in list order.
                        int length = items.length;
                        AppUtils.writeBytes(stream, ProtocolHeader.encodeCount(length));
                        for (int i = 0; i < length; i++) {
                            AppUtils.writeBytes(stream, items[i].toBytes());
                        }
                    } catch (Exception ignored) {
                        // whatever was written so far is still sent
                    } finally {
                        try {
                            // Closing a ByteArrayOutputStream has no effect, so toByteArray below
                            // still returns everything written.
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // Sends even if encoding stopped partway, since the catch above only ends the
                    // writing.
                    transferRequest.sender(stream.toByteArray(), new FontLoadCallback(8, this));
                }
                return;
            }
            case 1: {
                ArrayList<ClientRequestItem> stockItems2 = AppUtils.getStockItems();
                // The stock list acts only as a gate here; the payload holds none of its items,
                // just a count of 2 and two codes.
                if (stockItems2.isEmpty()) {
                    this.session.onTaskFinished(12);
                } else {
                    ScreenSession rateRequest = this.session.rateRequest;
                    String[] codes = {"01", "03"};
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        // Unlike case 0, the count comes before the codes.
                        AppUtils.writeBytes(stream, ProtocolHeader.encodeCount(2));
                        for (int i = 0; i < 2; i++) {
                            byte[] code = new byte[2];
                            byte[] codeBytes = codes[i].getBytes();
                            System.arraycopy(codeBytes, 0, code, 0, Math.min(codeBytes.length, 2));
                            AppUtils.writeBytes(stream, code);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    rateRequest.sender(stream.toByteArray(), new FontLoadCallback(9, this));
                }
                return;
            }
            case 2:
                // The token request is asynchronous; FontLoadCallback(11) receives its completion
                // after run has returned.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FontLoadCallback(11, this));
                return;
            case 3: {
                ArrayList<ClientRequestItem> stockItems3 = AppUtils.getStockItems();
                if (stockItems3.isEmpty()) {
                    this.session.onTaskFinished(13);
                } else {
                    ScreenSession fundRequest = this.session.fundRequest;
                    String accountId = AppState.getInstance().accountId;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        // A zero count precedes the account field.
                        AppUtils.writeBytes(stream, ProtocolHeader.encodeCount(0));
                        byte[] account = new byte[14];
                        byte[] accountBytes = accountId.getBytes();
                        // The account id's default-charset bytes fill a 14-byte field, so a
                        // 10-byte id is followed by 4 zero bytes and a longer one keeps only its
                        // first 14 bytes.
                        System.arraycopy(accountBytes, 0, account, 0, Math.min(accountBytes.length, 14));
                        AppUtils.writeBytes(stream, account);
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    fundRequest.sender(stream.toByteArray(), new FontLoadCallback(12, this));
                }
                return;
            }
            case 4: {
                // The list is raw and each entry is cast to Runnable when run, so a non-Runnable
                // entry throws ClassCastException and the loop ends before the clear.
                ArrayList finishedTasks = this.session.finishedTasks;
                // Size is read once, so tasks added to the list while the loop runs are not run,
                // but the clear that follows still removes them.
                int size = finishedTasks.size();
                for (int i = 0; i < size; i++) {
                    ((Runnable) finishedTasks.get(i)).run();
                }
                this.session.finishedTasks.clear();
                return;
            }
            case 5:
                this.session.accountRequest.sender(RecordCodec.encodeNamedHeader(AppState.getInstance().accountId, (byte) 6, (byte) 0, new RecordBase[0]), new FontLoadCallback(13, this));
                return;
            case 6:
                // The payload is built from constant bytes, so every run of this branch sends
                // identical bytes.
                this.session.profileRequest.sender(ConfirmScreen.encodeBytes(new byte[]{1, 2, 3, 4, 5}), new FontLoadCallback(14, this));
                return;
            case 7:
                this.session.holdingsRequest.sender(PacketCodec.packByteArray(new byte[]{1, 11, 12, 13, 14, 15, 16}), new FontLoadCallback(15, this));
                return;
            case 8: {
                ScreenSession balanceRequest = this.session.balanceRequest;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // The whole payload is an encoded zero count.
                    AppUtils.writeBytes(stream, ProtocolHeader.encodeCount(0));
                } catch (Exception ignored) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                balanceRequest.sender(stream.toByteArray(), new FontLoadCallback(16, this));
                return;
            }
            case 9: {
                ScreenSession marginRequest = this.session.marginRequest;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // The field written is two bytes long regardless of the source string's
                    // length.
                    byte[] code = new byte[2];
                    byte[] codeBytes = "".getBytes();
                    System.arraycopy(codeBytes, 0, code, 0, Math.min(codeBytes.length, 2));
                    AppUtils.writeBytes(stream, code);
                } catch (Exception ignored) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                marginRequest.sender(stream.toByteArray(), new FontLoadCallback(17, this));
                return;
            }
            case 10: {
                // This branch waits on the app's pending items rather than the stock list, and
                // reports code 8 when there are none.
                ArrayList<ClientRequestItem> arrayList = accountRequests();
                if (arrayList.isEmpty()) {
                    this.session.onTaskFinished(8);
                } else {
                    this.session.quoteRequest.sender(accountRecords(arrayList), new FontLoadCallback(19, this));
                }
                return;
            }
            case 12: // as MainHolder 1: one zero byte
                // A one-byte payload whose only byte is zero.
                this.session.statusRequest.sender(new byte[1], new FontLoadCallback(22, this));
                return;
            default: {
                // Any opcode without a case, including 11, sends an encoded count of 1 followed by
                // one byte.
                ScreenSession tradeRequest = this.session.tradeRequest;
                byte[] bArr = {1};
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    AppUtils.writeBytes(stream, ProtocolHeader.encodeCount(1));
                    AppUtils.writeByte(stream, bArr[0]);
                } catch (Exception ignored) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                tradeRequest.sender(stream.toByteArray(), new FontLoadCallback(20, this));
                return;
            }
        }
    }

    /**
     * The account requests the preload sends (BinaryRecordCodec 27): the pending entries whose token is a
     * ClientRequestItem; all other entries are skipped.
     */
    static ArrayList<ClientRequestItem> accountRequests() {
        ArrayList<ClientRequestItem> items = new ArrayList<>();
        // Every entry is cast to Credential, so an entry of another type throws
        // ClassCastException; matching tokens keep their list order.
        for (Object entry : AppState.getInstance().pendingItems) {
            if (((Credential) entry).token instanceof ClientRequestItem) items.add((ClientRequestItem) ((Credential) entry).token);
        }
        return items;
    }

    /** Their payload: the encoded count, then each request's bytes. */
    static byte[] accountRecords(ArrayList<ClientRequestItem> items) {
        // If writing throws, the bytes written before the failure are still returned.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // With two items, the result is the count encoding of 2, then item 0's bytes, then
            // item 1's bytes.
            AppUtils.writeBytes(stream, ProtocolHeader.encodeCount(items.size()));
            for (ClientRequestItem item : items) AppUtils.writeBytes(stream, item.toBytes());
        } catch (Exception ignored) {
        }
        return stream.toByteArray();
    }
}
