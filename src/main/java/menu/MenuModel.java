package menu;

import java.util.ArrayList;

/**
 * The items of an options menu, in the order they are shown.
 */
public class MenuModel {
    public final ArrayList items = new ArrayList();
}
