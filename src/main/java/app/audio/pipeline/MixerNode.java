/*
 * Mixes two float PCM audio inputs into one output on a dedicated worker thread. Input pins hand
 * each arriving packet to a pooled MixTask that is posted to the worker. The task appends the
 * packet to that input's pending list and picks the input holding more unread bytes as master. It
 * sums master and slave chunk by chunk into currentOutput and delivers each finished packet
 * through bufferQueue and the output pin; once the slave has ended, master data is forwarded
 * unmixed. Flush, stop, segment and end-of-stream requests post their state changes as tasks to
 * the same worker, holding lock while they post.
 */
package app.audio.pipeline;

import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioMixer;
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.ByteBufferHelper;

import app.marker.Marker;
import app.text.AppHelper;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import audio.AudioFormat;
import flow.Pipeline;
import flow.Clock;
import flow.FormatCheckResult;
import flow.NodeState;
import flow.Packet;
import flow.Port;
import flow.Task;
import format.FormatMatcher;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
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
 * 双路音频混音节点
 * 混音在独立的工作线程中进行，任务对象由 TaskPool 复用。
 */
public final class MixerNode extends AudioNode {
    /**
     * 混音任务，封装单通道输入数据并触发混音逻辑
     */
    public static final class MixTask extends TaskPool.PooledItem {
        public final MixerNode mixer;
        /**
         * Packet handed over by processFrame, or null when drainBuffer posts the task only to
         * trigger a mix. The task owns it: execute moves it into pendingBuffers, and onRecycle
         * releases it if it was never consumed.
         */
        public Packet inputBuffer;
        public int inputIndex;
        /**
         * Outcome of the last execute on this pooled instance. onRecycle does not reset it, so
         * processFrame sees an error the next time it acquires this task, and then resets it to
         * SUCCESS itself.
         */
        public Clock result = Status2.SUCCESS;

        /**
         * MixTask 的工厂，用于 TaskPool 创建新任务
         */
        public static final class MixTaskFactory implements TaskPool.ItemFactory, Marker {
            public final MixerNode mixer;

            public MixTaskFactory(MixerNode mixer) {
                this.mixer = mixer;
            }

            @Override
            public TaskPool.PooledItem create() {
                // Every pooled task created here is bound to the same node.
                return new MixTask(mixer);
            }
        }

        public MixTask(MixerNode mixer) {
            this.mixer = mixer;
        }

        @Override
        public void onRecycle() {
            // Releases a packet still held when the task is recycled without having consumed it,
            // and resets the index so a reused task starts on input 0.
            if (inputBuffer != null) {
                inputBuffer.release();
                inputBuffer = null;
            }
            inputIndex = 0;
        }

        @Override
        public String getName() {
            return AppHelper.removeMarkers("Mix(Act)ion");
        }

        /**
         * 返回任务执行结果，用于向上游报告处理状态
         */
        @Override
        public Object getResult() {
            return result;
        }

