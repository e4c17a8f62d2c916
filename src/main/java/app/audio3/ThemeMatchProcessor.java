/*
 * Runs a single audio input through a ThemeMatcher on a work thread. Each packet becomes a pooled
 * ProcessTask that feeds the matcher under processLock, stamps outputBuffer and passes it to every
 * registered ActionListener. doPrepare copies thresholds from remote config and starts the thread,
 * the matcher is initialised when the input connects, and doStart posts loadTask. accept marks a
 * flush as pending and isDone turns it into one FlushTask, while isReady posts endTask so
 * listeners hear onComplete.
 */
package app.audio3;

import android.text.TextUtils;

import app.graph.SinkNode;
import app.listen.ActionListener;
import app.listen.ChangeListener;
import app.marker.Marker;
import app.text.AppHelper;
import app.typeregistry.Status2;
import app.typeregistry.TypeRegistry;
import audio.AudioFormat;
import audio.AudioFormat.SampleFormat;
import com.sydatro.Infrastructure.media.core.engine.config.RemoteConfigHolder;
import com.sydatro.Infrastructure.media.core.engine.config.entity.processor.ThemeMatcherConfig;
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.ThemeMatcher;
import graph.NodeListener;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import format.FormatMatcher;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.StatusCode2;
import format.WorkThread;
import handler.TaskPool;
import sync.FrameData;
import app.time.Timestamp;

import java.nio.ByteBuffer;
import java.util.Vector;

