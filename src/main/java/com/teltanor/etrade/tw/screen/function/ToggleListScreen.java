/*
 * Builds a row of toggle buttons, one per screen in AppConfig.allCodes, with the host's current
 * screen shown on and not clickable. Each toggle's listener is a ClickActionListener3 carrying
 * that screen's registry entry, and the close button uses a ClickDispatcher2 with code 20. The
 * data lifecycle methods do nothing and handleEvent never consumes an event.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.teltanor.component.MyToggleButton;

import app.pages.BasePage;
import app.screen.ItemInfo;
import app.screen.Screen;
import app.screen.ActionCode;
import app.screen.ScreenRegistry;
import app.chart.util.AppConfig;

import java.util.ArrayList;

public class ToggleListScreen extends BaseScreen {
    public LinearLayout toggleContainer;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * createView wires the close button.
     */
    public final ClickDispatcher2 closeListener = new ClickDispatcher2(20, this);

    public ToggleListScreen(BasePage context, ViewGroup container) {
        super(context, container);
        this.view = this.createView();
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(2131493314, this.container, false);
        this.toggleContainer = (LinearLayout)view;
        ImageButton closeButton = (ImageButton)view.findViewById(2131296447);
        // The layout may lack a close button, so it is wired only when found.
        if(closeButton != null) {
            closeButton.setOnClickListener(this.closeListener);
        }

        // Drop previously added toggles, keeping a leading header view if present
        if(this.toggleContainer.getChildCount() != 0) {
            if(this.toggleContainer.getChildAt(0) instanceof MyToggleButton) {
                this.toggleContainer.removeAllViews();
            }
            else {
                this.toggleContainer.removeViews(1, this.toggleContainer.getChildCount() - 1);
            }
        }

        // Toggles follow the order of AppConfig.allCodes; each row is inflated without attaching
        // and then added to the container explicitly.
        ArrayList list = AppConfig.allCodes;
        int size = list.size();
        int i = 0;
        while(i < size) {
            Object object0 = list.get(i);
            i++;
            Screen screen0 = (Screen)object0;
            View toggleRow = LayoutInflater.from(this.host.activity).inflate(2131493315, this.toggleContainer, false);
            MyToggleButton button = (MyToggleButton)toggleRow.findViewById(2131296338);
            this.toggleContainer.addView(toggleRow);
            ItemInfo info = ScreenRegistry.getEntry(screen0);
            button.setText(info.title);
            button.setTextColors(-1, -5526613);
            button.setBackgroundResources(2131231160, 2131231170);
            // Every toggle is first reset to off and clickable, then the host's current screen is
            // turned on and made not clickable.
            button.setOnOff(false);
            button.setClickable(true);
            if(this.host.screen == screen0) {
                button.setClickable(false);
                button.setOnOff(true);
            }

            // Clicks pass the screen's registry entry with code 25 to ClickActionListener3.
            button.setOnClickListener(new ClickActionListener3(this, info, 25));
        }

        return view;
    }

    /**
     * Clearing, loading and refreshing do nothing; the toggles are built only in createView.
     */
    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void clearData() {
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void onLoad() {
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void refresh() {
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final boolean handleEvent(BaseScreen arg1, ActionCode arg2, Object arg3) {
        return false;
    }
}
