/*
 * Regroups incoming PCM packets into full-size output packets taken from the output's allocator.
 * BufferingInput.processFrame copies each input packet into currentBuffer, the packet being
 * filled. Once that packet is full, it is pushed to bufferQueue for timing and delivered
 * downstream. A partly filled packet stays in currentBuffer across calls: drainBuffer sends it out
 * at end of stream, while flush and doPrepare release it, and doPrepare also clears bufferQueue.
 * The output offers exactly the input's connected format and sizes its buffers from the gap given
 * to the constructor.
 */
package app.audio.pipeline;

import app.audio.pipeline.AudioPort;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import format.MediaFormat2;
import format.StatusCode2;
import audio.AudioFormat;
import media.BufferQueue;
import app.time.BufferUtils;
import app.time.Timestamp;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.ByteBufferHelper;

import java.util.Vector;

/**
 * 将小块数据拼接成大块
 * 输入音频格式：PCM
 * 输出音频格式：PCM
 */
public final class BufferingFilter extends AudioNode {
    /**
     * Status type built from the allocator-error code, this class's registry id and index 1.
     */
    public static final class BufferingFilterType extends StatusCode2 {
        /**
         * 输出端暂时取不到可用的缓冲
         */
        public static final BufferingFilterType waitingStatus = new BufferingFilterType(
                Status2.ALLOCATOR_ERROR.getCode(),
                TypeRegistry.INSTANCE.getTypeId(BufferingFilter.class.getName()),
                (short) 1,
                (short) 0);

        public BufferingFilterType(long code, short typeId, short index, short detail) {
            super(code, typeId, index, detail);
        }
    }

    /**
     * 输入
     */
    public static final class BufferingInput extends AudioInputPort {
        public final BufferingFilter owner;

        public BufferingInput(BufferingFilter node) {
            super(node, 0);
            owner = node;
        }

        @Override
        public final FormatCheckResult checkFormat(MediaFormat2 format) {
            if (format.type != MediaFormat2.MediaType2.AUDIO) return FormatCheckResult.MAJOR_TYPE_NOT_MATCHED;
            if (format.subType != MediaFormat2.MediaSubType.PCM_DATA) return FormatCheckResult.SUB_TYPE_NOT_MATCHED;
            // Rejection order is major type, then PCM subtype, then a missing audioFormat. Rate,
            // channels and sample format are not checked.
            if (format.audioFormat == null) return FormatCheckResult.FORMAT_TYPE_NOT_OFFER;
            return FormatCheckResult.CONNECTED_SUCCESS;
        }

        @Override
        public final Vector<MediaFormat2> getSupportedFormats() {
            return null;
        }

        @Override
        public final int getIndex() {
            return 0;
        }

        @Override
        public final int getInputCount() {
            return 2;
        }

        @Override
        public final Clock processFrame(Packet buffer) {
            try {
                // dataSize counts the bytes still to copy, so the read offset in the source is
                // buffer.length() - dataSize. A 1000-byte packet copied in steps of 600 and 400
                // reads from offsets 0 and then 600.
                int dataSize = buffer.length();
                buffer.getBuffer().rewind();
                while (dataSize > 0) {
                    if (owner.currentBuffer == null) {
                        Pipeline pipeline = owner.output.allocator;
                        owner.currentBuffer = pipeline.get();
                        // When the allocator has no free packet, a running pipeline gets
                        // waitingStatus and a stopped one gets SUCCESS. Either way the finally
                        // block releases the input packet, including any bytes not yet copied.
                        if (owner.currentBuffer == null) {
                            return pipeline.isRunning() ? BufferingFilterType.waitingStatus : Status2.SUCCESS;
                        }
                        // 设置新Buffer
                        owner.currentBuffer.getBuffer().rewind();
                        // A new packet starts empty. setLength sets the filled length that length()
                        // reports below.
                        owner.currentBuffer.setLength(0);
                    }

                    // Each pass fills only the free space of the current packet. With size 4096,
                    // length 3000 and 2000 bytes pending, 1096 bytes are copied now and the other
                    // 904 go into the next allocated packet.
                    int remainingSpace = owner.currentBuffer.size() - owner.currentBuffer.length();
                    int left = Math.min(dataSize, remainingSpace);

                    ByteBufferHelper.copyBuffer(
                            buffer.getBuffer(),
                            buffer.length() - dataSize,
                            owner.currentBuffer.getBuffer(),
                            owner.currentBuffer.length(),
                            left);

                    owner.currentBuffer.setLength(owner.currentBuffer.length() + left);
                    dataSize -= left;

                    // A full packet is timed by bufferQueue and then delivered downstream. If
                    // the result is not ticking, the copy stops and the remaining input is
                    // dropped.
                    if (owner.currentBuffer.length() == owner.currentBuffer.size()) {
                        owner.bufferQueue.push(owner.currentBuffer);
                        Clock result = owner.output.deliver(owner.currentBuffer);
                        owner.currentBuffer = null;
                        if (!result.isTicking()) return result;
                    }
                }
                return Status2.SUCCESS;
            } finally {
                buffer.release();
            }
        }
    }

