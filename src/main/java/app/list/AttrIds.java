/*
 * Groups fixed integer ids into six static arrays of one to ten entries that other code reads by
 * field. Some ids appear in more than one array, such as 2130968643 in attrsPair and attrsMulti.
 */
package app.list;

public abstract class AttrIds {
    public static final int[] attrsSingle = {2130968803};
    public static final int[] attrsPair = {2130968643, 2130968646};
    public static final int[] attrsMulti = {2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968643, 2130968805};
    public static final int[] attrsExtra = {2130968859};
    public static final int[] attrsLarge = {2130968629, 2130968630, 2130968890, 2130968891, 2130968901, 2130968902, 2130968903, 2130968907, 2130968908, 2130968909};
    public static final int[] attrsSmall = {2130968800};
}
