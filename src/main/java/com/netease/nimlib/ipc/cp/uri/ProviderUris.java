/*
 * Builds and matches content URIs for the IPC provider using one shared UriMatcher and one shared
 * table of URI templates. Both are created lazily from the package name on the first synchronized
 * call to buildUri or matchUri. After that the context argument is ignored. Type codes 1 to 6
 * index both the matcher patterns and the templates, so a number that matchUri returns selects the
 * matching template in buildUri.
 */
package com.netease.nimlib.ipc.cp.uri;

import app.jsbridge.commands.BridgeLogHelper;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import app.shim.ServiceLoaderUtils;

import app.text.AppHelper;

/**
 * URI管理器
 */

public final class ProviderUris {

    /**
     * 需要查询的列
     */
    public final static String[] COLUMNS = new String[]{
            AppHelper.decode("val(ue"),
    };
    /**
     * Static and shared by every authority. Once set, they are never rebuilt.
     */
    private static UriMatcher matcher;
    private static SparseArray<String> uriTemplates;

    /**
     * Matcher patterns are registered under two package-derived authorities, but templates are
     * built only from the second.
     */
    private static void init(Context context) {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriTemplates = new SparseArray<>();

        registerUris(context.getPackageName() + AppHelper.decode(".ip(c.p)rov*ide+r.p,ref-ere.nce"));

        String authority = context.getPackageName() + AppHelper.decode(".ip(c.p)rov*ide+r");
        registerUris(authority);

        /* 注册uri模板 */

        registerTemplates(authority);
    }

    private static void registerTemplates(String authority) {
        // Each template is stored under the same number that the corresponding matcher pattern
        // returns.
        uriTemplates.put(1, ServiceLoaderUtils.buildLabel("con(ten)t:/*/", new StringBuilder(), authority, "/st(rin)g/"));
        uriTemplates.put(2, ServiceLoaderUtils.buildLabel("con(ten)t:/*/", new StringBuilder(), authority, "/bo(ole)an/"));
        uriTemplates.put(3, ServiceLoaderUtils.buildLabel("con(ten)t:/*/", new StringBuilder(), authority, "/in(teg)er/"));
        uriTemplates.put(4, ServiceLoaderUtils.buildLabel("con(ten)t:/*/", new StringBuilder(), authority, "/lo(ng/"));
        uriTemplates.put(5, ServiceLoaderUtils.buildLabel("con(ten)t:/*/", new StringBuilder(), authority, "/fl(oat)/"));
        uriTemplates.put(6, ServiceLoaderUtils.buildLabel("con(ten)t:/*/", new StringBuilder(), authority, "/vo(id/"));
    }

    private static void registerUris(String authority) {
        matcher.addURI(authority, AppHelper.decode("str(ing)/*/**"), 1);
        matcher.addURI(authority, AppHelper.decode("boo(lea)n/**/*"), 2);
        matcher.addURI(authority, AppHelper.decode("int(ege)r/**/*"), 3);
        matcher.addURI(authority, AppHelper.decode("lon(g/*)/*"), 4);
        matcher.addURI(authority, AppHelper.decode("flo(at/)*/*"), 5);
        matcher.addURI(authority, AppHelper.decode("voi(d/*)/*"), 6);
    }

    /**
     * 创建URI
     * @param context 上下文
     * @param authority 网址
     * @param key 键
     * @param type 模板编号（1-6）
     * @return 成功返回 Uri，未初始化且 context 为空时返回 {@code null}
     */
    public static synchronized Uri buildUri(Context context, String authority, String key, int type) {
        /* 如果未初始化，则自行初始化 */
        if (null == matcher || null == uriTemplates) {
            // With nothing initialized and no context to initialize from, null is returned instead
            // of a URI.
            if (null == context) return null;
            init(context);
        } /* 已初始化 */

        // The URI is the template for the type, then the authority argument, then a decoded
        // separator and the key. An unregistered type gets a null template from SparseArray, which
        // string concatenation turns into the text null.
        Uri uri = Uri.parse(uriTemplates.get(type) + authority + AppHelper.decode("/") + key);
        return uri;
    }

    /**
     * uri匹配
     * @param context 上下文
     * @param uri uri
     * @return 匹配失败返回 {@link UriMatcher#NO_MATCH}，成功返回匹配的模板编号（1-6）；未初始化且 context 为空时返回 0
     */
    public static synchronized int matchUri(Context context, Uri uri) {
        /* 如果未初始化，则自行初始化 */
        if (null == matcher || null == uriTemplates) {
            // Returns 0 here, which differs from UriMatcher.NO_MATCH (-1), so callers can tell
            // "could not initialize" apart from "no match".
            if (null == context) return 0;
            init(context);
        } /* 已初始化 */

        return matcher.match(uri);
    }

    /**
     * Immutable key/value pair. The fields are set only in the constructor and exposed through
     * getters.
     */
    public static class KeyValue {
        private String key;
        private String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            // Builds the text from a decoded prefix, the key and the value, with the
            // BridgeLogHelper calls appending the quoted segments.
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.decode("Key(Inf)o{n*ame+='"));
            BridgeLogHelper.appendSegment(sb, key, '\'', ", k(ey=)'");
            return BridgeLogHelper.concatPair(sb, value, "'}");
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
