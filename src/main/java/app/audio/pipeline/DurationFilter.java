package app.audio.pipeline;

import flow.Clock;
import flow.Packet;
import app.time.Timestamp;
import app.typeregistry.Status2;

/**
 * 计时过滤器：计时进行中时累加音频时长并返回 {@link AudioAnalyzerNode.PortState#PENDING}，
 * 否则直接透传
 */
public final class DurationFilter extends AudioAnalyzerNode {

    public static final class DurationInput extends AudioAnalyzerInput {
        public DurationInput(AudioPort node, int index) {
            super(node, index);
        }
    }

    public static final class DurationOutput extends AudioAnalyzerOutput {
        public DurationOutput(AudioPort node, int index) {
            super(node, index);
        }
    }

    @Override
    public final AudioPort.PortInput createInputPort() {
        return new DurationInput(this, 0);
    }

    @Override
    public final AudioPort.PortOutput createOutputPort() {
        return new DurationOutput(this, 0);
    }

    /**
     * A value of 0 means no timing is active, and every packet passes straight through.
     */
    public final Timestamp timer = new Timestamp(0L);

    public DurationFilter(String name, AudioPort.PortDirection direction) {
        super(name, direction);
    }

    @Override
    public final Clock processBuffer(Packet buffer) {
        // 如果没有状态则直接透传
        // 如果计时器时间到，则直接透传
        if (timer.value == 0L || timer.isPositive()) return Status2.SUCCESS;
        // 累加音频时长
        timer.add(buffer.getDuration());
        return AudioAnalyzerNode.PortState.PENDING;
    }

    @Override
    public final Clock reset() {
        // Reset turns timing off until the public timer value is set again.
        timer.value = 0L;
        return Status2.SUCCESS;
    }

}
