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

    // The session's option tables under the names the screens read: tag 1 is the currency table
    // (AppUtils.lookupName((byte) 1, currency)), which the filter spinners list after "all".
    public final ArrayList currencies = list1, items = list1, options = list1, optionItems = list1,
            accounts = list1, captionedItems = list1, entries = list1, screenId = list1;
    // Tag 15: the settlement currencies the note order form offers (UiTaskRunnable's populateOrderForm), whose
    // names and decimals it looks up under tag 15.
    public final HashMap currencyMap = map15;
    // Tags 2 and 3: the conversion currencies (UiTaskRunnable offers list 2 when the currency is in
    // map 2) and the two filter lists of the quote detail panel.
    public final HashMap marketMap = map2;
    public final ArrayList fallbackList = list2, typeOptions = list2, categoryOptions = list3,
            primaryTypes = list2, secondaryTypes = list3, primaryOptions = list2, secondaryOptions = list3;

    public ConfigTable() {
    }

    /** The codec passes a layout kind; every kind starts empty. */
    public ConfigTable(int kind) {
    }
}
