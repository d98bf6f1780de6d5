package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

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

/**
 * Test helper: the app as MainActivity starts it, pointed by its own setting.ini ([SERVER]) at the stand-in
 * trading server and web gateway on loopback.
 */
final class AppRun implements Closeable {
    final Market market;
    final TradeServer server;
    final WebGateway gateway;
    final MainActivity activity;

    AppRun() throws Exception {
        try (InputStream in = AppRun.class.getResourceAsStream("/stand-in-server.txt")) {
            market = Market.load(in);
        }
        server = new TradeServer(market, 0);
        gateway = new WebGateway(market, 0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        String ini = "[ROOT]\nEnable=true\n[SERVER]\nEnable=true\nServer=127.0.0.1," + server.port()
                + ",\nServerIndex=0\nEnableWebLink=true\nWebLink=http://127.0.0.1:" + gateway.port() + "\n";
        Files.write(new File(app.getExternalFilesDir(null), "setting.ini").toPath(), ini.getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page on top of the activity's stack, or null. */
    BasePage top() {
        return activity.panelStack.isEmpty() ? null : (BasePage) activity.panelStack.get(activity.panelStack.size() - 1);
    }

    /** Runs the main looper (and lets the network threads answer) until done holds; fails after 20 s. */
    void until(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out waiting for " + what + "; top page " + (top() == null ? null : top().screen)
                + ", pages " + activity.panelStack.size() + ", updatePending " + activity.updatePending + ", appReady "
                + activity.appReady + ", dialog " + dialogText());
    }

    /** The text of the latest dialog's custom view, or null. */
    static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (!(d instanceof android.app.AlertDialog)) return String.valueOf(d);
        android.view.View v = shadowOf((android.app.AlertDialog) d).getView();
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString()
                : shadowOf((android.app.AlertDialog) d).getTitle() + " / " + shadowOf((android.app.AlertDialog) d).getMessage();
    }

    /** Waits until the page on top shows screen and returns it. */
    BasePage await(Screen screen) throws InterruptedException {
        until(screen.name(), () -> top() != null && top().screen == screen);
        return top();
    }

    @Override
    public void close() throws java.io.IOException {
        SessionClient.instance.closing = true;
        SessionClient.instance.disconnect();
        server.close();
        gateway.close();
    }
}
