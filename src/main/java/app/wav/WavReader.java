/*
 * Opens a WAV file, parses and validates its header, and seeks within its sample data by time.
 * open must succeed before readSamples, which relies on the header, inputStream, sink and
 * dataLength it sets. open turns header fields into the sink audio format and the data duration,
 * while readSamples converts a requested time to a byte offset, clamps it to the data, positions
 * the file channel there and records the resulting time in sampleCursor.
 */
package app.wav;

import audio.AudioFormat;
import app.audio2.AppLogger;
import app.marker.Marker;
import app.time.BufferUtils;
import app.time.Timestamp;
import app.status.ResultCode;
import app.status.SystemErrorCodes;
import app.text.StringDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WavReader implements Marker
{
    /**
     * Replaced by every open call; each failure path in open closes it before returning.
     */
    public FileInputStream inputStream = null;
    /**
     * Left null when the file is too short or has no bytes after the data offset; readSamples
     * dereferences it without a check.
     */
    public WavHeader header = null;
    public final AudioFormat sink = new AudioFormat();
    public final Timestamp sampleCursor = new Timestamp(0L);
    public final Timestamp chunkCursor = new Timestamp(0L);
    public final Timestamp seekDelta = new Timestamp(0L);
    public final Timestamp offsetMark = new Timestamp(0L);
    public int dataLength = 0;

    public final ResultCode open(final String filePath) throws IOException
    {
        // Closing first means a repeated open does not leave the previous stream open.
        if (this.inputStream != null) this.inputStream.close();
        this.inputStream = new FileInputStream(filePath);
        final WavHeader parsedHeader = new WavHeader();

        this.inputStream.getChannel().position(0);
        // 44 bytes is the size of a canonical header with a 16-byte fmt chunk followed directly by
        // the data chunk.
        boolean canReadHeader = this.inputStream.available() >= 44;

        if (canReadHeader)
        {
            // Reading starts at file offset 0, so every buffer position below equals a file
            // offset.
            final ByteBuffer headerBuffer = ByteBuffer.allocateDirect(Math.min(80, this.inputStream.available())).order(ByteOrder.nativeOrder());
            this.inputStream.getChannel().read(headerBuffer);

            // RIFF chunk
            headerBuffer.rewind();
            headerBuffer.get(parsedHeader.riffId);
            parsedHeader.riffSize = headerBuffer.getInt();

            // WAVE format chunk
            headerBuffer.get(parsedHeader.waveId);

            // fmt subchunk
            headerBuffer.get(parsedHeader.fmtId);
            parsedHeader.fmtChunkSize = headerBuffer.getInt();
            parsedHeader.formatTag = headerBuffer.getShort();
            parsedHeader.channelCount = headerBuffer.getShort();
            parsedHeader.sampleRate = headerBuffer.getInt();
            parsedHeader.byteRate = headerBuffer.getInt();
            parsedHeader.blockAlign = headerBuffer.getShort();
            parsedHeader.bitDepth = headerBuffer.getShort();

            // Skip any extra format bytes
            if (parsedHeader.fmtChunkSize > 16)
            {
                // When fmtChunkSize exceeds 16, the next short gives the count of extra format
                // bytes to skip; with a value of 0 only the 2-byte count itself is consumed.
                int extraBytes = headerBuffer.getShort();
                headerBuffer.position(headerBuffer.position() + extraBytes);
            }

            // Skips an optional chunk that may precede the data chunk
            byte[] idBytes = new byte[4];
            headerBuffer.get(idBytes);
            final String idTag = new String(idBytes, StandardCharsets.UTF_8);

            if (idTag.equals(StringDecoder.removeMarkers("fac(t")))
            {
                // The chunk's own size field says how many bytes to jump before the data id; a
                // size of 4 skips exactly 4 bytes.
                int chunkSize = headerBuffer.getInt();
                headerBuffer.position(headerBuffer.position() + chunkSize);
                headerBuffer.get(parsedHeader.dataId);
            }
            else
            {
                System.arraycopy(idBytes, 0, parsedHeader.dataId, 0, 4);
            }

            parsedHeader.dataSize = headerBuffer.getInt();
            // Canonical example: 12 bytes of RIFF header, 24 of fmt, and 8 of data id and size
            // give dataOffset 44.
            parsedHeader.dataOffset = headerBuffer.position();

            this.inputStream.getChannel().position(parsedHeader.dataOffset);
            if (this.inputStream.available() <= 0) this.header = null;
            else this.header = parsedHeader;
        }
        else this.header = null;

        // A missing header ends open with CODE_10001 after logging and closing the stream.
        if (this.header == null)
        {
            AppLogger.write(StringDecoder.removeMarkers("Wav(Rea)der"), StringDecoder.removeMarkers("FIL(E_L)ENG*TH_+TOO,_SH-ORT. fi/le 0siz1e =2 ") + this.inputStream.available());
            this.inputStream.close();
            return SystemErrorCodes.CODE_10001;
        }

        // Checks run in the order riff, wave, fmt, data id, then format tag, and the first
        // mismatch picks its code, 10003 to 10007.
        ResultCode validationResult = ResultCode.ZERO;

        if (!new String(this.header.riffId).equals(StringDecoder.removeMarkers("RIF(F")))
        {
            validationResult = SystemErrorCodes.CODE_10003;
        }
        else if (!new String(this.header.waveId).equals(StringDecoder.removeMarkers("WAV(E")))
        {
            validationResult = SystemErrorCodes.CODE_10004;
        }
        else if (!new String(this.header.fmtId).equals(StringDecoder.removeMarkers("fmt( ")))
        {
            validationResult = SystemErrorCodes.CODE_10005;
        }
        else if (!new String(this.header.dataId).equals(StringDecoder.removeMarkers("dat(a")))
        {
            validationResult = SystemErrorCodes.CODE_10006;
        }
        else
        {
            short pcmFormat = WaveFormat.WAVE_FORMAT_PCM.code();
            short ieeeFormat = WaveFormat.WAVE_FORMAT_IEEE_FLOAT.code();
            if (this.header.formatTag != pcmFormat && this.header.formatTag != ieeeFormat)
            {
                validationResult = SystemErrorCodes.CODE_10007;
            }
        }

        if (!validationResult.isSuccess())
        {
            this.inputStream.close();
            return validationResult;
        }

        AppLogger.write(StringDecoder.removeMarkers("Wav(Rea)der"), this.header.toString());

        this.dataLength = this.header.dataSize;

        this.sink.sampleRate    = this.header.sampleRate;
        this.sink.channels  = this.header.channelCount;

        // Bit depths other than 8, 16, 24 and 32 leave sampleFormat null, yet open still returns
        // ZERO.
        switch (this.header.bitDepth)
        {
            case 8:
                this.sink.sampleFormat = AudioFormat.SampleFormat.PCM_8_BIT;
                break;
            case 16:
                this.sink.sampleFormat = AudioFormat.SampleFormat.PCM_16_BIT;
                break;
            case 24:
                this.sink.sampleFormat = AudioFormat.SampleFormat.PCM_24_BIT;
                break;
            case 32:
                if (this.header.formatTag == WaveFormat.WAVE_FORMAT_IEEE_FLOAT.code()) this.sink.sampleFormat = AudioFormat.SampleFormat.PCM_FLOAT;
                else this.sink.sampleFormat = AudioFormat.SampleFormat.PCM_32_BIT;
                break;
            default:
                this.sink.sampleFormat = null;
                break;
        }

        // Converts the data byte length into a duration using the sink format; offsetMark keeps
        // that duration.
        BufferUtils.bytesToTime(this.dataLength, this.sink, this.seekDelta);

        this.offsetMark.value = this.seekDelta.value;
        this.sampleCursor.value = new Timestamp(0L).value;
        this.chunkCursor.value = new Timestamp(0L).value;

        return ResultCode.ZERO;
    }

    /**
     * Always returns true; an IOException from positioning the channel propagates.
     */
    public final boolean readSamples(final Timestamp requestedTimestamp) throws IOException
    {
        // seek to the position for requestedTimestamp
        final Timestamp zero = new Timestamp(0L);
        this.seekDelta.value = requestedTimestamp.value - zero.value;
        final long byteOffset = BufferUtils.toBytes(this.seekDelta, this.sink);
        // Clamps so the seek never passes the end of the data; with dataLength 1000, a time worth
        // 1500 bytes seeks to byte 1000 of the data.
        final long limitedByteCount = Math.min(byteOffset, this.dataLength);

        final long posWithDataOffset = limitedByteCount + this.header.dataOffset;

        this.inputStream.getChannel().position(posWithDataOffset);

        this.sampleCursor.value = 0L;

        // Converts the clamped byte offset back into time, so sampleCursor reports where the
        // stream actually sits, such as the full data duration after a clamped seek.
        BufferUtils.bytesToTime((int) (posWithDataOffset - this.header.dataOffset), this.sink, this.seekDelta);
        this.sampleCursor.set(this.seekDelta);

        return true;
    }
}
