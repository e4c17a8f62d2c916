/*
 * Validates navigation-bar parameters from a bridge request, builds a CommandRequest and passes it
 * to JsBridgeApi.requestPermission, then turns the returned ApiResult into a reply map. handle
 * works as a resumable state machine. The first call runs label 0. If requestPermission suspends,
 * invokeSuspend later re-enters handle with label 1 and the delivered result. A failed check, an
 * exception or a failed result becomes a reply with code 20001, a timestamp, a message and an
 * empty data map.
 */
package app.bridge3;

import app.game.GameSupport;
import app.loader.LoggerFacade;
import analytics2.GarveFenUtils;
import app.text.StringDecoder;
import bridge.JsBridgeApi;
import model.ApiResult;
import model.CommandRequest;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Set nav bar visibility, title + colors via [JsBridgeApi.requestPermission]. */
public final class NavBarHandler implements BridgeHandler {

    /**
     * Receives the CommandRequest; its result, whether immediate or resumed, becomes the reply.
     */
    public final JsBridgeApi bridge;
    public final String tag;

    public NavBarHandler(JsBridgeApi bridge) {
        this.bridge = bridge;
        this.tag = NavBarHandler.class.getSimpleName();
    }

    @Override
    public final String name() {
        return StringDecoder.AppHelper.removeMarkers("set(Nav)Bar");
    }

    @Override
    public final Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        // Holds the state that survives a suspension: label selects the switch branch and result
        // carries the value the resumed call delivered.
        final class HandleContinuation extends ContinuationImpl {
            public int label;
            public Object result;

            public HandleContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the sign bit tells the next handle call that it is resuming this same
                // frame, not a fresh call that merely received this object as its caller. The null
                // map is harmless because case 1 reads no parameters.
                label |= Integer.MIN_VALUE;
                return NavBarHandler.this.handle(null, this);
            }
        }
        HandleContinuation lambda;
        // A frame is reused only when it is this handler's own and has the resume bit set. The bit
        // is cleared before the switch so label reads 0 or 1 again. Any other continuation is
        // wrapped in a new frame whose label starts at 0.
        if (continuation instanceof HandleContinuation) {
            lambda = (HandleContinuation) continuation;
            if ((lambda.label & Integer.MIN_VALUE) != 0) {
                lambda.label = lambda.label - Integer.MIN_VALUE;
            } else lambda = new HandleContinuation(continuation);
        } else {
            lambda = new HandleContinuation(continuation);
        }
        Object result = lambda.result;
        Object coroutine = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (lambda.label) {
            case 0: {
                // A fresh call rethrows a failed incoming result instead of starting validation.
                ResultKt.throwOnFailure(result);
                LoggerFacade.INSTANCE
                        .d(this.tag, GameSupport.concatWithMap("bf987f0415", map));

                try {
                    // The optional map is forwarded as-is and may be null; a non-Map value throws
                    // ClassCastException, which the catch turns into an error reply.
                    Map optionalWeb = (map != null) ? (Map) map.get(StringDecoder.AppHelper.removeMarkers("ext")) : null;
                    Object raw = (map != null) ? map.get(StringDecoder.AppHelper.removeMarkers("vis(ibl)e")) : null;
                    // Only a Long is accepted; an Integer or any other type counts as absent, so
                    // visibleInt becomes -1. intValue truncates, e.g. a Long of 4294967297 gives
                    // 1.
                    Long visible = raw instanceof Long ? (Long) raw : null;
                    int visibleInt = (visible != null) ? visible.intValue() : -1;
                    // The String casts throw for non-String values, which the catch reports; null
                    // values fall back to the removeMarkers default.
                    String bgColor = (map != null) ? (String) map.get(StringDecoder.AppHelper.removeMarkers("bac(kgr)oun*dCo+lor")) : null;
                    if (bgColor == null) bgColor = StringDecoder.AppHelper.removeMarkers("");
                    String title = (map != null) ? (String) map.get(StringDecoder.AppHelper.removeMarkers("tit(le")) : null;
                    if (title == null) title = StringDecoder.AppHelper.removeMarkers("");
                    String titleColor = (map != null) ? (String) map.get(StringDecoder.AppHelper.removeMarkers("tit(leC)olo*r")) : null;
                    if (titleColor == null) titleColor = StringDecoder.AppHelper.removeMarkers("");
                    // -1 also serves as the missing marker, so an explicit visible of -1 is
                    // rejected the same way as an absent one.
                    if (visibleInt == -1) {
                        return kotlin.collections.MapsKt.mapOf(new Pair[]{
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), GarveFenUtils.missingParameterMessage(StringDecoder.AppHelper.removeMarkers("vis(ibl)e"))),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
                    }
                    JsBridgeApi bridge2 = this.bridge;
                    CommandRequest request = new CommandRequest(bgColor, optionalWeb, visibleInt, title, titleColor);
                    // label is set before the call so that, if the call suspends, the resumed
                    // invocation enters case 1.
                    lambda.label = 1;
                    result = bridge2.requestPermission(request);
                    // COROUTINE_SUSPENDED is passed straight up; any other value is the finished
                    // result and leaves the switch directly.
                    if (result == coroutine) return coroutine;
                    break;
                } catch (Exception error) {
                    return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), error.getMessage()),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
                }
            }
            case 1: {
                try {
                    // On resume, a failed result is rethrown and reported as an error reply; a
                    // successful one falls through to the mapping below.
                    ResultKt.throwOnFailure(result);
                    break;
                } catch (Exception error) {
                    return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), error.getMessage()),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
                }
            }
            default:
                // Reached only for a label other than 0 or 1.
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            ApiResult apiResult = (ApiResult) result;
            Pair[] pairs = new Pair[4];
            // A code of 200 is reported as 1 and any other code is passed through unchanged, e.g.
            // 404 stays 404.
            pairs[0] = new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(apiResult.code == 200 ? 1 : apiResult.code));
            pairs[1] = new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis()));
            pairs[2] = new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), apiResult.message);
            pairs[3] = new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), apiResult.data);
            return kotlin.collections.MapsKt.mapOf(pairs);
        } catch (Exception error) {
            // A result that is not an ApiResult fails the cast, and a null one fails on the code
            // read; both land here.
            return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                    new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                    new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), error.getMessage()),
                    new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
        }
    }
}
