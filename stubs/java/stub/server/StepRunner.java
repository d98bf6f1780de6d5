// Not a stand-in: the program's start (build/run.sh). MainActivity under Robolectric, pointed by AppRun at the
// stand-ins, driven by steps read one a line from the file named by -Dsteps (standard input without it); after
// each step it prints what shows. Its name keeps it out of `mvn test`.
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.os.SystemClock;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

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
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepRunner {
    private AppRun app;
    /** The URL each WebView last loaded as the runner saw it, and the pages loaded since the last step's print. */
    private final Map<WebView, String> loaded = new WeakHashMap<>();
    private final Map<WebView, Object> pages = new WeakHashMap<>();
    /** The activities of the app's own that it started, in front of MainActivity (the last on top), and the top one. */
    private final List<ActivityController<? extends Activity>> fronts = new ArrayList<>();
    private Activity front;
    private final List<String> started = new ArrayList<>();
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
                    launch();
                } catch (Throwable e) {
                    if (error == null) error = e;
                }
                print(error);
            }
            while (front != null) { // they end before the app does, as they would on a phone
                front.finish();
                launch();
            }
        }
    }

    private void step(String verb, String arg) throws Exception {
        switch (verb) {
            case "answer":
                if (!arg.matches("yes|no")) throw new IllegalArgumentException("answer yes|no");
                if (!(dialog() instanceof AlertDialog)) throw new IllegalStateException("no dialog to answer");
                ((AlertDialog) dialog()).getButton(arg.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                break;
            case "tap":
                tap(arg);
                break;
            case "type": // the field by #id, else the one focused or the only one shown, takes the text; then focus moves on
                String[] field = arg.startsWith("#") ? arg.split("\\s+", 2) : new String[] {null, arg};
                View edit = field[0] != null ? find(windows(), field[0], 1, true) : field();
                if (!(edit instanceof TextView)) throw new IllegalArgumentException("no field shown: " + (field[0] != null ? field[0] : "none focused nor alone"));
                edit.requestFocus();
                ((TextView) edit).setText(field.length > 1 ? field[1] : "");
                edit.clearFocus(); // as a user moving on to the next field: its focus-loss handlers run
                break;
            case "taps": // N quick taps as touch events (the app's RapidTapListener counts them)
                String[] taps = arg.split("\\s+", 2);
                View tapped = shown(taps[1]);
                for (int i = Integer.parseInt(taps[0]); i > 0; i--) touch(tapped, tapped.getWidth() / 2f, tapped.getHeight() / 2f, 0, 0, 0);
                break;
            case "touch": // a finger's touch at X Y, pixels from the view's top left (of the window without one), as touch events
                Matcher point = Pattern.compile("(?:(.+)\\s+)?(-?\\d+)\\s+(-?\\d+)").matcher(arg);
                if (!point.matches()) throw new IllegalArgumentException("touch [WHAT] X Y");
                touch(point.group(1) != null ? shown(point.group(1)) : root(), Float.parseFloat(point.group(2)), Float.parseFloat(point.group(3)), 0, 0, 0);
                break;
            case "hold": // a long-press as touch events: down, held past the long-press timeout, up
                View held = shown(arg);
                touch(held, held.getWidth() / 2f, held.getHeight() / 2f, 0, 0, ViewConfiguration.getLongPressTimeout() + 100);
                break;
            case "swipe": // a finger moving left|right|up|down across the view (by default the pager shown), as touch events
                String[] swipe = arg.split("\\s+", 2);
                View swiped = swipe.length > 1 ? shown(swipe[1]) : null;
                for (View w : windows()) {
                    List<View> pagers = new ArrayList<>();
                    shown(w, v -> v instanceof ViewPager, pagers);
                    if (swiped == null && !pagers.isEmpty()) swiped = pagers.get(0);
                }
                if (swiped == null) throw new IllegalArgumentException("no pager shown");
                float dx = swiped.getWidth() * 0.6f * (swipe[0].equals("left") ? -1 : swipe[0].equals("right") ? 1 : 0);
                float dy = swiped.getHeight() * 0.6f * (swipe[0].equals("up") ? -1 : swipe[0].equals("down") ? 1 : 0);
                if (dx == 0 && dy == 0) throw new IllegalArgumentException("swipe left|right|up|down");
                touch(swiped, (swiped.getWidth() - dx) / 2, (swiped.getHeight() - dy) / 2, dx, dy, 0);
                break;
            case "follow": // a tap on a link of the page shown: the URL goes to its WebView's client, which may load it
                List<View> webs = new ArrayList<>();
                for (View w : windows()) shown(w, v -> v instanceof WebView, webs);
                if (webs.isEmpty()) throw new IllegalArgumentException("no web page shown");
                WebView web = (WebView) webs.get(0);
                WebViewClient client = shadowOf(web).getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(web, arg)) web.loadUrl(arg);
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
                Dialog d = dialog();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (front != null) front.dispatchKeyEvent(key);
                    else if (d != null && d.isShowing()) d.dispatchKeyEvent(key);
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
                        + " (answer, tap, taps, touch, hold, swipe, type, menu, back, wait, show, shot, push, open, link, trust, follow)");
        }
    }

    /** Runs the main looper and lets the network answer for seconds, and on while a progress dialog shows (10 s at most). */
    private void settle(double seconds) throws InterruptedException {
        long start = System.currentTimeMillis(), end = start + (long) (seconds * 1000);
        for (long now = start; now < end || (busy() || sliding()) && now < end + 10000; now = System.currentTimeMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (View w : new ArrayList<>(windowManager().getViews())) if (w.isShown()) browse(w);
            Thread.sleep(20);
        }
    }

    /**
     * A frame's part, which Robolectric draws none of: each view's scroll moves on as a frame drawn moves it (the
     * side menu's slide, a pager's page), and the browser's part, which its WebView leaves out: a URL (or page
     * of HTML) newly loaded into a WebView starts and finishes as a page on that WebView's own WebViewClient (a
     * script URL runs in the page: none, it is printed).
     */
    private void browse(View v) {
        v.computeScroll();
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
            if (page != null && page != pages.put(web, page)) { // the page's text printed, as a URL is
                browsed.add(Html.fromHtml(page.data, 0).toString().replaceAll("\\s+", " ").trim());
                url = page.baseUrl != null ? page.baseUrl : "about:blank";
            } else if (url == null || url.equals(loaded.put(web, url))) {
                url = null;
            } else {
                browsed.add(url);
            }
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (client != null && url != null && !url.startsWith("javascript:")) {
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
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

    /** The dialog showing on top: the latest shown that still shows (one shown earlier shows on when a later one goes), or null. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    private static boolean busy() {
        Dialog d = dialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    /** The window a tap reaches: an activity of the app's in front, the dialog showing, else the side menu when open, else the activity's. */
    private View root() {
        if (front != null) return front.getWindow().getDecorView();
        Dialog d = dialog();
        // the side menu open covers the page (its scrim takes the taps): a tap reaches the menu, not the page's bars under it
        if ((d == null || !d.isShowing()) && app.activity.drawerLayout != null && app.activity.drawerLayout.isDrawerOpen(8388611)) return app.activity.iconPanel.view;
        return (d != null && d.isShowing() ? d.getWindow() : app.activity.getWindow()).getDecorView();
    }

    /** The windows a tap reaches, the top one first: those shown over root()'s (pop-ups, drop-downs, panels), then root(). */
    private List<View> windows() {
        View root = root();
        List<View> windows = new ArrayList<>(), all = windowManager().getViews();
        for (int i = all.size() - 1; i >= 0 && all.get(i) != root.getRootView(); i--) // an activity's window is under them all
            if (all.get(i).isShown() && ((WindowManager.LayoutParams) all.get(i).getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) windows.add(all.get(i));
        windows.add(root);
        return windows;
    }

    private ShadowWindowManagerImpl windowManager() {
        return Shadow.extract(app.activity.getWindowManager());
    }

    /**
     * Starts an activity of the app's own that the app started, in front of the one on top as on a phone (the
     * others are printed as started), and ends the one on top once it finishes, the one under it back in front.
     */
    private void launch() throws Exception {
        if (front != null && front.isFinishing()) {
            fronts.remove(fronts.size() - 1).pause().stop().destroy();
            (fronts.isEmpty() ? app.controller : fronts.get(fronts.size() - 1)).restart().resume();
            front = fronts.isEmpty() ? null : fronts.get(fronts.size() - 1).get();
        }
        for (Intent i; (i = shadowOf(app.activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.activity.getPackageName())
                    && !i.getComponent().getClassName().equals(app.activity.getClass().getName())) {
                (fronts.isEmpty() ? app.controller : fronts.get(fronts.size() - 1)).pause().stop();
                fronts.add(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup());
                front = fronts.get(fronts.size() - 1).get();
            }
            started.add(i.getDataString() != null ? i.getDataString() : String.valueOf(i.getComponent()));
        }
    }

    private void print(Throwable error) {
        BasePage top = app.top();
        if (front != null) System.out.println("activity: " + front.getLocalClassName());
        else System.out.println("screen: " + (top == null ? null : top.screen));
        System.out.println("page: " + texts((front != null ? front : app.activity).getWindow().getDecorView(), true));
        Dialog d = dialog();
        if (front == null && d != null && d.isShowing()) System.out.println("dialog: " + texts(d.getWindow().getDecorView(), true));
        List<View> windows = windows();
        for (View w : windows.subList(0, windows.size() - 1)) System.out.println("popup: " + texts(w, true));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        for (String intent : started) System.out.println("started: " + intent);
        started.clear();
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
        if (shown ? !v.isShown() || aside(v) : v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
            b.append('[').append(((TextView) v).getText().toString().trim()).append(']');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), shown, b);
    }

    /**
     * Taps the view shown with that text (or #id name), the Nth where it ends in `@N`, in the pop-ups over the
     * window first; else picks the entry holding that text of a spinner shown as a user picks it from the
     * spinner's list; else taps a list row or side-menu group or item with that text. `[ROW] WHAT` taps WHAT (by
     * default the row's one control) in the list row showing ROW, the list scrolled to it as a finger would.
     */
    private void tap(String what) throws InterruptedException {
        int nth = nth(what);
        what = what.replaceAll("\\s+@\\d+$", "");
        if (what.startsWith("[") && what.indexOf(']') > 0) {
            String text = what.substring(1, what.indexOf(']')), control = what.substring(what.indexOf(']') + 1).trim();
            View row = row(text);
            List<View> controls = new ArrayList<>();
            shown(row, v -> v != row && v.isClickable(), controls);
            if (control.isEmpty() && controls.size() != 1) throw new IllegalArgumentException(controls.size() + " controls in the row of " + text);
            View v = control.isEmpty() ? controls.get(0) : find(Collections.singletonList(row), control, nth, true);
            if (v == null && !control.startsWith("#")) v = find(Collections.singletonList(row), control, nth, false);
            if (v == null) throw new IllegalArgumentException("nothing shown to tap in the row of " + text + ": " + control);
            press(v, what);
            return;
        }
        List<View> windows = windows();
        boolean id = what.startsWith("#");
        View v = find(windows, what, nth, true);
        if (!id && (v == null || inSpinner(v)) && pick(windows, "[" + what + "]")) return;
        if (v == null && !id) v = find(windows, what, nth, false);
        if (v == null && !id && pick(windows, what)) return;
        if (v != null) {
            press(v, what);
        } else if (id || !row(windows, "[" + what + "]")) {
            throw new IllegalArgumentException("nothing shown to tap: " + what);
        }
    }

    private static boolean inSpinner(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) if (p instanceof Spinner) return true;
        return false;
    }

    /** Selects the entry of a spinner shown whose texts hold text, as the spinner's list does on a tap. */
    private static boolean pick(List<View> windows, String text) {
        List<View> spinners = new ArrayList<>();
        for (View w : windows) shown(w, v -> v instanceof Spinner && ((Spinner) v).getAdapter() != null, spinners);
        for (View v : spinners) {
            Spinner spinner = (Spinner) v;
            for (int i = 0; i < spinner.getCount(); i++)
                if (texts(spinner.getAdapter().getDropDownView(i, null, spinner), false).contains(text)) {
                    spinner.setSelection(i);
                    return true;
                }
        }
        return false;
    }

    /** The Nth view shown in the windows with that #id name, else whose text is what (holds it, unless exact). */
    private View find(List<View> windows, String what, int nth, boolean exact) {
        int id = 0;
        if (what.startsWith("#")) {
            id = app.activity.getResources().getIdentifier(what.substring(1), "id", app.activity.getPackageName());
            if (id == 0) id = app.activity.getResources().getIdentifier(what.substring(1), "id", "android");
            if (id == 0) return null;
        }
        int wanted = id;
        List<View> found = new ArrayList<>();
        for (View w : windows)
            shown(w, v -> wanted != 0 ? v.getId() == wanted
                    : v instanceof TextView && texts(v, true).contains(exact ? "[" + what + "]" : what), found);
        return found.size() >= nth ? found.get(nth - 1) : null;
    }

    /** N of a step's `WHAT @N` (the Nth match), else 1. */
    private static int nth(String what) {
        Matcher m = Pattern.compile(".+\\s+@(\\d+)").matcher(what);
        return m.matches() ? Integer.parseInt(m.group(1)) : 1;
    }

    /** The view shown in the windows a tap reaches with that text or #id name, the Nth where it ends in `@N`. */
    private View shown(String what) {
        int nth = nth(what);
        what = what.replaceAll("\\s+@\\d+$", "");
        View v = find(windows(), what, nth, true);
        if (v == null && !what.startsWith("#")) v = find(windows(), what, nth, false);
        if (v == null) throw new IllegalArgumentException("nothing shown: " + what);
        return v;
    }

    /** The field focused in the windows a tap reaches, else the only one shown there. */
    private View field() {
        List<View> fields = new ArrayList<>();
        for (View w : windows()) {
            if (w.findFocus() instanceof EditText) return w.findFocus();
            shown(w, v -> v instanceof EditText, fields);
        }
        return fields.size() == 1 ? fields.get(0) : null;
    }

    /** A page of a pager laid out beside the one it shows (out of the window, as a swipe away). */
    private static boolean aside(View v) {
        View pager = v.getParent() instanceof ViewPager ? (View) v.getParent() : null;
        return pager != null && (v.getRight() <= pager.getScrollX() || v.getLeft() >= pager.getScrollX() + pager.getWidth());
    }

    /** The views shown in v, v too, for which test holds, in the order they are drawn. */
    private static void shown(View v, Predicate<View> test, List<View> found) {
        if (!v.isShown() || aside(v)) return;
        if (test.test(v)) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), test, found);
    }

    /**
     * As a finger's tap on v: it lands on the deepest clickable view shown under v's centre (a control's own
     * button), else on the nearest clickable view up from v or the list row holding it. A disabled one takes
     * no tap (performClick would run it all the same): the step says so.
     */
    private static void press(View v, String what) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View c = hit(v, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
        for (c = c != null ? c : v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable() && !c.isEnabled()) {
                System.out.println("disabled: " + what);
                return;
            }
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

    /** The deepest clickable view shown in v whose bounds hold (x, y) of the window, the last drawn where several do. */
    private static View hit(View v, int x, int y) {
        if (!v.isShown()) return null;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (found != null) return found;
            }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isClickable() && x >= at[0] && y >= at[1] && x < at[0] + v.getWidth() && y < at[1] + v.getHeight() ? v : null;
    }

    /**
     * A finger on v at (x, y) of its own pixels, as the touch events its window dispatches: down, moved on by
     * (dx, dy) in steps, held for ms (the looper running), up.
     */
    private void touch(View v, float x, float y, float dx, float dy, long ms) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        x += at[0];
        y += at[1];
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++)
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        if (ms > 0) settle(ms / 1000.0);
        window.dispatchTouchEvent(MotionEvent.obtain(down, Math.max(SystemClock.uptimeMillis(), down + 110), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list shown with text (else one holding it), the list scrolled to it where it is out of the window. */
    private View row(String text) throws InterruptedException {
        List<View> lists = new ArrayList<>();
        for (View w : windows()) shown(w, v -> v instanceof AbsListView && ((AbsListView) v).getAdapter() != null, lists);
        for (int pass = 0; pass < 2 * lists.size(); pass++) {
            AbsListView list = (AbsListView) lists.get(pass % lists.size());
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                int first = list.getFirstVisiblePosition();
                View row = i >= first && i - first < list.getChildCount() ? list.getChildAt(i - first) : null;
                if (!texts(row != null ? row : list.getAdapter().getView(i, null, list), false).contains(pass < lists.size() ? "[" + text + "]" : text)) continue;
                if (row == null) {
                    list.setSelection(i);
                    settle(0.1);
                    row = list.getChildAt(i - list.getFirstVisiblePosition());
                }
                if (row != null) return row;
            }
        }
        throw new IllegalArgumentException("no list row shown with " + text);
    }

    /** Taps the row of a list shown (one scrolled away too) or a group or item of an expandable list with that text. */
    private static boolean row(List<View> windows, String text) {
        for (View w : windows) if (row(w, text)) return true;
        return false;
    }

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
                for (int c = 0; c < children(a, g); c++) {
                    View child = a.getChildView(g, c, false, null, list);
                    if (texts(child, false).contains(text)) {
                        list.expandGroup(g);
                        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                        list.performItemClick(child, flat, a.getChildId(g, c));
                        return true;
                    }
                }
            }
        } else if (v instanceof AdapterView && !(v instanceof Spinner) && ((AdapterView<?>) v).getAdapter() != null) {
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

    /** The items of group g; none for a group that opens a page itself (its adapter can't count them, the list never asks). */
    private static int children(ExpandableListAdapter a, int g) {
        try {
            return a.getChildrenCount(g);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The side menu's groups, each with its items. */
    private void printMenu() {
        ExpandableListView list = expandable(app.activity.iconPanel.view);
        ExpandableListAdapter a = list == null ? null : list.getExpandableListAdapter();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            StringBuilder b = new StringBuilder("menu: ").append(texts(a.getGroupView(g, false, null, list), false)).append(':');
            for (int c = 0; c < children(a, g); c++) b.append(' ').append(texts(a.getChildView(g, c, false, null, list), false));
            if (children(a, g) < 0) b.append(" -");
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
        Dialog d = dialog();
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
