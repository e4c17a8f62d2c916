/*
 * Reads and writes values in one private SharedPreferences file. Strings are read with a
 * caller-supplied default, and writes pick the typed setter that matches the value's runtime
 * class. Logging goes through Logger with this class's tag.
 */
package app.util6;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.text.AppHelper;
import app.util6.Logger.LogTag;

public final class ConfigStore {
  public static String getString5(final Application application, final String str, final String str2) {
    // Concatenation gives the same marked name that put2 uses, so reads and writes hit the same
    // preferences file.
    final String str3 = "tra" + "(n_c)" + "onf*ig";
    return application.getSharedPreferences(AppHelper.removeMarkers(str3), Context.MODE_PRIVATE).getString(str, str2);
  }

  /** Same as getString5. */
  public static String getString(final Application application, final String key, final String defaultValue) {
    return getString5(application, key, defaultValue);
  }

  /** Same as put2. */
  public static void put(final Context context, final Object value, final String key) {
    put2(context, value, key);
  }

  public static void put2(final Context context, final Object obj, final String str) {
    // A null value writes nothing, so an existing entry under the key is left unchanged.
    if (obj == null) {
      return;
    }

    final SharedPreferences.Editor edit = context.getSharedPreferences(AppHelper.removeMarkers("tra(n_c)onf*ig"), Context.MODE_PRIVATE).edit();

    Logger.info(TAG, AppHelper.removeMarkers("put( ke)y:") + str + AppHelper.removeMarkers(", o(bje)ct:") + obj);

    // Types outside the five handled ones are stored as their toString text; a Double 1.5 is saved
    // as the string "1.5" and must be read back with getString.
    if (obj instanceof String) {
      edit.putString(str, (String) obj);
    } else if (obj instanceof Integer) {
      edit.putInt(str, (Integer) obj);
    } else if (obj instanceof Boolean) {
      edit.putBoolean(str, (Boolean) obj);
    } else if (obj instanceof Float) {
      edit.putFloat(str, (Float) obj);
    } else if (obj instanceof Long) {
      edit.putLong(str, (Long) obj);
    } else {
      edit.putString(str, obj.toString());
    }

    // apply updates the in-memory preferences at once and writes to disk in the background.
    edit.apply();
  }

  public static final LogTag TAG = new LogTag(AppHelper.removeMarkers("tra(n_c)onf*ig"));
}
