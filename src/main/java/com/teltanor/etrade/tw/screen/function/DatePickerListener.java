/*
 * Applies a chosen date when its dialog button is pressed. Mode 0 hands the date to
 * FundOrderPanel.submitOrder. Any other mode returns the panel to its form, shows the date there,
 * and stores it on the panel and its two date helpers.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class DatePickerListener implements DialogInterface.OnClickListener {
    public final CalendarDate date;
    public final int mode;
    public final ActionClickListener6 parent;

	public DatePickerListener(ActionClickListener6 listener, CalendarDate date, int mode) {
		this.mode = mode;
        this.parent = listener;
        this.date = date;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	switch (mode){
    	case 0:
            FundOrderPanel.submitOrder(this.parent.owner, this.date);
            break;
    	default:
    		ActionClickListener6 listener = this.parent;
    	    FundOrderPanel.showFormLayout(listener.owner);
    	    listener.owner.orderSection.dateText.setText(this.date.toString());
    	    // The hint is hidden (8 is View.GONE) only when the chosen date prints the same as the
    	    // date from AppUtils.getAdjustedCalendar; any other date shows it (0 is View.VISIBLE).
    	    if (this.date.toString().equals(new CalendarDate(AppUtils.getAdjustedCalendar()).toString())) {
    	    	listener.owner.orderSection.dateHint.setVisibility(8);
    	    } else {
    	    	listener.owner.orderSection.dateHint.setVisibility(0);
    	    }
    	    // orderDate and the two setDate calls keep the panel's copies in step with the text
    	    // shown above.
    	    listener.owner.orderDate = this.date;
    	    listener.owner.dateWatcher.setDate(this.date);
    	    listener.owner.dateListener.setDate(date);
    		break;
    	}                  
       
    }
}
