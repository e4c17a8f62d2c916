/*
 * Singleton copy of the four switches that keeps them only in memory. It starts from the field
 * defaults and changes only when readConfig or loadConfig hands it comma-joined text to parse.
 */
package com.netease.nimlib.config;

import static app.text.AppHelper.removeMarkers;

public class UiConfig extends BaseConfig {

    public static UiConfig getInstance() {
        return UiConfig.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final UiConfig instance = new UiConfig();

        public static UiConfig getInstance() {
            return instance;
        }
    }

    @Override
    public String getName() {
        return removeMarkers("ui");
    }

    public void readConfig(String data) {
        super.loadConfig(data, removeMarkers("pus(h"));
    }


}
