/*
 * Builds WeChat share requests for web pages, local or downloaded images, videos and text, and
 * sends each through the shared MyApplication.api instance with sendReq. Every method follows the
 * same path: it creates a media object, wraps it in a WXMediaMessage, puts that in a
 * SendMessageToWX.Req with a transaction tag and a scene, then sends it. Only the first shareWeb
 * checks that WeChat is installed, and only it runs on the caller's thread. The others each start
 * a new thread, which lets returnBitMap do its blocking network download off the main thread. The
 * String-scene methods choose the chat scene for "1", the int-scene methods choose it for 0, and
 * any other value chooses the timeline.
 */
package com.talvinex.zaishengyunserver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WXShareUtils {
    /**
     * 分享网页到微信好友或朋友圈
     * */
    public static void shareWeb(String transaction,String url,String title,String desc,Bitmap thumb,String sceneId){
        // If WeChat is missing, the method returns after the toast and nothing is sent. The caller
        // supplies the transaction tag and a ready-made thumbnail bitmap, which setThumbImage
        // attaches to the message.
        if(!MyApplication.api.isWXAppInstalled()){
            ToastUtils.showToast("您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        // A null sceneId throws NullPointerException here. "1" selects the chat scene and any
        // other string selects the timeline.
        if(sceneId.equals("1")){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        MyApplication.api.sendReq(req);
    }

    /**
     * 分享图片到微信好友或朋友圈
     * */
    public static void shareWeb(final String sceneId, Bitmap imgObj){
        // The work runs on a new thread, so the method returns before the request is sent. Any
        // exception thrown inside, including one from a null sceneId, is only logged by the catch
        // at the end.
        new Thread(()->{
            try {
                //初始化，并使用图片对象来创建图片消息对象
                WXImageObject imgObject = new WXImageObject(imgObj);
                WXMediaMessage wxMediaMessage = new WXMediaMessage();
                wxMediaMessage.mediaObject = imgObject;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                imgObj.compress(Bitmap.CompressFormat.PNG, 100, baos);//将bitmap放入byte流内
                // The PNG encoding is done only to measure the image. A thumbnail is added only
                // when the encoded size exceeds 10 * 1024 * 1024 = 10,485,760 bytes, so smaller
                // images are sent without thumbData.
                if (baos.toByteArray().length > (10 * 1024 * 1024)) {//当图片大小大于缩略图大小
                    // createScaledBitmap produces exactly 150x150 regardless of the source shape,
                    // so a 300x150 image is squeezed to a square.
                    Bitmap thumb = Bitmap.createScaledBitmap(imgObj, 150, 150, true);//创建缩略图
                    imgObj.recycle();//释放imgObj bitmap
                    baos = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.PNG, 50, baos);//将缩略图存入流中
                    thumb.recycle();//释放缩略图bitmap
                    byte[] bytes = baos.toByteArray();//将流存入byte[] 准备转换
                    baos.close();
                    wxMediaMessage.thumbData = bytes;//设置缩略图在wxMediaMessage中
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");//设置一个标识
                req.message = wxMediaMessage;
                if(sceneId.equals("1")){
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }else{
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                MyApplication.api.sendReq(req);
            } catch (Exception e) {
                LogUtil.d("error",e.getMessage());
            }
        }).start();
    }

    /**
     * 分享网页到微信好友或朋友圈
     */
    public static void shareWeb(final Context context, final String title, final String url, final int sceneId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = (title == null ? "网页标题" : title);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Unlike the String-scene overloads, 0 chooses the chat scene here and every other
                // int chooses the timeline. A null title is replaced with a fixed default title
                // before sending.
                if (sceneId == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                MyApplication.api.sendReq(req);
            }
        });
        thread.start();

    }

    /**
     * 分享视频到微信好友或朋友圈
     */
    public static void shareVideo(final Context context, final int type, final String url, final String title, final String imgUrl) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = url;
                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = title;

                // The thumbnail is optional. If imgUrl is null or empty, or the download returns
                // null, thumbData stays unset and the video is still sent.
                if (!TextUtils.isEmpty(imgUrl)) {
                    Bitmap source = returnBitMap(imgUrl);
                    if (source != null) {
                    // The downloaded image is reduced to exactly 150x150 and encoded as a
                    // full-quality PNG. source and thumb are recycled once their pixels have been
                    // copied onward.
                    Bitmap thumb = Bitmap.createScaledBitmap(source, 150, 150, true);
                    source.recycle();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    thumb.recycle();
                    byte[] result = baos.toByteArray();
                    try {
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msg.thumbData = result;
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");// 多个请求时，需唯一
                req.message = msg;
                // type 0 sends to the chat scene and any other int sends to the timeline.
                if (type == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                MyApplication.api.sendReq(req);
            }
        });
        thread.start();
    }

    /**
     * 下载网络图片并分享到微信好友或朋友圈
     */
    public static void shareWeb(final String type,final String imgUrl) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The download blocks this background thread. If it returns null, the
                    // following constructor or createScaledBitmap throws and the catch logs the
                    // error, so nothing is sent.
                    Bitmap imgObj = returnBitMap(imgUrl);
                    //初始化，并使用图片对象来创建图片消息对象
                    WXImageObject imgObject = new WXImageObject(imgObj);
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = imgObject;
                    // 设置缩略图
                    Bitmap thumb = Bitmap.createScaledBitmap(imgObj, 150, 150, true);
                    imgObj.recycle();

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    thumb.recycle();//释放缩略图bitmap
                    byte[] bytes = baos.toByteArray();//将流存入byte[] 准备转换
                    try {
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wxMediaMessage.thumbData = bytes;//设置缩略图在wxMediaMessage中

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // 构造一个Req
                    req.transaction = buildTransaction("img");//设置一个标识
                    req.message = wxMediaMessage;
                    // A null type throws here, and the outer catch only logs it.
                    if (type.equals("1")) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    // 调用api接口，发送数据到微信
                    MyApplication.api.sendReq(req);
                } catch (Exception e) {
                    LogUtil.d("error", e.getMessage());
                }
            }
        });
        thread.start();
    }

    /**
     * 分享文本到微信好友或朋友圈
     */
    public static void shareText(final Context context, final int type, final String content) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WXTextObject textObj = new WXTextObject();
                // The content string is used both as the text object's text and as the message
                // description.
                textObj.text = content;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = content;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
                // 0 selects the chat scene and any other int selects the timeline.
                if (type == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                MyApplication.api.sendReq(req);
            }
        });
        thread.start();
    }

    /**
     * Makes a tag from the type prefix followed by System.currentTimeMillis(). For example,
     * "video" at a clock reading of 12345 ms gives "video12345", and a null type gives just
     * "12345".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Performs a blocking HTTP request and decodes the response body into a Bitmap. It returns
     * null when an IOException occurs or when BitmapFactory cannot decode the stream, so callers
     * must check the result. Android does not allow network access on the main thread, which is
     * why every caller invokes this from a worker thread.
     */
    private static Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;

        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
