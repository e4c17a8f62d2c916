// Stand-in for MMKV (com.tencent.mmkv): MMKV, a key-value store. The real library is native (JNI)
// and cannot load its .so on the JVM under Robolectric, so this stand-in keeps each MMKV id in one
// java.util.Properties file, named by the id, under the root directory given to initialize (values carry a type
// tag), written on every change and read back on the next start. Written from the callers in this
// tree, which use both real and shrunk member names (noted on each member).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";

    /** The root directory set by initialize (shrunk name of rootDir). */
    public static String n0;

    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static MMKVHandler handler;

    private final String mmapID;
    private final File file;
    private final Properties values = new Properties();

    private MMKV(String mmapID, File file) {
        this.mmapID = mmapID;
        this.file = file;
        load();
    }

    // ---- set-up ----

    public static String initialize(Context context, String rootDir, MMKVLogLevel logLevel) {
        synchronized (INSTANCES) {
            File root = new File(rootDir);
            root.mkdirs();
            n0 = root.getAbsolutePath();
            return n0;
        }
    }

    public static String initialize(Context context) {
        return initialize(context, context.getFilesDir().getAbsolutePath() + "/mmkv", MMKVLogLevel.LevelInfo);
    }

    public static String getRootDir() {
        return n0;
    }

    public static void registerHandler(MMKVHandler mmkvHandler) {
        handler = mmkvHandler;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return open(mmapID, null);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return open(mmapID, null);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        return open(mmapID, rootPath);
    }

    /** Shrunk name of mmkvWithID(id). */
    public static MMKV asZ(String mmapID) {
        return mmkvWithID(mmapID);
    }

    /** Shrunk name of mmkvWithID(id, mode). */
    public static MMKV anr(int mode, String mmapID) {
        return mmkvWithID(mmapID, mode);
    }

    /** Shrunk name of mmkvWithID(id, SINGLE_PROCESS_MODE, cryptKey, rootPath). */
    public static MMKV ayx(String mmapID, String cryptKey, String rootPath) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE, cryptKey, rootPath);
    }

    private static MMKV open(String mmapID, String rootPath) {
        synchronized (INSTANCES) {
            String root = rootPath != null && !rootPath.isEmpty() ? rootPath : n0;
            if (root == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File file = new File(root, mmapID);
            String cacheKey = file.getAbsolutePath();
            MMKV instance = INSTANCES.get(cacheKey);
            if (instance == null) {
                instance = new MMKV(mmapID, file);
                INSTANCES.put(cacheKey, instance);
            }
            return instance;
        }
    }

    public String mmapID() {
        return mmapID;
    }

    // ---- storage ----

    private synchronized void load() {
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException | IllegalArgumentException e) {
            // A damaged file: the registered handler chooses, as MMKV asks it, between keeping what was read and discarding.
            if (handler == null || handler.onMMKVCRCCheckFail(mmapID) != MMKVRecoverStrategic.OnErrorRecover) {
                values.clear();
            }
        }
    }

    private synchronized boolean save() {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            values.store(out, null);
        } catch (IOException e) {
            temp.delete();
            return false;
        }
        return temp.renameTo(file) || copyOver(temp);
    }

    private boolean copyOver(File temp) {
        file.delete();
        return temp.renameTo(file);
    }

    private synchronized boolean put(String key, char type, String value) {
        values.setProperty(key, type + ":" + value);
        return save();
    }

    /** The stored text for key if it has the given type, else null. */
    private synchronized String get(String key, char type) {
        String raw = values.getProperty(key);
        if (raw == null || raw.length() < 2 || raw.charAt(0) != type || raw.charAt(1) != ':') {
            return null;
        }
        return raw.substring(2);
    }

    // ---- encode ----

    public boolean encode(String key, boolean value) {
        return put(key, 'z', Boolean.toString(value));
    }

    public boolean encode(String key, int value) {
        return put(key, 'i', Integer.toString(value));
    }

    public boolean encode(String key, long value) {
        return put(key, 'l', Long.toString(value));
    }

    public boolean encode(String key, float value) {
        return put(key, 'f', Float.toString(value));
    }

    public boolean encode(String key, double value) {
        return put(key, 'd', Double.toString(value));
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, 's', value);
    }

    public boolean encode(String key, Set<String> value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, 'S', new JSONArray(value).toString());
    }

    public boolean encode(String key, byte[] value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, 'y', Base64.encodeToString(value, Base64.NO_WRAP));
    }

    /** Shrunk name of encode(key, String). */
    public boolean VU(String key, String value) {
        return encode(key, value);
    }

    /** Shrunk name of encode(key, int). */
    public boolean Wt(int value, String key) {
        return encode(key, value);
    }

    /** Shrunk name of encode(key, boolean). */
    public boolean VW(String key, boolean value) {
        return encode(key, value);
    }

    /** Shrunk name of encode(key, float). */
    public boolean QV(float value, String key) {
        return encode(key, value);
    }

    /** Shrunk name of encode(key, long). */
    public boolean ab1(long value, String key) {
        return encode(key, value);
    }

    /** Shrunk name of encode(key, double). */
    public boolean Kw(double value, String key) {
        return encode(key, value);
    }

    /** Shrunk name of encode(key, byte[]). */
    public boolean abu(String key, byte[] value) {
        return encode(key, value);
    }

    // ---- decode ----

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = get(key, 'z');
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int decodeInt(String key, int defaultValue) {
        String value = get(key, 'i');
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = get(key, 'l');
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public float decodeFloat(String key, float defaultValue) {
        String value = get(key, 'f');
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    public double decodeDouble(String key, double defaultValue) {
        String value = get(key, 'd');
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    public String decodeString(String key, String defaultValue) {
        String value = get(key, 's');
        return value == null ? defaultValue : value;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        String value = get(key, 'S');
        if (value == null) {
            return defaultValue;
        }
        try {
            JSONArray array = new JSONArray(value);
            Set<String> set = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
            return set;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String value = get(key, 'y');
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    /** Shrunk name of decodeInt(key, default). */
    public int zX(int defaultValue, String key) {
        return decodeInt(key, defaultValue);
    }

    /** Shrunk name of decodeLong(key, default). */
    public long Fv(long defaultValue, String key) {
        return decodeLong(key, defaultValue);
    }

    /** Shrunk name of decodeString(key, default). */
    public String zo(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    /** Shrunk name of decodeBool(key, default). */
    public boolean is(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    /** Shrunk name of decodeBytes(key, default). */
    public byte[] n0(String key, byte[] defaultValue) {
        return decodeBytes(key, defaultValue);
    }

    // ---- keys ----

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** Shrunk name of containsKey(key). */
    public boolean c3(String key) {
        return containsKey(key);
    }

    public synchronized String[] allKeys() {
        return values.stringPropertyNames().toArray(new String[0]);
    }

    public synchronized long count() {
        return values.size();
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    /** Shrunk name of removeValueForKey(key). */
    public void ass(String key) {
        removeValueForKey(key);
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            values.remove(key);
        }
        save();
    }

    /** Shrunk name of allKeys(). */
    public String[] iZ() {
        return allKeys();
    }

    /** Copies every entry of preferences into this store; returns how many were copied. */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        int count = 0;
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            if (value instanceof Boolean) {
                encode(key, (Boolean) value);
            } else if (value instanceof Integer) {
                encode(key, (Integer) value);
            } else if (value instanceof Long) {
                encode(key, (Long) value);
            } else if (value instanceof Float) {
                encode(key, (Float) value);
            } else if (value instanceof Double) {
                encode(key, (Double) value);
            } else if (value instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> set = (Set<String>) value;
                encode(key, set);
            } else {
                encode(key, value.toString());
            }
            count++;
        }
        return count;
    }

    /** Closes this instance; the next open of its id reads the file again. */
    public void close() {
        synchronized (INSTANCES) {
            INSTANCES.values().remove(this);
        }
    }

    /** Shrunk name of close(). */
    public void aDy() {
        close();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // ---- SharedPreferences ----

    @Override
    public synchronized Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (String key : values.stringPropertyNames()) {
            String raw = values.getProperty(key);
            switch (raw.charAt(0)) {
                case 'z': all.put(key, decodeBool(key, false)); break;
                case 'i': all.put(key, decodeInt(key, 0)); break;
                case 'l': all.put(key, decodeLong(key, 0L)); break;
                case 'f': all.put(key, decodeFloat(key, 0f)); break;
                case 'd': all.put(key, decodeDouble(key, 0d)); break;
                case 'S': all.put(key, decodeStringSet(key, null)); break;
                case 'y': all.put(key, decodeBytes(key, null)); break;
                default: all.put(key, decodeString(key, null)); break;
            }
        }
        return all;
    }

    @Override
    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return decodeStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return decodeInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return decodeFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return containsKey(key);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public Editor putString(String key, String value) {
        encode(key, value);
        return this;
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        encode(key, values);
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        encode(key, value);
        return this;
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    @Override
    public Editor remove(String key) {
        removeValueForKey(key);
        return this;
    }

    @Override
    public Editor clear() {
        clearAll();
        return this;
    }

    @Override
    public boolean commit() {
        return save();
    }

    @Override
    public void apply() {
        save();
    }
}
