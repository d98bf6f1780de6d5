/*
 * Holds one FullScreenContainer that fills a vertical LinearLayout. createView starts a fresh
 * items list on each call and marks the page active. resumeAll is replaced by postRefresh, so
 * resuming this page queues one refresh task on the UI thread instead of calling each screen's
 * onPause.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.FullScreenContainer;

import java.util.ArrayList;
import java.util.List;

public class AutoLoadPage extends BasePage
{
    public ArrayList items;

    public AutoLoadPage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
    {
        super(activity, controller, model, pageId, container);
    }

    public final View createView()
    {
        items = new ArrayList();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        BaseScreen screen = new FullScreenContainer(this, layout);
        items.add(screen);
        layout.addView(screen.getView(), -1, -1);
        // The flag is set directly, so no panel refresh runs as it would through setActive(true,
        // true).
        active = true;
        return layout;
    }

    public final int getLayoutMode()
    {
        return 6;
    }

    public final List getItems()
    {
        return items;
    }

    public final void resumeAll()
    {
        postRefresh();
    }
}
