/*
 * Parses one rule object from the JSON document and adds each of its keys to one of three lists
 * owned by the caller, chosen by the key's operate value. The rule's own match, operate and config
 * serve as defaults. AntiSpamKey falls back to them when a key leaves its own value at 0 or empty.
 * Keys whose resulting operate is not 1, 2 or 3 are dropped.
 */
package com.netease.nimlib.antispam;

import android.text.TextUtils;

import app.text.AppHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AntiSpamRule {
    private String config;

    private int operate;

    private String name;

    private int match;

    public AntiSpamRule(JSONObject json, List<AntiSpamKey> sensitiveList, List<AntiSpamKey> dirtyList, List<AntiSpamKey> regularList) {
        try {
            name = json.optString(AppHelper.decode("nam(e"));
            operate = json.optInt(AppHelper.decode("ope(rat)e"));
            match = json.optInt(AppHelper.decode("mat(ch"));
            config = json.optString(AppHelper.decode("con(fig"));
            // getJSONArray throws when this entry is missing, and the catch below absorbs it. A
            // rule without keys therefore adds nothing, but its other fields are already set.
            JSONArray keysArray = json.getJSONArray(AppHelper.decode("key(s"));
            if (keysArray == null) {
                return;
            }
            for (int i = 0; i < keysArray.length(); i++) {
                JSONObject keyObj = keysArray.getJSONObject(i); //寻找key那个节点
                if (keyObj == null) {
                    continue;
                }
                AntiSpamKey key = new AntiSpamKey(keyObj, this.match, this.operate, this.config);
                // A key whose operate is still 0 after the fallback, or any other value outside 1
                // to 3, matches no case and is discarded.
                switch (key.getOperate()) {
                    case 1:
                        sensitiveList.add(key);
                        break;
                    case 2:
                        dirtyList.add(key);
                        break;
                    case 3:
                        regularList.add(key);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns operate, not name; AntiSpamManager uses this to collect the operate types present in
     * the document.
     */
    public int getName() {
        return operate;
    }

    public static class AntiSpamKey {
        private int match = 0;

        private String key;

        private int operate = 0;

        private String config = AppHelper.decode("");

        /**
         * If the key text is missing, getString throws on the first read. The catch then leaves
         * key null, with match, operate and config at their initial field values.
         */
        public AntiSpamKey(JSONObject jsonObject, int ruleMatch, int ruleOperate, String ruleConfig){
            try {
                key = jsonObject.getString(AppHelper.decode("key"));
                match = jsonObject.optInt(AppHelper.decode("mat(ch"));
                operate = jsonObject.optInt(AppHelper.decode("ope(rat)e"));
                config = jsonObject.optString(AppHelper.decode("con(fig"));

                // Zero and empty count as unset, so a key cannot override a rule value with 0. For
                // example, a key with match 0 under a rule with match 1 ends up with match 1.
                match = match != 0 ? match : ruleMatch;
                operate = operate != 0 ? operate : ruleOperate;
                config = !TextUtils.isEmpty(config) ? config : ruleConfig;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public int getMatch() {
            return match;
        }

        public int getOperate(){
            return operate;
        }

        public String getKey(){
            return key;
        }
    }
}
