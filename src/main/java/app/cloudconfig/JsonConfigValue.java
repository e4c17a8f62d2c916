/*
 * Wraps a Gson JsonElement and converts it on request. Each scalar getter accepts either its
 * native JSON type or a string that it parses. Any other element yields false, zero or 0.0, and a
 * string that fails to parse is logged through LoggerHolder when a logger exists. The two object
 * getters deserialize with ConfigManager.gson and keep their first non-null result in separate
 * cache fields.
 */
package app.cloudconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.alnera.lib.cloudconfig.core.ConfigManager;

import app.api4.Logger;
import app.cloudconfig.api.ConfigValue;
import app.text.AppHelper;

import unnamed.MiscUtils;

import java.lang.reflect.Type;

public final class JsonConfigValue implements ConfigValue {
    /**
     * Must not be null, because every getter calls methods on it directly.
     */
    public final JsonElement json;
    public final String tag = AppHelper.removeMarkers("Def(aul)tCo*nfi+gVa,lue");
    /**
     * Once set, this is returned by asObject for every later call, whatever class is passed;
     * asObjectOfType keeps its own cache.
     */
    public Object cachedByClass;
    public Object cachedByType;

    public JsonConfigValue(JsonElement json) {
        this.json = json;
    }

    @Override
    public boolean asBoolean() {
        JsonElement element = this.json;
        boolean result = false;
        Logger logger;
        String message;

        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = (JsonPrimitive)element;
            if (primitive.isBoolean()) {
                result = primitive.getAsBoolean();
            } else if (primitive.isString()) {
                try {
                    result = Boolean.parseBoolean(primitive.getAsString());
                } catch (Exception e) {

                    logger = LoggerHolder.getLogger();
                    if (logger != null) {
                        message = AppHelper.removeMarkers("con(fig)Val*ue +is ") + this.json + AppHelper.removeMarkers(" an(d a)sBo*ole+an ,err-or");
                        logger.e(this.tag, message, e);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public double asDouble() {
        JsonElement element = this.json;
        double result = 0.0D;
        Logger logger;
        String message;

        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = (JsonPrimitive)element;
            if (primitive.isNumber()) {
                result = primitive.getAsDouble();
            } else if (primitive.isString()) {
                try {
                    result = Double.parseDouble(primitive.getAsString());

                } catch (NumberFormatException e) {

                    logger = LoggerHolder.getLogger();
                    if (logger != null) {
                        message = AppHelper.removeMarkers("con(fig)Val*ue +is ") + this.json + AppHelper.removeMarkers(" an(d a)sDo*ubl+e e,rro-r");
                        logger.e(this.tag, message, e);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public long asLong() {
        JsonElement element = this.json;
        long result = 0L;
        Logger logger;
        String message;

        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = (JsonPrimitive)element;
            if (primitive.isNumber()) {
                result = primitive.getAsLong();
            } else if (primitive.isString()) {
                try {
                    result = Long.parseLong(primitive.getAsString());

                } catch (NumberFormatException e) {

                    logger = LoggerHolder.getLogger();
                    if (logger != null) {
                        message = AppHelper.removeMarkers("con(fig)Val*ue +is ") + this.json + AppHelper.removeMarkers(" an(d a)sLo*ng +err,or");
                        logger.e(this.tag, message, e);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public String asString() {
        JsonElement element = this.json;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = (JsonPrimitive)element;
            if (primitive.isString()) {
                return primitive.getAsString();
            }
        }
        return element.toString();
    }

    @Override
    public <T> T asObject(Class<T> type) {
        JsonElement element = this.json;
        T value = (T)this.cachedByClass;
        if (value != null) {
            return value;
        }
        Logger logger;
        String message;

        try {
            value = ConfigManager.gson.fromJson(element, type);
            cachedByClass = value;

        } catch (Exception e) {

            logger = LoggerHolder.getLogger();
            if (logger != null) {
                message = MiscUtils.appendKey(") e(rro)r",
                        new StringBuilder()
                                .append(AppHelper.removeMarkers("con(fig)Val*ue +is ")).append(this.json)
                                .append(AppHelper.removeMarkers(" an(d a)sOb*jec+t(")).append(type));
                logger.e(this.tag, message, e);
            }

            value = null;
        }

        return value;
    }

    @Override
    public int asInt() {
        JsonElement element = this.json;
        int result = 0;
        Logger logger;
        String message;

        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = (JsonPrimitive)element;
            if (primitive.isNumber()) {
                result = primitive.getAsInt();
            } else if (primitive.isString()) {
                try {
                    result = Integer.parseInt(primitive.getAsString());

                } catch (NumberFormatException e) {

                    logger = LoggerHolder.getLogger();
                    if (logger != null) {
                        message = AppHelper.removeMarkers("con(fig)Val*ue +is ") + this.json + AppHelper.removeMarkers(" an(d a)sIn*t e+rro,r");
                        logger.e(this.tag, message, e);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public <T> T asObjectOfType(Type type) {
        JsonElement element = this.json;
        T value = (T)this.cachedByType;
        if (value != null) {
            return value;
        }
        Logger logger;
        String message;

        try {
            value = ConfigManager.gson.fromJson(element, type);
            cachedByType = value;

        } catch (Exception e) {

            logger = LoggerHolder.getLogger();
            if (logger != null) {
                message = MiscUtils.appendKey(") e(rro)r",
                        new StringBuilder()
                                .append(AppHelper.removeMarkers("con(fig)Val*ue +is ")).append(this.json)
                                .append(AppHelper.removeMarkers(" an(d a)sOb*jec+t(")).append(type));
                logger.e(this.tag, message, e);
            }

            value = null;
        }

        return value;
    }
}
