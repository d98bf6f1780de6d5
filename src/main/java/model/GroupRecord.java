package model;

/**
 * One row of the alert-group reply TaskRunnable 20 decodes (27 bytes): the group type character
 * ('1'..'3', the tab it belongs to), a 10-character code, a 10-character name and an int value.
 */
public final class GroupRecord {
    public char type;
    public String code;
    public String name;
    public int value;

    /**
     * The portfolio header's names (MultiTypeListAdapter 6: "<groupName> (<itemName> <weight/100>% ...)"):
     * the group is the 10-character code, the item its name, the weight the value (hundredths of
     * a percent); set by fillNames().
     */
    public String groupName, itemName;
    public int weight;

    public void fillNames() {
        groupName = code;
        itemName = name;
        weight = value;
    }
}
