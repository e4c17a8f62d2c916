/*
 * Update step that tests applicability, then performs or cancels for a Context.
 */
package app.update;

import android.content.Context;

public interface UpdateTask {
    boolean isApplicable(Context context);
    boolean perform(Context context);
    boolean cancel(Context context);
}
