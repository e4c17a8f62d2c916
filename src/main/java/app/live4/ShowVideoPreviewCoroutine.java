package app.live4;

import android.app.Application;

import androidx.appcompat.widget.K3;

import app.core2.CoreApplication;
import app.player2.VideoPlayerController;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;

/**
 * Logs the media index, then, for media with a URL, runs the player bind step. This is the single
 * suspension point.
 */
public final class ShowVideoPreviewCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final LivePreviewController controller;
    public final PreviewMediaData mediaData;

    public ShowVideoPreviewCoroutine(LivePreviewController controller, PreviewMediaData mediaData, gSL.is_2<? super ShowVideoPreviewCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.controller = controller;
        this.mediaData = mediaData;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ShowVideoPreviewCoroutine(controller, mediaData, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowVideoPreviewCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after the bind step. There is nothing left to do.
            gFD.Kw.iZ(step);
        } else {
            gFD.Kw.iZ(step);
            String tag = AppHelper.removeMarkers("xhs(-Ga)lle*ryC+ont,rol-ler");
            StringBuilder builder = new StringBuilder().append(AppHelper.removeMarkers("sho(w v)ide*o "));
            LivePreviewController controller = this.controller;
            K3.Fv(builder, controller.mediaIndex, tag);
            PreviewMediaData data = mediaData;
            String mediaUrl = data.getMediaUrl();
            // With a null or empty URL, the coroutine ends without touching the player.
            if (mediaUrl != null && mediaUrl.length() != 0) {
                // isResumed is set before init, so the player is initialized once per controller
                // even when previews repeat.
                if (!controller.isResumed) {
                    controller.isResumed = true;
                    VideoPlayerController player = controller.pageCache();
                    Application application = CoreApplication.instance;
                    player.init(application, Boolean.TRUE);
                }

                hWJ.c0B_2 mainDispatcher = hYH.ahz.iZ;
                BindPlayerCoroutine bindPlayer = new BindPlayerCoroutine(controller, data, null);
                // The label is set to 1 before the call, so a resume skips init and bind and just
                // returns.
                this.label = 1;
                if (hWJ.wb.qD(mainDispatcher, bindPlayer, this) == suspended) {
                    return suspended;
                }
            }
        }

        return gFD.ahz.iZ;
    }
}
