/*
 * Contact screen for the app. It shows a phone number from the layout, with buttons to call it and
 * to save the bundled R.mipmap.zxsj_ewm image to the device's pictures. Calling needs CALL_PHONE.
 * Saving on versions below Android Q needs WRITE_EXTERNAL_STORAGE, requested with code 0 and
 * resumed in onRequestPermissionsResult. SaveImage decodes the image and writes it into MediaStore
 * as a JPEG on a worker thread. It reports the result with a toast.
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

import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.util.StatusBar;

import java.io.OutputStream;

/**
 * Makes no network request. The number it dials is the text the layout sets in ConSulTing.
 */
public class ContactUsActivity extends AppCompatActivity {
    private RelativeLayout Contact_relative;
    private ImageView text_fanhui;
    private TextView ConSulTing;
    private TextView btConSulTing;
    private TextView btConImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(true);
        setContentView(R.layout.activity_contact_us);
        Contact_relative = findViewById(R.id.Contact_relative);
        text_fanhui = findViewById(R.id.text_fanhui);
        ConSulTing = findViewById(R.id.ConSulTing);
        btConSulTing = findViewById(R.id.btConSulTing);
        btConImage = findViewById(R.id.btConImage);

        Contact_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btConSulTing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CALL_PHONE this tap only asks for the permission with code 1. No call is
                // placed until the user taps again after granting it.
                if (ContextCompat.checkSelfPermission(ContactUsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(ContactUsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Builds a tel: Uri from the trimmed text in ConSulTing.
                    intent.setData(Uri.parse("tel:" + ConSulTing.getText().toString().trim()));
                    startActivity(intent);
                }
            }
        });
        btConImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android Q and later skip the storage check because MediaStore inserts there need
                // no write permission.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                        ContactUsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(ContactUsActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 0);
                else
                    SaveImage();
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 0, the storage request, leads to saving. Results for code 1 are passed to
        // super and nothing else happens.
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
     * Runs on a new thread, so decoding the bitmap and writing the file stay off the main thread.
     * Exceptions end the thread with only a printed stack trace.
     */
    private void SaveImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zxsj_ewm);
                    // Creates an empty entry in external image storage. Its Uri is then opened for
                    // writing.
                    Uri insert = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new ContentValues());
                    if (TextUtils.isEmpty(insert.toString())) {
                        // Toasts on this worker thread need a Looper. quitSafely lets loop run what
                        // is queued and return, so the thread ends.
                        Looper.prepare();
                        ToastUtils.showToast("保存失败！");
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                        return;
                    }
                    OutputStream os = getContentResolver().openOutputStream(insert);
                    // Compresses to JPEG at quality 90 directly into the MediaStore stream. The
                    // boolean result picks the success or failure toast.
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
