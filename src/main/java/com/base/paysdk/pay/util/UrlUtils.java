/*
 * Builds a request URL by joining a base and a path and appending a query made from a sorted
 * parameter map. Only the value of each pair is URL-encoded; keys are appended as given.
 */
package com.base.paysdk.pay.util;

import android.text.TextUtils;

import loops.LoopCounter;
import debug.DebugLog;
import app.core3.AppBootstrap;
import app.text.AppHelper;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class UrlUtils {

    public static String buildQueryUrl( String baseUrl,String path,TreeMap<String,String> orderParamsMap){
        String tempPart = AppBootstrap.concat(baseUrl,path);

        StringBuilder tempQueryBuilder = new StringBuilder();
        // Holds the QueryLock class monitor while walking the map, so only one thread at a time
        // builds a query here.
        synchronized(QueryLock.class) {
            try {
                // Construct the encoded query string from the TreeMap received
                Set<Map.Entry<String, String>> set = orderParamsMap.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                // Becomes true once a pair has been written; each later pair is then preceded by
                // the separator, so for keys a, b with a null value, and c, only a and c are
                // written, with c after the separator.
                boolean isFirst = false;
                while (iterator.hasNext()) {
                    Map.Entry<String, String> kv = iterator.next();
                    String key = kv.getKey();
                    String value = kv.getValue();
                    // Entries with a null key or value are dropped silently.
                    if (key == null || value == null) {
                        continue;
                    }

                    if(isFirst){
                        tempQueryBuilder.append(AppHelper.removeMarkers("&"));
                    }else {
                        isFirst = true;
                    }

                    tempQueryBuilder.append(key);
                    tempQueryBuilder.append(AppHelper.removeMarkers("="));
                    tempQueryBuilder.append(URLEncoder.encode(value, AppHelper.removeMarkers("UTF(-8")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String query = tempQueryBuilder.toString();
        // An empty query, for example from an empty map, returns the joined base and path with no
        // question mark.
        return !TextUtils.isEmpty(query) ? DebugLog.join("?", LoopCounter.newBuilder(tempPart),query) : tempPart;
    }
}
