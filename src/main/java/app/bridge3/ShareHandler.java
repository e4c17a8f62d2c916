/*
 * Checks four required string parameters of a share request in a fixed order, builds a
 * CommandEvent and sends it through JsBridgeApi.handleEvent. handle doubles as a resumable state
 * machine. Label 0 validates and calls the bridge; if that call suspends, invokeSuspend re-enters
 * handle with label 1 carrying the delivered result. The final ApiResult becomes a four-entry
 * reply map. A failed check, an exception or a failed result yields a reply with code 20001, a
 * timestamp, a message and an empty data map.
 */
package app.bridge3;

import app.game.GameSupport;
import app.loader.LoggerFacade;
import analytics2.GarveFenUtils;
import app.text.StringDecoder;
import bridge.JsBridgeApi;
import model.ApiResult;
import model.CommandEvent;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Share: requires title, content, imgUrl and link, then forwards title, link and ext to the bridge. */
public final class ShareHandler implements BridgeHandler {

    /**
     * Receives the CommandEvent; its result, whether immediate or resumed, becomes the reply.
     */
    public final JsBridgeApi bridge;
    /**
     * Log tag, set to the simple class name.
     */
    public final String tag;

    public ShareHandler(JsBridgeApi bridge) {
        this.bridge = bridge;
        this.tag = ShareHandler.class.getSimpleName();
    }

    @Override
    public final String name() {
        // Command name, returned after StringDecoder strips the markers from the literal.
        return StringDecoder.AppHelper.removeMarkers("sha(re");
    }

    @Override
    public final Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        // Per-call frame kept across a suspension: label picks the switch branch and result holds
        // the value the resumed call delivered.
        final class HandleContinuation extends ContinuationImpl {
            public int label;
            public Object result;

            public HandleContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // The sign bit marks this frame as resuming, so re-entering handle reuses it
                // instead of wrapping it as a new caller. The null map is harmless because case 1
                // reads no parameters.
                label |= Integer.MIN_VALUE;
                return ShareHandler.this.handle(null, this);
            }
        }
        HandleContinuation lambda;
        // A frame is reused only when it is this class's own and carries the resume bit, which is
        // cleared so label reads 0 or 1 again. Any other continuation, including a frame of this
        // class without the bit, is wrapped in a new frame starting at label 0.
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
                // A fresh call rethrows a failed incoming result rather than starting validation.
                ResultKt.throwOnFailure(result);
                LoggerFacade.INSTANCE
                        .d(this.tag, GameSupport.concatWithMap("bf987f0415", map));

                try {
                    // The optional map may be null and is forwarded as-is; a non-Map value throws
                    // ClassCastException and the catch turns it into an error reply.
                    Map optionalWeb = (map != null) ? (Map) map.get(StringDecoder.AppHelper.removeMarkers("ext")) : null;
                    // A null map, absent key or null value falls back to the removeMarkers default
                    // before the length check; a non-String value throws and is reported by the
                    // catch.
                    String title = (map != null) ? (String) map.get(StringDecoder.AppHelper.removeMarkers("tit(le")) : null;
                    if (title == null) title = StringDecoder.AppHelper.removeMarkers("");
                    // Checks run in the order title, content, imageUrl, url and stop at the first
                    // failure, so a request missing both content and url reports only content.
                    if (title.length() == 0) {
                        return kotlin.collections.MapsKt.mapOf(new Pair[]{
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), GarveFenUtils.missingParameterMessage(StringDecoder.AppHelper.removeMarkers("tit(le"))),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
                    }
                    String content = (map != null) ? (String) map.get(StringDecoder.AppHelper.removeMarkers("con(ten)t")) : null;
                    if (content == null) content = StringDecoder.AppHelper.removeMarkers("");
                    // Same rule as title: a zero-length value is refused just like an absent one.
                    if (content.length() == 0) {
                        return kotlin.collections.MapsKt.mapOf(new Pair[]{
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), GarveFenUtils.missingParameterMessage(StringDecoder.AppHelper.removeMarkers("con(ten)t"))),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
                    }
                    String imageUrl = (map != null) ? (String) map.get(StringDecoder.AppHelper.removeMarkers("img(Url")) : null;
                    if (imageUrl == null) imageUrl = StringDecoder.AppHelper.removeMarkers("");
                    // imageUrl must also be non-empty, even though only the checks above it need
                    // to pass first.
                    if (imageUrl.length() == 0) {
                        return kotlin.collections.MapsKt.mapOf(new Pair[]{
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), GarveFenUtils.missingParameterMessage(StringDecoder.AppHelper.removeMarkers("img(Url"))),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
                    }
                    String url = (map != null) ? (String) map.get(StringDecoder.AppHelper.removeMarkers("lin(k")) : null;
                    if (url == null) url = StringDecoder.AppHelper.removeMarkers("");
                    // url is the last required value; once it passes, all four strings are
                    // non-empty.
                    if (url.length() == 0) {
                        return kotlin.collections.MapsKt.mapOf(new Pair[]{
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), GarveFenUtils.missingParameterMessage(StringDecoder.AppHelper.removeMarkers("lin(k"))),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
                    }
                    JsBridgeApi bridge2 = this.bridge;
                    // Only title, url and the optional map go into the event.
                    CommandEvent commandEvent = new CommandEvent(title, url, optionalWeb);
                    // label is set first so that a suspending handleEvent call is resumed into
                    // case 1.
                    lambda.label = 1;
                    result = bridge2.handleEvent(commandEvent);
                    // COROUTINE_SUSPENDED is passed straight up; any other value is the finished
                    // result and skips case 1.
                    if (result == coroutine) return coroutine;
                    break;
                } catch (Exception error) {
                    // Only Exceptions are caught here; an Error thrown during validation or the
                    // bridge call escapes handle.
                    return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), error.getMessage()),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
                }
            }
            case 1: {
                try {
                    // The resumed value is checked for failure; a failed result becomes an error
                    // reply carrying its message, and a successful one leaves the switch.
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
                // Only labels other than 0 or 1 reach this branch.
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            // The cast fails for a non-ApiResult value, and a null result fails on the code read;
            // both go to the catch below.
            ApiResult apiResult = (ApiResult) result;
            Pair[] pairs = new Pair[4];
            // A code of 200 becomes 1 and any other code is copied unchanged, so 500 is reported
            // as 500.
            pairs[0] = new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(apiResult.code == 200 ? 1 : apiResult.code));
            pairs[1] = new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis()));
            pairs[2] = new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), apiResult.message);
            pairs[3] = new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), apiResult.data);
            return kotlin.collections.MapsKt.mapOf(pairs);
        } catch (Exception error) {
            // Any failure while building the success reply still yields the standard error map, so
            // the caller always gets a map from this point.
            return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), new Integer(20001)),
                    new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), new Long(System.currentTimeMillis())),
                    new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), error.getMessage()),
                    new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), kotlin.collections.MapsKt.emptyMap())});
        }
    }
}
