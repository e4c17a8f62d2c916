package app.privateroom3;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache6.ConcurrentCache;
import app.debug.NetworkConfig;
import app.net.NetClient;
import app.rpc.CachePolicy;
import app.rpc.EncodeType;
import app.rpc.MessageListener;
import app.rpc.NotifyMessage;
import app.rpc.RequestOptions;
import app.rpc.Response2;

import com.alnera.lib.ralratia.RalraTia;
import com.alnera.lib.scommon.CompressType;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The service interface lets a caller pass no cache policy; the request then goes out without one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class RpcClientTest {

    /** Records the request it is given and answers it at once with an empty success. */
    private static final class AnsweringNetClient implements NetClient {
        boolean sent;
        CachePolicy cacheType = CachePolicy.MIDDLE;

        @Override public void init(Application application, NetworkConfig config) {}
        @Override public Map<String, Object> getPubParams() { return Collections.emptyMap(); }
        @Override public long getServerTime() { return 0L; }
        @Override public void close() {}
        @Override public void subscribe(String rawData, MessageListener callback) {}
        @Override public void sendEncoded(String data, Function1<? super NotifyMessage, Unit> onSuccess, Function1<? super String, Unit> onError) {}
        @Override public int connect(String hostUrl) { return 0; }

        @Override
        public Deferred<Unit> sendRequest(String moduleName, String requestUrl, RequestOptions rpcRequest, String method, String param,
                int rpcReason, byte[] body, EncodeType encodeType, Long timeoutMillis, CachePolicy cacheType, String traceId,
                Function1<? super Response2, Unit> callback) {
            sent = true;
            this.cacheType = cacheType;
            callback.invoke(new Response2(200, null, 0L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, 0L));
            return CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE);
        }
    }

    @Test
    public void reportActionWithoutCachePolicySendsTheRequest() throws Exception {
        AnsweringNetClient net = new AnsweringNetClient();
        ConcurrentCache<Class<?>, String, Object> services = RalraTia.instance.serviceCache();
        String name = RalraTia.Companion.getDEFAULT_NAME();
        Object before = services.get(NetClient.class, name);
        services.put(NetClient.class, name, net);
        try {
            RpcClient client = new RpcClient("uid", "token", "endpoint", RequestOptions.INCONSTANT);
            Function2<CoroutineScope, Continuation<? super Object>, Object> collect = (scope, continuation) ->
                    FlowKt.first(client.reportAction(new ReportActionRequest(), 0, null, null, null, null), continuation);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, collect);
            assertTrue(net.sent);
            assertNull(net.cacheType);
        } finally {
            if (before != null) {
                services.put(NetClient.class, name, before);
            } else {
                services.cache.get(NetClient.class).remove(name);
            }
        }
    }
}
