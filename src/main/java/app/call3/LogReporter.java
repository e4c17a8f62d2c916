/*
 * Runs on the main dispatcher after LogCollector and turns the collected flags, paths and tag into
 * work. Flag fields from FeatureFlags decide which gaze starts are enabled on the app.call3
 * GazeManager. The paths and tag are copied into a Metadata2 for a LogRetriever and into a
 * TagBundle for a LogUploader, and both are added to the GazeManager from app.gartatia.init.
 */
package app.call3;

import app.gartatia.init.GazeManager;
import app.logs.LogUploader;
import app.logs.TagBundle;
import app.logs2.LogRetriever;
import app.logs2.Metadata2;

import kotlinx.coroutines.CoroutineScope;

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
 * Coroutine body that starts the gazes the flags enable and queues a log retrieval and a
 * log upload with GazeManager.
 */
public final class LogReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Paths from LogCollector. Each queued item gets its own copy of them rather than this list.
     */
    public final List<String> logPaths;
    public final FeatureFlags connection;
    public final String reportTag;

    public LogReporter(FeatureFlags connectionRegistry, List<String> logPaths, String reportTag, Continuation<? super LogReporter> continuation) {
        super(2, (Continuation) continuation);
        this.connection = connectionRegistry;
        this.logPaths = logPaths;
        this.reportTag = reportTag;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogReporter(this.connection, this.logPaths, this.reportTag, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogReporter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The leak, memory, large-image and trace gazes start only when isGazeRunning() is true.
        // The traffic gaze start always runs.
        if (app.call3.GazeManager.INSTANCE.isGazeRunning()) {
            app.call3.GazeManager.INSTANCE.startLeakGaze(this.connection.septenaryEnabled);
            app.call3.GazeManager.INSTANCE.startMemoryGaze(this.connection.senaryEnabled);
            app.call3.GazeManager.INSTANCE.startLargeImageGaze(this.connection.quinaryEnabled);
            app.call3.GazeManager.INSTANCE.startTrackGaze(this.connection.quaternaryEnabled);
        }
        app.call3.GazeManager.INSTANCE.startTrafficGaze(this.connection.tertiaryEnabled);

        // This is the app.gartatia.init GazeManager, a different class from the app.call3
        // GazeManager used for the starts above.
        GazeManager gazeManager = GazeManager.Holder.getInstance();
        // With no GazeManager instance, nothing is queued, but the starts above still run.
        if (gazeManager != null) {
            Metadata2.MetadataSnapshot builder = new Metadata2.MetadataSnapshot();
            Collection<String> collection = this.logPaths;
            // Separate ArrayList copies keep the retriever's and the uploader's lists apart from
            // each other and from the caller's list.
            builder.items = new ArrayList<>(collection);
            // The tag becomes the metadata title and, through title, the bundle label.
            String title = builder.title = this.reportTag;
            Metadata2 build = new Metadata2();
            build.items = builder.items;
            // tags is never assigned on the snapshot here, so Metadata2 receives whatever the
            // snapshot holds by default.
            build.tags = builder.tags;
            build.title = builder.title;
            // The retriever is added before the uploader, and both carry the same paths and label.
            gazeManager.addGaze(new LogRetriever(build));

            TagBundle.Builder builder2 = new TagBundle.Builder();
            builder2.items = new ArrayList<>(collection);
            builder2.label = title;
            TagBundle build2 = builder2.build();

            gazeManager.addGaze(new LogUploader(build2));
        }
        return Unit.INSTANCE;
    }
}
