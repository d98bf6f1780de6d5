/*
 * createView lists the PanelScreen before the AnywhereDoorPage and attaches only the latter's
 * view, at full width and height, to a vertical LinearLayout. onEvent answers ActionCode.SaveStock
 * by calling emitCurrent on the passed PagedList with a new DispatchHolder built from 28 and this
 * page.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.chart.util.PagedList;
import app.io.DispatchHolder;
import app.screen.ActionCode;
import app.screen.PageController;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;
import com.teltanor.etrade.tw.screen.function.AnywhereDoorPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with a PanelScreen and an AnywhereDoorPage screen that also handles the SaveStock event.
 */
public class SaveStockHeaderPage extends BasePage
{
    public ArrayList items;

    public SaveStockHeaderPage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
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
        BaseScreen screen = new AnywhereDoorPage(this, layout);
        items.add(screen);
        boolean smallScreen = AppConfig.debugEnabled;
        layout.addView(screen.getView(), -1, -1);
        return layout;
    }

    public final List getItems()
    {
        return items;
    }

    /**
     * Other codes and null data are ignored. Data sent with SaveStock must be a PagedList, or the
     * cast throws. The result is false for every input.
     */
    public final boolean onEvent(ActionCode code, Object data)
    {
        if(code == ActionCode.SaveStock && data != null)
            ((PagedList)data).emitCurrent(new DispatchHolder(28, this));
        return false;
    }
}
