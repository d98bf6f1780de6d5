package protocol;

import java.io.ByteArrayOutputStream;

import app.chart.util.AppUtils;
import app.records.ClientRequestItem;
import gms.certificates.IntBytes;

/** Encoder of StatusRequest, in the style of the app.codec encoders (fixed-width zero-padded texts). */
public final class StatusRequestCodec {
    private StatusRequestCodec() {
    }

    /**
     * Layout: query type byte, start index int, count int, 20-byte stock id, status byte, 8-byte
     * start and end dates, sort byte, 40-byte keyword, 4-byte account count, then each account's
     * 22 bytes.
     */
    public static byte[] encode(StatusRequest request, ClientRequestItem[] accounts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(out, request.queryType);
            AppUtils.writeBytes(out, IntBytes.toBytes(request.startIndex));
            AppUtils.writeBytes(out, IntBytes.toBytes(request.count));
            writeText(out, request.stockId, 20);
            AppUtils.writeByte(out, request.status);
            writeText(out, request.startDate, 8);
            writeText(out, request.endDate, 8);
            AppUtils.writeByte(out, request.sortOrder);
            writeText(out, request.keyword, 40);
            AppUtils.writeBytes(out, IntBytes.toBytes(accounts.length));
            for (ClientRequestItem account : accounts) {
                AppUtils.writeBytes(out, account.toBytes());
            }
        } catch (Exception e) {
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
        return out.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream out, String text, int width) {
        byte[] field = new byte[width];
        byte[] bytes = text.getBytes();
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, width));
        AppUtils.writeBytes(out, field);
    }
}
