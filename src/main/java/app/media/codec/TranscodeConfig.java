/*
 * Adapts one transcode request to the MediaInfo interface with a fixed 720x1280 size, rotation 20
 * and a play range from zero to Long.MAX_VALUE. VideoTranscoder reads both range ends and caps the
 * end at the source's duration.
 */
package app.media.codec;

import android.content.Context;
import android.net.Uri;

import app.source.MediaInfo;
import app.source.Size2;

import app.time.Timestamp;

import graphics.path.TimeRange;

public final class TranscodeConfig implements MediaInfo {
    public final Context context;

    public final String uri;

    public final String userAgent;

    public final int quality;

    public TranscodeConfig(int quality, Context context, String uri, String userAgent) {
        this.context = context;
        this.uri = uri;
        this.userAgent = userAgent;
        this.quality = quality;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final String getName() {
        // Returns the userAgent field, which VideoTranscoder fills with the cache directory path.
        return this.userAgent;
    }

    @Override
    public final Size2 getSize() {
        return new Size2(720, 1280);
    }

    @Override
    public final Uri getUri() {
        return Uri.parse(this.uri);
    }

    @Override
    public final TimeRange getOptions() {
        return new TimeRange(new Timestamp(0L));
    }

    @Override
    public final int getRotation() {
        return 20;
    }

    @Override
    public final int getDuration() {
        // Returns the quality percentage passed to the constructor, which VideoTranscoder keeps
        // between 4 and 100.
        return this.quality;
    }

    @Override
    public final TimeRange getOutputOptions() {
        return new TimeRange(new Timestamp(Long.MAX_VALUE));
    }
}
