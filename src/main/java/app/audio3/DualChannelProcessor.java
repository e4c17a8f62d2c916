/*
 * Feeds audio packets from two input ports into one shared ThemeMatcher on a work thread, with the
 * left port as the matcher's first stream and the right port as its second. Each incoming packet
 * is wrapped in a pooled ProcessTask and posted. The task runs the matcher under processLock,
 * updates that channel's Timestamp and reports the earlier of the two times to every registered
 * ActionListener. The matcher is configured only when the second port connects, using thresholds
 * that doPrepare copies from remote config. Flush and end-of-stream work are posted to the same
 * thread, each only after both ports have signalled it.
 */
package app.audio3;

import app.graph.SinkNode;
import app.listen.ActionListener;
import app.listen.ChangeListener;
import app.marker.Marker;
import app.text.AppHelper;
import app.typeregistry.Status2;
import audio.AudioFormat;
import audio.AudioFormat.SampleFormat;
import com.sydatro.Infrastructure.media.core.engine.config.RemoteConfigHolder;
import com.sydatro.Infrastructure.media.core.engine.config.entity.processor.ThemeMatcherConfig;
import com.sydatro.Infrastructure.media.core.engine.media.audio.utils.ThemeMatcher;
import flow.Clock;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import format.FormatMatcher;
import format.MediaFormat2;
import format.MediaFormat2.MediaSubType;
import format.MediaFormat2.MediaType2;
import format.WorkThread;
import handler.TaskPool;
import sync.FrameData;
import app.time.Timestamp;

import java.nio.ByteBuffer;
import java.util.Vector;