        /**
         * 核心执行逻辑。当通道有数据到达时被 Worker 线程调用。
         * 不断从两个输入通道中取出数据混音，直到任一通道耗尽。
         */
        @Override
        public void execute() {
            if (inputBuffer != null) {
                Packet buffer = inputBuffer;
                // 重置位置，确保后续混音从头开始
                ((Buffer) buffer.getBuffer()).rewind();
                mixer.pendingBuffers.get(inputIndex).add(buffer);
                inputBuffer = null;
                inputIndex = 0;
            }
            // 寻找当前堆积量最大的通道作为混音主通道
            int masterIndex = 0;
            // Counts unread bytes (length minus position) across every packet of each input. The
            // strict less-than keeps input 0 as master on a tie, including when both lists are
            // empty. For example, input 0 holding 100 unread bytes and input 1 holding 300 makes
            // input 1 master and input 0 slave.
            int maxAvailable = 0;
            for (int i = 0; i < mixer.pendingBuffers.size(); i++) {
                int available = 0;
                Vector<Packet> vec = mixer.pendingBuffers.get(i);
                for (int j = 0; j < vec.size(); j++) {
                    Packet packet = vec.get(j);
                    available += packet.length() - packet.getBuffer().position();
                }
                if (maxAvailable < available) {
                    maxAvailable = available;
                    masterIndex = i;
                }
            }

            Vector<Packet> master = mixer.pendingBuffers.get(masterIndex);
            // The slave is simply the other list, so this selection assumes exactly two inputs.
            Vector<Packet> slaver = mixer.pendingBuffers.get(masterIndex == 0 ? 1 : 0);
            boolean[] inputEnded = mixer.inputEnded;
            // Read once before the loop, so an end flag set while this task runs takes effect only
            // on a later execute.
            boolean slaverEnded = inputEnded[masterIndex == 0 ? 1 : 0];

            // 混音循环：每次从主从各取一块数据进行求和
            // masterBuffer/slaverBuffer: 当前正在处理的输入包
            // mixBuffer3: 当前输出包
            Clock result = Status2.SUCCESS;

            // Each pass of the outer loop either mixes into currentOutput or settles a result and
            // stops. The label lets a delivery failure inside the inner loop leave both loops at
            // once.
            mixLoop:
            while (true) {
                // 从通道有数据时进行混音
                if(!slaver.isEmpty()) {
                    // A partly filled output survives across execute calls in currentOutput, so a
                    // new packet is requested only when none is pending. A null allocator is an
                    // error. A null packet counts as an error only while the allocator is still
                    // running; otherwise it is treated as shutdown and ends the pass with SUCCESS.
                    if(mixer.currentOutput == null) {
                        Pipeline audioPin = mixer.output.allocator;
                        if (audioPin == null) {
                            result = MixerError.ALLOCATOR_FAILURE;
                            break;
                        }
                        Packet buffer = audioPin.get();
                        mixer.currentOutput = buffer;
                        if (buffer == null) {
                            if (audioPin.isRunning()) {
                                result = MixerError.ALLOCATOR_FAILURE;
                                break;
                            }
                            result = Status2.SUCCESS;
                            break;
                        }

                        ((Buffer) buffer.getBuffer()).rewind();
                    }

                    // Mixes until the output fills or the slave packet is used up. When only the
                    // master packet runs out, the next master packet is mixed against the rest of
                    // the same slave packet.
                    while(!master.isEmpty()) {
                        boolean flag = false;

                        Packet masterBuffer = master.get(0);
                        Packet slaverBuffer = slaver.get(0);
                        Packet mixBuffer3 = mixer.currentOutput;

                        int left1 = masterBuffer.length() - masterBuffer.getBuffer().position();
                        int left2 = slaverBuffer.length() - slaverBuffer.getBuffer().position();
                        // mixed is the smallest of the three remaining counts. For example, 400
                        // bytes left in master, 256 in slave and 1024 bytes of output room give
                        // mixed = 256. Only the slave bit is then set, so the slave packet is
                        // released and the inner loop breaks back to recheck the slave list.
                        int leftMin = Math.min(left1, left2);
                        // Output room is measured against size() rather than length(), because the
                        // output packet is still being filled and its length is set only in
                        // drainOutput.
                        int left3 = mixBuffer3.size()- mixBuffer3.getBuffer().position();
                        int mixed = Math.min(left3, leftMin);

                        // 执行从主通道取出的数据与从通道数据的混音
                        ByteBuffer data1 = masterBuffer.getBuffer();
                        ByteBuffer data2 = slaverBuffer.getBuffer();
                        ByteBuffer output = mixBuffer3.getBuffer();
                        mixer.mixer.directAddMix(data1, data2, output, mixed);

                        // Bit 1 means output full, bit 2 slave consumed and bit 4 master consumed.
                        // Several bits can be set together when the remaining counts are equal.
                        int flag2 = 0;

                        if( mixed == left3) flag2 |= 1;//mixBuffer3处理完成
                        if( mixed == left2) flag2 |= 2;//slaverBuffer处理完成
                        if( mixed == left1) flag2 |= 4;//masterBuffer处理完成

                        // A delivery that is not ticking ends the whole pass, and its result is
                        // stored for processFrame to report.
                        if ((flag2 & 1) == 1) {//mixBuffer3处理完成 - 输出 mixBuffer3
                            result = drainOutput();
                            if (!result.isTicking()) {
                                // 发送失败，结束本次混音
                                break mixLoop;
                            }
                            flag = true;
                        }

                        if ((flag2 & 2) == 2) {//slaverBuffer处理完成
                            slaver.get(0).release();
                            slaver.remove(0);
                            flag = true;
                        }

                        if ((flag2 & 4) == 4) {//masterBuffer处理完成
                            master.get(0).release();
                            master.remove(0);
                        }

                        // Returning to the outer loop after the output was sent or the slave
                        // packet dropped lets it allocate a new output and recheck whether the
                        // slave list is empty.
                        if(flag) break;
                    }
                } else if (slaverEnded) {
                    // 从通道数据已耗尽（由于流结束），此时应清空主通道剩余数据并退出
                    result = drainOutput();
                    // 没有待输出的混音包时不视为错误
                    if (result == MixerError.CODEC_FAILURE) {
                        result = Status2.SUCCESS;
                    }
                    if (!result.isTicking()) {
                        break;
                    }

                    // Remaining master packets go out unmixed, one output packet each, through
                    // writeChunk, which also releases them. The first result that is not ticking
                    // ends the pass.
                    while (!master.isEmpty()) {
                        result = writeChunk(master.remove(0));
                        if (!result.isTicking()) {
                            break mixLoop;
                        }
                    }

                    result = Status2.SUCCESS;
                    break;
                } else {
                    // The slave is empty but still open, so the pass stops and waits for the next
                    // packet or end flag to trigger another execute.
                    result = Status2.SUCCESS;
                    break;
                }
            }

            // processFrame reads this result from whichever pooled task it acquires next, which is how a
            // mix failure reaches the upstream caller.
            this.result = result;

            // Returns early while any input is still open, leaving master data queued for a later
            // execute.
            for (int i = 0; i < inputEnded.length; i++) {
                if (!inputEnded[i]) {
                    return;
                }
            }

            while (!master.isEmpty()) {
                // Each leftover master packet is written unmixed; this.result keeps the first
                // result that is not ticking, and that result stops the loop.
                this.result = writeChunk(master.remove(0));
                if (!this.result.isTicking()) {
                    break;
                }
            }

        }

