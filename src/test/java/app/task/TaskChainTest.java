package app.task;

import static org.junit.Assert.assertEquals;

import app.chart.util.ViewController;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The start-up checks and order confirmations run as a chain of steps, then the final task. */
public class TaskChainTest {

    /** A step that shows a dialog holds the chain until it refreshes; the others pass straight on. */
    @Test
    public void stepsHoldAndResume() {
        List<String> log = new ArrayList<>();
        ViewController passes = new ViewController() {
            @Override
            public boolean isEnabled() {
                log.add("check");
                return false;
            }
        };
        ViewController asks = new ViewController() {
            @Override
            public boolean isEnabled() {
                log.add("dialog");
                return true;
            }
        };
        new TaskChain(Arrays.asList(passes, asks), () -> log.add("done")).start();
        assertEquals(Arrays.asList("check", "dialog"), log);
        asks.refresh();
        assertEquals(Arrays.asList("check", "dialog", "done"), log);

        new TaskChain(new ArrayList(), () -> log.add("empty")).start();
        assertEquals("empty", log.get(3));
    }
}
