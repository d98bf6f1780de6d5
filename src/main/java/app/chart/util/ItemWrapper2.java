package app.chart.util;

import android.view.View;

/**
 * A panel shown inside a screen: its view and the start, pause, stop and release steps of the
 * screen's life.
 */
public interface ItemWrapper2 extends LifecycleWidget {
    View getView();
    void start();
    void pause();
    void stop();
    void release();
}
