/*
 * Holds one shared SecureRandom, created when the class first loads.
 */
package app.uuid;

import java.security.SecureRandom;

public final class SecureRandomHolder {
    public static final SecureRandom random = new SecureRandom();
}
