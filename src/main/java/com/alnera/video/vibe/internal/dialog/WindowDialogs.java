/*
 * Singleton holder for Listener, the cancel, confirm and dismissed callbacks that popup click
 * handlers notify.
 */
package com.alnera.video.vibe.internal.dialog;

public final class WindowDialogs {
    public static final WindowDialogs INSTANCE = new WindowDialogs();

    public interface Listener {
        void onCancel();

        void onConfirm();

        void onDismissed();
    }
}
