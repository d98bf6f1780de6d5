package app.codec;

import codec.ByteCodec;

public class OrderLabel {
    public FundOrder order;
    public int       code;
    public String    prefix;
    public int       sequence;
    public String    suffix;
    public char      type;

    /**
     * Uses the last two digits of code, so 1234 gives "34" and -1234 gives "-34". Only a
     * three-character prefix whose third character is 1, 2, 4 or 5 selects the "W" form. order and
     * prefix must be non-null.
     */
    @Override
    public final String toString() {
        String k = Integer.toString(code % 100);
        char c2 = prefix.length() == 3 ? prefix.charAt(2) : ' ';
        if (c2 == '1' || c2 == '2' || c2 == '4' || c2 == '5') {
            return order.name + "W" + c2 + ByteCodec.padLeft(k, 2);
        }
        return order.name + order.market + ByteCodec.padLeft(k, 2);
    }

   // Fields the screens read and write under these names.
   public int id;
   public FundOrder parent;
   public byte side;
   public String text;
   public int value;
   /** The contract the label belongs to (= parent = order) and its shown name (= text), as the pickers read them. */
   public FundOrder fundOrder;
   public String name;
   /** The order (= fundOrder) and its label text (= name) under the names the fund switch picker (app.screen.ClickHandler) reads. */
   public FundOrder market;
   public String symbol;
}
