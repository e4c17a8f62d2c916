/*
 * Serves one PCM track from a WAV file as a SampleExtractor, backed by a WavReader that holds the
 * file stream, header and read cursors. prepare must run first: it copies the format and computes
 * the stream end and the per-frame duration. read then returns silence while the shifted position
 * is before the media start, file data while data remains, and silence padding up to endTime
 * before finally returning -1. seek and setOffset move the playhead and the start shift that read
 * uses, and release closes the file.
 */
package app.media3;

import android.media.MediaFormat;

import audio.AudioFormat;
import app.time.BufferUtils;
import app.time.Timestamp;
import app.marker.Marker;
import app.status.ConnectionErrorCodes;
import app.status.ResultCode;
import app.text.AppHelper;
import app.wav.WavHeader;
import app.wav.WavReader;

import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.ByteBufferHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class WavSource implements SampleExtractor, Marker {

    /**
     * Copy of the reader's format taken in prepare; used for silence sizing and byte-to-time
     * conversions.
     */
    public final AudioFormat wavInfo = new AudioFormat();
    /**
     * Holds the file stream, the header and the cursors that read advances.
     */
    public final WavReader fileSource = new WavReader();

    // Offset applied to the source timeline, set by setOffset()
    public final Timestamp startTime = new Timestamp(0L);

    /**
     * Scratch value holding the playhead shifted by startTime, plus one frame.
     */
    public final Timestamp readTime = new Timestamp(0L);

    /**
     * Scratch value holding the seek time shifted by startTime and clamped at 0.
     */
    public final Timestamp seekTarget = new Timestamp(0L);

    // Duration of the last returned chunk
    public final Timestamp sampleTime = new Timestamp(0L);

    /**
     * Length, as time, of the current silence chunk or of the data left before endTime.
     */
    public final Timestamp chunkTime = new Timestamp(0L);

    /**
     * Data chunk length converted to time in prepare, then copied into endTime.
     */
    public final Timestamp bufferTime = new Timestamp(0L);

    /**
     * Reader's sample cursor after the last file read, before startTime is removed.
     */
    public final Timestamp frameTime = new Timestamp(0L);

    // Duration of the audio data (end of stream)
    public final Timestamp endTime = new Timestamp(0L);

    // Duration of a single sample
    public final Timestamp frameDuration = new Timestamp(0L);
    /**
     * Shared return value of getSampleTime, overwritten on every call.
     */
    public final Timestamp outputTime = new Timestamp(0L);

    // Current read position
    public final Timestamp playhead = new Timestamp(0L);

    @Override
    public final Timestamp getSampleDuration(int i) {
        return this.sampleTime;
    }

    @Override
    public final int getSampleFlags(int i) {
        return 0;
    }

    @Override
    public final Timestamp getSampleTime(int i) {
        // The result goes into the shared outputTime, so callers must copy it before calling
        // again.
        playhead.copyTo(sampleTime, outputTime);
        return outputTime;
    }

    @Override
    public final int getTrackCount() {
        return 1;
    }

    @Override
    public final MediaFormat getTrackMediaFormat(int i) {
        if (i != 0) {
            // Only index 0 exists; any other index is rejected rather than ignored.
            throw new IllegalArgumentException(AppHelper.decode("wav( on)ly *one+ tr,ack"));
        }
        WavReader reader = this.fileSource;
        String mime = AppHelper.decode("aud(io/)raw");
        WavHeader header = reader.header;
        // Sample rate and channel count come from the WAV header, and the encoding key comes from
        // AudioFormat.toPcmEncoding of the reader's sample format.
        MediaFormat format = MediaFormat.createAudioFormat(mime, header.sampleRate, header.channelCount);
        format.setInteger(AppHelper.decode("pcm(-en)cod*ing"), AudioFormat.toPcmEncoding(reader.sink.sampleFormat));
        return format;
    }

    // Zeroes as many whole sample frames of the buffer as cover the given time.
    public final int fillSilence(Timestamp time, ByteBuffer buffer) {
        AudioFormat format = wavInfo;
        int min = Math.min((int) BufferUtils.toBytes(time, format), buffer.limit());
        int sampleWidth = format.sampleFormat.bytesPerSample() * format.channels;
        int result = min / sampleWidth * sampleWidth;
        ByteBufferHelper.zeroBuffer(buffer, 0, result);
        return result;
    }

    @Override
    public final ResultCode prepare(String path) {
        ResultCode ret;
        try {
            ret = this.fileSource.open(path);
            if (!ret.isSuccess()) {
                return ret;
            }
            AudioFormat sourceFormat = this.fileSource.sink;
            AudioFormat.copyInto(wavInfo, sourceFormat);
            BufferUtils.bytesToTime(this.fileSource.dataLength, wavInfo, bufferTime);
            endTime.value = bufferTime.value;

            // Integer division: 44100 Hz gives 1000000000 / 44100 = 22675. A sample rate of 0
            // throws ArithmeticException, which the catch turns into CODE_2001.
            frameDuration.value = 1000000000L / wavInfo.sampleRate;
        } catch (Exception e) {
            e.printStackTrace();
            return ConnectionErrorCodes.CODE_2001;
        }
        return ResultCode.ZERO;
    }

    @Override
    public final int read(int i, ByteBuffer out, int i2) {
        int ret;

        readTime.value = playhead.value;
        readTime.add(startTime);

        chunkTime.value = readTime.value;

        // Adding one frame means silence is produced only while the shifted position is more than
        // one frame before the media start.
        readTime.add(frameDuration);

        if (readTime.isNegative()) {
            // read silence before the media starts
            chunkTime.value = Math.abs(chunkTime.value);
            // With startTime at -S and playhead 0, chunkTime becomes S, so up to S of silence is
            // written, capped by the buffer limit.
            ret = fillSilence(chunkTime, out);

            // The byte count is converted back to time, so playhead advances by exactly the
            // silence actually written.
            BufferUtils.bytesToTime(ret, wavInfo, chunkTime);

            playhead.add(chunkTime);
            sampleTime.value = chunkTime.value;

            return ret;
        }

        // Read as many whole sample frames of the data chunk as fit into the buffer.
        WavReader reader = this.fileSource;
        ret = -1;
        try {
            long position = reader.inputStream.getChannel().position();
            // Absolute file position where the data chunk ends.
            long end = reader.dataLength + reader.header.dataOffset;
            if (position >= end) {
                ret = -1;
            } else {
                int capacity = out.capacity();
                AudioFormat format = reader.sink;
                long frameCount = capacity / format.sampleFormat.bytesPerSample();
                long channels = format.channels;
                long scaled = frameCount / channels * 1000000000L;
                long rate = format.sampleRate;
                // Rounds the buffer capacity down to a whole number of frames, then caps it by the
                // bytes left in the data chunk, so a read never runs past the data.
                int toRead = (int) Math.min(end - position, (int) (scaled / rate * rate / 1000000000L * channels * format.sampleFormat.bytesPerSample()));
                ((Buffer) out).rewind();
                ((Buffer) out).limit(toRead);
                ret = reader.inputStream.getChannel().read(out);
                if (ret > 0) {
                    BufferUtils.bytesToTime(ret, reader.sink, reader.seekDelta);
                } else {
                    reader.seekDelta.value = 0L;
                }
                reader.chunkCursor.value = reader.seekDelta.value;
                // A full read advances the sample cursor by the chunk length; a short read sets it
                // to offsetMark instead.
                if (ret == toRead) {
                    reader.sampleCursor.add(reader.chunkCursor);
                } else {
                    reader.sampleCursor.value = reader.offsetMark.value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret > 0) {
            sampleTime.value = this.fileSource.chunkCursor.value;
            frameTime.value = this.fileSource.sampleCursor.value;
            // playhead is kept without the offset, so subtracting startTime undoes the shift added
            // to readTime above.
            playhead.value = frameTime.value - startTime.value;
            return ret;
        }
        // No data was read: playhead steps one frame, then read either reports end (-1) or pads
        // zeroes up to endTime.
        playhead.add(frameDuration);
        if (playhead.isAtOrAfter(endTime)) {
            ret = -1;
        } else {
            // pad with silence up to the end of the stream
            chunkTime.value = endTime.value - playhead.value;
            ret = fillSilence(chunkTime, out);
            // A buffer too small for one frame also ends the stream instead of returning 0 bytes.
            if (ret == 0) {
                ret = -1;
            } else {
                BufferUtils.bytesToTime(ret, wavInfo, chunkTime);
                playhead.add(chunkTime);
                sampleTime.value = chunkTime.value;
            }
        }

        return ret;
    }

    @Override
    public final void release() {
        // inputStream is set to null in finally even if close throws.
        WavReader reader = this.fileSource;
        try {
            FileInputStream input = reader.inputStream;
            if (input != null) {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            reader.inputStream = null;
        }
    }

    @Override
    public final boolean seek(int i, Timestamp sampleTime, int i2) {
        if (i != 0) {
            throw new IllegalArgumentException(AppHelper.decode("wav( on)ly *one+ tr,ack"));
        }

        seekTarget.value = sampleTime.value;
        seekTarget.add(startTime);

        if (seekTarget.isNegative()) {
            seekTarget.value = 0L;
        }

        // set the new playhead position before seeking.
        this.playhead.value = seekTarget.value;

        try {
            this.fileSource.readSamples(seekTarget);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean setOffset(Timestamp in) {
        // A negative offset makes read produce silence first; the offset is applied on every later
        // read and seek.
        startTime.value = in.value;

        return true;
    }
}
