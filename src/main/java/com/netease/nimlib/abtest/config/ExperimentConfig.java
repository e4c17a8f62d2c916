/*
 * Holds one experiment's key, scheme key, extend string and list of ExperimentVariable entries,
 * and converts them to and from JSON by handing each variable to ExperimentVariable.toJson or
 * fromJson. fromJson stamps the config with the current time from DateUtils2, but toJson never
 * writes the timestamp, so a round trip through JSON replaces it with the parse time. Absent
 * fields stay null and are skipped on output. Parse errors are printed and become a null result or
 * an unchanged list rather than an exception.
 */
package com.netease.nimlib.abtest.config;

import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExperimentConfig {
    private long timestamp;
    private String experimentKey;
    private String schemeKey;
    private String extend;
    private List<ExperimentVariable> variables;

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getExperimentKey() {
        return this.experimentKey;
    }

    public String getSchemeKey() {
        return this.schemeKey;
    }

    public List<ExperimentVariable> getVariables() {
        return this.variables;
    }

    /**
     * Returns null when the list is null and "[]" for an empty list, so callers can tell the two
     * apart.
     */
    public String variablesToJsonString() {
        String result = null;
        if (this.variables != null) {
            JSONArray jsonArray = new JSONArray();
            for (ExperimentVariable experimentVariable : this.variables) {
                jsonArray.put(ExperimentVariable.toJson(experimentVariable));
            }
            result = jsonArray.toString();
        }
        return result;
    }

    /**
     * Never null, since toJson only returns null for a null argument.
     */
    @Override
    public String toString() {
        return toJsonString(this);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSchemeKey(String schemeKey) {
        this.schemeKey = schemeKey;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Null or empty input clears the list. The list is replaced only after the array parses, so
     * malformed input leaves the previous variables in place. An element that is not a JSON object
     * becomes a null entry, because optJSONObject returns null and ExperimentVariable.fromJson
     * maps null to null.
     */
    public void setVariablesFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            this.variables = null;
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            this.variables = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                this.variables.add(ExperimentVariable.fromJson(jsonArray.optJSONObject(i)));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns null only for a null config. Null fields are omitted rather than written as JSON
     * null, so fromJson's has checks leave them null again.
     */
    public static JSONObject toJson(ExperimentConfig experimentConfig) {
        JSONObject result = null;
        if (experimentConfig != null) {
            result = new JSONObject();
            try {
                if (experimentConfig.experimentKey != null) {
                    result.put(AppHelper.removeMarkers("exp(eri)men*tKe+y"), experimentConfig.experimentKey);
                }
                if (experimentConfig.schemeKey != null) {
                    result.put(AppHelper.removeMarkers("sch(eme)Key"), experimentConfig.schemeKey);
                }
                if (experimentConfig.extend != null) {
                    result.put(AppHelper.removeMarkers("ext(end"), experimentConfig.extend);
                }
                if (experimentConfig.variables != null) {
                    JSONArray array = new JSONArray();
                    for (ExperimentVariable variable : experimentConfig.variables) {
                        array.put(ExperimentVariable.toJson(variable));
                    }
                    result.put(AppHelper.removeMarkers("var(iat)es"), array);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return result;
    }

    public void setExperimentKey(String experimentKey) {
        this.experimentKey = experimentKey;
    }

    public void setVariables(List<ExperimentVariable> variables) {
        this.variables = variables;
    }

    public static String toJsonString(ExperimentConfig experimentConfig) {
        JSONObject json = toJson(experimentConfig);
        return json == null ? null : json.toString();
    }

    /**
     * Returns null for null input or on any error. That includes a variables key holding something
     * other than an array, since getJSONArray throws then and discards the partly built config.
     */
    public static ExperimentConfig fromJson(JSONObject jsonObject) {
        ExperimentConfig experimentConfig = null;
        if (jsonObject != null) {
            try {
                ExperimentConfig experimentConfig2 = new ExperimentConfig();
                if (jsonObject.has(AppHelper.removeMarkers("exp(eri)men*tKe+y"))) {
                    experimentConfig2.setExperimentKey(jsonObject.optString(AppHelper.removeMarkers("exp(eri)men*tKe+y")));
                }
                if (jsonObject.has(AppHelper.removeMarkers("sch(eme)Key"))) {
                    experimentConfig2.setSchemeKey(jsonObject.optString(AppHelper.removeMarkers("sch(eme)Key")));
                }
                if (jsonObject.has(AppHelper.removeMarkers("ext(end"))) {
                    experimentConfig2.setExtend(jsonObject.optString(AppHelper.removeMarkers("ext(end")));
                }
                if (jsonObject.has(AppHelper.removeMarkers("var(iat)es"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray(AppHelper.removeMarkers("var(iat)es"));
                    List<ExperimentVariable> variables = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        variables.add(ExperimentVariable.fromJson(jsonArray.optJSONObject(i)));
                    }
                    experimentConfig2.setVariables(variables);
                }
                // Stamped at parse time, not read from the JSON.
                experimentConfig2.setTimestamp(DateUtils2.systemMillis());
                experimentConfig = experimentConfig2;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return experimentConfig;
    }
}
