/*
 * Suspend lambda that submits the recorded items once their uploads are done. It keeps items that
 * have a file, sends them with the business type through SearchService.updateItems, and reports
 * the outcome in the view model's submitResult. Label 0 runs everything up to that call. If the
 * call suspends, invokeSuspend is re-entered with label 1, which only rethrows a failure before
 * the shared result handling.
 */
package app.home;

import app.text.StringDecoder;
import app.garvoza.GarvoZa;
import app.audio2.AppLogger;
import app.format.LogFormatter;
import app.di.provider.ProviderHolder;
import app.di.provider.SearchService;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;

import com.alnera.lib.wire.publish.NetException;

import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SubmitAudioCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means not started and 1 means waiting for updateItems; any other value throws.
     */
    public int label;
    public final AudioUploadViewModel viewModel;

    public SubmitAudioCoroutine(AudioUploadViewModel viewModel, Continuation<? super SubmitAudioCoroutine> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        AudioUploadViewModel viewModel = this.viewModel;
        if (label == 0) {
            ResultKt.throwOnFailure($result);

            AppLogger.info(StringDecoder.decode("Anc(hor)Rec*ord+VM"),
                    StringDecoder.decode("beg(in )sub*mit+Aud,io"));

            List<GarvoZa> items = viewModel.uploadItems.getValue();

            // Stays null when uploadItems is null. Items whose getFile() is null are dropped, so
            // they never reach updateItems.
            ArrayList<GarvoZa> files1 = null;
            if (items != null) {
                files1 = new ArrayList<>();
                for (Object element : (Iterable) items) {
                    if (((GarvoZa) element).getFile() != null) {
                        files1.add((GarvoZa) element);
                    }
                }
            }

            ArrayList<GarvoZa> files = files1;

            // A null list and a list with no files are handled the same way: submitResult becomes
            // false and no request is made.
            if (files == null || files.isEmpty()) {
                viewModel.submitResult.setValue(false);

                AppLogger.info(StringDecoder.decode("Anc(hor)Rec*ord+VM"),
                        StringDecoder.decode("sub(mit)Aud*io +upl,oad-Lis.t i/s n0ull1 "));
                return Unit.INSTANCE;
            }

            AppLogger.INSTANCE.d(StringDecoder.decode("Anc(hor)Rec*ord+VM"),
                    StringDecoder.decode("sub(mit)Aud*io +siz,e=") + files.size() +
                            StringDecoder.decode(" up(loa)dLi*st=") + files);

            SearchService service = (SearchService) ProviderHolder.INSTANCE.getLazyInstance().getValue();
            String bizType = viewModel.getBizType();

            // Must be set before the call, so that resuming after a suspension lands in the
            // label-1 branch.
            this.label = 1;

            $result = service.updateItems(bizType, files, this);

            if ($result == suspended) {
                // Ergebnis noch nicht da → pausiert
                return suspended;
            }
        } else if (label == 1) {
            // A failed updateItems call is rethrown here and propagates to whoever launched the
            // coroutine; submitResult is not touched.
            ResultKt.throwOnFailure($result);
        } else {
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // Ergebnis verarbeiten
        Result2 result = (Result2) $result;

        if (result instanceof Success) {
            AppLogger.info(StringDecoder.decode("Anc(hor)Rec*ord+VM"),
                    StringDecoder.decode("sub(mit)Aud*io +suc,ces-s"));
            viewModel.submitResult.setValue(true);
        }

        // Only a NetException failure sets false. Any other Failure leaves submitResult unchanged,
        // so its observers get no new value.
        if (result instanceof Failure) {
            Throwable t = ((Failure) result).error;

            if (t instanceof NetException) {
                NetException err = (NetException) t;
                AppLogger logger = AppLogger.INSTANCE;
                String tag = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                LogFormatter.appendErrorAndLog(
                        "sub(mit)Aud*io +err,or:- ",
                        new StringBuilder(),
                        err,
                        logger,
                        tag
                );

                viewModel.submitResult.setValue(false);
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final SubmitAudioCoroutine coroutine = new SubmitAudioCoroutine(this.viewModel, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SubmitAudioCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
