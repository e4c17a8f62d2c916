/*
 * Accepts audio PCM input and discards it. renderBuffer releases each packet and reports SUCCESS,
 * and getSupportedFormats advertises an empty list.
 */
package app.audio3;

import app.typeregistry.Status2;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;

import java.util.Vector;

public final class PcmPassthroughProcessor
        extends
        MediaSinkNode {

    public PcmPassthroughProcessor(String name) {
        super(name);
    }

    @Override
    public final FormatCheckResult matchFormat(MediaFormat2 mediaFormat) {
        // The major type is checked first, so a format that is neither audio nor PCM reports
        // MAJOR_TYPE_NOT_MATCHED.
        if (mediaFormat.type !=  MediaType2.AUDIO) {
            return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
        }
        if (mediaFormat.subType !=  MediaSubType.PCM_DATA) {
            return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
        }
        return FormatCheckResult.CONNECTED_SUCCESS;
    }

    @Override
    public final Clock renderBuffer(Packet packet) {
        // The release sits in finally, so the packet is freed on every path.
        try {
            return Status2.SUCCESS;
        } finally {
            packet.release();
        }
    }

    @Override
    public final Vector<MediaFormat2> getSupportedFormats() {
        return new Vector<>();
    }

}
