package app.sender;

import android.content.Context;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.acra.data.CrashReportData;
import org.acra.sender.ReportSenderException;

/**
 * A crash report sender of the forked reporter: the report counterpart of {@link SenderCompat}
 * (which sends crash files), as acra's ReportSender is for reports, but suspending and with the
 * sender's own on/off flag. Worked out from its implementer app.sender2.CustomReportSender (always
 * enabled; sends each report through CrashSender). A sender that could not deliver the report
 * throws {@link ReportSenderException}.
 */
public interface ReportSenderCompat {
    /** The sender's on/off flag (CustomReportSender's is always true). */
    boolean isEnabled();

    /** Sends one report; extras are the reporter's optional data for this send. */
    Object send(Context context, CrashReportData reportData, Bundle extras, Continuation<? super Unit> continuation) throws ReportSenderException;
}
