/*
 * Holds the settings for one table cell or column header. Each static factory starts from the
 * field defaults and overwrites only the values it takes.
 */
package app.chart.util;

public final class CellData
{
    /**
     * Stays 1 unless ofTwoLine raises it, and CellRenderer.createLabelView builds a two-line view
     * only when it is 2.
     */
    public int lineCount = 1;
    public int text;
    public int secondaryText;
    public int color = -3750202;
    /**
     * CellRenderer.createCellView switches on this: 1 gives a single masked text, 2 gives a
     * two-line view.
     */
    public int cellKind = 1;
    public int tag;
    public int gravity = 0;

    public static CellData ofText(int text, int gravity, int tag) {
        CellData cell = new CellData();
        cell.text = text;
        cell.gravity = gravity;
        cell.tag = tag;
        return cell;
    }

    public static CellData ofColored(int text, int color, int gravity, int tag) {
        CellData cell = new CellData();
        cell.text = text;
        cell.color = color;
        cell.gravity = gravity;
        cell.tag = tag;
        return cell;
    }

    public static CellData ofTwoLine(int text, int secondaryText, int tag) {
        CellData cell = new CellData();
        cell.text = text;
        cell.secondaryText = secondaryText;
        // A zero secondaryText keeps one line. For example, ofTwoLine(a, 0, 80) gives lineCount 1
        // but cellKind 2, so the header is one TextView while the cell is a DualTextView.
        cell.lineCount = (secondaryText != 0) ? 2 : 1;
        cell.cellKind = 2;
        cell.tag = tag;
        return cell;
    }

    /** The column width in dp (the tag these factories set), under the name ItemBuilder reads. */
    public int width;

    /** ofText under the name ItemBuilder's column lists use: title, gravity, width in dp. */
    public static CellData create(int text, int gravity, int width) {
        CellData cell = ofText(text, gravity, width);
        cell.width = width;
        return cell;
    }

    /**
     * Like create, but also overrides the default color; width and tag both end up holding the
     * last argument.
     */
    public static CellData createColored(int text, int color, int gravity, int width) {
        CellData cell = ofColored(text, color, gravity, width);
        cell.width = width;
        return cell;
    }
}
