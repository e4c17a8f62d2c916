package app.init;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * A start-up task that takes the application context. Written from its one caller,
 * DelayedTaskRunnable kind 1, which is the profile installer's delayed install step
 * (ProfileInstallerInitializer: a one-thread pool runs this task after the first frame). The task
 * is the installer's background write: it writes the app's ART profile (ProfileInstaller.writeProfile).
 * kind is the number the caller builds it with (2 for the profile write, the only task this tree
 * builds).
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProfileInstaller.writeProfile(this.context);
    }
}
