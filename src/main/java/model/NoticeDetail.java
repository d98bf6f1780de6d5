package model;

/**
 * One notice as the notice-detail reply carries it (Sf steps 4 and 3): title, HTML content or a
 * url to load instead, and up to three extra label/value rows. Every field starts empty, so a
 * reply cut short shows what was read.
 */
public final class NoticeDetail {
    public String title = "";
    public String content = "";
    public String extraText1 = "";
    public String extraValue1 = "";
    public String extraText2 = "";
    public String extraValue2 = "";
    public String extraText3 = "";
    public String extraValue3 = "";
    public String url = "";
    /** The three links (extraText/extraValue 1..3) under the names the detail's link buttons read (LinkClickListener); fillNames() sets them. */
    public String firstTitle = "", firstUrl = "", secondTitle = "", secondUrl = "", thirdTitle = "", thirdUrl = "";

    public void fillNames() {
        firstTitle = extraText1;
        firstUrl = extraValue1;
        secondTitle = extraText2;
        secondUrl = extraValue2;
        thirdTitle = extraText3;
        thirdUrl = extraValue3;
    }
}
