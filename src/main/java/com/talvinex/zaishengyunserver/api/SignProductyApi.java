/*
 * Asks the server whether a contract has been signed for a product number. The raw response body
 * goes to a Callback on the main thread. productNo is concatenated into the URL query string as
 * is. On each path the callback is invoked before the log line. A callback that throws therefore
 * skips the log.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Description:
 * 判断商品是否已签订合同
 */

public class SignProductyApi {

  private static Handler handler = new Handler(Looper.getMainLooper());



  /**
   * The callback comes first in the arguments and productNo second, the reverse of the other APIs
   * here.
   */
  public static void isSign(final Callback callback, String productNo){
    OkHttpUtils.builder().url(Url.url_api + "fdd/app/fddExtSign/isSignByProductNo?productNo="+productNo)
        .get().async(new OkHttpUtils.ICallBack() {
      @Override
      public void onSuccessful(Call call, final String data) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onSuccessful(data);
            Log.d("zsb","---------->onSuccessful:" + data);
          }
        });
      }

      @Override
      public void onFailure(Call call, final String errorMsg) {
        // The failure text goes to onFailure, posted to the main looper.
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onFailure(errorMsg);
            Log.d("zsb","---------->onFailure:" + errorMsg);
          }
        });
      }
    });

  }

  public interface Callback {
    void onSuccessful(String data);
    void onFailure(String msg);
  }
}
