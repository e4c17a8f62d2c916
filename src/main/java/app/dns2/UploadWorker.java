/*
 * A coroutine loop that keeps the fetcher's host-to-address map current. On first entry it
 * restores the last saved map from shared preferences. It then repeatedly builds one GET request
 * naming the configured domains, passes the response to the fetcher, and sleeps for the interval
 * in the settings. A failed load or request is logged or reported but does not end the loop. Only
 * an inactive fetcher context stops it.
 */
package app.dns2;

import android.content.Context;
import android.net.Uri;

import app.backup.BackupDomain;
import app.backup.DomainGroup;
import app.context4.DomainConfigProvider;
import app.device5.JsonUtils;
import app.fileutil.AppUtils;
import app.text.AppHelper;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlin.Lazy;

import kotlinx.coroutines.CoroutineScopeKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import okhttp3.Call;
import okhttp3.Request;

public final class UploadWorker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DomainListFetcher adapter;
    /**
     * 0 on first entry and 1 after the delay has suspended. The restore step runs only in state 0.
     */
    public int label;
    public final UploadSettings seed;

    public UploadWorker(DomainListFetcher domainListFetcher, UploadSettings uploadSettings, Continuation<? super UploadWorker> continuation2) {
        super(2, (Continuation) continuation2);
        this.adapter = domainListFetcher;
        this.seed = uploadSettings;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DomainListFetcher domainListFetcher = this.adapter;
        UploadSettings uploadSettings = this.seed;
        return (Continuation<Unit>) (Continuation) new UploadWorker(domainListFetcher, uploadSettings, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadWorker) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            DomainListFetcher domainListFetcher = this.adapter;
            AppContextHolder prefs = domainListFetcher.prefs;
            String key = AppHelper.removeMarkers("IpM(app)er");
            Object loaded;
            // Restore the last stored mapping from shared preferences
            try {
                // Reads from the preferences file named by prefsName. A missing key yields null,
                // and restoring is skipped.
                String string = ((Context) prefs.contextProvider.getValue()).getSharedPreferences(prefs.prefsName, Context.MODE_PRIVATE).getString(key, null);
                if (string != null) {
                    // Parsed directly into DnsCache2, so the result can replace the fetcher's map
                    // as it is.
                    loaded = JsonUtils.gson.fromJson(string, DnsCache2.class);
                } else {
                    loaded = null;
                }
            } catch (Exception e) {
                Lazy logger = DohLogger.tracker;
                // key is reused here only to build the log tag.
                key = AppHelper.removeMarkers("Tar(get)Sp:").concat(key);
                DohLogger.logDebug(key, AppUtils.stackTraceToString(e));
                loaded = null;
            }
            DnsCache2 persistedData = (DnsCache2) loaded;
            Lazy lazyValue = DohLogger.tracker;
            AppHelper.removeMarkers("IpM(app)er");
            AppHelper.removeMarkers("ini(t ");
            Objects.toString(persistedData);
            // Only a non-null stored map replaces the current one. Otherwise the fetcher keeps the
            // map it already has.
            if (persistedData != null) {
                domainListFetcher.setDomains(persistedData);
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        }
        // Requests the configured domains' info at each interval while active
        while (true) {
            DomainListFetcher domainListFetcher2 = this.adapter;
            // Checked at the start of every pass, including right after resuming from the delay.
            // Once the context is inactive the body returns Unit.
            if (!CoroutineScopeKt.isActive(domainListFetcher2.getContext())) {
                return Unit.INSTANCE;
            }
            Lazy lazyValue2 = DohLogger.tracker;
            AppHelper.removeMarkers("IpM(app)er");
            AppHelper.removeMarkers("upd(ate) st*art");
            DomainConfigProvider domainConfigProvider = DomainConfigProvider.INSTANCE;
            // Gathers the non-null domain names from every DomainGroup in the current config. A
            // group with a null list contributes nothing.
            Collection values = domainConfigProvider.getConfig().values();
            ArrayList arrayList = new ArrayList();
            Iterator it = values.iterator();
            while (it.hasNext()) {
                List<BackupDomain> list = ((DomainGroup) it.next()).getList();
                List arrayList2 = null;
                if (list != null) {
                    ArrayList arrayList3 = new ArrayList();
                    for (BackupDomain backupDomain : list) {
                        String domain = backupDomain.getDomain();
                        if (domain != null) {
                            arrayList3.add(domain);
                        }
                    }
                    arrayList2 = arrayList3;
                }
                if (arrayList2 == null) {
                    arrayList2 = EmptyList.INSTANCE;
                }
                CollectionsKt.addAll(arrayList, arrayList2);
            }
            UploadSettings uploadSettings = this.seed;
            // Set union: the fixed domains come first, followed by config names not already
            // present, so a name that appears in both is requested only once.
            Iterable selectedDomains = SetsKt.plus(uploadSettings.domains, arrayList);
            StringBuilder sb = new StringBuilder();
            Iterator it4 = selectedDomains.iterator();
            while (it4.hasNext()) {
                String label = (String) it4.next();
                // A separator goes only between entries, so n names get n-1 separators and an
                // empty set produces an empty string.
                if (sb.length() > 0) {
                    sb.append(AppHelper.removeMarkers(","));
                }
                sb.append(label);
            }
            String domains = sb.toString();
            // The path replaces any path in baseUrl. The joined domains and the app name are added
            // as two query parameters, which Uri encodes.
            String urlString = Uri.parse(uploadSettings.baseUrl).buildUpon().path(AppHelper.removeMarkers("/sg(w/a)pi/*nfw+/ap,i/d-nss.erv/er/0ip/1inf2o")).appendQueryParameter(AppHelper.removeMarkers("dom(ain)s"), domains).appendQueryParameter(AppHelper.removeMarkers("anm"), uploadSettings.appName).build().toString();
            Request.Builder builder = new Request.Builder();
            builder.url(urlString);
            Call call = domainListFetcher2.okHttpClient.newCall(builder.build());
            try {
                // execute blocks the current thread until the response arrives. The joined domain
                // string goes along with the response.
                domainListFetcher2.handleResponse(call.execute(), domains);
            } catch (Exception e) {
                String name = e.getClass().getName();
                String removeMarkers = AppHelper.removeMarkers("");
                String message = e.getMessage();
                // When the exception has no message, the full stack trace text is used, so the
                // report always carries some detail.
                if (message == null) {
                    message = AppUtils.stackTraceToString(e);
                }
                String method = domains;
                // The report carries the exception class name and the domain string that was
                // requested.
                domainListFetcher2.reportError(name, removeMarkers, message, method);
                Lazy lazyValue3 = DohLogger.tracker;
                DohLogger.logDebug(AppHelper.removeMarkers("IpM(app)er"), AppUtils.stackTraceToString(e));
            }
            // Seconds are converted to milliseconds: the one-hour setting gives a delay of
            // 3,600,000 ms.
            long j = uploadSettings.ttlSeconds * 1000;
            // label is set before delay, so a resumed call skips the restore block and goes
            // straight back into the loop.
            this.label = 1;
            if (DelayKt.delay(j, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
    }
}
