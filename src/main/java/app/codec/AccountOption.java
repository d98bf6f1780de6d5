package app.codec;

/**
 * One of the objects RecentFundPanel(1) puts in its slots (rootView, listView, adapter, rowMap, session).
 * Nothing in the tree constructs that variant or reads the slot back, so it holds no state.
 */
public final class AccountOption {
}
