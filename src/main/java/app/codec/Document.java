package app.codec;

import java.util.ArrayList;

/**
 * pages and annotations are final and created empty, so they are never null.
 */
public final class Document {
    public String title;
    public String author;
    public String subject;
    public char separator;
    public char quote;
    public String keywords;
    public String comments;
    public String footer;
    public final ArrayList pages = new ArrayList<>();
    public final ArrayList annotations = new ArrayList<>();
}
