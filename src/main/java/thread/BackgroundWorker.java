package thread;

/**
 * The background worker under the name some reply listeners post their decoding steps by; see
 * ThreadUtil.
 */
public class BackgroundWorker extends ThreadUtil {
    protected BackgroundWorker() {
    }
}
