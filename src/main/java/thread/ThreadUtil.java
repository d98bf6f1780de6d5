package thread;

public class ThreadUtil {
}
