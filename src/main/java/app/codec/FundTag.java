package app.codec;

/**
 * Field holder whose toString returns name, so it displays as its name, or null when the name is
 * unset.
 */
public final class FundTag {

    public byte kind;

    public String name;
    public String code;
    public String label;

    public String summary;
    public String description;

    public String category;
    public String region;
    public String source;
    public String currency;
    public String remark;

    public char flagA;
    public char flagB;
    public char flagC;
    public char flagD;
    public char flagE;
    public char flagF;
    public char flagG;

    public byte level;

    @Override public final String toString() { return name; }
}
