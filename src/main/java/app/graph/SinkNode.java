/*
 * Input pin that receives packets and filters them by the owning node's state before the subclass
 * sees them.
 */
package app.graph;

import flow.Acceptor;
import flow.Clock;
import flow.ConnectionRegistry;
import flow.Layer;
import flow.Packet;

import app.typeregistry.Status2;

import format.NamedComponent;

public abstract class SinkNode extends BaseNode implements Acceptor {
    public abstract Clock processInputInternal(Packet packet);

    public SinkNode(Layer layer) {
        super(layer);
    }

    /**
     * While the node's running flag is set or the node is stopped, the packet is released and
     * SUCCESS is returned. The node must be a NamedComponent or the cast throws.
     */
    public final Clock processInput(Packet packet) {
        NamedComponent comp = (NamedComponent)this.node;
        if (comp.running.get() || comp.isInState(ConnectionRegistry.State.STATE_STOP)) {
            packet.release();
            return Status2.SUCCESS;
        } else {
            return this.processInputInternal(packet);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public final SinkNode asInputNode() {
        return this;
    }
}
