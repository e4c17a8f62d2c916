/*
 * Holds a string resource id; the no-argument constructor defaults it to R.string.vdm.
 */
package app.events3;

import com.alnera.video.vibe.R;

public final class TitleResource {
    public final int titleRes;

    public TitleResource(int titleRes) {
        this.titleRes = titleRes;
    }

    public TitleResource() {
        this(R.string.vdm);
    }
}
