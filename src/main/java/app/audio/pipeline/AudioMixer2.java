/*
 * Mixes two float PCM input streams into one output stream on a dedicated worker thread. Each
 * frame that arrives on input 0 or 1 travels inside a pooled MixTask to the worker, which queues
 * it per input. Whenever both queues hold data, the worker mixes the overlapping part into an
 * output packet taken from the output allocator and delivers that packet once it is full. Flush,
 * new-segment, end-of-input and stop work is posted to the same worker, so it is ordered with the
 * queued mixes; the lock only serializes the posting. The output stream is ended only after every
 * input has reported its end.
 */
package app.audio.pipeline;

import app.graph.OutputNode;
import app.marker.Marker;
import app.text.AppHelper;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import audio.AudioFormat;
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioAntiMixer;
import flow.Clock;
import flow.CouponDetail;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import flow.Task2;
import format.FormatMatcher;
import format.MediaFormat2;
import format.StatusCode2;
import format.WorkThread;
import handler.BlockingTask;
import handler.TaskPool;
import handler.Waiter;
import media.BufferQueue;
import sync.FrameData;
import app.time.Timestamp;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频混音节点。
 * 将 0x0000 和 0x0001 两个输入混合，输出到 0x0002。
 * 使用 AudioAntiMixer.nonAverageAntiMixFloat() 进行混音。
 */
public final class AudioMixer2 extends AudioNode {

  // input 0x0000 和 0x0001、output 0x0002
  public final Vector<MixerInput> inputs;
  public final MixerOutput output;

  public final AudioAntiMixer mixer;

  // 缓存工作线程中尚未混音的数据
  public final Vector<Vector<Packet>> pendingBuffers;
  /**
   * Per input, true once drainBuffer has marked that input ended. It is written on the worker by
   * InputStateTask and reset by flush and doPrepare. When every entry is true, MixTask discards
   * whatever is still queued.
   */
  public final boolean[] inputFinished;
  /**
   * Output packet being filled across MixTask runs. It is null until a packet is taken from the
   * allocator and is set back to null after delivery or by AfterClearTask.
   */
  public Packet outBuffer;

  /**
   * Single thread that runs every mix, flush, segment, end and clear task for this node.
   */
  public final WorkThread worker;
  /**
   * Recycles MixTask objects between frames; a task's result survives in the pool and is checked
   * the next time processFrame acquires it.
   */
  public final TaskPool mixTasks;
  /**
   * Set by flush and cleared by FlushTask on the worker; while it is set, processFrame releases
   * incoming frames instead of queueing them.
   */
  public final AtomicBoolean flushing;
  /**
   * These wrappers each hold one reusable task instance, so repeated flush, processInput and
   * drainBuffer calls reuse the same FlushTask, SegmentTask and EndTask objects and read their
   * result after run.
   */
  public final Waiter flushTask;
  public final Waiter segmentTask;
  public final BlockingTask endTask;

  /**
   * Receives the negotiated format in configureOutput and the segment time in SegmentTask, and is
   * handed every output packet just before delivery.
   */
  public final BufferQueue segmentPool = new BufferQueue();

  public final Object lock = new Object();

  public AudioMixer2(String name) {
    super(name);
    this.inputs = new Vector<>();
    this.output = new MixerOutput(this);
    this.mixer = new AudioAntiMixer();
    this.pendingBuffers = new Vector<>();
    this.inputFinished = new boolean[2];
    this.outBuffer = null;
    this.mixTasks = new TaskPool(new MixTask.MixTaskFactory(this));
    this.flushing = new AtomicBoolean(false);
    this.worker = new WorkThread(name.concat(AppHelper.removeMarkers("_An(tiM)ixT*hre+ad")));

    // Port i and pendingBuffers[i] must share the same index, because MixTask picks its queue by
    // the input port index.
    for (int i = 0; i < 2; i++) {
      inputs.add(new MixerInput(this, i));
      pendingBuffers.add(new Vector<>());
      inputFinished[i] = false;
    }

    flushTask = new Waiter(
        AppHelper.removeMarkers("Flu(shA)cti*on"), worker, new FlushTask(this));
    segmentTask = new Waiter(
        AppHelper.removeMarkers("New(Seg)men*tAc+tio,n"), worker, new SegmentTask(this));
    endTask = new BlockingTask(
        AppHelper.removeMarkers("End(OfS)tre*amA+cti,on"), worker, new EndTask(this), false);
  }

