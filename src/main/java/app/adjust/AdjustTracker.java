/*
 * Wraps the Adjust SDK as an attribution source that is also a JointPlugin. The constructor
 * resolves a Logger through RalraTia and then tries to start Adjust. When registerListener finds
 * an attribution captured at start, it runs handleAttribution on a coroutine. handleAttribution
 * derives channel and subChannel either from the attribution's fbInstallReferrer JSON or from its
 * network and campaign, persists them with the attribution's text form in PreferenceStore, reports
 * events and notifies the listener. The three getters fall back to those persisted values, so
 * results from an earlier run are visible before a new attribution arrives.
 */
package app.adjust;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.alnera.lib.ralratia.RalraTia;
import com.alnera.video.vibe.DatingApplication;

import org.json.JSONObject;

import advertising.PreferenceStore;

import app.api4.ApplicationProvider;
import app.api4.Logger;
import app.attribution.model.AttributionData;
import app.attribution2.AppConfig;
import app.attribution2.AttributionListener;
import app.cache6.ConcurrentCache;
import app.device5.KeyValueStore;
import app.dialog5.CommonDialogUtils;
import app.format.CallbackDispatcher2;
import app.text.AppHelper;
import LongFormatter.FieldAppender;

import ralratia.api.JointPlugin;

import LongFormatter.FieldAppender;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AdjustTracker implements AttributionData, JointPlugin {
    public final Logger logger;
    public final int trackerId;
    /**
     * Holds the current source. handleAttribution sets it, and getSource reloads it from
     * PreferenceStore whenever it is null or blank.
     */
    public String channel;
    public String subChannel;
    /**
     * Text form of the last attribution that produced a non-blank channel, or the stored copy that
     * getReferrer loads.
     */
    public String token;
    public AttributionListener listener;
    public AdjustAttribution attribution;
    /**
     * Counts every handleAttribution call, including calls made while attribution is null; it is
     * reported as a string in the summary event.
     */
    public int updateCount;
    /**
     * Set only by init. handleAttribution reports the current time minus this value, so if init
     * never ran the field is 0 and the reported duration is the full epoch milliseconds.
     */
    public long lastUpdateMillis;

    public boolean hasListener;
    /**
     * Set only after Adjust.onCreate returns, and reset to false when initAdjust catches an
     * exception. While it is true, initAdjust only logs and returns.
     */
    public boolean started;

    /**
     * Resolves Logger through RalraTia (cache first, then a new cached instance). Throws
     * IllegalStateException if none is found.
     */
    public AdjustTracker() {
        RalraTia.Companion.getClass();
        String alias = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t");
        Logger found = null;
        try {
            RalraTia joint = RalraTia.RalraTiaHolder.INSTANCE;
            ConcurrentCache cache = joint.getServiceCache();
            Object cached = cache != null ? cache.get(Logger.class, alias) : null;
            Logger candidate = cached instanceof Logger ? (Logger) cached : null;
            if (candidate == null) {
                Class<?> target = (Class<?>) joint.getServiceClasses().get(Logger.class, alias);
                // newInstance needs an accessible no-arg constructor. Any failure here is caught
                // below, found stays null, and the constructor throws.
                Object created = target != null ? target.newInstance() : null;
                candidate = created instanceof Logger ? (Logger) created : null;
                if (candidate != null) {
                    ConcurrentCache cache2 = joint.getServiceCache();
                    if (cache2 != null) {
                        cache2.put(Logger.class, alias, candidate);
                    }
                }
            }
            found = candidate;
        } catch (Throwable t) {
            // The failure is only printed. found stays null, so the check below throws
            // IllegalStateException.
            t.printStackTrace();
        }
        if (found == null) {
            String message = FieldAppender.appendAll("Nee(d i)mpl* ", new StringBuilder(), Logger.class, " in(ter)fac*e");
            throw new IllegalStateException(message.toString());
        }
        this.logger = found;
        // logger must be assigned before this call because initAdjust logs through it. trackerId
        // is assigned afterwards, so anything reading it during initAdjust sees 0.
        this.initAdjust();
        this.trackerId = 60007;
    }

    /**
     * Starts Adjust at most once. An empty app token disables the SDK and returns without starting
     * it. Otherwise the method resolves the application through RalraTia, builds an AdjustConfig
     * and calls Adjust.onCreate. Any Exception, including the loader's IllegalArgumentException
     * and the provider IllegalStateException below, is logged, leaves started false, and lets a
     * later call retry.
     */
    public final void initAdjust() {
        if (started) {
            logger.i(AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on"), AppHelper.removeMarkers("Adj(ust) ha*s i+nit"));
            return;
        }
        try {
            // loadInstance is called twice. It caches its result when a service cache exists;
            // without a cache, each call builds a new AppConfig.
            String adjustToken = AppConfig.AppConfigLoader.loadInstance().getAppToken();
            boolean isSandbox = AppConfig.AppConfigLoader.loadInstance().isSandbox();
            boolean isEmpty = TextUtils.isEmpty(adjustToken);
            // The SDK is switched off whenever the token is empty and on otherwise, before
            // onCreate is attempted.
            Adjust.setEnabled(!isEmpty);
            String version = Adjust.getSdkVersion();
            boolean isEnabled = Adjust.isEnabled();
            logger.i(AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on"),
                    AppHelper.removeMarkers("ini(tAd)jus*t ") + isEnabled + AppHelper.removeMarkers(",to(ken)IsE*mpt+y=") + isEmpty + AppHelper.removeMarkers(",ve(rsi)on=") + version);
            if (isEmpty) {
                return;
            }

            RalraTia.Companion.getClass();
            String alias = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t");
            ApplicationProvider provider = null;
            try {
                RalraTia joint = RalraTia.RalraTiaHolder.INSTANCE;
                ConcurrentCache cache = joint.getServiceCache();
                Object cached = cache != null ? cache.get(ApplicationProvider.class, alias) : null;
                ApplicationProvider candidate = cached instanceof ApplicationProvider ? (ApplicationProvider) cached : null;
                if (candidate == null) {
                    Class<?> target = (Class<?>) joint.getServiceClasses().get(ApplicationProvider.class, alias);
                    Object created = target != null ? target.newInstance() : null;
                    candidate = created instanceof ApplicationProvider ? (ApplicationProvider) created : null;
                    if (candidate != null) {
                        ConcurrentCache cache2 = joint.getServiceCache();
                        if (cache2 != null) {
                            cache2.put(ApplicationProvider.class, alias, candidate);
                        }
                    }
                }
                provider = candidate;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // This exception does not leave initAdjust. The outer catch logs it and resets
            // started.
            if (provider == null) {
                String message = AppHelper.removeMarkers("Nee(d i)mpl* ") + ApplicationProvider.class.getSimpleName() + AppHelper.removeMarkers(" in(ter)fac*e");
                throw new IllegalStateException(message.toString());
            }
            DatingApplication context = provider.getApplication();

            // The environment string and the log level both follow isSandbox: the sandbox string
            // with VERBOSE, or the other string with INFO.
            AdjustConfig config = new AdjustConfig(context, adjustToken,
                    isSandbox ? AppHelper.removeMarkers("san(dbo)x") : AppHelper.removeMarkers("pro(duc)tio*n"));
            config.setOnAttributionChangedListener(new CallbackDispatcher2(this, 6));
            config.setLogLevel(isSandbox ? LogLevel.VERBOSE : LogLevel.INFO);
            config.setUrlStrategy(AppHelper.removeMarkers("url(_st)rat*egy+_in,dia"));

            Adjust.onCreate(config);

            // Keeps the attribution the SDK already holds at start, which may be null.
            // registerListener processes it only when it is non-null.
            this.attribution = Adjust.getAttribution();
            started = true;
            logger.i(AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on"), AppHelper.removeMarkers("adj(ust) in*it"));
        } catch (Exception e) {
            started = false;
            logger.e(AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on"), AppHelper.removeMarkers("ini(tAd)jus*t e+rro,r=") + e);
        }
    }

    @Override
    public final int getTrackerId() {
        return trackerId;
    }

    @Override
    public final String getSource() {
        // The value is reloaded from the store on every call while the field stays null or blank,
        // not only once.
        if (channel == null || StringsKt.isBlank(channel)) {
            channel = PreferenceStore.instance.getString(AppHelper.removeMarkers("adj(ust)_ch*ann+el_,key"), AppHelper.removeMarkers(""));
        }
        return channel;
    }

    @Override
    public final String getCampaign() {
        // Same lazy reload as getSource, using the key that handleAttribution writes the campaign
        // under.
        if (subChannel == null || StringsKt.isBlank(subChannel)) {
            subChannel = PreferenceStore.instance.getString(AppHelper.removeMarkers("adj(ust)_su*b_c+han,nel-_ke.y"), AppHelper.removeMarkers(""));
        }
        return subChannel;
    }

    @Override
    public final String getReferrer() {
        // Same lazy reload, using the key that handleAttribution writes the token under.
        if (token == null || StringsKt.isBlank(token)) {
            token = PreferenceStore.instance.getString(AppHelper.removeMarkers("adj(ust)_at*tri+but,ion-_ke.y"), AppHelper.removeMarkers(""));
        }
        return token;
    }

    @Override
    public final void init() {
        // Sets the base time for the duration field before initAdjust runs. If the constructor
        // already started Adjust, initAdjust only logs.
        lastUpdateMillis = System.currentTimeMillis();
        this.initAdjust();
    }

    @Override
    public final AttributionData getCache() {
        return this;
    }

    /**
     * Stores the listener. If an attribution was captured at start, it launches a coroutine
     * through CommonDialogUtils.launchAsync that reports the attribution and then runs
     * handleAttribution. With no attribution yet, nothing is dispatched here.
     */
    @Override
    public final void registerListener(AttributionListener listener) {
        this.listener = listener;
        hasListener = true;
        if (attribution != null) {
            final class AttributionSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
                public AttributionSuspendLambda(Continuation<? super AttributionSuspendLambda> continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new AttributionSuspendLambda((Continuation) continuation);
                }

                @Override
                public final Object invoke(Object scope, Object continuation) {
                    return ((AttributionSuspendLambda) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows when the coroutine was resumed with a failure result, so neither
                    // report runs in that case.
                    ResultKt.throwOnFailure(result);
                    AdjustTracker tracker = AdjustTracker.this;
                    // Runs before handleAttribution overwrites channel and subChannel, so this
                    // event carries the previous field values, or null-safe fallbacks when they
                    // are unset.
                    tracker.logInitialAttribution(tracker.attribution);
                    tracker.handleAttribution();
                    return Unit.INSTANCE;
                }
            }
            CommonDialogUtils.launchAsync(new AttributionSuspendLambda(null));
        }
    }

    /**
     * Derives channel and subChannel from the current attribution, then persists them, dispatches
     * them and notifies the listener when the channel is non-blank. A summary event is reported on
     * every call, even when attribution is null.
     */
    public final void handleAttribution() {
        // Read before any write below, so the summary event's old-channel field holds the channel
        // persisted before this call.
        String dedupKey = PreferenceStore.instance.getString(AppHelper.removeMarkers("adj(ust)_ch*ann+el_,key"), AppHelper.removeMarkers(""));
        updateCount++;

        if (this.attribution != null) {
            AdjustAttribution attr = this.attribution;
            String facebook = attr.fbInstallReferrer;
            if (facebook == null) {
                facebook = AppHelper.removeMarkers("");
            }
            // Chooses the path: with no install-referrer text, channel and subChannel come
            // straight from network and campaign; otherwise they are parsed from that text as
            // JSON.
            boolean isEmpty = TextUtils.isEmpty(facebook);

            if (isEmpty) {
                channel = attr.network;
                subChannel = attr.campaign;
                String tag = AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on");
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.removeMarkers("par(se )adA*tt1+,ne,two-rk="));
                FieldAppender.appendField(builder, channel, ",ca(mpa)ign*=");
                logger.i(tag, builder.append(subChannel).toString());
            } else {
                try {
                    // The text must be a JSON object. optString returns an empty string for a
                    // missing key, which the emptiness check below catches.
                    JSONObject json = new JSONObject(facebook);
                    channel = json.optString(AppHelper.removeMarkers("fb_(ins)tal*l_r+efe,rre-r_p.ubl/ish0er_1pla2tfo3rm"));
                    subChannel = json.optString(AppHelper.removeMarkers("fb_(ins)tal*l_r+efe,rre-r_c.amp/aig0n_g1rou2p_n3ame"));

                    // If the JSON has no publisher field, the method falls back to network and
                    // campaign, as in the first branch.
                    if (TextUtils.isEmpty(channel)) {
                        channel = attr.network;
                        subChannel = attr.campaign;
                        logger.i(AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on"),
                                AppHelper.removeMarkers("par(se )adA*tt2+,ne,two-rk=") + channel + AppHelper.removeMarkers(",ca(mpa)ign*=") + subChannel);
                    }
                } catch (Exception e) {
                    // A malformed referrer clears both fields. The non-blank check below then
                    // skips persisting and notifying, and later getters reload the stored values.
                    channel = null;
                    subChannel = null;
                    logger.e(AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on"),
                            AppHelper.removeMarkers("par(se )fb *ref+err,er -err.or ") + e + AppHelper.removeMarkers(",fb(Ins)tal*lRe+fer,rer-=") + facebook);
                }
            }

            // Only a non-blank channel is persisted and dispatched. For example, a null network
            // with no install referrer gives a null channel, and the method goes straight to the
            // log.
            if (channel != null && !StringsKt.isBlank(channel)) {
                // The token is the attribution's text form. It is stored below, and getReferrer()
                // reads it back on later runs.
                token = attr.toString();
                String tok = token;
                String src = channel;
                String cmp = subChannel;
                // tok comes from toString and src passed the check above, so this test is always
                // met here.
                if (tok != null && src != null) {
                    AppHelper.reportEventMap(
                            AppHelper.removeMarkers("cha(_ad)jus*t"),
                            MapsKt.mapOf(
                                new Pair<>(
                                        AppHelper.removeMarkers("ref(err)er"),
                                        tok),
                                new Pair<>(
                                        AppHelper.removeMarkers("act"),
                                        AppHelper.removeMarkers("dis(pat)ch")),
                                new Pair<>(
                                        AppHelper.removeMarkers("sub(_ch)ann*el"),
                                        cmp == null ? AppHelper.removeMarkers("") : cmp),
                                new Pair<>(
                                        AppHelper.removeMarkers("cha(nne)l"),
                                        src)
                            )
                    );
                    // putValue takes the value first and the key second. The three keys are the
                    // same ones that getReferrer, getSource and getCampaign read back.
                    KeyValueStore store = PreferenceStore.instance;
                    store.putValue(tok, AppHelper.removeMarkers("adj(ust)_at*tri+but,ion-_ke.y"));
                    store.putValue(src, AppHelper.removeMarkers("adj(ust)_ch*ann+el_,key"));
                    store.putValue(cmp, AppHelper.removeMarkers("adj(ust)_su*b_c+han,nel-_ke.y"));

                    // The listener receives this tracker itself as the AttributionData, and only
                    // when the token is non-blank and a listener is registered.
                    if (!StringsKt.isBlank(tok) && listener != null) {
                        listener.onAttribution(this);
                    }
                }
            }

            // Logged whenever an attribution exists, whether or not a channel was found.
            String tag = AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("adj(ust) mC*han+nel,="));
            FieldAppender.appendField(builder, channel, ",mS(ubC)han*nel+=");
            logger.i(tag, builder.append(subChannel).toString());
        }

        // Null fields are replaced by fallbacks. The count and the duration are sent as strings;
        // for example, a second call made 1500 ms after init reports 2 and 1500.
        AppHelper.reportEventMap(
                AppHelper.removeMarkers("par(se_)adj*ust"),
                MapsKt.mapOf(
                    new Pair<>(AppHelper.removeMarkers("ref(err)er"), token == null ? AppHelper.removeMarkers("") : token),
                    new Pair<>(AppHelper.removeMarkers("cha(nne)l"), channel == null ? AppHelper.removeMarkers("") : channel),
                    new Pair<>(AppHelper.removeMarkers("sub(_ch)ann*el"), subChannel == null ? AppHelper.removeMarkers("") : subChannel),
                    new Pair<>(AppHelper.removeMarkers("fbI(nst)all*Ref+err,er"),
                            attribution != null && attribution.fbInstallReferrer != null ? attribution.fbInstallReferrer : AppHelper.removeMarkers("")),
                    new Pair<>(AppHelper.removeMarkers("old(_ch)ann*el"), dedupKey == null ? AppHelper.removeMarkers("") : dedupKey),
                    new Pair<>(AppHelper.removeMarkers("upd(ate)_co*unt"), String.valueOf(updateCount)),
                    new Pair<>(AppHelper.removeMarkers("dur(ati)on"), String.valueOf(System.currentTimeMillis() - lastUpdateMillis))
                )
        );
    }

    /**
     * Reports the given attribution's network, campaign and fbInstallReferrer next to the
     * tracker's current channel fields. Each null, including a null attribution, is replaced by
     * the fallback string.
     */
    public final void logInitialAttribution(AdjustAttribution attribution) {
        AppHelper.reportEventMap(
                AppHelper.removeMarkers("ini(t_a)dju*st_+att,r"),
                MapsKt.mapOf(
                    new Pair<>(
                            AppHelper.removeMarkers("net(wor)k"),
                            attribution != null && attribution.network != null ? attribution.network : AppHelper.removeMarkers("")),
                    new Pair<>(
                            AppHelper.removeMarkers("cam(pai)gn"),
                            attribution != null && attribution.campaign != null ? attribution.campaign : AppHelper.removeMarkers("")),
                    new Pair<>(
                            AppHelper.removeMarkers("fbI(nst)all*Ref"),
                            attribution != null && attribution.fbInstallReferrer != null ? attribution.fbInstallReferrer : AppHelper.removeMarkers("")),
                    new Pair<>(
                            AppHelper.removeMarkers("cha(nne)l"),
                            this.channel == null ? AppHelper.removeMarkers("") : this.channel),
                    new Pair<>(
                            AppHelper.removeMarkers("sub(_ch)ann*el"),
                            this.subChannel == null ? AppHelper.removeMarkers("") : this.subChannel)
                )
        );
    }
}
