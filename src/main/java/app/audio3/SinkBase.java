/*
 * Base for single-input sinks whose SinkPort hands each question from the graph to the owning
 * sink: format listing and checking, readiness, whether a time can be processed, and rendering.
 * Subclasses supply checkFormat, supportedFormats and renderFrame, while canProcess and isReady
 * default to true. While the owner is in STATE_STOP, incoming packets are released and reported as
 * success instead of rendered.
 */
package app.audio3;

import app.time.Timestamp;
import app.typeregistry.Status2;
import flow.Clock;
import flow.ConnectionRegistry;
import flow.FormatCheckResult;
import flow.Packet;
import flow.Port;
import format.MediaFormat2;
import app.graph.SinkNode;

import java.util.Vector;

public abstract class SinkBase extends DispatchBase
{
    /**
     * Created with the sink and returned by getItem for index 0.
     */
    public final SinkPort sinkAdapter = new SinkPort(this);

    public SinkBase(String name)
    {
        super(name);
    }

    public abstract FormatCheckResult checkFormat(MediaFormat2 format);
    public abstract Vector<MediaFormat2> supportedFormats();

    /**
     * When the port calls this, the packet becomes the callee's to release; the port releases it
     * itself only in the stopped case.
     */
    public abstract Clock renderFrame(Packet buffer);

    public boolean canProcess(Timestamp outputTime)
    {
        return true;
    }

    public boolean isReady()
    {
        return true;
    }

    @Override
    public final int count()
    {
        return 1;
    }

    public static class SinkPort extends SinkNode
    {
        public final SinkBase owner;

        public SinkPort(SinkBase owner)
        {
            super(owner);
            this.owner = owner;
        }

        @Override
        public final int getMediaType()
        {
            return 1;
        }

        @Override
        public final int getBufferFlags() { return 0; }

        @Override
        public final Clock processInputInternal(Packet buffer)
        {
            final SinkBase owner = this.owner;

            // Every state but STATE_STOP goes to renderFrame.
            if (!owner.isInState(ConnectionRegistry.State.STATE_STOP)) {
                return owner.renderFrame(buffer);
            }

            // A stopped sink still releases the packet so it does not keep it from its pool, and
            // reports SUCCESS so the sender carries on.
            buffer.release();
            return Status2.SUCCESS;
        }

        @Override
        public final boolean accept(Timestamp outputTime)
        {
            return owner.canProcess(outputTime);
        }

        @Override
        public final Vector<MediaFormat2> getFormats() {
            return owner.supportedFormats();
        }

        @Override
        public FormatCheckResult acceptBuffer(MediaFormat2 format)
        {
            return this.owner.checkFormat(format);
        }

        @Override
        public final boolean isDone()
        {
            return owner.isReady();
        }
    }

    @Override
    public Port getItem(int index)
    {
        // Only index 0 exists: getItem(1) returns null.
        if (index != 0) return null;
        return this.sinkAdapter;
    }
}
