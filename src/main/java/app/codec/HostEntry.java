package app.codec;

/** Filled by the codec. */
public final class HostEntry {
    public String code;
}
