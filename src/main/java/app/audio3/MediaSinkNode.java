/*
 * Base for sink nodes with a single input pad that hand each incoming packet to a subclass's
 * renderBuffer on a private work queue. Packets pass from SinkPad to deliverBuffer, which wraps
 * them in pooled RenderTask items and queues them; end-of-stream, flush, new-segment and stop
 * signals run reusable tasks through BlockingTask wrappers on the same queue and read back their
 * results. position holds the current segment start, set by newSegment and copied into each
 * RenderTask. doPrepare resets the pool and position and starts the queue; doRelease stops it.
 */
package app.audio3;

import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import flow.Task2;
import format.MediaFormat2;
import format.WorkThread;
import app.graph.SinkNode;
import handler.BlockingTask;
import handler.TaskPool;
import app.marker.Marker;
import app.text.AppHelper;
import app.time.BufferUtils;
import sync.FrameData;
import app.time.Timestamp;
import app.typeregistry.Status2;
import app.util5.AppRuntimeUtils;
import video.VideoFormatSpec;

import java.util.Vector;

/**
 * 媒体接收节点
 */
public abstract class MediaSinkNode extends DispatchBase {
    /**
     * The pad maps its callbacks onto the node: isReady to end of stream, accept to newSegment,
     * isDone to flush.
     */
    public final SinkPad pad = new SinkPad(this);
    public final Timestamp position = new Timestamp(0);

    /**
     * Named after the node; created here but started only by doPrepare.
     */
    public final WorkThread taskQueue = new WorkThread(name);
    public final TaskPool renderTasks = new TaskPool(new RenderTask.RenderTaskFactory(this));

    /**
     * Each of these four wrappers reuses one task instance, so its result reflects the latest run.
     */
    public final BlockingTask endOfStreamTask = new BlockingTask(AppHelper.decode("End(OfS)tre*amA+cti,on"), taskQueue, new EndOfStreamTask(this), false);

    public final BlockingTask flushTask = new BlockingTask(AppHelper.decode("Flu(shA)cti*on"), taskQueue, new FlushTask(this), false);

    public final BlockingTask newSegmentTask = new BlockingTask(AppHelper.decode("New(Seg)men*tAc+tio,n"), taskQueue, new NewSegmentTask(this), false);

    public final BlockingTask stopTask = new BlockingTask(AppHelper.decode("Sto(pAc)tio*n"), taskQueue, new StopTask(this), false);

    public MediaSinkNode(String name) {
        super(name);
    }
    @Override
    public final int count() {
        return 1;
    }
    @Override
    public final Port getItem(int id) {
        switch (id) {
            case 0 :
                return pad;
        }
        return null;
    }
    /**
     * 检查输入格式是否可以接收
     */
    public abstract FormatCheckResult matchFormat(MediaFormat2 format);
    /**
     * Hook called by SinkPad.setConnected with the pad's current format and the new connected
     * state, before the base class records the change; it does nothing by default.
     */
    public void beforeStop(MediaFormat2 format, boolean module) {

    }

    /**
     * 处理数据到来时的自定义方法,
     * 子类需要重写
     */
    public abstract Clock renderBuffer(Packet buffer);

    /**
     * 获取当前支持的格式列表
     * 子类需要重写
     */
    public abstract Vector<MediaFormat2> getSupportedFormats();

    /**
     * 数据到来事件
     */
    public Clock deliverBuffer(Packet buffer) {
        // The cast holds because RenderTaskFactory only creates RenderTask.
        final RenderTask task = (RenderTask) renderTasks.acquire();

        //上一次渲染失败时，直接返回其结果
        Clock result = task.result;
        // A task whose earlier renderBuffer returned a non-ticking Clock reports that result here
        // once: the task is reset to SUCCESS, the new packet is dropped and the task goes back to
        // the pool, so the failure surfaces on a later delivery.
        if (result.isTicking() == false) {
            task.result = Status2.SUCCESS;

            buffer.release();
            renderTasks.release(task);

            return result;
        }
        //提交处理任务
        task.buffer = buffer;

        final Timestamp time = task.time;

        // Copying the value rather than the reference keeps the task's time fixed even if a later
        // newSegment changes position.
        time.value = position.value;

        taskQueue.enqueue(task);

        return Status2.SUCCESS;
    }

