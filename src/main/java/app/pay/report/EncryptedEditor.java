package app.pay.report;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The editor of PrefsCrypto.EncryptedPreferences: each value is encrypted by its preferences
 * before it goes into the underlying editor; commit and apply write as the underlying editor does.
 */
public final class EncryptedEditor implements SharedPreferences.Editor {
    private final PrefsCrypto.EncryptedPreferences owner;
    private final SharedPreferences.Editor editor;

    public EncryptedEditor(PrefsCrypto.EncryptedPreferences owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        // A null value removes the key, as with plain preferences.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, owner.encrypt(value));
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        if (values == null) {
            editor.remove(key);
            return this;
        }
        Set<String> encrypted = new HashSet<>();
        for (String value : values) encrypted.add(owner.encrypt(value));
        editor.putStringSet(key, encrypted);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        return putString(key, String.valueOf(value));
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        return putString(key, String.valueOf(value));
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return putString(key, String.valueOf(value));
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        editor.remove(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        editor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return editor.commit();
    }

    @Override
    public void apply() {
        editor.apply();
    }
}
