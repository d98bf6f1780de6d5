/*
 * Shows one month of a date range at a time in a CalendarPickerView, with previous and next
 * buttons that step through the months. setDateRange stores the bounds and the chosen date, then
 * calls updateMonth. updateMonth works out the displayed month from currentMonthKey and an offset,
 * clips the picker to the range in the first and last months, and enables each button only when
 * more months exist in that direction. StepClickListener drives the buttons through updateMonth.
 */
package app.list;
import com.teltanor.etrade.tw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.io.DispatchHolder;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class MonthCalendarView extends RelativeLayout {

	public final ImageButton prevButton, nextButton;
	public final CalendarPickerView calendarPicker;
	public final Locale locale;
	public Calendar minDate = null;
	public Calendar maxDate = null;
	public Date selectedDate = null;
	// Displayed month encoded as year * 100 + month (1-12); 0 means none yet
	public int currentMonthKey = 0;
	public DateSelectionListener dateSelectedListener;

	public MonthCalendarView(Context context) {
		super(context);
		View contentView;

		this.locale = this.getContext().getResources().getConfiguration().locale;

		contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.month_calendar_view, this, true);
		this.prevButton = (ImageButton) contentView.findViewById(R.id.prev_month_btn);
		this.nextButton = (ImageButton) contentView.findViewById(R.id.next_month_btn);
		this.calendarPicker = (CalendarPickerView) contentView.findViewById(R.id.calendar_view);
		// Buttons start disabled; updateMonth decides which to enable once a range exists.
		this.prevButton.setEnabled(false);
		this.nextButton.setEnabled(false);
		this.prevButton.setOnClickListener(new StepClickListener(this, 0));
		this.nextButton.setOnClickListener(new StepClickListener(this, 1));
		this.calendarPicker.setOnInvalidDateSelectedListener(null);
		this.calendarPicker.setOnDateSelectedListener(new DispatchHolder(3, this));
		// The initial range runs from today to today, so one month shows and neither button is
		// enabled.
		this.setDateRange(Calendar.getInstance(), Calendar.getInstance(), null);
	}

	/**
	 * Shows the month of selectedDate, or the month of minDate when it is null or its month lies
	 * outside the range. minDate and
	 * maxDate must be non-null.
	 */
	public final void setDateRange(Calendar minDate, Calendar maxDate, Date selectedDate) {
		this.selectedDate = selectedDate;
		this.minDate = minDate;
		this.maxDate = maxDate;
		this.currentMonthKey = 0;
		if (selectedDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(selectedDate);
			// Keys compare in month order because the month part stays below 100; for example, a
			// MONTH of 0 in year Y gives Y * 100 + 1.
			this.currentMonthKey = (cal.get(Calendar.YEAR) * 100) + ((cal.get(Calendar.MONTH) + 1));
			if (this.currentMonthKey < (minDate.get(Calendar.YEAR) * 100) + (minDate.get(Calendar.MONTH) + 1)
					|| this.currentMonthKey > (maxDate.get(Calendar.YEAR) * 100) + (maxDate.get(Calendar.MONTH) + 1)) {
				this.currentMonthKey = 0;
			}
		}
		this.updateMonth(0);
	}

	public final void updateMonth(int offset) {
		Calendar cal;
		Date date;
		int newMonthKey;
		int minMonthKey;
		int maxMonthKey;
		Date minDate;
		Date maxDate;

		this.prevButton.setEnabled(false);
		this.nextButton.setEnabled(false);
		// With no current month the offset is ignored, and the view opens on minDate's month from
		// midnight.
		if (this.currentMonthKey == 0) {
			cal = (Calendar) this.minDate.clone();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
		} else {
			cal = Calendar.getInstance();
			// Day 1 is set before the offset is added, so stepping from a 31-day month never
			// overflows past the target month; adding -1 to month 1 rolls back to month 12 of the
			// previous year.
			cal.set(this.currentMonthKey / 100, (this.currentMonthKey % 100) - 1, 1, 0, 0, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.MONTH, offset);
		}
		newMonthKey = (cal.get(Calendar.YEAR) * 100) + ((cal.get(Calendar.MONTH) + 1));
		minMonthKey = (this.minDate.get(Calendar.YEAR) * 100) + ((this.minDate.get(Calendar.MONTH) + 1));
		maxMonthKey = (this.maxDate.get(Calendar.YEAR) * 100) + ((this.maxDate.get(Calendar.MONTH) + 1));
		// A target outside the range leaves the picker and currentMonthKey unchanged, and both
		// buttons stay disabled by the calls above.
		if (newMonthKey >= minMonthKey && newMonthKey <= maxMonthKey) {
			minDate = null;
			maxDate = null;
			// In the boundary months the start or end day comes from minDate or maxDate; in other
			// months the range runs from day 1 to the last day, and only then is the matching
			// button enabled.
			if (newMonthKey == minMonthKey) {
				cal.set(Calendar.DAY_OF_MONTH, this.minDate.get(Calendar.DAY_OF_MONTH));
				minDate = cal.getTime();
			}
			if (newMonthKey == maxMonthKey) {
				cal.set(Calendar.DAY_OF_MONTH, this.maxDate.get(Calendar.DAY_OF_MONTH));
				maxDate = cal.getTime();
			}
			if (minDate == null) {
				cal.set(Calendar.DAY_OF_MONTH, 1);
				minDate = cal.getTime();
				this.prevButton.setEnabled(true);
			}
			if (maxDate == null) {
				cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
				maxDate = cal.getTime();
				this.nextButton.setEnabled(true);
			}
			this.currentMonthKey = newMonthKey;
			// The picker's end date is exclusive
			cal.setTime(maxDate);
			cal.add(Calendar.DAY_OF_MONTH, 1);
			date = cal.getTime();
			// The selection is passed to the picker only when it falls in [minDate, end);
			// otherwise the picker is set up with nothing selected.
			long sel = this.selectedDate == null ? 0L : this.selectedDate.getTime();
			long min2 = minDate.getTime();
			long max2 = date.getTime();
			if (this.selectedDate == null || sel < min2 || sel >= max2) {
				this.calendarPicker.init(minDate, date, this.locale);
			} else {
				this.calendarPicker.init(minDate, date, this.locale).withSelectedDate(this.selectedDate);
			}
			// Scrolls the picker list back to its first row after each rebuild.
			this.calendarPicker.setSelectionFromTop(0, 0);
		}
	}

	public Date getSelectedDate() {
		return this.selectedDate;
	}

	public void setOnDateSelectedListener(DateSelectionListener listener) {
		this.dateSelectedListener = listener;
	}

}
