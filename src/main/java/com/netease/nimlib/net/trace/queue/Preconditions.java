/*
 * Provides argument and null checks that throw with a message built by format. format fills
 * placeholders from the arguments and turns each argument into text through safeToString, so a
 * failing toString cannot break message building.
 */
package com.netease.nimlib.net.trace.queue;

import android.util.Log;

import app.text.AppHelper;

import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;

import unnamed.MiscUtils;

public final class Preconditions {
    /**
     * Returns the reference unchanged so it can be checked inline, as BoundedQueue.remove does.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null)
            throw new NullPointerException();
        return reference;
    }

    private static String safeToString(Object o) {
        if (o == null) {
            return AppHelper.removeMarkers("nul(l");
        } else {
            try {
                return o.toString();
            } catch (Exception e) {
                // Falls back to the identity form of class name, '@' and hex identity hash, which
                // needs no call to the object's own toString.
                String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
                if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                    Log.w(AppHelper.removeMarkers("Pre(con)dit*ion+s"), AppHelper.removeMarkers("Exc(ept)ion* du+rin,g l-eni.ent/For0mat1 fo2r ") + objectToString, e);
                }
                StringBuilder result = new StringBuilder(AppHelper.removeMarkers("<"));
                result.append(objectToString);
                result.append(AppHelper.removeMarkers(" th(rew) "));
                result.append(e.getClass().getName());
                return MiscUtils.appendSuffix(">", result);
            }
        }
    }

    /**
     * Formats the message only when the check fails, so passing calls pay no string cost.
     */
    public static void checkArgument(
            boolean expression,
            String errorMessageTemplate,
            int p1) {
        if (!expression) {
            throw new IllegalArgumentException(format(
                    errorMessageTemplate, p1));
        }
    }

    public static String format(String template, Object... args) {
        template = String.valueOf(template);
        if (args == null) {
            args = new Object[]{AppHelper.removeMarkers("(Ob(jec)t[]*)nu+ll")};
        } else {
            for (int i = 0; i < args.length; i++) {
                // Entries are replaced in place by their text, so an array passed in by a caller
                // is changed.
                args[i] = safeToString(args[i]);
            }
        }
        // Reserves 16 characters per argument as a size estimate; the builder grows if that is too
        // small.
        int builderLength = template.length() + (args.length * 16);
        StringBuilder builder = new StringBuilder(builderLength);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf(AppHelper.removeMarkers("%s"), templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            // Skips past the two-character placeholder. Arguments are consumed in order, so with
            // one placeholder and two arguments the first fills it and the second goes to the
            // trailing list.
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in square brackets
        if (i < args.length) {
            builder.append(AppHelper.removeMarkers(" ["));
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(AppHelper.removeMarkers(", "));
                builder.append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