    @Override
    public Clock doStop(FrameData frameData) {
        // Cancels pooled render work and any pending queue entries, then runs the stop task and
        // reads its status.
        renderTasks.cancelAll();
        if (taskQueue.hasPending()) {
            taskQueue.cancelPending();
        }
        stopTask.run();
        Clock result = (Clock) stopTask.getResult();

        // frameData is completed on both paths; a non-ticking stop status is returned, otherwise
        // SUCCESS.
        if (result.isTicking() == false) {
            frameData.complete(this);
            return result;
        }

        frameData.complete(this);

        return Status2.SUCCESS;
    }

    /**
     * 缓冲区配置
     * @return 默认缓冲区个数
     */
    public int getBufferCount(MediaFormat2 format) {
        // Default of four buffers; SinkPad reports this value through getMediaType.
        return 4;
    }

    /**
     * 需要占用的缓冲空间
     */
    public int getBufferSize(MediaFormat2 format) {
        // Audio gets 50 ms worth of bytes in its format; video gets 3 bytes per pixel, e.g.
        // 1280x720 gives 2,764,800 bytes; any other type gets 0.
        MediaFormat2.MediaType2 type = format.type;
        if (type == MediaFormat2.MediaType2.AUDIO) {
            return (int) BufferUtils.toBytes(Timestamp.fromMillis(50), format.audioFormat);
        }
        else if (type == MediaFormat2.MediaType2.VIDEO) {
            VideoFormatSpec vf = format.format;
            return vf.width * vf.height * 3;
        }
        return 0;
    }
    @Override
    public Clock doRelease() {
        //关闭事件队列
        taskQueue.stop();

        return Status2.SUCCESS;
    }
    @Override
    public Clock doPrepare() {
        // The pool is cleared and position rewound before the queue starts, so a restarted node
        // begins at zero.
        renderTasks.clear();

        position.value = 0;

        //启动事件队列
        taskQueue.start();

        return Status2.SUCCESS;
    }

    /**
     * Runs on taskQueue through FlushTask; an override that skips this call leaves pooled render
     * tasks uncancelled.
     */
    public void onFlush() {
        //取消当前缓冲区的处理任务
        renderTasks.cancelAll();
    }

    /**
     * Runs on taskQueue through EndOfStreamTask; empty by default.
     */
    public void onEndOfStream() {

    }

    public boolean flush() {
        // Logs at error level on every flush before running the flush task and returning its done
        // flag.
        AppRuntimeUtils.logError(name, AppHelper.decode("rec(eiv)eFl*ush"));

        flushTask.run();
        Boolean result = (Boolean) flushTask.getResult();

        return result;
    }
    public boolean newSegment(Timestamp value) {
        // The target is staged in the single shared NewSegmentTask and copied into position when
        // that task runs on taskQueue; the result read back is its done flag.
        NewSegmentTask task = (NewSegmentTask) newSegmentTask.inner.delegate;
        task.pendingPosition.value = value.value;
        newSegmentTask.run();
        Boolean result = (Boolean) newSegmentTask.getResult();
        return result;
    }

    /**
     * 显示任务类
     */
    public static final class RenderTask extends TaskPool.PooledItem {

        public final MediaSinkNode owner;

        public Packet buffer;

        public final Timestamp time = new Timestamp(0);

        /**
         * Starts as SUCCESS and holds renderBuffer's return value until deliverBuffer next
         * acquires this task.
         */
        public Clock result = Status2.SUCCESS;
        public RenderTask(MediaSinkNode owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.decode("Ren(der)Act*ion");
        }

        @Override
        public final Object getResult() {
            return result;
        }
        @Override
        public final void execute() {
            // Runs on taskQueue; the packet is released in onRecycle, not here.
            result = owner.renderBuffer(buffer);
        }

        @Override
        public final void onRecycle() {
            buffer.release();
            buffer = null;
        }

        public static final class RenderTaskFactory implements TaskPool.ItemFactory, Marker {

            public final MediaSinkNode owner;

            public RenderTaskFactory(MediaSinkNode owner) {
                this.owner = owner;
            }