  @Override
  public final Vector<AudioInputPort> getInputs() {
    // Returns a copy, so changes a caller makes to the returned vector do not touch the node's own
    // port list.
    return new Vector<>(inputs);
  }

  @Override
  public final Vector<AudioNodeOutput> getOutputs() {
    Vector<AudioNodeOutput> outputs = new Vector<>();
    outputs.add(output);
    return outputs;
  }

  @Override
  public final Clock doStop(FrameData data) {
    synchronized (lock) {
      // Pending mix tasks are cancelled first; then the CompletionTask that reports the stop to
      // data is queued behind the AfterClearTask that releases buffered packets.
      mixTasks.cancelAll();
      onStop();
      worker.submit(new AfterClearTask(this));
      worker.submit(new CompletionTask(data));
    }

    return Status2.SUCCESS;
  }

  /** 丢弃工作线程中缓存的数据，并刷新输出端口 */
  @Override
  public final boolean flush(int target) {
    synchronized (lock) {
      // The flag is raised before anything else so that processFrame starts dropping frames at
      // once. The end flags are cleared because a flush reopens both inputs.
      flushing.set(true);
      Arrays.fill(inputFinished, false);
      worker.submit(new AfterClearTask(this));
    }

    // Blocks on the worker's FlushTask and returns the Boolean it stored.
    flushTask.run();
    return (Boolean) flushTask.result;
  }

  @Override
  public final boolean processInput(int target, Timestamp time) {
    synchronized (lock) {
      // A new segment reopens this input by clearing its end flag on the worker.
      worker.submit(new InputStateTask(target, false));
    }

    SegmentTask task = (SegmentTask) segmentTask.wrapper.task;
    Timestamp segment = task.segment;
    // The shared SegmentTask keeps a final Timestamp, so the new time is copied into it rather
    // than replacing it before the task runs.
    segment.value = time.value;
    segmentTask.run();
    return (Boolean) segmentTask.result;
  }

  /** 标记该输入端已结束；所有输入都结束后结束输出流 */
  @Override
  public final boolean drainBuffer(int target) {
    synchronized (lock) {
      // After an error or stop, the end of an input is accepted without doing anything.
      if (isInState(CouponDetail.State.STATE_ERROR) || isInState(CouponDetail.State.STATE_STOP)) return true;

      BlockingTask inputTask = new BlockingTask(
          AppHelper.removeMarkers(
              "Inp(utP)inE*ndO+fSt," +
              "rea-mFl.agM/odi0fyA1cti2on"),
          worker, new InputStateTask(target, true), false);
      // Marks the input ended on the worker before the follow-up mix below is queued.
      inputTask.run();

      // Queues a MixTask with no frame, so the worker mixes what is already queued and, if every
      // input has now ended, releases the leftovers.
      MixTask mixTask = (MixTask) mixTasks.acquire();
      mixTask.inputIndex = target;
      mixTask.pendingBuffer = null;
      worker.submit(mixTask);

      // Returns early while any input is still open; only the call that finds every flag set goes
      // on to end the output stream.
      for (short i = 0; i < inputFinished.length; i++) {
        if (!inputFinished[i]) return true;
      }
    }

    endTask.run();
    return (Boolean) endTask.getResult();
  }

  @Override
  public final Clock doRelease() {
    // Stops the worker first, then releases the output allocator if one was configured, and then
    // the mixer.
    worker.stop();
    Pipeline allocator = output.allocator;
    if (allocator != null) allocator.release();
    mixer.release();
    return Status2.SUCCESS;
  }

