package app.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.statistics.StatisticsManager;
import app.statistics.StatisticsStorage;
import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Map;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.LocalBackend;

/** The cancel request's (always null) Void result sends the pay-cancel event to the statistics batch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class PayCancelHandlerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void nullVoidResultSendsCancelEvent() throws Exception {
        Looper statsLooper = StatisticsManager.Companion.getInstance().getHandler().getLooper();
        String action = AppHelper.removeMarkers("pay(_ca)nce*l_c+all");

        PayCancelHandler.INSTANCE.invoke((Void) null);

        Map<String, String> found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            shadowOf(statsLooper).idle();
            for (Map<String, String> log : new ArrayList<>(StatisticsStorage.INSTANCE.getBatch().logs)) {
                if (action.equals(log.get(AppHelper.removeMarkers("act(ion")))) found = log;
            }
            if (found == null) Thread.sleep(10);
        }
        assertNotNull("the cancel event never reached the batch", found);
    }
}
