/*
 * Builds a map from each root name in the app's file-provider paths xml to the canonical directory
 * that root points at. forAuthority resolves the provider registered for the authority and loads
 * its android.support.FILE_PROVIDER_PATHS meta-data. It then walks the xml's start tags and keeps
 * each one whose tag names a known base directory and that carries a name attribute. A missing
 * provider, missing meta-data or any failure while reading ends in an IllegalArgumentException.
 */
package support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * The roots of the app's file provider by name, read from its android.support.FILE_PROVIDER_PATHS
 * xml (res/xml/file_paths), so that ResponseDispatcher 27 can turn a downloaded file into the
 * provider's content URI (root name + path below the root).
 */
public final class RootPathMapper {
    public final String authority;
    public final HashMap roots = new HashMap();

    private RootPathMapper(String authority) {
        this.authority = authority;
    }

    public static RootPathMapper forAuthority(Context context, String authority) {
        RootPathMapper mapper = new RootPathMapper(authority);
        PackageManager manager = context.getPackageManager();
        // GET_META_DATA is needed so the returned ProviderInfo carries the meta-data that
        // loadXmlMetaData reads; null means no provider is registered under this authority.
        ProviderInfo info = manager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser parser = info.loadXmlMetaData(manager, "android.support.FILE_PROVIDER_PATHS");
        if (parser == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // The root element is also a start tag, but it matches none of the known tags, so
                // it adds nothing.
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                String path = parser.getAttributeValue(null, "path");
                File base = null;
                if ("root-path".equals(tag)) {
                    base = new File("/");
                } else if ("files-path".equals(tag)) {
                    base = context.getFilesDir();
                } else if ("cache-path".equals(tag)) {
                    base = context.getCacheDir();
                } else if ("external-path".equals(tag)) {
                    base = Environment.getExternalStorageDirectory();
                } else if ("external-files-path".equals(tag)) {
                    // getExternalFilesDir and getExternalCacheDir return null when external
                    // storage is unavailable; base then stays null and the entry is skipped.
                    base = context.getExternalFilesDir(null);
                } else if ("external-cache-path".equals(tag)) {
                    base = context.getExternalCacheDir();
                }
                if (base != null && name != null) {
                    // Example: files-path with name "docs" and path "pdf" gives filesDir/pdf.
                    // Without a path attribute the base directory itself is the root.
                    File root = path != null ? new File(base, path) : base;
                    // getCanonicalFile resolves ".." and symbolic links. A second entry with the
                    // same name replaces the earlier root.
                    mapper.roots.put(name, root.getCanonicalFile());
                }
            }
        } catch (Exception e) {
            // IOException from getCanonicalFile and XmlPullParserException from next() both end up
            // here.
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        } finally {
            // The parser is closed on success and on failure alike.
            parser.close();
        }
        return mapper;
    }
}
