/*
 * Runnable that, when run, writes its stored message to PushLog at debug level under a fixed tag,
 * after a fixed decoded prefix.
 */
package app.live.stream;

import com.alnera.video.vibe.pusher.cmm_interface.PushLog;

import app.text.StringDecoder;

public final class PushLogTask implements Runnable {

    public final String message;

    public PushLogTask(RtcLivePusher pusher, String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        PushLog.INSTANCE.d(StringDecoder.removeMarkers("dq-(Ago)raP*ush+er"), StringDecoder.removeMarkers("msg(=").concat(this.message));
    }
}
