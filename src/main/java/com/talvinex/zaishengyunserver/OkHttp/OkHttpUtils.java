package com.talvinex.zaishengyunserver.OkHttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvinex.zaishengyunserver.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp请求的链式封装:
 * OkHttpUtils.builder().url(..).addParam(..).get() / post(true) / postData(json) / addList(..).postList(true)
 * / uploadFile(..), then async(ICallBack), or async() for the body on the calling thread.
 * Every request carries the login token stored in SpUtils under "Authorization-app" as the header
 * of the same name, when there is one.
 */
public class OkHttpUtils {

    private static final String TOKEN_KEY = "Authorization-app";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * ICallBack methods are posted through this main-looper handler, so callers may touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private String url;
    private final Map<String, Object> paramMap = new LinkedHashMap<>();
    private List<Long> list;
    private List<File> files;
    private String postData;
    private boolean isPost;
    private boolean isJsonPost;
    private boolean isPostList;

    protected OkHttpUtils() {
    }

    public static OkHttpUtils builder() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Values keep their type in a JSON body (numbers, lists, JSONArray); query strings and forms
     * take String.valueOf(value). Null values are left out.
     */
    public OkHttpUtils addParam(String key, Object value) {
        paramMap.put(key, value);
        return this;
    }

    public OkHttpUtils addList(List<Long> list) {
        this.list = list;
        return this;
    }

    /**
     * GET; the params go as the query string.
     */
    public OkHttpUtils get() {
        isPost = false;
        return this;
    }

    /**
     * POST of the params: one JSON object body when isJsonPost, otherwise a form body.
     */
    public OkHttpUtils post(boolean isJsonPost) {
        isPost = true;
        this.isJsonPost = isJsonPost;
        return this;
    }

    /**
     * POST of a JSON text the caller built; it replaces the params as the body.
     */
    public OkHttpUtils postData(String json) {
        isPost = true;
        isJsonPost = true;
        postData = json;
        return this;
    }

    /**
     * POST of the addList list as a JSON array body, e.g. [12,13].
     */
    public OkHttpUtils postList(boolean isJsonPost) {
        isPost = true;
        this.isJsonPost = isJsonPost;
        isPostList = true;
        return this;
    }

    /**
     * multipart/form-data POST, one part "file" for each file.
     */
    public OkHttpUtils uploadFile(File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        return uploadFile(files);
    }

    public OkHttpUtils uploadFile(List<File> files) {
        isPost = true;
        this.files = files;
        return this;
    }

    /**
     * 异步请求: the answer comes to callBack on the main thread. A body with a status other than
     * 2xx, or no answer at all, goes to onFailure.
     */
    public void async(final ICallBack callBack) {
        okHttpClient.newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                final String errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, errorMsg);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final boolean successful = response.isSuccessful();
                final String errorMsg = response.code() + " " + response.message();
                final String data;
                try {
                    data = response.body().string();
                } catch (IOException e) {
                    // The connection broke while the body was read.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            callBack.onSuccessful(call, data);
                        } else {
                            callBack.onFailure(call, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 同步请求: returns the response body, or null when the request fails. The call itself runs on
     * an OkHttp worker thread while the calling thread waits, so it may be used from the main
     * thread.
     */
    public String async() {
        final Call call = okHttpClient.newCall(buildRequest());
        Future<String> future = okHttpClient.dispatcher().executorService().submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try (Response response = call.execute()) {
                    return response.body().string();
                }
            }
        });
        try {
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        if (!isPost) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (files != null) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : files) {
                multipart.addFormDataPart("file", file.getName(), RequestBody.create(FILE_TYPE, file));
            }
            body = multipart.build();
        } else if (postData != null) {
            body = RequestBody.create(JSON_TYPE, postData);
        } else if (isPostList) {
            body = RequestBody.create(JSON_TYPE, JSON.toJSONString(list != null ? list : new ArrayList<Long>()));
        } else if (isJsonPost) {
            body = RequestBody.create(JSON_TYPE, JSON.toJSONString(paramMap));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    /**
     * 请求头: the login token, when one is stored.
     */
    protected void addHeaders(Request.Builder builder) {
        String token = SpUtils.getString(MyApplication.getAppContext(), TOKEN_KEY);
        if (!TextUtils.isEmpty(token)) {
            builder.header(TOKEN_KEY, token);
        }
    }

    public interface ICallBack {
        void onSuccessful(Call call, String data);

        void onFailure(Call call, String errorMsg);
    }
}
