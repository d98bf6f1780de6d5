package autocomplete;

/**
 * The reply callback IndexedCallback also implements under this name: its only members are the
 * codec reply methods (onReply/onError) of app.codec.ResponseListener, the interface the gap map
 * matches it to.
 */
public interface TabClickListener extends app.codec.ResponseListener {
}
