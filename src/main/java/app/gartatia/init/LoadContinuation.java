package app.gartatia.init;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.EY_2;
import hiw.Wt_2;

import app.module.BaseModule;
import app.detect.DetectIssue;
import app.detect.DetectIssueStatus;
import app.text.AppHelper;

/**
 * Resumable wrapper around one detectIssue call. State 0 starts the call; state 1 is the resume
 * after it suspended.
 */
public final class LoadContinuation extends Fv implements Wt_2 {

    public int state;

    public final BaseModule source;
    public final DetectIssue request;

    public final EY_2<DetectIssueStatus, ahz> callback;

    public LoadContinuation(
            BaseModule source,
            DetectIssue request,
            EY_2 callback,
            is_2 continuation
    ) {

        // Arity 2 matches invoke(scope, completion).
        super(2, continuation);

        this.source = source;
        this.request = request;
        this.callback = callback;

    }

    @Override
    public final is_2<ahz> create(
            Object value,
            is_2<?> completion
    ) {

        is_2<ahz> cont =
                (is_2<ahz>) (is_2) new LoadContinuation(
                        source,
                        request,
                        callback,
                        completion
                );

        return cont;

    }

    @Override
    public final Object invoke(
            Object p1,
            Object p2
    ) {

        aUu scope = (aUu) p1;
        is_2<?> completion = (is_2<?>) p2;

        // invoke builds a fresh instance each time, so state always starts at 0.
        return ((LoadContinuation) (Object) create(scope, completion)).invokeSuspend(ahz.iZ);

    }

    @Override
    public final Object invokeSuspend(Object result) {

        gVS.iZ suspended =
                gVS.iZ.COROUTINE_SUSPENDED;

        switch (state) {

            case 0: {

                Kw.iZ(result);

                // State is set before the call, so a later resume enters case 1 with the status as
                // result.
                state = 1;

                Object status = source.detectIssue(request, this);

                if (status == suspended) return suspended;

                result = status;

                break;

            }

            case 1: {

                Kw.iZ(result);

                break;

            }

            // Any other state means a resume without a start, so it fails at once.
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")
                );

        }

        DetectIssueStatus status =
                (DetectIssueStatus) result;

        EY_2<DetectIssueStatus, ahz> cb =
                callback;

        // With a null callback the status is dropped.
        if (cb != null) {

            // A null status is replaced with a default built from request, so the callback never
            // receives null.
            if (status == null) {

                status =
                        new DetectIssueStatus(
                                request
                        );

            }

            cb.invoke(status);

        }

        return ahz.iZ;

    }

}
