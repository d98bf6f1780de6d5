package app.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A cascading menu popup: the menus it shows (Cell, oldest first), the handler that opens a
 * submenu after a hover delay, and busy while it closes a menu itself.
 */
public class HandlerHost {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList items = new ArrayList();
    public boolean busy;
}
