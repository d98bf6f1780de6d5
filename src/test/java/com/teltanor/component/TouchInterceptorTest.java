/*
 * Drives TouchInterceptor with synthetic touches. list() builds a 480×2000 laid-out list over a
 * mutable item list, and its drop listener applies each move to those items. drag() replays down,
 * long press, move and up on real child rows. The header test checks that drag positions count
 * past a pinned header, and the last test checks that VolEditText strips grouping on focus and
 * selects its text.
 */
package com.teltanor.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drag-to-reorder of the settings lists and the order forms' volume field. */
@RunWith(RobolectricTestRunner.class)
public class TouchInterceptorTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private TouchInterceptor list(List<String> items, boolean header) {
        TouchInterceptor list = new TouchInterceptor(activity, null);
        list.prepare();
        if (header) {
            TextView pinned = new TextView(activity);
            pinned.setText("pinned");
            list.addHeaderView(pinned);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        // The screens' listeners move the item: remove at from, insert at to in the shortened list.
        list.setDropListener((from, to) -> {
            items.add(to, items.remove(from));
            adapter.notifyDataSetChanged();
        });
        // Measuring and laying out creates the child rows with real tops and heights, which
        // touch() needs to aim at a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static void touch(TouchInterceptor list, int action, View row) {
        // The touch lands at the row's vertical middle and at x = 10.
        float y = row.getTop() + row.getHeight() / 2f;
        MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        // Each event goes to both handlers, so the test does not depend on which of them
        // TouchInterceptor acts in.
        list.onInterceptTouchEvent(ev);
        list.onTouchEvent(ev);
    }

    /** Long press on a row, move to another row, release: the item lands in that row's place. */
    private static void drag(TouchInterceptor list, int fromPosition, int toPosition) {
        View from = list.getChildAt(fromPosition), to = list.getChildAt(toPosition);
        touch(list, MotionEvent.ACTION_DOWN, from);
        // The long click is called directly after ACTION_DOWN, with the position also passed as
        // the id.
        list.getOnItemLongClickListener().onItemLongClick(list, from, fromPosition, fromPosition);
        touch(list, MotionEvent.ACTION_MOVE, to);
        touch(list, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void dragMovesTheItemDownAndUp() {
        List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C", "D"));
        TouchInterceptor list = list(items, false);
        // Removing A leaves B, C, D, and inserting it at 2 gives B, C, A, D.
        drag(list, 0, 2);
        assertEquals(Arrays.asList("B", "C", "A", "D"), items);
        // Laying out again rebinds the child rows to the new order before the next drag.
        list.layout(0, 0, 480, 2000);
        // Removing D leaves B, C, A, and inserting it at 1 gives B, D, C, A.
        drag(list, 3, 1);
        assertEquals(Arrays.asList("B", "D", "C", "A"), items);
        assertEquals(-1, list.dragFrom);
    }

    @Test
    public void pinnedHeaderIsNeitherPickedUpNorCounted() {
        List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C"));
        TouchInterceptor list = list(items, true);
        View header = list.getChildAt(0);
        // A long press on the header, id -1, returns false and starts no drag.
        assertFalse(list.onItemLongClick(list, header, 0, -1));
        // Dropped on the header, the item goes to the top of the items.
        drag(list, 3, 0);
        // With the header first, child 3 is item index 2, C, so moving it to 0 gives C, A, B.
        assertEquals(Arrays.asList("C", "A", "B"), items);
    }

    @Test
    public void volumeFieldDropsGroupingOnFocusChange() {
        VolEditText volume = new VolEditText(activity, null);
        volume.setText("1,200");
        volume.getOnFocusChangeListener().onFocusChange(volume, true);
        assertEquals("1200", volume.getText().toString());
        // "1,200" loses its comma on focus, and the selection covers all four digits.
        assertTrue(volume.getSelectionStart() == 0 && volume.getSelectionEnd() == 4);
    }
}
