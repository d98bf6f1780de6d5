package thread;

public class UiThread {
}
