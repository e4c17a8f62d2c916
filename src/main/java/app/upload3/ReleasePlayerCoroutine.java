package app.upload3;

import app.format.LogFormatter;
import app.audio2.Logger;
import app.text.AppHelper;
import app.transcode.TranscodeSession;

/**
 * Releases the transcode session of the controller's uploader, if one is set.
 */
public final class ReleasePlayerCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final LiveStreamController controller;

    public ReleasePlayerCoroutine(LiveStreamController controller, gSL.is_2<? super ReleasePlayerCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.controller = controller;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ReleasePlayerCoroutine(controller, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReleasePlayerCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(result);
        // Any exception while reaching or releasing the session is logged and not rethrown, so
        // release failures never leave this coroutine.
        try {
            TranscodeSession session = controller.uploader.session;
            if (session != null) {
                session.release();
            }
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r");
            LogFormatter.logError("onR(ele)ase* er+ror,=", new StringBuilder(), e, logger, tag);
        }
        return gFD.ahz.iZ;
    }
}
