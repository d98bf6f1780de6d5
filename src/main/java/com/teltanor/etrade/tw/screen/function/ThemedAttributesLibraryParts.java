/*
 * Wraps one subject in one of four roles, chosen by the constructor. Kind 6 tints an ImageView.
 * Kind 8 reads colour lists, drawables and fonts from a Context and a TypedArray. Kind 7 holds
 * reflected AutoCompleteTextView methods. Kind 9 writes a Payload to a stream through encoder
 * maps. The fields subject, attributes and cachedValue are shared by all roles and hold different
 * types per kind, so every method casts them and works only on an instance built by the matching
 * constructor. A TypedArray-backed instance must be recycled once reading ends, as
 * applyImageAttributes does after its reads.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

import app.attrs.StyleableAttrs;
import app.drawable.DrawableUtil;
import app.drawable.TintApplier;
import app.encoder.FallbackEncoder;
import app.encoder.StreamEncoder;
import app.encoding.Encoder;
import app.encoding.EncodingException;
import app.encoding.ObjectEncoder;
import app.font.FontFamilyEntry;
import app.net.message.Packet;
import app.pages.BasePage;
import app.parser.ProtocolHeader;
import app.payload.Payload;
import content.colors.ColorResources;
import app.state.FontLoadCallback;
import thread.ThreadUtil;
import app.ui.FontCompatLoader;
import app.view.ViewAttributes;
import app.widget.TintableImage;
import app.codec.ResponseListener;

/**
 * Library code that R8 merged into ThemedAttributes, moved here unchanged: AppCompat's image
 * tint helper (kind 6), its AutoCompleteTextView reflection (kind 7), TintTypedArray and
 * ResourcesCompat font loading (kind 8) and firebase-encoders' JSON writer (kind 9). The app
 * builds no ThemedAttributes of these kinds; the linked libraries run their own copies. This
 * file stays out of the build: its helper types are in no served artifact.
 */
final class ThemedAttributesLibraryParts {
    /**
     * Set by each constructor to 6, 7, 8 or 9; no method here reads it, so the caller must know
     * which role it holds.
     */
    public final int kind;
    /**
     * The ImageView (kind 6), the Context (kind 8), the class-to-encoder map (kind 9) or the
     * reflected doBeforeTextChanged method (kind 7, null if the lookup failed).
     */
    public Object subject;
    /**
     * The TypedArray (kind 8), the second encoder map (kind 9) or the reflected doAfterTextChanged
     * method (kind 7); applyImageTint reads it as a fallback PendingAction.
     */
    public Object attributes;
    /**
     * A lazily made PendingAction reused by applyImageTint, a lazily made TypedValue reused by
     * loadFont, the fallback encoder (kind 9) or the ensureImeVisible method (kind 7).
     */
    public Object cachedValue;

