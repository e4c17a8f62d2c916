package app.net5;

/**
 * Options the native pay SDK is started with (PaySdk.init keeps them in SdkConfig): the merchant
 * key its requests are signed with, null when the app has none. Built by PayOptions.Builder.
 */
public final class ApiConfig {
    public final String key;

    public ApiConfig(String key) {
        this.key = key;
    }
}
