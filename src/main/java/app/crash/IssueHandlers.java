/*
 * Holds two shared reporters for NativeCrashModule.detectIssue: one over CrashSender for crash
 * reports and one over the CrashFileSender instance for crash files.
 */
package app.crash;

import app.crash.sender.CrashFileSender;
import app.crash.sender.CrashSender;

public final class IssueHandlers {
    public static final RetryingCrashReporter reportHandler = new RetryingCrashReporter<>(CrashSender.INSTANCE);
    public static final RetryingCrashReporter fileHandler = new RetryingCrashReporter<>(CrashFileSender.Companion.getInstance());
}
