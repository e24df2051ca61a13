/*
 * Reads and writes the app's settings, all in one private preferences file named config. The bean
 * methods turn any Serializable into Java serialization bytes and then Base64 text, so beans
 * travel through putString and getString like any other string. A bean comes back as a plain
 * Object, and the caller casts it to the type it stored.
 */
package com.sysaza.project.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's preferences. A bean is stored serialized, as Base64 text under its key.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences prefs(Context context) {
        // Every helper opens the same file, so a key written by one method can be read by any
        // other.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // getString right after this call already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBean(Context context, String key, Serializable bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag getBean decodes with. If
            // serialization throws, the trace is printed and any earlier value under the key
            // stays.
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the key or it can no longer be read.
     */
    public static Object getBean(Context context, String key) {
        String text = getString(context, key, "");
        if (text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
