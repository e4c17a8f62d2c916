/*
 * Prepares user text for SQL statements and regular expressions by escaping characters that have
 * special meaning there. escape, escapeLike and containsPattern return the removeMarkers output
 * for an empty input when given null or empty text. escapeRegex returns null or empty input as it
 * is.
 */
package com.netease.nimlib.database.sql;

import static app.text.AppHelper.removeMarkers;

import android.text.TextUtils;

import app.shim.ServiceLoaderUtils;

/**
 * SQL语法工具类
 */
public class SqlUtils {

    /**
     * 涉及替换SQL语句中的特殊字符，如单引号
     *
     * @param src 待替换字符串
     * @return 替换后的字符串
     */
    public static String escape(String src) {
        if (src == null || src.length() == 0) {
            return removeMarkers("");
        }
        return src.replace(removeMarkers("'"), removeMarkers("''"));
    }

    /**
     * 替换所有参与LIKE运算的SQL中参数的特殊字符
     *
     * @param src 待替换字符串
     */
    public static String escapeLike(String src) {
        if (TextUtils.isEmpty(src)) {
            return removeMarkers("");
        }

        // The backslash is escaped before percent and underscore, so the backslashes those later
        // steps add are not doubled again. buildLabel then places the result between two fixed
        // pieces.
        String escapeCharStr = src.replace(removeMarkers("'"), removeMarkers("''"))
                .replace(removeMarkers("\\"), removeMarkers("\\\\"))
                .replace(removeMarkers("%"), removeMarkers("\\%"))
                .replace(removeMarkers("_"), removeMarkers("\\_"));

        return ServiceLoaderUtils.buildLabel("'%", new StringBuilder(),
                escapeCharStr, "%' (ESC)APE* '\\+'");
    }

    /**
     * 转义特殊字符，并在两端加上%
     *
     * @param src 待替换字符串
     */
    public static String containsPattern(String src) {
        if (TextUtils.isEmpty(src)) {
            return removeMarkers("");
        }
        // Same order as escapeLike, but single quotes are not doubled and the result is wrapped in
        // plain percent pieces.
        String escapeCharStr = src.replace(removeMarkers("\\"), removeMarkers("\\\\"))
                .replace(removeMarkers("%"), removeMarkers("\\%"))
                .replace(removeMarkers("_"), removeMarkers("\\_"));
        return ServiceLoaderUtils.buildLabel("%", new StringBuilder(), escapeCharStr, "%");
    }

    /**
     * 替换所有正则具有特殊含义的字符
     *
     * @param src 待替换字符串
     */
    public static String escapeRegex(String src) {
        if (!TextUtils.isEmpty(src)) {
            String[] keys = new String[]{removeMarkers("\\"), removeMarkers("$"), removeMarkers("("),
                    removeMarkers(")"), removeMarkers("*"), removeMarkers("+"), removeMarkers("."),
                    removeMarkers("["), removeMarkers("]"), removeMarkers("?"), removeMarkers("^"),
                    removeMarkers("{"), removeMarkers("}"), removeMarkers("|")};
            // The backslash key comes first, so a backslash inserted for a later key is never
            // escaped again. For example, a.b becomes a\.b rather than a\\.b.
            for (String key : keys) {
                if (src.contains(key)) {
                    String escapeKey = removeMarkers("\\") + key;
                    src = src.replace(key, escapeKey);
                }
            }
        }
        return src;
    }
}
