/*
 * A Dialog that shows a view supplied by the caller and has no title bar. The view and a mode are
 * fixed at construction and applied in onCreate, and every mode runs the same three steps.
 */
package app.chart.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class ContentDialog extends Dialog {
    public final int mode;
    public final View contentView;

    public ContentDialog(Context context, View contentView, int mode) {
        super(context);
        this.mode = mode;
        this.contentView = contentView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch(this.mode) {
        case 0:
            super.onCreate(savedInstanceState);
            // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
            // or the platform throws.
            this.requestWindowFeature(1);
            this.setContentView(this.contentView);
            break;
        case 1:
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(1);
            this.setContentView(this.contentView);
            break;
        default:
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(1);
            this.setContentView(this.contentView);
        }

    }
}
