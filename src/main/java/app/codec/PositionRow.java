/*
 * A row of public fields with no methods, whose cell text columns start as empty strings so they
 * are never null.
 */
package app.codec;

/** 文字列項目＋種別＋数値パラメータ。 */
public final class PositionRow {
    public String label;
    public char kind;
    public String name;
    public String code;
    public String memo;
    public int count;
    public int size;
    public int sizeA, sizeB, sizeC, sizeD;
    public long timeA, timeB;
    public short rank;

    // Names the cells read.
    public String column0Text = "", column1Text = "", column2Text = "", column11Text = "";
    /**
     * Columns 4 to 10 are longs that stay zero until a caller sets them.
     */
    public long column4Value, column5Amount, column6Amount, column7Amount, column8Amount, column9Amount,
            column10Amount;
    public int quantity;
    public short unitSize;
    public char side;
}