            @Override
            public final TaskPool.PooledItem create() {
                return new RenderTask(owner);
            }
        }
    }

    /**
     * 流结束任务
     */
    public static final class EndOfStreamTask implements Task2, Marker {

        public final MediaSinkNode owner;

        public boolean done = true;

        public EndOfStreamTask(MediaSinkNode owner) {
            this.owner = owner;
        }
        @Override
        public final String getName() {
            return AppHelper.decode("End(OfS)tre*amA+cti,on");
        }
        @Override
        public final Object getResult() {
            return done;
        }
        @Override
        public final void run() {
            owner.onEndOfStream();

            done = true;
        }
    }

    /**
     * 刷新任务
     */
    public static final class FlushTask implements Task2, Marker {

        public final MediaSinkNode owner;

        public boolean done = true;

        public FlushTask(MediaSinkNode owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.decode("Flu(shA)cti*on");
        }
        @Override
        public final Object getResult() {
            return done;
        }
        @Override
        public final void run() {
            owner.onFlush();

            done = true;
        }
    }

    /**
     * 更新片段起始位置的任务
     */
    public static final class NewSegmentTask implements Task2, Marker {

        public final MediaSinkNode owner;
        public final Timestamp pendingPosition = new Timestamp(0);

        public boolean done = true;

        public NewSegmentTask(MediaSinkNode owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.decode("New(Seg)men*tAc+tio,n");
        }
        @Override
        public final Object getResult() {
            return done;
        }

        @Override
        public final void run() {
            // Only the value is copied, so the staged Timestamp can be reused by the next
            // newSegment.
            owner.position.value = pendingPosition.value;

            done = true;
        }
    }
    public static final class StopTask implements Task2, Marker {

        public final MediaSinkNode owner;
        public Status2 status;
        public StopTask(MediaSinkNode owner) {
            this.owner = owner;
        }
        @Override
        public final String getName() {
            return AppHelper.decode("Sto(pAc)tio*n");
        }

        @Override
        public final void run() {
            // Always SUCCESS, so doStop's non-ticking branch is not reached with this task as
            // shown.
            status = Status2.SUCCESS;
        }

        @Override
        public final Object getResult() {
            return status;
        }
    }
    public static final class SinkPad extends SinkNode {

        public final MediaSinkNode owner;

        /**
         * Mirrors buffer; buffer size and count are computed from it, so they follow the last
         * format set.
         */
        public MediaFormat2 currentFormat;

        public SinkPad(MediaSinkNode owner) {
            super(owner);
            this.owner = owner;
        }

        @Override
        public final void setBuffer(MediaFormat2 format) {
            buffer = currentFormat = format;
        }
        @Override
        public final Clock processInputInternal(Packet buffer) {
            return owner.deliverBuffer(buffer);
        }
        @Override
        public final boolean isReady() {
            // Runs the end-of-stream task and returns its done flag; accept and isDone below
            // follow the same run-then-read pattern.
            owner.endOfStreamTask.run();
            Boolean result = (Boolean) owner.endOfStreamTask.getResult();
            return result;
        }
        @Override
        public final boolean accept(Timestamp timestamp) {
            return owner.newSegment(timestamp);
        }
        @Override
        public final boolean isDone() {
            return owner.flush();
        }
        @Override
        public final Vector<MediaFormat2> getFormats() {
            return owner.getSupportedFormats();
        }
        /**
         * The names do not match the values: getBufferFlags returns the byte size from
         * getBufferSize and getMediaType returns the count from getBufferCount.
         */
        @Override
        public final int getBufferFlags() {
            return owner.getBufferSize(currentFormat);
        }
        @Override
        public final int getMediaType() {
            return owner.getBufferCount(currentFormat);
        }

        @Override
        public final FormatCheckResult acceptBuffer(MediaFormat2 format) {
            return owner.matchFormat(format);
        }
        @Override
        public final boolean setConnected(boolean connected, Port.PortState state) {
            // beforeStop sees the format stored by setBuffer and the new state before the base
            // class records it; the method returns the requested state, not a base result.
            owner.beforeStop(buffer, connected);

            super.setConnected(connected, state);

            return connected;
        }
    }
}
