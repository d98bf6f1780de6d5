/*
 * Callbacks for the start, change, stop and reset of horizontal scrolling.
 */
package app.list;

import com.teltanor.component.MyHorizontalScrollView;

public interface HorizontalScrollListener {
    void onScrollChanged(MyHorizontalScrollView myHorizontalScrollView);

    void onScrollReset();

    void onScrollStart(MyHorizontalScrollView myHorizontalScrollView);

    void onScrollStop(MyHorizontalScrollView myHorizontalScrollView);
}
