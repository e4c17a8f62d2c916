/*
 * A SurfaceDecoder that drops decoded output timestamped before baseTime. doPrepare resets
 * baseTime to zero, and renderAt moves it to the requested time before the parent handles the
 * request.
 */
package app.audio.pipeline;

import app.decode.async.FrameRenderer;
import app.egl.EglManager;
import flow.Clock;
import app.time.Timestamp;

import java.nio.ByteBuffer;

public final class TimedSession extends SurfaceDecoder {
    public final Timestamp baseTime = new Timestamp(0);
    public Timestamp lastTime = new Timestamp(0);

    public TimedSession(String name, EglManager eglManager) {
        super(name, eglManager);
    }

    @Override
    public final Clock doPrepare() {
        this.baseTime.value = 0L;
        return super.doPrepare();
    }

    @Override
    public final boolean renderAt(Timestamp kTimeStamp) {
        this.baseTime.value = kTimeStamp.value;
        return super.renderAt(kTimeStamp);
    }

    @Override
    public final FrameRenderer.RenderDecision handleOutput(ByteBuffer bb, int offset, int size, int flags, Timestamp timestamp) {
        // With baseTime 500, output at 400 returns DROP; output at 600 first adds lastTime to
        // baseTime and then goes to the parent.
        if (timestamp.isBefore(this.baseTime)) {
            return FrameRenderer.RenderDecision.DROP;
        }
        this.baseTime.add(this.lastTime);
        return super.handleOutput(bb, offset, size, flags, timestamp);
    }
}
