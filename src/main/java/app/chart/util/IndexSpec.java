package app.chart.util;

import android.content.Context;

/**
 * One chart indicator: its title string, the helper view class that draws its settings, the
 * string ids of its parameters and their default values as comma-separated text ("12,26,9,2").
 */
public final class IndexSpec {
    public final int titleRes;
    public final String className;
    public final int[] labelIds;
    public final String defaultParams;
    // The same title and defaults under the names the settings screens read.
    public final int labelRes, nameResId, nameRes;
    public final String defaultValue;

    public IndexSpec(int titleRes, String className, int[] labelIds, String defaultParams) {
        this.titleRes = labelRes = nameResId = nameRes = titleRes;
        this.className = className;
        this.labelIds = labelIds;
        this.defaultParams = defaultValue = defaultParams;
    }

    /** The parameter names, in the order of the default values. */
    public String[] getLabels(Context context) {
        String[] labels = new String[labelIds.length];
        for (int i = 0; i < labelIds.length; i++) {
            labels[i] = context.getString(labelIds[i]);
        }
        return labels;
    }
}
