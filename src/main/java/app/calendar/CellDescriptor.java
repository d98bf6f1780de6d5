/*
 * Holds the state of one calendar day cell: its date, an int value, flags for month membership,
 * selection, today, selectability and highlight, and its RangeState. toString renders every field
 * into one string.
 */
package app.calendar;

import java.util.Date;

public final class CellDescriptor {
    /**
     * The argument order is not the field order: isSelected and isToday come before isHighlighted,
     * and value follows all the flags. Callers must pass them by position as listed here.
     */
    public CellDescriptor(Date date, boolean isCurrentMonth, boolean isSelectable, boolean isSelected, boolean isToday, boolean isHighlighted, int value, RangeState rangeState) {
        this.date = date;
        this.isCurrentMonth = isCurrentMonth;
        this.isSelectable = isSelectable;
        this.isHighlighted = isHighlighted;
        this.isSelected = isSelected;
        this.isToday = isToday;
        this.value = value;
        this.rangeState = rangeState;
    }

    @Override
    public final String toString() {
        String string = String.valueOf(this.date);
        boolean currentMonth = this.isCurrentMonth;
        boolean selected = this.isSelected;
        boolean today = this.isToday;
        boolean selectable = this.isSelectable;
        boolean highlighted = this.isHighlighted;
        RangeState range = this.rangeState;
        int cellValue = this.value;
        return new StringBuilder(190 + string.length()).append("MonthCellDescriptor{date=").append(string).append(", value=").append(cellValue).append(", isCurrentMonth=").append(currentMonth).append(", isSelected=").append(selected).append(", isToday=").append(today).append(", isSelectable=").append(selectable).append(", isHighlighted=").append(highlighted).append(", rangeState=").append(range).append("}").toString();
    }

    public final Date date;
    public final int value;
    public final boolean isCurrentMonth;
    /**
     * This and rangeState are the only non-final fields, so selection and range marking can change
     * on an existing cell.
     */
    public boolean isSelected;
    public final boolean isToday;
    public final boolean isSelectable;
    public final boolean isHighlighted;
    public RangeState rangeState;
}
