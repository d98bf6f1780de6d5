package codec;

/**
 * One text of a name list reply (BinaryCodec.parseNameItems): the agreement or notice text an
 * order screen shows before its form (UiUpdateTask 7/11/23, DataTask), the product name of a
 * lookup. toString gives the name, so a spinner row shows it.
 */
public final class NameItem {
    public String name;

    @Override
    public final String toString() {
        return name;
    }
}
