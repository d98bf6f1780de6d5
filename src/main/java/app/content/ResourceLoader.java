package app.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resource look-ups that follow the context's current configuration.
 */
public abstract class ResourceLoader {

    public static Drawable loadDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