        /**
         * 将生成的混音数据发送到下游输出引脚
         * 处理 currentOutput 指向的数据包。
         */
        public Clock drainOutput() {
            // Returns CODEC_FAILURE when no output is pending, and the slave-ended path in execute
            // treats that as success.
            if(mixer.currentOutput == null) return MixerError.CODEC_FAILURE;
            int remain = mixer.currentOutput.getBuffer().position();
            // The packet length becomes its current position, the count of bytes the code treats
            // as filled. For example, position 768 in a 1024-byte packet sends 768 bytes.
            mixer.currentOutput.setLength(remain);
            Packet buffer = mixer.currentOutput;
            // The packet is pushed to bufferQueue before delivery. currentOutput is cleared
            // whatever deliver returns, so the next mix allocates a fresh packet.
            mixer.bufferQueue.push(buffer);

            buffer = mixer.currentOutput;
            Clock deliverResult = mixer.output.deliver(buffer);
            mixer.currentOutput = null;
            return deliverResult;
        }

        /**
         * 将单路输入包的剩余数据复制到新的输出包并发送到下游，输入包随后被释放
         */
        public Clock writeChunk(Packet mixBuffer) {
            // The finally block releases the input packet on every path, including allocator
            // failure and a stopped allocator.
            try {
                Pipeline audioPin = mixer.output.allocator;
                if (audioPin == null) {
                    return MixerError.ALLOCATOR_FAILURE;
                }

                Packet buffer2 = audioPin.get();
                if (buffer2 == null) {
                    // Same rule as in execute: a null packet is an error only while the allocator
                    // is still running.
                    return audioPin.isRunning() ? MixerError.ALLOCATOR_FAILURE : Status2.SUCCESS;
                }

                ByteBuffer dst = buffer2.getBuffer();
                ((Buffer) dst).rewind();
                ByteBuffer data = mixBuffer.getBuffer();
                // Copies only the unread tail to offset 0; a 512-byte packet at position 128
                // yields a 384-byte output.
                int remaining = mixBuffer.length() - data.position();
                ByteBufferHelper.copyBuffer(data, data.position(), dst, 0, remaining);

                buffer2.setLength(remaining);
                mixer.bufferQueue.push(buffer2);
                Clock result = mixer.output.deliver(buffer2);
                return result;
            } finally{
                mixBuffer.release();
            }
        }
    }

