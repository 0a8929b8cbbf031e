/*
 * Wraps one Gson to turn maps and objects into JSON text and to parse JSON into a given class. The
 * static gson field is set only in the private constructor, so getInstance() must run once before
 * any static method here, or gson is still null.
 */
package com.briterel.chaos.util;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtil {

    private static Gson gson;
    private static JsonUtil jsonUtil = null;
    private Map<String, Object> map;

    public static synchronized JsonUtil getInstance() {
        if (jsonUtil == null) {
            jsonUtil = new JsonUtil();
        }
        return jsonUtil;
    }

    private JsonUtil() {
        gson = new Gson();
    }

    public static String mapJsonString(Map map) {
        return gson.toJson(map);
    }

    public static String objJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T jsonObj(String jsonString, Class<T> clzz) {
        T obj = gson.fromJson(jsonString, clzz);
        return obj;
    }

    /**
     * Same parse as jsonObj but with a raw Class and an Object result. The declared Exception
     * forces callers to handle a failure.
     */
    public static Object jsonObjWithEx(String jsonString, Class clzz) throws Exception {
        Object obj = gson.fromJson(jsonString, clzz);
        return obj;
    }

}
