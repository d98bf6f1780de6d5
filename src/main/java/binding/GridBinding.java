package binding;

/**
 * A reply listener's three request values under the names the fund balance steps read
 * (DataTask 25/26): source the form that sent the request, payload the row it was sent for and
 * owner the account entry. thread.ThreadUtil's five-argument form fills them.
 */
public class GridBinding {
    public Object source;
    public Object payload;
    public Object owner;
}
