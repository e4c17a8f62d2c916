package app.events3;

import com.alnera.video.vibe.lib_commons.model.GiftInfo;

public final class GiftStableHolder {
    static {
        // Loading this class reads GiftInfo.$stable and throws the value away.
        int i = GiftInfo.$stable;
    }
}
