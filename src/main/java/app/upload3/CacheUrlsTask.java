/*
 * Waits three seconds, then replaces the shared UrlCache.URLS list with the given URLs and hands
 * one DownloadSource per URL to DownloadControl. The delay is the only suspension point, and label
 * records that it has passed, so a resumed run goes straight to the caching step. The cache is
 * cleared and refilled on every run, while the source list is updated and the download started
 * only when at least one URL was given.
 */
package app.upload3;

import app.audio2.Logger;
import app.audio2.DownloadControl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.download.DownloadSource;

import app.text.StringDecoder;

public final class CacheUrlsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Read after the delay on each run; its order is kept both in UrlCache.URLS and in the list of
     * download sources.
     */
    public final List<String> urls;

    public CacheUrlsTask(List<String> urls, Continuation<? super CacheUrlsTask> completion) {
        super(2, (Continuation) completion);
        this.urls = urls;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CacheUrlsTask(urls, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((CacheUrlsTask) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(o);
        } else {
            ResultKt.throwOnFailure(o);
            this.label = 1;
            // label becomes 1 before the delay, so when the delay resumes this coroutine the else
            // branch is skipped and the 3000 ms wait is not repeated.
            if (DelayKt.delay(3000L, this) == suspended) {
                return suspended;
            }
        }
        ArrayList cachedUrls = UrlCache.URLS;
        // Clearing first means URLS holds only this run's list: after an earlier run with three
        // URLs, a run with two URLs leaves exactly those two entries.
        cachedUrls.clear();
        List<String> urls;
        List list = urls = this.urls;
        cachedUrls.addAll((Collection) urls);
        ArrayList tasks = new ArrayList<>();
        for (String url : (List<String>) list) {
            Logger.INSTANCE.d(StringDecoder.decode("Fak(eVi)deo*Uti+ls"), StringDecoder.decode("beg(in )url*=") + url);
            tasks.add(new DownloadSource(url, StringDecoder.decode("fak(e_v)ide*o")));
        }
        // An empty urls list still clears the cache but leaves DownloadControl's source list and
        // download state as they were.
        if (!tasks.isEmpty()) {
            Logger logger = Logger.INSTANCE;
            Logger.log(StringDecoder.decode("Fak(eVi)deo*Uti+ls"), StringDecoder.decode("cac(heF)ake*Vid+eo ,beg-in .dow/nlo0ad"));
            DownloadControl.updateSourceList(tasks);
            DownloadControl.startDownload();
        }
        return Unit.INSTANCE;
    }
}
