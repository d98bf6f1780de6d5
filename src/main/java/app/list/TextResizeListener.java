package app.list;

/**
 * What AutoResizeButton2.setOnResizeListener accepts; the view keeps no listener, so nothing is called on it.
 */
public interface TextResizeListener {
}
