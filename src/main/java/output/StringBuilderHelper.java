package output;

import java.io.PrintStream;

/**
 * Prints one value followed by a separator: appends both to the builder and prints what it holds.
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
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
}
