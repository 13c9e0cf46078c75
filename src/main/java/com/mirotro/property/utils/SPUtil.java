/*
 * Stores and reads single values in one private SharedPreferences file. Both methods choose the
 * typed accessor from the runtime class of their Object argument: the value for put, the default
 * for get. The two dispatches are independent, so a key must be read with a default of the same
 * type it was written with.
 */
package com.mirotro.property.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：值的类型由传入的对象（put）或默认值（get）决定
 */
public class SPUtil {

    /**
     * 保存在手机里的文件名
     */
    private static final String FILE_NAME = "share_data";

    /**
     * String/Integer/Boolean/Float/Long are stored as themselves; anything else (and null) as its text.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A Double, for example, falls through to here and is stored as its text, so a later
            // get with a Double default returns it as a String.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk in the background; the new value is already visible to get in this
        // process.
        editor.apply();
    }

    /**
     * Reads the key with the type of defaultObject and returns defaultObject when it is unset.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            // SharedPreferences throws ClassCastException if the key holds a different type than
            // the default asks for.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Null and unlisted default types are read as String; with a null default an unset key
        // returns null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
