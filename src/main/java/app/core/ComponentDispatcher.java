/*
 * Multiplexes several unrelated helper roles onto one class, chosen by the kind value fixed at
 * construction, with primary and secondary holding whatever state that role needs. In the roles
 * shown it draws up or down triangle markers on a chart from a pair of paints, forwards
 * pull-to-refresh, reply and error events to UI-thread tasks, holds a file lock shared across
 * processes, lazily caches transport backend factory names from service metadata, and hosts a
 * configured WebView. Its largest role tracks pending startup steps for MainActivity; once none
 * remain it migrates stored preferences, resets and reloads global configuration, builds the root
 * layout and starts a chain of device checks. Methods cast primary and secondary to the types
 * their role's constructor stored, so a method called on an instance built for another kind can
 * throw ClassCastException or act on the wrong objects.
 */
package app.core;




import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.autocomplete.ChartUpdateTask;
import app.autocomplete.ResultTask;
import app.task.TaskChain;
import app.chart.render.CandleStyle;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.SeriesRenderer;
import app.chart.util.ActionTask;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.DownloadStarter;
import app.chart.util.LoggingWebViewClient;
import app.chart.util.NotificationHelper;
import app.chart.util.PagedList;
import app.codec.BinaryRecordCodec;
import app.codec.ResponseListener;
import app.developer.ui.DeveloperSettingsPage;
import app.developer.ui.ServerSettingPage;
import app.dispatch.FunctionScreenHelper;
import app.dispatch.UiTaskRunnable;
import app.dispatch.WindowHelper;
import app.flags.LogFlags;
import app.list.ActionRunnable;
import app.list.SlidingPanel;
import R.BoundProvider;
import app.net.message.KmmClient;
import app.net.message.Packet;
import app.net.message.SessionClient;
import app.pages.BasePage;
import app.pages.TabbedPanelPage;
import app.screen.ActivityCallbacks;
import app.screen.ActivityResultBridge;
import app.screen.ConfirmDialog;
import app.screen.CrashHandler;
import app.screen.FlagResetTask;
import app.screen.FocusClickListener;
import app.screen.ItemInfo;
import app.screen.Screen;
import app.screen.ScreenRegistry;
import thread.UiThread;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.firebase.messaging.FirebaseMessaging;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyLinearLayout;
import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.AppService;
import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.component.Overall_2031_v2;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

import gms.certificates.Clock;
import gms.certificates.IntBytes;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;



/**
 * Implements three callback interfaces at once; which of them is meaningful depends on kind, and
 * the interface methods either branch on kind or assume the field types of one role.
 */
public final class ComponentDispatcher implements PullToRefreshBase.OnRefreshListener2, SeriesRenderer, ResponseListener
{
  /**
   * Role selector, fixed per instance; onReply, onError and toString switch on it, and the
   * int-based constructors use it to decide what to store in primary and secondary.
   */
  public final int kind;
  /**
   * Role state, for example the positive-value paint of kind 12, the FileChannel of the
   * cross-process lock, the Context of the backend registry, or the pending-step list of kind 16.
   */
  public Object primary;
  /**
   * Partner of primary, for example the negative-value paint, the FileLock, the backend map (null
   * until the first lookup), the list view being refreshed, or MainActivity.
   */
  public Object secondary;
  /** The web form's WebView (kind 24's secondary) under the names its screens read it by. */
  public Object view, webView;
  // Kind 19 is the code-table cache (AppState.cacheStore, filled by FontLoadCallback): primary maps a
  // table code ("KSB001", "DJ0001", ...) to its list of Label2 entries, secondary maps a table code
  // to (entry code -> Label2). The screens read them under these names; both are set once, in the
  // (primary, secondary, kind) constructor, and never reassigned for that kind.
  public Object entries;
  public Object codeTables;
  /** primary under the name the asset page's option list reads it by (AssetAllocationView). */
  public Object recordMap;
  /** primary under the name the portfolio filter panel (FilterPanel2) reads its table lists by. */
  public Object entriesByKey;
  
