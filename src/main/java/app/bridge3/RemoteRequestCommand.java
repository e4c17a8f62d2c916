/*
 * Answers a bridge call by awaiting JsBridgeApi.getDeviceInfo in a suspend-style state machine and
 * wrapping the ApiResult in a four-entry map. HandleContinuation keeps the step in label, 0 before
 * the bridge call and 1 after it, and holds the delivered result. When the bridge suspends, handle
 * returns the suspended marker, and invokeSuspend calls handle again to finish. Exceptions inside
 * the try yield code 20001 with an empty data map.
 */
package app.bridge3;

import app.text.StringDecoder;
import app.loader.LoggerFacade;
import app.text.AppHelper;
import bridge.JsBridgeApi;
import java.util.Map;
import model.ApiResult;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * 桥接命令实现类
 * 
 * <p>调用桥接接口，把返回结果与当前时间一起封装为映射返回；出错时返回错误码 20001</p>
 */
public final class RemoteRequestCommand implements BridgeHandler {
    
    /** 桥接接口实例 */
    public final JsBridgeApi bridge;
    
    /** 日志标签 */
    public final String tag;
    
    public RemoteRequestCommand(JsBridgeApi bridge) {
        this.bridge = bridge;
        this.tag = RemoteRequestCommand.class.getSimpleName();
    }
    
    @Override
    public Object handle(Map<?, ?> p, Continuation<? super Map<?, ?>> cont) {
        // 挂起后由 invokeSuspend 重新进入本方法的续体
        final class HandleContinuation extends ContinuationImpl {
            public int label;
            public Object result;

            public HandleContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the top bit lets the next handle call recognise this continuation as
                // resuming, rather than as a new caller to wrap.
                label |= 0x80000000;
                return RemoteRequestCommand.this.handle(null, this);
            }
        }
        HandleContinuation continuation;
        // A HandleContinuation without the top bit counts as a fresh call. For one with the bit,
        // subtracting Integer.MIN_VALUE restores the plain label, so 0x80000001 becomes 1.
        if ((Object) cont instanceof HandleContinuation
                && (((HandleContinuation) (Object) cont).label & 0x80000000) != 0) {
            continuation = (HandleContinuation) (Object) cont;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new HandleContinuation(cont);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        // Labels other than 0 and 1 have no step to run, so they are rejected.
        if (label != 0 && label != 1) {
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The incoming-result check and logging run only at the start. A failure here propagates
        // out of handle, and on resumption p is null.
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            LoggerFacade.INSTANCE.d(tag, AppHelper.concatWithMap("bf987f0415", p));
        }
        
        try {
            if (label == 0) {
                Map<?, ?> ext = null;
                if (p != null) {
                    ext = (Map<?, ?>) p.get(StringDecoder.decode("ext"));
                }
                
                // Recording label 1 before the call routes the resumption to the else branch
                // below.
                continuation.label = 1;
                result = bridge.getDeviceInfo();
                if (result == suspended) {
                    return suspended;
                }
            } else {
                // Throwing here is inside the try, so a failed bridge result becomes the 20001
                // map.
                ResultKt.throwOnFailure(result);
            }
            
            ApiResult apiResult = (ApiResult) result;
            
            // Code 200 becomes 1 and other codes pass through, so 500 stays 500. Message and data
            // come straight from the ApiResult.
            return MapsKt.mapOf(
                    new Pair[]{
                            new Pair<>(StringDecoder.decode("cod(e"), apiResult.code == 200 ? 1 : apiResult.code),
                            new Pair<>(StringDecoder.decode("tim(est)amp"), System.currentTimeMillis()),
                            new Pair<>(StringDecoder.decode("msg"), apiResult.message),
                            new Pair<>(StringDecoder.decode("dat(a"), apiResult.data)
                    }
            );
        } catch (Exception e) {
            return MapsKt.mapOf(
                    new Pair[]{
                            new Pair<>(StringDecoder.decode("cod(e"), 20001),
                            new Pair<>(StringDecoder.decode("tim(est)amp"), System.currentTimeMillis()),
                            new Pair<>(StringDecoder.decode("msg"), e.getMessage()),
                            new Pair<>(StringDecoder.decode("dat(a"), MapsKt.emptyMap())
                    }
            );
        }
    }
    
    @Override
    public String name() {
        return StringDecoder.decode("clo(seW)eb");
    }
}
