package output;

import java.io.PrintStream;

/**
 * Prints one table cell followed by a separator: appends both to the builder and prints what it holds.
 */
public final class MapUtils {
    private MapUtils() {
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

    public static void printCell(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printCell(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printWithSeparator(StringBuilder builder, int value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }

    public static void printWithSeparator(StringBuilder builder, Object value, String separator, PrintStream out) {
        write(builder, value, separator, out);
    }
}
