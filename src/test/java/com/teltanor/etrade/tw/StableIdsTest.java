/*
 * Runs two resource checks under Robolectric. The first reads every file in build/stable-ids and
 * parses each non-blank "name = id" line with Integer.decode, so hex ids are accepted. It then
 * compares each name with the name the app's Resources give for that id, collecting every mismatch
 * so that one failure lists them all. The second inflates a fixed list of layouts and walks each
 * visible view tree, collecting TextView texts shaped like a capitalised word followed by
 * lowercase words or digits.
 */
package com.teltanor.etrade.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** aapt2 silently skips a stable-ids line whose resource is not defined: each line must resolve to its own id. */
@RunWith(RobolectricTestRunner.class)
public class StableIdsTest {
    @Test
    public void everyStableIdNamesADefinedResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> wrong = new ArrayList<>();
        int count = 0;
        // The build must have produced build/stable-ids before tests run: listFiles() returns null
        // for a missing directory, and the loop then throws.
        for (File f : new File("build/stable-ids").listFiles()) {
            for (String line : Files.readAllLines(f.toPath())) {
                if (line.trim().isEmpty()) continue;
                // The name must be in the full "package:type/entry" form that getResourceName
                // returns. A line with no '=' throws at parts[1].
                String[] parts = line.split("=");
                String name = parts[0].trim();
                int id = Integer.decode(parts[1].trim());
                count++;
                String actual;
                try {
                    actual = res.getResourceName(id);
                } catch (Resources.NotFoundException e) {
                    // An id that resolves to nothing is recorded as "none", so it never equals a
                    // name and is always reported.
                    actual = "none";
                }
                if (!name.equals(actual)) wrong.add(f.getName() + ": " + line + " -> " + actual);
            }
        }
        // Keeps an empty or missing set of lines from letting the comparison below pass vacuously.
        assertTrue(count > 0);
        // Comparing with an empty list makes the failure message print every wrong line together
        // with its actual name.
        assertEquals("stable ids that aapt2 skipped", new ArrayList<String>(), wrong);
    }

    /** The order forms' and panels' layouts, inflated, show no id-made English word (Chk auto, Inbtn, Mode radio a ...). */
    @Test
    public void layoutsShowNoPlaceholderWords() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        List<String> shown = new ArrayList<>();
        for (String name : new String[] {"option_order_panel", "quick_order_view", "stock_order_screen", "trade_panel", "panel_order",
                "function_click_listener2", "fund_portfolio_page", "sector_analysis_panel", "input_screen", "stock_detail_view",
                "transaction_page_list", "grid_panel"})
            words(android.view.LayoutInflater.from(app).inflate(app.getResources().getIdentifier(name, "layout", app.getPackageName()), null), name, shown);
        assertEquals(new ArrayList<String>(), shown);
    }

    /**
     * Walks depth-first. A view that is not VISIBLE stops the descent, so none of its children are
     * checked either.
     */
    static void words(android.view.View v, String layout, List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        // "Chk auto" and "Inbtn" match. "OK" does not (its second letter is upper case), "Buy 2
        // Lots" does not (a later word is capitalised), and neither does a lone "A".
        if (v instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) v).getText()).matches("[A-Z][a-z]+( [a-z0-9]+)*"))
            out.add(layout + ": " + ((android.widget.TextView) v).getText());
        if (v instanceof android.view.ViewGroup)
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) words(((android.view.ViewGroup) v).getChildAt(k), layout, out);
    }
}
