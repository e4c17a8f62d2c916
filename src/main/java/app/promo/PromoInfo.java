package app.promo;

/**
 * The mall entry state handed to a game page (passthrough type 2015, ControllerInfoContinuation): the
 * RewardSetting's two flags as 1/0 and its message, serialised with JsonUtil.toJson under the names of the
 * RewardSetting properties they come from.
 */
public final class PromoInfo {
    public final int enabled;
    public final int visible;
    public final String message;

    public PromoInfo(int enabled, int visible, String message) {
        this.enabled = enabled;
        this.visible = visible;
        this.message = message;
    }
}
