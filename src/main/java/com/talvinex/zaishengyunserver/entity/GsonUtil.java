/*
 * Static helpers that convert between objects and JSON text with Gson: they serialise objects and
 * parse strings into a bean, a list, a map or a list of maps, and validate checks whether text
 * parses to a JSON object. The Gson* parse helpers catch every exception and return null instead,
 * so a null result can mean either bad input or a failed parse. jsonToList does the per-element
 * list work and, unlike those helpers, lets parse errors propagate.
 */
package com.talvinex.zaishengyunserver.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    /**
     * Created once and reused by every method except jsonToList, which builds its own instance.
     */
    private static Gson gson = new Gson();

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private GsonUtil() {
    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            // Gson writes a null object as the four-character string null.
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        // Any parse failure, such as malformed JSON or a type mismatch, is swallowed and t stays
        // null. A null or empty gsonString also yields null from fromJson.
        T t = null;
        try {
            // gson.equals("") compares the Gson instance with a String, which is never equal, so
            // this test reduces to the null check.
            if (gson != null && !gson.equals("")) {
                //传入json对象和对象类型,将json转成对象
                t = gson.fromJson(gsonString, cls);
            }
        } catch (Exception e) {

        }
        return t;
    }

    /**
     * 转成list
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        // Returns null whenever jsonToList throws, e.g. when the text is not a JSON array.
        List<T> list = null;
        try {
            if (gson != null && !gson.equals("")) {
                //逐个元素按cls解析,返回指定类型的list
                list = jsonToList(gsonString, cls);
            }
        } catch (Exception e) {
        }
        return list;
    }

    // 将JSON数组解析为java bean的list集合
    public static <T> List<T> jsonToList(String JSONArrayString, Class<T> clazz) {
        Gson gson = new Gson();

        List<T> beans = new ArrayList<>();
        // 解析json字符串成JSONArray
        JsonArray array = new JsonParser().parse(JSONArrayString).getAsJsonArray();
        // Each element is mapped to clazz on its own, so [{"a":1},{"a":2}] gives a list of two
        // beans in array order. getAsJsonArray throws IllegalStateException if the top level is
        // not an array.
        for (JsonElement element : array) {
            // 使用Gson解析为T.class对象,再添加进list集合
            beans.add(gson.fromJson(element, clazz));
        }
        return beans;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @return
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        try {
            if (gson != null && !gson.equals("")) {
                // The TypeToken sees T only as a type variable, which erasure leaves unresolved.
                // Gson therefore picks value types from the JSON itself, so numbers come back as
                // Double.
                list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        try {
            // The same erasure applies here: {"n":1} gives a map whose value is the Double 1.0,
            // even when the caller expects T to be Integer.
            if (gson != null && !gson.equals("")) {
                //根据获取参数类型,转成map
                map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 测试是否为合法的json
     **/
    public static boolean validate(String jsonStr) {
        JsonParser parser = new JsonParser();
        //转成json缓存
        JsonElement el;
        // Any exception from the parser counts as invalid and returns false.
        try {
            //将 json字符串解析成为 json树
            el = parser.parse(jsonStr);
        } catch (Exception e) {
            return false;
        }

        if (el == null) {
            return false;
        }

        //判断 json顶级元素 元素类型
        if (el.isJsonObject()) {
            //是 json 对象元素
            return true;
        } else {
            // Valid arrays or primitives such as [1,2] or 42 still return false, because only a
            // top-level object counts.
            return false;
        }
    }
}