  /**
   * Sets only kind; primary, secondary and the alias fields stay null.
   */
  public ComponentDispatcher(final int kind, final boolean flag) {
    this.kind = kind;
  }
  
  /**
   * Opens or creates generatefid.lock in the app's files directory and holds an exclusive lock on
   * the whole file, so another process locking the same file waits until releaseLock runs. On
   * success the channel becomes primary and the lock secondary, the order releaseLock casts them
   * back in.
   */
  public static ComponentDispatcher createCrossProcessLock(final Context context) {
    FileChannel channel = null;
    FileLock lock = null;
    try {
      final File file = new File(context.getFilesDir(), "generatefid.lock");
      channel = new RandomAccessFile(file, "rw").getChannel();
      // lock() blocks until the lock is free, unlike tryLock, so this call can wait on another
      // process.
      lock = channel.lock();
      return new ComponentDispatcher(channel, lock, 0);
    }
    catch (IOException | Error | OverlappingFileLockException ex) {
      Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex);
      // Cleanup runs in reverse order of acquisition, and each step swallows its own IOException
      // so the channel is still closed when releasing the lock fails.
      if (lock != null) {
        try {
          lock.release();
        }
        catch (IOException ignored) {}
      }
      if (channel != null) {
        try {
          channel.close();
        }
        catch (IOException ignored) {}
      }
      return null;
    }
  }
  
  /**
   * Passes n straight through as an android.util.Log priority, so the answer depends on the level
   * configured for the FragmentManager tag.
   */
  public static boolean isLoggableLevel(final int n) {
    return Log.isLoggable("FragmentManager", n);
  }
  
  private void onPauseHook() {
  }
  
  private void onResumeHook() {
  }
  
  /**
   * Draws one marker at pixel x for the point at index: an upward triangle resting on rect.bottom
   * when its first value is positive, a downward one hanging from rect.top when negative, and
   * nothing for zero or a null values array. Relies on primary and secondary being the Paints
   * created by the kind 12 constructor.
   */
  @Override
  public void draw(final KGIChart chart, final Canvas canvas, final DataEntry style, final ChartSeries series, final int index, final float x, final float y, final Rect rect) {
    final double[] values = ((DataPoint)series.points.get(index)).values;
    if (values != null) {
      final double value = values[0];
      Paint paint;
      if (value > 0.0) {
        paint = (Paint)this.primary;
      }
      else {
        // NaN fails both comparisons, so it returns here together with zero.
        if (!(value < 0.0)) {
          return;
        }
        paint = (Paint)this.secondary;
      }
      final Path path = new Path();
      // chart.toPixels(10) gives the triangle's width and height in pixels.
      final int size = chart.toPixels(10);
      if (value > 0.0) {
        // half uses integer division before widening, so an odd size loses half a pixel; size 20
        // at x 100 with rect.bottom 300 gives the points (90,300), (100,280) and (110,300).
        final float half = size / 2;
        path.moveTo(x - half, rect.bottom);
        path.lineTo(x, rect.bottom - size);
        path.lineTo(x + half, rect.bottom);
        path.close();
      }
      else {
        final float half = size / 2;
        // Mirror image from the top edge: size 20, x 100 and rect.top 40 give the points (90,40),
        // (100,60) and (110,40).
        path.moveTo(x - half, rect.top);
        path.lineTo(x, rect.top + size);
        path.lineTo(x + half, rect.top);
        path.close();
      }
      canvas.drawPath(path, paint);
    }
  }
  
  @Override
  public void reset() {
  }
  
  @Override
  public void finish(final KGIChart chart, final Canvas canvas, final ChartSeries series) {
  }
  
  /**
   * Posts ActionRunnable with code 1 to the KGIListView in secondary, so the work runs later on
   * that view's message queue rather than inside this callback.
   */
  @Override
  public void onPullUpToRefresh(final PullToRefreshBase view) {
    final ActionRunnable runnable = new ActionRunnable(this, 1);
    ((KGIListView)this.secondary).post(runnable);
  }

  /**
   * Identical to pull-up except for code 0, which is the only thing distinguishing the two
   * directions.
   */
  @Override
  public void onPullDownToRefresh(final PullToRefreshBase view) {
    final ActionRunnable runnable = new ActionRunnable(this, 0);
    ((KGIListView)this.secondary).post(runnable);
  }
  
  /**
   * Never handles the packet inline: kind 15 wraps it in UiTaskRunnable code 8 run through
   * UiThread.run, kind 17 in ChartUpdateTask code 29 run on the host of the Overall_2031_v2
   * function in secondary, and every other kind in ResultTask code 28.
   */
  @Override
  public void onReply(final Packet packet) {
    switch (kind) {
      case 15: {
        final BasePage page = ((BaseScreen)this.primary).host;
        final UiTaskRunnable runnable = new UiTaskRunnable(this, packet, 8);
        // getClass() on host throws NullPointerException when the screen has no host, before any
        // task is queued.
        page.getClass();
        UiThread.run(runnable);
        return;
      }
      case 17: {
        ((Overall_2031_v2)this.secondary).getFunction().host.runOnUiThread(new ChartUpdateTask(this, packet, 29));
        return;
      }
      default: {
        UiThread.run(new ResultTask(this, packet, 28));
        return;
      }
    }
  }
  
  /**
   * Resolves a backend name to a new instance of the factory class registered for it. The
   * name-to-class map is built from the metadata of the TransportBackendDiscovery service declared
   * for the Context in primary and cached in secondary; any non-null secondary, even an empty map,
   * skips the lookup on later calls.
   */
  public CctBackendFactory findBackendFactory(final String name) {
    if ((Map)this.secondary == null) {
      final Context context = (Context)this.primary;
      Bundle metaData;
      try {
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
          Log.w("BackendRegistry", "Context has no PackageManager.");
          metaData = null;
        }
        else {
          final ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
          if (serviceInfo != null) {
            metaData = serviceInfo.metaData;
          }
          else {
            Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
            metaData = null;
          }
        }
      }
      catch (PackageManager.NameNotFoundException ex) {
        Log.w("BackendRegistry", "Application info not found.");
        metaData = null;
      }
      Map backends;
      // Every way of failing to read metadata caches an empty map, so later lookups return null
      // without querying PackageManager again.
      if (metaData == null) {
        Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
        backends = Collections.EMPTY_MAP;
      }
      else {
        final HashMap found = new HashMap<>();
        for (final String key : metaData.keySet()) {
          final Object value = metaData.get(key);
          // Keys carry the class name after the 8-character backend: prefix and values list the
          // names it serves; key backend:a.B with value "cct, x" adds cct to a.B and x to a.B.
          if (value instanceof String && key.startsWith("backend:")) {
            // The limit of -1 keeps trailing empty pieces, so "cct,," yields cct plus two empties
            // that the trimmed isEmpty check drops; a name listed under two keys keeps whichever
            // key is iterated last.
            for (final String entry : ((String)value).split(",", -1)) {
              final String trimmed = entry.trim();
              if (!trimmed.isEmpty()) {
                found.put(trimmed, key.substring(8));
              }
            }
          }
        }
        backends = found;
      }
      this.secondary = backends;
    }
    final String className = (String)((Map)this.secondary).get(name);
    if (className == null) {
      return null;
    }
    // Requires a no-argument constructor; each reflective failure caught below is logged and
    // returned as null instead of thrown.
    try {
      return Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor((Class<?>[])new Class[0]).newInstance(new Object[0]);
    }
    catch (ClassNotFoundException ex) {
      Log.w("BackendRegistry", "Class " + className + " is not found.", ex);
      return null;
    }
    catch (IllegalAccessException ex) {
      Log.w("BackendRegistry", "Could not instantiate " + className + ".", ex);
      return null;
    }
    catch (InstantiationException ex) {
      Log.w("BackendRegistry", "Could not instantiate " + className + ".", ex);
      return null;
    }
    catch (NoSuchMethodException ex) {
      Log.w("BackendRegistry", "Could not instantiate ".concat(className), ex);
      return null;
    }
    catch (InvocationTargetException ex) {
      Log.w("BackendRegistry", "Could not instantiate ".concat(className), ex);
      return null;
    }
  }
  
  /**
   * Only kind 15 reacts, stopping the BinaryRecordCodec held in secondary.
   */
  @Override
  public void onError() {
    switch (kind) {
      case 15: {
        ((BinaryRecordCodec)this.secondary).stop();
        return;
      }
      default: {
        return;
      }
    }
  }
  
  /**
   * Kind 28 reports as FragmentManager{ followed by its identity hash in hex and in null}}, for
   * example FragmentManager{1a2b3c in null}}; other kinds use Object.toString.
   */
  @Override
  public String toString() {
    switch (kind) {
      case 28: {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("FragmentManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        sb.append("null");
        sb.append("}}");
        return sb.toString();
      }
      default: {
        return super.toString();
      }
    }
  }
  
  /**
   * Removes one startup step name from the pending list in primary and, when the list is then
   * empty, runs the whole post-startup sequence against the MainActivity in secondary. remove uses
   * equals and drops only the first match, so a name queued twice needs two calls, and any call
   * that finds the list empty afterwards runs the sequence again.
   */
  public void completeStep(final String name) {
    final ArrayList pending = (ArrayList)this.primary;
    pending.remove(name);
    if (pending.isEmpty()) {
      final int initialState = MainActivity.INITIAL_STATE;
      final MainActivity activity = (MainActivity)this.secondary;
      // Changes the default time zone for the whole process, so every later use of the default
      // zone sees GMT+8.
      TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
      final SharedPreferences sharedPreferences = activity.getSharedPreferences("Common", 0);
      // UpgradeLevel records the last migration applied; steps run in ascending order and each
      // stores its level right after committing, so stored 0 runs both steps, stored 2 only the
      // watchlist step and 3 or more neither.
      final int upgradeLevel = sharedPreferences.getInt("UpgradeLevel", 0);
      if (upgradeLevel < 2) {
        // Re-encodes the stored account entries with the device key
        final SharedPreferences commonPrefs = activity.getSharedPreferences("Common", 0);
        final SharedPreferences.Editor editor = commonPrefs.edit();
        final String accounts = commonPrefs.getString("Accounts", null);
        // Each value is Base64-decoded and encrypted with the device key; if either throws, or
        // encryption returns null, the key is removed instead of keeping its old form.
        if (accounts != null) {
          byte[] encoded = null;
          try {
            encoded = AppUtils.encryptWithDeviceKey(activity, Base64.decode(accounts, 2));
          }
          catch (Exception ex) {}
          if (encoded == null) {
            editor.remove("Accounts");
          }
          else {
            AppUtils.putStringPref(editor, "Accounts", Base64.encodeToString(encoded, 2));
          }
        }
        final String lastLoginAccount = commonPrefs.getString("LastLoginAccount", null);
        if (lastLoginAccount != null) {
          byte[] encoded = null;
          try {
            encoded = AppUtils.encryptWithDeviceKey(activity, Base64.decode(lastLoginAccount, 2));
          }
          catch (Exception ex) {}
          if (encoded == null) {
            editor.remove("LastLoginAccount");
          }
          else {
            AppUtils.putStringPref(editor, "LastLoginAccount", Base64.encodeToString(encoded, 2));
          }
        }
        final String fingerprintAccount = commonPrefs.getString("FingerprintAccount", null);
        if (fingerprintAccount != null) {
          byte[] encoded = null;
          try {
            encoded = AppUtils.encryptWithDeviceKey(activity, Base64.decode(fingerprintAccount, 2));
          }
          catch (Exception ex) {}
          if (encoded == null) {
            editor.remove("FingerprintAccount");
          }
          else {
            AppUtils.putStringPref(editor, "FingerprintAccount", Base64.encodeToString(encoded, 2));
          }
        }
        final String fingerprintData = commonPrefs.getString("FingerprintData", null);
        if (fingerprintData != null) {
          byte[] encoded = null;
          try {
            // Unlike the three account keys, FingerprintData is encrypted from its raw string
            // bytes in the default charset, without Base64-decoding first.
            encoded = AppUtils.encryptWithDeviceKey(activity, fingerprintData.getBytes());
          }
          catch (Exception ex) {}
          if (encoded == null) {
            editor.remove("FingerprintData");
          }
          else {
            AppUtils.putStringPref(editor, "FingerprintData", Base64.encodeToString(encoded, 2));
          }
        }
        // commit writes synchronously, so the migrated values are stored before the level is
        // raised through a separate editor on the same Common file.
        editor.commit();
        final SharedPreferences.Editor levelEditor = sharedPreferences.edit();
        levelEditor.putInt("UpgradeLevel", 2);
        levelEditor.commit();
      }
      if (upgradeLevel < 3) {
        // Drops column 31 from the stored fund watchlist columns
        final SharedPreferences watchlistPrefs = activity.getSharedPreferences("Watchlist", 0);
        final SharedPreferences.Editor editor = watchlistPrefs.edit();
        final String columns = watchlistPrefs.getString("ColumnsFund", null);
        if (columns != null) {
          // Tokens are a one-character prefix and a column number; a token whose remainder fails
          // to parse is dropped as well, so F1,F31,F5,X becomes F1,F5, and if nothing survives the
          // key is removed.
          final String[] parts = columns.split(",");
          String kept = "";
          for (int i = 0; i < parts.length; ++i) {
            int column;
            try {
              column = Integer.parseInt(parts[i].substring(1));
            }
            catch (Exception ex) {
              continue;
            }
            if (column != 31) {
              try {
                if (!kept.isEmpty()) {
                  kept = kept + "," + parts[i];
                }
                else {
                  kept = parts[i];
                }
              }
              catch (Exception ex) {}
            }
          }
          if (kept.isEmpty()) {
            editor.remove("ColumnsFund");
          }
          else {
            AppUtils.putStringPref(editor, "ColumnsFund", kept);
          }
        }
        editor.commit();
        final SharedPreferences.Editor levelEditor = sharedPreferences.edit();
        levelEditor.putInt("UpgradeLevel", 3);
        levelEditor.commit();
      }
      // Publishes the activity in AppState before the service and helpers below start.
      AppState.getInstance().activity = activity;
      activity.startService(new Intent(activity.getBaseContext(), AppService.class));
      NotificationHelper.init(activity);
      CookieSyncManager.createInstance(activity);
      // Clears every stored WebView cookie on each completed startup, so web pages start without
      // cookies from earlier runs.
      CookieManager.getInstance().removeAllCookie();
      if (Build.VERSION.SDK_INT >= 21) {
        final Window window = activity.getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        WindowHelper.styleWindow(window);
      }
      // Replaces the default handler for every thread in the process, not only the UI thread.
      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(activity));
      activity.loadSettings();
      // Defaults to "zh". AppConfig.language is assigned only when it differs from the stored value,
      // with null treated as a value.
      final String locale = activity.getSharedPreferences("Common", 0).getString("Locale", "zh");
      final String currentLocale = AppConfig.language;
      if (currentLocale != null && locale != null) {
        if (!currentLocale.equals(locale)) {
          AppConfig.language = locale;
        }
      }
      else if (currentLocale != null || locale != null) {
        AppConfig.language = locale;
      }
      // FingerprintLoginEnable reads as 0 when it was never stored.
      final int fingerprintLoginEnable = activity.getSharedPreferences("Common", 0).getInt("FingerprintLoginEnable", 0);
      if (AppConfig.fingerprintLoginEnable != fingerprintLoginEnable) {
        AppConfig.fingerprintLoginEnable = fingerprintLoginEnable;
      }
      // The defaults below come after initPreferences and before setting.ini, so they replace
      // whatever initPreferences set for these fields, and the file can override them in turn.
      AppUtils.initPreferences(activity);
      AppConfig.debugEnabled = false;
      AppConfig.serverIndex = -1;
      AppConfig.serverHost = "OTS.trading.example";
      AppConfig.serverPort = 443;
      AppConfig.serverPath = "";
      AppConfig.updateUrl = "https://upd.trading.example/AnywhereDoor";
      AppConfig.layoutMode = 2;
      AppConfig.fullScreen = false;
      AppConfig.autoLogin = false;
      // The code and quote lists are refilled in place from their default lists; the same list
      // objects are kept and only their contents change.
      final ArrayList menu = AppConfig.allCodes;
      menu.clear();
      menu.addAll(AppConfig.defaultCodes);
      AppConfig.allQuotes.clear();
      AppConfig.allQuotes.addAll(AppConfig.defaultQuotes);
      AppConfig.allTradeQuotes.clear();
      AppConfig.allTradeQuotes.addAll(AppConfig.tradeQuotes);
      AppConfig.loggedIn = false;
      AppConfig.tradeLoggedIn = false;
      AppConfig.quoteConnected = false;
      AppConfig.pushRegistered = false;
      LogFlags.enabled = false;
      LogFlags.verbose = false;
      // Any exception here, for example from a null external files directory, is swallowed and
      // leaves the defaults above in place.
      try {
        final FunctionScreenHelper settings = new FunctionScreenHelper(8);
        settings.load(activity.getExternalFilesDir(null).getPath() + "//setting.ini");
        if (settings.getValue("ROOT", "Debug", "false").equalsIgnoreCase("true")) {
          AppConfig.debugEnabled = true;
        }
        else {
          AppConfig.debugEnabled = false;
        }
        // Server and developer options load only when ROOT/Enable is true; ROOT/Debug by itself
        // only toggles debugEnabled.
        if (settings.getValue("ROOT", "Enable", "false").equalsIgnoreCase("true")) {
          ServerSettingPage.loadServers(settings);
          DeveloperSettingsPage.loadOptions(settings);
        }
      }
      catch (Exception ex) {}
      // The four debug flags copy debugEnabled in one chained assignment once the file has been
      // read.
      AppConfig.debugMode = AppConfig.debug = AppConfig.isDebug = AppConfig.enabled = AppConfig.debugEnabled;
      // fullScreen and keepScreenOn are read only after setting.ini and the developer options, so
      // any value set while loading applies on this launch.
      if (AppConfig.fullScreen) {
        activity.getWindow().clearFlags(2048);
        activity.getWindow().addFlags(1024);
      }
      if (AppConfig.keepScreenOn == 1) {
        activity.getWindow().addFlags(128);
      }
      View view;
      // Mode 2 inflates the drawer layout and takes the container from it; any other mode builds a
      // black full-size FrameLayout as the container, which drops touches while the window is
      // obscured, and the two paths use FocusClickListener variants 1 and 0.
      if (AppConfig.layoutMode != 2) {
        final FrameLayout layout = new FrameLayout(activity);
        view = layout;
        view.setFilterTouchesWhenObscured(true);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.setBackgroundColor(-16777216);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        layout.setDescendantFocusability(131072);
        view.setOnClickListener(new FocusClickListener(activity, 0));
        activity.container = layout;
        activity.setContentView(view);
      }
      else {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        view = inflater.inflate(2131493365, null);
        activity.setContentView(view);
        activity.drawerLayout = (DrawerLayout)activity.findViewById(2131296757);
        activity.container = (FrameLayout)activity.findViewById(2131296756);
        activity.drawerLayout.closeDrawers();
        activity.container.setFocusable(true);
        activity.container.setFocusableInTouchMode(true);
        activity.container.setDescendantFocusability(131072);
        activity.container.setOnClickListener(new FocusClickListener(activity, 1));
      }
      final Clock insetsListener = new Clock(3, false);
      final Field field = null;
      if (Build.VERSION.SDK_INT >= 21) {
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
      }
      // Identifies the client as version 26 on platform 1 and registers the activity's listener
      // before the launch intent is handled and the UI is built.
      final KmmClient session = activity.stateHolder;
      final SessionClient client = session.socket;
      client.version = "26";
      client.platform = 1;
      final ActivityCallbacks callbacks = activity.sessionListener;
      session.listeners.add(callbacks);
      activity.handleIntent(activity.getIntent());
      activity.setupUi();
      final int layoutMode = AppConfig.layoutMode;
      // Each mode's bar is created only if it does not exist yet and ScreenRegistry has an entry
      // for its screen; without an entry the mode simply has no bar.
      if (layoutMode == 0) {
        if (activity.topBar == null) {
          final ItemInfo info = ScreenRegistry.find(Screen.Icon);
          if (info != null) {
            (activity.topBarPanel = activity.createPage(info)).build();
            // Mode 0 places the Icon page inside a SlidingPanel and adds the panel's layout, not
            // the page itself, to the container with gravity 80.
            final SlidingPanel panel = activity.topBar = new SlidingPanel(activity);
            final View pageView = activity.topBarPanel.view;
            panel.bottomBar.addView(pageView);
            final MyLinearLayout bar = activity.topBar.panelLayout;
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            params.gravity = 80;
            activity.container.addView(bar, params);
          }
        }
      }
      else if (layoutMode == 1) {
        if (activity.bottomPanel == null) {
          final ItemInfo info = ScreenRegistry.find(Screen.Icon2);
          if (info != null) {
            (activity.bottomPanel = activity.createPage(info)).build();
            final View pageView = activity.bottomPanel.view;
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            params.gravity = 80;
            activity.container.addView(pageView, params);
          }
        }
      }
      else if (layoutMode == 2) {
        activity.setupDrawer();
      }
      // The Tab side menu is built independently of layoutMode, after the mode's own bar, and its
      // tab panel takes its data from an ActivityResultBridge.
      if (activity.sideMenu == null) {
        final ItemInfo info = ScreenRegistry.find(Screen.Tab);
        if (info != null) {
          (activity.sideMenu = (TabbedPanelPage)activity.createPage(info)).build();
          activity.container.addView(activity.sideMenu.view);
          final TabbedPanelPage tabPage = activity.sideMenu;
          final ActivityResultBridge bridge = new ActivityResultBridge(activity);
          tabPage.tabPanel.dataSource = bridge;
        }
      }
      // Collects ConfirmDialog tasks to pass, together with FlagResetTask, to TaskChain.
      final ArrayList checks = new ArrayList<>();
      // Root / debug indicators: test-keys build, su binaries, "which su" output, adb enabled
      final String tags = Build.TAGS;
      // Each indicator is tried only while none has been found: build tags, then the ten su paths,
      // then which su, then the adb setting, so at most one dialog is queued however many apply.
      boolean flagged = tags != null && tags.contains("test-keys");
      if (!flagged) {
        final String[] suPaths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su" };
        for (int i = 0; i < 10; ++i) {
          if (new File(suPaths[i]).exists()) {
            flagged = true;
            break;
          }
        }
      }
      if (!flagged) {
        Process process = null;
        try {
          // Any first line of output from which su counts as found; exec failures such as a
          // missing which binary are ignored, and the process is destroyed either way.
          process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
          if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null) {
            flagged = true;
          }
        }
        catch (Throwable t) {}
        if (process != null) {
          process.destroy();
        }
        if (!flagged && Settings.Secure.getInt(activity.getContentResolver(), "adb_enabled", 0) == 1) {
          flagged = true;
        }
      }
      if (flagged) {
        checks.add(new ConfirmDialog(activity, 0));
      }
      // screenshotEnable -1 queues ConfirmDialog variant 1, 0 adds a window flag directly, and any
      // other value leaves the window unchanged.
      final int secureMode = AppConfig.screenshotEnable;
      if (secureMode == -1) {
        checks.add(new ConfirmDialog(activity, 1));
      }
      else if (secureMode == 0) {
        activity.getWindow().addFlags(8192);
      }
      new TaskChain(checks, new FlagResetTask(activity, 2)).start();
    }
  }

  /**
   * Releases the lock before closing its channel, using the types createCrossProcessLock stored;
   * an IOException from either step is logged rather than thrown.
   */
  public void releaseLock() {
    try {
      ((FileLock)this.secondary).release();
      ((FileChannel)this.primary).close();
    }
    catch (IOException ex) {
      Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ex);
    }
  }
  
  /**
   * Besides primary and secondary, copies the same references into the alias fields that screens
   * read, whatever kind is given.
   */
  public ComponentDispatcher(final Object primary, final Object secondary, final int kind) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
    this.entries = primary;
    this.codeTables = secondary;
    this.recordMap = primary;
    this.entriesByKey = primary;
  }
  
  /**
   * The parameter order is swapped, so the first argument becomes secondary; the alias fields stay
   * null.
   */
  public ComponentDispatcher(final Object secondary, final Object primary, final int kind, final boolean flag) {
    this.kind = kind;
    this.secondary = secondary;
    this.primary = primary;
  }
  
  /**
   * Allocates per-kind state: kind 12 two fill paints for draw, positive in primary and negative
   * in secondary; 19 two HashMaps; 20 a list and a SparseArray; 21 only a list in secondary; other
   * kinds leave both null. The alias fields are not set here, so a kind 19 built this way has null
   * entries and codeTables.
   */
  public ComponentDispatcher(final int kind) {
    this.kind = kind;
    switch (kind) {
      case 12: {
        final Paint primary = new Paint();
        final Paint.Style style = Paint.Style.FILL;
        primary.setStyle(style);
        primary.setColor(-1067030785);
        primary.setStrokeWidth(0.0f);
        this.primary = primary;
        final Paint secondary = new Paint();
        secondary.setStyle(style);
        secondary.setColor(-1065320400);
        secondary.setStrokeWidth(0.0f);
        this.secondary = secondary;
        return;
      }
      case 19: {
        this.primary = new HashMap<>();
        this.secondary = new HashMap<>();
        return;
      }
      case 20: {
        this.primary = new ArrayList<>();
        this.secondary = new SparseArray<>();
        return;
      }
      case 21: {
        this.secondary = new ArrayList<>();
        return;
      }
    }
  }
  
  /**
   * Kind 24 creates a WebView and stores it as secondary, view and webView; any other kind keeps
   * only the Context with a null secondary, the not-yet-loaded state that findBackendFactory
   * checks for.
   */
  public ComponentDispatcher(final Context context, final int kind) {
    this.kind = kind;
    switch (kind) {
      case 24: {
        this.primary = context;
        final WebView webView = new WebView(context);
        this.secondary = webView;
        this.view = this.webView = webView;
        webView.setDownloadListener(new DownloadStarter(0, this));
        webView.setWebChromeClient(new WebChromeClient());
        final WebSettings settings = webView.getSettings();
        // Password and form-data saving are turned off while JavaScript and DOM storage are on;
        // downloads go to DownloadStarter with this instance, and page loads to
        // LoggingWebViewClient.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(-1);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new LoggingWebViewClient(context));
        return;
      }
      default: {
        this.secondary = null;
        this.primary = context;
        return;
      }
    }
  }
  
  /**
   * Kind 10 holds the pager in secondary and a new Rect in primary.
   */
  public ComponentDispatcher(final ViewPager secondary) {
    this.kind = 10;
    this.secondary = secondary;
    this.primary = new Rect();
  }
  
  /**
   * Kind 16 holds the pending step list that completeStep drains in primary and the activity whose
   * startup it finishes in secondary.
   */
  public ComponentDispatcher(final MainActivity mainActivity, final ArrayList primary) {
    this.kind = 16;
    this.secondary = mainActivity;
    new ArrayList<>();
    this.primary = primary;
  }
}
