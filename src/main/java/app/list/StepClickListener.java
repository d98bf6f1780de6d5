/*
 * Sends a button click to MonthCalendarView.updateMonth: mode 0 steps one month back, and any
 * other mode steps one month forward.
 */
package app.list;

import android.view.View;

public final class StepClickListener implements View.OnClickListener {
	
	public final int mode;
	public final MonthCalendarView calendarView;
	
	public StepClickListener(MonthCalendarView calendarView, int mode) {
		this.mode = mode;
		this.calendarView = calendarView;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
		case 0:
			calendarView.updateMonth(-1);
			break;
		default:
			calendarView.updateMonth(1);
		}
	}

}