    /**
     * Resolves attrs against the set and the default style attribute with no default style
     * resource, and wraps the TypedArray in a new instance that the caller must recycle.
     */
    public static ThemedAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyle) {
        return new ThemedAttributes(context, context.obtainStyledAttributes(set, attrs, defStyle, 0));
    }

    /**
     * Throws an Error rather than an exception, so callers that catch Exception do not swallow it
     * on API 29 and above.
     */
    public static void requireApiBelow29() {
        if (Build.VERSION.SDK_INT >= 29) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    /**
     * Does nothing without a drawable. On API 21 it first tries the view's own tint list and mode;
     * if neither is set, or on other levels, it applies the PendingAction held in attributes, if
     * any.
     */
    public void applyImageTint() {
        ImageView imageView = (ImageView) this.subject;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableUtil.prepare(drawable);
        }
        if (drawable != null) {
            int i = Build.VERSION.SDK_INT;
            // On API 21 the view's own tint is reapplied by hand
            if (i <= 21 && i == 21) {
                if ((PendingAction) this.cachedValue == null) {
                    this.cachedValue = new PendingAction();
                }
                // The PendingAction is reused across calls, so all four fields are reset to keep a
                // tint from an earlier call from leaking into this one.
                PendingAction action = (PendingAction) this.cachedValue;
                action.target = null;
                action.pending = false;
                action.owner = null;
                action.ready = false;
                ColorStateList imageTintList;
                if (i >= 21) {
                    imageTintList = imageView.getImageTintList();
                } else {
                    imageTintList = ((TintableImage) imageView).getSupportImageTintList();
                }
                if (imageTintList != null) {
                    action.pending = true;
                    action.target = imageTintList;
                }
                PorterDuff.Mode imageTintMode;
                if (i >= 21) {
                    imageTintMode = imageView.getImageTintMode();
                } else {
                    imageTintMode = ((TintableImage) imageView).getSupportImageTintMode();
                }
                if (imageTintMode != null) {
                    action.ready = true;
                    action.owner = imageTintMode;
                }
                // Applies only if the list or the mode was found; with neither set, control falls
                // through to the fallback tint below.
                if (action.pending || action.ready) {
                    TintApplier.apply(drawable, action, imageView.getDrawableState());
                    return;
                }
            }
            // A null fallback leaves the drawable prepared but untinted.
            PendingAction fallback = (PendingAction) this.attributes;
            if (fallback != null) {
                TintApplier.apply(drawable, fallback, imageView.getDrawableState());
            }
        }
    }

    /**
     * Prefers resolving the resource id through ColorResources with the context and uses that list
     * when it is non-null. Otherwise it returns the TypedArray's own value, which is null when the
     * index has no value.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray array = (TypedArray) this.attributes;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ColorResources.getColorStateList2((Context) subject, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(index);
    }

    /**
     * Unlike getColorStateList, a resolved resource id returns the ColorResources result as is,
     * even null, without falling back to the TypedArray.
     */
    public Drawable getDrawable(int index) {
        TypedArray array = (TypedArray) this.attributes;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                return ColorResources.getDrawable((Context) subject, resourceId);
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Returns null when the index holds no resource id or the context is restricted. A cache hit
     * is both returned and posted to the callback. A file path is loaded, cached and reported. An
     * .xml path is parsed as a family and handed to loadFontFamily. Read and parse errors are
     * logged, reported through onFailed, and give null.
     */
    public Typeface loadFont(int index, int style, FontLoadCallback callback) {
        int resourceId = ((TypedArray) attributes).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId != 0) {
            // One TypedValue is kept in cachedValue and overwritten on each call, so concurrent
            // calls on one instance would share it.
            if ((TypedValue) this.cachedValue == null) {
                this.cachedValue = new TypedValue();
            }
            TypedValue value = (TypedValue) this.cachedValue;
            Context context = (Context) this.subject;
            if (!context.isRestricted()) {
                Resources resources = context.getResources();
                // resolveRefs is true, so a chain of references ends at the final value, whose
                // string is the font's path.
                resources.getValue(resourceId, value, true);
                CharSequence text = value.string;
                if (text == null) {
                    // A resource with no string value, for example a colour, cannot be a font, so
                    // this throws instead of reporting through the callback.
                    throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                            + Integer.toHexString(resourceId) + ") is not a Font: " + value);
                }
                String path = text.toString();
                // Only packaged paths such as "res/font/a.ttf" are loaded; any other string fails
                // through the callback and returns null.
                if (!path.startsWith("res/")) {
                    callback.onFailed();
                } else {
                    OrderCriteria typefaceCache = FontCompatLoader.typefaceCache;
                    // The key combines resources, id and style, so one font asked for in two
                    // styles is cached as two entries.
                    Typeface cached = (Typeface) typefaceCache.get(FontCompatLoader.cacheKey(resources, resourceId, style));
                    if (cached != null) {
                        // The callback runs later on the main looper even when this call is
                        // already on it, while the typeface is also returned at once.
                        new Handler(Looper.getMainLooper()).post(new TaskRunner(callback, cached, 5));
                        typeface = cached;
                    } else {
                        failed: {
                            XmlPullParserException parseError;
                            parseFailed: {
                                IOException readError;
                                readFailed: {
                                    // XML resources describe a font family, other paths are single font files
                                    fontFamily: {
                                        IOException ioError;
                                        fileFailed: {
                                            TypefaceFactory factory;
                                            XmlPullParserException xmlError;
                                            try {
                                                if (false) {
                                                    throw (XmlPullParserException) null;
                                                }
                                                if (false) {
                                                    throw (IOException) null;
                                                }
                                                // The suffix test lowercases the path first, so
                                                // "a.XML" is also read as a font family.
                                                if (path.toLowerCase().endsWith(".xml")) {
                                                    break fontFamily;
                                                }
                                                factory = FontCompatLoader.typefaceFactory;
                                            } catch (XmlPullParserException ex) {
                                                xmlError = ex;
                                                parseError = xmlError;
                                                break parseFailed;
                                            } catch (IOException ex) {
                                                ioError = ex;
                                                break fileFailed;
                                            }
                                            try {
                                                if (false) {
                                                    throw (XmlPullParserException) null;
                                                }
                                                if (false) {
                                                    throw (IOException) null;
                                                }
                                                // A non-XML path is taken as a single font file.
                                                Typeface loaded = factory.createFromFile(context, resources, resourceId, path, style);
                                                if (loaded != null) {
                                                    // Only successful loads are cached, so a failed file
                                                    // is tried again on the next call.
                                                    typefaceCache.put(FontCompatLoader.cacheKey(resources, resourceId, style), loaded);
                                                }
                                                if (loaded != null) {
                                                    new Handler(Looper.getMainLooper()).post(new TaskRunner(callback, loaded, 5));
                                                } else {
                                                    callback.onFailed();
                                                }
                                                return loaded;
                                            } catch (XmlPullParserException ex) {
                                                xmlError = ex;
                                                parseError = xmlError;
                                                break parseFailed;
                                            } catch (IOException ex) {
                                                ioError = ex;
                                            }
                                        }
                                        readError = ioError;
                                        break readFailed;
                                    }
                                    try {
                                        FontFamilyEntry family = ProtocolHeader.parseFontFamily(resources.getXml(resourceId), resources);
                                        // An XML resource without a font-family tag logs, fails
                                        // through the callback and returns null.
                                        if (family == null) {
                                            Log.e("ResourcesCompat", "Failed to find font-family tag");
                                            callback.onFailed();
                                            return typeface;
                                        }
                                        // The family result is returned directly; reporting to the
                                        // callback is left to loadFontFamily.
                                        return FontCompatLoader.loadFontFamily(context, family, resources, resourceId, style, callback);
                                    } catch (XmlPullParserException ex) {
                                        parseError = ex;
                                        break parseFailed;
                                    } catch (IOException ex) {
                                        readError = ex;
                                    }
                                }
                                // Read errors from either the file or the XML branch end here,
                                // then reach the shared onFailed below.
                                Log.e("ResourcesCompat", "Failed to read xml resource ".concat(path), readError);
                                break failed;
                            }
                            // Parse errors skip the read-error log but reach the same onFailed.
                            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(path), parseError);
                        }
                        callback.onFailed();
                    }
                }
                return typeface;
            }
        }
        return null;
    }

    /**
     * Reads the ImageView styleable attributes for defStyle. Index 1 supplies a drawable only when
     * the view has none, index 2 a tint list and index 3 a tint mode; below API 21 the view must
     * be a TintableImage.
     */
    public void applyImageAttributes(int defStyle) {
        try {
            ImageView imageView = (ImageView) this.subject;
            Context context = imageView.getContext();
            int[] attributeIds = StyleableAttrs.imageView;
            ThemedAttributes attrs = obtain(context, null, attributeIds, defStyle);
            // Records the resolved attributes on the view before any are read.
            ViewAttributes.saveAttributeData(imageView, imageView.getContext(), attributeIds, null, (TypedArray) attrs.attributes, defStyle);
            Drawable drawable;
            Throwable error;
            try {
                drawable = imageView.getDrawable();
            } catch (Throwable cause) {
                error = cause;
                attrs.recycle();
                throw error;
            }
            TypedArray array = (TypedArray) attrs.attributes;
            try {
                if (drawable == null) {
                    // -1 marks the attribute as absent, so an unset index leaves the view without
                    // a drawable.
                    int resourceId = array.getResourceId(1, -1);
                    if (resourceId != -1) {
                        drawable = ColorResources.getDrawable(imageView.getContext(), resourceId);
                        if (drawable != null) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                }
                if (drawable != null) {
                    DrawableUtil.prepare(drawable);
                }
                if (array.hasValue(2)) {
                    ColorStateList list = attrs.getColorStateList(2);
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 21) {
                        imageView.setImageTintList(list);
                        // On API 21 the current drawable is given the view's state and set again
                        // once a tint list exists, so the new tint reaches it.
                        if (sdk == 21) {
                            Drawable tinted = imageView.getDrawable();
                            if (tinted != null && imageView.getImageTintList() != null) {
                                if (tinted.isStateful()) {
                                    tinted.setState(imageView.getDrawableState());
                                }
                                imageView.setImageDrawable(tinted);
                            }
                        }
                    } else {
                        ((TintableImage) imageView).setSupportImageTintList(list);
                    }
                }
                if (array.hasValue(3)) {
                    // The stored int is mapped to a PorterDuff mode, with -1 when the attribute is
                    // unset and null as the default.
                    PorterDuff.Mode mode = DrawableUtil.parseTintMode(array.getInt(3, -1), null);
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 21) {
                        imageView.setImageTintMode(mode);
                        if (sdk == 21) {
                            Drawable tinted = imageView.getDrawable();
                            if (tinted != null && imageView.getImageTintList() != null) {
                                if (tinted.isStateful()) {
                                    tinted.setState(imageView.getDrawableState());
                                }
                                imageView.setImageDrawable(tinted);
                            }
                        }
                    } else {
                        ((TintableImage) imageView).setSupportImageTintMode(mode);
                    }
                }
            } catch (Throwable cause) {
                // Recycles before rethrowing, so a failed read still releases the TypedArray.
                error = cause;
                attrs.recycle();
                throw error;
            }
            attrs.recycle();
        } catch (Throwable failure) {
            // Lets any Throwable, checked or not, leave this method without a throws clause.
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Valid only for a TypedArray-backed instance, and only once: TypedArray throws when recycled
     * twice.
     */
    public void recycle() {
        ((TypedArray) attributes).recycle();
    }

    /**
     * Looks up the encoder for Payload in the subject map and runs it against a StreamEncoder
     * built over the stream with both maps and the fallback. A missing encoder throws
     * EncodingException before anything is written.
     */
    public void encodeTo(Payload value, ByteArrayOutputStream stream) throws IOException {
        Object defaultEncoder = StreamEncoder.defaultEncoder;
        HashMap attributesMap = (HashMap) this.attributes;
        HashMap subjectMap = (HashMap) this.subject;
        FallbackEncoder cachedEncoder = (FallbackEncoder) this.cachedValue;
        StreamEncoder writer = new StreamEncoder(stream, subjectMap, attributesMap, cachedEncoder);
        Encoder encoder = (ObjectEncoder) subjectMap.get(Payload.class);
        if (encoder == null) {
            String className = String.valueOf(Payload.class);
            // 15 is the length of "No encoder for ", so the builder is sized to fit the message
            // exactly and never grows.
            int capacity = className.length() + 15;
            String message = androidx.fragment.app.StringBuilders.finish(new StringBuilder(capacity), "No encoder for ", className);
            throw new EncodingException(message);
        }
        encoder.encode(value, writer);
    }

    public ThemedAttributesLibraryParts(HashMap subject, HashMap attributes, FallbackEncoder cachedValue) {
        kind = 9;
        this.subject = subject;
        this.attributes = attributes;
        this.cachedValue = cachedValue;
    }

    public ThemedAttributesLibraryParts(ImageView subject) {
        kind = 6;
        this.subject = subject;
    }

    public ThemedAttributesLibraryParts(Context subject, TypedArray attributes) {
        kind = 8;
        this.subject = subject;
        this.attributes = attributes;
    }

    public ThemedAttributesLibraryParts() {
        kind = 7;
        subject = null;
        attributes = null;
        this.cachedValue = null;
        // The API check comes first, so on API 29 and above no reflection is attempted.
        requireApiBelow29();
        // Hidden AutoCompleteTextView methods are looked up through reflection
        try {
            // Each lookup is tried on its own; a missing method leaves its field null and the
            // later lookups still run.
            Method declaredMethod = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged", null);
            subject = declaredMethod;
            declaredMethod.setAccessible(true);
        } catch (NoSuchMethodException ex) {}
        try {
            Method declaredMethod = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged", null);
            attributes = declaredMethod;
            declaredMethod.setAccessible(true);
        } catch (NoSuchMethodException ex) {}
        try {
            // This lookup uses getMethod, so it finds only a public method, while the two above
            // use getDeclaredMethod.
            Method method = AutoCompleteTextView.class.getMethod("ensureImeVisible", boolean.class);
            this.cachedValue = method;
            method.setAccessible(true);
        } catch (NoSuchMethodException ex) {}
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler accepts a checked
     * throwable rethrown unchanged; the method never returns, and the RuntimeException return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
