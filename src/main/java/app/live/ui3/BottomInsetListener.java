/*
 * Pairs a window-insets listener, which pads a view's bottom by the inset of type 8, with small
 * static helpers. The helpers record parameters on an EventRecord, build label text, compute a
 * linear index, create a TaggedLogger and append a flag before logging. Several of them return the
 * result of AppHelper.removeMarkers on their last argument, so callers can use it as the next key.
 */
package app.live.ui3;

import android.view.View;

import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;

import logging.LogPrinter;
import logging.TaggedLogger;

public final class BottomInsetListener implements OnApplyWindowInsetsListener {
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat screenContext) {
        int initialFlags = LiveChatDialog.INITIAL_INDEX;
        // Left, top and right padding are reset to 0, so padding set earlier on those sides is
        // lost. The insets are returned unchanged, so they are not consumed.
        view.setPadding(0, 0, 0, screenContext.getInsets(8).bottom);
        return screenContext;
    }

    public static String putIntAndDecode(int key, EventRecord event, String target, String part) {
        // The int key is stored as decimal text under target. The part argument is only passed
        // through removeMarkers and returned, not recorded.
        event.putParam(target, String.valueOf(key));
        return AppHelper.removeMarkers(part);
    }

    /** Puts the number under target and returns the next key, as putIntAndDecode does. */
    public static String putStringAndDecode(int key, EventRecord event, String target, String part) {
        return putIntAndDecode(key, event, target, part);
    }

    /** Puts the number under target and returns the next key, as putIntAndDecode does. */
    public static String putInt(int key, EventRecord event, String target, String part) {
        return putIntAndDecode(key, event, target, part);
    }

    /** Puts the number under target and returns the next key, as putIntAndDecode does. */
    public static String putIntParam(int key, EventRecord event, String target, String part) {
        return putIntAndDecode(key, event, target, part);
    }

    public static StringBuilder buildLabel(String label, int value, String suffix) {
        return new StringBuilder(label).append(value).append(suffix);
    }

    public static int computeIndex(int index, int offset, int multiplier, int base) {
        // Example: index 5, offset 2, multiplier 10 and base 3 give (5-2)*10+3 = 33. Large inputs
        // wrap around silently on int overflow.
        return (index - offset) * multiplier + base;
    }

    public static TaggedLogger createPair(LogPrinter printer, LogPrinter finalPrinter, String target, String part) {
        // getClass() here only forces a NullPointerException when printer is null. The logger
        // itself is built from finalPrinter alone.
        printer.getClass();
        return new TaggedLogger(finalPrinter, target, part);
    }

    public static void putTwoEntries(EventRecord key, String target1, String target2, String part1, String part2) {
        key.putParam(target1, target2);
        // The first pair is stored exactly as given. Only the second key passes through
        // removeMarkers, and its value part2 is stored unchanged.
        key.putParam(AppHelper.removeMarkers(part1), part2);
    }

    public static void appendAndLog(String text, StringBuilder builder, boolean flag, String part) {
        builder.append(AppHelper.removeMarkers(text));
        // The flag is appended as true or false after the processed text. The whole builder
        // content, including anything the caller added earlier, goes to Logger.logDebug together
        // with part.
        builder.append(flag);
        Logger.logDebug(part, builder.toString());
    }

    public static void appendAndReport(StringBuilder builder, boolean flag, String part) {
        // Unlike appendAndLog, nothing is prepended here: the flag goes straight after the
        // caller's builder content before AppLogger.info receives it with part.
        builder.append(flag);
        AppLogger.info(part, builder.toString());
    }
}