public final class DualChannelProcessor
        extends
        DispatchBase
        implements
        ChangeListener {

    /**
     * Port 0 and port 1. The index given here selects which matcher argument and which Timestamp a
     * packet from this port uses.
     */
    public final ChannelInput leftInput = new ChannelInput(this, 0);
    public final ChannelInput rightInput = new ChannelInput(this, 1);
    /**
     * Held by ProcessTask around each matcher.process call.
     */
    public final Object processLock = new Object();
    /**
     * Filled by doPrepare and read by matcher.init when the second port connects.
     */
    public final ThemeMatcher.ThemeParams matcherConfig = new ThemeMatcher.ThemeParams();
    public final ThemeMatcher matcher = new ThemeMatcher();
    /**
     * Thread onto which packet, flush, end-of-stream and stop tasks are all posted.
     */
    public final WorkThread taskQueue = new WorkThread(
            AppHelper.removeMarkers("Del(ayE)sti*mat+eWi,thT-hem.eMa/tch")
    );
    /**
     * Supplies ProcessTask objects. doStop and isDone call cancelAll on it before posting a stop
     * or flush task.
     */
    public final TaskPool taskPool = new TaskPool(new TaskFactory(this));
    /**
     * Set by accept on ports 0 and 1 under stateLock. isDone clears both once both are true.
     */
    public volatile boolean leftReady = false;
    public volatile boolean rightReady = false;
    public final Object stateLock = new Object();
    /**
     * Latest time of each channel, written by ProcessTask. Listeners receive whichever of the two
     * is earlier.
     */
    public final Timestamp leftOutput = new Timestamp(0L);
    public final Timestamp rightOutput = new Timestamp(0L);
    public final java.util.ArrayList listeners = new java.util.ArrayList(2);
    /**
     * Set by isReady on port 0 (secondEnded) and port 1 (firstEnded), and cleared by doPrepare.
     */
    public volatile boolean secondEnded;
    public volatile boolean firstEnded;
    /**
     * A single shared instance, posted each time isReady finds both ended flags set.
     */
    public final EndTask endTask = new EndTask(this);

    /**
     * Creates the ProcessTasks handed out by taskPool, each bound to this processor.
     */
    public static final class TaskFactory
            implements
            TaskPool.ItemFactory, Marker {

        public final DualChannelProcessor owner;

        public TaskFactory(DualChannelProcessor owner) {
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

        /**
         * The task owns this packet from posting until execute or onRecycle releases it.
         */
        public Packet buffer;
        /**
         * 0 for the left port and 1 for the right. Any other value skips matching and the
         * timestamp update but still notifies listeners.
         */
        public int channelIndex;
        public final DualChannelProcessor owner;

        public ProcessTask(DualChannelProcessor owner) {
            this.channelIndex = 0;
            this.owner = owner;
        }

        @Override
        public final void onRecycle() {
            // Releases a packet the task still holds, such as one recycled without execute
            // running. execute nulls the field, so a packet is not released twice.
            if (buffer != null) {
                buffer.release();
                buffer = null;
            }
            channelIndex = 0;
        }

        @Override
        public final String getName() {
            return AppHelper.removeMarkers("Del(ayE)sti*mat+eAc,tio-n");
        }

        @Override
        public final void execute() {
            try {
                ByteBuffer data = buffer.getBuffer();
                // Rewind and cap at length() so the matcher reads only the packet's valid bytes
                // from the start. The limit is set back to capacity once the matcher is done.
                data.rewind();
                data.limit(buffer.length());
                synchronized (owner.processLock) {
                    // The left packet goes in as the matcher's first argument and the right packet
                    // as its second, with null for the other stream.
                    if (channelIndex == 0) {
                        owner.matcher.process(data, null);
                    } else if (channelIndex == 1) {
                        owner.matcher.process(null, data);
                    }
                }
                data.limit(data.capacity());
                if (channelIndex == 0) {
                    buffer.header().setTimestamp(
                            buffer.getDuration(),
                            owner.leftOutput
                    );
                } else if (channelIndex == 1) {
                    buffer.header().setTimestamp(
                            buffer.getDuration(),
                            owner.rightOutput
                    );
                }
                // Each listener gets the earlier of the two channel times. For example, left at
                // 2000 and right at 1500 sends rightOutput. Equal times also send rightOutput,
                // because isBefore is false.
                for (int i = 0; i < owner.listeners.size(); i++) {
                    if (owner.leftOutput.isBefore(owner.rightOutput)) {
                        ((ActionListener) owner.listeners.get(i)).onAction(owner.leftOutput);
                    } else {
                        ((ActionListener) owner.listeners.get(i)).onAction(owner.rightOutput);
                    }
                }
            } finally {
                // Runs even if matching or a listener throws, so the packet is released and the
                // pooled task is reset for reuse.
                buffer.release();
                buffer = null;
                channelIndex = 0;
            }
        }

    }

    /**
     * Listeners are called in the order they were added, and one added twice is called twice per
     * event.
     */
    @Override
    public final void onEvent(ActionListener l) {
        listeners.add(l);
    }

    public DualChannelProcessor(String name) {
        super(name);
    }

    /**
     * Drops pending packet work, then hands frameData to a StartTask on the work thread instead of
     * completing it here. It returns SUCCESS without waiting for that task.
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

    @Override
    public final Clock doPrepare() {
        // Six thresholds are copied into matcherConfig. They reach the matcher only if this runs
        // before the second port connects, since init reads matcherConfig at that moment.
        ThemeMatcherConfig thConfig =
                RemoteConfigHolder.getInstance().getRemoteConfig().getProcessorConfig().getThemeMatcherConfig();
        matcherConfig.duration = thConfig.getStdThreshold();
        matcherConfig.density = thConfig.getMeanHighThreshold();
        matcherConfig.pitch = thConfig.getMeanLowThreshold();
        matcherConfig.tempo = thConfig.getMediumHighThreshold();
        matcherConfig.volume = thConfig.getMediumLowThreshold();
        matcherConfig.timing = thConfig.getExistThreshold();
        // Cleared so that a new stream needs isReady from both ports again before endTask is
        // posted.
        secondEnded = false;
        firstEnded = false;
        WorkThread temp = taskQueue;
        // Started only when not already running, so repeated prepares reuse the same thread.
        if (!temp.isRunning()) {
            temp.start();
        }
        return Status2.SUCCESS;
    }

    @Override
    public final int count() {
        return 2;
    }

    /**
     * Index 0 is the left port and index 1 the right. Any other index gives null.
     */
    @Override
    public final Port getItem(int index) {
        if (index == 0) {
            return leftInput;
        } else if (index == 1) {
            return rightInput;
        }
        return null;
    }

    /**
     * Carries doStop's frameData as its callback. getResult returns started, which is TRUE.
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


    /**
     * Tells every listener the stream is complete. It runs on the work thread once both ports have
     * reported isReady.
     */
    public static final class EndTask
            implements
            flow.Task2, Marker {

        public boolean done = true;
        public final DualChannelProcessor owner;

        public EndTask(DualChannelProcessor owner) {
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

    /**
     * Flushes the matcher on the work thread. isDone posts it after both ports have called accept.
     */
    public static final class FlushTask
            implements
            flow.Task2, Marker {

        public final DualChannelProcessor owner;

        public FlushTask(DualChannelProcessor owner) {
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

        @Override
        public final void run() {
            ThemeMatcher matcher = owner.matcher;
            if (matcher != null) {
                matcher.flush();
            }
        }
    }


    public static final class ChannelInput extends SinkNode {
        /**
         * Offered while neither port is connected. getFormats wraps each entry as an audio PCM
         * MediaFormat2.
         */
        public static final AudioFormat[] SUPPORTED_FORMATS = {
                new AudioFormat(SampleFormat.PCM_FLOAT, 4000, 1),
        };
        public final DualChannelProcessor owner;
        public final int channelIndex;

        public ChannelInput(DualChannelProcessor owner, int inputIndex) {
            super(owner);
            this.owner = owner;
            this.channelIndex = inputIndex;
        }

        @Override
        public final int getMediaType() {
            return 4;
        }

        @Override
        public final int getBufferFlags() {
            return 0;
        }

        /**
         * An empty list fails outright. Otherwise the first matching format succeeds, and if none
         * match, the result for the last format tried decides the kind of failure.
         */
        @Override
        public final FormatCheckResult acceptBuffer(MediaFormat2 mediaFormat) {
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

        /**
         * Once either port is connected, both ports advertise that port's format, with the left
         * port checked first, so the second connection must match the first.
         */
        @Override
        public final Vector<MediaFormat2> getFormats() {
            Vector<MediaFormat2> result = new Vector<>();
            if (owner.leftInput.isConnected()) {
                result.add(owner.leftInput.buffer);
            } else if (owner.rightInput.isConnected()) {
                result.add(owner.rightInput.buffer);
            } else {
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
            }
            return result;
        }

        @Override
        public final boolean setConnected(boolean connected, Port.PortState state) {
            if (connected) {
                // The matcher is set up only once both channels have a format.
                if ((channelIndex == 0) || owner.leftInput.isConnected()) {
                    if ((channelIndex == 1) || owner.rightInput.isConnected()) {
                        // Reached only when this connect completes the pair: port 0 needs the
                        // right port already connected, and port 1 needs the left. The left format
                        // becomes the reference and the right format initialises the matcher. If
                        // either call fails, false is returned and super.setConnected is never
                        // called.
                        MediaFormat2 leftFmt = this.owner.leftInput.buffer;
                        MediaFormat2 rightFmt = this.owner.rightInput.buffer;
                        if (!this.owner.matcher.setReferenceAudioFormat(leftFmt.audioFormat)) {
                            return false;
                        }
                        if (!this.owner.matcher.init(rightFmt.audioFormat, this.owner.matcherConfig)) {
                            return false;
                        }
                    }
                }
            }
            // A disconnect skips the matcher and returns false after the base update.
            super.setConnected(connected, state);
            return connected;
        }

        @Override
        public final Clock processInputInternal(Packet audioBuffer) {
            // Hands the packet to a pooled task on the work thread and returns at once. From then
            // on the task owns the packet and releases it.
            ProcessTask task = (ProcessTask) owner.taskPool.acquire();
            task.buffer = audioBuffer;
            task.channelIndex = channelIndex;
            owner.taskQueue.post(task);
            return Status2.SUCCESS;
        }

        @Override
        public final boolean isReady() {
            DualChannelProcessor temp = owner;
            // Once both flags are set, endTask is posted. It is posted again on each later call
            // while both flags stay set.
            if ((channelIndex == 0)) temp.secondEnded = true;
            if ((channelIndex == 1)) temp.firstEnded = true;
            if(temp.secondEnded && temp.firstEnded) {
                temp.taskQueue.post(temp.endTask);
            }
            return true;
        }

        @Override
        public final boolean accept(Timestamp time) {
            // Records under stateLock that this port has passed accept. isDone acts only when both
            // ports have.
            synchronized (owner.stateLock) {
                if (channelIndex == 0) {
                    owner.leftReady = true;
                } else if(channelIndex == 1) {
                    owner.rightReady = true;
                }
            }
            return true;
        }

        @Override
        public final boolean isDone() {
            synchronized (owner.stateLock) {
                // Flushes only when both ports have called accept: queued packet work is
                // cancelled, a flush is posted, and both flags are cleared so the next flush needs
                // two new accepts.
                if (owner.rightReady && owner.leftReady) {
                    owner.taskPool.cancelAll();
                    owner.taskQueue.post(new FlushTask(owner));
                    owner.rightReady = false;
                    owner.leftReady = false;
                }
            }
            return true;
        }

    }
}
