/*
 * Media sink node that can be seeked, choosing by its state how the seek runs. fetch stores the
 * target time and returns one of two reused task objects: while the node is prepared, a task that
 * only calls onSeek; otherwise a task that, under stateLock, marks the read as done, remembers
 * whether rendering was running, calls onSeek, cancels queued render work and pauses the render
 * side. While readDone is set, deliverBuffer releases incoming packets instead of passing them on;
 * newSegment clears the flags and resumes rendering only if the seek paused it. doPrepare also
 * clears both flags.
 */
package app.audio3;

import app.marker.Marker;
import app.text.AppHelper;
import app.time.Timestamp;
import app.typeregistry.Status2;
import flow.Clock;
import flow.ConnectionRegistry;
import flow.Packet;
import flow.Source2;
import flow.Task2;
import handler.TaskGroup;

public abstract class SeekableSource extends MediaSinkNode implements Source2
{
    public static final class SeekPrepareTask extends TaskGroup.GroupMember
    {
        /**
         * owner3 is the SeekableSource; the owner that run completes against is the field
         * inherited from TaskGroup.GroupMember.
         */
        public final SeekableSource owner3;
        /**
         * Written by fetch before the task is returned; run itself does not read it.
         */
        public final Timestamp timestamp = new Timestamp(0L);

        public SeekPrepareTask(SeekableSource owner)
        {
            this.owner3 = owner;
        }

        @Override
        public final Object getResult()
        {
            // Always TRUE, since the only work is calling onSeek.
            return Boolean.TRUE;
        }

        @Override
        public final String getName()
        {
            return AppHelper.decode("See(kAc)tio*nBe+for,eSt-art.ing");
        }

        @Override
        public final void run()
        {
            // onSeek runs before complete, so the group sees this task finished only after the
            // subclass hook has returned.
            owner3.onSeek();
            owner.complete(this);
        }
    }

    public static final class ReadCheckTask implements Task2, Marker
    {
        public final SeekableSource owner;
        public final Timestamp timestamp = new Timestamp(0L);

        /**
         * FALSE until the first run sets it to TRUE at the end; nothing shown sets it back.
         */
        public Boolean result = Boolean.FALSE;

        public ReadCheckTask(SeekableSource owner)
        {
            this.owner = owner;
        }

        @Override
        public final Object getResult()
        {
            return result;
        }

        @Override
        public final String getName()
        {
            return AppHelper.decode("Rea(lMe)dia*See+kin,g");
        }

        @Override
        public final void run()
        {
            // All steps run under stateLock, the lock deliverBuffer and newSegment take, so those
            // two see readDone and pendingFlush changed together.
            synchronized (owner.stateLock)
            {
                owner.readDone = true;
                // This must be read before the pause below: once paused, isRunning returns false,
                // so reading it afterwards would always give false and newSegment would never
                // resume. With the render thread running and unpaused, pendingFlush becomes true,
                // then the core is paused.
                owner.pendingFlush = owner.core.isRunning();
                owner.onSeek();

                // Cancels work queued before the seek; packets arriving afterwards are dropped by
                // deliverBuffer for as long as readDone stays set.
                owner.queue.clear();

                if (owner.core.isRunning())
                {
                    owner.core.pause();
                }

                result = Boolean.TRUE;
            }
        }
    }

    public static final class SeekStartTask extends TaskGroup.GroupMember
    {
        public final ReadCheckTask readTask;

        public SeekStartTask(SeekableSource owner)
        {
            // The start task owns its ReadCheckTask, and fetch writes the target time into that
            // inner task.
            this.readTask = new ReadCheckTask(owner);
        }

        @Override
        public final Object getResult()
        {
            return this.readTask.result;
        }

        @Override
        public final String getName()
        {
            return AppHelper.decode("See(kAc)tio*nAf+ter,Sta-rte.d");
        }

        @Override
        public final void run()
        {
            final ReadCheckTask checkTask = this.readTask;
            // The check runs on this same thread before complete, so the group sees the task
            // finished only after the pause and cancel are done.
            checkTask.run();
            owner.complete(this);
        }
    }

    /**
     * Single instances reused for every seek: each fetch overwrites their timestamp, so a second
     * fetch before the first task runs changes the time that task carries.
     */
    public final SeekPrepareTask seekPrepareTask = new SeekPrepareTask(this);
    public final SeekStartTask seekStartTask = new SeekStartTask(this);

    /**
     * Taken by ReadCheckTask.run, deliverBuffer and newSegment around every change or check of
     * readDone and pendingFlush.
     */
    public final Object stateLock = new Object();

    /** The render side that a started seek holds still until newSegment. */
    public final RenderCore core = new RenderCore(this);

    /** The render work queued and not yet run, which a started seek drops. */
    public final RenderQueue queue = new RenderQueue(this);

    /**
     * The node's render side: running while its render thread runs and no seek holds it.
     */
    public static final class RenderCore
    {
        public final SeekableSource owner;
        public volatile boolean paused = false;

        public RenderCore(SeekableSource owner)
        {
            this.owner = owner;
        }

        /**
         * False while paused, even when the node's task queue runs.
         */
        public boolean isRunning()
        {
            return owner.taskQueue.isRunning() && !paused;
        }

        public void pause()
        {
            paused = true;
        }

        public void resume()
        {
            paused = false;
        }
    }

    /**
     * The queued render tasks: clear cancels them all, so each one still queued releases its
     * packet when its turn comes instead of rendering it (as doStop drops them).
     */
    public static final class RenderQueue
    {
        public final SeekableSource owner;

        public RenderQueue(SeekableSource owner)
        {
            this.owner = owner;
        }

        public void clear()
        {
            owner.renderTasks.cancelAll();
        }
    }

    /**
     * readDone stays true from a started seek until the next newSegment or doPrepare; pendingFlush
     * is true only when that seek paused a running render side.
     */
    public volatile boolean readDone = false;
    public volatile boolean pendingFlush = false;

    public SeekableSource(String name)
    {
        super(name);
    }

    public void onSeek()
    {

    }

    @Override
    public Clock deliverBuffer(Packet buffer)
    {
        synchronized (stateLock)
        {
            // A dropped packet is released here and reported as SUCCESS, so the caller treats it
            // as handled.
            if (this.readDone)
            {
                buffer.release();
                return Status2.SUCCESS;
            }
        }

        return super.deliverBuffer(buffer);
    }

    @Override
    public Clock doPrepare()
    {
        readDone = false;
        pendingFlush = false;

        return super.doPrepare();
    }

    @Override
    public boolean newSegment(Timestamp target)
    {
        // super runs first; the flags below are cleared whatever it returns.
        boolean success = super.newSegment(target);

        synchronized (stateLock)
        {
            // Resumes only what the seek paused: a seek made while rendering was not running
            // leaves pendingFlush false and the core as it was.
            if (pendingFlush)
            {
                core.resume();
            }

            this.readDone = false;
            this.pendingFlush = false;
        }

        return success;
    }

    @Override
    public TaskGroup.GroupMember fetch(Timestamp segDst)
    {
        // A prepared node gets the task that only calls onSeek; any other state gets the task that
        // also pauses rendering and drops queued work.
        if (isInState(ConnectionRegistry.State.STATE_PREPARED))
        {
            this.seekPrepareTask.timestamp.value = segDst.value;
            return seekPrepareTask;
        }
        else
        {
            this.seekStartTask.readTask.timestamp.value = segDst.value;
            return seekStartTask;
        }
    }

    @Override
    public final void close()
    {

    }


}
