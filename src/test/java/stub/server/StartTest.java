package stub.server;

import static org.junit.Assert.assertEquals;

import app.chart.util.AppConfig;
import app.screen.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: MainActivity starts, reads setting.ini, passes the version check, connects and lands on the guest preview. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsFromSettingsChecksTheVersionConnectsAndShowsThePreview() throws Exception {
        try (AppRun app = new AppRun()) {
            assertEquals(app.server.port(), AppConfig.serverPort);
            app.start();
        }
    }
}
