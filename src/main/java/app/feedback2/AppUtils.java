package app.feedback2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.alnera.lib.ralratia.RalraTia;
import com.alnera.video.vibe.lib_commons.model.AnchorQualityInfo;

import data.DnsResolver;
import data.DynamicHostConfig;

import kotlin.Pair;

import profile2.ProfileDataSource;

/**
 * Process-wide holders and small helpers: the last loaded anchor quality and the flag step that
 * composable wrappers apply before re-invoking a composable.
 */
public final class AppUtils {
    /** Null until the anchor quality fetch succeeds; the tooltip listeners read it. */
    public static AnchorQualityInfo anchorQuality;

    /**
     * The DNS resolver the host app registers for the network layer, with its key; null leaves the
     * system resolver in place. NetManager builds its DNS lookup from the second element.
     */
    public static Pair<?, ? extends DnsResolver> reportLogger;

    /**
     * The dynamic-host source the host app registers, with its key; null turns dynamic hosts off.
     * NetManager adds a DynamicHostInterceptor for it and WsUrlFactory takes socket hosts from it.
     */
    public static Pair<?, ? extends DynamicHostConfig> errorLogger;

    private AppUtils() {
    }

    /**
     * The profile data source registered with RalraTia, the app's service registry (its table names
     * the implementation); null when none can be had. NimConfig takes it once when it loads.
     */
    public static ProfileDataSource getService() {
        return RalraTia.RalraTiaCompanion.get(ProfileDataSource.class);
    }

    /** The compose runtime's own update of the changed flags a recomposition passes on. */
    public static int mixBits(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
