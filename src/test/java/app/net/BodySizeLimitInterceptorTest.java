package app.net;

import app.analytics.BucketConfig;
import app.bootstrap2.AppInfoProvider;
import app.debug.NetworkConfig;
import app.debug.ViewUtils;
import app.filter.RequestEncoder;
import app.request.InterceptorChain;
import app.rpc.EncodeType;
import app.rpc.PublicParams;
import app.rpc.Request2;
import app.rpc.Request3;
import app.rpc.RequestHandler;
import app.rpc.RequestOptions;
import app.rpc.Response2;

import com.alnera.lib.scommon.CompressType;
import com.alnera.lib.scommon.Gender;
import com.alnera.lib.scommon.RPCReason;

import java.util.Arrays;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The RPC pipeline's size limit (BodySizeLimitInterceptor) under the RPC client's settings as
 * AppInitializer.start builds them (app.debug.NetworkConfig, limit 4,089,446.4 bytes): a body at
 * the limit goes on down the chain; one byte over is answered 100000 and never sent.
 * Setup the skipped start-up would do: AppInitializer hands the settings to NetClient.init, which
 * (cyvaren.impl.NetManager.init) keeps them in ViewUtils.listener; the test puts them there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class BodySizeLimitInterceptorTest {

    private Request2 sent;

    private Response2 run(int size) throws Exception {
        ViewUtils.listener = new NetworkConfig(AppInfoProvider.INSTANCE, false, Collections.emptyList(), "", "", new BucketConfig());
        sent = null;
        Request3 controller = new Request3(3L, "svc", "method", "", CompressType.COMPRESS_TYPE_NONE, false,
                RPCReason.values()[0], new RequestEncoder("svc", RPCReason.values()[0], "method"));
        PublicParams params = new PublicParams("", 0L, "", "", "", "", Gender.values()[0], "", "", "", "", "", "", (p, type) -> new byte[0]);
        Request2 request = new Request2("", "", RequestOptions.INCONSTANT, "", params, controller, new byte[size], EncodeType.PROTOBUF, 5000L);
        Response2 ok = new Response2(200, null, 0L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, 3L);
        RequestHandler sink = (chain, continuation) -> {
            sent = chain.request;
            return ok;
        };
        InterceptorChain chain = new InterceptorChain(1L, Arrays.asList(new BodySizeLimitInterceptor(), sink), 0, request);
        return (Response2) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> chain.produce(request, continuation));
    }

    @Test
    public void aBodyAtTheLimitIsSent() throws Exception {
        Response2 back = run(4089446);
        assertEquals(200, back.getNetCode());
        assertEquals(4089446, sent.getBody().length);
    }

    @Test
    public void aBodyOverTheLimitIsRefusedUnsent() throws Exception {
        Response2 back = run(4089447);
        assertEquals(100000, back.getNetCode());
        assertNull(sent);
    }
}
