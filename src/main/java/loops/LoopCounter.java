package loops;

import app.text.StringDecoder;

import java.util.Collection;

/**
 * Loop-step helpers: each appends a label and a number to the builder, adds what the builder holds
 * to the collection and returns the next counter value (counter + step).
 */
public final class LoopCounter {
    private LoopCounter() {
    }

    /** A new builder holding s. */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    private static int push(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        builder.append(StringDecoder.removeMarkers(label));
        builder.append(value);
        collection.add(builder.toString());
        return counter + step;
    }

    public static int advance(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int appendAndPush(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushAndAdd(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushAndAdvance(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushAndIncrement(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushAndNext(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushAndStep(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushEntry(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushEntryAndAdvance(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushIndexed(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushIndexedEntry(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushItem(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushItemAndAdvance(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushLabelAndNext(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushNext(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushNumbered(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushNumberedItem(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushNumberedString(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushStringAndAdvance(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }

    public static int pushToStack(String label, StringBuilder builder, int value, Collection collection, int counter, int step) {
        return push(label, builder, value, collection, counter, step);
    }
}
