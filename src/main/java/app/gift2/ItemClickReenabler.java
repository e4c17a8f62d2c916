/*
 * Runnable that makes the stored view clickable again, ending a click lockout such as
 * RankItemClickListener's.
 */
package app.gift2;

import android.view.View;

public final class ItemClickReenabler implements Runnable {
    public final View view;

    public ItemClickReenabler(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setClickable(true);
    }
}
