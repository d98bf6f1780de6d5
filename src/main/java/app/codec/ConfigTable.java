package app.codec;

import java.util.ArrayList;
import java.util.HashMap;

/** Filled by the codec. */
public final class ConfigTable {
    public final ArrayList list1 = new ArrayList();
    public final ArrayList list11 = new ArrayList();
    public final ArrayList list12 = new ArrayList();
    public final ArrayList list13 = new ArrayList();
    public final ArrayList list14 = new ArrayList();
    public final ArrayList list15 = new ArrayList();
    public final ArrayList list16 = new ArrayList();
    public final ArrayList list2 = new ArrayList();
    public final ArrayList list3 = new ArrayList();
    public final HashMap allMap = new HashMap();
    public final HashMap map1 = new HashMap();
    public final HashMap map11 = new HashMap();
    public final HashMap map12 = new HashMap();
    public final HashMap map13 = new HashMap();
    public final HashMap map14 = new HashMap();
    public final HashMap map15 = new HashMap();
    public final HashMap map16 = new HashMap();
    public final HashMap map2 = new HashMap();
    public final HashMap map3 = new HashMap();

    public ConfigTable() {
    }

    /** The codec passes a layout kind; every kind starts empty. */
    public ConfigTable(int kind) {
    }
}
