package app.sdk;

/**
 * The casual game SDK's answer to its start (app.game.WebViewBridge.initSplash hands
 * app.game.SdkInitCallback to the SDK's start): the SDK is ready, or it could not start.
 */
public interface SdkInitListener {
    void onSuccess();

    void onError();
}
