/*
 * Plain holder for one trade row's kind, flags, counts, label, code, name and status, all starting
 * at defaults.
 */
package app.codec;

public final class TradeRecord2 {
    public byte   kind;
    public char   flagA;
    public char   flagB;
    public int    count;
    public byte   level;
    public String label;
    public String code;
    public String name;
    public char   flagC;
    public int    limit;
    public byte   status;
    public char   flagD;
}
