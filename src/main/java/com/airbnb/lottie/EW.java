package com.airbnb.lottie;

import app.game.SocialGameController;

/**
 * An R8-merged lambda class of the app that the shrinker parked in Lottie's package (no library
 * class by this name): a deferred call picked by kind. Written from its callers.
 *
 * Kind 4 is the one GamePreloadCallback.onError posts to the social game controller's main
 * handler when a web game's resource preload fails: the game is started anyway. The preload only
 * fills the offline cache, and a web game also loads from the network, so the failure leaves a web
 * game startable, while a native game, which needs the preloaded resources, only gets a toast; it
 * is the same step onComplete posts for a native game once the preload is done
 * (BackgroundTaskRunner kind 5, SocialGameController.startGame, which starts at most once).
 */
public final class EW implements Runnable {
    public final Object target;
    public final int kind;

    public EW(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((SocialGameController) target).startGame();
                break;
            default:
                throw new IllegalStateException("EW kind " + kind);
        }
    }
}
