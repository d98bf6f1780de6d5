package model;

import com.teltanor.etrade.tw.screen.function.BaseScreen;

import app.pages.BasePage;
import app.screen.ActionCode;

/**
 * A settings change to announce once its settings screen closes: the action to send (e.g.
 * MinTickSettingChanged, TASettingChanged), the page of the chart that opened the settings and
 * that chart screen. UiTaskRunnable 18 brings the page to the front and sends the action to the
 * screen's siblings (or opens it on the page when there is no screen).
 */
public final class PendingUpdate {
    public final ActionCode action;
    public final BasePage page;
    public final BaseScreen screen;

    public PendingUpdate(ActionCode action, BasePage page, BaseScreen screen) {
        this.action = action;
        this.page = page;
        this.screen = screen;
    }
}
