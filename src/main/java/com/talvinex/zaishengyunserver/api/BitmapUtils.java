/*
 * Converts images between Bitmap, Base64 text and a remote URL. bitmapToBase64 and base64ToBitmap
 * are inverse steps around JPEG bytes. urlToBitmap downloads and decodes an image on a worker
 * thread while the caller waits for the result.
 */
package com.talvinex.zaishengyunserver.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils {
    // Bitmap转Base64
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Base64转Bitmap
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // 根据图片的url路径获得Bitmap对象
    public static Bitmap urlToBitmap(final String url) {

        // A single-element array lets the lambda, which may only capture effectively final locals,
        // hand its result back.
        final Bitmap[] bitmap = {null};

        // The network work runs on its own thread, but the join below blocks the caller until it
        // ends. Calling this from the UI thread therefore still stalls that thread for the whole
        // download.
        Thread thread = new Thread(()->{
            URL fileUrl = null;
            try {
                fileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (fileUrl == null) {
                return;
            }

            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) fileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap[0] = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
        thread.start();
        // 等待下载线程结束后再返回结果
        try {
            thread.join();
        } catch (InterruptedException e) {
            // On interruption the interrupt flag is restored and the method returns whatever
            // bitmap[0] holds at that moment, while the download thread keeps running.
            Thread.currentThread().interrupt();
        }

        // Null on a malformed URL, an IO failure, an undecodable stream, or an interrupted wait
        // that ended before decoding.
        return bitmap[0];
    }
}
