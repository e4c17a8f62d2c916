/*
 * Mutable holder for one LiveRewardTips value, null until assigned.
 */
package app.live.model;

public final class ConfigHolder {
    public LiveRewardTips config;
}
