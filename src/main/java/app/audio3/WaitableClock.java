/*
 * Audio player that holds each packet back until an outside time source reports the packet's time.
 * renderBuffer records the packet's header time and, unless any of the three flags is set, waits
 * on timeLock until onValue, flush, doStop or fetch calls notifyWaiters; then the packet goes on
 * to the player. onValue wakes the waiter only once the reported time has caught up with the held
 * packet. doPrepare clears all three flags and both times, while newSegment clears only busyFlag.
 */
package app.audio3;

import app.listen.ValueListener;
import sync.FrameData;
import app.time.Timestamp;
import flow.Clock;
import flow.Packet;
import handler.TaskGroup;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WaitableClock extends AudioPlayer2 implements ValueListener
{
    public final Object timeLock = new Object();
    /**
     * While any flag is set renderBuffer passes packets straight through: doStop sets pendingFlag,
     * fetch sets busyFlag, and newSegment clears busyFlag.
     */
    public final AtomicBoolean
        idleFlag = new AtomicBoolean(false),
        busyFlag = new AtomicBoolean(false),
        pendingFlag = new AtomicBoolean(false);

    /**
     * currentTimestamp is the last time given to onValue, -1 meaning none since prepare or flush;
     * lastTimestamp is the header time of the packet being rendered.
     */
    public final Timestamp
        currentTimestamp = new Timestamp(-1),
        lastTimestamp = new Timestamp(0L);

    public WaitableClock(String name)
    {
        super(name);
    }

    @Override
    public final Clock doStop(FrameData frameInfo)
    {
        // Setting the flag first makes packets after the stop skip the wait, and the notify frees
        // one that is already waiting.
        pendingFlag.set(true);
        notifyWaiters();

        return super.doStop(frameInfo);
    }

    @Override
    public final Clock renderBuffer(Packet buffer)
    {
        // Written before the lock is taken; onValue reads it under the lock.
        lastTimestamp.value = buffer.header().value;
        synchronized (timeLock)
        {
            // Long.MAX_VALUE makes the wait effectively unbounded. There is a single wait, not a
            // loop, so any notify releases the buffer. An interrupt ends the wait and stays set on the thread.
            long waiting = Long.MAX_VALUE;
            // 时间戳不一致且没有其它标志时，等待唤醒
            if (!currentTimestamp.isSame(lastTimestamp) && (!idleFlag.get() && !busyFlag.get() && !pendingFlag.get()))
            {
                try { timeLock.wait(waiting); } catch(InterruptedException ex) { Thread.currentThread().interrupt(); }
            }
        }

        return super.renderBuffer(buffer);
    }

    @Override
    public final Clock doPrepare()
    {
        pendingFlag.set(false);
        busyFlag.set(false);
        idleFlag.set(false);

        // Back to -1, the value the field starts with.
        currentTimestamp.value = new Timestamp(-1L).value;
        lastTimestamp.value = 0L;

        return super.doPrepare();
    }

    @Override
    public final boolean flush()
    {
        // Reset to the no-report value, then the notify frees a waiting packet so the flush does
        // not stay behind it.
        currentTimestamp.value = new Timestamp(-1L).value;
        notifyWaiters();
        return super.flush();
    }

    public final void notifyWaiters()
    {
        // notify wakes at most one thread waiting on timeLock.
        synchronized (timeLock) { timeLock.notify(); }
    }

    @Override
    public final void onValue(Timestamp value)
    {
        synchronized (timeLock) {
            currentTimestamp.value = value.value;
            // With a held packet at 500, a report of 400 returns without a wake; a report of 500
            // or 600 wakes it.
            if (lastTimestamp.isAfter(currentTimestamp)) return;
        }

        notifyWaiters();
    }

    @Override
    public final boolean newSegment(Timestamp target)
    {
        // Cleared so packets of the new segment wait for reports again.
        busyFlag.set(false);
        return super.newSegment(target);
    }

    @Override
    public final TaskGroup.GroupMember fetch(Timestamp fetchTarget)
    {
        // Set before the notify, so the waiting packet and every packet after it pass without
        // waiting until newSegment clears the flag.
        busyFlag.set(true);
        notifyWaiters();
        return super.fetch(fetchTarget);
    }
}