  @Override
  public final Clock doStart(FrameData data) {
    // The worker is started before the base start so that tasks submitted from then on have a
    // thread to run on.
    worker.start();
    return super.doStart(data);
  }

  @Override
  public final Clock doPrepare() {
    // Resets all per-run state directly: it releases every queued packet, clears the end flags and
    // the partial output packet, and empties the task pool and the segment pool.
    for (short i = 0; i < pendingBuffers.size(); i++) {
      Vector<Packet> buffers = pendingBuffers.get(i);
      for (short j = 0; j < buffers.size(); j++) {
        buffers.get(j).release();
      }
      buffers.clear();
    }
    Arrays.fill(inputFinished, false);

    if (outBuffer != null) {
      outBuffer.release();
      outBuffer = null;
    }

    mixTasks.clear();
    flushing.set(false);
    mixTasks.clear();

    segmentPool.clear();

    return Status2.SUCCESS;
  }

  @Override
  public final int getPortCount() {
    return 3;
  }

  @Override
  public final Port getPort(int index) {
    // Indexes 0 and 1 are the inputs and 2 is the output; any other index yields null, for example
    // getPort(3) returns null.
    if (index < 0 || index >= 3) return null;
    if (index == 0 || index == 1) return inputs.get(index);
    return output;
  }

  public static final class MixerInput extends AudioInputPort {
    public final AudioMixer2 owner;

    public MixerInput(AudioMixer2 owner, int port) {
      super(owner, port);
      this.owner = owner;
    }

    @Override
    public final FormatCheckResult checkFormat(MediaFormat2 mediaFormat) {
      // Only float PCM audio passes these checks. After that, port 0 accepts any such format,
      // while port 1 is refused until port 0 is connected and is then matched against port 0's
      // format.
      if (mediaFormat.type != MediaFormat2.MediaType2.AUDIO) return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
      if (mediaFormat.subType != MediaFormat2.MediaSubType.PCM_DATA)
        return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
      if (mediaFormat.audioFormat.sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT)
        return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;

      AudioMixer2 mx = owner;

      if (index == 0) return FormatCheckResult.CONNECTED_SUCCESS;

      return !mx.inputs.get(0).isConnected() ? FormatCheckResult.CONNECTED_FAILED :
          FormatCheckResult.fromResult(
              FormatMatcher.match(mx.inputs.get(0).connectedFormat, mediaFormat));
    }

    @Override
    public final Vector<MediaFormat2> getSupportedFormats() {
      AudioMixer2 mx = owner;

      // Offers the format of the first connected input, so once one side is linked the other can
      // only take that same format; with neither input connected it returns null.
      for (short i = 0; i < mx.inputs.size(); i++) {
        if (mx.inputs.get(i).isConnected()) {
          Vector<MediaFormat2> formats = new Vector<>();
          formats.add(mx.inputs.get(i).connectedFormat);
          return formats;
        }
      }
      
      return null;
    }

    @Override
    public final int getMaxCount() {
      return 4;
    }

    @Override
    public final int getInputCount() {
      return 0;
    }

    @Override
    public final Clock processFrame(Packet buffer) {
      AudioMixer2 mx = owner;
      // During a flush, incoming frames are released and reported as successful.
      if (mx.flushing.get()) {
        buffer.release();
        return Status2.SUCCESS;
      }

      MixTask mixTask = (MixTask) mx.mixTasks.acquire();
      Clock result = mixTask.result;
      // If the result left by this pooled task's previous run is not ticking, the frame is
      // released, the task is reset to SUCCESS and returned to the pool, and that earlier result
      // is passed back to the caller.
      if (!result.isTicking()) {
        buffer.release();
        mixTask.result = Status2.SUCCESS;
        mx.mixTasks.release(mixTask);
        return result;
      }
      
      // Otherwise the frame's ownership passes to the task, and the worker appends it to this
      // port's queue.
      mixTask.pendingBuffer = buffer;
      mixTask.inputIndex = index;
      mx.worker.submit(mixTask);

      return Status2.SUCCESS;
    }
  }

