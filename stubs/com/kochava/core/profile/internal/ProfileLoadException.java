// Stand-in for the Kochava SDK 5.x (com.kochava.core.profile.internal.ProfileLoadException), which no registry serves.
package com.kochava.core.profile.internal;

public final class ProfileLoadException extends Exception {
    public ProfileLoadException(String message) {
        super(message);
    }

    public ProfileLoadException(Throwable cause) {
        super(cause);
    }
}
