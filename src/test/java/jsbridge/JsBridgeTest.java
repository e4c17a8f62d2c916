package jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jseval.JsEvaluator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the web screens' JS bridge answers by: a request for a registered command is handled
 * and answered under the same id as a reply; "isSupportMethod" answers 1 or 0 per asked name; an
 * unknown command is still answered, with status 10000; a reply from the page reaches the
 * callback of the native request it answers, once; input that is not a message list is dropped
 * without throwing.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = start.HiddenNameContext.class)
public class JsBridgeTest {

    private final List<String> sent = new CopyOnWriteArrayList<>();

    private JsBridge bridge() {
        JsEvaluator page = new JsEvaluator() {
            @Override
            public void evaluate(String script, Function1<? super String, Unit> callback) {
                sent.add(script);
            }
        };
        JsBridge bridge = new JsBridge(RuntimeEnvironment.getApplication(), page);
        bridge.getNativeMethods().put("echo", new handler.BridgeHandler() {
            @Override
            public String name() {
                return "echo";
            }

            @Override
            public Object handle(Map<String, ?> params, Continuation<? super JsResponseBody> c) {
                JsResponseBody body = new JsResponseBody();
                body.setData(new java.util.HashMap<>(params));
                return body;
            }
        });
        return bridge;
    }

    /** Runs the main looper until the bridge has sent n scripts to the page (at most 5 s). */
    private String awaitSent(int n) throws InterruptedException {
        for (int i = 0; i < 500 && sent.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (sent.size() < n) Thread.sleep(10);
        }
        assertEquals(n, sent.size());
        return sent.get(n - 1);
    }

    @Test
    public void registeredCommandIsAnsweredUnderItsId() throws Exception {
        bridge().onJsCall("[{\"id\":\"h5_1\",\"type\":\"req\",\"name\":\"echo\",\"data\":{\"k\":\"v1\"}}]");
        String js = awaitSent(1);
        assertTrue(js, js.contains("h5_1"));
        assertTrue(js, js.contains("v1"));
    }

    @Test
    public void supportQueryAnswersOnePerRegisteredName() throws Exception {
        JsBridge bridge = bridge();
        String key = app.text.AppHelper.removeMarkers("met(hod)s");
        bridge.onJsCall("[{\"id\":\"q\",\"type\":\"req\",\"name\":\"isSupportMethod\",\"data\":{\"" + key + "\":[\"echo\",\"nope\"]}}]");
        String js = awaitSent(1);
        assertTrue(js, js.contains("echo\\\":1"));
        assertTrue(js, js.contains("nope\\\":0"));
    }

    @Test
    public void unknownCommandIsAnsweredWithStatus10000() throws Exception {
        bridge().onJsCall("[{\"id\":\"u\",\"type\":\"req\",\"name\":\"noSuchCommand\",\"data\":{}}]");
        String js = awaitSent(1);
        assertTrue(js, js.contains("10000"));
    }

    @Test
    public void pageReplyReachesItsCallbackOnce() throws Exception {
        JsBridge bridge = bridge();
        List<Object> got = new ArrayList<>();
        bridge.getCallbacks().put("android_1", data -> { got.add(data.get("x")); return Unit.INSTANCE; });
        String reply = "[{\"id\":\"android_1\",\"type\":\"" + app.text.AppHelper.removeMarkers("res(p")
                + "\",\"name\":\"n\",\"data\":{\"x\":\"ok\"}}]";
        bridge.onJsCall(reply);
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (got.isEmpty()) Thread.sleep(10);
        }
        assertEquals(1, got.size());
        assertEquals("ok", got.get(0));
        assertFalse(bridge.getCallbacks().containsKey("android_1"));
    }

    @Test
    public void malformedInputIsDroppedWithoutThrowing() {
        JsBridge bridge = bridge();
        bridge.onJsCall("not json");
        bridge.onJsCall(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());
        assertNotNull(bridge.getNativeMethods().get("echo"));
    }
}
