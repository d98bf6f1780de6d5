package thread;

/**
 * The thread helpers under the name the screens and the dispatcher use; see ThreadUtil.
 */
public class UiThread extends ThreadUtil {
    protected UiThread() {
    }
}