  public static final class MixerOutput extends AudioNodeOutput {
    public final AudioMixer2 owner;
    public MixerOutput(AudioMixer2 owner) {
      super(owner, 0);
      this.owner = owner;
    }

    public final boolean allInputsConnected() {
      Vector<AudioInputPort> inputs = owner.getInputs();
      for (short i = 0; i < inputs.size(); i++) {
        if (!inputs.get(i).isConnected()) return false;
      }
      return true;
    }

    @Override
    public final Vector<MediaFormat2> getOutputFormats() {
      // The output format is a copy of input 0's format and is only offered once both inputs are
      // connected.
      if (!allInputsConnected()) return null;
      Vector<MediaFormat2> formats = new Vector<>();
      formats.add(new MediaFormat2(owner.inputs.get(0).connectedFormat));
      return formats;
    }

    @Override
    public final FormatCheckResult checkFormatCompatibility(MediaFormat2 mediaFormat) {
      return FormatCheckResult.fromResult(FormatMatcher.match(mediaFormat, getOutputFormats()));
    }

    // 有输入未连接时返回 0
    // 有输入没有分配器时返回 -1，否则取各输入分配器中的最大值
    @Override
    public final int getBufferCount(MediaFormat2 mediaFormat) {
      if (!allInputsConnected()) return 0;

      int maxPriority = 0;
      Vector<AudioInputPort> inputs = owner.getInputs();
      for (short i = 0; i < inputs.size(); i++) {
        Pipeline input = inputs.get(i).getAllocator();

        // For example, allocators with priorities 2 and 5 give 5.
        if (input == null) return -1;
        if (maxPriority < input.priority()) maxPriority = input.priority();
      }

      return maxPriority;
    }

    @Override
    public final int getMaxBuffers() {
      return 2;
    }

    @Override
    public final boolean configureOutput(Pipeline allocator, MediaFormat2 mediaFormat) {
      // The segment pool takes the negotiated audio format before the base class sets up the
      // allocator.
      AudioFormat.copyInto(owner.segmentPool.format, mediaFormat.audioFormat);
      super.configureOutput(allocator, mediaFormat);
      return true;
    }
  }

  /**
   * Pooled unit of worker work that carries at most one input frame and keeps the outcome of its
   * last mixing pass.
   */
  public static final class MixTask extends TaskPool.PooledItem {
    public final AudioMixer2 owner;

    public int inputIndex;
    public Packet pendingBuffer;
    public Clock result = Status2.SUCCESS;

    public MixTask(final AudioMixer2 owner) {
      this.owner = owner;
    }

    @Override
    public final String getName() {
      return AppHelper.removeMarkers("Mix(Act)ion");
    }

    @Override
    public final Object getResult() {
      return result;
    }

