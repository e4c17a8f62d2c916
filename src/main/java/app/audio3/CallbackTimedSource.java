/*
 * Wraps an audio player so registered listeners hear about playback time. Each rendered packet
 * sets the shared currentTimestamp to the packet's header time plus its duration and reports it to
 * every progress listener before the player renders the packet; if the player's returned clock is
 * ticking, the same time goes to every completion listener through onAction. End of stream calls
 * onComplete on the completion listeners, and doPrepare sets the time back to zero.
 */
package app.audio3;

import java.util.ArrayList;

import app.listen.ActionListener;
import app.listen.ChangeListener;
import app.listen.ResultListener;
import app.listen.ValueListener;
import app.time.Timestamp;
import flow.Clock;
import flow.Packet;

public final class CallbackTimedSource extends AudioPlayer2
    implements ChangeListener, ResultListener
{
    /**
     * One object is reused for every report, so a listener that keeps the reference sees it change
     * with the next packet.
     */
    public final Timestamp currentTimestamp = new Timestamp(0L);

    /**
     * Raw lists filled only through onResult and onEvent, whose parameter types make the casts in
     * the dispatch loops hold.
     */
    public final ArrayList
        progressListeners = new ArrayList(2),
        completionListeners = new ArrayList(2);

    public CallbackTimedSource(String name)
    {
        super(name);
    }

    @Override
    public final void onEvent(ActionListener target)
    {
        completionListeners.add(target);
    }

    @Override
    public final void onResult(ValueListener target)
    {
        progressListeners.add(target);
    }

    @Override
    public final Clock renderBuffer(Packet mes)
    {
        Timestamp currentTimestamp = this.currentTimestamp;

        // The reported time is the end of the packet: a header of 1000 and a duration of 20 give
        // 1020.
        currentTimestamp.value = mes.header().value;
        currentTimestamp.add(mes.getDuration());

        // fire result
        for (int i = 0; i < progressListeners.size(); i++)
        {
            ValueListener tr = (ValueListener) progressListeners.get(i);
            tr.onValue(currentTimestamp);
        }

        // Progress is reported before the player sees the packet; completion only afterwards, and
        // only when the returned clock is ticking.
        Clock nothing = super.renderBuffer(mes);
        if (nothing.isTicking())
        {
            // fire complete
            for (int i = 0; i < completionListeners.size(); i++)
            {
                ActionListener c = (ActionListener) completionListeners.get(i);
                c.onAction(currentTimestamp);
            }
        }

        return nothing;
    }

    @Override
    public final void onEndOfStream()
    {
        for (int i = 0; i < completionListeners.size(); i++)
        {
            ActionListener c = (ActionListener) completionListeners.get(i);
            c.onComplete();
        }
    }

    @Override
    public final Clock doPrepare()
    {
        currentTimestamp.value = 0L;
        return super.doPrepare();
    }
}
