package app.screen;

import app.pages.BasePage;

/**
 * What a page reports its results to; ActivityResultBridge hands them to the activity's UI thread.
 */
public interface PageController {
    void postResult(BasePage page, ActionCode action, Object payload);
}
