package render;

import java.util.concurrent.atomic.AtomicInteger;

import app.time.Timestamp;
import format.WorkThread;
import handler.ScheduledTask;

/**
 * The frame counter of a video sink (app.audio3.SurfaceVideoSink): the sink counts every frame it
 * swaps onto its surface in {@link #frameCount}; unless the engine is driven from outside, the sink
 * starts {@link #thread} on start and schedules a {@link TickTask} every {@link #TICK_INTERVAL},
 * which takes the count of the interval that ended into {@link #framesPerTick} (the frame rate,
 * at one tick a second) and starts the next interval from zero. The sink cancels the tick on stop.
 */
public final class BufferRenderEngine2 {
    /** How often the frame count is taken: once a second. */
    public static final Timestamp TICK_INTERVAL = Timestamp.fromMillis(1000L);

    public final String name;
    /** The thread the tick runs on. */
    public final WorkThread thread;
    /** True when something other than the sink drives the counting; the sink then schedules no tick. */
    public boolean externallyDriven;
    /** Frames rendered since the last tick. */
    public final AtomicInteger frameCount = new AtomicInteger();
    /** The scheduled tick, null until the sink first starts. */
    public ScheduledTask tickTask;
    /** Who keeps the sink's render statistics (SurfaceVideoSink.Stats). */
    public StatsListener stats;
    /** Frames rendered in the last whole tick interval. */
    public volatile int framesPerTick;

    public BufferRenderEngine2(String name) {
        this.name = name;
        this.thread = new WorkThread(name);
    }

    /** What holds a sink's render statistics; it declares no members. */
    public interface StatsListener {
    }

    /** Every TICK_INTERVAL: the frames of the interval become framesPerTick, the count restarts. */
    public static final class TickTask extends ScheduledTask {
        public final BufferRenderEngine2 engine;

        public TickTask(BufferRenderEngine2 engine) {
            super(engine.thread, TICK_INTERVAL);
            this.engine = engine;
        }

        @Override
        public void doWork() {
            engine.framesPerTick = engine.frameCount.getAndSet(0);
        }
    }
}
