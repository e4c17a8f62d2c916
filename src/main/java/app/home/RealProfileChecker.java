package app.home;

import app.api3.ContentApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.logs.ErrorLogHelper;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.StringDecoder;

// Joins the real-anchor program; on failure publishes the server message.
public final class RealProfileChecker extends gYv.Fv implements hiw.Wt_2 {

    public int stage;

    public final ContentReviewViewModel viewModel;

    public RealProfileChecker(ContentReviewViewModel viewModel, gSL.is_2<? super RealProfileChecker> $completion) {
        super(2, (gSL.is_2) $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RealProfileChecker(this.viewModel, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RealProfileChecker) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    /**
     * Failures in the service lookup, the request, the resume, the cast or the updates all go to
     * one log call. Nothing is passed to flagLive or titleLive in that case.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        int stage = this.stage;
        done: {
            Exception e;
            failed: {
                if (stage != 0) {
                    if (stage != 1) {
                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // An exception thrown while resuming is logged the same way as one thrown by
                    // the request.
                    try {
                        gFD.Kw.iZ($result);
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                } else {
                    gFD.Kw.iZ($result);
                    try {
                        ContentApi contentApi = ServiceFactory.getService(ContentApi.class, true, true);
                        // stage is set before the request so that a resumed call reads $result as
                        // the response.
                        this.stage = 1;
                        $result = contentApi.joinRealAnchor(EmptyFormBody.getEmptyFormBody(), this);
                        if ($result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }
                }
                BaseResponse response;
                boolean success;
                try {
                    // A result that is not a BaseResponse throws here and is logged.
                    response = (BaseResponse) $result;
                    success = response.isSuccess();
                } catch (Exception e1) {
                    e = e1;
                    break failed;
                }
                ContentReviewViewModel viewModel = this.viewModel;
                try {
                    if (success) {
                        // On success, only flagLive is given a value and titleLive is left alone.
                        viewModel.flagLive.zq(Boolean.TRUE);
                        break done;
                    }
                    androidx.lifecycle.aI6<String> titleLive = viewModel.titleLive;
                    String msg = response.getMsg();
                    // A null server message is replaced by the decoded fallback.
                    titleLive.zq(msg == null ? StringDecoder.removeMarkers("") : msg);
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            }
            Logger logger = Logger.INSTANCE;
            String tag = StringDecoder.removeMarkers("Use(rCo)nte*ntM+ode,l");
            ErrorLogHelper.logError("joi(nRe)alP*rof+ile, er-ror.: ", new StringBuilder(), e, logger, tag);
        }
        return gFD.ahz.iZ;
    }
}
