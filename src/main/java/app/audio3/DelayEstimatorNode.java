/*
 * Estimates the delay between two mono 16-bit PCM streams arriving on two input pads and reports
 * progress to listeners. Each pad wraps incoming packets in pooled DelayEstimationTask items
 * tagged with its index and queues them on taskQueue, where they are fed under delayLock into the
 * shared DelayEstimator as its first or second signal. A SeekTask from fetch creates the
 * estimator, or logs its last delay and replaces it, and doPrepare must start the queue before
 * data arrives. When both branches report a new segment, a flush is queued; when both report end
 * of stream, listeners get onComplete.
 */
package app.audio3;

import audio.AudioFormat;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import flow.Source2;
import flow.Task2;
import format.FormatMatcher;
import format.MediaFormat2;
import format.WorkThread;
import app.graph.SinkNode;
import handler.BlockingTask;
import handler.CallbackTask;
import handler.TaskGroup;
import handler.TaskPool;
import app.listen.ActionListener;
import app.listen.ChangeListener;
import app.marker.Marker;
import app.text.AppHelper;
import sync.FrameData;
import app.time.Timestamp;
import app.typeregistry.Status2;
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.DelayEstimator;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Vector;

public final class DelayEstimatorNode extends DispatchBase implements ChangeListener, Source2 {

    /**
     * Pad index 0 feeds the estimator's first argument and advances firstPosition; index 1 feeds
     * the second argument and secondPosition.
     */
    public final DelayInputPad firstInput = new DelayInputPad(this, 0);
    public final DelayInputPad secondInput = new DelayInputPad(this, 1);

    /**
     * 延迟实例，内部使用，调用时需要先同步块，防止任务抢先操作
     */
    public final Object delayLock = new Object();
    /**
     * Created or replaced only by SeekTask and its ChangeDelayEstimatorTask, and released by
     * doRelease; it stays null until the first fetch, and DelayEstimationTask.execute expects it
     * to exist, so a seek must come before incoming data.
     */
    public DelayEstimator estimator = null;

    /**
     * Single queue on which estimation, flush, stop and end-of-stream tasks run; delayLock still
     * guards estimator calls because isReady and SeekTask also read the estimator.
     */
    public final WorkThread taskQueue;
    /**
     * Pool of DelayEstimationTask objects; stop, seek and a two-branch new segment all call
     * cancelAll on it.
     */
    public final TaskPool estimateTasks = new TaskPool(new DelayTaskFactory(this));

    /**
     * 标记两个分支是否都收到了新片段
     */
    public volatile boolean firstStopped = false;
    /**
     * Set by accept and cleared together by isDone under stopLock, so one flush is queued per pair
     * of new-segment notifications, whichever branch reports first.
     */
    public volatile boolean secondStopped = false;
    public final Object stopLock = new Object();

    /**
     * 延迟后的位置记录
     */
    public final Timestamp firstPosition = new Timestamp(0), secondPosition = new Timestamp(0);

    /**
     * 标记两个分支是否都已结束
     */
    public volatile boolean firstReady, secondReady;

    /**
     * Gets onAction with the later branch position after every estimation step and onComplete when
     * both branches have ended; the shown code only ever adds to it.
     */
    public final ArrayList<ActionListener> listeners = new ArrayList(2);

    /**
     * One shared instance, queued again each time isReady finds both ready flags set.
     */
    public final DelayEndOfStreamTask endOfStreamTask = new DelayEndOfStreamTask(this);

    /**
     * 记录延迟时长
     */
    public final ArrayList<Timestamp> delayPeriods = new ArrayList<>();
    /**
     * Guards delayPeriods, which isReady and SeekTask append to; each entry is the estimator's
     * delay at end of stream or just before a seek replaces the estimator.
     */
    public final Object delayLogLock = new Object();

    public DelayEstimatorNode(String name) {
        super(name);

        // The queue is created here but only started in doPrepare.
        taskQueue = new WorkThread(AppHelper.decode("Del(ayE)sti*mat+e"));
    }

