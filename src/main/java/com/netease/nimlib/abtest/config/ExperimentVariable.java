/*
 * Holds one experiment variable as a key, a type and a value kept as a string, with getters that
 * parse the value into an Integer, Long or Boolean on demand. toJson and fromJson mirror each
 * other: only non-null fields are written and only present keys are read. ExperimentConfig uses
 * them for every element of its variable list.
 */
package com.netease.nimlib.abtest.config;

import app.text.AppHelper;

import org.json.JSONObject;

public class ExperimentVariable {
    private String value;
    private String type;
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return toJson(this).toString();
    }

    /**
     * Parses on each call. "42" gives 42, while a null or non-integer value, such as "4.2" or one
     * beyond int range, prints the exception and returns null.
     */
    public Integer getIntValue() {
        Integer result;
        try {
            result = Integer.parseInt(this.value);
        } catch (Throwable th) {
            th.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Works like getIntValue but over the long range, so "3000000000" parses here but gives null
     * there.
     */
    public Long getLongValue() {
        Long result;
        try {
            result = Long.parseLong(this.value);
        } catch (Throwable th) {
            th.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, and false for
     * everything else, including null.
     */
    public Boolean getBooleanValue() {
        Boolean result;
        try {
            result = Boolean.parseBoolean(this.value);
        } catch (Throwable th) {
            th.printStackTrace();
            result = null;
        }
        return result;
    }

    public String getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Returns null only for a null variable; a field that is null is left out of the object.
     */
    public static JSONObject toJson(ExperimentVariable experimentVariable) {
        JSONObject result = null;
        if (experimentVariable != null) {
            result = new JSONObject();
            try {
                if (experimentVariable.key != null) {
                    result.put(AppHelper.removeMarkers("key"), experimentVariable.key);
                }
                if (experimentVariable.value != null) {
                    result.put(AppHelper.removeMarkers("val(ue"), experimentVariable.value);
                }
                if (experimentVariable.type != null) {
                    result.put(AppHelper.removeMarkers("typ(e"), experimentVariable.type);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null for null input. optString turns a non-string JSON value into its string form,
     * so a numeric value 5 is stored as "5".
     */
    public static ExperimentVariable fromJson(JSONObject jsonObject) {
        ExperimentVariable experimentVariable = null;
        if (jsonObject != null) {
            try {
                ExperimentVariable experimentVariable2 = new ExperimentVariable();
                if (jsonObject.has(AppHelper.removeMarkers("key"))) {
                    experimentVariable2.setKey(jsonObject.optString(AppHelper.removeMarkers("key")));
                }
                if (jsonObject.has(AppHelper.removeMarkers("val(ue"))) {
                    experimentVariable2.setValue(jsonObject.optString(AppHelper.removeMarkers("val(ue")));
                }
                if (jsonObject.has(AppHelper.removeMarkers("typ(e"))) {
                    experimentVariable2.setType(jsonObject.optString(AppHelper.removeMarkers("typ(e")));
                }
                experimentVariable = experimentVariable2;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return experimentVariable;
    }
}
