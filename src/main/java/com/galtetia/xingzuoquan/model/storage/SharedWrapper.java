/*
 * Wraps one private SharedPreferences file, opened through the application context, and offers
 * boolean values and objects stored as JSON strings. Every write opens its own editor and calls
 * apply(), so each change is saved asynchronously on its own rather than batched with others.
 */
package com.galtetia.xingzuoquan.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.model.util.EntityUtils;

/**
 * One SharedPreferences store by name; objects are kept as JSON through EntityUtils.gson.
 */
public final class SharedWrapper {

    private final SharedPreferences sp;

    private SharedWrapper(String name) {
        sp = App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; wrappers for the same name read and write the same
     * preferences file.
     */
    public static SharedWrapper with(String name) {
        return new SharedWrapper(name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * @return null when nothing is stored under the key
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        // Gson parses the string into clazz, so JSON fields that clazz lacks are dropped and
        // missing ones keep their defaults.
        return json == null ? null : EntityUtils.gson.fromJson(json, clazz);
    }

    public void setObject(String key, Object object) {
        sp.edit().putString(key, EntityUtils.gson.toJson(object)).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }

}
