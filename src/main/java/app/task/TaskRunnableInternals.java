package app.task;

import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp;

/*
 * Left out of the build (build-tools/left-out-keep.txt): TaskRunnable's kind 0, moved verbatim: an
 * app lambda over a ComInfoJsImp and an int that the shrinker merged into TaskRunnable. Nothing
 * builds a TaskRunnable of kind 0 (the app builds kind 1 in VideoCallController and kind 2 in
 * YomiDalraNex.sendResult), ComInfoJsImp's web-view steps stand in it as Kotlin lambdas, and
 * ComInfoJsImp.handleStatus exists nowhere: several of its (this, eventId) steps fit
 * (uploadVideo, uploadVideoWithUrl, getToken, getUserInfo), and the call does not show which.
 */
final class TaskRunnableInternals implements Runnable {
    public final Object target;
    public final int value;

    TaskRunnableInternals(int value, Object target) {
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        ComInfoJsImp.handleStatus(this.value, (ComInfoJsImp) this.target);
    }
}
