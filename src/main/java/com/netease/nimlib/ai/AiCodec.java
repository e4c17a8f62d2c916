/*
 * Translates between the SDK's AI objects and PropertyMap packets whose fields are addressed by
 * integer numbers, and between those objects and JSON strings. fromPacket reads an account packet
 * into AIUser and parses the model config JSON embedded in it. toPacket writes call parameters and
 * uses contentToJson, messagesToJson and modelConfigToJson to fill three of its string fields.
 * ragInfoToJson and jsonToRagInfo use the same six keys, so one reads back what the other writes.
 * The JSON helpers log failures through Logger and return null instead of throwing.
 */
package com.netease.nimlib.ai;

import android.text.TextUtils;

import com.netease.nimlib.ai.result.AIUser;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.ai.config.NIMAIModelConfig;
import com.netease.nimlib.sdk.ai.config.NIMProxyAICallAntispamConfig;
import com.netease.nimlib.sdk.ai.enums.NIMAIModelType;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallMessage;
import com.netease.nimlib.sdk.ai.params.NIMAIModelConfigParams;
import com.netease.nimlib.sdk.ai.params.NIMProxyAIModelCallParams;

import com.netease.nimlib.util.JsonUtils;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AiCodec {
    /**
     * Maps the numbered fields of an account packet onto AIUser, and a null map yields null.
     * Field 12 holds the model config as JSON. An empty value leaves the config null, and a parse
     * failure is logged rather than thrown.
     */
    public static AIUser fromPacket(PropertyMap pm) {
        if (pm == null) {
            return null;
        }
        AIUser metadata = new AIUser();
        metadata.setAccountId(pm.getString(1));
        metadata.setName(pm.getString(3));
        metadata.setAvatar(pm.getString(4));
        metadata.setSign(pm.getString(5));
        metadata.setGender(Integer.valueOf(pm.getInt(6)));
        metadata.setEmail(pm.getString(7));
        metadata.setBirthday(pm.getString(8));
        metadata.setMobile(pm.getString(9));
        metadata.setExtension(pm.getString(10));
        metadata.setModelType(NIMAIModelType.typeOfValue(pm.getInt(11)));
        NIMAIModelConfig config = null;
        String modelConfigJson = pm.getString(12);
        if (!TextUtils.isEmpty(modelConfigJson)) {
            try {
                JSONObject jsonObject = new JSONObject(modelConfigJson);
                // Created only once the text parses as a JSON object, so text that does not parse
                // leaves config null.
                config = new NIMAIModelConfig();
                // optString yields an empty string for an absent key, so model and prompt are
                // always set once parsing succeeds.
                config.setModel(jsonObject.optString(AppHelper.removeMarkers("mod(el")));
                config.setPrompt(jsonObject.optString(AppHelper.removeMarkers("pro(mpt")));
                // Numeric values are copied only when their key is present, so an absent key
                // leaves the NIMAIModelConfig default instead of the 0 or NaN that optInt and
                // optDouble would return.
                if (jsonObject.has(AppHelper.removeMarkers("max(Tok)ens"))) {
                    config.setMaxTokens(jsonObject.optInt(AppHelper.removeMarkers("max(Tok)ens")));
                }
                if (jsonObject.has(AppHelper.removeMarkers("top(P"))) {
                    config.setTopP(jsonObject.optDouble(AppHelper.removeMarkers("top(P")));
                }
                if (jsonObject.has(AppHelper.removeMarkers("tem(per)atu*re"))) {
                    config.setTemperature(jsonObject.optDouble(AppHelper.removeMarkers("tem(per)atu*re")));
                }
                if (jsonObject.has(AppHelper.removeMarkers("pro(mpt)_ke*ys"))) {
                    // The value is read as a string and parsed into a list; a null result from
                    // JsonUtils.parseStringList leaves the prompt keys unset.
                    List<String> promptKeys = JsonUtils.parseStringList(jsonObject.getString(AppHelper.removeMarkers("pro(mpt)_ke*ys")));
                    if (promptKeys != null) {
                        config.setPromptKeys(promptKeys);
                    }
                }
            } catch (Exception e) {
                Logger.logErrorWithException(AppHelper.removeMarkers("AIP(rot)oco*lTr+ans,fer"), AppHelper.removeMarkers("fro(mPr)ope*rty+ToA,iUs-er:. pa/rse0 mo1del2Con3fig4 fa5ile6d, 7mod8elC9onf:ig=") + modelConfigJson, e);
            }
        }
        // Set even when parsing failed part-way, so a partially filled config is kept
        metadata.setModelConfig(config);
        // Fields 15 and 16 carry the create and update times as longs.
        metadata.setCreateTime(pm.getLong(15));
        metadata.setUpdateTime(pm.getLong(16));
        return metadata;
    }

    /**
     * A null params still yields an empty, non-null map. Fields 4, 2 and 6 receive JSON text from
     * the helpers below, which is null when the source value is null or conversion fails.
     */
    public static PropertyMap toPacket(NIMProxyAIModelCallParams params) {
        PropertyMap pm = new PropertyMap();
        if (params == null) {
            return pm;
        }
        pm.putString(1, params.getAccountId());
        pm.putString(3, params.getRequestId());
        pm.putString(4, contentToJson(params.getContent()));
        pm.putString(2, messagesToJson(params.getMessages()));
        pm.putString(5, params.getPromptVariables());
        pm.putString(6, modelConfigToJson(params.getModelConfigParams()));
        NIMProxyAICallAntispamConfig antispamConfig = params.getAntispamConfig();
        // Fields 7 and 8 are written only when there is an antispam config. The enabled flag is
        // encoded as 1 or 0, as is the stream flag in field 9.
        if (antispamConfig != null) {
            pm.putString(7, antispamConfig.getAntispamBusinessId());
            pm.putInt(8, antispamConfig.isAntispamEnabled() ? 1 : 0);
        }
        pm.putInt(9, params.isAIStream() ? 1 : 0);
        return pm;
    }

    /**
     * A null or empty list gives null rather than an empty JSON array. The catch takes any
     * Throwable, so an error on any element, including a null element, discards the whole array
     * and returns null.
     */
    public static String ragInfoToJson(List<NIMAIRAGInfo> infos) {
        if (infos != null && !infos.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (NIMAIRAGInfo info : infos) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(AppHelper.removeMarkers("nam(e"), info.getName());
                    jsonObject.put(AppHelper.removeMarkers("ico(n"), info.getIcon());
                    jsonObject.put(AppHelper.removeMarkers("tit(le"), info.getTitle());
                    jsonObject.put(AppHelper.removeMarkers("des(c"), info.getDescription());
                    jsonObject.put(AppHelper.removeMarkers("tim(e"), info.getTime());
                    jsonObject.put(AppHelper.removeMarkers("url"), info.getUrl());
                    array.put(jsonObject);
                }
                return array.toString();
            } catch (Throwable throwable) {
                Logger.logErrorWithException(AppHelper.removeMarkers("AIP(rot)oco*lTr+ans,fer"), AppHelper.removeMarkers("toJ(son)OfR*AGL+ist, er-ror"), throwable);
                return null;
            }
        }
        return null;
    }

    /**
     * A null content gives null without logging; only a JSONException is logged.
     */
    public static String contentToJson(NIMAIModelCallContent content) {
        if (content == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppHelper.removeMarkers("msg"), content.getMsg());
            jsonObject.put(AppHelper.removeMarkers("typ(e"), content.getType());
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("AIP(rot)oco*lTr+ans,fer"), AppHelper.removeMarkers("toJ(son) NI*MAI+Mod,elC-all.Con/ten0t e1rro2r"), e);
            return null;
        }
    }

    /**
     * The role key is written only when a role is set, using its getValue(). A null or empty list
     * gives null, and a JSONException on any message drops the whole array.
     */
    public static String messagesToJson(List<NIMAIModelCallMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (NIMAIModelCallMessage message : messages) {
                    JSONObject jsonObject = new JSONObject();
                    if (message.getRole() != null) {
                        jsonObject.put(AppHelper.removeMarkers("rol(e"), message.getRole().getValue());
                    }
                    jsonObject.put(AppHelper.removeMarkers("msg"), message.getMsg());
                    jsonObject.put(AppHelper.removeMarkers("typ(e"), message.getType());
                    array.put(jsonObject);
                }
                return array.toString();
            } catch (JSONException e) {
                Logger.logErrorWithException(AppHelper.removeMarkers("AIP(rot)oco*lTr+ans,fer"), AppHelper.removeMarkers("toJ(son) NI*MAI+Mod,elC-all.Mes/sag0e l1ist2 er3ror"), e);
                return null;
            }
        }
        return null;
    }

    /**
     * A JSONException from any of the four puts is logged, and null is returned in place of the
     * whole object.
     */
    public static String modelConfigToJson(NIMAIModelConfigParams config) {
        if (config == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppHelper.removeMarkers("pro(mpt"), config.getPrompt());
            jsonObject.put(AppHelper.removeMarkers("max(Tok)ens"), config.getMaxTokens());
            jsonObject.put(AppHelper.removeMarkers("top(P"), config.getTopP());
            jsonObject.put(AppHelper.removeMarkers("tem(per)atu*re"), config.getTemperature());
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("NIM(AIM)ode*lCo+nfi,gPa-ram.s"), AppHelper.removeMarkers("toJ(son) er*ror"), e);
            return null;
        }
    }

    /**
     * Missing keys fall back to optString's empty string and optLong's 0, so a sparse entry still
     * produces a NIMAIRAGInfo. Text that is not a JSON array, or an element that is not an object,
     * throws inside the loop. The Throwable catch then logs and returns null for the whole list,
     * not the entries read so far. For example, a two-element array whose second element is a
     * number gives null.
     */
    public static List<NIMAIRAGInfo> jsonToRagInfo(String ragInfoJson) {
        if (TextUtils.isEmpty(ragInfoJson)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(ragInfoJson);
            ArrayList arrayList = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.optString(AppHelper.removeMarkers("nam(e"));
                String icon = jsonObject.optString(AppHelper.removeMarkers("ico(n"));
                String title = jsonObject.optString(AppHelper.removeMarkers("tit(le"));
                String description = jsonObject.optString(AppHelper.removeMarkers("des(c"));
                long time = jsonObject.optLong(AppHelper.removeMarkers("tim(e"));
                String url = jsonObject.optString(AppHelper.removeMarkers("url"));
                arrayList.add(new NIMAIRAGInfo(name, icon, title, description, time, url));
            }
            return arrayList;
        } catch (Throwable throwable) {
            Logger.logErrorWithException(AppHelper.removeMarkers("AIP(rot)oco*lTr+ans,fer"), AppHelper.removeMarkers("fro(mJs)on:* pa+rse, js-on .fai/led0, j1son2=") + ragInfoJson, throwable);
            return null;
        }
    }
}
