/*
 * Applies a FeatureFlags value to the monitoring components and registers log retrieval and upload
 * for the given paths. invokeSuspend never suspends and runs in one pass. The gaze switches go
 * first, then the crash plugin block guarded by the first two flags, with the native crash module
 * nested inside it. Last come the retriever and uploader, which need a GazeManager holder
 * instance.
 */
package app.call3;

import app.audio2.AppLogger;
import app.env.EnvironmentHolder;
import app.belvotia.NativeBelvoTiaConfig;
import app.crash.NativeCrashModule;
import app.log.LogFormat;
import app.format.BooleanAppender;
import app.logs.LogUploader;
import app.logs.TagBundle;
import app.logs2.Metadata2;
import app.logs2.LogRetriever;
import app.config19.CrashReportConfig;
import app.cyratia.plugin.CyraTiaCrashPlugin;
import app.net4.ServiceHolder;
import app.gartatia.init.GazeManager;
import app.text.StringDecoder;

import com.alnera.video.vibe.repository.network.HttpUri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs on the main dispatcher. It starts the gazes the flags enable, starts the monitor and extra plugins
 * when enabled, and registers log retrieval and upload.
 */
public final class LogSetupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplied by LogSetup and copied unchanged into the fresh instance made by create.
     */
    public final FeatureFlags flags;
    public final List<String> logPaths;
    public final String appTag;

    public LogSetupTask(FeatureFlags featureFlags, List<String> list, String str, Continuation<? super LogSetupTask> continuation) {
        super(2, (Continuation) continuation);
        this.flags = featureFlags;
        logPaths = list;
        appTag = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogSetupTask(flags, this.logPaths, this.appTag, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogSetupTask) (Object) create(obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);

        // app.call3.GazeManager is written out in full because the bare name GazeManager in this
        // file means the imported app.gartatia.init.GazeManager; a single-type import shadows the
        // same-package class, so the two are different types.
        boolean isSet = app.call3.GazeManager.INSTANCE.isGazeRunning();
        FeatureFlags flags = this.flags;
        // These four starts run only when isGazeRunning() is true. startTrafficGaze below always
        // runs.
        if (isSet) {
            // septenary drives leak, senary memory, quinary large image and quaternary track. Each
            // start is called with its flag as argument rather than being skipped when the flag is
            // false.
            app.call3.GazeManager.INSTANCE.startLeakGaze(flags.septenaryEnabled);
            app.call3.GazeManager.INSTANCE.startMemoryGaze(flags.senaryEnabled);
            app.call3.GazeManager.INSTANCE.startLargeImageGaze(flags.quinaryEnabled);
            app.call3.GazeManager.INSTANCE.startTrackGaze(flags.quaternaryEnabled);
        }

        // Receives tertiaryEnabled, whatever isGazeRunning returned.
        app.call3.GazeManager.INSTANCE.startTrafficGaze(flags.tertiaryEnabled);

        AppLogger logger = AppLogger.INSTANCE;
        String removeMarkers = StringDecoder.removeMarkers("Gol(den)Eye*Hel+per");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.removeMarkers("sta(rtB)ugC*ana+ry:"));

        // The log line is built from the first two flags and passed with the tag to
        // LogFormat.appendAndLog.
        boolean primaryEnabled = flags.primaryEnabled;
        BooleanAppender.append(sb, primaryEnabled, ", ");
        boolean secondaryEnabled = flags.secondaryEnabled;
        LogFormat.appendAndLog(sb, secondaryEnabled, removeMarkers);
        // With both of the first two flags false, this whole block is skipped, including the
        // native crash module below, even if octonaryEnabled is true.
        if (primaryEnabled || secondaryEnabled) {
            CrashReportConfig.ConfigHolder bVar = new CrashReportConfig.ConfigHolder();
            String apiName = ServiceHolder.apiName;
            CrashReportConfig config = bVar.config;
            config.appName = apiName;
            // The cast assumes the environment's base URI is an HttpUri; any other type throws
            // ClassCastException here.
            config.baseUrl = ((HttpUri) EnvironmentHolder.getInstance().getEnvironment().getBaseUri()).toString();
            // The lambda reads AppLogger.tagPrefix each time it is called, not when the config is
            // built.
            config.listener = () -> AppLogger.tagPrefix;
            // enabled takes primaryEnabled and started takes secondaryEnabled, so either one alone
            // is enough to reach this point.
            config.enabled = primaryEnabled;
            config.started = secondaryEnabled;
            config.anrTracer = new AnrTraceHandler();
            CyraTiaCrashPlugin bVar2 = new CyraTiaCrashPlugin(config);
            GazeManager e = GazeManager.Holder.getInstance();
            // With no GazeManager instance the plugin is not registered but can still be started
            // below.
            if (e != null) {
                e.addGaze(bVar2);
            }
            // bVar2 is set to null when isStarted() is already true, so start() runs only for a
            // plugin that reports it has not started.
            boolean z = !bVar2.isStarted();
            NativeCrashModule extraPlugin = null;
            if (!z) {
                bVar2 = null;
            }
            if (bVar2 != null) {
                bVar2.start();
            }
            String removeMarkers2 = StringDecoder.removeMarkers("Gol(den)Eye*Hel+per");
            StringBuilder sb2 = new StringBuilder()
                    .append(StringDecoder.removeMarkers("sta(rtB)ugC*ana+ry:, is-Nat.ive/Cra0shE1nab2le "));
            boolean z2 = flags.octonaryEnabled;
            LogFormat.appendAndLog(sb2, z2, removeMarkers2);
            if (z2) {
                NativeBelvoTiaConfig a = new NativeBelvoTiaConfig.Holder().instance;
                // debug is forced to false on the holder's config instance before the module
                // receives it.
                a.debug = false;
                // Same pattern as the crash plugin: registered if a holder instance exists, then
                // started only when isStarted() is false.
                NativeCrashModule interceptVar = new NativeCrashModule(a, 2);
                GazeManager e2 = GazeManager.Holder.getInstance();
                if (e2 != null) {
                    e2.addGaze(interceptVar);
                }
                if (!interceptVar.isStarted()) {
                    extraPlugin = interceptVar;
                }
                if (extraPlugin != null) {
                    extraPlugin.start();
                }
            }
        }
        GazeManager e3 = GazeManager.Holder.getInstance();

        // Without a holder instance, neither retrieval nor upload is registered.
        if (e3 != null) {
            Metadata2.MetadataSnapshot bVar = new Metadata2.MetadataSnapshot();
            Collection list3 = (Collection) logPaths;
            // Retriever and uploader each get their own ArrayList copy, so later changes to one
            // list do not show in the other or in logPaths.
            bVar.items = new ArrayList<>(list3);
            String tag = bVar.title = this.appTag;
            Metadata2 logConfig = new Metadata2();
            logConfig.items = bVar.items;
            // tags is copied from the snapshot, which this code never sets.
            logConfig.tags = bVar.tags;
            logConfig.title = bVar.title;
            e3.addGaze(new LogRetriever(logConfig));
            TagBundle.Builder b = new TagBundle.Builder();
            b.items = new ArrayList<>(list3);
            // The uploader is labelled with the same tag used as the retriever's title.
            b.label = tag;
            TagBundle uploadConfig = b.build();
            e3.addGaze(new LogUploader(uploadConfig));
        }

        return Unit.INSTANCE;
    }
}