    /**
     * 添加监听器
     */
    @Override
    public final void onEvent(ActionListener listener) {
        listeners.add(listener);
    }
    @Override
    public final Port getItem(int id) {
        // Indices 0 and 1 map to the two pads; any other index yields null, matching count().
        switch (id) {
            case 0 :
                return firstInput;
            case 1 :
                return secondInput;
        }
        return null;
    }
    @Override
    public final int count() {
        return 2;
    }
    /**
     * 创建定位任务
     */
    @Override
    public final TaskGroup.GroupMember fetch(Timestamp time) {
        // The time argument is ignored; every seek builds a fresh SeekTask that either creates the
        // estimator or swaps it.
        return new SeekTask(this);
    }
    /**
     * 取消延迟任务，提交停止任务
     */
    @Override
    public final Clock doStop(FrameData result) {
        // Pooled estimation tasks are cancelled before the stop task is queued; the caller's
        // FrameData travels as its callback, and SUCCESS is returned without waiting for the task
        // to run.
        estimateTasks.cancelAll();

        DelayStopTask task = new DelayStopTask();
        task.result = Boolean.TRUE;
        task.callback = result;

        taskQueue.enqueue(task);

        return Status2.SUCCESS;
    }

    /**
     * 关闭任务队列，释放延迟估计器
     */
    @Override
    public final Clock doRelease() {
        // The queue is stopped before the estimator is released; the estimator field itself is
        // left set.
        taskQueue.stop();

        if (estimator != null) {
            estimator.release();
        }

        return Status2.SUCCESS;
    }

    /**
     * 开启任务队列，清空工作状态
     */
    @Override
    public final Clock doPrepare() {
        // Clearing both ready flags lets a new pair of end-of-stream signals fire the
        // end-of-stream task again; the isRunning check avoids starting the queue twice across
        // repeated prepares.
        firstReady = false;
        secondReady = false;

        if (taskQueue.isRunning() == false) {
            taskQueue.start();
        }

        return Status2.SUCCESS;
    }
    @Override
    public final void close() {
    }

    /**
     * 输入分支
     */
    public static final class DelayInputPad extends SinkNode {

        /**
         * Offered only while neither pad is connected: 16-bit mono PCM at 48, 32 or 16 kHz.
         */
        public static final AudioFormat[] formats = {
                new AudioFormat(AudioFormat.SampleFormat.PCM_16_BIT, 48000, 1),
                new AudioFormat(AudioFormat.SampleFormat.PCM_16_BIT, 32000, 1),
                new AudioFormat(AudioFormat.SampleFormat.PCM_16_BIT, 16000, 1)};

        public final DelayEstimatorNode owner;

        public final int index;

        /**
         *
         * @param id 0或1，标记位置
         */
        public DelayInputPad(DelayEstimatorNode owner, int id) {
            super(owner);

            this.owner = owner;
            index = id;
        }
        @Override
        public final FormatCheckResult acceptBuffer(MediaFormat2 format) {
            //校验格式
            Vector<MediaFormat2> formats = getFormats();
            // With no candidate formats the connection fails outright.
            if (formats.isEmpty()) {
                return FormatCheckResult.CONNECTED_FAILED;
            }
            // MATCHED is only an initial value; a non-empty list overwrites it, so a failure
            // reports the last candidate's mismatch. Example: first pad connected at 16 kHz,
            // second pad offered 48 kHz; the only candidate is the 16 kHz format, and its mismatch
            // goes through fromMatch.
            FormatMatcher.MatchResult result = FormatMatcher.MatchResult.MEDIA_FORMAT_MATCHED;
            for (int a = 0; a < formats.size(); a++) {

                result = FormatMatcher.match(format, formats.get(a));
                if (result == FormatMatcher.MatchResult.MEDIA_FORMAT_MATCHED) {
                    return FormatCheckResult.CONNECTED_SUCCESS;
                }
            }
            //不兼容
            return FormatCheckResult.fromMatch(result);
        }
        @Override
        public final int getBufferFlags() {
            return 0;
        }

        @Override
        public final int getMediaType() {
            return 4;
        }

