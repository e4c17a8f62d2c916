/*
 * An analyzer node that also listens for stroke events and creates its own subclass port types.
 * reset, processBuffer, onStart and onEnd each raise a NullPointerException through throw null.
 * The protected constructor passes a null name and direction to the base class.
 */
package app.audio.pipeline;

import flow.Clock;
import flow.Packet;
import flow.Stroke;

/**
 * 占位过滤器，处理与回调均未实现
 */
public final class StubSourceFilter extends AudioAnalyzerNode implements Stroke.StrokeListener {

    public static final class StubSourceInput extends AudioAnalyzerNode.AudioAnalyzerInput {
        public StubSourceInput(AudioPort node, int index) {
            super(node, index);
        }
    }

    public static final class StubSourceOutput extends AudioAnalyzerNode.AudioAnalyzerOutput {
        public StubSourceOutput(AudioPort node, int index) {
            super(node, index);
        }
    }

    protected StubSourceFilter() {
        super(null, null);
    }

    @Override
    public final AudioPort.PortInput createInputPort() {
        return new StubSourceInput(this, 0);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort() {
        return new StubSourceOutput(this, 0);
    }

    @Override
    public final Clock reset() {
        throw null;
    }

    @Override
    public final Clock processBuffer(Packet buffer) {
        throw null;
    }

    @Override
    public final void onStart() {
        throw null;
    }

    @Override
    public final void onEnd() {
        throw null;
    }

    /**
     * The only stroke callback that returns normally; it has no effect.
     */
    @Override
    public final void onReleased() {

    }
}
