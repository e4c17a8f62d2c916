package app.pay.report;

import android.content.SharedPreferences;
import android.util.Base64;

import app.support.Logger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Google Play payment's encrypted preferences (BillingInitializer.verifyPackage). Values are
 * kept AES/CBC encrypted and Base64 encoded in an ordinary preferences file, under the key and IV
 * that BillingInitializer derives from the install time; keys are stored as given. preferences
 * holds the instance once its first values are written.
 */
public final class PrefsCrypto {
    public static final Logger.LogTag LOG_TAG = new Logger.LogTag("PrefsCrypto");

    public static EncryptedPreferences preferences;

    private PrefsCrypto() {
    }

    /**
     * A SharedPreferences over the given file whose values are encrypted on write and decrypted on
     * read. Non-string values are stored as their encrypted text and parsed back when read.
     */
    public static final class EncryptedPreferences implements SharedPreferences {
        public final SharedPreferences prefs;
        private final SecretKeySpec key;
        private final IvParameterSpec iv;

        public EncryptedPreferences(String key, String iv, SharedPreferences prefs) {
            this.prefs = prefs;
            this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        }

        String encrypt(String value) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, iv);
                return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        String decrypt(String stored) {
            if (stored == null) return null;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, iv);
                return new String(cipher.doFinal(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // A value written under another key or not by this class is unreadable.
                Logger.logError(LOG_TAG, "decrypt failed: " + e);
                return null;
            }
        }

        private String read(String name) {
            Object stored = prefs.getAll().get(name);
            return stored instanceof String ? decrypt((String) stored) : null;
        }

        @Override
        public Map<String, ?> getAll() {
            Map<String, Object> all = new HashMap<>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    all.put(entry.getKey(), decrypt((String) value));
                } else if (value instanceof Set) {
                    Set<String> plain = new HashSet<>();
                    for (Object item : (Set<?>) value) plain.add(decrypt((String) item));
                    all.put(entry.getKey(), plain);
                }
            }
            return all;
        }

        @Override
        public String getString(String name, String defValue) {
            String value = read(name);
            return value != null ? value : defValue;
        }

        @Override
        public Set<String> getStringSet(String name, Set<String> defValues) {
            Set<String> stored = prefs.getStringSet(name, null);
            if (stored == null) return defValues;
            Set<String> plain = new HashSet<>();
            for (String item : stored) plain.add(decrypt(item));
            return plain;
        }

        @Override
        public int getInt(String name, int defValue) {
            String value = read(name);
            return value != null ? Integer.parseInt(value) : defValue;
        }

        @Override
        public long getLong(String name, long defValue) {
            String value = read(name);
            return value != null ? Long.parseLong(value) : defValue;
        }

        @Override
        public float getFloat(String name, float defValue) {
            String value = read(name);
            return value != null ? Float.parseFloat(value) : defValue;
        }

        @Override
        public boolean getBoolean(String name, boolean defValue) {
            String value = read(name);
            return value != null ? Boolean.parseBoolean(value) : defValue;
        }

        @Override
        public boolean contains(String name) {
            return prefs.contains(name);
        }

        @Override
        public Editor edit() {
            return new EncryptedEditor(this, prefs.edit());
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            prefs.registerOnSharedPreferenceChangeListener(listener);
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }
}
