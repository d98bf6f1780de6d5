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
        for (File f : new File("build/stable-ids").listFiles()) {
            for (String line : Files.readAllLines(f.toPath())) {
                if (line.trim().isEmpty()) continue;
                String[] parts = line.split("=");
                String name = parts[0].trim();
                int id = Integer.decode(parts[1].trim());
                count++;
                String actual;
                try {
                    actual = res.getResourceName(id);
                } catch (Resources.NotFoundException e) {
                    actual = "none";
                }
                if (!name.equals(actual)) wrong.add(f.getName() + ": " + line + " -> " + actual);
            }
        }
        assertTrue(count > 0);
        assertEquals("stable ids that aapt2 skipped", new ArrayList<String>(), wrong);
    }
}
