/*
 * Pitch-shifting effect node that runs float PCM frames through a capo processor under a lock.
 * Byte lengths are converted to sample-frame counts going in and back to bytes coming out. The
 * input port accepts only mono or stereo float PCM and prepares the processor on connect with the
 * bypassed flag, which is always false here. A flush clears the processor's state under the same
 * lock that guards processing.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.effect.AudioCapo;
import audio.AudioFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import format.MediaFormat2;
import format.StatusCode2;
import app.time.Timestamp;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PitchShifter extends AudioEffectNode {
  public final AudioCapo capo;
  public final Object lock;
  public final boolean bypassed;

  /**
   * Reset on every processInput, so the end-of-stream flush runs once per segment.
   */
  public boolean prepared;

  public PitchShifter(String name) {
    super(name, AudioPort.PortDirection.UP_STREAM);
    this.capo = new AudioCapo();
    this.lock = new Object();
    this.bypassed = false;
  }

  @Override
  public final AudioPort.PortInput createInputPort() {
    return new CapoInput(this);
  }

  @Override
  public final AudioPort.PortOutput createOutputPort() {
    return new CapoOutput(this);
  }

  @Override
  public final boolean flush(int target) {
    // Holds the lock so that clearing cannot interleave with a process call running on another
    // thread.
    synchronized (lock) {
      capo.clear();
    }
    return super.flush(target);
  }

  @Override
  public final boolean processInput(int target, Timestamp time) {
    prepared = false;
    return super.processInput(target, time);
  }

  @Override
  public final boolean supportsInPlace() {
    return false;
  }

  @Override 
  public final Clock processFrame(Packet buffer, boolean end) {
    // Counts are in sample frames of bytesPerSample * channels bytes. For float stereo that is 8
    // bytes, so a 3840-byte frame gives 480 and an 8192-byte buffer a capacity of 1024.
    final AudioFormat format = buffer.source().audioFormat;
    final int bytesPerSample = format.sampleFormat.bytesPerSample();
    final int channels = format.channels;
    final ByteBuffer b = buffer.getBuffer();
    ((Buffer) b).rewind();
    final int remaining =
        end ? 0 :
         buffer.length() / (bytesPerSample * channels);
    final int capacity = b.capacity() / (bytesPerSample * channels);

    int res;
    synchronized (lock) {
      // 流结束时只刷新一次
      if (end && !prepared) {
        capo.flush();
        prepared = true;
      }

      // The same buffer serves as both source and destination, with the buffer capacity as the
      // output limit.
      res = capo.process(b, remaining, b, capacity);
    }

    // A negative return maps to the capo error code, and zero means nothing is ready yet.
    if (res <= 0) return res < 0 ? CapoError.capoErrorCode : ProcessorResult.NO_OUTPUT;

    // Converts back to bytes; with 480 frames returned for float stereo the length is 3840.
    buffer.setLength(res * bytesPerSample * channels);
    return Status2.SUCCESS;
  }

  public static final class CapoError extends StatusCode2 {
    public static final CapoError capoErrorCode = 
      new CapoError(Status2.CODEC_ERROR.getCode(),
          TypeRegistry.INSTANCE.getTypeId(PitchShifter.class.getName()),
          (short) 1,
          (short) 0);
    public CapoError(long code, short typeId, short customError, short extra) {
      super(code, typeId, customError, extra);
    }
  }

  public static final class CapoInput extends AudioEffectInputPort {
    public final PitchShifter owner;

    public CapoInput(final PitchShifter owner) {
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

      int channels = format.channels;
      if (channels != 1 && channels != 2)
        return FormatCheckResult.CHANNEL_NOT_MATCHED;

      return FormatCheckResult.CONNECTED_SUCCESS;
    }

    @Override
    public final int getMaxCount() {
      return 8;
    }

    @Override
    public final boolean setConnected(boolean connected, Port.PortState state) {
      if (connected) {
        // The base class learns the connection state only after prepare, so a failed prepare is
        // recorded as not connected.
        connected = owner.capo.prepare(connectedFormat.audioFormat, owner.bypassed);
      }
      super.setConnected(connected, state);
      return connected;
    }
  }

  public static final class CapoOutput extends AudioEffectOutputPort {
    public CapoOutput(final AudioEffectNode owner) {
      super(owner);
    }
  }
}
