/*
 * Static wrapper that passes the flag straight to
 * StaticLayout.Builder.setUseLineSpacingFromFallbacks.
 */
package app.autofill;

import android.text.StaticLayout;

public final class LineSpacingHelper {
    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }
}
