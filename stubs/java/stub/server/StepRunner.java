// Not a stand-in: the program's start (build/run.sh). MainActivity under Robolectric, pointed by AppRun at the
// stand-ins, driven by steps read one a line from the file named by -Dsteps (standard input without it); after
// each step it prints what shows. Its name keeps it out of `mvn test`.
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.chart.util.AppConfig;
import app.pages.BasePage;
import app.screen.ActionCode;

import com.google.firebase.messaging.RemoteMessage;
import com.teltanor.etrade.tw.MyFirebaseMessagingService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepRunner {
    private AppRun app;
    /** The URL each WebView last loaded as the runner saw it, and the pages loaded since the last step's print. */
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    private final List<String> browsed = new ArrayList<>();

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StepRunner.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String file = System.getProperty("steps");
        try (AppRun run = new AppRun(); BufferedReader in = new BufferedReader(new InputStreamReader(
                file == null ? System.in : new FileInputStream(file), StandardCharsets.UTF_8))) {
            app = run;
            System.out.println("> (start)");
            settle(1);
            print(null);
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                String[] step = line.split("\\s+", 2);
                Throwable error = null;
                try {
                    step(step[0], step.length > 1 ? step[1] : "");
                } catch (Throwable e) {
                    error = e;
                }
                try {
                    settle(0.5);
                } catch (Throwable e) {
                    if (error == null) error = e;
                }
                print(error);
            }
        }
    }

    private void step(String verb, String arg) throws Exception {
        switch (verb) {
            case "answer":
                if (!arg.matches("yes|no")) throw new IllegalArgumentException("answer yes|no");
                app.answer(arg.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
                break;
            case "tap":
                tap(arg);
                break;
            case "type":
                String[] field = arg.split("\\s+", 2);
                View edit = field[0].startsWith("#") ? byId(root(), field[0].substring(1)) : null;
                if (!(edit instanceof TextView)) throw new IllegalArgumentException("no field shown: " + field[0]);
                ((TextView) edit).setText(field.length > 1 ? field[1] : "");
                break;
            case "menu":
                if (!app.activity.drawerLayout.isDrawerOpen(8388611)) { // as the toolbar's menu button does
                    ((app.pages.ExpandablePage) app.activity.iconPanel).prepareDrawer();
                    app.activity.drawerLayout.openDrawer(8388611);
                }
                for (int i = 0; i < 100 && !app.activity.drawerLayout.isDrawerOpen(8388611); i++) settle(0.02);
                printMenu();
                break;
            case "back":
                Dialog d = AppRun.latestDialog();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (d != null && d.isShowing()) d.dispatchKeyEvent(key);
                    else app.activity.dispatchKeyEvent(key);
                }
                break;
            case "wait":
                settle(Double.parseDouble(arg));
                break;
            case "show":
                break;
            case "shot":
                shot(arg);
                break;
            case "push":
                push(arg);
                break;
            case "open": // as the app's menus and links navigate (MainActivity.navigateTo), by ActionCode name
                app.activity.navigateTo(null, ActionCode.valueOf(arg), null);
                break;
            case "link":
                app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
                break;
            case "trust":
                String[] t = arg.split("\\s+");
                app.activity.onNewIntent(new Intent(AppConfig.loginIntentAction).putExtra("Token", t[0]).putExtra("UID", t[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + verb
                        + " (answer, tap, type, menu, back, wait, show, shot, push, open, link, trust)");
        }
    }

    /** Runs the main looper and lets the network answer for seconds, and on while a progress dialog shows (10 s at most). */
    private void settle(double seconds) throws InterruptedException {
        long start = System.currentTimeMillis(), end = start + (long) (seconds * 1000);
        for (long now = start; now < end || (busy() || sliding()) && now < end + 10000; now = System.currentTimeMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (app.activity.drawerLayout != null) app.activity.drawerLayout.computeScroll(); // its slide moves as a frame drawn moves it
            browse(app.activity.getWindow().getDecorView());
            Dialog d = AppRun.latestDialog();
            if (d != null && d.isShowing()) browse(d.getWindow().getDecorView());
            Thread.sleep(20);
        }
    }

    /**
     * The browser's part, which Robolectric's WebView leaves out: a URL newly loaded into a WebView starts and
     * finishes as a page on that WebView's own WebViewClient (a script URL runs in the page: none).
     */
    private void browse(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:") && !url.equals(loaded.put(web, url))) {
                browsed.add(url);
                WebViewClient client = shadowOf(web).getWebViewClient();
                if (client != null) {
                    client.onPageStarted(web, url, null);
                    client.onPageFinished(web, url);
                }
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) browse(((ViewGroup) v).getChildAt(i));
    }

    private DrawerLayout watched;
    private int drawerState;

    /** The side menu still sliding open or shut (a phone's frames finish it in a moment; here the looper's time must). */
    private boolean sliding() {
        DrawerLayout drawer = app.activity.drawerLayout;
        if (drawer != null && drawer != watched) {
            (watched = drawer).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerStateChanged(int state) {
                    drawerState = state;
                }
            });
        }
        return drawer != null && drawerState != DrawerLayout.STATE_IDLE;
    }

    private static boolean busy() {
        Dialog d = AppRun.latestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    /** The window a tap reaches: the dialog showing, else the side menu when open, else the activity's. */
    private View root() {
        Dialog d = AppRun.latestDialog();
        // the side menu open covers the page (its scrim takes the taps): a tap reaches the menu, not the page's bars under it
        if ((d == null || !d.isShowing()) && app.activity.drawerLayout != null && app.activity.drawerLayout.isDrawerOpen(8388611)) return app.activity.iconPanel.view;
        return (d != null && d.isShowing() ? d.getWindow() : app.activity.getWindow()).getDecorView();
    }

    private void print(Throwable error) {
        BasePage top = app.top();
        System.out.println("screen: " + (top == null ? null : top.screen));
        System.out.println("page: " + texts(app.activity.getWindow().getDecorView(), true));
        Dialog d = AppRun.latestDialog();
        if (d != null && d.isShowing()) System.out.println("dialog: " + texts(d.getWindow().getDecorView(), true));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        for (Intent i; (i = shadowOf(app.activity).getNextStartedActivity()) != null; )
            System.out.println("started: " + (i.getDataString() != null ? i.getDataString() : i.getComponent()));
        for (String url : browsed) System.out.println("web: " + url);
        browsed.clear();
        for (Throwable e = error; e != null; e = e.getCause()) {
            System.out.println((e == error ? "error: " : "caused by: ") + e);
            int shown = 0;
            for (StackTraceElement f : e.getStackTrace())
                if ((f.getClassName().startsWith("app.") || f.getClassName().startsWith("com.teltanor.")) && shown++ < 4)
                    System.out.println("    at " + f);
        }
        System.out.println();
    }

    /** The texts of v's text views, each in brackets, blank ones left out; those shown only when shown is set. */
    private static String texts(View v, boolean shown) {
        StringBuilder b = new StringBuilder();
        collect(v, shown, b);
        return b.toString();
    }

    private static void collect(View v, boolean shown, StringBuilder b) {
        if (shown ? !v.isShown() : v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
            b.append('[').append(((TextView) v).getText().toString().trim()).append(']');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), shown, b);
    }

    /**
     * Taps the view shown with that text (or #id name), else picks the entry with that text of a spinner shown as
     * a user picks it from the spinner's list, else taps a list row or side-menu group or item with that text.
     */
    private void tap(String what) {
        View root = root();
        View v = what.startsWith("#") ? byId(root, what.substring(1)) : byText(root, "[" + what + "]");
        if (!what.startsWith("#") && (v == null || inSpinner(v)) && pick(root, "[" + what + "]")) return;
        if (v == null && !what.startsWith("#")) v = byText(root, what);
        if (v != null) {
            click(v);
        } else if (what.startsWith("#") || !row(root, "[" + what + "]")) {
            throw new IllegalArgumentException("nothing shown to tap: " + what);
        }
    }

    private static boolean inSpinner(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) if (p instanceof Spinner) return true;
        return false;
    }

    /** Selects the entry of a spinner shown whose texts hold text, as the spinner's list does on a tap. */
    private static boolean pick(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof Spinner && ((Spinner) v).getAdapter() != null) {
            Spinner spinner = (Spinner) v;
            for (int i = 0; i < spinner.getCount(); i++)
                if (texts(spinner.getAdapter().getDropDownView(i, null, spinner), false).contains(text)) {
                    spinner.setSelection(i);
                    return true;
                }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (pick(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && texts(v, true).contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private View byId(View v, String name) {
        int id = v.getResources().getIdentifier(name, "id", app.activity.getPackageName());
        if (id == 0) id = v.getResources().getIdentifier(name, "id", "android");
        return id == 0 ? null : byId(v, id);
    }

    private static View byId(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    /** As a tap: the nearest clickable view up from v clicks, or the list row holding it. */
    private static void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** Taps the row of a list shown (one scrolled away too) or a group or item of an expandable list with that text. */
    private static boolean row(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) v;
            ExpandableListAdapter a = list.getExpandableListAdapter();
            for (int g = 0; a != null && g < a.getGroupCount(); g++) {
                View group = a.getGroupView(g, list.isGroupExpanded(g), null, list);
                if (texts(group, false).contains(text)) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                    list.performItemClick(group, flat, a.getGroupId(g));
                    return true;
                }
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    View child = a.getChildView(g, c, false, null, list);
                    if (texts(child, false).contains(text)) {
                        list.expandGroup(g);
                        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                        list.performItemClick(child, flat, a.getChildId(g, c));
                        return true;
                    }
                }
            }
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, (ViewGroup) list);
                if (texts(row, false).contains(text)) {
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (row(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The side menu's groups, each with its items. */
    private void printMenu() {
        ExpandableListView list = expandable(app.activity.iconPanel.view);
        ExpandableListAdapter a = list == null ? null : list.getExpandableListAdapter();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            StringBuilder b = new StringBuilder("menu: ").append(texts(a.getGroupView(g, false, null, list), false)).append(':');
            try { // a group that opens a page itself has no items (its adapter can't count them)
                for (int c = 0; c < a.getChildrenCount(g); c++) b.append(' ').append(texts(a.getChildView(g, c, false, null, list), false));
            } catch (RuntimeException e) {
                b.append(" -");
            }
            System.out.println(b);
        }
    }

    private static ExpandableListView expandable(View v) {
        if (v instanceof ExpandableListView) return (ExpandableListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ExpandableListView found = expandable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The activity's window drawn, a dialog showing drawn over it, dimmed behind, as PNG. */
    private void shot(String file) throws Exception {
        View decor = app.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog d = AppRun.latestDialog();
        if (d != null && d.isShowing()) {
            View dialog = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Hands the message to the app's messaging service as the push host does, then taps the notification it posts. */
    private void push(String fields) {
        Bundle data = new Bundle();
        for (String field : fields.split("\\s+(?=[^\\s=]+=)")) {
            int eq = field.indexOf('=');
            data.putString(field.substring(0, eq), field.substring(eq + 1));
        }
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        ShadowNotificationManager shade = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        Set<Notification> before = Collections.newSetFromMap(new IdentityHashMap<>());
        before.addAll(shade.getAllNotifications());
        service.onMessageReceived(new RemoteMessage(data));
        for (Notification n : shade.getAllNotifications())
            if (!before.contains(n)) { // tapped: the system hands its intent to the running (singleTask) activity
                System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                app.activity.onNewIntent(shadowOf(n.contentIntent).getSavedIntent());
                return;
            }
        throw new IllegalStateException("no notification posted");
    }
}
