// Stand-in for the secure-preferences wrapper: SharedPreferences named by token whose values are stored AES-encrypted with a key from the password.
package com.securepreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences implements SharedPreferences {
    private final SharedPreferences store;
    private final SecretKeySpec key;

    public SecurePreferences(Context context, String password, String token) {
        store = context.getSharedPreferences(token, Context.MODE_PRIVATE);
        try {
            // The key is the first 16 bytes of a single SHA-256 hash of the password. The library
            // instead derives its key from the password with PBKDF2 and a salt, and adds an HMAC
            // to each value, so values written by one cannot be read by the other.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(hash, 0, 16, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the value was not written by this class with the same password. */
    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String read(String name) {
        Object stored = store.getAll().get(name);
        return stored instanceof String ? decrypt((String) stored) : null;
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            all.put(entry.getKey(), entry.getValue() instanceof String ? decrypt((String) entry.getValue())
                    : getStringSet(entry.getKey(), null));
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
        Set<String> stored = store.getStringSet(name, null);
        if (stored == null) {
            return defValues;
        }
        Set<String> values = new HashSet<>();
        for (String value : stored) {
            values.add(decrypt(value));
        }
        return values;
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
        // The name is looked up exactly as given. This stub stores every entry under its plain
        // name and encrypts only the value, whereas the library stores each entry under a SHA-256
        // hash of its name.
        return store.contains(name);
    }

    @Override
    public Editor edit() {
        final Editor editor = store.edit();
        return new Editor() {
            @Override
            public Editor putString(String name, String value) {
                if (value == null) {
                    editor.remove(name);
                } else {
                    editor.putString(name, encrypt(value));
                }
                return this;
            }

            @Override
            public Editor putStringSet(String name, Set<String> values) {
                if (values == null) {
                    editor.remove(name);
                    return this;
                }
                Set<String> sealed = new HashSet<>();
                for (String value : values) {
                    sealed.add(encrypt(value));
                }
                editor.putStringSet(name, sealed);
                return this;
            }

            @Override
            public Editor putInt(String name, int value) {
                return putString(name, String.valueOf(value));
            }

            @Override
            public Editor putLong(String name, long value) {
                return putString(name, String.valueOf(value));
            }

            @Override
            public Editor putFloat(String name, float value) {
                return putString(name, String.valueOf(value));
            }

            @Override
            public Editor putBoolean(String name, boolean value) {
                return putString(name, String.valueOf(value));
            }

            @Override
            public Editor remove(String name) {
                editor.remove(name);
                return this;
            }

            @Override
            public Editor clear() {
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
        };
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
