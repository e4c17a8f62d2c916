/*
 * Predicate whose isEnabled result is whatever PermissionDialogs.shouldShowSettings reports at
 * call time.
 */
package app.live2;

import app.predicate.Predicate;

import com.alnera.video.vibe.internal.dialog.PermissionDialogs;

public final class LiveDialogChecker implements Predicate {
    @Override
    public final boolean isEnabled() {
        return PermissionDialogs.shouldShowSettings();
    }
}
