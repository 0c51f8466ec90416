/*
 * Provides one shared Gson instance, built once when the class loads, that converts Joda DateTime
 * values through DateTimeTypeAdapter.
 */
package com.galtetia.xingzuoquan.model.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

public final class EntityUtils {

    private EntityUtils() {

    }

    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
            .create();

}
