package app.autocomplete;

import android.widget.TextView;

import com.teltanor.component.FocusTextView;
import com.teltanor.component.MyTextViewWithBar;

/**
 * The views of one best-five row (BestFiveTick.initRow fills them and tags the row with it). The
 * two clear tasks blank that side's change label; updateRowData posts them one second after a
 * change is shown.
 */
public final class RowHolder {
    public FocusTextView bidPriceText;
    public FocusTextView askPriceText;
    public MyTextViewWithBar bidVolumeText;
    public MyTextViewWithBar askVolumeText;
    public TextView bidChangeText;
    public TextView askChangeText;
    public final ChangeClearTask bidChangeClearTask = new ChangeClearTask(this, true);
    public final ChangeClearTask askChangeClearTask = new ChangeClearTask(this, false);
}
