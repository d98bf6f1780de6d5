package app.list;

import android.content.Context;

import com.teltanor.component.AutoResizeTextView2;

/**
 * The shrink-to-fit text cell that BorderView draws its border around, made from code rather than
 * inflated (the grids build their cells with new BorderView(context)).
 */
public class BaseOrderScreen extends AutoResizeTextView2 {
    public BaseOrderScreen(Context context) {
        super(context, null);
    }
}
