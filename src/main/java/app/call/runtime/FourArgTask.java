/*
 * Runs one of three deferred jobs chosen by type, casting the four stored values per job. Type 0
 * forwards a take-picture call. Type 1 issues a reflective billing query whose listener is a
 * dynamic proxy wrapping a runnable. Any other type runs the report collectors flagged to run on
 * the main thread, in list order. A throwable from any job leaves run unchanged through
 * sneakyThrow, checked ones included.
 */
package app.call.runtime;

import billing.BillingWrapper;
import billing.ReflectionUtils;
import builder.ReportDraft;
import crash.CrashLogger;
import report.CollectorRunner;
import report.ReportData;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.acra.collector.Collector;

public final class FourArgTask implements Runnable {
    /**
     * Picks the job in run: 0, 1, or any other value for the collector job.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public FourArgTask(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.type;
            Object value4 = this.fourth;
            Object value3 = this.third;
            Object value2 = this.second;
            Object value1 = this.first;
            switch (i) {
                case 0:
                    ((SvgaItem) value1).takePicture((SvgaItem.OutputOptions) value2, (Executor) value3, (SvgaItem.SavedCallback) value4);
                    return;
                case 1:
                    BillingWrapper wrapper = (BillingWrapper) value1;
                    Runnable runnable = (Runnable) value2;
                    ReflectionUtils.QueryType queryType = (ReflectionUtils.QueryType) value3;
                    List list = (List) value4;
                    BillingWrapper.Companion companion = BillingWrapper.Companion;
                    // Once the billing wrapper is recorded as crashing, the whole query is
                    // skipped.
                    if (CrashLogger.crashingClasses.contains(BillingWrapper.class)) {
                        return;
                    }
                    Class listenerClass = wrapper.listenerClass;
                    try {
                        // The listener is a dynamic proxy that runs the given runnable.
                        Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, wrapper.new ListenerHandler(new Object[]{runnable}));
                        Object params = wrapper.buildParams(queryType, list);
                        // When buildParams yields null, no query is made and the proxy listener is
                        // never handed to the client.
                        if (params != null) {
                            Class clientClass = wrapper.clientClass;
                            Method queryMethod = wrapper.queryMethod;
                            ReflectionUtils.invoke(clientClass, wrapper.getClient(), queryMethod, params, listener);
                        }
                    } catch (Throwable throwable) {
                        // Failures in the reflective call are reported against BillingWrapper
                        // instead of being rethrown, so run returns normally.
                        CrashLogger.handle(BillingWrapper.class, throwable);
                    }
                    return;
                default:
                    List collectors = (List) value1;
                    CollectorRunner runner = (CollectorRunner) value2;
                    ReportDraft draft = (ReportDraft) value3;
                    ReportData data = (ReportData) value4;
                    Iterable iterable = (Iterable) collectors;
                    // Collectors are filtered into a new list first and collected in a second
                    // pass; for example, from A (main), B (not main) and C (main), only A and then
                    // C run.
                    ArrayList arrayList = new ArrayList();
                    for (Object item : iterable) {
                        if (((Collector) item).getRunInMainThread()) {
                            arrayList.add(item);
                        }
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((Collector) it.next()).collect(runner.context, runner.config, draft, data);
                    }
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The generic cast to T lets a checked Throwable leave run, which cannot declare it; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
