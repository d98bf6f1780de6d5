/*
 * Base class for the pages here: a subclass builds its view in createView and lists its screens
 * through getItems. The lifecycle methods call one screen method on each item in list order, and
 * startAll and stopAll also set resumed. destroy runs pauseAll before it stops the page's worker
 * thread. postToWorker starts that worker lazily with its own task queue, while the runOnUi family
 * hands tasks to the activity's UI thread. isLinked uses the dependencies map to decide whether
 * two screens go together.
 */
package app.pages;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.chart.util.AppConfig;
import app.io.DispatchHolder;
import app.screen.ActionCode;
import app.screen.ActivityResultBridge;
import app.screen.FlowTask;
import app.screen.ItemInfo;
import app.screen.PageController;
import app.screen.Screen;
import app.screen.ScreenRegistry;
import app.thread.ExceptionHolder;

import com.teltanor.etrade.tw.screen.function.BaseScreen;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BasePage
{
    // --- Dependency & Execution Infrastructure ---

    public final HashMap<BaseScreen, List<BaseScreen>> dependencies = new HashMap<>();
    public ExceptionHolder worker = null;
    public LinkedBlockingQueue<Runnable> taskQueue = null;

    // --- Context and Identity ---

    public final int pageId;
    public final Activity activity;
    // The same activity and page id as read under other names by the screens and codecs.
    public final Activity context, connection, client, current;
    public final int session, sessionId, channel, dataService, dispatcher, dataSource, store, dataStore, host;
    public final PageController controller;
    public final Screen model, screen;
    public final ViewGroup container;
    public View view;
    public boolean active = false;
    public boolean resumed = false;
    public boolean destroyed = false;
    /** destroyed under the name the condition order form's steps (RefreshViewTask) read; destroy() sets both. */
    public boolean closed = false;


    public final DispatchHolder handler = new DispatchHolder(22, this);
    /** handler under the names screens broadcast page events through (CompareView, app.list.ClickHandler). */
    public final DispatchHolder eventBus = handler, screenManager = handler;

    public BasePage(Activity activity, PageController controller, Screen model, int pageId, ViewGroup container)
    {
        this.activity = context = connection = client = current = activity;
        this.controller = controller;
        this.model = screen = model;
        this.pageId = session = sessionId = channel = dataService = dispatcher = dataSource = store = dataStore = host = pageId;
        this.container = container;
    }

    public abstract View createView();


    public boolean onEvent(final ActionCode code, final Object data)
    {
        return false;
    }

    /**
     * The controller must be an ActivityResultBridge, or the cast throws. The FlowTask is handed
     * to that bridge's activity for its UI thread, so any thread may call this.
     */
    public final void postRefresh()
    {
        ActivityResultBridge ctrl = (ActivityResultBridge)controller;
        FlowTask task = new FlowTask(ctrl, this, false, 1);
        ctrl.activity.runOnUiThread(task);
    }

    // --- Lifecycle ---
    public final void onConfigurationChanged(Configuration config)
    {
        onConfigChanged(config);
    }

    /**
     * Passes the new configuration to each screen in getItems order. Like the other loops here it
     * needs createView to have run first, since the subclasses shown leave their list null until
     * then.
     */
    public void onConfigChanged(Configuration config)
    {
        List<BaseScreen> items = getItems();
        for(int i = 0; i < items.size(); ++i)
            items.get(i).onConfigurationChanged(config);
    }


    public final void hideKeyboard()
    {
        if(view != null)
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
            // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard that was forced open stays up. While view
            // is null nothing happens.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    public final void stopAll()
    {
        List<BaseScreen> items = getItems();
        for(BaseScreen item : items)
            item.reset();
        resumed = false;
    }

    /** Builds a page that stays on screen (bar, side menu): its screens start at once. */
    public final void build()
    {
        startAll();
    }

    /** Called when another page's view hides this one (MainActivity.hideInactiveViews): = resumeAll(), its screens' onPause. */
    public void onHidden()
    {
        resumeAll();
    }

    public final void startAll()
    {
        List<BaseScreen> items = getItems();
        for(BaseScreen item : items)
            item.scheduleRefresh();
        resumed = true;
    }

    public void pauseAll()
    {
        List<BaseScreen> items = getItems();
        for(int i = 0; i < items.size(); ++i)
            items.get(i).refresh();
    }

    public void resumeAll()
    {
        List<BaseScreen> items = getItems();
        for(int i = 0; i < items.size(); ++i)
            items.get(i).onPause();
    }

    public void onPause() { }

    /**
     * Screens are walked first. Then the worker is interrupted if it is still alive and the queue
     * is emptied, so queued tasks are discarded. A later postToWorker would start a new worker and
     * queue.
     */
    public final void destroy()
    {
        pauseAll();
        if(worker != null && worker.isAlive())
            worker.interrupt();
        worker = null;
        if(taskQueue != null)
            taskQueue.clear();
        taskQueue = null;
        destroyed = true;
        closed = true;
    }

    // --- Threading ---

    public final void runOnUi(Runnable task)
    {
        activity.runOnUiThread(task);
    }

    public final void runOnUiThread(Runnable task)
    {
        runOnUi(task);
    }

    public final void postToUi(Runnable task)
    {
        runOnUi(task);
    }

    public final void post(Runnable task)
    {
        runOnUi(task);
    }

    public final void postToWorker(Runnable task)
    {
        Thread current = Thread.currentThread();
        // A task posted from the worker thread itself runs at once instead of joining the queue.
        if(current == worker)
        {
            task.run();
            return;
        }
        try
        {
            // A missing or dead worker gets a new thread and a new empty queue together, so tasks
            // left in the old queue are dropped.
            if(worker == null || !worker.isAlive())
            {
                taskQueue = new LinkedBlockingQueue<>();
                worker = new ExceptionHolder(2, this);
                worker.start();
            }
            // put on this unbounded queue does not block, so the caught InterruptedException is
            // not expected here.
            taskQueue.put(task);
        }
        catch(InterruptedException ignored) {}
    }

    /** Queues the task on the page's worker (= postToWorker). */
    public final void enqueue(Runnable task)
    {
        postToWorker(task);
    }

    /** Runs the task on the shared background worker, apart from the page's own queue. */
    public final void execute(Runnable task)
    {
        thread.ThreadUtil.post(task);
    }

    // --- Accessors & State ---

    public abstract List<BaseScreen> getItems();

    public int getType()
    {
        return 0;
    }

    /** The visibility (View.VISIBLE 0, View.GONE 8) that the activity gives its bars for this page. */
    public final int getBarsVisibility()
    {
        return getType();
    }

    public int getPriority()
    {
        return AppConfig.defaultSelection;
    }

    public int getLayoutMode()
    {
        return AppConfig.offline ? -1 : 1;
    }

    public final String getTitle()
    {
        // Returns null when the registry has no entry for model or the entry's titleResId is 0.
        // Otherwise it returns that string resource from the activity.
        ItemInfo info = ScreenRegistry.getEntry(model);
        if(info != null && info.titleResId != 0)
            return activity.getString(info.titleResId);
        return null;
    }

    public final boolean isSameGroup(BaseScreen a, BaseScreen b)
    {
        return isLinked(a, b);
    }

    public final boolean isLinked(BaseScreen a, BaseScreen b)
    {
        // Roots are compared, not the screens passed in. The result is true when neither root has
        // a non-empty dependency list, or when a's root lists b's root. With A mapped to [B] and B
        // unmapped, isLinked(A, B) is true but isLinked(B, A) is false, because A's list is not
        // empty.
        if(a == null || b == null)
            return false;
        a = a.getRoot();
        b = b.getRoot();
        List<BaseScreen> deps = dependencies.get(a);
        List<BaseScreen> depsB = dependencies.get(b);
        return ((deps == null || deps.isEmpty()) && (depsB == null || depsB.isEmpty())) || (deps != null && deps.contains(b));
    }

    /**
     * With refresh true, the controller must be an ActivityResultBridge, whose activity then
     * refreshes its panel. With false, only the flag changes.
     */
    public void setActive(boolean value, boolean refresh)
    {
        active = value;
        if(refresh)
        {
            ActivityResultBridge ctrl = (ActivityResultBridge)controller;
            ctrl.activity.refreshPanel();
        }
    }
}
