package app.audio3;

import app.time.Timestamp;
import flow.Clock;
import flow.Port;
import format.WorkThread;
import sync.FrameData;

/**
 * Port-less timer node of the media engine: from start it ticks every periodMs on a work thread
 * of its own and hands the time run since start to dispatchBuffer; stopping or releasing the node
 * ends the ticks through stopAll. A period of 0 or less gives no ticks.
 */
public abstract class GameLobbyList extends DispatchBase
{
    public final String threadName;
    public final String tickName;
    public final int periodMs;

    /** The thread the ticks run on, named threadName. */
    public final WorkThread ticker;

    /** Time run since start, advanced by one period per tick. */
    public final Timestamp elapsed = new Timestamp(0L);

    public volatile boolean ticking = false;

    public final Runnable tick = new Runnable()
    {
        @Override
        public void run()
        {
            if (!ticking)
            {
                return;
            }
            elapsed.add(Timestamp.fromMillis(periodMs));
            dispatchBuffer(new Timestamp(elapsed.value));
            if (ticking)
            {
                ticker.schedule(this, Timestamp.fromMillis(periodMs));
            }
        }

        @Override
        public String toString()
        {
            return tickName;
        }
    };

    public GameLobbyList(String name, String threadName, String tickName, int periodMs)
    {
        super(name);
        this.threadName = threadName;
        this.tickName = tickName;
        this.periodMs = periodMs;
        this.ticker = new WorkThread(threadName);
    }

    /** Called on the tick thread with the time run since start. */
    public abstract void dispatchBuffer(Timestamp time);

    /** Ends the ticks: no further dispatchBuffer call starts. */
    public void stopAll()
    {
        ticking = false;
        ticker.cancel(tick);
    }

    @Override
    public Clock doStart(FrameData frameInfo)
    {
        elapsed.value = 0L;
        if (periodMs > 0)
        {
            ticking = true;
            ticker.start();
            ticker.schedule(tick, Timestamp.fromMillis(periodMs));
        }
        return super.doStart(frameInfo);
    }

    @Override
    public Clock doStop(FrameData frameInfo)
    {
        stopAll();
        return super.doStop(frameInfo);
    }

    @Override
    public Clock doRelease()
    {
        stopAll();
        ticker.quit();
        return super.doRelease();
    }

    /** A timer has no ports. */
    @Override
    public int count()
    {
        return 0;
    }

    @Override
    public Port getItem(int index)
    {
        return null;
    }
}
