/*
 * Noise-suppression effect node that runs each float PCM frame through a beautifier processor out
 * of place and writes the processed byte count back as the frame length. The input port accepts
 * only float PCM at 16, 32 or 48 kHz. On connect it initializes the processor with a level read
 * from remote configuration, and a failed init turns the connection into a refused one. A flush
 * resets the processor before the base flush runs.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.config.RemoteConfigHolder;
import com.sydatro.Infrastructure.media.core.engine.media.audio.effect.AudioBeautifier;
import audio.AudioFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import format.MediaFormat2;
import app.typeregistry.Status2;

import java.nio.ByteBuffer;

public final class NoiseSuppressor2 extends AudioEffectNode {
  public final AudioBeautifier beautifier;

  public NoiseSuppressor2(String name) {
    super(name, AudioPort.PortDirection.UP_STREAM);
    beautifier = new AudioBeautifier();
  }

  @Override
  public final AudioPort.PortInput createInputPort() {
    return new NoiseSuppressInput(this);
  }

  @Override
  public final AudioPort.PortOutput createOutputPort() {
    return new NoiseSuppressOutput(this);
  }

  @Override
  public final boolean flush(int target) {
    // The processor's state is reset before the base class flushes, so audio from before the flush
    // is not carried into later output.
    beautifier.flush();
    return super.flush(target);
  }

  @Override
  public final boolean supportsInPlace() {
    return false;
  }

  @Override 
  public final Clock processFrame(Packet buffer, boolean end) {
    // At end of stream the processor is given length -1 instead of the frame length. A zero or
    // negative return, at the end or otherwise, yields NO_OUTPUT and leaves the buffer length
    // unchanged.
    int length = end ? -1 : buffer.length();
    ByteBuffer b = buffer.getBuffer();
    int res = beautifier.process(b, length);
    if (res <= 0) return ProcessorResult.NO_OUTPUT;

    buffer.setLength(res);
    return Status2.SUCCESS;
  }

  public static final class NoiseSuppressInput extends AudioEffectInputPort {
    public final NoiseSuppressor2 owner;

    public NoiseSuppressInput(final NoiseSuppressor2 owner) {
      super(owner, 0);
      this.owner = owner;
    }

    @Override
    public final FormatCheckResult checkFormat(MediaFormat2 mediaFormat) {
      if (mediaFormat.type != MediaFormat2.MediaType2.AUDIO) return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
      if (mediaFormat.subType != MediaFormat2.MediaSubType.PCM_DATA)
        return FormatCheckResult.SUB_TYPE_NOT_MATCHED;

      AudioFormat format = mediaFormat.audioFormat;
      if (format.sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT)
        return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;

      int rate = format.sampleRate;
      // For example, 44100 Hz is refused here even though it is float PCM.
      if (rate != 16000 && rate != 32000 && rate != 48000)
        return FormatCheckResult.SAMPLE_RATE_NOT_MATCHED;

      return FormatCheckResult.CONNECTED_SUCCESS;
    }

    @Override
    public final int getMaxCount() {
      return 8;
    }

    @Override
    public final boolean setConnected(boolean connected, Port.PortState state) {
      if (connected) {
        // The level is read on every connect, so each new connection picks up the current remote
        // setting.
        int level =
            RemoteConfigHolder.getInstance().getRemoteConfig().
            getProcessorConfig().
            getNoiseSuppressConfig().
            getLevel();
        connected = owner.beautifier.init(connectedFormat.audioFormat,
                                          0.0F,
                                          false,
                                          false,
                                          null,
                                          level);
      }
      // The base class is told the connection state only after init, so a failed init is recorded
      // as not connected.
      super.setConnected(connected, state);
      return connected;
    }
  }

  public static final class NoiseSuppressOutput extends AudioEffectOutputPort {
    public NoiseSuppressOutput(final AudioEffectNode owner) {
      super(owner);
    }
  }
}
