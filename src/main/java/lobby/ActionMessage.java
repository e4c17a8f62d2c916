package lobby;

import app.text.StringDecoder;

import java.util.Collection;
import java.util.Map;

/**
 * Loop-step helpers that add to a list or a map and return the next counter value (counter + step).
 */
public final class ActionMessage {
    private ActionMessage() {
    }

    /** Appends the label and the value to the builder, adds what it holds to the list. */
    public static int addIndexed(String label, StringBuilder builder, int value, Collection list, int counter, int step) {
        builder.append(StringDecoder.removeMarkers(label));
        builder.append(value);
        list.add(builder.toString());
        return counter + step;
    }

    /** Puts the value under the key. */
    public static int putAndAdvance(int value, Map map, String key, int counter, int step) {
        map.put(key, value);
        return counter + step;
    }
}
