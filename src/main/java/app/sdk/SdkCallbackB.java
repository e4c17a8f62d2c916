package app.sdk;

/**
 * The casual game SDK's callbacks for one opened game, as app.game2.GameEventListener implements
 * them and the SDK's web client and JS bridge (unnamed.CacheWebViewClient, unnamed.JsBridge) are
 * handed them. Worked out from GameEventListener's overrides: the game asks to close (onStart) or
 * to pay (onFinish), reports its ad states, that it has loaded (onCancel), and its music and sound
 * volumes (onPosition).
 */
public interface SdkCallbackB {
    void onStart();

    void onFinish();

    void onAdClosed();

    void onAdStart();

    void onAdReward();

    void onAdFailed();

    void onAdOpened();

    void onAdClicked();

    void onAdLoaded();

    void onCancel();

    void onPosition(double music, double sound);
}
