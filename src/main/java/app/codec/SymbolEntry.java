package app.codec;

/**
 * One entry of the preload symbol list (code 10, name 50). The screens read the name as label
 * and the code as value; the leading "all" entry of a list has a label and an empty code.
 */
public final class SymbolEntry {
    public String code;
    public String name;
    public String label;
    public String value;

    public SymbolEntry() {
    }

    public SymbolEntry(String label) {
        this.name = this.label = label;
        this.code = this.value = "";
    }

    @Override
    public String toString() {
        return name;
    }
}
