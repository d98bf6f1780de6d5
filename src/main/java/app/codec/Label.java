package app.codec;

/**
 * Holder of one string, which stays null until assigned.
 */
public final class Label {
	public String text;
}
