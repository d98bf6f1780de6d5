/*
 * Undoes one registerDialog entry when its dialog closes. It reads the owner's target as the
 * SparseArray of dialog lists and removes the dismissed dialog from the list stored under key.
 */
package app.chart.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.SparseArray;

import java.util.List;

public final class DialogDismissRemover implements DialogInterface.OnDismissListener {
    public final EventRelay owner;
    public final int key;

    public DialogDismissRemover(EventRelay owner, int key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = (Dialog)dialogInterface;
        SparseArray dialogMap = (SparseArray)this.owner.target;
        int key = this.key;
        List dialogList = (List)dialogMap.get(key);
        if (dialogList != null) {
            dialogList.remove(dialog);
            // An emptied list is dropped so the key disappears, and registerDialog then creates a
            // fresh list next time.
            if (dialogList.size() == 0) {
                dialogMap.remove(key);
            }
        }
    }
}
