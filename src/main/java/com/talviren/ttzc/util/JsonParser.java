/*
 * One shared Gson serves every call, and a type mismatch in the JSON surfaces as Gson's exception.
 */
package com.talviren.ttzc.util;

import com.google.gson.Gson;

/**
 * Turns the JSON text of a response into its bean.
 */
public class JsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
