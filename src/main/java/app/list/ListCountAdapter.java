package app.list;

import com.teltanor.component.KGIListViewH;

import java.util.ArrayList;

import app.io.BaseCountAdapter;

public final class ListCountAdapter extends BaseCountAdapter {
    public final KGIListViewH list;

    public ListCountAdapter(KGIListViewH listView) {
        this.list = listView;
    }

    /**
     * A null item list counts as empty, so the adapter reports zero rows.
     */
    @Override
    public final int getCount() {
        ArrayList arrayList = this.list.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }
}
