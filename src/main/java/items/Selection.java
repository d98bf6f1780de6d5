package items;

/**
 * One choice of a switcher screen's list (RecordTask kind 3): the text the switcher shows.
 */
public final class Selection {
    public String text;
}
