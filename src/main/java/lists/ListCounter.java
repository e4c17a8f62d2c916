package lists;

import app.text.StringDecoder;

import java.util.Collection;

/**
 * Loop-step helper: appends a label and a number to the builder, adds what the builder holds to the
 * collection and returns the next counter value (counter + step).
 */
public final class ListCounter {
    private ListCounter() {
    }

    public static int appendNext(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        builder.append(StringDecoder.removeMarkers(label));
        builder.append(value);
        collection.add(builder.toString());
        return counter + step;
    }
}
