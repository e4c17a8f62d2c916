package app.audio.pipeline;

/**
 * Node whose packets run one way through it, told by {@link PortDirection}; its pins are
 * {@link PortInput} and {@link PortOutput}, which know the node as their owner.
 */
public abstract class AudioPort extends AudioNode {

    /**
     * Which way the node's packets run. Nothing fixes the values: they are numbered in order of
     * first use.
     */
    public enum PortDirection {
        UP_STREAM
    }

    public final PortDirection direction;

    public AudioPort(String name, PortDirection direction) {
        super(name);
        this.direction = direction;
    }

    public final PortDirection getDirection() {
        return direction;
    }

    /**
     * Input pin of an AudioPort node.
     */
    public abstract static class PortInput extends AudioNode.AudioInputPort {
        public final AudioPort port;

        public PortInput(AudioPort port, int index) {
            super(port, index);
            this.port = port;
        }
    }

    /**
     * Output pin of an AudioPort node.
     */
    public abstract static class PortOutput extends AudioNode.AudioNodeOutput {
        public final AudioPort port;

        public PortOutput(AudioPort port, int index) {
            super(port, index);
            this.port = port;
        }
    }
}
