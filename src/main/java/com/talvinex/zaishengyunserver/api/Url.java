/*
 * Holds the three server base addresses that request paths are built on. Each one is chosen once,
 * when the class is first loaded, from a SpUtils value if that value is non-empty, otherwise from
 * a built-in default. The setters replace only the in-memory value and do not save it.
 */
package com.talvinex.zaishengyunserver.api;

import android.content.Context;

import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;

public class Url {

    /**
     * Declared before the address fields so it is already set when their initializers call getUrl;
     * moving it below them would pass a null context to SpUtils.
     */
    static Context context = MyApplication.getAppContext();
    public static String url_api = getUrl(0);
    public static String url_api_dlete_api = getUrl(1);
    public static String url_api_dlete_line = getUrl(2);


    /**
     * Indexes 0, 1 and 2 map to the three stored keys, and any other index returns the same
     * default as index 0. The stored value is read twice, once for the emptiness check and once to
     * return it.
     */
    private static String getUrl(int index){
        switch (index){
            case 0:
                if (!SpUtils.getString(context, "URL_url_api").equals("")){
                        return SpUtils.getString(context, "URL_url_api");

                }else {
                    return "https://service.example/api/";
                }
            case 1:
                if (!SpUtils.getString(context, "URL_url_api_dlete_api").equals("")){
                    return SpUtils.getString(context, "URL_url_api_dlete_api");

                }else {
                    return "https://service.example/";
                }
            case 2:
                if (!SpUtils.getString(context, "URL_url_api_dlete_line").equals("")){
                    return SpUtils.getString(context, "URL_url_api_dlete_line");

                }else {
                    return "https://service.example/api";
                }
            default:
                return  "https://service.example/api/";
        }
    }

    public static String getUrl_api() {
        return url_api;
    }

    /**
     * Changes only the static field. Callers that concatenate Url.url_api at request time, as the
     * API classes do, pick up the new value on their next call.
     */
    public static void setUrl_api(String url_api) {
        Url.url_api = url_api;
    }

    public static String getUrl_api_dlete_api() {
        return url_api_dlete_api;
    }

    public static void setUrl_api_dlete_api(String url_api_dlete_api) {
        Url.url_api_dlete_api = url_api_dlete_api;
    }

    public static String getUrl_api_dlete_line() {
        return url_api_dlete_line;
    }

    public static void setUrl_api_dlete_line(String url_api_dlete_line) {
        Url.url_api_dlete_line = url_api_dlete_line;
    }
}
