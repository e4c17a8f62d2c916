/*
 * Handles one error code for a LiveRoomController2. Code 5002 shows a short toast, and any code
 * other than 5001, 5002 or 5007 is logged. The controller's onRtcFailed is then called only when
 * the code differs from its current mode, and mode is set to the code afterwards.
 */
package app.live.room;

import kotlin.Lazy;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.R;

public final class GlobalErrorRunnable implements Runnable {
    public final int code;
    public final LiveRoomController2 target;
    public final String message;

    public GlobalErrorRunnable(int i, LiveRoomController2 liveRoomController2, String str) {
        this.code = i;
        this.target = liveRoomController2;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.code;
        if (i != 5001) {
            if (i == 5002) {
                Lazy lazyValue = ToastUtils.mainLooper;
                ToastUtils.showShortToast(ResourceUtils.getString3(R.string.v8o));
            } else if (i != 5007) {
                Logger.INSTANCE.error(AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veC,ont-rol.ler"), AppHelper.removeMarkers("toa(stE)rro*r=") + Integer.valueOf(i));
            }
        }
        LiveRoomController2 liveRoomController2 = this.target;
        // The mode is compared before it is assigned, so a repeated code reports once. For
        // example, two runs with 5002 call onRtcFailed only on the first run.
        if (liveRoomController2.mode != i) {
            liveRoomController2.onRtcFailed(i, this.message);
        }
        liveRoomController2.mode = i;
    }
}
