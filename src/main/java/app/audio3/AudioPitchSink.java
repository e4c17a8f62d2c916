/*
 * Accepts mono float PCM audio as a media sink and stages each packet's bytes for a pitch score
 * calculator. Connection goes through getSupportedFormats, which offers 48000 Hz and 44100 Hz mono
 * float, and matchFormat, which checks media type, subtype, sample format and channel count in
 * that order. renderBuffer then readies the packet's buffer and keeps a pair of native-order
 * direct work buffers, tickInput and tickOutput, sized to at least the largest packet seen, and
 * always hands the packet back through release.
 */
package app.audio3;

import com.sydatro.Infrastructure.media.core.engine.media.audio.assess.PitchScoreCalculator;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import audio.AudioFormat;
import app.time.Timestamp;
import flow.FormatCheckResult;
import flow.Clock;
import flow.Packet;
import flow.Source2;
import format.MediaFormat2;
import handler.TaskGroup;

public final class AudioPitchSink extends MediaSinkNode
    implements PitchScoreCalculator.PcmSource, Source2
{
    /**
     * renderBuffer allocates both buffers together with the same capacity; on growth they are
     * replaced by new ones, so earlier contents are not carried over.
     */
    public ByteBuffer tickInput, tickOutput;

    protected AudioPitchSink()
    {
        super(null);
    }

    @Override
    public final Vector<MediaFormat2> getSupportedFormats()
    {
        // The two offered formats differ only in sample rate.
        final MediaFormat2 first = new MediaFormat2(MediaFormat2.MediaType2.AUDIO, MediaFormat2.MediaSubType.PCM_DATA,
            new AudioFormat(AudioFormat.SampleFormat.PCM_FLOAT, 48000, 1), null);

        final Vector<MediaFormat2> result = new Vector<>();
        result.add(first);
        result.add(new MediaFormat2(MediaFormat2.MediaType2.AUDIO, MediaFormat2.MediaSubType.PCM_DATA,
            new AudioFormat(AudioFormat.SampleFormat.PCM_FLOAT, 44100, 1), null));

        return result;
    }

    @Override
    public final void beforeStop(MediaFormat2 mediaFormat, boolean release)
    {
        if (release)
        {
            AudioFormat af = mediaFormat.audioFormat;
            throw null;
        }
    }

    @Override
    public final FormatCheckResult matchFormat(MediaFormat2 format)
    {
        // standard part
        if ((format.type != MediaFormat2.MediaType2.AUDIO)) return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
        // Each check returns the first mismatch it finds, so a video format stops at
        // MAJOR_TYPE_NOT_MATCHED before the subtype is looked at.
        if ((format.subType != MediaFormat2.MediaSubType.PCM_DATA)) return FormatCheckResult.SUB_TYPE_NOT_MATCHED;

        // advance part
        final AudioFormat af = format.audioFormat;
        // The sample rate is not checked, so float mono at 22050 Hz also reaches CONNECTED_SUCCESS
        // although only 48000 and 44100 are offered.
        if (af.sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT) return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
        if (af.channels != 1) return FormatCheckResult.CHANNEL_NOT_MATCHED;

        return FormatCheckResult.CONNECTED_SUCCESS;
    }

    @Override
    public final Clock renderBuffer(Packet buffer)
    {
        try {
            // Rewinding sets position 0 and limiting to length exposes only the valid bytes: a
            // packet of size 4096 holding 1920 bytes reads 0 to 1919. The casts bind the calls to
            // Buffer's own methods, so they link the same way whether or not the runtime's
            // ByteBuffer overrides them.
            ByteBuffer data = buffer.getBuffer();
            ((Buffer) data).rewind();
            ((Buffer) data).limit(buffer.length());

            Buffer tickInput = this.tickInput;
            // Growth uses size, not length: with capacity 2048, a 4096 packet reallocates both
            // buffers at 4096, and a later 1024 packet reuses them.
            if (tickInput == null || tickInput.capacity() < buffer.size())
            {
                this.tickInput = ByteBuffer.allocateDirect(buffer.size()).order(ByteOrder.nativeOrder());
                this.tickOutput = ByteBuffer.allocateDirect(buffer.size()).order(ByteOrder.nativeOrder());
            }

            ((Buffer) this.tickInput).rewind();
            ((Buffer) this.tickOutput).rewind();

            throw null;
        } finally {
            // Releasing in finally returns the packet even when the body throws.
            buffer.release();
        }
    }

    @Override
    public final TaskGroup.GroupMember fetch(Timestamp segDst)
    {
        throw null;
    }

    @Override
    public final void close()
    {

    }

    @Override
    public final Clock doRelease()
    {
        throw null;
    }
}