    @Override
    public final void execute() {
      if (pendingBuffer != null) {
        ((Buffer) pendingBuffer.getBuffer()).rewind();
        owner.pendingBuffers.get(inputIndex).add(pendingBuffer);
        pendingBuffer = null;
        inputIndex = 0;
      }

      Vector<Packet> pending0 = owner.pendingBuffers.get(0);
      Vector<Packet> pending1 = owner.pendingBuffers.get(1);

      final AudioAntiMixer mix = owner.mixer;
      Clock result = Status2.SUCCESS;
      int flags;
      while (true) {
        // Mixing continues only while both queues hold a head packet; a lone input waits for its
        // partner.
        if (pending0.isEmpty() || pending1.isEmpty()) {
          result = Status2.SUCCESS;
          break;
        }
        final MixerOutput output = owner.output;
        Pipeline allocator = output.allocator;
        Packet outBuf = owner.outBuffer;
        if (outBuf == null) {
          // With no allocator this is an allocatorError. A null packet is an error only while the
          // allocator is still running; otherwise the pass simply ends with success.
          if (allocator == null) { result = MixerErrorCode.allocatorError; break; }

          outBuf = allocator.get();
          owner.outBuffer = outBuf;
          if (outBuf == null) {
            if (allocator.isRunning()) {
              result = MixerErrorCode.allocatorError;
              break;
            }
            result = Status2.SUCCESS;
            break;
          }
          ((Buffer) outBuf.getBuffer()).rewind();
        }

        final Packet buf0 = pending0.get(0);
        final Packet buf1 = pending1.get(0);

        // Each packet's unread bytes are its length minus its position.
        final int res0 = buf0.length() - buf0.getBuffer().position();
        final int res1 = buf1.length() - buf1.getBuffer().position();
        int minRemaining = Math.min(res0, res1);
        final Packet outPacket = owner.outBuffer;
        final int outRemaining = outPacket.size() - outPacket.getBuffer().position();

        // For example, with input0 = 4096, input1 = 2048 and 3072 bytes free in the output, count
        // is 2048. Only the input1 flag is then set, so input1's head is released while input0 and
        // the output packet stay in use.
        final int count = Math.min(outRemaining, minRemaining);

        final ByteBuffer b0 = buf0.getBuffer();
        final ByteBuffer b1 = buf1.getBuffer();
        final ByteBuffer b2 = outPacket.getBuffer();

        mix.nonAverageAntiMixFloat(b0, b1, b2, count);

        // Bit 0 means the output packet is full, bit 1 means input1's head is used up, and bit 2
        // means input0's head is used up. Several bits can be set in the same pass.
        flags = 0;
        if (count == outRemaining) flags |= 1 << 0;
        if (count == res1) flags |= 1 << 1;
        if (count == res0) flags |= 1 << 2;

        // 缓冲的数据已经足够发送到下一个 NOde
        if ((flags & (1 << 0)) == 1 << 0) {
          outBuf = owner.outBuffer;
          if (outBuf == null) {
            result = MixerErrorCode.codecError;
          } else {
            // The length is trimmed to the bytes written, the packet is recorded in segmentPool
            // and delivered, and outBuffer is cleared so the next pass takes a fresh packet.
            outBuf.setLength(outBuf.getBuffer().position());
            outBuf = owner.outBuffer;
            owner.segmentPool.push(outBuf);
            outBuf = owner.outBuffer;

            result = output.deliver(outBuf);
            owner.outBuffer = null;
          }
          // A delivery result that is not ticking ends the pass before the input heads are
          // released.
          if(!result.isTicking()) break;
        }

        if ((flags & (1 << 1)) == (1 << 1)) {
          pending1.get(0).release();
          pending1.remove(0);
        }

        if ((flags & (1 << 2)) == 1 << 2) {
          pending0.get(0).release();
          pending0.remove(0);
        }
      }

      // Kept so that processFrame can report it the next time this task leaves the pool.
      this.result = result;

      // Once every input has ended, no partner data will arrive, so whatever remains unmixed is
      // released.
      for (short i = 0; i < owner.inputFinished.length; i++) {
        if (!owner.inputFinished[i]) return;
      }

      while (!pending0.isEmpty()) {
        pending0.get(0).release();
        pending0.remove(0);
      }

      while (!pending1.isEmpty()) {
        pending1.get(0).release();
        pending1.remove(0);
      }
    }

    @Override
    public final void onRecycle() {
      // Releases a frame that was never handed to a queue, for example when the task is cancelled
      // before running.
      if (pendingBuffer != null) {
        pendingBuffer.release();
        pendingBuffer = null;
      }

      inputIndex = 0;
    }

    public static final class MixTaskFactory implements TaskPool.ItemFactory, Marker {
      public final AudioMixer2 owner;
      public MixTaskFactory(final AudioMixer2 owner) {
        this.owner = owner;
      }
      @Override
      public final TaskPool.PooledItem create() {
        return new MixTask(owner);
      }
    }
  }

  public final class InputStateTask implements Task2, Marker {
    public final int index;
    public final boolean finished;

    public InputStateTask(int index, boolean finished) {
      this.index = index;
      this.finished = finished;
    }

    @Override
    public final String getName() {
      return AppHelper.removeMarkers(
          "Inp(utP)inE*ndO+fSt," +
          "rea-mFl.agM/odi0fyA1cti2on");
    }

