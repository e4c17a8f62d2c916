/*
 * Turns each alpha that arrives through ResultListener into a BackgroundAlphaTask and posts it on
 * the owning holder's game view. The work then runs later through the view's queue, not inside the
 * listener call.
 */
package app.game3;

import app.bridge3.ResultListener;

public final class HandlerCallback implements ResultListener {
    public final GameViewHolder owner;

    public HandlerCallback(GameViewHolder gameViewHolder) {
        this.owner = gameViewHolder;
    }

    @Override // app.bridge3.ResultListener
    public final void onResult(int alpha) {
        GameViewHolder owner = this.owner;
        owner.gameView.post(new BackgroundAlphaTask(alpha, owner));
    }
}
