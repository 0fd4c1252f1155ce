package com.obmevia.smartpark.utils;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson的util工具类
 */

public class GsonUtil {
    /**
     * 根据请求参数封装好的实体以及指定类型来解析json字符串
     *
     * @param jsonStr ---json字符串
     * @param clas     --指定类型，解析为javaBean的类
     * @return ---返回已经解析好的对象，解析失败返回null
     */
    public static <T> T parseGson(String jsonStr, Type clas) {
        Gson gson;
        T t = null;
        try {
            gson = new GsonBuilder().create();
            // Only JsonSyntaxException is caught and logged, leaving t null; any other exception
            // reaches the caller.
            t = gson.fromJson(jsonStr, clas);
        } catch (JsonSyntaxException e) {
            LogUtil.e(e.toString());
        }
        return t;
    }


    /**
     * 功能描述：json转换成列表，空字符串返回null
     */

    public static <T> List<T> json2List(String jsonData, Class<T> cls) {
        List<T> list = null;
        // Empty input yields null rather than an empty list. Parsing uses fastjson's JSONArray,
        // not Gson.
        if (!AbStrUtil.isEmpty(jsonData)) {
            list = JSONArray.parseArray(jsonData, cls);
        }
        return list;
    }

    public static <T> List<T> getObjList(String jsonData, Class<T> cls) {
        List<T> jsons = new ArrayList<T>();
        String newJsonString;
        // jsonData must not be null. Input not wrapped in [ ] adds nothing, so the method returns
        // null.
        if (jsonData.startsWith("[") && jsonData.endsWith("]")) {
            // Gson cuts the array into its elements, so an element holding a nested object or a
            // "}," in a string stays whole, and an empty array gives no element.
            for (JsonElement element : new JsonParser().parse(jsonData).getAsJsonArray()) {
                newJsonString = element.toString();
                LogUtil.e("newJsonString", newJsonString);
                jsons.add(getObj(newJsonString, cls));
            }
        }

        // An empty result is returned as null, matching json2List.
        if (jsons.size() == 0) {
            jsons = null;
        }
        return jsons;
    }

    public static <T> T getObj(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
