package trade;

import app.records.ClientRequestItem;

import java.util.ArrayList;

/**
 * One action on a conditional order as OrderFunctionScreen.sendDeleteRequest writes it: the action
 * type ('D' delete), the account, the order number (code), a flag and the action's entries.
 */
public class OrderAction {
    public char type;
    public ClientRequestItem account;
    public int code;
    public char flag;
    public final ArrayList entries = new ArrayList();
}
