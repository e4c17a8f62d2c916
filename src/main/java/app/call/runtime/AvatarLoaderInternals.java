// Left out of the build (build-tools/left-out-keep.txt): AvatarLoader's kind 8, moved out verbatim.
// Nothing builds an AvatarLoader with kind 8 (DeferredTask2 builds kinds 10, 11 and 12 only, and
// reports its own type 8, GazeManager.postIssue's, through GazeManager.reportIssue), and the step
// reads classes that exist nowhere: the coroutine GazeManager.IssueReportCoroutine, the
// dispatcher holder app.async.DispatcherProvider (which dispatcher it names is not shown) and the
// issue/callback types app.detect.DetectionResult and app.report.ReportTarget.
package app.call.runtime;

import app.async.DispatcherProvider;
import app.detect.DetectionResult;
import app.gartatia.init.GazeManager;
import app.gartatia.init.GazeManager.IssueReportCoroutine;
import app.report.ReportTarget;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

final class AvatarLoaderInternals implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    AvatarLoaderInternals(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8: {
                final DetectionResult detectionResult = (DetectionResult) this.target;
                final ReportTarget reportTarget = (ReportTarget) this.argument;
                final GazeManager.Companion companion = GazeManager.Companion;
                // The report runs in a coroutine on a background-dispatcher scope, so this
                // runnable returns at once.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(DispatcherProvider.background), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IssueReportCoroutine(detectionResult, reportTarget, null));
                return;
            }
        }
    }
}
