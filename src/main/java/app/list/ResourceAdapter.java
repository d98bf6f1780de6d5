/*
 * Abstract adapter base that only adds two fixed layout id fields, one for the header and one for
 * rows. The Adapter methods are left for subclasses to implement.
 */
package app.list;

import android.widget.BaseAdapter;

public abstract class ResourceAdapter extends BaseAdapter {
    public final int headerLayoutId = 2131296927;
    public final int rowLayoutId = 2131296581;
}
