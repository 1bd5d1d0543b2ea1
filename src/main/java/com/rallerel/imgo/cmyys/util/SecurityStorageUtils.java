/*
 * Reads and writes single string values in an encrypted SecurePreferences store, opened with a
 * fixed password and a token chosen by the caller. Each write first clears a store opened with a
 * fixed token, then saves with apply, so it finishes in the background.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

public class SecurityStorageUtils {


    /**
     * Each call opens a new SecurePreferences with the given token.
     */
    public static String getStringSp(Context context,String token, String key) {
        // Reads and writes must pass the same token to reach the same store; a missing key returns
        // "".
        SharedPreferences secureStorage = new SecurePreferences(context,"SECURE_PREFS_PASSWORD",token);

        return secureStorage.getString(key, "");
    }

    public static void putStringSp(Context context,String token,String key, String valueFromUser){

        // clearStorage opens its store with a fixed token, so it empties the same store as this
        // write only when token has that value.
        clearStorage(context);

        SharedPreferences secureStorage = new SecurePreferences(context,"SECURE_PREFS_PASSWORD",token);


        secureStorage.edit().putString(key,valueFromUser).apply();
    }

    public static void clearStorage(Context context){
        SharedPreferences secureStorage = new SecurePreferences(context,"SECURE_PREFS_PASSWORD","klfsh");
        secureStorage.edit().clear().apply();
    }
}
