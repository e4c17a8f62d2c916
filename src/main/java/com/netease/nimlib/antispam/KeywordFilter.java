/*
 * Compiles the keys of one operate type into regular expressions and uses them to check or rewrite
 * text. Keys with match 2 are compiled one pattern each, exactly as given. Keys with match 1 are
 * escaped and joined into alternation patterns of roughly 1024 characters. Keys with any other
 * match value are skipped. filter tries the patterns in list order and reports this filter's type
 * when one of them finds a hit.
 */
package com.netease.nimlib.antispam;

import android.text.TextUtils;

import com.netease.nimlib.antispam.AntiSpamRule.AntiSpamKey;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 关键词检测
 */
public class KeywordFilter {

    /**
     * Regex keys go in as they are met, while each batch of exact keys goes in when it is flushed.
     * The two kinds therefore interleave in this list by when they were added.
     */
    private List<Pattern> patterns = new ArrayList<>();

    private int type;

    public KeywordFilter(int type, List<AntiSpamKey> keys) {
        this.type = type;
        StringBuilder stringBuilder = new StringBuilder(1024 + 128);
        try {
            for (AntiSpamKey key : keys) {
                if (key.getOperate() != type) {
                    continue;
                }
                String text = key.getKey();
                if (key.getMatch() == 2) { // 正则匹配
                    addPattern(text, patterns);
                } else if (key.getMatch() == 1) { //完全匹配
                    // The length is checked before appending, so a batch can run past 1024 by one
                    // key's entry. For example, a builder at 1020 still takes a 30-character key,
                    // and the flush happens on the next key.
                    if (stringBuilder.length() >= 1024) {//达到正则表达式的长度限制时先合并
                        flushPattern(stringBuilder, patterns);
                        stringBuilder = new StringBuilder(1024 + 128);
                    }
                    // Empty exact keys add nothing to the batch.
                    if (!TextUtils.isEmpty(text)) {
                        stringBuilder.append(AppHelper.decode("("));
                        stringBuilder.append(escapeRegex(text));
                        stringBuilder.append(AppHelper.decode(")|"));
                    }
                }
            }
            // Flushes the last partial batch; flushPattern returns at once for an empty builder.
            flushPattern(stringBuilder, patterns);

        } catch (Exception e) {
            Logger.logUi(AppHelper.decode("loa(d T)hes*aur+us ,exc-ept.ion/ ") + e);
        }
    }

    /**
     * The replace calls run in the order written, each on the result of the one before. A later
     * replacement therefore also sees text inserted by an earlier one.
     */
    public static String escapeRegex(String str) {
        return str.replace(AppHelper.decode("\\"), AppHelper.decode("\\\\"))
                .replace(AppHelper.decode("*"), AppHelper.decode("\\*"))
                .replace(AppHelper.decode("+"), AppHelper.decode("\\+"))
                .replace(AppHelper.decode("|"), AppHelper.decode("\\|"))
                .replace(AppHelper.decode("{"), AppHelper.decode("\\{"))
                .replace(AppHelper.decode("}"), AppHelper.decode("\\}"))
                .replace(AppHelper.decode("("), AppHelper.decode("\\("))
                .replace(AppHelper.decode(")"), AppHelper.decode("\\)"))
                .replace(AppHelper.decode("^"), AppHelper.decode("\\^"))
                .replace(AppHelper.decode("$"), AppHelper.decode("\\$"))
                .replace(AppHelper.decode("["), AppHelper.decode("\\["))
                .replace(AppHelper.decode("]"), AppHelper.decode("\\]"))
                .replace(AppHelper.decode("?"), AppHelper.decode("\\?"))
                .replace(AppHelper.decode(","), AppHelper.decode("\\,"))
                .replace(AppHelper.decode("."), AppHelper.decode("\\."))
                .replace(AppHelper.decode("&"), AppHelper.decode("\\&"));
    }

    //将一部分合并到一个pattern中
    private void flushPattern(StringBuilder stringBuilder, List<Pattern> patterns) {
        //如果结束, 就把旧的pattern添加到列表中
        //避免空的pattern加进去
        int len = stringBuilder.length();
        if (len == 0) return;

        //去掉最后一个"|"
        if (stringBuilder.charAt(len - 1) == '|') {
            // Drops the separator left after the last key, so the joined pattern does not end in
            // an empty alternative.
            stringBuilder.deleteCharAt(len - 1);
        }

        try {
            // If the joined pattern fails to compile, the whole batch of exact keys is lost.
            patterns.add(Pattern.compile(stringBuilder.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The builder is emptied in place, so a caller that keeps using it starts a fresh batch.
        stringBuilder.delete(0, stringBuilder.length());
    }

    private void addPattern(String pattern, List<Pattern> patterns) {
        //避免空的pattern加进去
        if (pattern.length() == 0) return;
        try {
            // A regex key is compiled as written; one that fails to compile is logged and skipped
            // on its own.
            patterns.add(Pattern.compile(pattern));
        } catch (Exception e) {
            Logger.logUi(AppHelper.decode("the(sau)rus* pa+tte,rn -com.pil/e e0xce1pti2on ") + e);
        }
    }

    public LocalAntiSpamResult filter(String intText, String replace) {
        if (intText == null) {
            return null;
        }
        String text = intText;
        boolean matchResult = false;
        for (Pattern pattern : patterns) {
            // find searches anywhere in the current text, which may already have been rewritten by
            // an earlier pattern.
            boolean matched = pattern.matcher(text).find();
            if (matched) {
                // Without a replacement, the first matching pattern decides the result and the
                // text is returned unchanged.
                if (replace == null) { // 不用替换
                    return new LocalAntiSpamResult(type, text);
                }
                matchResult |= true;
                // replaceAll compiles the pattern source again and treats replace as a replacement
                // string, so a dollar sign or backslash in it has special meaning.
                text = text.replaceAll(pattern.pattern(), replace);
            }
        }
        if (matchResult) {
            return new LocalAntiSpamResult(type, text);
        }
        // null tells AntiSpamManager to move on to its next filter.
        return null;
    }
}
