/*
 * Static helpers that join strings through a StringBuilder, compute one float formula, log a
 * warning, and record a value in a map; none keeps state between calls.
 */
package app.format;

import android.util.ArrayMap;

import com.google.android.exoplayer2.util.Log;

public final class StringUtils{
	public static String concatWithInt(String prefix, int value, String suffix1, String suffix2) {
        return new StringBuilder(prefix).append(value).append(suffix1).append(suffix2).toString();
    }
	public static String concatFour(String part1,String part2,String part3,String part4){
        return new StringBuilder(part1).append(part2).append(part3).append(part4).toString();
    }
	/**
	 * For example, limit 10, base 4 and factors 2 and 1 give (10 - 4) * 2 + 1 = 13.
	 */
	public static float scaleAndOffset(float limit,float base,float factor1,float factor2) {
        return (limit - base) * factor1 + factor2;
    }
    /**
     * The short is boxed into the map under key; the returned class name does not depend on that
     * put.
     */
    public static String registerClassName(short value,ArrayMap map,String key,Class type){
        map.put(key,value);
		return type.getName();
    }
    public static void logWarning(String prefix,String message,String tag){
        Log.w(tag,new StringBuilder(prefix).append(message).toString());
    }
    public static void appendAll(StringBuilder builder,String part1,String part2,String part3,String part4){
        builder.append(part1).append(part2).append(part3).append(part4);
    }
}
