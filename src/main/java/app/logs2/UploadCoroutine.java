/*
 * Runs a log-retrieval task described by JSON as a resumable coroutine and resumes a waiting
 * continuation with a Result2. On the first run it parses the JSON into a LogTaskInfo, logs an
 * event with the task id and time range, and has LogRetriever gather the file lists. Four
 * suspending LogRetriever calls then run in fixed order: a phase report with the collected set,
 * uploadLogFiles, uploadAllBatches and a final report. state records which call is pending, and
 * the fields carry the locals each later step needs. An exception caught in these steps sets
 * status -1 with its message; otherwise status 1 is set.
 */
package app.logs2;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function2;

import app.device5.JsonUtils;
import app.result2.Result2;
import app.text.AppHelper;
import app.upload.Logger;
import app.util5.AppRuntimeUtils;
import logupload.LogTaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Arity-2 SuspendLambda: the coroutine machinery calls create and then invokeSuspend, and each
 * later resume re-enters invokeSuspend with the previous call's outcome in obj.
 */
public final class UploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Coroutine that uploads log files for a tag.
    public final CancellableContinuation continuation;
    /**
     * Performs every parse, collect, report and upload step, and supplies the tag used for
     * logging.
     */
    public final LogRetriever manager;
    /**
     * Task description that the first run decodes with Gson into a LogTaskInfo.
     */
    public final String json;

    /**
     * The Result2 under construction; it is stored before every suspension so a resumed run still
     * has it.
     */
    public Result2 callback;
    public String tag;
    /**
     * Holds the uploadLogFiles input during the first report, then the range files during
     * uploadLogFiles, and is cleared before the batch upload.
     */
    public List pendingList;
    public ArrayList resultList;
    /**
     * 0 before starting; 1 to 4 while waiting on the phase-2 report, uploadLogFiles,
     * uploadAllBatches and the final report, in that order.
     */
    public int state;

    public UploadCoroutine(CancellableContinuation continuation, Continuation completion, LogRetriever manager, String json) {
        super(2, completion);
        this.continuation = continuation;
        this.manager = manager;
        this.json = json;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each invocation gets a fresh instance with the same continuation, manager and json,
        // starting at state 0.
        return (Continuation<Unit>) (Continuation) new UploadCoroutine(continuation, completion, manager, json);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is the completion continuation; obj is not used.
        return ((UploadCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Sentinel that a suspending call returns when it has not finished; passing it back up
        // parks this coroutine.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        LogRetriever manager = this.manager;
        Result2 result;
        // Labelled blocks stand in for jumps: breaking out of an inner label continues at the code
        // right after it, so each resumed state lands on its next step.
        complete: {
            Throwable error;
            failure: {
                reported: {
                    String tag;
                    batchesUploaded: {
                        List batchFiles;
                        filesUploaded: {
                            List pendingFiles;
                            ArrayList rangeFiles;
                            // Resumes after the suspension point recorded in state.
                            if (i != 0) {
                                if (i != 1) {
                                    if (i != 2) {
                                        if (i != 3) {
                                            if (i != 4) {
                                                // Any state outside 0 to 4 is rejected.
                                                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                            }
                                            // State 4: the final report has returned.
                                            // throwOnFailure rethrows its failure; otherwise
                                            // success is recorded.
                                            result = this.callback;
                                            try {
                                                ResultKt.throwOnFailure(obj);
                                                break reported;
                                            } catch (Exception e) {
                                                error = e;
                                                break failure;
                                            }
                                        }
                                        // State 3: uploadAllBatches has returned, so execution
                                        // moves on to the final report.
                                        tag = this.tag;
                                        result = this.callback;
                                        try {
                                            ResultKt.throwOnFailure(obj);
                                            break batchesUploaded;
                                        } catch (Exception e) {
                                            error = e;
                                            break failure;
                                        }
                                    }
                                    // State 2: uploadLogFiles has returned. The range files saved
                                    // in pendingList now feed uploadAllBatches.
                                    batchFiles = (List) this.pendingList;
                                    tag = this.tag;
                                    result = this.callback;
                                    try {
                                        ResultKt.throwOnFailure(obj);
                                        break filesUploaded;
                                    } catch (Exception e) {
                                        error = e;
                                        break failure;
                                    }
                                }
                                // State 1: the phase-2 report has returned. Both file lists are
                                // restored and execution falls through to uploadLogFiles.
                                rangeFiles = this.resultList;
                                pendingFiles = (List) this.pendingList;
                                tag = this.tag;
                                result = this.callback;
                                try {
                                    ResultKt.throwOnFailure(obj);
                                } catch (Exception e) {
                                    error = e;
                                    break failure;
                                }
                            } else {
                                // This first-run check sits outside any try, so an exception here
                                // leaves invokeSuspend instead of being written into result.
                                ResultKt.throwOnFailure(obj);
                                result = new Result2<>();
                                try {
                                    Gson gson = JsonUtils.gson;
                                    String jsonStr = this.json;
                                    LogTaskInfo taskInfo = JsonUtils.gson.fromJson(jsonStr, LogTaskInfo.class);
                                    tag = taskInfo.getTaskId();
                                    // A null task id is replaced, so the event pairs and all later
                                    // calls get a non-null tag.
                                    if (tag == null) {
                                        tag = AppHelper.removeMarkers("");
                                    }

                                    // The event carries three string pairs: the tag, plus the
                                    // start and end times converted with String.valueOf.
                                    String eventName = AppHelper.removeMarkers("fl_(apm)_lo*g_r+etr,iev-e_s.tar/t");
                                    Pair[] pairs = new Pair[3];
                                    String idKey = AppHelper.removeMarkers("tag(_id");
                                    pairs[0] = new Pair<>(idKey, tag);
                                    String startKey = AppHelper.removeMarkers("sta(rt_)tim*e");
                                    String startValue = String.valueOf(taskInfo.getStartTime());
                                    pairs[1] = new Pair<>(startKey, startValue);
                                    String endKey = AppHelper.removeMarkers("end(_ti)me");
                                    String endValue = String.valueOf(taskInfo.getEndTime());
                                    pairs[2] = new Pair<>(endKey, endValue);

                                    AppRuntimeUtils.logEvent(eventName, pairs);

                                    // The parsed paths feed both of the file collections below.
                                    List logPaths = LogRetriever.parseLogPaths(manager, taskInfo);
                                    // getFirst() of the returned value gives the files for
                                    // uploadLogFiles. getSecond() gives the Set passed to
                                    // collectFilesInRange and to the first report.
                                    Pair pair = LogRetriever.collectFiles(manager, taskInfo, logPaths);
                                    pendingFiles = (List) pair.getFirst();
                                    Set set = (Set) pair.getSecond();

                                    // Range files are collected now but are uploaded only later,
                                    // through uploadAllBatches.
                                    rangeFiles = LogRetriever.collectFilesInRange(manager, taskInfo, logPaths, set);
                                    String phase = AppHelper.removeMarkers("2");
                                    // Every local needed after resumption is stored before the
                                    // call. If the report finishes without suspending, execution
                                    // falls through to the upload with the locals already in
                                    // place.
                                    this.callback = result;
                                    this.tag = tag;
                                    this.pendingList = (List) pendingFiles;
                                    this.resultList = rangeFiles;
                                    this.state = 1;

                                    // Returning the sentinel suspends the coroutine; the later
                                    // resume re-enters with state 1.
                                    if (manager.reportFileDetails(phase, tag, set, this) == coroutineSingletons) {
                                        return coroutineSingletons;
                                    }
                                } catch (Exception e) {
                                    error = e;
                                    break failure;
                                }
                            }
                            try {
                                this.callback = result;
                                this.tag = tag;
                                // rangeFiles moves into pendingList and resultList is cleared, so
                                // the state-2 resume finds the batch files in pendingList.
                                this.pendingList = rangeFiles;
                                this.resultList = null;
                                this.state = 2;
                                if (manager.uploadLogFiles(tag, pendingFiles, this) == coroutineSingletons) {
                                    return coroutineSingletons;
                                }
                                // Path taken when there was no suspension; it performs the same
                                // hand-off as the state-2 resume.
                                batchFiles = rangeFiles;
                            } catch (Exception e) {
                                error = e;
                                break failure;
                            }
                        }
                        try {
                            this.callback = result;
                            this.tag = tag;
                            // No file list is needed after the batch upload, so the reference is
                            // dropped.
                            this.pendingList = null;
                            this.state = 3;
                            if (manager.uploadAllBatches(tag, batchFiles, this) == coroutineSingletons) {
                                return coroutineSingletons;
                            }
                        } catch (Exception e) {
                            error = e;
                            break failure;
                        }
                    }
                    try {
                        String finalPhase = AppHelper.removeMarkers("3");
                        this.callback = result;
                        // tag is cleared before the last suspension because nothing after the
                        // final report reads it.
                        this.tag = null;
                        this.state = 4;
                        // The final report passes null where the first report passed the collected
                        // set.
                        if (manager.reportFileDetails(finalPhase, tag, null, this) == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failure;
                    }
                }
                try {
                    // Reached only when all four calls finish without an exception.
                    result.setStatus(new Integer(1));
                    result.setMsg(AppHelper.removeMarkers("suc(ces)s"));
                    break complete;
                } catch (Exception e) {
                    error = e;
                }
            }
            // Failure path: logs under the manager's tag, then writes the error message and status
            // -1 into the same Result2 built earlier.
            Logger logger = Logger.INSTANCE;
            logger.e(manager.getTag2(), "4b59549c" + error.getMessage(), error);
            result.setMsg(error.getMessage());
            result.setStatus(new Integer(-1));
        }
        // Hands the Result2 to the waiting continuation for both success and caught failure; the
        // coroutine itself then completes with Unit.
        this.continuation.resumeWith(result);
        return Unit.INSTANCE;
    }
}
