/*
 * Wraps the platform Notification.MediaStyle calls as static steps: createStyle, then buildStyle
 * to add optional compact actions and session, then applyStyle to attach the style to a builder.
 */
package media.notify;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediaStyleHelper {

    @NonNull
    public static Notification.MediaStyle createStyle() {
        return new Notification.MediaStyle();
    }

    @NonNull
    public static Notification.MediaStyle buildStyle(@NonNull Notification.MediaStyle style, @Nullable int[] actionsToShowInCompact,
                                                     @Nullable MediaSessionCompat.Token sessionToken) {

        // Null arguments are skipped, leaving whatever the style already had.
        if (actionsToShowInCompact != null) {
            MediaStyleHelper.setCompactActions(style, actionsToShowInCompact);
        }
        if (sessionToken != null) {
            // getToken returns the wrapped token as Object; the cast throws ClassCastException if
            // it is not a MediaSession.Token.
            MediaStyleHelper.setSession(style, (MediaSession.Token) sessionToken.getToken());
        }
        return style;
    }

    public static void setCompactActions(@NonNull Notification.MediaStyle style, int... actions) {
        style.setShowActionsInCompactView(actions);
    }

    public static void setSession(@NonNull Notification.MediaStyle style, @Nullable MediaSession.Token session) {
        style.setMediaSession(session);
    }

    public static void applyStyle(@NonNull Notification.Builder builder, @NonNull Notification.MediaStyle style) {
        builder.setStyle(style);
    }
}
