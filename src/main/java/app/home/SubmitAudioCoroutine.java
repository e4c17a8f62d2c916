package app.home;

import app.garvoza.GarvoZa;
import audio.AppLogger;
import join.ListAppender;
import app.di.provider.ProviderHolder;
import app.di.provider.SearchService;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;

import com.alnera.lib.wire.publish.NetException;

import java.util.ArrayList;
import java.util.List;

/**
 * Coroutine body for submitting uploaded audio. Label 0 filters items and calls the service. Label
 * 1 handles the resumed result.
 */
public final class SubmitAudioCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final AudioUploadViewModel viewModel;

    public SubmitAudioCoroutine(AudioUploadViewModel viewModel, gSL.is_2<? super SubmitAudioCoroutine> completion) {
        this.viewModel = viewModel;
        super(2, (gSL.is_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        AudioUploadViewModel viewModel = this.viewModel;
        if (label == 0) {
            gFD.Kw.iZ($result);

            AppLogger.info(emq.is_2.ab1("Anc(hor)Rec*ord+VM"),
                    emq.is_2.ab1("beg(in )sub*mit+Aud,io"));

            List<GarvoZa> items = viewModel.uploadItems.getValue();

            // Only items with a non-null file are submitted. A null list stays null.
            List<GarvoZa> files1 = null;
            if (items != null) {
                files1 = new ArrayList<>();
                for (Object element : (Iterable) items) {
                    if (((GarvoZa) element).file != null) {
                        files1.add((GarvoZa) element);
                    }
                }
            }

            List<GarvoZa> files = files1;

            // A null or filtered-empty list reports false without calling the service.
            if (files == null || files.isEmpty()) {
                viewModel.submitResult.setValue(false);

                AppLogger.info(emq.is_2.ab1("Anc(hor)Rec*ord+VM"),
                        emq.is_2.ab1("sub(mit)Aud*io +upl,oad-Lis.t i/s n0ull1 "));
                return gFD.ahz.iZ;
            }

            AppLogger.logger.d(emq.is_2.ab1("Anc(hor)Rec*ord+VM"),
                    emq.is_2.ab1("sub(mit)Aud*io +siz,e=") + files.size() +
                            emq.is_2.ab1(" up(loa)dLi*st=") + files);

            SearchService service = (SearchService) ProviderHolder.service.getValue();
            String bizType = viewModel.getBizType();

            // Set before the call, so a resume enters the label 1 branch.
            this.label = 1;

            $result = service.updateItems(bizType, files, this);

            if ($result == suspended) {
                // Ergebnis noch nicht da → pausiert
                return suspended;
            }
        } else if (label == 1) {
            gFD.Kw.iZ($result);
        } else {
            throw new IllegalStateException(emq.is_2.ab1("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // Ergebnis verarbeiten
        Result2 result = (Result2) $result;

        if (result instanceof Success) {
            AppLogger.info(emq.is_2.ab1("Anc(hor)Rec*ord+VM"),
                    emq.is_2.ab1("sub(mit)Aud*io +suc,ces-s"));
            viewModel.submitResult.setValue(true);
        }

        // A Failure reports false only when it wraps a NetException. Other throwables, and results
        // that are neither Success nor Failure, leave submitResult unchanged.
        if (result instanceof Failure) {
            Throwable t = ((Failure) result).error;

            if (t instanceof NetException) {
                NetException err = (NetException) t;
                AppLogger logger = AppLogger.logger;
                String tag = emq.is_2.ab1("Anc(hor)Rec*ord+VM");
                ListAppender.appendError(
                        "sub(mit)Aud*io +err,or:- ",
                        new StringBuilder(),
                        err,
                        logger,
                        tag
                );

                viewModel.submitResult.setValue(false);
            }
        }

        return gFD.ahz.iZ;
    }

    /**
     * A fresh instance per invocation means each launch starts at label 0. The value argument is
     * ignored.
     */
    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        final SubmitAudioCoroutine coroutine = new SubmitAudioCoroutine(this.viewModel, (gSL.is_2) completion);
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SubmitAudioCoroutine) (Object) this.create((hWJ.aUu) p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
    }
}
