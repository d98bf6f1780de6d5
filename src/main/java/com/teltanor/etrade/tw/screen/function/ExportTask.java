/*
 * Runs one of three deferred actions on a SecuritiesDetailScreen, chosen by the mode fixed at
 * construction. Mode 0 clears the screen's pending flag. Mode 1 shows a one-time notice when the
 * month spinner is empty. Every other mode encodes the selected month item and sends it through
 * the screen's data loader, with a DispatchListener2 built around this task to receive the reply.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.records.ClientRequestItem;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import com.teltanor.etrade.tw.R;

import java.io.ByteArrayOutputStream;
import app.codec.ScreenSession;

public final class ExportTask implements Runnable {

    public final int mode;
    public final SecuritiesDetailScreen owner;

    public ExportTask(SecuritiesDetailScreen securitiesDetailScreen, int mode) {
        this.mode = mode;
        owner = securitiesDetailScreen;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 are matched exactly, so any other value, such as 2, takes the send branch.
        switch (mode) {
            case 0:
                owner.pending = false;
                return;
            case 1:
                SecuritiesDetailScreen shouldShowAction = owner;
                if (!shouldShowAction.getContentView().isShown()) {
                    return;
                }

                ScreenRef visibilityState = shouldShowAction.visibilityState;
                AdapterView hintView = shouldShowAction.monthSpinner;
                // The shown flag limits the empty-list notice to one appearance. It is set after
                // the check whether or not a dialog was needed, and nothing happens while the
                // content view is hidden.
                if (visibilityState.shown) {
                    return;
                }

                if (hintView.getCount() == 0) {
                    Context context = visibilityState.screen.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(R.string.no_monthly_report), null);
                }

                visibilityState.shown = true;
                return;
            default:
                SecuritiesDetailScreen securitiesDetailScreen = owner;
                securitiesDetailScreen.onAttach();
                ClientRequestItem requestItem = (ClientRequestItem) securitiesDetailScreen.monthSpinner.getSelectedItem();
                // Nothing is sent when the spinner has no selection, which includes the case where
                // it holds no items.
                if (requestItem == null) {
                    return;
                }

                ScreenSession requestSender = securitiesDetailScreen.dataLoader;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                try {
                    AppUtils.writeBytes(output, requestItem.getValue());
                    output.close();
                } catch (Exception exception) {
                    try {
                        output.close();
                    } catch (Exception _ignored) {
                    }
                } catch (Throwable throwable) {
                    try {
                        output.close();
                    } catch (Exception _ignored) {
                    }

                    throw throwable;
                }

                byte[] data = output.toByteArray();
                requestSender.send(data, new DispatchListener2(10, this));
        }
    }
}
