package app.ui.adapter;

import android.app.Application;

import app.core2.CoreApplication;
import app.player2.VideoPlayerController;

/**
 * Initializes the owner's player with the application instance. SearchDebounceCoroutine runs it
 * only for the first emission.
 */
public final class VideoPlayCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final VideoRecoAdapter owner;

    public VideoPlayCoroutine(VideoRecoAdapter owner, gSL.is_2<? super VideoPlayCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.owner = owner;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new VideoPlayCoroutine(owner, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VideoPlayCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) completion)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        // The body never suspends, so it finishes in one step and returns Unit directly.
        gFD.Kw.iZ(result);
        VideoPlayerController player = owner.getPlayer();
        Application application = CoreApplication.appInstance;
        Application currentApplication = CoreApplication.appInstance;
        player.init(currentApplication != null ? currentApplication : null, Boolean.TRUE);
        return gFD.ahz.iZ;
    }
}
