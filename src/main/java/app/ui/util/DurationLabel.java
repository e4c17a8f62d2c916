/*
 * Formats a duration value as text, using the singular or plural string resource supplied by
 * formats.
 */
package app.ui.util;

import app.audio2.ResourceUtils;

public final class DurationLabel<T extends GameLobbyList> {
    public long durationMillis;
    public final T formats;

    public DurationLabel(final long durationMillis, final T formats) {
        this.durationMillis = durationMillis;
        this.formats = formats;
    }

    public final String formatDuration() {
        final long durationMillis = this.durationMillis;
        final T formats = this.formats;
        Integer n2;
        // Values above 1 use the plural resource, and 1 or less use the singular one, so -3 uses
        // the singular format filled with 0. When the chosen id is null, the raw number is
        // returned as text.
        if (durationMillis > 1L) {
            n2 = formats.getPluralResId();
        }
        else {
            n2 = formats.getSingularResId();
        }
        if (n2 != null) {
            return ResourceUtils.getFormattedString((int) n2, Math.max(this.durationMillis, 0L));
        }
        return String.valueOf(this.durationMillis);
    }
}
