package app.list;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import com.teltanor.etrade.tw.screen.function.CheckItemQ;
import com.teltanor.etrade.tw.screen.function.CheckOption;
import com.teltanor.etrade.tw.screen.function.ClickActionListener3;

import java.util.ArrayList;

/**
 * The neutral button of ClickActionListener3's multi-select dialogs (mode 6: the saved-bond
 * options, CheckItemQ copies; mode 11: the fund filter's areas, CheckOption copies). Its tag says
 * which state it shows: TRUE checks every copy, FALSE clears them; the text and tag then flip
 * (2131689634 with FALSE, 2131692307 with TRUE, as the dialog sets them) and the list redraws.
 */
public final class ClickListener implements View.OnClickListener {
    private final ClickActionListener3 owner;
    private final ArrayList copies;
    private final BaseAdapter adapter;
    private final int mode;

    public ClickListener(ClickActionListener3 owner, ArrayList copies, BaseAdapter adapter, int mode) {
        this.owner = owner;
        this.copies = copies;
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        boolean check = Boolean.TRUE.equals(view.getTag());
        for (int i = 0, n = copies.size(); i < n; i++) {
            Object item = copies.get(i);
            if (mode == 6) {
                ((CheckItemQ) item).checked = check;
            } else if (mode == 11) {
                ((CheckOption) item).checked = check;
            }
        }
        if (view instanceof Button) {
            ((Button) view).setText(check ? 2131689634 : 2131692307);
        }
        view.setTag(Boolean.valueOf(!check));
        adapter.notifyDataSetChanged();
    }
}
