/*
 * Holds one WAV file header as parsed by WavReader.open: the four four-byte chunk ids, the fmt
 * fields, and where the sample data starts and how long it is. The reader fills the fields in file
 * order and then validates the ids and format tag against them. toString emits every field in a
 * single brace-wrapped line, decoding each id with UTF-8 and ending with dataSize.
 */
package app.wav;

import androidx.appcompat.app.EW;
import app.format.TaskFailureLogger;
import app.marker.Marker;
import app.socket.MessageLogFilter;
import app.text.StringDecoder;

import java.nio.charset.StandardCharsets;

public final class WavHeader implements Marker
{
    // RIFF chunk
    public final byte[] riffId = new byte[4];
    public int riffSize;

    // WAVE chunk
    public final byte[] waveId = new byte[4];

    // fmt subchunk
    public final byte[] fmtId = new byte[4];
    public int fmtChunkSize;              // Size of the fmt chunk
    /**
     * WavReader accepts only the PCM and IEEE float codes here.
     */
    public short formatTag;               // Audio format
    public short channelCount;             // Number of channels
    public int sampleRate;                // Sampling rate
    public int byteRate;                  // Bytes per second
    public short blockAlign;              // Block align
    /**
     * WavReader maps 8, 16, 24 and 32 to a sample format; 32 is split into float or integer by
     * formatTag.
     */
    public short bitDepth;                // Bits per sample

    // data subchunk
    public final byte[] dataId = new byte[4];
    public int dataSize;                 // Size of the audio data
    /**
     * File byte position of the first sample; WavReader adds it to every seek so positions stay
     * relative to the data start.
     */
    public long dataOffset;              // Where the audio data starts

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();

        builder.append(StringDecoder.removeMarkers("Wav(Hea)der*{mR+IFF,Tag-="));
        MessageLogFilter.appendTexts(builder, new String(this.riffId, StandardCharsets.UTF_8), ", m(RIF)FLe*ngt+h=");
        builder.append(this.riffSize);

        builder.append(StringDecoder.removeMarkers(", m(For)mat*="));
        builder.append(new String(this.waveId, StandardCharsets.UTF_8));

        builder.append(StringDecoder.removeMarkers(", m(For)mat*Tag+="));
        MessageLogFilter.appendTexts(builder, new String(this.fmtId, StandardCharsets.UTF_8), ", m(For)mat*Len+gth,=");
        EW.Fv(builder, this.fmtChunkSize, ", m(For)mat*Cod+e=");
        EW.Fv(builder, this.formatTag, ", m(Cha)nne*lNu+mbe,r=");
        EW.Fv(builder, this.channelCount, ", m(Sam)ple*Rat+e=");
        EW.Fv(builder, this.sampleRate, ", m(Byt)ePe*rSe+con,d=");
        EW.Fv(builder, this.byteRate, ", m(Blo)ckA*lig+n=");
        EW.Fv(builder, this.blockAlign, ", m(Bit)sPe*rSa+mpl,e=");
        builder.append(this.bitDepth);

        builder.append(StringDecoder.removeMarkers(", m(Dat)aTa*g="));
        MessageLogFilter.appendTexts(builder, new String(this.dataId, StandardCharsets.UTF_8), ", m(Dat)aPo*sit+ion,=");
        EW.zo(builder, this.dataOffset, ", m(Dat)aLe*ngt+h=");
        return TaskFailureLogger.appendIntAndChar(builder, this.dataSize, '}');
    }
}
