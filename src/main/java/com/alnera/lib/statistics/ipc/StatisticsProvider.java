/*
 * Content provider that takes statistics from other processes through insert only; query, getType,
 * delete and update return null or 0. insert handles a request at once when the app runtime is
 * initialized, and otherwise posts an InsertTask to the stats log handler. dispatchLogRequest
 * picks an action from a substring of the URI path: it either saves the values with a priority
 * taken out of them, only logs, or schedules a flush with no delay.
 */
package com.alnera.lib.statistics.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.context.AppRuntime;
import app.log.StatsLog;
import app.stats.InsertTask;
import app.statistics.StatisticsManager;
import app.strings.StringUtils2;
import app.text.AppHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StatisticsProvider extends ContentProvider {

  public static final int MODE = 0;

  @Override
  public boolean onCreate() {
    // Returns true without any setup; readiness is checked per call in insert.
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // 已初始化时直接处理,否则投递到 Handler 中处理。
    if (AppRuntime.Companion.getInitialized()) {
      dispatchLogRequest(uri, values);
    } else {
      // insert returns before this task runs, and the task gets this provider, the uri and the
      // values.
      StatsLog.INSTANCE.getHandler().post(new InsertTask(this, uri, values));
    }
    // Always returns null, so callers get no row URI back.
    return null;
  }

  @Override
  public int delete(Uri uri, String s, String[] strings) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String s, String[] strings) {
    return 0;
  }

  public static void dispatchLogRequest(Uri uri, ContentValues values) {
    final String path = uri.getPath();
    // The keyword checks run in order and the first match wins, so a path containing two keywords
    // takes the earlier branch.
    if (path == null || StringUtils2.isBlank(path)) {
      return;
    }
    if (StringUtils2.contains(path, AppHelper.removeMarkers("add(log"), false)) {
      if (values == null) {
        return;
      }
      StatsLog.debug(AppHelper.removeMarkers("--I(PC-)-in*ser+t-g,et--add.-lo/g"));

      int priority = 0;
      HashMap<String, Object> mValues = new HashMap<String, Object>();
      // On API 28 and below, the private map inside ContentValues is read by reflection and used
      // directly, so removing the priority key below also changes the caller's values object. If
      // reflection fails, the map stays empty.
      if (Build.VERSION.SDK_INT <= 28) {
        try {
          Field field = ContentValues.class.getDeclaredField("mValues");
          field.setAccessible(Boolean.TRUE);
          Object objectValues = field.get(values);
          if (objectValues != null && objectValues instanceof HashMap) {
            mValues = (HashMap<String, Object>) objectValues;
          }
        } catch (Exception e) {
        }
      }
      // Fallback for newer APIs or failed reflection: each value is copied as a string via
      // getAsString, so numbers reach saveData as strings here but keep their types on the
      // reflection path.
      if (mValues.isEmpty()) {
        for (String key : values.keySet()) {
          mValues.put(key, values.getAsString(key));
        }
      }
      // The priority entry is removed so that it is not saved with the data.
      if (mValues.containsKey(AppHelper.removeMarkers("KEY(_LO)G_P*RIO+RIT,Y"))) {
        Object value = mValues.remove(AppHelper.removeMarkers("KEY(_LO)G_P*RIO+RIT,Y"));
        priority = parsePriority(value);
      }
      StatisticsManager.Companion.getInstance().saveData((HashMap) mValues, priority);
    } else if (StringUtils2.contains(path, AppHelper.removeMarkers("rep(air"), false)) {
      StatsLog.debug(AppHelper.removeMarkers("--I(PC-)-in*ser+t-g,et--rep.air/-lo0g-p1ara2m"));
    } else if (StringUtils2.contains(path, AppHelper.removeMarkers("flu(sh"), false)) {
      StatsLog.debug(AppHelper.removeMarkers("--I(PC-)-in*ser+t-g,et--flu.sh"));
      StatisticsManager.Companion.getInstance().scheduleFlush(0L, false);
    }
  }

  /**
   * Parses String.valueOf(value), so Integer 5 and "5" both give 5, while null, "high", 5.0 or a
   * number beyond the int range all give 0.
   */
  private static int parsePriority(Object value) {
    if (value == null) {
      return 0;
    }
    try {
      return Integer.parseInt(String.valueOf(value));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

}
