/*
 * Holds static helpers that decide whether console logging is on and that turn text, such as a
 * download URL, into a form that cannot be read at a glance before it is logged. encodeForLog
 * Base64-encodes the UTF-8 bytes and then swaps the case of each ASCII letter, so the result can
 * be reversed but is not plain text. desensitizeUrl applies that encoding only when the given
 * config asks for download URLs to be hidden.
 */
package com.netease.nimlib.log.desensitize;

import static app.text.AppHelper.removeMarkers;

import android.util.Base64;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.misc.model.LogDesensitizationConfig;
import com.netease.nimlib.util.StringUtil2;

import java.nio.charset.StandardCharsets;

public class LogDesensitizationHelper {
    public static boolean isConsoleLogEnabled(SDKOptions sdkOptions) {
        return sdkOptions != null && sdkOptions.consoleLogEnabled;
    }
    // 脱敏下载 url
    public static String desensitizeUrl(String url, LogDesensitizationConfig desensitizeConfig) {
        if (desensitizeConfig != null && desensitizeConfig.isHideDownloadUrl()) {
            // 返回脱敏的 base64 编码
            return LogDesensitizationHelper.encodeForLog(url);
        } else {
            return url;
        }
    }
    public static boolean isGlobalConsoleLogEnabled() {
        // The check short-circuits, so getOptions is read only after the SDK reports it is
        // initialised.
        return NimCore.isSdkInitialized() && NimCore.getOptions().consoleLogEnabled;
    }
    public static String encodeForLog(String content) {
        // Null or empty input is returned as it is, so null stays null.
        if (StringUtil2.isEmpty((CharSequence) content)) {
            return content;
        }
        StringBuilder builder = new StringBuilder();
        try {
            // Base64.DEFAULT wraps the output with line breaks, and the case swap below leaves
            // those line breaks untouched.
            byte[] encodeBytes = Base64.encode(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            String encodeContent = new String(encodeBytes, StandardCharsets.UTF_8);
            char[] chars = encodeContent.toCharArray();
            // 大小写互换
            for (char aChar : chars) {
                // Adding 32 maps 'A' (65) to 'a' (97), and subtracting 32 maps back. Digits, '+',
                // '/', '=' and line breaks pass through, so "QQ==" becomes "qq==".
                if (aChar >= 'A' && aChar <= 'Z') {
                    aChar += 32;
                } else if (aChar >= 'a' && aChar <= 'z') {
                    aChar -= 32;
                }
                builder.append(aChar);
            }
        } catch (Throwable e) {
            // If encoding fails, the partly built text is returned, and it may be empty.
            Logger.logErrorWithException(removeMarkers("Log(Des)ens*iti+zat,ion-Con.fig/Hel0per"), removeMarkers("enc(ode)Str*ing+ Ex,cep-tio.n"), e);
        }
        return builder.toString();
    }
    public static String toText(CharSequence cs) {
        return String.valueOf(cs);
    }
}
