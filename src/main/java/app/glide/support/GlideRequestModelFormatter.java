/*
 * Formats any model as GlideRequestModel(...) using its string form; a null model prints as null.
 */
package app.glide.support;

import marker.SourceMarker;

@SourceMarker
public final class GlideRequestModelFormatter {
    public static String format(Object obj) {
        return "GlideRequestModel(" + obj + ')';
    }
}
