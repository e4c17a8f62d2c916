package app.feedback2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.alnera.video.vibe.lib_commons.model.AnchorQualityInfo;

/**
 * Process-wide holders and small helpers: the last loaded anchor quality and the flag step that
 * composable wrappers apply before re-invoking a composable.
 */
public final class AppUtils {
    /** Null until the anchor quality fetch succeeds; the tooltip listeners read it. */
    public static AnchorQualityInfo anchorQuality;

    private AppUtils() {
    }

    /** The compose runtime's own update of the changed flags a recomposition passes on. */
    public static int mixBits(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
