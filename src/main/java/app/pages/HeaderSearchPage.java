/*
 * The panel is listed before the PanelHost, so BasePage's start, stop, refresh and configuration
 * loops reach it first. Only the PanelHost's view is attached here, at full width and height; the
 * PanelScreen is given the layout in its constructor. createView makes a new items list on each
 * call, so getItems reflects only the latest view.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;
import com.teltanor.etrade.tw.screen.function.PanelHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with a PanelScreen followed by a PanelHost in one vertical layout.
 */
public class HeaderSearchPage extends BasePage
{
    public ArrayList items;

    public HeaderSearchPage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
    {
        super(activity, controller, model, pageId, container);
    }

    public final View createView()
    {
        items = new ArrayList();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        PanelScreen panel = new PanelScreen(this, layout);
        items.add(panel);
        BaseScreen screen = new PanelHost(this, layout);
        items.add(screen);
        boolean smallScreen = AppConfig.debugEnabled;
        layout.addView(screen.getView(), -1, -1);
        return layout;
    }

    public final List getItems()
    {
        return items;
    }
}
