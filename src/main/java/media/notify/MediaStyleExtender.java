package media.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notification.BuilderAccessor;
import kotlin.Unit;

public final class MediaStyleExtender extends Unit {
    @Nullable
    public MediaSessionCompat.Token mSessionToken;
    public int[] mActionsToShowInCompact;

    /**
     * Builds the platform MediaStyle, skipping a null token or null action indices.
     * Notification.MediaStyle needs API 21 or later.
     */
    @Override
    public void apply(@NonNull BuilderAccessor builder) {
        final Notification.MediaStyle style = MediaStyleHelper.createStyle();
        final Notification.MediaStyle mediaStyle = MediaStyleHelper.buildStyle(style, mActionsToShowInCompact, mSessionToken);
        @SuppressLint("NewApi")
        Notification.Builder builder2 = builder.builder;
        MediaStyleHelper.applyStyle(builder2, mediaStyle);
    }

    /**
     * Left empty because the layout comes from the platform style set in apply.
     */
    @Override
    public void prepareBigContentView() {
    }

    @Override
    public void prepareContentView() {
    }
}
