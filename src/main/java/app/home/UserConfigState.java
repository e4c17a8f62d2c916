/*
 * Pairs a UserConfigData with a token in an immutable holder whose loaded flag is set to false by
 * its only constructor.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.UserConfigData;

public final class UserConfigState {
    public final UserConfigData config;
    public final String token;
    public final boolean loaded;

    public UserConfigState(UserConfigData config, String token) {
        this.loaded = false;
        this.config = config;
        this.token = token;
    }
}
