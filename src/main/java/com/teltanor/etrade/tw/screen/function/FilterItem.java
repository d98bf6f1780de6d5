/*
 * One fund filter field of FundFilterPage. It holds its kind and label resource, the current
 * selection (up to three picker indices, free text and a disabled flag) and, for multi-choice
 * kinds, lists of CheckOption entries. isUnset decides by kind whether the field is still at its
 * default. toString turns the same state into the field's display text and uses isUnset to fall
 * back to a fixed resource string. All strings are read through host.host.activity, so the page's
 * host must be attached.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.Label2;
import text.StringJoiner;

import java.util.ArrayList;
import java.util.Iterator;

public final class FilterItem {
    public final FundFilterField kind;
    /** kind and labelRes under the names ClickActionListener3's filter dialog reads. */
    public final FundFilterField type;
    public final int titleRes;
    public final int labelRes;
    /** labelRes under the name the filter list's rows (MultiTypeListAdapter 5) show as the option title. */
    public final int title;
    public final FundFilterPage host;
    /**
     * selectedIndex picks from the kind's option list; selectedSubIndex and selectedExtraIndex are
     * read only for the two Performance kinds.
     */
    public int selectedIndex = 0;
    public int selectedSubIndex = 0;
    public int selectedExtraIndex = 0;
    /**
     * For Extra1 to Extra3 the field counts as set only while disabled is true.
     */
    public boolean disabled = false;
    public String text = "";
    /**
     * Both lists must hold CheckOption entries, because isUnset and toString cast every element.
     */
    public ArrayList items = new ArrayList();
    public ArrayList subItems = new ArrayList();

    /**
     * The alias fields copy kind and labelRes, and the selection starts at index 0 with empty
     * text.
     */
    public FilterItem(FundFilterPage host, FundFilterField kind, int labelRes) {
        this.kind = kind;
        this.host = host;
        this.labelRes = labelRes;
        this.type = kind;
        this.titleRes = labelRes;
        this.title = labelRes;
    }

    /**
     * Starts a field whose text is "10" and whose extra index is -1.
     */
    public FilterItem(FundFilterPage host, FundFilterField kind, int labelRes, int selectedExtraIndex) {
        this.kind = kind;
        this.host = host;
        this.labelRes = labelRes;
        this.type = kind;
        this.titleRes = labelRes;
        this.title = labelRes;
        this.selectedIndex = 0;
        this.selectedSubIndex = 0;
        this.selectedExtraIndex = -1;
        this.text = "10";
    }

    /**
     * True when the field does not filter. Keyword: text is empty. Extra kinds: not disabled.
     * FundSubType and Area: every option is checked. Any other kind: selectedIndex is 0.
     */
    public final boolean isUnset() {
        if (kind == FundFilterField.Keyword) {
            return text.equals("");
        }
        if (kind == FundFilterField.Extra1 || kind == FundFilterField.Extra2 || kind == FundFilterField.Extra3) {
            if (disabled) {
                return false;
            }
            return true;
        } else if (kind == FundFilterField.FundSubType) {
            // FundSubType needs both lists fully checked; subItems are checked only after every
            // main item has passed. Empty lists count as fully checked.
            boolean allChecked = true;
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                if (!((CheckOption) iterator.next()).checked) {
                    allChecked = false;
                }
            }
            if (allChecked) {
                Iterator subIterator = subItems.iterator();
                while (subIterator.hasNext()) {
                    if (!((CheckOption) subIterator.next()).checked) {
                        return false;
                    }
                }
            }
            return allChecked;
        } else if (kind == FundFilterField.Area) {
            Iterator areaIterator = items.iterator();
            while (areaIterator.hasNext()) {
                if (!((CheckOption) areaIterator.next()).checked) {
                    return false;
                }
            }
            return true;
        } else if (selectedIndex == 0) {
            return true;
        } else {
            return false;
        }
    }

    /** Whether every option is checked (the Area dialog's select-all button state): isUnset() under its caller's name. */
    public final boolean isComplete() {
        return isUnset();
    }

    @Override
    public final String toString() {
        // Keyword and Extra kinds always show their own label, whatever their value.
        if (kind == FundFilterField.Keyword || kind == FundFilterField.Extra1 || kind == FundFilterField.Extra2 || kind == FundFilterField.Extra3) {
            return host.host.activity.getString(labelRes);
        }
        if (kind == FundFilterField.FundType) {
            // selectedIndex indexes the page's fundTypes list directly, so it must stay inside
            // that list.
            return ((Label2) host.fundTypes.get(selectedIndex)).text;
        }
        if (kind == FundFilterField.FundSubType) {
            // If everything is checked, a fixed string is shown. Otherwise checked entries in both
            // lists are counted and the first name is kept: two checked entries give the count
            // string with 2, one gives its name, and none gives "".
            if (isUnset()) {
                return host.host.activity.getString(2131691225);
            }
            String name = "";
            int count = 0;
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                CheckOption selectItem = (CheckOption) iterator.next();
                if (selectItem.checked) {
                    if (name.equals("")) {
                        name = selectItem.text;
                    }
                    count++;
                }
            }
            Iterator iterator2 = subItems.iterator();
            while (iterator2.hasNext()) {
                CheckOption selectItem2 = (CheckOption) iterator2.next();
                if (selectItem2.checked) {
                    if (name.equals("")) {
                        name = selectItem2.text;
                    }
                    count++;
                }
            }
            if (count > 1) {
                return host.host.activity.getString(2131691228, Integer.valueOf(count));
            }
            return name;
        } else if (kind == FundFilterField.Area) {
            // Area shows up to three checked names joined with commas; a fourth checked entry ends
            // the loop with "...", so A, B, C and D give "A,B,C...". If nothing is checked the
            // result is null.
            int count2 = 0;
            String name2 = null;
            if (isUnset()) {
                return host.host.activity.getString(2131691222);
            }
            Iterator regionIterator = items.iterator();
            while (regionIterator.hasNext()) {
                CheckOption selectItem3 = (CheckOption) regionIterator.next();
                if (selectItem3.checked) {
                    if (count2 >= 3) {
                        return StringJoiner.join(name2, "...");
                    }
                    name2 = name2 == null ? selectItem3.text : StringJoiner.joinWith(name2, ",", selectItem3.text);
                    count2++;
                }
            }
            return name2;
        } else if (kind == FundFilterField.Performance1 || kind == FundFilterField.Performance2) {
            // Index 0 shows the first picker entry alone. Otherwise the picker label and the
            // sub-choice label are joined. If selectedSubIndex is 0, the entry at
            // selectedExtraIndex follows. If not, the builder ending in ">" goes to
            // StringBuilders.finish with text and "%".
            String[] pickerArray = host.host.activity.getResources().getStringArray(2130903100);
            if (selectedIndex == 0) {
                return pickerArray[0];
            }
            String[] pickerArray4 = host.host.activity.getResources().getStringArray(2130903102);
            if (selectedSubIndex == 0) {
                return pickerArray[selectedIndex] + pickerArray4[selectedSubIndex] + host.host.activity.getResources().getStringArray(2130903104)[selectedExtraIndex];
            }
            return androidx.fragment.app.StringBuilders.finish(new StringBuilder().append(pickerArray[selectedIndex]).append(pickerArray4[selectedSubIndex])
                    .append(">"), text, "%");
        } else {
            // Other kinds read the page's option array for the kind and return "" when
            // selectedIndex falls outside it.
            String[] optionArray = host.getOptionArray(kind);
            if (selectedIndex < 0 || selectedIndex >= optionArray.length) {
                return "";
            }
            return optionArray[selectedIndex];
        }
    }
}
