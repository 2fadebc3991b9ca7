/*
 * Runs asynchronous OkHttp GETs for text or for a file download and hands every outcome to an
 * OkHttpCallBack on the main thread. sendAsynGet reads the whole body as a String.
 * downloadAsynFile streams the body to disk: it posts a progress callback for each chunk, then a
 * final done=true progress, then the saved path. A network error, a non-2xx status, or a read or
 * write IOException goes through postFailure together with the original request. Both methods
 * share one client and one main-looper handler.
 */
package com.talvinex.zaishengyunserver.OkHttp;

import android.os.Handler;
import android.os.Looper;

import com.talvinex.zaishengyunserver.api.OkHttpCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本检查和安装包下载用的请求工具 (AppDownloadManager). Every OkHttpCallBack method is called on
 * the main thread.
 */
public class OkHttpUtil {

    /**
     * A single static client, so both methods share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * OkHttp calls Callback methods on its worker threads; each result is posted through this
     * handler so callers can touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 异步GET: onSuccess gets the response body as a String.
     */
    public static void sendAsynGet(String url, final OkHttpCallBack callBack) {
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callBack, call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body of a failed status is never read, so the response is closed here to
                // free the connection before reporting the status line as the error.
                if (!response.isSuccessful()) {
                    response.close();
                    postFailure(callBack, call.request(), new IOException("Unexpected code " + response));
                    return;
                }
                final String body;
                try {
                    // string() reads the whole body into memory; if the connection breaks
                    // mid-read, the catch turns that into onFailure instead of letting it escape.
                    body = response.body().string();
                } catch (IOException e) {
                    postFailure(callBack, call.request(), e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(body);
                    }
                });
            }
        });
    }

    /**
     * 异步下载文件到 destDirAbsolutePath/fileName, reporting onLoading(total, current, done) as the
     * bytes arrive; onSuccess gets the path of the saved file.
     */
    public static void downloadAsynFile(String url, final String destDirAbsolutePath, final String fileName,
                                        final OkHttpCallBack callBack) {
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callBack, call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // FileOutputStream truncates an existing file of this name. If the directory does
                // not exist it throws, and that ends in onFailure.
                final File file = new File(destDirAbsolutePath, fileName);
                // try-with-resources closes the body on every path, including the non-2xx throw
                // just below, which the catch at the end reports as onFailure.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    // contentLength() is -1 when the server sends no length, so onLoading can
                    // receive total = -1. Each read returns at most 8192 bytes, so a
                    // 1,000,000-byte file gives at least 123 progress posts (122 full reads plus
                    // 576 bytes) before the done one.
                    final long total = body.contentLength();
                    long current = 0;
                    byte[] buf = new byte[8192];
                    int len;
                    try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            current += len;
                            postLoading(callBack, total, current, false);
                        }
                        fos.flush();
                    }
                    // Sent after both streams are closed, so the file is complete by the time
                    // done=true arrives.
                    postLoading(callBack, total, current, true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    postFailure(callBack, call.request(), e);
                }
            }
        });
    }

    /**
     * The values are copied into final parameters, so each posted Runnable reports the count for
     * its own chunk, not a later one.
     */
    private static void postLoading(final OkHttpCallBack callBack, final long total, final long current,
                                    final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, done);
            }
        });
    }

    private static void postFailure(final OkHttpCallBack callBack, final Request request, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(request, e);
            }
        });
    }
}