public final class ThemeMatchProcessor
        extends
        DispatchBase
        implements
        ChangeListener {


    /**
     * The only port. getItem returns it for index 0.
     */
    public final AudioInput audioInput = new AudioInput(this);
    /**
     * Held by ProcessTask around each matcher.process call.
     */
    public final Object processLock = new Object();
    /**
     * Filled by doPrepare and read by matcher.init when the port connects, so the remote
     * thresholds apply only if prepare comes first.
     */
    public final ThemeMatcher.ThemeParams matcherConfig = new ThemeMatcher.ThemeParams();
    public final ThemeMatcher matcher = new ThemeMatcher();
    /**
     * Work thread for packet, load, flush, end-of-stream and stop tasks.
     */
    public final WorkThread taskQueue = new WorkThread(AppHelper.removeMarkers("Del(ayE)sti*mat+eWi,thM-IDI.The/meM0atc1hRe2nde3rer"));
    public final TaskPool taskPool = new TaskPool(new TaskFactory(this));
    /**
     * Set by accept and consumed by isDone under stateLock. Several accepts before one isDone
     * still produce a single flush.
     */
    public volatile boolean flushPending = false;
    public final Object stateLock = new Object();
    /**
     * Time of the latest processed packet, handed to every listener.
     */
    public final Timestamp outputBuffer = new Timestamp(0L);
    public final java.util.ArrayList listeners = new java.util.ArrayList(2);
    /**
     * Shared instances, posted by isReady and doStart respectively.
     */
    public final EndTask endTask = new EndTask(this);
    public final LoadTask loadTask = new LoadTask(this);
    public static final class TaskFactory
            implements
            TaskPool.ItemFactory, Marker {

        public final ThemeMatchProcessor owner;

        public TaskFactory(ThemeMatchProcessor owner) {
            this.owner = owner;
        }

        @Override
        public final TaskPool.PooledItem create() {
            return new ProcessTask(owner);
        }

    }

    public static final class ProcessTask
            extends
            TaskPool.PooledItem {

        public Packet buffer;
        public final ThemeMatchProcessor owner;

        public ProcessTask(ThemeMatchProcessor owner) {
            this.owner = owner;
        }

        @Override
        public final void onRecycle() {
            // Releases a packet still held when the task is recycled without running. execute
            // clears the field, so the packet is not released twice.
            if (buffer != null) {
                buffer.release();
                buffer = null;
            }
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Del(ayE)sti*mat+eAc,tio-n");
        }

        @Override
        public final void execute() {
            try {
                ByteBuffer data = buffer.getBuffer();
                // Rewind and cap at length() so the matcher reads only the valid bytes. The
                // capacity is restored once matching is done.
                data.rewind();
                data.limit(buffer.length());
                synchronized (owner.processLock) {
                    owner.matcher.process(data);
                }
                data.limit(data.capacity());
                buffer.header().setTimestamp(buffer.getDuration(), owner.outputBuffer);
                for (int i = 0; i < owner.listeners.size(); i++) {
                    ((ActionListener) owner.listeners.get(i)).onAction(owner.outputBuffer);
                }
            } finally {
                // In finally, so the packet is released even if matching or a listener throws.
                buffer.release();
                buffer = null;
            }
        }

    }

    /**
     * Posted by doStop with its frameData as the callback. getResult returns started, which is
     * TRUE.
     */
    public static final class StartTask
            extends
            handler.CallbackTask {

        public Boolean started;

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Sto(pAc)tio*n");
        }

        @Override
        public final Object getResult() {
            return started;
        }

        @Override
        public final void doWork() {
            started = Boolean.TRUE;
        }
    }


    public static final class StreamHeader
            extends
            StatusCode2 {
        public static final StreamHeader DEFAULT;

        static {

            // DEFAULT carries the processor-error code, the type id TypeRegistry returns for this
            // class's name, and 1 and 0 as major and patch. LoadTask reports it.
            DEFAULT = new StreamHeader(
                    Status2.PROCESSOR_ERROR.toCode(),
                    TypeRegistry.INSTANCE.getTypeId( ThemeMatchProcessor.class.getName()),
                    (short) 1,
                    (short) 0
            );
        }

        public StreamHeader(long code, short type, short major, short patch) {
            super(code, type, major, patch);
        }
    }

    public static final class EndTask
            implements
            flow.Task2, Marker {

        public boolean done = true;
        public final ThemeMatchProcessor owner;

        public EndTask(ThemeMatchProcessor owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("End(OfS)tre*amA+cti,on");
        }

        @Override
        public final Object getResult() {
            return done;
        }

        /**
         * Calls onComplete on every listener, on the work thread. isReady posts this task every
         * time it is called.
         */
        @Override
        public final void run() {
            owner.matcher.getDelayPeriod();
            int i = 0;
            while (i < owner.listeners.size()) {
                ((ActionListener) owner.listeners.get(i)).onComplete();
                i++;
            }
            done = true;
        }
    }

    public static final class LoadTask
            implements
            flow.Task2, Marker {

        public boolean result = true;
        public final ThemeMatchProcessor owner;

        public LoadTask(ThemeMatchProcessor owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Loa(dMi)diA*cti+on");
        }

        @Override
        public final Object getResult() {
            return result;
        }

        @Override
        public final void run() {
            result = false;
            // The source is always empty here, so loading never succeeds and an error is reported.
            if (!TextUtils.isEmpty(null)) {
                ThemeMatcher temp = owner.matcher;
                throw null;
            }
            // The stroke is cast to NodeListener. A stroke that is not one throws ClassCastException
            // on the task thread.
            if (!result) {
                ((NodeListener) owner.owner).report(StreamHeader.DEFAULT);
            }
        }
    }

    /**
     * Listeners are called in the order they were added, and one added twice is called twice.
     */
    @Override
    public final void onEvent(ActionListener l) {
        listeners.add(l);
    }

    /**
     * Drops pending packet work and hands frameData to a StartTask on the work thread instead of
     * completing it here.
     */
    @Override
    public final Clock doStop(FrameData frameData) {
        taskPool.cancelAll();
        StartTask enqueue = new StartTask();
        enqueue.started = Boolean.TRUE;
        enqueue.callback = frameData;
        taskQueue.post(enqueue);
        return Status2.SUCCESS;
    }

    @Override
    public final Clock doRelease() {
        // The thread is halted before the matcher is released, because the tasks it runs call into
        // the matcher.
        taskQueue.halt();
        ThemeMatcher temp = matcher;
        if (temp != null) {
            temp.release();
        }
        return Status2.SUCCESS;
    }

    public ThemeMatchProcessor(String name) {
        super(name);
    }

    @Override
    public final Clock doStart(FrameData frameData) {
        // The load runs later on the work thread, but frameData is completed here straight away,
        // so start reports done before the load result is known.
        taskQueue.post(loadTask);
        frameData.complete(this);
        return Status2.SUCCESS;
    }

    @Override
    public final Clock doPrepare() {
        ThemeMatcherConfig thConfig =
                RemoteConfigHolder.getInstance().getRemoteConfig().getProcessorConfig().getThemeMatcherConfig();
        // The six thresholds are copied field by field. init reads them only when the port next
        // connects.
        matcherConfig.duration = thConfig.getStdThreshold();
        matcherConfig.density = thConfig.getMeanHighThreshold();
        matcherConfig.pitch = thConfig.getMeanLowThreshold();
        matcherConfig.tempo = thConfig.getMediumHighThreshold();
        matcherConfig.volume = thConfig.getMediumLowThreshold();
        matcherConfig.timing = thConfig.getExistThreshold();
        WorkThread temp = taskQueue;
        // Started only when not running, so repeated prepares reuse the same thread.
        if (!temp.isRunning()) {
            temp.start();
        }

        return Status2.SUCCESS;
    }

    @Override
    public final int count() {
        return 1;
    }

    @Override
    public final Port getItem(int index) {
        // Only index 0 maps to the port.
        if (index != 0) {
            return null;
        }
        return audioInput;
    }

    public static final class AudioInput extends SinkNode {
        /**
         * Offered while the port is unconnected. getFormats wraps each entry as an audio PCM
         * MediaFormat2.
         */
        public static final AudioFormat[] SUPPORTED_FORMATS = {
                new AudioFormat(SampleFormat.PCM_FLOAT, 4000, 1),
        };
        public final ThemeMatchProcessor owner;

        public AudioInput(ThemeMatchProcessor owner) {
            super(owner);
            this.owner = owner;
        }

        @Override
        public final int getMediaType() {
            return 4;
        }

        @Override
        public final int getBufferFlags() {
            return 0;
        }

        @Override
        public final FormatCheckResult acceptBuffer(MediaFormat2 mediaFormat) {
            // An empty list fails. The first matching format succeeds, and otherwise the last
            // format's mismatch kind is returned; with a single format, that is its own result.
            Vector fmts = getFormats();
            if (fmts.isEmpty()) {
                return FormatCheckResult.CONNECTED_FAILED;
            }

            FormatMatcher.MatchResult result = FormatMatcher.MatchResult.MEDIA_FORMAT_MATCHED;
            for (int i = 0; i < fmts.size(); i++) {
                result = FormatMatcher.match(mediaFormat, (MediaFormat2) fmts.get(i));
                if (result == FormatMatcher.MatchResult.MEDIA_FORMAT_MATCHED) {
                    return FormatCheckResult.CONNECTED_SUCCESS;
                }
            }
            return FormatCheckResult.fromMatchResult(result);
        }

        @Override
        public final Vector<MediaFormat2> getFormats() {
            Vector<MediaFormat2> result = new Vector<>();
            // Once connected, only the format stored in this port's buffer field is offered.
            if (!owner.audioInput.isConnected()) {
                int i = 0;
                while (i < SUPPORTED_FORMATS.length) {
                    result.add(new MediaFormat2(
                            MediaType2.AUDIO,
                            MediaSubType.PCM_DATA,
                            SUPPORTED_FORMATS[i],
                            null
                    ));
                    i++;
                }
            } else {
                result.add(owner.audioInput.buffer);
            }

            return result;
        }

        @Override
        public final boolean setConnected(boolean connected, Port.PortState state) {
            if (connected) {
                // The port's buffer must already hold the connected format, since its audioFormat
                // initialises the matcher. If init fails, false is returned and super.setConnected
                // is skipped.
                AudioFormat fmt = this.owner.audioInput.buffer.audioFormat;
                ThemeMatcher.ThemeParams params = this.owner.matcherConfig;
                if (!this.owner.matcher.init(fmt, params)) {
                    return false;
                }
            }
            // A disconnect only updates the base and returns false.
            super.setConnected(connected, state);
            return connected;
        }

        @Override
        public final Clock processInputInternal(Packet audioBuffer) {
            // Hands the packet to a pooled task and returns at once. The task then owns the packet
            // and releases it.
            ProcessTask task = (ProcessTask) owner.taskPool.acquire();
            task.buffer = audioBuffer;
            owner.taskQueue.post(task);
            return Status2.SUCCESS;
        }

        @Override
        public final boolean isReady() {
            // Posts the shared endTask on every call, so repeated calls produce repeated
            // onComplete notifications.
            owner.taskQueue.post(owner.endTask);
            return true;
        }

        @Override
        public final boolean accept(Timestamp time) {
            synchronized (owner.stateLock) {
                owner.flushPending = true;
            }
            return true;
        }

        @Override
        public final boolean isDone() {
            synchronized (owner.stateLock) {
                // The flag is cleared first, so a second isDone without a new accept does nothing.
                // Queued packet tasks are cancelled before the flush is posted.
                if (owner.flushPending) {
                    owner.flushPending = false;
                    owner.taskPool.cancelAll();
                    owner.taskQueue.post(new FlushTask(owner));
                }
            }
            return true;
        }

    }

    public static final class FlushTask
            implements
            flow.Task2, Marker {

        public final ThemeMatchProcessor owner;

        public FlushTask(ThemeMatchProcessor owner) {
            this.owner = owner;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Flu(shA)cti*on");
        }

        @Override
        public final Object getResult() {
            return null;
        }

        /**
         * Runs on the work thread after isDone has cancelled pending packet tasks.
         */
        @Override
        public final void run() {
            ThemeMatcher matcher = owner.matcher;
            if (matcher != null) {
                matcher.flush();
            }
        }
    }
}
