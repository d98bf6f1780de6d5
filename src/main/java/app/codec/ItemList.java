package app.codec;

import java.util.ArrayList;

/** 品目リスト。 */
public final class ItemList {
    /**
     * The list is final and created with the object, so it is never null.
     */
    public final ArrayList items = new ArrayList();
    /** The same list, under the name the screens read it by. */
    public final ArrayList entries = items;
    /** And under the name the account tree adapter reads it by. */
    public final ArrayList nodes = items;

    public ItemList() {
    }

    /** The kind the notice list parser (ResponseDispatcher 26) builds it with; every kind starts empty. */
    public ItemList(int kind) {
    }
}
