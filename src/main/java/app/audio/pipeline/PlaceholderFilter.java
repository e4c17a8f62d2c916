/*
 * An analyzer node that also implements Source2, with input and output ports of its own subclass
 * types. processBuffer and fetch both end by throwing, so neither produces data, and close does
 * nothing. The protected constructor passes a null name and direction to the base class.
 */
package app.audio.pipeline;

import flow.Clock;
import flow.Packet;
import flow.Source2;
import handler.TaskGroup;
import app.time.Timestamp;

/**
 * 占位符过滤器，处理与取数据均未实现
 */
public final class PlaceholderFilter extends AudioAnalyzerNode implements Source2 {

    public static final class PlaceholderInput extends AudioAnalyzerNode.AudioAnalyzerInput {
        public PlaceholderInput(AudioPort node, int index) {
            super(node, index);
        }
    }

    public static final class PlaceholderOutput extends AudioAnalyzerNode.AudioAnalyzerOutput {
        public PlaceholderOutput(AudioPort node, int index) {
            super(node, index);
        }
    }

    protected PlaceholderFilter() {
        super(null, null);
    }

    @Override
    public final AudioPort.PortInput createInputPort() {
        return new PlaceholderInput(this, 0);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort() {
        return new PlaceholderOutput(this, 0);
    }

    @Override
    public final Clock processBuffer(Packet buffer) {
        // The packet's attachment (flow.Sink, its only member accept) is handed null before throw
        // null raises a NullPointerException, so callers always see an exception.
        buffer.codec().accept(null);
        throw null;
    }

    @Override
    public final TaskGroup.GroupMember fetch(Timestamp timer) {
        // throw null raises a NullPointerException, so every fetch call fails.
        throw null;
    }

    @Override
    public final void close() {
    }
}
