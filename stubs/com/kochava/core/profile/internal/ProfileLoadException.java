// Stand-in for the Kochava SDK 5.x (com.kochava.core.profile.internal.ProfileLoadException), which no registry serves.
// Unchecked: the tree's Java callers of the methods that declare it (ProfileController.getInitStore and its kin) neither catch nor declare it.
package com.kochava.core.profile.internal;

public final class ProfileLoadException extends RuntimeException {
    public ProfileLoadException(String message) {
        super(message);
    }

    public ProfileLoadException(Throwable cause) {
        super(cause);
    }
}
