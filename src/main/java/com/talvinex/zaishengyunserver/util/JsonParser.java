/*
 * Builds the recognized text from a dictation JSON result by joining the first candidate word of
 * each ws entry.
 */
package com.talvinex.zaishengyunserver.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞听写结果解析
 */
public class JsonParser {

    /**
     * 听写结果形如 {"sn":1,"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"天气"}]}]}，
     * 按顺序取每个词的第一个候选，拼成文字。
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        // On malformed JSON or a missing key, the loop stops and the words collected so far are
        // returned, which may be an empty string.
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only candidate 0 is read; any other candidates in cw are ignored.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
