/*
 * Sends one crash report through the shared CrashSender, reading the crash type and report id out
 * of the report data. send drops the optional bundle and calls sendReport, a hand-written
 * suspending state machine. In it, a local SendContinuation carries the label and result across a
 * suspension of CrashSender.doSend. Label 0 gathers the arguments and calls doSend, and label 1
 * checks the resumed result. In both states a ReportSenderException leaves the method, while any
 * other exception is logged and the call completes with Unit.
 */
package app.sender2;

import android.content.Context;
import android.os.Bundle;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.sender.ReportSenderCompat;

import app.text.AppHelper;
import logging.Logger;
import app.crash.sender.CrashSender;

import org.acra.ReportField;
import org.acra.sender.ReportSenderException;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CustomReportSender implements ReportSenderCompat {

    public final boolean enabled = true;

    @Override
    public final boolean isEnabled() {

        return enabled;

    }

    /**
     * optionalData is accepted to match the interface but never used.
     */
    @Override
    public final Object send(Context context, org.acra.data.CrashReportData reportData, Bundle optionalData, Continuation<? super Unit> continuation) throws ReportSenderException {

        Object result =
                sendReport(
                        context,
                        reportData,
                        continuation
                );

        return result != CoroutineSingletons.COROUTINE_SUSPENDED ?
                Unit.INSTANCE :
                result;

    }

    /** Rethrows a checked exception unchanged where the Java signature cannot declare it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final Object sendReport(Context context, org.acra.data.CrashReportData reportData, Continuation<? super Unit> continuation) throws ReportSenderException {

        // Continuation for this method alone; its label holds the state and its result holds the
        // value delivered on resumption.
        class SendContinuation extends ContinuationImpl {

            public Object result;

            public int label;

            public SendContinuation(Continuation completion) {

                super(completion);

            }

            @Override
            public final Object invokeSuspend(Object result) {

                this.result = result;

                // Setting the sign bit tells the re-entered sendReport that this is a resumption,
                // not a new call.
                label |= 0x80000000;

                Object response;
                // sendReport's ReportSenderException passes through unchanged, as the suspending
                // call it stands for lets it.
                try {
                    // Context and report data can be null here because a resumed call goes to case
                    // 1, which reads neither.
                    response =
                        sendReport(
                                null,
                                null,
                                this
                        );
                } catch (ReportSenderException e) {
                    throw CustomReportSender.<RuntimeException>rethrow(e);
                }

                return response;

            }

        }

        SendContinuation sendContinuation;

        // A SendContinuation with the sign bit set means this method is being resumed: the bit is
        // cleared and the saved label and result are reused. Any other continuation, including a
        // SendContinuation without the bit, is wrapped in a new one starting at label 0.
        if (continuation instanceof SendContinuation) {

            sendContinuation = (SendContinuation) continuation;

            if ((sendContinuation.label & 0x80000000) != 0) {

                sendContinuation.label -=
                        0x80000000;

            } else {

                sendContinuation = new SendContinuation(continuation);

            }

        } else {

            sendContinuation = new SendContinuation(continuation);

        }

        Object result = sendContinuation.result;

        Object suspended =
                CoroutineSingletons.COROUTINE_SUSPENDED;

        // Label 0 is a first call; label 1 is a resumption after doSend suspended.
        switch (sendContinuation.label) {

            case 0: {

                // Rethrows if the value passed in is a failure.
                ResultKt.throwOnFailure(result);

                try {

                    CrashSender sender =
                            CrashSender.INSTANCE;

                    String tag =
                            AppHelper.removeMarkers("Cus(tom)Cra*shI+nfo,Sen-der");

                    String version =
                            AppHelper.removeMarkers("1.0(.8");

                    // The crash type is used only when it is stored as an Integer; a missing key
                    // or a value of another type, such as a String or Long, gives 0.
                    String crashTypeKey =
                            ReportField.CRASH_TYPE.toString();

                    Object crashTypeValue =
                            reportData.get(crashTypeKey);

                    Integer crashTypeInt;

                    if (crashTypeValue instanceof Integer) {

                        crashTypeInt = (Integer) crashTypeValue;

                    } else {

                        crashTypeInt = null;

                    }

                    int crashType =
                            crashTypeInt != null ?
                                    crashTypeInt :
                                    0;

                    String sdkCategory =
                            AppHelper.removeMarkers("bug(_ca)nar*y");

                    String reportCategory =
                            AppHelper.removeMarkers("cra(sh_)rep*ort");

                    String reportIdKey =
                            ReportField.REPORT_ID.toString();

                    Object reportIdValue =
                            reportData.get(reportIdKey);

                    // The report id is kept only when it is a String; otherwise the fallback from
                    // removeMarkers is sent.
                    String reportId = null;

                    if (reportIdValue instanceof String) {

                        reportId =
                                (String) reportIdValue;

                    }

                    String safeReportId =
                            reportId != null ?
                                    reportId :
                                    AppHelper.removeMarkers("");

                    // Set before calling doSend so that, if it suspends, the later resumption
                    // enters case 1.
                    sendContinuation.label = 1;

                    Object response =
                            sender.doSend(
                                    tag,
                                    context,
                                    crashType,
                                    2305,
                                    sdkCategory,
                                    reportCategory,
                                    safeReportId,
                                    reportData,
                                    sendContinuation
                            );

                    // Only suspension returns early. A direct result leaves the switch and returns
                    // Unit.INSTANCE.
                    if (response == suspended) return suspended;

                    // Breaking here skips case 1, so throwOnFailure never checks a direct result.
                    break;

                } catch (Exception e) {

                    // doSend may throw a ReportSenderException without declaring it (as the
                    // resumed result in case 1 may). It is rethrown wrapped, keeping its message,
                    // so the caller still sees a send failure.
                    if (e instanceof ReportSenderException) {

                        throw new ReportSenderException(
                                e.getMessage(),
                                e
                        );

                    }

                    // Any other exception is logged with its message and swallowed, so the method
                    // still returns Unit and the failure does not reach the caller.
                    Logger.INSTANCE.e(
                            "f37d00",
                            "send error:" +
                                    e.getMessage(),
                            e
                    );

                    break;

                }

            }

            case 1: {

                try {

                    // Rethrows a failure carried in the resumed result so that the catch below can
                    // sort it the same way as the errors of case 0.
                    ResultKt.throwOnFailure(result);

                    break;

                } catch (Exception e) {

                    // The resumed result may carry a ReportSenderException without declaring it
                    if (e instanceof ReportSenderException) {

                        throw new ReportSenderException(
                                e.getMessage(),
                                e
                        );

                    }

                    // Handled as in case 0: exceptions other than ReportSenderException are logged
                    // and the call completes normally.
                    Logger.INSTANCE.e(
                            "f37d00",
                            "send error:" +
                                    e.getMessage(),
                            e
                    );

                    break;

                }

            }

            default:
                // Reached only for a label other than 0 or 1, which this method never sets.
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")
                );

        }

        // Both states end here, so a completed send always yields Unit, whatever value doSend
        // returned.
        return Unit.INSTANCE;

    }

}
