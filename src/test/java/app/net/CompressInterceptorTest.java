package app.net;

import app.request.InterceptorChain;
import app.rpc.EncodeType;
import app.rpc.Request2;
import app.rpc.Request3;
import app.rpc.RequestHandler;
import app.rpc.RequestOptions;
import app.rpc.Response2;

import com.alnera.lib.scommon.CompressType;
import com.alnera.lib.scommon.RPCReason;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The RPC pipeline's compression rule (CompressInterceptor): a request body over 1 KB goes on
 * gzipped with the GZIP compress type in its control header, a smaller one unchanged with NONE; a
 * reply marked GZIP is inflated back and marked NONE; a reply marked GZIP that is not gzip data
 * ends in the decompress-failure code 100005.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = start.HiddenNameContext.class)
public class CompressInterceptorTest {

    private Request2 sent;

    private Response2 run(byte[] body, Response2 reply) throws Exception {
        Request3 controller = new Request3(7L, "svc", "method", "", CompressType.COMPRESS_TYPE_NONE, false, RPCReason.values()[0], new app.filter.RequestEncoder("svc", RPCReason.values()[0], "method"));
        app.rpc.PublicParams params = new app.rpc.PublicParams("", 0L, "", "", "", "", com.alnera.lib.scommon.Gender.values()[0],
                "", "", "", "", "", "", (p, type) -> new byte[0]);
        Request2 request = new Request2("", "", RequestOptions.INCONSTANT, "", params, controller, body, EncodeType.PROTOBUF, 5000L);
        RequestHandler sink = (chain, continuation) -> {
            sent = chain.request;
            return reply;
        };
        InterceptorChain chain = new InterceptorChain(1L, Arrays.asList(new CompressInterceptor(), sink), 0, request);
        return (Response2) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> chain.produce(request, continuation));
    }

    private static Response2 reply(byte[] body, CompressType type) {
        return new Response2(200, null, 0L, null, null, body, null, type, 0L, 7L);
    }

    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws Exception {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aBodyOver1KbIsGzippedAndMarked() throws Exception {
        byte[] body = new byte[1025];
        Arrays.fill(body, (byte) 'a');
        run(body, reply(null, CompressType.COMPRESS_TYPE_NONE));
        assertSame(CompressType.COMPRESS_TYPE_GZIP, sent.getController().getCompressType());
        assertArrayEquals(body, gunzip(sent.getBody()));
    }

    @Test
    public void aBodyOf1KbGoesOnUnchanged() throws Exception {
        byte[] body = new byte[1024];
        run(body, reply(null, CompressType.COMPRESS_TYPE_NONE));
        assertSame(CompressType.COMPRESS_TYPE_NONE, sent.getController().getCompressType());
        assertSame(body, sent.getBody());
    }

    @Test
    public void aGzipReplyIsInflated() throws Exception {
        byte[] data = "reply".getBytes("UTF-8");
        Response2 back = run(new byte[4], reply(gzip(data), CompressType.COMPRESS_TYPE_GZIP));
        assertArrayEquals(data, back.getBody());
        assertSame(CompressType.COMPRESS_TYPE_NONE, back.getCompressType());
    }

    @Test
    public void aReplyMarkedGzipThatIsNotGzipFails() throws Exception {
        Response2 back = run(new byte[4], reply(new byte[] {0x1f, (byte) 0x8b, 1, 2}, CompressType.COMPRESS_TYPE_GZIP));
        assertEquals(100005, back.getNetCode());
        assertEquals(7L, back.getSeqId());
    }
}
