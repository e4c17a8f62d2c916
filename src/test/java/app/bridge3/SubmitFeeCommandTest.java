package app.bridge3;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.text.AppHelper;
import bridge.JsBridgeApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import model.ApiResult;
import model.RequestArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page's feedback id reaches the service with the request the command sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class SubmitFeeCommandTest {

    @Test
    public void feedbackIdIsSentToTheService() {
        List<RequestArgs> sent = new ArrayList<>();
        JsBridgeApi service = (JsBridgeApi) Proxy.newProxyInstance(JsBridgeApi.class.getClassLoader(),
                new Class<?>[] {JsBridgeApi.class}, (proxy, method, args) -> {
                    sent.add((RequestArgs) args[0]);
                    return new ApiResult(200, "ok", null);
                });
        String idKey = AppHelper.removeMarkers("fee(dba)ckI*d");
        Map<String, Object> page = new HashMap<>();
        page.put(idKey, "F1");
        page.put(AppHelper.removeMarkers("ext"), new HashMap<String, Object>());

        new SubmitFeeCommand(service).handle(page, new Continuation<Map<?, ?>>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { }
        });

        assertEquals("F1", sent.get(0).params.get(idKey));
    }
}
