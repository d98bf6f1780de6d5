package app.io;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.GroupedListScreen;

/**
 * A list screen's filter and sort settings. GroupedListScreen's sort dialog keeps the sort field,
 * the offset (a position in "-3".."3", so 3 means 0) and the sort mode (ascending, descending,
 * none), and its sort button shows toString(). The order filter (TradeListHolder) keeps the
 * side, type and validity positions and the last stock picked.
 */
public final class SettingsModel {
    public final int kind;
    public final GroupedListScreen screen;
    public int sortField;
    public int offset = 3;
    public int mode;
    public int sideIndex;
    public int typeIndex;
    public int validityIndex;
    public Object lastStock;

    public SettingsModel(GroupedListScreen screen) {
        this.kind = 1;
        this.screen = screen;
    }

    public SettingsModel(int kind) {
        this.kind = kind;
        this.screen = null;
    }

    /** The sort button's label: field, offset and mode as the sort dialog lists them. */
    @Override
    public String toString() {
        if (screen == null) {
            return "";
        }
        int[] fields = {R.string.account, R.string.c2, R.string.c3, R.string.c4};
        int[] modes = {R.string.asc, R.string.desc, R.string.not_sort};
        android.content.Context context = screen.host.activity;
        return context.getString(fields[sortField]) + " " + (offset - 3) + " " + context.getString(modes[mode]);
    }
}
