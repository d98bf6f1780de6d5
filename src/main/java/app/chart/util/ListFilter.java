/*
 * Pairs a mode number with a string value and renders the pair as display text. Equality is on
 * mode alone, so a filter also equals an Integer holding its mode.
 */
package app.chart.util;

import android.content.Context;

public final class ListFilter
{
    public final int mode;
    /** mode, the indicator id, under the name the chart settings header row reads it by. */
    public final int id;
    /**
     * Must be non-null when getDisplayText runs, because both branches call methods on it.
     */
    public String value;
    public boolean enabled;

    public ListFilter(int mode)
    {
        this.mode = mode;
        this.id = mode;
    }

    public ListFilter(String value, int mode)
    {
        super();
        this.mode = mode;
        this.id = mode;
        this.value = value;
        enabled = false;
    }

    /** getDisplayText under the name the chart settings header row labels its button by. */
    public final String getLabel(Context context)
    {
        return getDisplayText(context);
    }

    public final String getDisplayText(Context context)
    {
        int layoutIds[] = ChartConfig.itemLayoutIds;
        // Mode 1 maps "1", "2" and "3" to three resource strings and every other value to a
        // fourth.
        if(mode == 1)
        {
            return value.equals("1") ? context.getString(2131692607) : value.equals("2") ? context.getString(2131692608) : value.equals("3") ? context.getString(2131692609) : context.getString(2131692606);
        }
        // Joins the positive numbers of the comma-separated value
        String s = null;
        // Zero, negative and unparsable parts are dropped, so "5,0,x,20" gives "5,20" and a list
        // with nothing left gives an empty string.
        String parts[] = value.split(",");
        int i = 0;

        for(int j = parts.length; i < j; i++)
        {
            int number = 0;
            try
            {
                number = Integer.parseInt(parts[i]);
            }
            catch(Exception exception) { }
            if(number > 0)
            {
                if(s != null)
                {
                    s = (new StringBuilder()).append(s).append(",").append(number).toString();
                } else
                {
                    s = Integer.toString(number);
                }
            }
        }

        return s != null ? s : "";
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        return obj instanceof Integer ? mode == ((Integer)obj).intValue() : mode == ((ListFilter)obj).mode;
    }

    @Override
    public final int hashCode()
    {
        // A constant hash keeps equal filters in one bucket, since equals compares mode only.
        return 0;
    }
}
