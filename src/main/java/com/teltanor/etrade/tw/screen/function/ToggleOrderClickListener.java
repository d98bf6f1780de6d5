/*
 * Handles three buttons of an EntrustScreen, picked by mode. Mode 0 reposts refreshTask26 on the
 * screen's handler. Mode 1 collects the orders that the current selectedIndex allows and opens the
 * summary dialog, or an error dialog when none qualify. Any other mode steps selectedIndex through
 * 0, 1, 2 and back to 0, relabels the clicked button and batchButton, clears every check mark and
 * scrolls to the first row. selectedIndex is the shared state: the cycle writes it and the
 * collection in mode 1 reads it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltanor.etrade.tw.component.MyKGIButton;

import app.chart.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ToggleOrderClickListener implements View.OnClickListener {
    public final int mode;
    public final EntrustScreen owner;

    public ToggleOrderClickListener(EntrustScreen entrustScreen, int i) {
        this.mode = i;
        this.owner = entrustScreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Handler handler = this.owner.handler;
                Runnable runnable = this.owner.refreshTask26;
                // Removing before posting leaves at most one pending run of the task on this
                // handler, so repeated taps do not queue extra refreshes.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
                return;
            case 1:
                EntrustScreen entrustScreen = this.owner;
                // A null filteredItems makes the click do nothing, without even an error dialog.
                if (entrustScreen.filteredItems != null) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = entrustScreen.filteredItems.iterator();
                    while (it.hasNext()) {
                        SelectionKey selectionKey = (SelectionKey) it.next();
                        // Values 0 and 1 take every cancelable order, whether checked or not. A
                        // selectedIndex outside 0 to 2 adds nothing.
                        switch (entrustScreen.selectedIndex) {
                            case 0:
                            case 1:
                                if (EntrustScreen.isCancelable(selectionKey.item)) {
                                    arrayList.add(selectionKey.item);
                                    break;
                                } else {
                                    break;
                                }
                            case 2:
                                // Only checked entries count in this mode.
                                if (!selectionKey.checked || !EntrustScreen.isCancelable(selectionKey.item)) {
                                    break;
                                } else {
                                    arrayList.add(selectionKey.item);
                                    break;
                                }
                        }
                    }
                    // An empty result, such as nothing cancelable or nothing checked in value 2,
                    // shows an error dialog instead of the summary.
                    if (!arrayList.isEmpty()) {
                        EntrustScreen.showSummaryDialog(entrustScreen, arrayList);
                    } else {
                        Context context = entrustScreen.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131691927), null);
                    }
                }
                return;
            default:
                // The clicked view is cast to Button, so this branch needs a Button as its source.
                TextView textView = (Button) view;
                EntrustScreen entrustScreen2 = this.owner;
                int selected = entrustScreen2.selectedIndex;
                // Cycles through the three modes and restyles the batch button to match.
                if (selected == 0) {
                    entrustScreen2.selectedIndex = 1;
                    textView.setText(2131691908);
                    entrustScreen2.batchButton.setText(2131691922);
                    MyKGIButton myKGIButton = entrustScreen2.batchButton;
                    // The gradient fields are set directly on the button, so invalidate is needed
                    // for the new colours to be drawn.
                    myKGIButton.solidColor = 0;
                    myKGIButton.topStartColor = -1480343;
                    myKGIButton.topEndColor = -4246730;
                    myKGIButton.bottomStartColor = -5365212;
                    myKGIButton.bottomEndColor = -4118229;
                    myKGIButton.invalidate();
                } else if (selected == 1) {
                    // Value 2 gets its own batch label and gradient. Values 0 and 1 share one
                    // batch label and gradient and differ only in the toggle's text.
                    entrustScreen2.selectedIndex = 2;
                    textView.setText(2131691909);
                    entrustScreen2.batchButton.setText(2131691923);
                    MyKGIButton myKGIButton2 = entrustScreen2.batchButton;
                    myKGIButton2.solidColor = 0;
                    myKGIButton2.topStartColor = -1014712;
                    myKGIButton2.topEndColor = -3120602;
                    myKGIButton2.bottomStartColor = -3976170;
                    myKGIButton2.bottomEndColor = -3187168;
                    myKGIButton2.invalidate();
                } else {
                    entrustScreen2.selectedIndex = 0;
                    textView.setText(2131691907);
                    entrustScreen2.batchButton.setText(2131691922);
                    MyKGIButton myKGIButton3 = entrustScreen2.batchButton;
                    myKGIButton3.solidColor = 0;
                    myKGIButton3.topStartColor = -1480343;
                    myKGIButton3.topEndColor = -4246730;
                    myKGIButton3.bottomStartColor = -5365212;
                    myKGIButton3.bottomEndColor = -4118229;
                    myKGIButton3.invalidate();
                }
                // Check marks are cleared on every switch, so entries checked for value 2 never
                // carry over into another value.
                if (entrustScreen2.filteredItems != null) {
                    Iterator it2 = entrustScreen2.filteredItems.iterator();
                    while (it2.hasNext()) {
                        ((SelectionKey) it2.next()).checked = false;
                    }
                }
                // After the switch the list returns to its first row.
                entrustScreen2.listHolder.listView.scrollToRow(0);
                return;
        }
    }
}
