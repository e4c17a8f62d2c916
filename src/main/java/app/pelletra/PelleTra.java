/*
 * Samples this process's memory and turns the readings into detect issues. init builds a Sampler
 * with this object as its callback and, outside the excluded process, stores the ActivityManager
 * and memory classes in ReviewUtils; start and onStateChanged start or stop the sampler only when
 * that manager was stored. onSample takes one reading per call, posts an immediate issue when Java
 * heap use crosses a threshold, and appends each metric to per-key lists. onReport reduces those
 * lists to max, min and 90th-percentile values and posts them as one issue. detectIssue defers to
 * the base class and, when that yields no status, launches a ReportCoroutine on the IO dispatcher.
 */
package app.pelletra;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Debug;

import app.detect.DetectIssue;
import app.detect.DetectIssueStatus;
import app.gartatia.init.GazeManager;
import app.module.BaseModule;
import app.module.ModuleState;
import app.module.ModuleListener;
import app.timeout.TimeoutConfig;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.alnera.lib.gartatia.pelletra.model.JavaMemInfo;
import com.alnera.lib.gartatia.pelletra.model.MemInfo;
import com.alnera.lib.gartatia.pelletra.model.NativeMemInfo;
import com.alnera.lib.gartatia.pelletra.model.PssInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Pair;
import kotlin.ResultKt;

import app.text.AppHelper;

import sampling.Sampler;
import sampling.SamplerScheduler;

import app.text.StringDecoder;

