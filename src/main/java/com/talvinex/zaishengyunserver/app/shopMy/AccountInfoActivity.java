/*
 * Shows and edits the signed-in user's profile: sex, nickname, masked mobile number and head
 * picture. onCreate binds the views and wires the click handlers, then getUserInfo rebuilds the
 * four preset avatars through setupList and fetches the profile through UserInfoApi, filling the
 * views in the callback. A sex change goes straight to UserInfoApi.UpdateUserInfo from a bottom
 * dialog. The avatar row opens AvatarSelectorActivity (request 1001) and the nickname opens
 * ModifyNameActivity (request 1002), and onActivityResult refetches the profile when they return.
 * Camera or gallery photos are previewed at once and uploaded through FilePath.fileUpload, and the
 * returned storage path is then saved as the head image.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.BitmapUtils;
import com.talvinex.zaishengyunserver.api.CameraUtils;
import com.talvinex.zaishengyunserver.api.FilePath;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.SPUtils;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.api.showBottomDialog;
import com.talvinex.zaishengyunserver.entity.AvatarBean;
import com.talvinex.zaishengyunserver.entity.UpdateUserInfoDTO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.UserInfoVO;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoActivity extends AppCompatActivity {
    private static final String TAG = "=============";

    private BottomSheetDialog bottomSheetDialog;
    private View bottomView;
    private TextView sex1;
    private ImageView touxiang;
    private LinearLayout hm;
    private ImageView name;
    private RxPermissions rxPermissions;
    private boolean hasPermissions = false;
    /**
     * Circle-crops the image and turns off both disk and memory caching, so each load of a head
     * image decodes the source again instead of reusing a cached copy.
     */
    private RequestOptions requestOptions =  RequestOptions.circleCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true);


    private showBottomDialog show = new showBottomDialog();

    private Bitmap orc_bitmap;//orc识别
    private String base64Pic;

    private RelativeLayout fanhui;
    private ShapeableImageView ivHead;
    private RelativeLayout rl_person_icon;


    /**
     * setupList builds a fresh list on every getUserInfo call. getUserInfo indexes into it, and
     * the avatar row passes it to AvatarSelectorActivity. onCreate calls getUserInfo before any
     * click can happen, so the list exists by then.
     */
    private List<AvatarBean> mAvatarList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);

        sex = findViewById(R.id.sex);
        nickname = findViewById(R.id.nickname);
        phone = findViewById(R.id.phone);
        fanhui = findViewById(R.id.fanhui);
        sex1 = findViewById(R.id.sex1);
        touxiang = findViewById(R.id.touxiang);
        ivHead = findViewById(R.id.iv_head);
        rl_person_icon = findViewById(R.id.rl_person_icon);
        rl_sex = findViewById(R.id.rl_sex);


        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_sex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown first and the listener is attached after it. The callback
                // treats a reported 1 as male (男) and any other value as female (女).
                show.BottomDialog(AccountInfoActivity.this);
                show.setSelectSexListener(new showBottomDialog.SelectSexListener() {
                    @Override
                    public void getSex(int sex) {
                        UpdateUserInfoDTO updateUserInfo = new UpdateUserInfoDTO();
                        updateUserInfo.setUserSex(sex);
                        UserInfoApi.UpdateUserInfo(updateUserInfo, new MyCallBack() {
                            @Override
                            public void onSuccessful(Result result) {
                                // Only code 200 changes the label, shows the toast and sets result
                                // 1000 for the caller. Any other code, and onFailure, leave the
                                // screen unchanged with no message.
                                if (result.getCode() == 200) {
                                    JSONObject data = JSON.parseObject(JSON.toJSONString(result));
                                    String data1 = data.getString("data");
                                    if (sex == 1) {
                                        sex1.setText("男");
                                    } else {
                                        sex1.setText("女");
                                    }
                                    Toast.makeText(AccountInfoActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                                    setResult(1000);
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                            }
                        });
                    }
                });
            }
        });
        rl_person_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The Serializable cast works because setupList always creates an ArrayList.
                // Request code 1001 makes onActivityResult reload the profile whatever result the
                // selector returns.
                bundle.putSerializable("list", (Serializable) mAvatarList);
                intent.putExtras(bundle);
                intent.setClass(AccountInfoActivity.this, AvatarSelectorActivity.class);
                AccountInfoActivity.this.startActivityForResult(intent, 1001);
            }
        });
        nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This returns under request 1002, and onActivityResult reloads the profile only
                // if the returned result code is 2000.
                AccountInfoActivity.this.startActivityForResult(new Intent(AccountInfoActivity.this, ModifyNameActivity.class), 1002);
            }
        });
        getUserInfo();
    }


    /**
     * setupList runs before the request, so the callback indexes a list whose checked flags follow
     * the locally stored "imageUrl" index.
     */
    private void getUserInfo() {
        setupList();
        UserInfoApi.UserInfo(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getCode() == 200) {
                    JSONObject data = JSON.parseObject(JSON.toJSONString(result));
                    String data1 = data.getString("data");
                    UserInfoVO userInfoVO = JSON.parseObject(data1, UserInfoVO.class);

                    if (userInfoVO.getUserSex() == 1) {
                        sex1.setText("男");
                    } else {
                        sex1.setText("女");
                    }
                    nickname.setText(userInfoVO.getUserName());
                    // Masks the middle four digits of the first run of eleven digits, so
                    // "13812345678" becomes "138****5678". A value with no such run is shown
                    // unchanged.
                    phone.setText(userInfoVO.getUserMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    // headImage holds a 1-based preset number: "2" selects mAvatarList.get(1),
                    // the avatar_two entry. An empty value, an uploaded picture's path or any
                    // value outside 1-4 shows the first avatar.
                    String headImage = userInfoVO.getHeadImage();
                    int index = headImage != null && headImage.matches("[1-4]") ? Integer.parseInt(headImage) : 1;
                    AvatarBean avatarBean = mAvatarList.get(index - 1);
                    // The preset drawable goes through requestOptions, so it is circle-cropped and
                    // not cached.
                    Glide.with(AccountInfoActivity.this).load(getResources().getDrawable(Integer.valueOf(avatarBean.getResID()))).apply(requestOptions).into(ivHead);
                    Log.d(TAG, "onSuccessful: " + result.getData());
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
    public static final int SELECT_PHOTO = 2;//从相册获取一张照片
    public static final int TAKE_PHOTO = 1;
    private File outputImagePath;//得到图片的路径
    private RelativeLayout rl_sex;
    private TextView phone;
    private TextView nickname;
    private ImageView sex;

    /**
     * Builds a new bottom sheet on each call, offering camera, gallery or cancel. Each choice
     * closes the sheet after starting its action.
     */
    public void changeAvatar(View view) {//动态添加布局底部的弹出框
        bottomSheetDialog = new BottomSheetDialog(this);//底部弹出可以有圆角, 加载布局,dialog去实现
        bottomView = getLayoutInflater().inflate(R.layout.dialog_bottom, null);//加载底部布局的文件
        bottomSheetDialog.setContentView(bottomView);
        // Color 0 is fully transparent, so only the inflated layout's own drawing is visible.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(0);

        TextView tvTakePictures = bottomView.findViewById(R.id.tv_take_pictures);
        TextView tvOpenAlbum = bottomView.findViewById(R.id.tv_open_album);
        TextView tvCancel = bottomView.findViewById(R.id.tv_cancel);
        tvTakePictures.setOnClickListener(v -> {
            takePhoto();
            bottomSheetDialog.cancel();
        });
        tvOpenAlbum.setOnClickListener(v -> {
            openAlbum();
            bottomSheetDialog.cancel();
        });
        tvCancel.setOnClickListener(v -> {
            bottomSheetDialog.cancel();
        });
        bottomSheetDialog.show();
    }


    /**
     * 拍照
     */
    private void takePhoto() {
        // 单独拍照
        PictureSelector.create(AccountInfoActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override
                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                        if (call != null) {
                            // Copies the picked image into the app sandbox and reports the source
                            // path as the key and the copy's path as the value. Nothing happens if
                            // no callback is given.
                            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                        }
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first returned item is uploaded, and an empty result does
                        // nothing.
                        if (result.size() > 0) {
                            LocalMedia media = result.get(0);
                            String imagePath = media.getAvailablePath();
                            Log.e(TAG, imagePath);
                            uploadImage(imagePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 获取相册图片
     */
    private void openAlbum() {
        // Uses the same sandbox copy and first-item upload as takePhoto, but picks from the system
        // gallery and delivers through forSystemResult.
        PictureSelector.create(this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override
                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                        if (call != null) {
                            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                        }
                    }
                })
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            LocalMedia media = result.get(0);
                            String imagePath = media.getAvailablePath();
                            uploadImage(imagePath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The local file is shown in ivHead before any network call, so the preview stays even if the
     * upload fails. This load skips requestOptions, so the picture is not circle-cropped. Two
     * requests are chained: the file upload, then a profile update with the returned storagePath
     * as headImage.
     */
    public void uploadImage(String path) {
        Glide.with(getApplicationContext())
                .load(path)
                .into(ivHead);

        FilePath.fileUpload(new File(path), new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                Log.d(TAG, "onSuccessful: " + result.getData());
                if (result.getCode() == 200) {
                    try {
                        // The data is turned into a string and parsed again. A body that is not a
                        // JSON object throws, the catch below logs it, and the profile update is
                        // skipped.
                        String data1 = result.getData().toString();
                        com.alibaba.fastjson.JSONObject data = JSONObject.parseObject(data1);
                        String storagePath = data.getString("storagePath");
                        UpdateUserInfoDTO updateUserInfo = new UpdateUserInfoDTO();
                        updateUserInfo.setHeadImage(storagePath);
                        UserInfoApi.UpdateUserInfo(updateUserInfo, new MyCallBack() {
                            @Override
                            public void onSuccessful(Result result) {
                                Log.d(TAG, "UpdateUserInfo: " + result.getData());
                                if (result.getCode() == 200) {
                                    Toast.makeText(AccountInfoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String result) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile is reloaded when the result code is 2000 or the request was the avatar
        // selector (1001). Backing out of the selector therefore also refreshes the screen.
        if (2000 == resultCode || requestCode == 1001) {
            getUserInfo();
        }
    }
    /**
     * Stores the path as a string under "imageUrl", shows it circle-cropped, then compresses the
     * decoded bitmap and keeps a base64 copy in base64Pic. A null or empty path only shows a
     * toast.
     */
    private void displayImage(String path) {//传入图片路径，压缩后转为base64
        if (!TextUtils.isEmpty(path)) {
            SPUtils.putString("imageUrl", path, this);
            Glide.with(this)
                    .load(path)//根据路径读取文件
                    .apply(requestOptions)
                    .into(ivHead);//设置图片

            orc_bitmap = CameraUtils.compression(BitmapFactory.decodeFile(path));//压缩路径的图片
            base64Pic = BitmapUtils.bitmapToBase64(orc_bitmap);
        } else {
            showMsg("图片获取失败");
        }
    }
    private void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void setupList() {
        // The default -1 matches no preset, so no entry starts checked when nothing is stored.
        int imageUrl = SPUtils.getInt("imageUrl", -1, this);


        mAvatarList = new ArrayList<>();
        // Each bean holds its 1-based index, avatar drawable, checkbox style and whether it
        // matches the stored index. For example, a stored 3 checks only the third entry. The order
        // matters, because getUserInfo maps headImage "n" to position n-1.
        mAvatarList.add(new AvatarBean(1, R.drawable.avatar_one,R.drawable.checkobx_style_one,1==imageUrl));
        mAvatarList.add(new AvatarBean(2, R.drawable.avatar_two, R.drawable.checkobx_style_two,2==imageUrl));
        mAvatarList.add(new AvatarBean(3, R.drawable.avatar_three, R.drawable.checkobx_style_three,3==imageUrl));
        mAvatarList.add(new AvatarBean(4, R.drawable.avatar_four,R.drawable.checkobx_style_four,4==imageUrl));
    }

}
