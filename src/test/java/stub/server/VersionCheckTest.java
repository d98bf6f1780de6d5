package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.pages.GroupItem;
import app.screen.Screen;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.screen.function.SubmitDialogScreen;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1, the Update step: the version check asks the gateway and answers by how far the app (versionName 26) is behind. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private WebGateway gateway;

    @After
    public void close() {
        if (gateway != null) gateway.close();
    }

    /** Opens the Update page against a gateway answering the given version and waits for the dialog it ends in. */
    private Dialog check(String version) throws Exception {
        Market market = Market.load(new ByteArrayInputStream(("setting version " + version + "\n").getBytes(StandardCharsets.UTF_8)));
        gateway = new WebGateway(market, 0);
        AppConfig.updateUrl = "http://127.0.0.1:" + gateway.port();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        AppState.getInstance().activity = activity;
        GroupItem page = new GroupItem(activity, activity.screenNavigator, Screen.Update, 0, new FrameLayout(activity));
        page.view = page.createView();
        ((SubmitDialogScreen) page.getItems().get(0)).onLoad();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && !(dialog instanceof ProgressDialog)) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog after the version check");
    }

    @Test
    public void aNewerMajorOrMinorForcesTheUpdateAndAPatchOnlyOffersIt() throws Exception {
        AlertDialog forced = (AlertDialog) check("27.0.0");
        assertEquals(View.VISIBLE, forced.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        gateway.close();
        AlertDialog optional = (AlertDialog) check("26.0.1");
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void anUnavailableServiceEndsInARetryThatChecksAgain() throws Exception {
        AlertDialog retry = (AlertDialog) check("99.99.99");
        int shown = ShadowDialog.getShownDialogs().size();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next dialog shown, not the latest: the gateway on loopback may have answered the new check already.
        assertTrue(ShadowDialog.getShownDialogs().get(shown) instanceof ProgressDialog);
        // the new check answers before the gateway closes: a request cut by the close can wait on its reply for
        // good, holding the app's one worker, and the next test's version check behind it never runs
        for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().size() <= shown + 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
