package app.codec;

/**
 * One row of the order grid (ItemHolder3.item, bound by CellViewFactory.bindOrderCell2): the
 * side ('B' buy, 'S' sell) that colours the row, its id, three text columns, the quantity, a
 * rate in hundredths, five amounts in hundredths and the two amounts that depend on the selected
 * account's type ('3' or '4'). StockTrade.toRow fills it from the calculator
 * page's reply.
 */
public final class OrderRecord3 {
    public char side;
    public String id = "";
    public String column1Text = "", column2Text = "", column3Text = "";
    public long quantity;
    public long column5Value;
    public long column6Amount, column7Amount, column8Amount, column9Amount, column10Amount;
    public long type3Column11Amount, type3Column12Amount, type4Column11Amount, type4Column12Amount;
    public int column13Amount;
    public long column14Amount, column15Amount;
    public String column16Text = "";
}
