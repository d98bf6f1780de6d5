/*
 * Handles clicks on a GridMenuScreen's buttons. Mode 0 hands the click to the host's handler. Any
 * other mode first resets the look of all six buttons and posts a CellState for the clicked view.
 * It then picks an id group from ActionDispatcher according to which button was clicked, and loads
 * that group into the grid view through a new CalendarAdapter.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;

import app.calendar.CalendarAdapter;
import app.list.CellState;
import app.screen.ActionDispatcher;

public final class SelectionDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final GridMenuScreen owner;

    public SelectionDialogClickListener(GridMenuScreen owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GridMenuScreen gridMenuScreen = this.owner;
                gridMenuScreen.host.handler.handle();
                return;
            default:
                // Every button is reset before anything else. The posted CellState runs only after
                // this handler returns, with the clicked view.
                this.owner.imageButton1.setBackgroundResource(2131231074);
                this.owner.button1.setBackgroundResource(2131231074);
                this.owner.button2.setBackgroundResource(2131231074);
                this.owner.button3.setBackgroundResource(2131231074);
                this.owner.button4.setBackgroundResource(2131231074);
                this.owner.button5.setBackgroundResource(2131231074);
                this.owner.button1.setTextColor(-3750202);
                this.owner.button2.setTextColor(-3750202);
                this.owner.button3.setTextColor(-3750202);
                this.owner.button4.setTextColor(-3750202);
                this.owner.button5.setTextColor(-3750202);
                view.post(new CellState(view, 2));
                // Buttons are matched by identity. A view that is none of the six yields an empty
                // array, so the adapter gets no ids.
                int[] iArr = view == this.owner.imageButton1 ? ActionDispatcher.noIds : view == this.owner.button1 ? ActionDispatcher.firstGroup : view == this.owner.button2 ? ActionDispatcher.sevenGroup : view == this.owner.button3 ? ActionDispatcher.singleSix : view == this.owner.button4 ? ActionDispatcher.nineGroup : view == this.owner.button5 ? ActionDispatcher.zeroGroup : new int[0];
                CalendarAdapter calendarController = new CalendarAdapter(this.owner, iArr);
                this.owner.gridView.setAdapter(calendarController);
                new AlertDialog.Builder(this.owner.host.activity).setView(this.owner.gridView);
                return;
        }
    }
}
