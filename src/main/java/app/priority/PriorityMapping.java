/*
 * Maps three Priority values to small integers and back. The static block fills priorityValues,
 * then builds priorityLookup as its inverse keyed by the integer.
 */
package app.priority;

import com.google.android.datatransport.Priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {

    public static final HashMap priorityValues = new HashMap();
    public static final SparseArray priorityLookup;

    static {
        priorityValues.put(Priority.DEFAULT, Integer.valueOf(0));
        priorityValues.put(Priority.VERY_LOW, Integer.valueOf(1));
        priorityValues.put(Priority.HIGHEST, Integer.valueOf(2));

        priorityLookup = new SparseArray();
        // Built from the forward map so both tables hold the same pairs; for example, 1 maps back
        // to VERY_LOW.
        for (Priority p : (Set<Priority>) priorityValues.keySet()) {
            int val = (Integer) priorityValues.get(p);
            priorityLookup.append(val, p);
        }
    }

    public static int getValue(Priority p) {
        Integer val = (Integer) priorityValues.get(p);
        if (val == null) {
            // A Priority outside the three mapped ones throws rather than getting a default value.
            throw new IllegalStateException("PriorityMapping is missing known Priority value "+p);
        }
        return val.intValue();
    }

    public static Priority fromValue(int val) {
        Priority priority = (Priority) priorityLookup.get(val);
        if (priority == null) {
            // Any value other than 0, 1 or 2 throws here.
            throw new IllegalArgumentException("Unknown Priority for value "+val);
        }
        return priority;
    }
}
