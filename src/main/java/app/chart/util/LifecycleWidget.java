package app.chart.util;

import android.view.View;

/**
 * Base interface for widgets that have a View and support start / pause /
 * release / stop lifecycle management.
 */
public interface LifecycleWidget {
    View getView();
    void start();
    void pause();
    void release();
    void stop();
}
