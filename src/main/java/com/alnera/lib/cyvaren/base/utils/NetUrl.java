/*
 * Splits a URL string into scheme, host, optional port, path and a query map, and joins those
 * parts back into a string. UrlParser.parse walks one StringBuffer from left to right with
 * readUntil, which consumes each part together with its delimiter, so the reads must run in the
 * order scheme, host, port, path, query. The parsed parts go to the constructor, which copies the
 * query pairs into an insertion-ordered map that toString reads back in the same order.
 */
package com.alnera.lib.cyvaren.base.utils;

import kotlin.text.StringsKt;
import app.socket.MessageLogFilter;

import app.log.LogFormatter;

import app.text.AppHelper;

import app.strings.StringUtils2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NetUrl {
    public final String host;
    /**
     * Null when the source gave no port.
     */
    public final Integer port;
    public final String scheme;
    /**
     * Starts with a slash added back by the parser, because the path delimiter was already
     * consumed with the host or port; null when nothing followed them.
     */
    public final String path;
    /**
     * Insertion-ordered query pairs; a key repeated in the source keeps its first position but
     * holds its last value.
     */
    public final LinkedHashMap query;

    public static final class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }

    public static final class UrlParser {
        // Removes and returns the text before the delimiter, or the whole rest when the delimiter is null.
        public static String readUntil(StringBuffer buffer, String delimiter) {
            // An empty buffer yields null for any delimiter, so callers get null both for
            // "delimiter not found" and for "nothing left".
            if (buffer.length() == 0) {
                return null;
            }
            if (delimiter != null) {
                // For buffer "host:80/x" and delimiter ":", index is 4, "host" is returned and the
                // buffer keeps "80/x"; a missing delimiter leaves the buffer untouched.
                int index = buffer.indexOf(delimiter);
                if (index == -1) {
                    return null;
                }
                String part = buffer.substring(0, index);
                buffer.delete(0, index + delimiter.length());
                return part;
            }
            // With no delimiter the whole remainder is taken and the buffer is emptied, so any
            // later read returns null.
            String rest = buffer.toString();
            buffer.delete(0, buffer.length());
            return rest;
        }

        public static NetUrl parse(String source) throws Exception {
            StringBuffer buffer = new StringBuffer(source);
            // A source with no scheme delimiter, or an empty source, fails here.
            String scheme = readUntil(buffer, AppHelper.removeMarkers("://"));
            if (scheme == null) {
                throw new ParseException(LogFormatter.build("url((", new StringBuilder(), source, ") p(ars)e s*che+me ,err-or!"));
            }
            // Finding the port delimiter anywhere in the remainder is what decides that a port
            // follows the host.
            String host = readUntil(buffer, AppHelper.removeMarkers(":"));
            Integer port = null;
            if (host == null) {
                // With no port delimiter the host must end at the path delimiter; if there is
                // none, host stays null and the check below throws, so a URL without a port needs
                // a path delimiter after the host.
                host = readUntil(buffer, AppHelper.removeMarkers("/"));
            } else {
                String portText = readUntil(buffer, AppHelper.removeMarkers("/"));
                // Port text is null only when no path delimiter followed; the remainder becomes
                // the port only if it also holds no query delimiter, otherwise port stays null and
                // the remainder is left for the path read.
                if (portText == null && buffer.indexOf(AppHelper.removeMarkers("?")) == -1) {
                    portText = readUntil(buffer, null);
                }
                if (portText != null) {
                    // Non-numeric port text throws NumberFormatException, not ParseException. With
                    // no path or query delimiter after the port, the rest is read as the port.
                    port = Integer.parseInt(portText);
                }
            }
            if (host == null) {
                throw new ParseException(LogFormatter.build("url((", new StringBuilder(), source, ") p(ars)e h*ost+ er,ror-!"));
            }
            // Path text runs up to the query delimiter and gets its leading slash back.
            String path = readUntil(buffer, AppHelper.removeMarkers("?"));
            if (path == null) {
                // No query delimiter: the whole remainder becomes the path and empties the buffer,
                // so queryText below is null; an already empty buffer leaves path null.
                path = readUntil(buffer, null);
                if (path != null) {
                    path = "/".concat(path);
                }
            } else {
                path = "/".concat(path);
            }
            Map<String, String> params = new LinkedHashMap<>();
            String queryText = readUntil(buffer, null);
            if (queryText != null) {
                LinkedHashMap pairs = new LinkedHashMap();
                // Pairs are split on the separator and then on the key/value delimiter; any pair
                // that does not split into exactly two parts is dropped.
                Iterator iterator = StringUtils2.split(queryText, new String[]{AppHelper.removeMarkers("&")}, 0, 6).iterator();
                while (iterator.hasNext()) {
                    String pair = (String) iterator.next();
                    List list = StringUtils2.split(pair, new String[]{AppHelper.removeMarkers("=")}, 0, 6);
                    if (list.size() != 2) continue;
                    pairs.put(list.get(0), list.get(1));
                }
                params.putAll(pairs);
            }
            return new NetUrl(scheme, host, port, path, params);
        }
    }

    public NetUrl(String scheme, String host, Integer port, String path, Map<String, String> params) {
        // Copies params into a fresh map, so later changes to the caller's map do not reach this
        // object.
        this.query = new LinkedHashMap();
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.query.putAll(params);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        MessageLogFilter.appendTexts(builder, this.scheme, "://");
        builder.append(this.host);
        builder.append(this.port == null ? AppHelper.removeMarkers("") : ":" + this.port);
        if (this.path != null) {
            builder.append(this.path);
        }
        // An empty query map adds no query delimiter at all.
        if (!this.query.isEmpty()) {
            builder.append(AppHelper.removeMarkers("?"));
            StringBuilder queryBuilder = new StringBuilder();
            Iterator iterator = this.query.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                queryBuilder.append((String) entry.getKey());
                queryBuilder.append(AppHelper.removeMarkers("="));
                MessageLogFilter.appendTexts(queryBuilder, (String) entry.getValue(), "&");
            }
            // Deletes only the last '&' in the query text; earlier ones stay as separators between
            // pairs.
            if (StringsKt.indexOf(queryBuilder, '&', 0, false) != -1) {
                queryBuilder.deleteCharAt(queryBuilder.lastIndexOf("&"));
            }
            builder.append(queryBuilder.toString());
        }
        return builder.toString();
    }
}
