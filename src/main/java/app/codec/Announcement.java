package app.codec;

import app.values.DateValue;

/** Filled by the codec. */
public final class Announcement {
    public DateValue date;
    public String time;
    public String title;
    public String author;
    public String type;
    public String summary;
    public String content;
    public String remark;
}
