/*
 * Click listener whose onClick does nothing with the view it receives.
 */
package app.live.tabs;

import android.view.View;

public final class NoOpClickListener
implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