        @Override
        public final Clock processInputInternal(Packet buffer) {
            //接收任务
            DelayEstimationTask task = (DelayEstimationTask) owner.estimateTasks.acquire();

            task.buffer = buffer;
            task.mode = index;

            owner.taskQueue.enqueue(task);

            return Status2.SUCCESS;
        }
        @Override
        public final boolean isReady() {
            // Called per branch at its end of stream; the flags persist until doPrepare, so once
            // both are set each further call records another delay period and queues the
            // end-of-stream task again.
            if (index == 0) {
                owner.firstReady = true;
            }
            if (index == 1) {
                owner.secondReady = true;
            }
            if (owner.firstReady && owner.secondReady) {
                // Locks nest as delayLock then delayLogLock; a period is recorded only if a seek
                // has already created the estimator.
                synchronized (owner.delayLock) {
                    if (owner.estimator != null) {
                        synchronized (owner.delayLogLock) {
                            owner.delayPeriods.add(owner.estimator.getDelayPeriod());
                        }
                    }
                }
                owner.taskQueue.enqueue(owner.endOfStreamTask);
            }
            return true;
        }
        @Override
        public final boolean accept(Timestamp time) {
            // Only marks this branch; the flush decision waits for isDone.
            synchronized (owner.stopLock) {
                if (index == 0) {
                    owner.firstStopped = true;
                }
                else if (index == 1) {
                    owner.secondStopped = true;
                }
            }
            return true;
        }
        @Override
        public final boolean isDone() {
            synchronized (owner.stopLock) {
                // Both flags are cleared before flushing so the next pair starts fresh; if only
                // one branch has reported, nothing happens and true is still returned.
                if (owner.secondStopped && owner.firstStopped) {
                    //两个分支都收到新片段后，取消延迟任务并刷新延迟器
                    owner.firstStopped = false;
                    owner.secondStopped = false;
                    owner.estimateTasks.cancelAll();
                    owner.taskQueue.enqueue(new DelayFlushTask(owner));
                }
                return true;
            }
        }
        @Override
        public final Vector<MediaFormat2> getFormats() {
            Vector<MediaFormat2> formats = new Vector();
            //如果第一个分支已连接
            if (owner.firstInput.isConnected()) {
                formats.add(owner.firstInput.buffer);
            }
            //如果第二个分支已连接
            else if (owner.secondInput.isConnected()) {
                formats.add(owner.secondInput.buffer);
            }
            else {
                for (int a = 0; a < DelayInputPad.formats.length; a++) {
                    formats.add(new MediaFormat2(MediaFormat2.MediaType2.AUDIO, MediaFormat2.MediaSubType.PCM_DATA, DelayInputPad.formats[a], null));
                }
            }
            return formats;
        }
    }

    public static final class DelayTaskFactory implements TaskPool.ItemFactory, Marker {

        public final DelayEstimatorNode owner;

        public DelayTaskFactory(DelayEstimatorNode owner) {
            this.owner = owner;
        }

        @Override
        public final TaskPool.PooledItem create() {
            // Each pooled item is bound to this node so execute can reach the estimator, locks,
            // positions and listeners.
            return new DelayEstimationTask(owner);
        }
    }
    /**
     * 结束任务
     */
    public static final class DelayEndOfStreamTask implements Task2, Marker {

        public final DelayEstimatorNode owner;

        public boolean done = true;

        public DelayEndOfStreamTask(DelayEstimatorNode owner) {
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
            // Runs on taskQueue after isReady queues it; listeners get onComplete in registration
            // order.
            for (int a = 0; a < owner.listeners.size(); a++) {
                owner.listeners.get(a).onComplete();
            }
            done = true;
        }
    }
    public static final class DelayStopTask extends CallbackTask {

        public Boolean result;

        @Override
        public final String getName() {
            return AppHelper.decode("Sto(pAc)tio*n");
        }
        @Override
        public final Object getResult() {
            return result;
        }
        @Override
        public final void doWork() {
            //只标记结果
            result = Boolean.TRUE;
        }
    }
    /**
     * 音频数据处理任务
     */
    public static final class DelayEstimationTask extends TaskPool.PooledItem {

        /**
         * Held by the task between acquire and execute; both execute's finally block and onRecycle
         * release it and null it.
         */
        public Packet buffer;

        /**
         * 数据模式
         */
        public int mode = 0;

        public final DelayEstimatorNode owner;

        public DelayEstimationTask(DelayEstimatorNode node) {
            owner = node;
        }

        @Override
        public final void onRecycle() {
            // If the task is recycled before execute ran, the packet is still held and is released
            // here.
            if (buffer != null) {
                buffer.release();
                buffer = null;
            }
            mode = 0;
        }

