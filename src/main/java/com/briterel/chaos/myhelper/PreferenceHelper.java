/*
 * Reads and writes single string or int values in named private preference files, opening the file
 * by name on every call.
 */
package com.briterel.chaos.myhelper;

import android.content.Context;

/**
 * SharedPreferences 读写
 */
public class PreferenceHelper {

    public static String readString(Context context, String fileName, String key, String defValue) {
        // Returns defValue when the key is absent; a key stored as another type makes getString or
        // getInt throw ClassCastException.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static int readInt(Context context, String fileName, String key, int defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so the caller gets no
        // report of a failed write.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
