package app.codec;

/**
 * One of the objects RecentFundPanel(1) puts in its slots; built with a variant number like the other
 * merged records. Nothing in the tree constructs that variant or reads the slot back.
 */
public final class CodeItem {
    public final int variant;

    public CodeItem(int variant) {
        this.variant = variant;
    }
}
