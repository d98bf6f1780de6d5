package app.codec;

/** Filled by the codec. */
public final class OptionItem {
    public String id;
    public String name;
    public byte category;
}
