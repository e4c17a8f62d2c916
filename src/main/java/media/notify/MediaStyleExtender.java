/*
 * Puts a platform Notification.MediaStyle into a NotificationCompat build. apply creates the style
 * through MediaStyleHelper, fills in the compact-view action indices and session token from the
 * two public fields, and sets it on the underlying Notification.Builder. Both fields are read only
 * in apply, so they must be set before the notification is built.
 */
package media.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public final class MediaStyleExtender extends NotificationCompat.Style {
    @Nullable
    public MediaSessionCompat.Token mSessionToken;
    public int[] mActionsToShowInCompact;

    @Override
    public void apply(@NonNull NotificationBuilderWithBuilderAccessor builder) {
        final Notification.MediaStyle style = MediaStyleHelper.createStyle();
        final Notification.MediaStyle mediaStyle = MediaStyleHelper.buildStyle(style, mActionsToShowInCompact, mSessionToken);
        @SuppressLint("NewApi")
        Notification.Builder builder2 = builder.getBuilder();
        MediaStyleHelper.applyStyle(builder2, mediaStyle);
    }

    @Override
    public RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor builder) {
        // Returning null supplies no custom view from this style.
        return null;
    }

    @Override
    public RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor builder) {
        return null;
    }
}
