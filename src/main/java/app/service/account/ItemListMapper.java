/*
 * Runs as the coroutine block behind ApiImpl.fetchById. It awaits the first ApiResponse of the
 * text flow and turns each TopCopywriter in its TextListResponse into a MessageLink. The links are
 * returned as a MessageLinkList in a Success with the response's sequenceId and headers.
 * invokeSuspend is a label-driven state machine resumable after first suspends, and invoke runs a
 * fresh instance from create. Any Exception while awaiting or mapping is passed to
 * LogUtil.logError, whose return value is returned instead.
 */
package app.service.account;

import app.chat.api.LogUtil;
import app.im.data.TextListResponse;
import app.im.data.TopCopywriter;
import app.net3.ApiResponse;
import app.result.Result2;
import app.result.Success;
import app.session.LinkType;
import app.session.MessageLink;
import app.session.MessageLinkList;
import app.text.StringDecoder;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.collections.CollectionsKt;

public final class ItemListMapper extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<MessageLinkList>>, Object> {
    public int label;
    @SuppressWarnings("SpellCheckingInspection")
    public final Flow<ApiResponse> flow;

    public ItemListMapper(
            @SuppressWarnings("SpellCheckingInspection") Flow<ApiResponse> flow,
            Continuation completion
    ) {
        super(2, completion);
        this.flow = flow;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // label 0: first run, label 1: resumed with the first emission of the flow
        Object fetched;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);

                try {
                    Flow<ApiResponse> source = this.flow;
                    // Set before first so a suspended call resumes in case 1 with the emitted
                    // element instead of starting the flow again.
                    label = 1;
                    // first stops after one element. An empty flow throws NoSuchElementException,
                    // which is logged through the catch.
                    fetched = FlowKt.first(source, this);
                    if (fetched == suspended) {
                        return suspended;
                    }
                    break;
                } catch (Exception error) {
                    String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
                    return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
                }
            case 1:
                try {
                    // Rethrows a failure delivered on resumption so it is handled by the same
                    // logError path.
                    ResultKt.throwOnFailure(result);
                    fetched = result;
                    break;
                } catch (Exception error) {
                    String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
                    return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
                }
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            ApiResponse response = (ApiResponse) fetched;
            // A body of another type throws here, and the whole call ends in logError rather than
            // a partial list.
            Iterable<TopCopywriter> texts = (Iterable) ((TextListResponse) response.body).getTexts();
            // collectionSizeOrDefault uses the real size when texts is a Collection and 10
            // otherwise; this only sizes the list's initial capacity.
            ArrayList<MessageLink> links = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(texts, 10));
            // Links keep the order of the response's texts. An empty texts list produces a Success
            // with an empty MessageLinkList.
            for (TopCopywriter it : texts) {
                String text = it.getCopywriter();
                String deeplink = it.getDeeplink();
                // A null point makes this throw, which abandons the whole list and returns
                // logError's value.
                int value = it.getPoint().getValue();
                LinkType[] linkTypes = LinkType.values();
                LinkType linkType = null;
                // Linear search over every LinkType; the first entry whose getValue equals the
                // wire value wins.
                for (LinkType candidate : linkTypes) {
                    if (candidate.getValue() == value) {
                        linkType = candidate;
                        break;
                    }
                }
                // No match falls back to LinkType.None. For example, a point value that no
                // LinkType reports gives a link of type None rather than an error.
                if (linkType == null) {
                    linkType = LinkType.None;
                }

                MessageLink link = new MessageLink(text, deeplink, linkType);
                links.add(link);
            }

            return new Success(new MessageLinkList(links), response.sequenceId, response.headers);
        } catch (Exception error) {
            String errorMsg = StringDecoder.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), error, errorMsg, error);
        }
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Gives each invoke a new instance sharing the flow, so label starts at 0; the value
        // argument is unused.
        Continuation continuation = new ItemListMapper(this.flow, completion);
        return continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Result2<MessageLinkList>> completion) {
        return ((ItemListMapper) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
