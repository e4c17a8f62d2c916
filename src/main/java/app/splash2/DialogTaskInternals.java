package app.splash2;

import com.netease.nimlib.apm.event.a_2;

/*
 * Left out of the build (build-tools/left-out-keep.txt): DialogTask's other kind, moved verbatim:
 * a static no-argument lambda of the NIM SDK's APM event tracker (com.netease.nimlib.apm.event.a,
 * a_2 here) that the shrinker merged into DialogTask. Nothing builds a DialogTask (for any kind),
 * the tracker's own code is not in the tree, and the call does not show the lambda's work (the
 * vendored report callback's failure step, ApmEventTracker$2.runCleanup, is a static of that
 * callback class, not of the tracker).
 */
final class DialogTaskInternals implements Runnable {
    @Override
    public final void run() {
        a_2.is();
    }
}
