package values;

import java.util.List;

/**
 * The keyframes of one animated channel, in time order.
 */
public class KeyframeList {
    public final List<?> keyframes;

    public KeyframeList(List<?> keyframes) {
        this.keyframes = keyframes;
    }
}
