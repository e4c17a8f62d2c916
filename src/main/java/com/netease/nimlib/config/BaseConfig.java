/*
 * Holds four boolean switches shared by its config subclasses and converts them to and from one
 * comma-joined text form. toCsv and toString build that text in field order. loadConfig parses the
 * text back and logs the result under a tag built from getName, which each subclass supplies.
 */
package com.netease.nimlib.config;

import static app.text.AppHelper.removeMarkers;

import android.text.TextUtils;

import app.socket.MessageLogFilter;

import app.strings.StringFieldAppender;

import com.netease.nimlib.log.logger.logger2.Logger;

abstract class BaseConfig {

    // 四个开关，按此顺序以"1"/"0"逗号分隔序列化
    boolean locationEnabled = false;

    boolean secondSwitch = true;

    boolean thirdSwitch = true;

    boolean fourthSwitch = true;

    public BaseConfig() {
    }

    public boolean isThirdSwitchOn() {
        return thirdSwitch;
    }

    public abstract String getName();

    public String getLogTag() {
        return removeMarkers("sdk(_co)nfi*g_") + getName();
    }

    @Override
    public String toString() {
        return StringFieldAppender.appendAll(new StringBuilder().append(removeMarkers("sdk( co)nfi*g=[")), toCsv(), "]");
    }

    /**
     * Each flag goes through toFlag, and the first three are followed by a separator, so the
     * output always has four tokens in field order.
     */
    public String toCsv() {
        StringBuilder sb;
        sb = new StringBuilder();
        MessageLogFilter.appendTexts(sb, toFlag(locationEnabled), ",");
        MessageLogFilter.appendTexts(sb, toFlag(secondSwitch), ",");
        MessageLogFilter.appendTexts(sb, toFlag(thirdSwitch), ",");
        sb.append(toFlag(fourthSwitch));
        return sb.toString();
    }

    /**
     * A null or empty string only logs and returns. A string that splits into any count other than
     * four is ignored without a log, and the fields keep their previous values.
     */
    public void loadConfig(String data, String from) {
        final String tag = getLogTag();
        if (TextUtils.isEmpty(data)) {
            Logger.logDebug(tag, removeMarkers("rea(d s)dk *con+fig, fr-om ") + from + removeMarkers(", b(ut )get* nu+ll"));
            return;
        }

        String split = removeMarkers(",");
        String[] args = data.split(split);
        if (args.length == 4) {
            this.locationEnabled = parseFlag(args[0]);
            this.secondSwitch = parseFlag(args[1]);
            this.thirdSwitch = parseFlag(args[2]);
            this.fourthSwitch = parseFlag(args[3]);
            StringBuilder builder = new StringBuilder();
            StringFieldAppender.append("rea(d s)dk *con+fig, fr-om ", builder, from, ", ");
            Logger.logDebug(tag, builder.append(toString()).toString());
        }
    }

    private String toFlag(boolean flag) {
        String is = removeMarkers("1");
        String not = removeMarkers("0");
        return flag ? is : not;
    }

    /**
     * Only an exact match of the off token reads as off, so any other token, even a blank one,
     * reads as on.
     */
    private boolean parseFlag(String flag) {
        String not = removeMarkers("0");
        return !not.equals(flag);
    }
}
