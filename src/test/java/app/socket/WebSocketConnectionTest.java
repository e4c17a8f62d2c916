package app.socket;

import app.analytics.BucketConfig;
import app.bootstrap2.AppInfoProvider;
import app.debug.NetworkConfig;
import app.debug.ViewUtils;
import app.json.WsUrlFactory;
import app.rpc.EncodeType;


import java.net.ServerSocket;
import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The persistent connection's reconnect rules (WebSocketConnection.connectWithRetry with the
 * shared RetryPolicy): a connect that fails is retried after baseDelay * 2^n ms (1 s, then 2 s,
 * ...).
 * Setup the skipped start-up would do: the RPC client's settings (app.debug.NetworkConfig as
 * AppInitializer builds them), which NetManager.init keeps in ViewUtils.listener and the URL
 * factory reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class WebSocketConnectionTest {

    private WebSocketConnection connection;

    @Before
    public void settings() {
        ViewUtils.listener = new NetworkConfig(AppInfoProvider.INSTANCE, false, Collections.emptyList(), "", "", new BucketConfig());
        RetryPolicy.INSTANCE.reset();
    }

    @After
    public void release() throws Exception {
        if (connection != null) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> connection.destroy(continuation));
        }
    }

    private WebSocketConnection open(String url) {
        return new WebSocketConnection(new OkHttpClient(), WsUrlFactory.INSTANCE, url, "token", EncodeType.JSON,
                new byte[0], new byte[0], null, null, 0L);
    }

    @Test
    public void failedConnectsAreRetriedWithDoublingDelays() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        connection = open("http://127.0.0.1:" + port + "/ws");
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> connection.connectInternal((Continuation) continuation));
        long end = System.currentTimeMillis() + 10000;
        while (RetryPolicy.retryCount < 1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(1000L, RetryPolicy.retryDelay);
        while (RetryPolicy.retryCount < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(2000L, RetryPolicy.retryDelay);
    }
}
