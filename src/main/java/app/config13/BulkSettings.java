/*
 * Immutable holder for profile and string arrays, an enabled switch and a Flags pair, all stored
 * by reference as passed in. The no-argument constructor gives a disabled instance whose arrays
 * are all zero-length, so callers can loop over any field without a null check.
 */
package app.config13;

import app.privacy.PrivacyProfile;

public final class BulkSettings {
    public final PrivacyProfile[] profiles;
    public final String[] firstStrings;
    public final String[] secondStrings;
    public final String[] thirdStrings;
    public final String[] fourthStrings;
    public final boolean enabled;
    public final String[] fifthStrings;
    public final Flags flags;

    /**
     * Defaults: every array is empty rather than null, enabled is false and Flags has both values
     * false.
     */
    public BulkSettings() {
        this.profiles = new PrivacyProfile[0];
        this.firstStrings = new String[0];
        this.secondStrings = new String[0];
        this.thirdStrings = new String[0];
        this.fourthStrings = new String[0];
        this.enabled = false;
        this.fifthStrings = new String[0];
        this.flags = new Flags();
    }

    /**
     * Stores each argument as given, with no null check or copy, so later writes to a caller's
     * array show through these fields.
     */
    public BulkSettings(PrivacyProfile[] profiles, String[] firstStrings, String[] secondStrings, String[] thirdStrings, String[] fourthStrings, boolean enabled, String[] fifthStrings, Flags flags) {
        this.profiles = profiles;
        this.firstStrings = firstStrings;
        this.secondStrings = secondStrings;
        this.thirdStrings = thirdStrings;
        this.fourthStrings = fourthStrings;
        this.enabled = enabled;
        this.fifthStrings = fifthStrings;
        this.flags = flags;
    }
}
