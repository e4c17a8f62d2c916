package app.call3;

import app.audio2.AppLogger;
import app.env.EnvironmentHolder;
import app.extraconfig.ExtraConfig;
import app.extraplugin.ExtraPlugin;
import app.flags.FlagLogs;
import app.format.BooleanAppender;
import app.logs.LogUploader;
import app.logs.UploadConfig;
import app.logs2.LogConfig;
import app.logs2.LogRetriever;
import app.monitor.MonitorConfig;
import app.monitorplugin.MonitorPlugin;
import app.net4.ServiceHolder;
import app.plugins.PluginManager;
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
 * Runs on the main dispatcher. It applies flags to LazyValue, starts the monitor and extra plugins
 * when enabled, and registers log retrieval and upload.
 */
public final class LogSetupTask extends SuspendLambda implements Function2<Object, Object, Object> {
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

        boolean isSet = LazyValue.isSet();
        FeatureFlags flags = this.flags;
        // These four setters run only when LazyValue.isSet() is true. setTertiary below always
        // runs.
        if (isSet) {
            LazyValue.setSeptenary(flags.septenaryEnabled);
            LazyValue.setSenary(flags.senaryEnabled);
            LazyValue.setQuinary(flags.quinaryEnabled);
            LazyValue.setQuaternary(flags.quaternaryEnabled);
        }

        LazyValue.setTertiary(flags.tertiaryEnabled);

        AppLogger logger = AppLogger.INSTANCE;
        String removeMarkers = StringDecoder.removeMarkers("Gol(den)Eye*Hel+per");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.removeMarkers("sta(rtB)ugC*ana+ry:"));

        boolean primaryEnabled = flags.primaryEnabled;
        BooleanAppender.append(sb, primaryEnabled, ", ");
        boolean secondaryEnabled = flags.secondaryEnabled;
        FlagLogs.appendAndLog(sb, secondaryEnabled, removeMarkers);
        // The monitor plugin is built only when primaryEnabled or secondaryEnabled is set. The
        // octonaryEnabled check is nested inside, so it has no effect when both are false.
        if (primaryEnabled || secondaryEnabled) {
            MonitorConfig.Builder bVar = new MonitorConfig.Builder();
            String apiName = ServiceHolder.apiName;
            MonitorConfig config = bVar.config;
            config.apiName = apiName;
            config.baseUrl = ((HttpUri) EnvironmentHolder.getInstance().getEnvironment().getBaseUri()).toString();
            config.tagPrefix = AppLogger.tagPrefix;
            config.primaryEnabled = primaryEnabled;
            config.secondaryEnabled = secondaryEnabled;
            config.callback = new MonitorCallback();
            MonitorPlugin bVar2 = new MonitorPlugin(config, 2);
            PluginManager e = PluginManager.Companion.getInstance();
            // With no PluginManager instance, the plugin is not registered but can still be
            // started below.
            if (e != null) {
                e.register(bVar2);
            }
            // start() is called only when the plugin reports it has not started yet.
            boolean z = !bVar2.isStarted();
            ExtraPlugin extraPlugin = null;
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
            FlagLogs.appendAndLog(sb2, z2, removeMarkers2);
            if (z2) {
                ExtraConfig a = new ExtraConfig.Builder().config;
                // debug is always off for this plugin.
                a.debug = false;
                ExtraPlugin interceptVar = new ExtraPlugin(a, 2);
                PluginManager e2 = PluginManager.Companion.getInstance();
                if (e2 != null) {
                    e2.register(interceptVar);
                }
                if (!interceptVar.isStarted()) {
                    extraPlugin = interceptVar;
                }
                if (extraPlugin != null) {
                    extraPlugin.start();
                }
            }
        }
        PluginManager e3 = PluginManager.Companion.getInstance();

        // Log retrieval and upload are registered regardless of the flags, but only when a
        // PluginManager instance exists.
        if (e3 != null) {
            LogConfig.Builder bVar = new LogConfig.Builder();
            Collection list3 = (Collection) logPaths;
            // Each config gets its own copy of the paths, so the two configs and the caller do not
            // share one mutable list.
            bVar.paths = new ArrayList<>(list3);
            // The same tag goes to both the retrieval and the upload config.
            String tag = bVar.tag = this.appTag;
            LogConfig logConfig = new LogConfig();
            logConfig.paths = bVar.paths;
            logConfig.extras = bVar.extras;
            logConfig.tag = bVar.tag;
            e3.register(new LogRetriever(logConfig));
            UploadConfig.Builder b = new UploadConfig.Builder();
            b.paths = new ArrayList<>(list3);
            b.tag = tag;
            UploadConfig uploadConfig = b.build();
            e3.register(new LogUploader(uploadConfig));
        }

        return Unit.INSTANCE;
    }
}