    @Override
    public final Object getResult() {
      return null;
    }

    @Override
    public final void run() {
      AudioMixer2 owner = AudioMixer2.this;
      // Runs on the worker, so the end flags are only written in order with the mixing passes that
      // read them.
      owner.inputFinished[index] = finished;
    }
  }

  public static final class SegmentTask implements Task2, Marker {
    public final AudioMixer2 owner;
    public final Timestamp segment = new Timestamp(0L);
    public Boolean result = false;

    public SegmentTask(final AudioMixer2 owner) {
      this.owner = owner;
    }

    @Override
    public final String getName() {
      return AppHelper.removeMarkers("New(Seg)men*tAc+tio,n");
    }

    @Override
    public final Object getResult() {
      return result;
    }

    @Override
    public final void run() {
      AudioNodeOutput out = owner.output;
      // segmentPool takes the new segment only when the output accepted it.
      if (result = out.newSegment(segment)) owner.segmentPool.setSegment(segment);
    }
  }

  public static final class FlushTask implements Task2, Marker {
    public final AudioMixer2 owner;
    public Boolean result = Boolean.FALSE;

    public FlushTask(final AudioMixer2 owner) {
      this.owner = owner;
    }

    @Override
    public final String getName() {
      return AppHelper.removeMarkers("Flu(shA)cti*on");
    }

    @Override
    public final Object getResult() {
      return result;
    }

    @Override
    public final void run() {
      // flushing is cleared on both paths, so frames are accepted again after every flush; an
      // unconnected output makes the flush return false.
      if (!owner.output.isConnected()) {
        result = Boolean.FALSE;
        owner.flushing.set(false);
        return;
      }

      result = owner.output.flush();
      owner.flushing.set(false);
    }
  }

  public static final class EndTask implements Task2, Marker {
    public final AudioMixer2 owner;
    public Boolean result = Boolean.FALSE;

    public EndTask(final AudioMixer2 owner) {
      this.owner = owner;
    }

    @Override
    public final String getName() {
      return AppHelper.removeMarkers("End(OfS)tre*amA+cti,on");
    }

    @Override
    public final Object getResult() {
      return result;
    }

    @Override
    public final void run() {
      result = owner.output.emit();
    }
  }

  public static final class AfterClearTask implements Task2, Marker {
    public final AudioMixer2 owner;

    public AfterClearTask(final AudioMixer2 owner) {
      this.owner = owner;
    }

    @Override
    public final String getName() {
      return AppHelper.removeMarkers("Bef(ore)Flu*shA+cti,on");
    }

    @Override
    public final Object getResult() {
      return Boolean.TRUE;
    }

    @Override
    public final void run() {
      // Releases every queued input packet and any partly filled output packet so that nothing
      // from before the flush or stop is mixed later.
      for (short i = 0; i < owner.pendingBuffers.size(); i++) {
        Vector<Packet> pending = owner.pendingBuffers.get(i);
        for (short j = 0; j < pending.size(); j++) {
          pending.get(j).release();
        }
        pending.clear();
      }

      if (owner.outBuffer != null) {
        owner.outBuffer.release();
        owner.outBuffer = null;
      }
    }
  }

  public static final class MixerErrorCode extends StatusCode2 {
    /**
     * Both codes carry this class's type id and differ by the custom code 1 or 2.
     */
    public static final MixerErrorCode allocatorError = new MixerErrorCode(Status2.ALLOCATOR_ERROR, (short)1);
    public static final MixerErrorCode codecError = new MixerErrorCode(Status2.CODEC_ERROR, (short)2);

    public MixerErrorCode(Status2 code, short customError) {
      super(code.getCode(),
          TypeRegistry.INSTANCE.getTypeId(AudioMixer2.class.getName()),
          customError,
          (short) 0);
    }
  }

  public static final class CompletionTask implements Runnable, Marker {
    public final FrameData target;

    public CompletionTask(final FrameData target) {
      this.target = target;
    }

    @Override
    public final void run() {
      target.complete(this);
    }
  }
}
