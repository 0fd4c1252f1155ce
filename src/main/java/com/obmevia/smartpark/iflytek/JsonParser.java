/*
 * Static helpers that read text out of speech JSON with org.json; they return an empty or partial
 * string instead of throwing.
 */
package com.obmevia.smartpark.iflytek;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讯飞语音识别结果的解析
 */
public class JsonParser {

    /**
     * 听写结果 {"sn":1,"ls":true,"ws":[{"cw":[{"w":"…"}]}]}：依次取每个词的第一个候选拼成文字
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each word is used; if a later word is malformed, the
                // JSONException stops the loop and the text gathered so far is returned.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * 翻译结果 {"trans_result":{"src":"…","dst":"…"}} 中 key 对应的文字；没有时为 ""
     */
    public static String parseTransResult(String json, String key) {
        try {
            return new JSONObject(json).getJSONObject("trans_result").getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
