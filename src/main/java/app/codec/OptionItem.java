package app.codec;

/** Filled by the codec (PacketCodec.parseTypedRecords); the screens read id and name as code and label. */
public final class OptionItem {
    public String id;
    public String name;
    public byte category;
    public String code;
    public String label;
    /** code and label under the names the request builders and lists read (set with them). */
    public String value, text;
    /** Decimals for amounts in this option's currency (the forex account list formats with it). */
    public short decimals;

    public OptionItem() {}

    /** An option the screens add themselves, such as the "all" row: it has a label and an empty code. */
    public OptionItem(String label) {
        this.label = label;
        this.code = "";
        this.text = label;
        this.value = "";
    }

    /** The spinners show the label. */
    @Override
    public String toString() {
        return label;
    }
}
