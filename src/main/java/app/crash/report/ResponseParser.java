package app.crash.report;

import android.util.Log;

import app.text.AppHelper;

import app.crash.model.CrashData;

import app.coroutine.ResultBox;
import kotlin.Result;

import app.ipinfo.CrashReport2;
import app.ipinfo.CrashSummary;
import app.ipinfo.IpInfoParser;

public final class ResponseParser {
    /**
     * Tag for every log line in this parser. The text goes through removeMarkers before use.
     */
    public final String logTag = AppHelper.removeMarkers("Min(idu)mpN*ati+veI,nfo-Par.ser");

    /**
     * Formats crash report into a readable string.
     * @param crashReport The crash report to format
     * @return Formatted crash information string
     */
    public static String formatResponse(CrashReport2 crashReport) {
        // Seven summary fields, one per line. Java string concatenation prints a null field as the
        // text null.
        CrashSummary crashSummary = IpInfoParser.INSTANCE.buildInfo(crashReport);
        return crashSummary.getThreadName() + AppHelper.removeMarkers("\n") +
                crashSummary.getThreadId() + AppHelper.removeMarkers("\n") +
                crashSummary.getPid() + AppHelper.removeMarkers("\n") +
                crashSummary.getProcessName() + AppHelper.removeMarkers("\n") +
                crashSummary.getModuleName() + AppHelper.removeMarkers("\n") +
                crashSummary.getModuleBuildId() + AppHelper.removeMarkers("\n") +
                crashSummary.getFrameSummary();
    }

    /**
     * Parses a JSON string into a CrashData object.
     * @param jsonString Raw JSON string
     * @return Structured crash data
     */
    public final CrashData parseResponse(String jsonString) {
        CrashData crashData;
        // Parsing runs outside the try, so an exception from parseJson reaches the caller instead
        // of returning an empty CrashData.
        CrashReport2 crashReport = IpInfoParser.INSTANCE.parseJson(jsonString);

        try {
            Log.d(logTag, AppHelper.removeMarkers("jso(n=") +
                    jsonString +
                    AppHelper.removeMarkers("\nmi(nid)ump*Dat+a=") +
                    crashReport);
            // When the crash info is null, type and dump path are null, but the formatted
            // text is still built.
            crashData = new CrashData(
                    crashReport.getCrashInfo() != null ? 
                            crashReport.getCrashInfo().getType() : null,
                    crashReport.getCrashInfo() != null ? 
                            crashReport.getCrashInfo().getDumpPath() : null,
                    formatResponse(crashReport));

            return crashData;
        } catch (Throwable error) {
            Throwable ex;
            if ((ex = ResultBox.exceptionOrNull(new Result.Failure(error))) != null) {
                ex.printStackTrace();
                Log.e(logTag, AppHelper.removeMarkers("par(se )err*or:+ ") + ex.getMessage());
            }
            return new CrashData(null, null, null);
        }
    }
}