    /**
     * 输出
     */
    public static final class BufferingOutput extends AudioNodeOutput {
        public final BufferingFilter owner;

        public BufferingOutput(BufferingFilter parent) {
            super(parent, 0);
            owner = parent;
        }

        @Override
        public final int getBufferCount(MediaFormat2 inputFormat) {
            // The buffer size in bytes is the configured gap converted with the input's audio
            // format. No buffers are requested before the input is connected.
            if (!owner.input.isConnected()) return 0;
            return (int) BufferUtils.toBytes(owner.format, inputFormat.audioFormat);
        }

        @Override
        public final int getMaxBuffers() {
            if (!owner.input.isConnected()) return 0;
            return 2;
        }

        @Override
        public final boolean configureOutput(Pipeline sink, MediaFormat2 format) {
            // sync the bufferQueue's audio format
            AudioFormat.copyInto(owner.bufferQueue.format, format.audioFormat);
            super.configureOutput(sink, format);
            return true;
        }

        @Override
        public final Vector<MediaFormat2> getOutputFormats() {
            if (!owner.input.isConnected()) return null;
            Vector<MediaFormat2> formats = new Vector<>();
            // The output format is the input's connected format, unchanged. Before the input
            // connects, null is returned.
            formats.add(owner.input.connectedFormat);
            return formats;
        }

        @Override
        public final FormatCheckResult checkFormatCompatibility(MediaFormat2 format) {
            if (!owner.input.isConnected()) return FormatCheckResult.CONNECTED_FAILED;
            // Compatibility is judged by the input's own format rules, so the output accepts
            // exactly what the input accepts.
            return owner.input.checkFormat(format);
        }
    }

    /**
     * Holds the gap duration from the constructor; getBufferCount converts it to a byte size.
     */
    public final Timestamp format = new Timestamp(0L);
    public final BufferingInput input = new BufferingInput(this);
    public final BufferingOutput output = new BufferingOutput(this);

    public final BufferQueue bufferQueue;

    /**
     * The output packet currently being filled, or null when none is held. It is held here until
     * it is delivered or released.
     */
    public Packet currentBuffer;

    public BufferingFilter(String name, Timestamp gap) {
        super(name);
        this.bufferQueue = new BufferQueue();
        // Only the value is copied, so later changes to the gap argument do not affect this
        // filter.
        this.format.value = gap.value;
    }

    @Override
    public final int getPortCount() {
        return 2;
    }

    @Override
    public final Port getPort(int index) {
        // Index 0 is the input and 1 is the output; any other index yields null.
        return index == 0 ? input : index == 1 ? output : null;
    }

    @Override
    public final boolean flush(int inputIndex) {
        // A partial packet is discarded on flush rather than delivered.
        if (currentBuffer != null) {
            currentBuffer.release();
            currentBuffer = null;
        }
        return super.flush(inputIndex);
    }

    @Override
    public final boolean processInput(int index, Timestamp timestamp) {
        // The segment timestamp is handed to bufferQueue before the base class processes the
        // input.
        bufferQueue.setSegment(timestamp);
        return super.processInput(index, timestamp);
    }

    @Override
    public final Clock doPrepare() {
        // 释放当前正在产出的 Buffer
        if (currentBuffer != null) {
            currentBuffer.release();
            currentBuffer = null;
        }
        // 将队列中所有等待处理的指令移除
        bufferQueue.clear();

        return Status2.SUCCESS;
    }

    @Override
    public final boolean drainBuffer(int outputIndex) {
        // At end of stream a partial packet is delivered at its current length, not padded to full
        // size. A non-ticking delivery result returns false without running the base drain.
        if (currentBuffer != null) {
            bufferQueue.push(currentBuffer);
            Clock result = output.deliver(currentBuffer);
            currentBuffer = null;

            if (!result.isTicking()) return false;
        }
        return super.drainBuffer(outputIndex);
    }

    @Override
    public final Vector<AudioNodeOutput> getOutputs() {
        Vector<AudioNodeOutput> outputs = new Vector<>();
        outputs.add(output);
        return outputs;
    }

    @Override
    public final Vector<AudioInputPort> getInputs() {
        Vector<AudioInputPort> inputs = new Vector<>();
        inputs.add(input);
        return inputs;
    }
}
