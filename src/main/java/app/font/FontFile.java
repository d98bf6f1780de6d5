package app.font;

import android.net.Uri;

/** One file of a downloadable font family: where it is and the style it carries. */
public final class FontFile {
    public final Uri uri;
    public final int weight;
    public final boolean italic;

    public FontFile(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
