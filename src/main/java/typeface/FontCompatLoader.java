package typeface;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import com.teltanor.etrade.tw.screen.function.FontLoadCallback;

/**
 * Loads typefaces from font resources through one loader and keeps the ones made, keyed by
 * resource and style, so a font resource is read once per style.
 */
public final class FontCompatLoader {
    /** The loader; its owner maps native typeface handles to their families. */
    public static final FontLoadCallback impl = new FontLoadCallback(0);
    public static final LruCache<String, Typeface> cache = new LruCache<>(16);

    private FontCompatLoader() {
    }

    public static String cacheKey(Resources resources, int resourceId, int style) {
        return resources.getResourcePackageName(resourceId) + "-" + resourceId + "-" + style;
    }
}
