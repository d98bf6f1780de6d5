package app.list;

import android.view.View;

import app.pages.BasePage;

import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.screen.function.ToolbarFunction;

import java.util.List;

/**
 * A tab of the open-pages bar: a tap brings its page to the front. The page already in front
 * stays, and leaving it needs the activity's consent (canSwitchScreen); when refused, the tab
 * goes back off.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ToolbarFunction owner;
    public final MyToggleButton button;
    public final BasePage page;
    public final int kind;

    public ButtonClickListener(ToolbarFunction owner, MyToggleButton button, BasePage page, int kind) {
        this.owner = owner;
        this.button = button;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (owner.dataSource == null) {
            return;
        }
        MainActivity activity = owner.dataSource.activity;
        List stack = activity.panelStack;
        if (stack.isEmpty() || stack.get(0) == page || !stack.contains(page)) {
            return;
        }
        if (!activity.canSwitchScreen()) {
            button.setOnOff(false);
            return;
        }
        stack.remove(page);
        stack.add(0, page);
        activity.hideInactiveViews(page);
        activity.refreshPanelLayout();
    }
}
