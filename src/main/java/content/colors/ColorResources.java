/*
 * Resolves color state lists for a context: from API 23 the framework answers directly, while
 * older versions check a per-context cache, then try to inflate the resource from XML, and finally
 * fall back to Resources. A lock guards the cache, which is filled only after a successful
 * inflation.
 */
package content.colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;

import androidx.appcompat.widget.AppCompatDrawableManager;

import codec.ByteCodec;

import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorResources {
    /**
     * One TypedValue per thread, reused across lookups so resolving a resource does not allocate
     * each time.
     */
    public static final ThreadLocal threadTypedValue = new ThreadLocal<>();

    /**
     * Weak keys let a context's cache be dropped once the context is no longer strongly reachable.
     */
    public static final WeakHashMap cachesByContext = new WeakHashMap<>(0);
    public static final Object cacheLock = new Object();


    public static void addColorStateList(Context context, int resId,
            ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray entries = (SparseArray) cachesByContext.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                cachesByContext.put(context, entries);
            }
            // SparseArray.append replaces an existing entry for the same id, and each entry
            // records the configuration it was made under.
            entries.append(resId, new ColorStateListEntry(colorStateList,
                    context.getResources().getConfiguration()));
        }
    }


    public static ColorStateList getColorStateList2(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList cached = null;
        synchronized (cacheLock) {
            SparseArray entries = (SparseArray) cachesByContext.get(context);
            if (entries != null && entries.size() > 0) {
                ColorStateListEntry entry = (ColorStateListEntry) entries.get(resId);
                if (entry != null) {
                    // A cached list is reused only under an equal configuration, so after a
                    // rotation or locale change the entry no longer matches.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        cached = entry.colorStateList;
                    } else {
                        // Cached for another configuration, drop it
                        entries.remove(resId);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }
        // The lock is released before resolving and inflating, so two threads may inflate the same
        // id and the later add replaces the earlier.
        Resources resources = context.getResources();
        TypedValue typedValue = (TypedValue) threadTypedValue.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadTypedValue.set(typedValue);
        }
        // The final true resolves references, so the type checked next is that of the value
        // finally reached.
        resources.getValue(resId, typedValue, true);

        ColorStateList inflated = null;
        int type = typedValue.type;
        // Types 28 to 31 are plain color values, which are left to the framework
        if (type < 28 || type > 31) {
            Resources xmlResources = context.getResources();
            XmlResourceParser parser = xmlResources.getXml(resId);
            try {
                Resources.Theme theme = context.getTheme();
                AttributeSet attrs = Xml.asAttributeSet(parser);
                int eventType;
                // Skips leading events up to the root element; a document without one raises the
                // exception below.
                do {
                    eventType = parser.next();
                } while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT);

                if (eventType != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found");
                }
                inflated = ByteCodec.inflateColorStateList(xmlResources, parser, attrs, theme);
            } catch (Exception e) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }

        if (inflated != null) {
            addColorStateList(context, resId, inflated);
            return inflated;
        }
        return Build.VERSION.SDK_INT >= 23 ? context.getColorStateList(resId) : context.getResources().getColorStateList(resId);
    }


    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }
}
