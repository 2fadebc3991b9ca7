/*
 * Shows a shop's contact phone number, WeChat id and QR code, loaded by GoodsApi.StoreQrCode for
 * the shopId intent extra. One button places a phone call and another saves an image. Calling
 * needs CALL_PHONE, and saving on versions below Android Q needs WRITE_EXTERNAL_STORAGE. The
 * storage permission is requested with code 0, and onRequestPermissionsResult continues with
 * SaveImage when it is granted. SaveImage runs on its own thread and writes the bundled
 * R.mipmap.zxsj_ewm image into MediaStore as a JPEG. It reports the result with a toast, shown
 * through a short-lived Looper on that thread.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.ConsultingVo;

import java.io.OutputStream;
import java.util.List;

public class ConsultingBusinessActivity extends AppCompatActivity {
    private TextView ConSulTing;
    private TextView ConWx;
    private ImageView ConImage;
    private RelativeLayout Contact_relative;
    private ImageView fanhui;
    /**
     * Holds -1 when the starting intent carries no "shopId" extra.
     */
    private Integer shopId;
    private TextView btConSulTing;
    private TextView btConImage;
    private List<ConsultingVo.DataBean> ConList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(true);
        setContentView(R.layout.activity_consulting_business);

        fanhui = findViewById(R.id.text_fanhui);
        ConSulTing = findViewById(R.id.ConSulTing);
        ConImage = findViewById(R.id.ConImage);
        ConWx = findViewById(R.id.ConWx);
        Contact_relative = findViewById(R.id.Contact_relative);
        btConSulTing = findViewById(R.id.btConSulTing);
        btConImage = findViewById(R.id.btConImage);
        Contact_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btConSulTing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If CALL_PHONE is missing, this tap only requests it with code 1 and places no
                // call. onRequestPermissionsResult acts only on code 0, so the user has to tap
                // again after granting it.
                if (ContextCompat.checkSelfPermission(ConsultingBusinessActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(ConsultingBusinessActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number comes from the displayed text, trimmed. Until the request
                    // succeeds, that text is whatever the layout put there.
                    intent.setData(Uri.parse("tel:" + ConSulTing.getText().toString().trim()));
                    startActivity(intent);
                }
            }
        });
        btConImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android Q on, adding an image to MediaStore does not need
                // WRITE_EXTERNAL_STORAGE, so the check applies only to older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                        ConsultingBusinessActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(ConsultingBusinessActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 0);
                else
                    SaveImage();
            }
        });

        shopId = getIntent().getIntExtra("shopId", -1);
        System.out.println("二维码============" + shopId);

        // The response fills the phone, WeChat and QR views. All three come from getData() of the
        // parsed ConsultingVo.
        GoodsApi.StoreQrCode(shopId, new GoodsApi.GoodCallback() {
            @Override
            public void onSuccessful(String goodData) {
                ConsultingVo comsulting = GsonUtils.fromJson(goodData, ConsultingVo.class);
                // Glide loads the QR code URL from the response into ConImage, using that view's
                // context.
                Glide.with(ConImage.getContext()).load(comsulting.getData().getContactQrCode()).into(ConImage);
                ConSulTing.setText(comsulting.getData().getManagerMobile());
                ConWx.setText(comsulting.getData().getShopWx());
                System.out.println("店铺电话==========" + comsulting.getData().getManagerMobile());
            }

            // On failure nothing is updated, so the views keep their layout defaults.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request (code 0) is handled. A result for the CALL_PHONE request (code
        // 1) falls through with no action.
        if (requestCode == 0) {
            // 请求被取消时grantResults数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请成功，进行相应操作
                SaveImage();
            } else {
                //申请失败，可以继续向用户解释。
                ToastUtils.showToast("你拒绝了该权限，无法保存图片！");
            }
            return;
        }
    }

    /**
     * Saves the image on a new thread, so decoding and writing stay off the main thread. Any
     * exception is caught and only printed, so no toast appears in that case.
     */
    private void SaveImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zxsj_ewm);
                    // Inserting empty ContentValues creates a new item in external image storage
                    // and returns its Uri, which the bitmap is then written into.
                    Uri insert = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new ContentValues());
                    if (TextUtils.isEmpty(insert.toString())) {
                        // A Toast shown from a worker thread needs a Looper on that thread.
                        // quitSafely lets loop run what is queued and return, so the thread ends.
                        Looper.prepare();
                        ToastUtils.showToast("保存失败！");
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                        return;
                    }
                    OutputStream os = getContentResolver().openOutputStream(insert);
                    // compress writes the bitmap as a JPEG at quality 90 into the stream. A true
                    // result gives the success toast and false gives the failure toast.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                        Looper.prepare();
                        ToastUtils.showToast("保存成功！");
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    } else {
                        Looper.prepare();
                        ToastUtils.showToast("保存失败！");
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
