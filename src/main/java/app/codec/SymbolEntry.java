package app.codec;

/**
 * One entry of the preload symbol list (code 10, name 50).
 */
public final class SymbolEntry {
    public String code;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
