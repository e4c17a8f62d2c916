package app.theme;

import com.alnera.video.vibe.R;

/**
 * Placeholder pictures that list covers show while their image loads, by style.
 */
public final class PlaceholderProvider {

    public enum Style {
        /** A plain list cover, as the live and user walls show. */
        Normal
    }

    private PlaceholderProvider() {
    }

    /** The drawable resource of the placeholder for this style. */
    public static int getPlaceholder(Style style) {
        switch (style) {
            case Normal:
            default:
                return R.mipmap.soq;
        }
    }
}