    /**
     * 混音节点专用的输出引脚，负责多路音频流的最终整合与分发
     */
    public static final class MixerOutputPin extends AudioNodeOutput {
        public final MixerNode mixer;

        public MixerOutputPin(MixerNode mixer) {
            super(mixer, 0);
            this.mixer = mixer;
        }

        /**
         * 获取混音输出需要的缓冲区大小，取所有输入通道分配器中的最大值
         */
        @Override
        public int getBufferCount(MediaFormat2 format) {
            // Returns 0 until both inputs are connected, and -1 if any input has no allocator.
            // Otherwise it returns the highest priority() among the input allocators; for example,
            // 3 and 5 give 5.
            if (!isAllConnected()) return 0;
            Vector<AudioInputPort> inputs = mixer.getInputs();
            int highestPriority = 0;
            for(int i = 0; i < inputs.size(); i++) {
                Pipeline inputPin = inputs.get(i).getAllocator();
                if(inputPin == null) {
                    return -1;
                }
                if(highestPriority < inputPin.priority()) {
                    highestPriority = inputPin.priority();
                }
            }
            return highestPriority;
        }

        @Override
        public int getMaxBuffers() {
            return 2;
        }

        @Override
        public boolean configureOutput(Pipeline pipeline, MediaFormat2 format) {
            // The negotiated audio format is recorded in bufferQueue before the base configuration
            // runs, and the method reports success whatever the base call did.
            AudioFormat.copyInto(mixer.bufferQueue.format, format.audioFormat);
            super.configureOutput(pipeline, format);
            return true;
        }

