/*
 * Holds an immutable log entry: a priority, a tag, a category, a subject and the message text.
 * toString renders it as the short level label and then the fields joined by separators, ending
 * with the message.
 */
package logging;

import app.text.AppHelper;

import app.socket.MessageLogFilter;

import loops.LoopCounter;

public final class LogRecord {
    public final int level;
    public final String tag;
    public final String category;
    public final String subject;
    public final String message;

    public LogRecord(int level, String tag, String category, String subject, String message) {
        this.level = level;
        this.tag = tag;
        this.category = category;
        this.subject = subject;
        this.message = message;
    }

    @Override
    public final String toString() {
        // Uses the short level label, so a record at level 6 starts with the one-letter form
        // returned by levelName(6, false).
        StringBuilder builder = LoopCounter.newBuilder(LogPrinter.levelName(level, false));
        builder.append(AppHelper.decode("/"));
        MessageLogFilter.appendTexts(builder, tag, "/");
        MessageLogFilter.appendTexts(builder, category, ": ");
        MessageLogFilter.appendTexts(builder, subject, ": ");
        builder.append(message);
        return builder.toString();
    }
}
