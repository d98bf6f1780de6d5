package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import app.codec.ScreenSession;
import app.net.message.KmmClient;
import app.net.message.SessionClient;
import app.pages.BasePage;
import app.screen.Screen;

import com.teltanor.etrade.tw.MainActivity;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Harness, not a stand-in: the app as MainActivity starts it, pointed by its own setting.ini ([SERVER]) at the
 * stand-in trading server and web gateway on loopback; the tests use it, and so does the start command (StepRunner).
 */
final class AppRun implements Closeable {
    final Market market;
    final TradeServer server;
    final WebGateway gateway;
    final MainActivity activity;
    final ActivityController<MainActivity> controller;
    /** The JVM's handler before the app's CrashHandler, which holds the activity, put itself in front of it. */
    private final Thread.UncaughtExceptionHandler uncaught = Thread.getDefaultUncaughtExceptionHandler();

    AppRun() throws Exception {
        try (InputStream in = AppRun.class.getResourceAsStream("/stand-in-server.txt")) {
            market = Market.load(in);
        }
        server = new TradeServer(market, 0);
        gateway = new WebGateway(market, 0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // a device has an android id (Robolectric's has none): the device check and the push token carry it
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.util.Random().nextLong()));
        String ini = "[ROOT]\nEnable=true\n[SERVER]\nEnable=true\nServer=127.0.0.1," + server.port()
                + ",\nServerIndex=0\nEnableWebLink=true\nWebLink=http://127.0.0.1:" + gateway.port() + "\n";
        Files.write(new File(app.getExternalFilesDir(null), "setting.ini").toPath(), ini.getBytes(StandardCharsets.UTF_8));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = current = controller.get();
    }

    /** The app of the running test: dialogs that an earlier test's timers still raise are not its. */
    private static MainActivity current;

    /** The latest dialog this test's app has shown, or null. */
    static android.app.Dialog latestDialog() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (activityOf(shown.get(i).getContext()) == current) return shown.get(i);
        return null;
    }

    private static android.content.Context activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof android.app.Activity))
            c = ((android.content.ContextWrapper) c).getBaseContext();
        return c;
    }

    /** The page on top of the activity's stack (its first entry, as MainActivity keeps it), or null. */
    BasePage top() {
        return activity.panelStack.isEmpty() ? null : (BasePage) activity.panelStack.get(0);
    }

    /** Runs the main looper (and lets the network threads answer) until done holds; fails after 20 s. */
    void until(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out waiting for " + what + "; top page " + (top() == null ? null : top().screen)
                + ", pages " + pages() + ", updatePending " + activity.updatePending + ", appReady "
                + activity.appReady + ", dialog " + dialogText());
    }

    private String pages() {
        StringBuilder b = new StringBuilder();
        for (Object p : activity.panelStack) b.append(((BasePage) p).screen).append(' ');
        return b.toString();
    }

    /** The texts of the latest dialog still showing, or null. */
    static String dialogText() {
        android.app.Dialog d = latestDialog();
        if (d == null || !d.isShowing()) return null;
        StringBuilder b = new StringBuilder();
        texts(d.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void texts(android.view.View v, StringBuilder b) {
        if (v instanceof android.widget.TextView && v.isShown()) b.append('[').append(((android.widget.TextView) v).getText()).append(']');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), b);
    }

    /** Whether a dialog other than a progress dialog is showing. */
    static boolean alertShowing() {
        android.app.Dialog d = latestDialog();
        return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
    }

    /** Whether the dialog showing holds the text of the string resource id. */
    boolean dialogShows(int id) {
        String text = dialogText();
        return text != null && text.contains(activity.getString(id));
    }

    /**
     * Job 1 as a first start runs it: answers the screenshot question, accepts the disclaimer after the version
     * check, as a user would, and waits for the guest preview once connected.
     */
    BasePage start() throws InterruptedException {
        until("the screenshot question", () -> dialogShows(com.teltanor.etrade.tw.R.string.share_disable_question));
        answer(android.content.DialogInterface.BUTTON_POSITIVE);
        until("the disclaimer", () -> dialogShows(com.teltanor.etrade.tw.R.string.disclaimer_message));
        answer(android.content.DialogInterface.BUTTON_POSITIVE);
        return await(Screen.Preview);
    }

    /**
     * Job 3 as a user runs it after the start: opens the login page the preview's login buttons open, types the ID
     * and password and presses login. Returns when the login request has been answered (appReady, or a dialog).
     */
    void login(String id, String password) throws InterruptedException {
        start();
        activity.navigateTo(null, app.screen.ActionCode.LoginWM, null);
        await(Screen.LoginWM);
        ((android.widget.EditText) top().view.findViewById(com.teltanor.etrade.tw.R.id.fingerprint_login_view_account_input)).setText(id);
        ((android.widget.EditText) top().view.findViewById(com.teltanor.etrade.tw.R.id.trade_memo_edit_text)).setText(password);
        android.app.Dialog before = latestDialog();
        top().view.findViewById(com.teltanor.etrade.tw.R.id.login_button).performClick();
        until("the login reply", () -> activity.appReady
                || (alertShowing() && latestDialog() != before));
    }

    /** Job 3's securities flavour: after the start, the securities login page, the ID and password typed and sent; returns at its start screen S2001. */
    BasePage loginSecurities(String id, String password) throws InterruptedException {
        start();
        BasePage login = open(app.screen.ActionCode.Login, Screen.Login);
        ((android.widget.EditText) login.view.findViewById(com.teltanor.etrade.tw.R.id.account)).setText(id);
        ((android.widget.EditText) login.view.findViewById(com.teltanor.etrade.tw.R.id.password)).setText(password);
        login.view.findViewById(com.teltanor.etrade.tw.R.id.submit).performClick();
        return await(Screen.S2001);
    }

    /** Opens action as the app's menus and links do (MainActivity.navigateTo) and waits for screen on top. */
    BasePage open(app.screen.ActionCode action, Screen screen) throws InterruptedException {
        activity.navigateTo(null, action, null);
        return await(screen);
    }

    /** Presses the button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog showing, as the user would. */
    void answer(int which) {
        android.app.AlertDialog d = (android.app.AlertDialog) latestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog to answer");
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row reading text in the list (by id) of the picker dialog showing, as the user would. */
    void pickRow(int list, String text) {
        android.widget.ListView rows = latestDialog().findViewById(list);
        for (int k = 0; k < rows.getCount(); k++)
            if (((android.widget.TextView) rows.getAdapter().getView(k, null, rows)).getText().toString().equals(text)) {
                rows.performItemClick(null, k, k);
                return;
            }
        throw new AssertionError(text + " is not listed");
    }

    /** Confirms the order dialog showing and returns the order's answer: the toast, or the dialog shown then. */
    String confirmOrder() throws InterruptedException {
        android.app.AlertDialog confirm = (android.app.AlertDialog) latestDialog();
        org.robolectric.shadows.ShadowToast.reset();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until("the order's answer", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                || alertShowing() && latestDialog() != confirm);
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return toast != null ? toast.toString() : dialogText();
    }

    /**
     * Picks position on spinner as a user does, and again where the form reloads the list under the pick (the
     * fund forms reset and reload theirs once their account is bound), until picked holds with the pick kept.
     */
    void pick(android.widget.Spinner spinner, int position, String what, BooleanSupplier picked) throws InterruptedException {
        until(what, () -> {
            if (spinner.getCount() > position && spinner.getSelectedItemPosition() != position) spinner.setSelection(position);
            return spinner.getSelectedItemPosition() == position && picked.getAsBoolean();
        });
    }

    /** Waits until the page on top shows screen and returns it. */
    BasePage await(Screen screen) throws InterruptedException {
        until(screen.name(), () -> top() != null && top().screen == screen);
        return top();
    }

    @Override
    public void close() throws java.io.IOException {
        SessionClient link = SessionClient.instance;
        Thread[] threads = link == null ? new Thread[0]
                : new Thread[] {link.sendReader, link.receiveReader, link.heartbeatReader, link.heartbeat};
        Thread[] tried = new Thread[0];
        if (link != null) {
            link.closing = true;
            link.disconnect();
            // a reconnect under way (the server gone, as SessionPathsTest ends) holds the link: its pause is cut
            // short, and a try connecting now ends before the link is cut once more, so the threads that try
            // started end too; else they outlive the test (the reader spinning on the cut link) and the old
            // app's pages hear the link's events in later tests (an open: DialogTask 0 shows the old activity's
            // preview, which resets the static AppState to the guest's account)
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (t instanceof app.net.message.IoThread && ((app.net.message.IoThread) t).connection == link
                        || t instanceof app.net.message.HeartbeatThread && ((app.net.message.HeartbeatThread) t).connection == link) t.interrupt();
            synchronized (link) {
                tried = new Thread[] {link.sendReader, link.receiveReader, link.heartbeatReader, link.heartbeat};
                link.disconnect();
            }
        }
        try { // the old link's threads end before the next test's app starts its own
            for (Thread t : threads)
                if (t != null) t.join(2000);
            for (Thread t : tried)
                if (t != null) t.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (link != null) { // and the app's requests still open end with it, as with the process: else each one's 30 s
            // timeout (ScreenSession's Timer) fires in a later test, and its page's error path (the preload's: its
            // activity's preview) resets the static AppState, the later test's logged-in app too, to the guest's account
            // the app unregisters outside the map's lock, so the map's count can be off either way: the copy walks
            // its entries (a count too high left nulls in toArray's copy, one too low overran it), again if an
            // unregister runs beside it
            java.util.List<Object> clients = new java.util.ArrayList<>();
            for (boolean copied = false; !copied; )
                try {
                    clients.clear();
                    synchronized (link.subscribersById) {
                        for (Object c : link.subscribersById.values()) clients.add(c);
                    }
                    copied = true;
                } catch (java.util.ConcurrentModificationException e) {
                    Thread.yield();
                }
            for (Object c : clients)
                for (Object l : ((KmmClient) c).listeners.toArray())
                    if (l instanceof ScreenSession) ((ScreenSession) l).resetSession();
        }
        SessionClient.instance = null; // the next test's app makes its own link and keys, as a new process would
        // and the app ends as the process would: else every test's app stays held by its pages' worker threads and
        // by the chain of CrashHandlers, each wrapping the one before, and the heap fills over a full run
        Thread.setDefaultUncaughtExceptionHandler(uncaught);
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        server.close();
        gateway.close();
    }
}