import app.strings.StringUtils2;
import app.upload.AppUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class PelleTra extends BaseModule implements Sampler.Callback<Long> {

    /**
     * Created in init, so start and onStateChanged need init to have run first; its running flag
     * and task ids are changed directly when sampling is switched off.
     */
    public Sampler<Long> sampler;

    /**
     * Read and written only by ReportCoroutine, which skips a report when less than half of
     * config.longTimeoutMillis has passed since this time.
     */
    public long lastReportMillis;

    /**
     * Supplies the two sampler timeouts passed in init and, through longTimeoutMillis, the report
     * throttle window.
     */
    public final TimeoutConfig config;

    /**
     * Fixed at construction as a literal prefix joined with a decoded name, and returned by
     * getScopeName.
     */
    public final String scopeName;

    /**
     * Chains through the int overload to a fresh TimeoutConfig with the module enabled.
     */
    public PelleTra() {
        this(0);
    }

    /**
     * Acts only once the module has started. Enabling starts the sampler when init stored an
     * ActivityManager; disabling stops a running sampler by clearing its flag and cancelling its
     * scheduled tasks.
     */
    @Override
    public final void onStateChanged(boolean enable) {
        if (isStarted()) {
            if (enable) {
                if (ReviewUtils.activityManager != null) {
                    sampler.start();
                }
            } else {
                Sampler<Long> current = sampler;
                if (current.running) {
                    // The flag is cleared before the tasks are cancelled, and each task id is
                    // reset to 0, the value the check below treats as no report task.
                    current.running = false;
                    SamplerScheduler.cancel(current.sampleTaskId);
                    current.sampleTaskId = 0;
                    int reportTaskId = current.reportTaskId;
                    // The report task may not exist yet, so it is cancelled only when its id is
                    // nonzero.
                    if (reportTaskId != 0) {
                        SamplerScheduler.cancel(reportTaskId);
                        current.reportTaskId = 0;
                    }
                }
            }
        }
    }

    /**
     * Must run before start or onStateChanged, since both read the sampler built here; the base
     * init is called last, after the shared ReviewUtils fields are filled.
     */
    @Override
    public final void init(Application application, ModuleListener listener) {
        sampler = new Sampler<>(config.shortTimeoutMillis, config.longTimeoutMillis, this);
        // the heap analysis process does not sample memory
        if (!StringUtils2.endsWith(AppUtils.INSTANCE.getProcessName(application), StringDecoder.decode(":he(ap_)ana*lys+is"), false)) {
            // These static fields are shared with start, onStateChanged and onSample, which all
            // reach the system through ReviewUtils.activityManager.
            ReviewUtils.application = application;
            ReviewUtils.initialized = true;
            Object service = null;
            Context context;
            if (ReviewUtils.initialized) {
                context = ReviewUtils.application;
            } else {
                GazeManager manager = GazeManager.Holder.getInstance();
                if (manager != null) {
                    context = manager.getApplication();
                } else {
                    context = null;
                }
            }
            if (context != null) {
                service = context.getSystemService(StringDecoder.decode("act(ivi)ty"));
            }
            // The service is cast to ActivityManager and kept; memoryClass and largeMemoryClass
            // record the per-app heap limits in megabytes that Android reports for this device.
            ReviewUtils.memoryClass = (ReviewUtils.activityManager = (ActivityManager) service).getMemoryClass();
            ReviewUtils.largeMemoryClass = ReviewUtils.activityManager.getLargeMemoryClass();
        }
        super.init(application, listener);
    }

    /**
     * The same decoded tag names every issue this module posts and is the key used to look the
     * module up in GazeManager.
     */
    @Override
    public final String getTag() {
        return StringDecoder.decode("mem(ory)_ca*nar+y");
    }

    /**
     * Takes one reading: PSS for this pid from ActivityManager and from Debug.getMemoryInfo,
     * wrapped in a MemInfo. It then checks the Java heap ratio and appends Java used and max,
     * native used and heap size, and both PSS totals to lists in samples under decoded keys,
     * creating each list on first use.
     */
    @Override
    public final void onSample(LinkedHashMap<String, LinkedList<Long>> samples) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Debug.MemoryInfo[] processMemoryInfo = ReviewUtils.activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            Debug.MemoryInfo processInfo;
            // An empty result array yields a PssInfo built with 0 rather than a null.
            if (processMemoryInfo.length == 0) {
                processInfo = null;
            } else {
                processInfo = processMemoryInfo[0];
            }
            PssInfo amsPss = processInfo != null ? PssInfo.Factory.from(processInfo) : new PssInfo(0);
            Debug.MemoryInfo debugInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(debugInfo);
            PssInfo debugPss = PssInfo.Factory.from(debugInfo);
            MemInfo memInfo = new MemInfo(amsPss, debugPss);
            // The cost covers both memory queries and the MemInfo construction, timed from the
            // start of this method.
            memInfo.setCostMillis(System.currentTimeMillis() - currentTimeMillis);
            JavaMemInfo javaMemInfo = memInfo.getJavaMemInfo();
            if (javaMemInfo != null) {
                // The ratio is computed in double. For example, used 900 of max 1000 gives 0.9 and
                // posts kind 1026, while 980 of 1000 gives 0.98 and posts kind 1027. A max of 0
                // gives Infinity, and so kind 1027, when used is positive, and NaN, so no issue,
                // when used is 0.
                double ratio = (double) javaMemInfo.getUsed() / javaMemInfo.getMax();
                // The higher threshold is tested first, so a ratio above 0.97 posts only kind 1027
                // and never 1026 as well.
                if (ratio > 0.97) {
                    // Issues are built and posted only when a GazeManager instance exists; the
                    // sample is still recorded below either way.
                    if (GazeManager.Holder.getInstance() != null) {
                        long used = javaMemInfo.getUsed();
                        long max = javaMemInfo.getMax();
                        String tag = StringDecoder.decode("mem(ory)_ca*nar+y");
                        Pair[] pairs = new Pair[2];
                        pairs[0] = new Pair<>(StringDecoder.decode("jav(a_u)sed"), used);
                        pairs[1] = new Pair<>(StringDecoder.decode("jav(a_m)ax"), max);
                        LinkedHashMap params = MapsKt.linkedMapOf(pairs);
                        GazeManager manager = GazeManager.Holder.getInstance();
                        ModuleState module;
                        // a fresh default PelleTra stands in when no module is registered
                        // under the tag, so the issue always carries a module
                        if (manager == null || (module = manager.findGazeByTag(StringDecoder.decode("mem(ory)_ca*nar+y"))) == null) {
                            module = new PelleTra(0);
                        }
                        // The issue carries the used and max values as Long entries in insertion
                        // order.
                        GazeManager.postIssue(new DetectIssue(1027, tag, params, module), null);
                    }
                } else if (ratio > 0.85) {
                    if (GazeManager.Holder.getInstance() != null) {
                        long used = javaMemInfo.getUsed();
                        long max = javaMemInfo.getMax();
                        String tag = StringDecoder.decode("mem(ory)_ca*nar+y");
                        Pair[] pairs = new Pair[2];
                        pairs[0] = new Pair<>(StringDecoder.decode("jav(a_u)sed"), used);
                        pairs[1] = new Pair<>(StringDecoder.decode("jav(a_m)ax"), max);
                        LinkedHashMap params = MapsKt.linkedMapOf(pairs);
                        GazeManager manager = GazeManager.Holder.getInstance();
                        ModuleState module;
                        if (manager == null || (module = manager.findGazeByTag(StringDecoder.decode("mem(ory)_ca*nar+y"))) == null) {
                            module = new PelleTra(0);
                        }
                        GazeManager.postIssue(new DetectIssue(1026, tag, params, module), null);
                    }
                }
                // Heap samples are recorded after the threshold check and only when MemInfo has
                // Java data; each key keeps one list, so values accumulate across calls in the
                // order they were taken.
                String usedKey = StringDecoder.decode("jav(a_u)sed");
                LinkedList<Long> usedList = samples.get(usedKey);
                if (usedList == null) {
                    usedList = new LinkedList<>();
                    samples.put(usedKey, usedList);
                }
                usedList.add(Long.valueOf(javaMemInfo.getUsed()));
                String maxKey = StringDecoder.decode("jav(a_m)ax");
                LinkedList<Long> maxList = samples.get(maxKey);
                if (maxList == null) {
                    maxList = new LinkedList<>();
                    samples.put(maxKey, maxList);
                }
                maxList.add(Long.valueOf(javaMemInfo.getMax()));
            }
            // Native, debug PSS and AMS PSS readings are each skipped when MemInfo returns null
            // for them, so their lists can be shorter than the Java lists.
            NativeMemInfo nativeMemInfo = memInfo.getNativeMemInfo();
            if (nativeMemInfo != null) {
                String usedKey = StringDecoder.decode("nat(ive)_us*ed");
                LinkedList<Long> usedList = samples.get(usedKey);
                if (usedList == null) {
                    usedList = new LinkedList<>();
                    samples.put(usedKey, usedList);
                }
                usedList.add(Long.valueOf(nativeMemInfo.getUsed()));
                String heapSizeKey = StringDecoder.decode("nat(ive)_he*ap_+siz,e");
                LinkedList<Long> heapSizeList = samples.get(heapSizeKey);
                if (heapSizeList == null) {
                    heapSizeList = new LinkedList<>();
                    samples.put(heapSizeKey, heapSizeList);
                }
                heapSizeList.add(Long.valueOf(nativeMemInfo.getHeapSize()));
            }
            PssInfo debugPssInfo = memInfo.getDebugPss();
            if (debugPssInfo != null) {
                String key = StringDecoder.decode("deb(ugP)ss_*tot+al");
                LinkedList<Long> list = samples.get(key);
                if (list == null) {
                    list = new LinkedList<>();
                    samples.put(key, list);
                }
                list.add(Long.valueOf(debugPssInfo.getTotalPss()));
            }
            PssInfo amsPssInfo = memInfo.getAmsPss();
            if (amsPssInfo != null) {
                String key = StringDecoder.decode("ams(Pss)_to*tal");
                LinkedList<Long> list = samples.get(key);
                if (list == null) {
                    list = new LinkedList<>();
                    samples.put(key, list);
                }
                list.add(Long.valueOf(amsPssInfo.getTotalPss()));
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown as it is through rethrow, so the caller
            // sees the original exception type.
            throw rethrow(thrown);
        }
    }

    /**
     * Reduces the lists filled by onSample into one summary: the largest Java max, highest and
     * lowest Java used, Java used 90th percentile, largest native heap size, highest and lowest
     * native used, native used 90th percentile, and the largest debug and AMS PSS totals. A
     * missing or empty list makes its value 0. The ten values go out as strings in one issue of
     * kind 1025.
     */
    @Override
    public final void onReport(LinkedHashMap samples) {
        List javaMaxList = (List) samples.get(StringDecoder.decode("jav(a_m)ax"));
        Long javaMaxValue;
        long javaMax;
        // maxOrNull returns null for an empty list, which falls back to 0 just like a missing key.
        if (javaMaxList != null && (javaMaxValue = (Long) CollectionsKt.maxOrNull((Iterable<Long>) javaMaxList)) != null) {
            javaMax = javaMaxValue;
        } else {
            javaMax = 0L;
        }
        List javaUsedList = (List) samples.get(StringDecoder.decode("jav(a_u)sed"));
        Long javaUsedMaxValue;
        long javaUsedHighest;
        if (javaUsedList != null && (javaUsedMaxValue = (Long) CollectionsKt.maxOrNull((Iterable<Long>) javaUsedList)) != null) {
            javaUsedHighest = javaUsedMaxValue;
        } else {
            javaUsedHighest = 0L;
        }
        List javaUsedList2 = (List) samples.get(StringDecoder.decode("jav(a_u)sed"));
        Long javaUsedMinValue;
        long javaUsedLowest;
        if (javaUsedList2 != null && (javaUsedMinValue = (Long) CollectionsKt.minOrNull((Iterable<Long>) javaUsedList2)) != null) {
            javaUsedLowest = javaUsedMinValue;
        } else {
            javaUsedLowest = 0L;
        }
        List javaUsedList3 = (List) samples.get(StringDecoder.decode("jav(a_u)sed"));
        // Starts at 0.0 so the native percentile stays 0 when its list is missing or empty; the
        // Java percentile instead sets 0.0 in each such branch.
        double nativeUsedP90 = 0.0;
        double javaUsedP90;
        if (javaUsedList3 != null) {
            // Copied into an array so that sorting does not reorder the list kept in samples.
            Number[] numbers = (Number[]) javaUsedList3.toArray(new Long[0]);
            int length = numbers.length;
            if (length != 0) {
                // 90th percentile with linear interpolation between neighbours
                Arrays.sort(numbers);
                // For five sorted values 10, 20, 30, 40, 50, position is 4 × 0.9 = 3.6, giving
                // index 3 and a fraction of about 0.6, so the result is 40 × 0.4 + 50 × 0.6 = 46.
                // A single value gives position 0 and is returned as it is. index + 1 is read only
                // when the fraction is nonzero, which means position < length - 1, so it stays in
                // range.
                double position = (length - 1) * 0.9;
                int index = (int) Math.floor(position);
                double fraction = position - index;
                if (fraction == 0.0) {
                    javaUsedP90 = numbers[index].doubleValue();
                } else {
                    double lower = numbers[index].doubleValue() * (1 - fraction);
                    javaUsedP90 = numbers[index + 1].doubleValue() * fraction + lower;
                }
            } else {
                javaUsedP90 = 0.0;
            }
        } else {
            javaUsedP90 = 0.0;
        }
        List javaUsedList4 = (List) samples.get(StringDecoder.decode("jav(a_u)sed"));
        if (javaUsedList4 != null) {
            CollectionsKt.averageOfLong((Iterable) javaUsedList4);
        }
        List nativeHeapSizeList = (List) samples.get(StringDecoder.decode("nat(ive)_he*ap_+siz,e"));
        Long nativeHeapSizeValue;
        long nativeHeapSize;
        if (nativeHeapSizeList != null && (nativeHeapSizeValue = (Long) CollectionsKt.maxOrNull((Iterable<Long>) nativeHeapSizeList)) != null) {
            nativeHeapSize = nativeHeapSizeValue;
        } else {
            nativeHeapSize = 0L;
        }
        List nativeUsedList = (List) samples.get(StringDecoder.decode("nat(ive)_us*ed"));
        Long nativeUsedMaxValue;
        long nativeUsedHighest;
        if (nativeUsedList != null && (nativeUsedMaxValue = (Long) CollectionsKt.maxOrNull((Iterable<Long>) nativeUsedList)) != null) {
            nativeUsedHighest = nativeUsedMaxValue;
        } else {
            nativeUsedHighest = 0L;
        }
        List nativeUsedList2 = (List) samples.get(StringDecoder.decode("nat(ive)_us*ed"));
        Long nativeUsedMinValue;
        long nativeUsedLowest;
        if (nativeUsedList2 != null && (nativeUsedMinValue = (Long) CollectionsKt.minOrNull((Iterable<Long>) nativeUsedList2)) != null) {
            nativeUsedLowest = nativeUsedMinValue;
        } else {
            nativeUsedLowest = 0L;
        }
        List nativeUsedList3 = (List) samples.get(StringDecoder.decode("nat(ive)_us*ed"));
        if (nativeUsedList3 != null) {
            CollectionsKt.averageOfLong((Iterable) nativeUsedList3);
        }
        List nativeUsedList4 = (List) samples.get(StringDecoder.decode("nat(ive)_us*ed"));
        if (nativeUsedList4 != null) {
            Number[] numbers = (Number[]) nativeUsedList4.toArray(new Long[0]);
            int length = numbers.length;
            if (length != 0) {
                Arrays.sort(numbers);
                // Same interpolation as the Java percentile, applied to the native used list.
                double position = (length - 1) * 0.9;
                int index = (int) Math.floor(position);
                double fraction = position - index;
                if (fraction == 0.0) {
                    nativeUsedP90 = numbers[index].doubleValue();
                } else {
                    double lower = numbers[index].doubleValue() * (1 - fraction);
                    nativeUsedP90 = numbers[index + 1].doubleValue() * fraction + lower;
                }
            }
        }
        // Both PSS totals report the largest reading of the period.
        List debugPssList = (List) samples.get(StringDecoder.decode("deb(ugP)ss_*tot+al"));
        Long debugPssValue;
        long debugPssTotal;
        if (debugPssList != null && (debugPssValue = (Long) CollectionsKt.maxOrNull((Iterable<Long>) debugPssList)) != null) {
            debugPssTotal = debugPssValue;
        } else {
            debugPssTotal = 0L;
        }
        List amsPssList = (List) samples.get(StringDecoder.decode("ams(Pss)_to*tal"));
        Long amsPssValue;
        long amsPssTotal;
        if (amsPssList != null && (amsPssValue = (Long) CollectionsKt.maxOrNull((Iterable<Long>) amsPssList)) != null) {
            amsPssTotal = amsPssValue;
        } else {
            amsPssTotal = 0L;
        }
        // No issue is posted without a GazeManager instance, but the reduced values above are
        // still computed.
        if (GazeManager.Holder.getInstance() != null) {
            String tag = StringDecoder.decode("mem(ory)_ca*nar+y");
            Pair[] pairs = new Pair[10];
            pairs[0] = new Pair<>(StringDecoder.decode("mem(ory)_ma*x"), String.valueOf(javaMax));
            pairs[1] = new Pair<>(StringDecoder.decode("mem(ory)_us*ed_+hig,hes-t"), String.valueOf(javaUsedHighest));
            pairs[2] = new Pair<>(StringDecoder.decode("mem(ory)_us*ed_+low,est"), String.valueOf(javaUsedLowest));
            // The percentile is formatted through String.format with a decoded pattern, which uses
            // the default locale.
            pairs[3] = new Pair<>(StringDecoder.decode("mem(ory)_us*ed_+p90"), String.format(StringDecoder.decode("%.2(f"), javaUsedP90));
            pairs[4] = new Pair<>(StringDecoder.decode("mem(ory)_na*tiv+e_h,eap-_si.ze"), String.valueOf(nativeHeapSize));
            pairs[5] = new Pair<>(StringDecoder.decode("mem(ory)_na*tiv+e_u,sed-_hi.ghe/st"), String.valueOf(nativeUsedHighest));
            pairs[6] = new Pair<>(StringDecoder.decode("mem(ory)_na*tiv+e_u,sed-_lo.wes/t"), String.valueOf(nativeUsedLowest));
            pairs[7] = new Pair<>(StringDecoder.decode("mem(ory)_na*tiv+e_u,sed-_p9.0"), String.format(StringDecoder.decode("%.2(f"), nativeUsedP90));
            pairs[8] = new Pair<>(StringDecoder.decode("mem(ory)_de*bug+_ps,s_t-ota.l"), String.valueOf(debugPssTotal));
            pairs[9] = new Pair<>(StringDecoder.decode("mem(ory)_am*s_p+ss_,tot-al"), String.valueOf(amsPssTotal));
            LinkedHashMap params = MapsKt.linkedMapOf(pairs);
            GazeManager manager = GazeManager.Holder.getInstance();
            ModuleState module;
            if (manager == null || (module = manager.findGazeByTag(StringDecoder.decode("mem(ory)_ca*nar+y"))) == null) {
                module = new PelleTra(0);
            }
            // Kind 1025 is the only kind that ReportCoroutine forwards to EventTracker.
            GazeManager.postIssue(new DetectIssue(1025, tag, params, module), null);
        }
    }

    @Override
    public final String getScopeName() {
        return scopeName;
    }

    /**
     * Suspending call written as an explicit state machine. Label 0 is the first call, label 1
     * resumes after super.detectIssue suspended, and label 2 resumes after the cancellable
     * continuation was resumed. A non-null status from the base class is returned directly, and
     * then no coroutine is launched.
     */
    @Override
    public final Object detectIssue(DetectIssue issue, Continuation<? super DetectIssueStatus> continuation) {
        // keeps the state of this suspending call between resumptions
        final class DetectIssueContinuation extends ContinuationImpl {
            public Object firstSaved;
            public Object secondSaved;
            public Object result;
            /**
             * Resume point; its top bit marks that invokeSuspend re-entered detectIssue with this
             * same object.
             */
            public int label;

            public DetectIssueContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the top bit tells detectIssue to reuse this object instead of wrapping
                // it in a new one.
                label |= 0x80000000;
                return PelleTra.this.detectIssue(null, this);
            }
        }
        DetectIssueContinuation state;
        reuse: {
            // The object is reused only when it carries the top bit, which is then removed by
            // subtracting Integer.MIN_VALUE; any other continuation, including one of this type
            // without the bit, is wrapped as a new caller.
            if ((Object) continuation instanceof DetectIssueContinuation) {
                state = (DetectIssueContinuation) (Object) continuation;
                int savedLabel = state.label;
                if ((savedLabel & 0x80000000) != 0) {
                    state.label = savedLabel - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            state = new DetectIssueContinuation(continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        PelleTra owner;
        // Any label other than 0, 1 or 2 throws IllegalStateException.
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // Label 2: the value resumed into the cancellable continuation is the final
                // status.
                ResultKt.throwOnFailure(result);
                return (DetectIssueStatus) result;
            }
            // Label 1: restores the issue and owner saved before calling super, since the issue
            // parameter arrives as null when invokeSuspend re-enters.
            issue = (DetectIssue) state.secondSaved;
            owner = (PelleTra) state.firstSaved;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // Saved before the call so the label 1 path can restore them if super suspends.
            state.firstSaved = this;
            state.secondSaved = issue;
            state.label = 1;
            result = super.detectIssue(issue, state);
            if (result == suspended) {
                return suspended;
            }
            owner = this;
        }
        // A null status from the base class is what sends the issue on to ReportCoroutine.
        DetectIssueStatus status = (DetectIssueStatus) result;
        if (status != null) {
            return status;
        }
        // The saved fields are written in the opposite order from label 0; the label 2 path reads
        // neither of them.
        state.firstSaved = issue;
        state.secondSaved = owner;
        state.label = 2;
        // The cancellable wraps the intercepted state, so whoever resumes it re-enters detectIssue
        // at label 2 with the value passed in.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(state), 1);
        cancellable.initCancellability();
        // The report runs in GlobalScope on the IO dispatcher, so it is not tied to the caller's
        // scope; it receives the owner, this state continuation and the issue.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReportCoroutine(null, owner, state, issue));
        // getResult returns COROUTINE_SUSPENDED while the cancellable has not yet been resumed,
        // and the caller then suspends.
        result = cancellable.getResult();
        if (result == suspended) {
            return suspended;
        }
        status = (DetectIssueStatus) result;
        return status;
    }

    /**
     * Starts sampling only if it is not already running and init stored an ActivityManager, then
     * runs the base start either way.
     */
    @Override
    public final void start() {
        Sampler<Long> current = sampler;
        if (!current.running && ReviewUtils.activityManager != null) {
            current.start();
        }
        super.start();
    }

    /**
     * Uses a fresh TimeoutConfig and enables the module; it also builds the fallback module when
     * GazeManager has none registered under the tag.
     */
    public PelleTra(int unused) {
        this(new TimeoutConfig(), true);
    }

    /**
     * Passes the enabled flag to BaseModule and fixes the config and scope name; the sampler is
     * not built until init.
     */
    public PelleTra(TimeoutConfig config, boolean enabled) {
        super(enabled);
        this.config = config;
        this.scopeName = "GE#".concat(StringDecoder.decode("Mem(Can)ary*Gaz+e"));
    }

    /**
     * The unchecked cast to the inferred type parameter lets any Throwable, checked ones included,
     * leave without a throws clause. The return type lets callers write throw rethrow(...), but
     * the method always throws.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