        public boolean isAllConnected() {
            Vector<AudioInputPort> inputs = mixer.getInputs();
            for(int i = 0; i < inputs.size(); i++) {
                if(!inputs.get(i).isConnected()) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public Vector<MediaFormat2> getOutputFormats() {
            // Offers nothing until both inputs are connected, then a copy of input 0's connected
            // format, which input 1 had to match in checkFormat.
            if(!isAllConnected()) return null;
            Vector<MediaFormat2> formats = new Vector<>();
            MediaFormat2 format = mixer.inputs.get(0).connectedFormat;
            formats.add(new MediaFormat2(format));
            return formats;
        }

        @Override
        public FormatCheckResult checkFormatCompatibility(MediaFormat2 peer) {
            // Matches against the list above, which stays null until both inputs are connected.
            return FormatCheckResult.fromStatus(FormatMatcher.match(peer, getOutputFormats()));
        }
    }

    /**
     * 混音节点专用的输入引脚，继承自 AudioInputPort，提供输入流到任务队列的桥接功能
     */
    public static final class MixerInputPin extends AudioInputPort {
        public final MixerNode mixer;

        public MixerInputPin(MixerNode mixer, int index) {
            super(mixer, index);
            this.mixer = mixer;
        }

        @Override
        public FormatCheckResult checkFormat(MediaFormat2 format) {
            // Both inputs need float PCM audio. Input 0 accepts any such format, while input 1
            // must match input 0's connected format and is refused while input 0 is unconnected,
            // so input 0 has to connect first.
            if (format.type != MediaType2.AUDIO) {
                return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            }
            if (format.subType != MediaSubType.PCM_DATA) {
                return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            }
            if (format.audioFormat.sampleFormat != AudioFormat.SampleFormat.PCM_FLOAT) {
                return FormatCheckResult.BIT_WIDTH_NOT_MATCHED;
            }
            if (index == 0) {
                return FormatCheckResult.CONNECTED_SUCCESS;
            }

            if (mixer.inputs.get(0).isConnected()) {
                MediaFormat2 a = mixer.inputs.get(0).connectedFormat;
                return FormatCheckResult.fromStatus(FormatMatcher.match(a, format));
            }
            return FormatCheckResult.CONNECTED_FAILED;
        }

        /**
         * 投递 Packet 到混音处理线程；若上一次混音出错，则丢弃数据并返回该错误
         */
        @Override
        public Clock processFrame(Packet buffer) {
            // While a flush is in progress, incoming packets are released and reported as success.
            if (mixer.flushing.get()) {
                buffer.release();
                return Status2.SUCCESS;
            }

            TaskPool pool = mixer.mixTasks;
            MixTask task = (MixTask) pool.acquire();
            // A task whose result is not ticking carries an error from an earlier mix. The packet
            // is dropped, the error is returned once, and the task is reset and given back to the
            // pool.
            Clock result = task.result;
            if (!result.isTicking()) {
                buffer.release();
                task.result = Status2.SUCCESS;
                pool.release(task);
                return result;
            }

            // Ownership of the packet passes to the task, and the worker appends it to that
            // input's pending list in execute.
            task.inputBuffer = buffer;
            task.inputIndex = index;
            mixer.worker.post(task);
            return Status2.SUCCESS;
        }

        @Override
        public int getMaxCount() {
            return 4;
        }

        @Override
        public Vector<MediaFormat2> getSupportedFormats() {
            // Returns the connected format of the first connected input, or null when neither
            // input is connected.
            for(int i = 0; i < mixer.inputs.size(); i++) {
                if(mixer.inputs.get(i).isConnected()) {
                    Vector<MediaFormat2> formats = new Vector<>();
                    MediaFormat2 format = mixer.inputs.get(i).connectedFormat;
                    formats.add(format);
                    return formats;
                }
            }
            return null;
        }

        @Override
        public int getInputCount() {
            return 0;
        }
    }

    // Components
    public final Vector<MixerInputPin> inputs = new Vector<>();
    public final MixerOutputPin output = new MixerOutputPin(this);
    public final AudioMixer mixer = new AudioMixer();
    // 双通道数据堆积单元
    public final Vector<Vector<Packet>> pendingBuffers = new Vector<>();
    /**
     * One end-of-stream flag per input, set and cleared through InputStateAction on the worker;
     * flush and doPrepare also clear them directly.
     */
    public final boolean[] inputEnded = new boolean[2];
    // 当前正在填充的混音结果包（可能尚未发送出去，跨 submit 调用保留）
    public Packet currentOutput = null;
    /**
     * Pool of MixTask instances. processFrame and drainBuffer acquire from it, doStop cancels its
     * tasks and doPrepare clears it.
     */
    public final TaskPool mixTasks = new TaskPool(new MixTask.MixTaskFactory(this));
    // 输出包、时间戳与输出格式队列
    public final BufferQueue bufferQueue = new BufferQueue();
    // 运行控制
    public final AtomicBoolean flushing = new AtomicBoolean(false);
    /**
     * Held by doStop, flush, processInput and drainBuffer while they post work to the worker.
     */
    public final Object lock = new Object();
    public final WorkThread worker;

    /**
     * These wrappers are built around worker and a task, and the caller reads the task's result
     * after calling run.
     */
    public final Waiter flushAction;
    public final Waiter segmentAction;
    public final BlockingTask endAction;

    /**
     * 在工作线程中设置指定输入的流结束标志
     */
    public final class InputStateAction implements Task, Marker {
        public final int index;
        public final boolean enabled;

        public InputStateAction(int index, boolean enabled) {
            this.index = index;
            this.enabled = enabled;
        }

        @Override
        public String getName() {
            return AppHelper.removeMarkers("Inp(utP)inE*ndO+fSt,rea-mFl.agM/odi0fyA1cti2on");
        }

        @Override
        public Object getResult() {
            return null;
        }

        @Override
        public void run() {
            // The flag is written on the worker thread, the same thread that runs MixTask.execute.
            inputEnded[index] = enabled;
        }
    }

    /**
     * 混音节点错误码
     */
    public static final class MixerError extends StatusCode2 {
        /**
         * Each code combines the Status2 category, the registered type id of MixerNode and a
         * sub-code: 1 for allocator failures and 2 for codec failures.
         */
        public static final MixerError ALLOCATOR_FAILURE = new MixerError(Status2.ALLOCATOR_ERROR, (short) 1);
        public static final MixerError CODEC_FAILURE = new MixerError(Status2.CODEC_ERROR, (short) 2);
        public MixerError(Status2 status, short code)
        {
            super(status.code(), TypeRegistry.INSTANCE.getTypeId(MixerNode.class.getName()), code, (short) 0);
        }
    }

    public static final class SegmentAction implements Task, Marker {
        /**
         * A single instance is reused across segments; processInput overwrites segmentTime before
         * each run.
         */
        public Boolean result = Boolean.FALSE;
        public final Timestamp segmentTime = new Timestamp(0L);
        public final MixerNode mixer;

        public SegmentAction(MixerNode mixer) {
            this.mixer = mixer;
        }

        @Override
        public String getName() {
            return AppHelper.removeMarkers("New(Seg)men*tAc+tio,n");
        }

        @Override
        public Object getResult() {
            return result;
        }

        @Override
        public void run() {
            // result takes newSegment's return value, and the segment is set in bufferQueue only when that value
            // is true.
            if (result = mixer.output.newSegment(segmentTime)) {
                mixer.bufferQueue.setSegment(segmentTime);
            }
        }
    }

    public static final class BeforeFlushAction implements Task, Marker {
        public final MixerNode mixer;

        public BeforeFlushAction(MixerNode mixer) {
            this.mixer = mixer;
        }

        /**
         * 名称
         *
         * @return 返回 Task 的可读名称
         */
        @Override
        public String getName() {
            return AppHelper.removeMarkers("Bef(ore)Flu*shA+cti,on");
        }

        /**
         * 结果
         *
         * @return 返回任务的最终结果
         */
        @Override
        public Object getResult() {
            return true;
        }

        @Override
        public void run() {
            // Releases every pending input packet and any partly filled output, leaving the node
            // with no buffered audio.
            for (int i = 0; i < mixer.pendingBuffers.size(); i++) {
                Vector<Packet> vec = mixer.pendingBuffers.get(i);
                for (int j = 0; j < vec.size(); j++) {
                    Packet packet = vec.get(j);
                    packet.release();
                }
                vec.clear();
            }

            if (mixer.currentOutput != null) {
                mixer.currentOutput.release();
                mixer.currentOutput = null;
            }
        }
    }

    /**
     * 在 Worker 线程上回调目标，通知其之前投递的任务已处理完毕
     */
    public static final class RunOnWorker implements Runnable, Marker {
        public final FrameData target;

        public RunOnWorker(FrameData target) {
            this.target = target;
        }

        @Override
        public void run() {
            // Signals the target from the worker thread; doStop posts it right after the cleanup
            // task.
            target.complete(this);
        }
    }

    public static final class FlushAction implements Task, Marker {
        public Boolean result = Boolean.FALSE;
        public final MixerNode mixer;

        public FlushAction(MixerNode mixer) {
            this.mixer = mixer;
        }

        @Override
        public String getName() {
            return AppHelper.removeMarkers("Flu(shA)cti*on");
        }

        @Override
        public Object getResult() {
            return result;
        }

        @Override
        public void run() {
            // When the output is not connected, the result is false and flushing is cleared.
            if (!mixer.output.isConnected()) {
                result = Boolean.FALSE;
                mixer.flushing.set(false);
                return;
            }
            // On a connected output, the downstream flush result is returned. Either way flushing
            // is cleared here, so processFrame accepts packets again only once this task has run.
            result = mixer.output.flush();
            mixer.flushing.set(false);
        }
    }

    public static final class EndOfStreamAction implements Task, Marker {
        public Boolean result = Boolean.FALSE;
        public final MixerNode mixer;

        public EndOfStreamAction(MixerNode mixer) {
            this.mixer = mixer;
        }

        @Override
        public String getName() {
            return AppHelper.removeMarkers("End(OfS)tre*amA+cti,on");
        }

        @Override
        public Object getResult() {
            return result;
        }

        @Override
        public void run() {
            // Sends end-of-stream through the output; drainBuffer runs this only after both inputs
            // have ended.
            result = mixer.output.emit();
        }
    }

    public MixerNode(String src) {
        super(src);
        // The worker thread name is src plus a fixed suffix.
        worker = new WorkThread(src.concat(AppHelper.removeMarkers("_Mi(xTh)rea*d")));

        // Exactly two inputs, each with its own pending list; the master and slave selection in
        // MixTask depends on this count.
        for (int i = 0; i < 2; i++) {
            inputs.add(new MixerInputPin(this, i));
            pendingBuffers.add(new Vector<Packet>());
            inputEnded[i] = false;
        }

        flushAction = new Waiter(AppHelper.removeMarkers("Flu(shA)cti*on"), worker,
                new FlushAction(this));
        segmentAction = new Waiter(AppHelper.removeMarkers("New(Seg)men*tAc+tio,n"), worker,
                new SegmentAction(this));
        endAction = new BlockingTask(AppHelper.removeMarkers("End(OfS)tre*amA+cti,on"), worker, new EndOfStreamAction(this), false);
    }

    @Override
    public Clock doStop(FrameData target) {
        synchronized (lock) {
            // Cancels pooled mix tasks, then posts the cleanup and the completion of target in
            // that order. Returns SUCCESS without waiting for either.
            mixTasks.cancelAll();
            onStop();
            worker.post(new BeforeFlushAction(this));
            worker.post(new RunOnWorker(target));
        }
        return Status2.SUCCESS;
    }

    @Override
    public Clock doStart(FrameData target) {
        worker.start();
        return super.doStart(target);
    }

    /**
     * 停止混音线程并释放输出分配器与混音器
     */
    @Override
    public Clock doRelease() {
        // Stops the worker first, then releases the output allocator if one was set, and the
        // mixer.
        worker.stop();
        Pipeline audioPin = this.output.allocator;
        if (audioPin != null) {
            audioPin.release();
        }
        this.mixer.release();
        return Status2.SUCCESS;
    }

    @Override
    public Clock doPrepare() {
        // Resets per-stream state directly on the calling thread. Pending packets are released,
        // end flags and flushing cleared, any partial output released, and the task pool and
        // bufferQueue emptied.
        for (int i = 0; i < pendingBuffers.size(); i++) {
            Vector<Packet> vec = pendingBuffers.get(i);
            for (int j = 0; j < vec.size(); j++) {
                Packet packet = vec.get(j);
                packet.release();
            }
            vec.clear();
        }
        Arrays.fill(inputEnded, false);
        if (currentOutput != null) {
            currentOutput.release();
            currentOutput = null;
        }

        mixTasks.clear();
        flushing.set(false);
        mixTasks.clear();
        bufferQueue.clear();

        return Status2.SUCCESS;
    }

    @Override
    public int getPortCount() {
        return 3;
    }

    @Override
    public Port getPort(int index) {
        // Ports 0 and 1 are the inputs and port 2 is the output; any other index yields null.
        if(index < 0 || index >= getPortCount()) return null;
        if(index == 0 || index == 1) {
            return inputs.get(index);
        }
        return output;
    }

    @Override
    public boolean flush(int pinIndex) {
        synchronized (lock) {
            // flushing is set before the cleanup is posted, so processFrame drops any packet arriving
            // from then on instead of queuing it.
            flushing.set(true);
            // End flags are cleared so the stream after the flush starts with both inputs open.
            java.util.Arrays.fill(inputEnded, false);
            // 在工作线程中释放待混音数据
            worker.post(new BeforeFlushAction(this));
        }

        // Runs FlushAction on the worker, behind the cleanup posted above, and returns its Boolean
        // result; flushing stays set until that task clears it.
        flushAction.run();
        return (Boolean) flushAction.result;
    }

    /**
     * @param pinIndex int目标引脚索引
     * @param segmentTime 新段的时间戳
     * @return 段动作的执行结果
     */
    @Override
    public boolean processInput(int pinIndex, Timestamp segmentTime) {
        synchronized (lock) {
            // A new segment reopens the given input by clearing its end flag on the worker.
            worker.post(new InputStateAction(pinIndex, false));
        }

        // The shared SegmentAction gets the new time before it runs through segmentAction. Its
        // Boolean result is what newSegment returned.
        SegmentAction action = (SegmentAction) segmentAction.wrapper.task;
        action.segmentTime.value = segmentTime.value;

        segmentAction.run();
        return (Boolean) segmentAction.result;
    }

    @Override
    public boolean drainBuffer(int index) {
        synchronized (lock) {
            // In error or stop state, the drain is acknowledged with true and nothing else is
            // done.
            if (isInState(NodeState.Kind.STATE_ERROR) || isInState(NodeState.Kind.STATE_STOP)) {
                return true;
            }

            // 1. 标记流结束状态
            BlockingTask task = new BlockingTask(AppHelper.removeMarkers("Inp(utP)inE*ndO+fSt,rea-mFl.agM/odi0fyA1cti2on"), worker, new InputStateAction(index, true), false);
            // Sets the end flag through a BlockingTask on the worker before inputEnded is read
            // below.
            task.run();
            // 2. 触发一次混音尝试，确保残余样本被发送
            MixTask mixTask = (MixTask) mixTasks.acquire();
            mixTask.inputIndex = index;
            mixTask.inputBuffer = null;
            worker.post(mixTask);

            InputStateAction state = (InputStateAction) task.inner.delegate;

            // 只有所有输入通道都已结束时才继续
            for(int i = 0; i < inputEnded.length; i++) {
                // Returns true while any input is still open; only a call that finds both ended
                // goes on to emit end-of-stream.
                if(!inputEnded[i]) return true;
            }
        }

        // 阻塞等待工作线程完成流结束处理并返回结果
        endAction.run();

        // endAction, run just above outside lock, wraps EndOfStreamAction, so this is the Boolean
        // that output.emit returned.
        return (Boolean) endAction.getResult();
    }

    @Override
    public Vector<AudioNodeOutput> getOutputs() {
        Vector<AudioNodeOutput> vec = new Vector<>();
        vec.add(this.output);
        return vec;
    }

    @Override
    public Vector<AudioInputPort> getInputs() {
        // Returns a copy, so callers cannot change the node's own input list.
        return new Vector<>(inputs);
    }
}