        /**
         * 对一次语音数据做处理,记录当前的语音延迟
         */
        @Override
        public final void execute() {
            try {
                // Rewind and limit to the packet's valid length so the estimator sees only filled
                // bytes; the limit is restored to capacity after the estimator call.
                ByteBuffer buf = buffer.getBuffer();
                ((Buffer) buf).rewind();
                ((Buffer) buf).limit(buffer.length());
                synchronized (owner.delayLock) {
                    // Mode 0 passes the data as the first signal with null as the second, mode 1
                    // the reverse; any other mode skips the estimator.
                    if (mode == 0) {
                        owner.estimator.process(buf, null);
                    }
                    else if (mode == 1) {
                        owner.estimator.process(null, buf);
                    }
                }
                ((Buffer) buf).limit(buf.capacity());
                if (mode == 0) {
                    // Each branch updates only its own position Timestamp from the packet
                    // duration.
                    buffer.header().setTimestamp(buffer.getDuration(), owner.firstPosition);
                }
                else {
                    buffer.header().setTimestamp(buffer.getDuration(), owner.secondPosition);
                }
                //取最大值
                Timestamp time = owner.firstPosition.isAfter(owner.secondPosition) ? owner.firstPosition : owner.secondPosition;

                //触发延迟广播
                for (int a = 0; a < owner.listeners.size(); a++) {
                    // Listeners get the later of the two positions, secondPosition when they are
                    // equal; it is the shared Timestamp itself, so its value changes with later
                    // tasks.
                    owner.listeners.get(a).onAction(time);
                }

            }
            finally {
                // Runs even if the estimator throws; nulling buffer keeps onRecycle from releasing
                // the packet again.
                buffer.release();
                buffer = null;
                mode = 0;
            }
        }
        @Override
        public final String getName() {
            return AppHelper.decode("Del(ayE)sti*mat+eAc,tio-n");
        }
    }

    public static final class DelayFlushTask implements Task2, Marker {

        public final DelayEstimatorNode owner;

        public DelayFlushTask(DelayEstimatorNode owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.decode("Flu(shA)cti*on");
        }
        @Override
        public final Object getResult() {
            return null;
        }

        @Override
        public final void run() {
            // Runs on taskQueue after isDone queues it; before the first seek there is no
            // estimator to flush.
            if (owner.estimator != null) {
                owner.estimator.flush();
            }
        }
    }

    /**
     * 定位时的任务
     */
    public static final class SeekTask extends TaskGroup.CompletingMember {

        public boolean done;

        public final DelayEstimatorNode owner4;

        public SeekTask(DelayEstimatorNode node) {
            owner4 = node;
        }

        @Override
        public final String getName() {
            return AppHelper.decode("See(kAc)tio*n");
        }
        @Override
        public final Object getResult() {
            return done;
        }
        @Override
        public final void execute() {
            // Existing estimator: cancel pooled work, log its last delay under the two locks, then
            // replace it by running ChangeDelayEstimatorTask through a BlockingTask on taskQueue.
            if (owner4.estimator != null) {
                //如果当前已经初始化了估计器,取消延迟任务
                owner4.estimateTasks.cancelAll();
                //检测上次的延迟
                Timestamp time;
                synchronized (owner4.delayLock) {
                    time = owner4.estimator.getDelayPeriod();
                }
                //记录
                synchronized (owner4.delayLogLock) {
                    owner4.delayPeriods.add(time);
                }
                //提交改变延迟任务
                BlockingTask task = new BlockingTask(AppHelper.decode("Cha(nge)Del*ayE+sti,mat-or"), owner4.taskQueue, new ChangeDelayEstimatorTask(owner4), false);
                task.run();
                done = true;
            }
            else {
                //如果还未初始化
                owner4.estimator = new DelayEstimator();
                owner4.estimator.init(owner4.firstInput.buffer.audioFormat,
                        owner4.secondInput.buffer.audioFormat);
                owner4.estimator.reset();

                done = true;
            }
        }

        /**
         * 重置延迟器
         */
        public static final class ChangeDelayEstimatorTask implements Task2, Marker {

            public boolean done;

            public final DelayEstimatorNode owner;

            public ChangeDelayEstimatorTask(DelayEstimatorNode node) {
                owner = node;
            }

            @Override
            public final String getName() {
                return AppHelper.decode("Cha(nge)Del*ayE+sti,mat-or");
            }
            @Override
            public final Object getResult() {
                return done;
            }

            @Override
            public final void run() {
                // The old estimator is released before a new one is built from both pads' current
                // formats and reset.
                if (owner.estimator != null) {
                    owner.estimator.release();
                }
                owner.estimator = new DelayEstimator();
                owner.estimator.init(owner.firstInput.buffer.audioFormat,
                        owner.secondInput.buffer.audioFormat);
                owner.estimator.reset();

                done = true;
            }
        }
    }
}
