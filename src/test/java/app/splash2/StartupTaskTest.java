package app.splash2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.KvStore;
import app.text.AppHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import start.HiddenNameContext;
import start.LocalBackend;

import static org.junit.Assert.assertEquals;

/**
 * The splash list refresh that the splash launches (StartupTask): a fetch that fails hands
 * back its failure, which is logged, and the cached list stays for the next start. The fetch goes
 * through the RPC gateway client (cyvaren.impl.NetManager), which nothing in the tree initialises,
 * so here it fails as it does in every run, on the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class StartupTaskTest {

    @Test
    public void aFailedFetchKeepsTheCachedSplashList() throws Exception {
        LocalBackend.start();
        String key = AppHelper.removeMarkers("spl(ash)_sc*ree+n_i,nfo");
        String cached = "[{\"id\":7,\"offline_time\":4102444800}]";
        KvStore.putValue(cached, key);

        StartupTask task = new StartupTask(2, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> task.invoke(scope, done));

        assertEquals(cached, KvStore.getStringOrEmpty(key).toString());
    }
}
