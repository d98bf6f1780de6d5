/*
 * Checks that post, execute and sendOnReceiverThread run their tasks in submission order, and that
 * a task which throws does not stop later ones. It then tears down the shared UiThread pool by
 * hand and checks that the next post builds a new pool instance.
 */
package thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The background worker that decodes replies: arrival order, failures, release and restart. */
public class ThreadUtilTest {

    @Test
    public void runsTasksInArrivalOrderPastAFailureAndRestartsAfterRelease() throws Exception {
        List<Integer> seen = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtil.post(() -> seen.add(1));
        ThreadUtil.post(() -> { throw new IllegalStateException("bad reply"); });
        ThreadUtil.execute(() -> seen.add(2));
        ThreadUtil.sendOnReceiverThread(() -> { seen.add(3); done.countDown(); });
        // The last task counts down the latch, so seen is complete once the await returns.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(1, 2, 3), seen);

        // What MainActivity.releaseResources does: stop the workers and drop the pool.
        UiThread old = UiThread.instance;
        // Interrupts the workers and clears their lists and the queue, then nulls the instance so
        // the next post must create another.
        for (Thread t : old.threads) t.interrupt();
        old.threads.clear();
        old.threadSet.clear();
        old.queue.clear();
        UiThread.instance = null;

        CountDownLatch again = new CountDownLatch(1);
        ThreadUtil.post(again::countDown);
        assertTrue(again.await(5, TimeUnit.SECONDS));
        // A new UiThread replaced the cleared one.
        assertNotSame(old, UiThread.instance);
    }
}
