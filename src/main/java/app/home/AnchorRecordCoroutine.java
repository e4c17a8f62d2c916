/*
 * Fetches items for the view model's biz type through the SearchService held by ProviderHolder,
 * suspending once at label 1 while the call runs. A Success result has its list size logged and
 * the list posted to uploadItems. A Failure is logged only when its error is a NetException; other
 * failures end the coroutine with nothing posted or logged. Either way the body returns Unit.
 */
package app.home;

import app.audio2.Logger;
import app.di.provider.ProviderHolder;
import app.di.provider.SearchService;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import com.alnera.lib.wire.publish.NetException;

import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that loads the config list for the view model's biz type
 * and hands it to the view model's upload items.
 */
public final class AnchorRecordCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the search and 1 while it is pending; any other value makes invokeSuspend throw
     * IllegalStateException.
     */
    public int label;
    public final AudioUploadViewModel viewModel;

    public AnchorRecordCoroutine(AudioUploadViewModel audioUploadViewModel, Continuation<? super AnchorRecordCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = audioUploadViewModel;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new AnchorRecordCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScopeParam, Object continuationParam) {
        return ((AnchorRecordCoroutine) (Object) create((CoroutineScope) coroutineScopeParam, (Continuation) continuationParam)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutinesCOROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Resolved through a Kotlin Lazy on each run, and getValue creates the instance on
                // first access.
                SearchService service = (SearchService) ProviderHolder.INSTANCE.getLazyInstance().getValue();
                String bizType = this.viewModel.getBizType();
                this.label = 1;
                // The label is set to 1 before the call, so a suspending search resumes into case
                // 1 with the response as its result.
                result = service.searchItems(bizType, this);
                if (result == coroutinesCOROUTINE_SUSPENDED) {
                    return coroutinesCOROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Both cases meet here with result holding the search response, which is cast to Result2
        // without a check.
        Result2 networkResult = (Result2) result;
        if (networkResult instanceof Success) {
            List remoteConfigList = (List) ((Success) networkResult).value;
            Logger logger = Logger.INSTANCE;
            String tagAnchorRecord = AppHelper.removeMarkers("Anc(hor)Rec*ord+VM");
            StringBuilder sb = new StringBuilder().append(AppHelper.removeMarkers("get(Con)fig*Lis+tDa,ta -siz.e="));
            // A null list logs as "null" through String.valueOf instead of throwing, and is still
            // posted below; a list of 3 entries logs size=3.
            String message = String.valueOf(remoteConfigList != null ? new Integer(remoteConfigList.size()) : null);
            Logger.info(tagAnchorRecord, sb.append(message).toString());
            // The posted value replaces whatever uploadItems held before, including with null.
            this.viewModel.uploadItems.post(remoteConfigList);
        }
        if (networkResult instanceof Failure) {
            Throwable th = ((Failure) networkResult).error;
            if (th instanceof NetException) {
                NetException netException = (NetException) th;
                Logger logger2 = Logger.INSTANCE;
                String tagAnchorRecord = AppHelper.removeMarkers("Anc(hor)Rec*ord+VM");
                app.logging.LogFormatter.logError("get(Con)fig*Lis+tDa,ta -err.or:/ ", new StringBuilder(), netException, logger2, tagAnchorRecord);
            }
        }
        Object obj = kotlin.Unit.INSTANCE;
        return obj;
    }
}
