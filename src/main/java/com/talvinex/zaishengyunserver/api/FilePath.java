/*
 * Uploads files to the file service and resolves a content URI to a file-system path. fileUpload
 * parses the JSON reply with fastjson into a Result before calling back, while ImageUpload and
 * uploadBatchImage pass the raw body through. In all three uploads, both success and failure are
 * posted through the shared main-looper handler, so their callbacks run on the UI thread.
 * getRealPathFromUri is synchronous and does not touch the network.
 */
package com.talvinex.zaishengyunserver.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.vo.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FilePath {

    /**
     * Public and static, so other classes can post to this same main-thread handler.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    //interface 回调接口

    public interface FileCallBack<T>{
        /**
         * Gets the raw response text with no parsing.
         */
        void onSuccessful(String data);
        void onFailure(String errorMsg);
    }

    /**
     * Sends one file to the plain upload path; unlike the other uploads, the caller receives a
     * parsed Result rather than a string.
     */
    public static void fileUpload(File file, MyCallBack myCallBack){
        OkHttpUtils.builder().url(Url.url_api+"file/file/upload")
                .uploadFile(file)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        //子线程中操作
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // getInteger, getString and getJSONObject return null for absent
                                // keys, and those nulls go to the setters unchanged.
                                Result result=new Result<>();
                                // Parsing runs inside the main-thread Runnable; a body that is
                                // not a JSON object is reported through onFailure.
                                try {
                                    JSONObject dataObject = JSON.parseObject(data);
                                    result.setCode(dataObject.getInteger("code"));
                                    result.setMessage(dataObject.getString("message"));
                                    result.setData(dataObject.getJSONObject("data"));
                                } catch (RuntimeException e) {
                                    // String.valueOf turns a null exception message into the text
                                    // "null", so this path never hands onFailure a null string.
                                    myCallBack.onFailure(String.valueOf(e.getMessage()));
                                    return;
                                }
                                // Reached only when parsing and all three setters completed
                                // without throwing.
                                myCallBack.onSuccessful(result);
                            }
                        });
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        //子线程中操作
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Failures are posted too, so onFailure also runs on the main
                                // thread.
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }



    /**
     * 单图片上传
     * @param file
     * @param callBack
     */
    public static void ImageUpload(File file, FilePath.FileCallBack callBack){
        // Sends one file to the batch path and passes the response body to the callback unchanged.
        OkHttpUtils.builder().url(Url.url_api+"file/file/upload/batch")
                .uploadFile(file)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        //子线程中操作
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                callBack.onSuccessful(data);
                            }
                        });
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        //子线程中操作
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Logs the message under tag "zsb" on the main thread before
                                // forwarding it.
                                Log.d("zsb","__________onFailure="+errorMsg);
                                callBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /**
     * Queries the content resolver for the single MediaStore DATA column of the URI and returns
     * that column from the first row. getColumnIndexOrThrow throws IllegalArgumentException if the
     * column is missing, and the finally block closes the cursor on both return and exception.
     */
    public static  String getRealPathFromUri(Context context, String uri){
        Uri imgUri=Uri.parse((uri));
        Cursor cursor=null;
        try {
            String[] proj= {MediaStore.Images.Media.DATA};
            cursor=context.getContentResolver().query(imgUri,proj,null,null,null);
            int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }
    //多图片上传
    public static void uploadBatchImage(List<File> files,FileCallBack callBack){
        final List<File> resultFile = new ArrayList<File>();
        // uploadFile receives the whole list, so every file goes out in one request and a single
        // callback reports the outcome.
        OkHttpUtils.builder().url(Url.url_api+"file/file/upload/batch")
                .uploadFile(files)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        //子线程中操作
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                callBack.onSuccessful(data);
                            }
                        });
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        //子线程中操作
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("zsb","__________onFailure="+errorMsg);
                                callBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

}
