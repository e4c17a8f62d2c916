/*
 * Click listener that reads MatchCallFragment.isShowing on each click and changes no state.
 */
package app.valdazo;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        boolean showing = MatchCallFragment.isShowing;
    }

}
