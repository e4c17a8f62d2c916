/*
 * Delegates pool operations to the allocator of target, which must be an OutputNode or each
 * delegating call throws ClassCastException. With no allocator, those calls do nothing or return
 * null or false. supports and allows only record their values, and accepts always returns true.
 */
package media.buffer;

import app.graph.OutputNode;
import app.marker.Marker;
import flow.Packet;
import flow.Pipeline;
import flow.Port;
import format.MediaFormat2;

public final class PoolProxy
	implements Pipeline, Marker {

	public Port.PortState target;
	public int capacity = 0,
		chunkSize = 0;

	@Override
	public final void start() {
		OutputNode n = (OutputNode) target;
		if (n.allocator == null) return;
		n.allocator.start();
	}

	@Override
	public final boolean accepts(MediaFormat2 format) {
		return true;
	}

	@Override
	public final Packet get() {
		OutputNode n = (OutputNode) target;
		if (n.allocator == null) return null;
		return n.allocator.get();
	}

	@Override
	public final void stop() {}

	/**
	 * Records capacity for state without resizing the allocator.
	 */
	@Override
	public final boolean supports(int v) {
		capacity = v;
		return true;
	}

	@Override
	public final boolean isRunning() {
		OutputNode n = (OutputNode) target;
		return n.allocator != null && n.allocator.isRunning();
	}

	/**
	 * Overwrites chunkSize, unlike BufferPool.allows, which only grows it.
	 */
	@Override
	public final boolean allows(int v) {
		chunkSize = v;
		return true;
	}

	@Override
	public final int priority() {return chunkSize;}

	@Override
	public final void release() {
		OutputNode n = (OutputNode) target;
		if (n.allocator == null) return;
		n.allocator.release();
	}

	@Override
	public final void reset() {
		OutputNode n = (OutputNode) target;
		if (n.allocator == null) return;
		n.allocator.reset();
	}

	@Override
	public final int state() {return capacity;}
}
