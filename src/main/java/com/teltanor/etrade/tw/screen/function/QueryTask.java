/*
 * Runs a report query for a PanelHost, chosen by mode. Mode 0 only clears the page's pending flag.
 * Any other mode refreshes the filters and sends at most one request, depending on which radio
 * button is checked, with a ResultCallback carrying this task and a reply mode.
 */
package com.teltanor.etrade.tw.screen.function;

import gms.certificates.IntBytes;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;

public final class QueryTask implements Runnable
{
    public final int mode;
    public final PanelHost owner;
    /** The report page under the name the list replies (ResponseDispatcher 19-22) read. */
    public final PanelHost page;

    public QueryTask(PanelHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.page = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.pending = false;
                return;
            default: {
                PanelHost page = this.owner;
                page.updateFilters();
                // The first radio sends the default encoding on refreshTaskA. The second sends a
                // built request on refreshTaskB, but only when the account id differs from the
                // fixed string. With neither checked, nothing is sent.
                if (page.firstRadio.isChecked()) {
                    page.refreshTaskA.send(ConfirmScreen.encodeDefault(), new ResultCallback(this, 0));
                } else if (page.secondRadio.isChecked() && !"00000000000000".equals(AppState.getInstance().accountId)) {
                    Calendar today = AppUtils.getAdjustedCalendar();
                    // today is cloned so that whatever addToCalendar does to its calendar argument
                    // leaves today, which is used for endDate, unchanged.
                    Calendar start = (Calendar) today.clone();
                    CalendarDate startDate = ViewUtils.addToCalendar(start, 1, -1, start);
                    CalendarDate endDate = new CalendarDate(today);
                    String accountId = AppState.getInstance().accountId;
                    ScreenSession sender = page.refreshTaskB;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    try {
                        // The request layout is the byte 2, two encoded zero integers, a 6-byte
                        // code field, the start date, the end date and a 14-byte account field.
                        AppUtils.writeByte(stream, 2);
                        AppUtils.writeBytes(stream, IntBytes.toBytes(0));
                        AppUtils.writeBytes(stream, IntBytes.toBytes(0));
                        // Fixed-width fields, zero padded
                        byte[] codeField = new byte[6];
                        byte[] codeBytes = "".getBytes();
                        // At most 6 bytes are copied into the zero-filled field, so it is always
                        // exactly 6 bytes wide.
                        System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 6));
                        AppUtils.writeBytes(stream, codeField);
                        AppUtils.writeBytes(stream, startDate.toBytes());
                        AppUtils.writeBytes(stream, endDate.toBytes());
                        byte[] accountField = new byte[14];
                        byte[] accountBytes = accountId.getBytes();
                        // Longer ids are truncated to 14 bytes and shorter ones are zero padded;
                        // for example, a 10-byte id leaves 4 trailing zero bytes.
                        System.arraycopy(accountBytes, 0, accountField, 0, Math.min(accountBytes.length, 14));
                        AppUtils.writeBytes(stream, accountField);
                    } catch (Exception e) {
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception e) {
                        }
                    }

                    sender.send(stream.toByteArray(), new ResultCallback(this, 1));
                }
                return;
            }
        }
    }
}
