package output;

import java.io.PrintStream;

/**
 * Prints one value followed by a separator: each method appends both to the builder and prints
 * what the builder holds.
 */
public final class BooleanAppender {
    private BooleanAppender() {
    }

    private static void write(StringBuilder builder, Object value, String separator, PrintStream out) {
        builder.append(value);
        builder.append(separator);
        out.print(builder.toString());
    }

    public static void appendAndPrint(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void appendAndPrint(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printAppended(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printAppended(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void appendValue(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void appendValue(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printWithSuffix(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printWithSuffix(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void appendCell(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void appendCell(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printJoined(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printJoined(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void up(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void up(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printCell(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printCell(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void print(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void print(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printValue(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printValue(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void appendTo(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void appendTo(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }
}
