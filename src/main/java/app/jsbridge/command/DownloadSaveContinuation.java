package app.jsbridge.command;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import Kotlin.ResultKt;
import Kotlin.Unit;
import Kotlin.Pair2;

import Async.CoroutineScope;
import Async.ResumableContinuation;

import Continuations.Continuation2;

import Functions.Function2;

import CollectionUtils.MapUtils;

import Intrinsics.CoroutineIntrinsics;

import app.response.ResponseFactory;
import app.text.AppHelper;

import java.io.File;

public final class DownloadSaveContinuation extends Coroutines2.SuspendLambda implements Function2 {
    public ResumableContinuation L$0;
    public int label;
    public final ResumableContinuation<JsResponseBody> continuation;
    public final SaveImageCommand this$0;
    public final File file;

    public DownloadSaveContinuation(ResumableContinuation<? super JsResponseBody> cont, SaveImageCommand saveImageCommand, File file, Continuation2<? super DownloadSaveContinuation> continuation) {
        super(2, (Continuation2) continuation);
        this.continuation = (ResumableContinuation<JsResponseBody>) cont;
        this.this$0 = saveImageCommand;
        this.file = file;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        JsResponseBody jsrespbody;
        Object suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
        File file = this.file;
        ResumableContinuation cont;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                cont = this.continuation;
                SaveImageCommand saveImageCommand = this.this$0;
                this.L$0 = cont;
                this.label = 1;
                $result = SaveImageCommand.saveToGallery(saveImageCommand, file, this);
                if ($result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                cont = this.L$0;
                ResultKt.throwOnFailure($result);
                break;
            default:
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        if (((Boolean) $result).booleanValue()) {
            file.delete();

            String k1 = AppHelper.decode("img(Fil)eNa*me");
            String s1 = file.getName();
            jsrespbody = ResponseFactory.buildOkResponse(MapUtils.mapOf(new Pair2<>(k1, s1)), null);
        } else {
            file.delete();
            jsrespbody = ResponseFactory.buildResponse(null, 20002, AppHelper.decode("Fai(led) to* sa+ve ,to -gal.ler/y."));
        }

        cont.resumeWith(jsrespbody);
        return Unit.UnitValue;
    }

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> $completion) {
        DownloadSaveContinuation jsrespbody = new DownloadSaveContinuation(this.continuation, this.this$0, this.file, (Continuation2) $completion);
        return (Continuation2<Unit>) (Continuation2) jsrespbody;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DownloadSaveContinuation) (Object) create((CoroutineScope) p1, (Continuation2) p2)).invokeSuspend(Unit.UnitValue);
    }
}
