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
    /** The announcement's id (parseBlocks' first int), as text. */
    public String code = "";
    /** An external link: empty shows the announcement in the app. */
    public String url = "";
    /** Up to three attachments: shown name and link; an empty name hides the row. */
    public String attachment1 = "", attachment2 = "", attachment3 = "";
    public String url1 = "", url2 = "", url3 = "";

    /* The same slots under the names the report pages read; fillNames() sets them. */
    public String category, htmlContent, body, link;
    public String noteOne = "", noteTwo = "", noteThree = "";

    public void fillNames() {
        category = type;
        htmlContent = body = content;
        noteOne = attachment1;
        noteTwo = attachment2;
        noteThree = attachment3;
        link = url3;
    }
}
