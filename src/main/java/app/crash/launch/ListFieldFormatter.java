package app.crash.launch;

import app.text.AppHelper;

/**
 * Appends list and boolean fields to the StringBuilder of a model's toString(), label after value.
 */
public final class ListFieldFormatter {
    private ListFieldFormatter() {
    }

    /**
     * Appends the list, then the next field's label (through removeMarkers).
     */
    public static void appendList(StringBuilder sb, Object list, String nextLabel) {
        sb.append(list);
        sb.append(AppHelper.removeMarkers(nextLabel));
    }

    public static void appendListWithLabel(StringBuilder sb, Object list, String nextLabel) {
        appendList(sb, list, nextLabel);
    }

    public static void appendListField(StringBuilder sb, Object list, String nextLabel) {
        appendList(sb, list, nextLabel);
    }

    public static void appendField(StringBuilder sb, Object value, String nextLabel) {
        appendList(sb, value, nextLabel);
    }

    public static void appendValue(StringBuilder sb, Object value, String nextLabel) {
        appendList(sb, value, nextLabel);
    }

    /**
     * Appends the last value and the closing character and returns the whole text.
     */
    public static String appendLast(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String closeWithBoolean(StringBuilder sb, Object value, char end) {
        return appendLast(sb, value, end);
    }

    public static String finishWithBoolean(StringBuilder sb, Object value, char end) {
        return appendLast(sb, value, end);
    }

    public static String appendBooleanAndClose(StringBuilder sb, Object value, char end) {
        return appendLast(sb, value, end);
    }

    public static String appendBooleanAndEnd(StringBuilder sb, Object value, char end) {
        return appendLast(sb, value, end);
    }

    /**
     * prefix + first + middle + second; prefix and middle go through removeMarkers.
     */
    public static String join(String prefix, StringBuilder sb, Object first, String middle, Object second) {
        sb.append(AppHelper.removeMarkers(prefix));
        sb.append(first);
        sb.append(AppHelper.removeMarkers(middle));
        sb.append(second);
        return sb.toString();
    }

    /**
     * first (through removeMarkers) + second + third.
     */
    public static String combine(String first, String second, String third) {
        return AppHelper.removeMarkers(first) + second + third;
    }
}
