/*
 * Makes the view clickable again once RewardDismissClickListener's 600 ms delay has elapsed.
 */
package app.obvoro;

import android.view.View;

public final class RewardDismissReenableRunnable implements Runnable {
    public final View view;

    public RewardDismissReenableRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
       this.view.setClickable(true);
    }
}
