package search;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.pages.BasePage;

import com.teltanor.etrade.tw.screen.function.QuoteTableAdapter;

/**
 * The full-screen toggle of a chart overlay (ChartRatioScreen): a double tap on view runs
 * origin.refresh(), which sends the overlay to the full-screen page (ShowOnFullScreen, shown by
 * FullScreenContainer) or, when it is there, closes that page. screenContext is the full-screen
 * page while the view is shown on it.
 */
public final class GestureHelper {
    public final View view;
    public final QuoteTableAdapter origin;
    public BasePage screenContext;

    public GestureHelper(View view, final QuoteTableAdapter origin) {
        this.view = view;
        this.origin = origin;
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                origin.refresh();
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}
