/*
 * Builds a toolbar screen with a horizontal button strip, a title and two image buttons, and opens
 * or closes the activity's drawer. The constructor inflates the layout through createView, which
 * wires the left and right buttons to TabSwapClickListener with 0 and 1; the screen consumes no
 * events and its clearData, onLoad and refresh hooks do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pages.BasePage;
import app.screen.ActivityResultBridge;
import app.screen.ActionCode;
import app.chart.util.AppConfig;

import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.R;

import java.util.HashMap;

public class ToolbarFunction extends BaseScreen {

    public HorizontalScrollView scrollView;
    public LinearLayout container3;

    public TextView titleView;
    public ImageButton leftButton;
    public ImageButton rightButton;

    public ActivityResultBridge dataSource = null;

    /**
     * cache and buttonMap are one map object, so an entry put under either name is seen under the
     * other.
     */
    public final HashMap cache = new HashMap();
    /** The page -> tab button map, the button bar and the count label under TabbedPanelPage's names. */
    public final HashMap buttonMap = cache;
    public LinearLayout buttonBar;
    public TextView countView;
    public MyToggleButton toggleButton = null;
    public final DeferredTask2 clickListener = new DeferredTask2(5, this);

    public ToolbarFunction(BasePage host, ViewGroup parent)
    {
        super(host, parent);
        // createView reads host and container, so it runs only after the super constructor; field
        // initializers such as clickListener are already set by then.
        this.view = createView();
    }

    @Override
    public final boolean handleEvent(BaseScreen origin, ActionCode totalCount, Object host) {
        return false;
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(R.layout.component_toolbar, this.container, false);
        scrollView = view.findViewById(R.id.scrollView1);
        container3 = view.findViewById(R.id.container3);
        leftButton = view.findViewById(R.id.left_button);
        rightButton = view.findViewById(R.id.right_button);
        titleView = view.findViewById(R.id.title);
        buttonBar = container3;
        countView = titleView;
        leftButton.setOnClickListener(new TabSwapClickListener(this, 0));

        // The left button keeps the initial value 8 unless AppConfig.enableAlerts is set, which
        // switches it to 0.
        int i = 8;
        if (AppConfig.enableAlerts)
            i = 0;
        leftButton.setVisibility(i);
        rightButton.setOnClickListener(new TabSwapClickListener(this, 1));

        return view;
    }

    /**
     * The right button (TabSwapClickListener 1): the menu drawer (MainActivity's icon panel), which
     * it opens as the back key does on the last page; pressed again it closes the drawer.
     */
    public final void performSecondaryAction() {
        com.teltanor.etrade.tw.MainActivity activity = (com.teltanor.etrade.tw.MainActivity) this.host.activity;
        androidx.drawerlayout.widget.DrawerLayout drawer = activity.drawerLayout;
        // Without a drawer the call does nothing.
        if (drawer == null) {
            return;
        }
        // When the drawer is open, every drawer is closed; otherwise the icon panel is prepared
        // first so it is ready when the drawer opens.
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawers();
        } else {
            ((app.pages.ExpandablePage) activity.iconPanel).prepareDrawer();
            drawer.openDrawer(8388611);
        }
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void refresh() {
    }
}
