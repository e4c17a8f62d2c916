package app.report4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.analytics.BucketCheck;
import app.analytics.BucketConfig;
import app.bootstrap2.AppInfoProvider;
import app.debug.NetworkConfig;
import app.debug.ViewUtils;
import app.statistics.StatisticsManager;
import app.statistics.StatisticsStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.LocalBackend;

/**
 * The backup-domain report (ErrorReporter.reportError, as BackupDomainResolver calls it with
 * printStack true) reaches the statistics batch like any sampled event: the test puts the RPC
 * settings where NetManager.init keeps them (ViewUtils.listener) and the device in a reporting
 * bucket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class ErrorReporterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void reportWithPrintStackIsBatched() throws Exception {
        ViewUtils.listener = new NetworkConfig(AppInfoProvider.INSTANCE, false, Collections.emptyList(), "", "", new BucketConfig());
        int bucket = BucketCheck.Companion.getBucketId();
        BucketCheck.Companion.setBucketId(0);
        try {
            Looper statsLooper = StatisticsManager.Companion.getInstance().getHandler().getLooper();

            ErrorReporter.reportError(200, "old-62.test", "new-62.test", "https://new-62.test/", "src", null, null, true, 0);

            Map<String, String> found = null;
            for (int i = 0; i < 300 && found == null; i++) {
                shadowOf(statsLooper).idle();
                for (Map<String, String> log : new ArrayList<>(StatisticsStorage.INSTANCE.getBatch().logs)) {
                    if ("old-62.test".equals(log.get("ext(0"))) found = log;
                }
                if (found == null) Thread.sleep(10);
            }
            assertNotNull("the report never reached the batch", found);
            assertEquals("200", found.get("res(ult"));
        } finally {
            BucketCheck.Companion.setBucketId(bucket);
        }
    }
}
