package app.list;

/**
 * What a list screen is given to report to (BaseListScreen.setListener).
 */
public interface ListListener {
}
