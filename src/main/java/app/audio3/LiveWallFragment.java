/*
 * Sink that refuses every connection: checkFormat always answers CONNECTED_FAILED and
 * supportedFormats offers null instead of a list, and SinkPort passes both answers on to the
 * graph. renderFrame releases each packet it is given in its finally block.
 */
package app.audio3;

import sync.FrameData;
import app.time.Timestamp;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import format.MediaFormat2;

import java.util.Vector;

public final class LiveWallFragment extends SinkBase
{
    public LiveWallFragment(String name)
    {
        super(name);
    }

    @Override
    public final Vector<MediaFormat2> supportedFormats()
    {
        // Callers of the port's getFormats get null here, not an empty vector.
        return null;
    }

    @Override
    public final FormatCheckResult checkFormat(MediaFormat2 format)
    {
        return FormatCheckResult.CONNECTED_FAILED;
    }

    @Override
    public final Clock doStop(FrameData frameInfo) {
        throw null;
    }

    @Override
    public final boolean canProcess(Timestamp outputTime) {
        throw null;
    }

    @Override
    public final boolean isReady() {
        throw null;
    }

    @Override
    public final Clock renderFrame(Packet buffer) {
        try {
            buffer.getBuffer();
            buffer.length();
            buffer.header();
            throw null;
        } finally {
            // The packet is released even when the body throws.
            buffer.release();
        }
    }
}
