package app.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnera.video.vibe.lib_commons.model.pay.CoinResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Map;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.statistics.StatisticsManager;
import app.statistics.StatisticsStorage;
import start.LocalBackend;

/**
 * Polling the coin balance (startPolling) reports the balance event only when the balance changed.
 * The balance fetch goes through ServiceFactory, whose built services stop at
 * PassThroughInterceptor.java:16, so the test puts a UserApi there that answers 100 coins; the
 * events go to the statistics batch as in EventReportJobTest. Setup: the local server the
 * statistics start-up reports to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class CoinBalanceManagerTest {

    private UserApi api;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void anUnchangedBalanceIsReportedOnce() throws Exception {
        BaseResponse<CoinResult> balance = new Gson().fromJson("{\"status\":1,\"data\":{\"display_coins\":100}}",
                new TypeToken<BaseResponse<CoinResult>>() {}.getType());
        api = (UserApi) Proxy.newProxyInstance(UserApi.class.getClassLoader(), new Class<?>[] {UserApi.class},
                (proxy, method, args) -> balance);
        ServiceFactory.instances.put(UserApi.class, new WeakReference<>(api));

        for (int poll = 0; poll < 2; poll++) {
            CoinBalanceManager.startPolling();
            while (!CoinBalanceManager.job.isCompleted()) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Looper statsLooper = StatisticsManager.Companion.getInstance().getHandler().getLooper();
        int reports = 0;
        for (int i = 0; i < 50; i++) {
            shadowOf(statsLooper).idle();
            Thread.sleep(10);
        }
        for (Map<String, String> log : new ArrayList<>(StatisticsStorage.INSTANCE.getBatch().logs)) {
            if ("100".equals(log.get("coi(ns"))) reports++;
        }
        assertEquals("the unchanged balance is reported once", 1, reports);
    }
}
