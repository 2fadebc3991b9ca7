/*
 * Lets the user apply for a refund on one order line, and sends the request. onCreate reads two
 * serialized extras, "data" for the order record and "data2" for the line item, and shows the shop
 * name, the price and a one-row list of that item. Every control click goes to onClick. From there
 * the user can open a reason picker, which writes the chosen text into tvCancelReasonInfo, or open
 * an image-source sheet for one of three proof slots. Each slot's ImageView tag holds the storage
 * path from its latest successful upload, and pendingUploads maps each slot to a token so that
 * stale upload replies are ignored. submit needs a reason, then posts it with the line's order
 * product number and the non-empty slot paths; on code 200 it broadcasts "refrash" and finishes.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.FilePath;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.OrderApi;
import com.talvinex.zaishengyunserver.entity.OrderInfo;
import com.talvinex.zaishengyunserver.vo.Result;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请退款
 */
public class ReqRefundActivity extends BaseActivity implements View.OnClickListener {

    private ImageView fanhui;
    private RelativeLayout RefundRelative;
    private TextView tvGoodsShopname;
    private RecyclerView tvGoodsRecy;
    private TextView tkje;
    private TextView tkyuy;
    private RelativeLayout tvCancelReason;
    private TextView tvMoney;
    private TextView tvCancelReasonInfo;
    private TextView scpz;
    /**
     * These are the three proof slots. Tapping a container opens the source sheet for its paired
     * ImageView, which shows the preview and whose tag carries the uploaded storage path that
     * submit reads.
     */
    private RelativeLayout rlSelect1;
    private ImageView rlSelect1Image;
    private RelativeLayout rlSelect2;
    private ImageView rlSelect2Image;
    private RelativeLayout rlSelect3;
    private ImageView rlSelect3Image;
    private Button ljitj;
    private Button bnGoHome;
    /**
     * This is the order record from the "data" extra; only its shop name is used on this page.
     */
    private OrderInfo.RecordsBean recordsBean;
    /**
     * This is the line item from the "data2" extra; it supplies the displayed price and the order
     * product number sent by submit, and it is the single list row.
     */
    private OrderInfo.RecordsBean.SkuOrderResponseBean skuOrderResponseBean;

    /**
     * This list holds only the one item added in onCreate, because the adapter takes a list.
     */
    private List<OrderInfo.RecordsBean.SkuOrderResponseBean> beanList = new ArrayList<>();
    //每个图片位最新一次上传的标记
    private final Map<ImageView, Object> pendingUploads = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_req_refund;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present, since the log lines below and initData dereference them
        // right away.
        recordsBean = (OrderInfo.RecordsBean) getIntent().getSerializableExtra("data");
        skuOrderResponseBean = (OrderInfo.RecordsBean.SkuOrderResponseBean) getIntent().getSerializableExtra("data2");
        Log.e("TAG", "0000==" + recordsBean.toString());
        Log.e("TAG", "1111==" + skuOrderResponseBean.toString());
        beanList.add(skuOrderResponseBean);

        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();

    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        RefundRelative = (RelativeLayout) findViewById(R.id.refund_relative);
        // Tapping the refund_relative area or fanhui finishes the activity without submitting
        // anything.
        RefundRelative.setOnClickListener(new View.OnClickListener() {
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

        tvGoodsShopname = findViewById(R.id.tv_goods_shopName);
        tvGoodsRecy = findViewById(R.id.tv_goods_recy);
        tvCancelReason = findViewById(R.id.tv_cancel_reason);
        tkyuy = findViewById(R.id.tkyuy);
        tvMoney = findViewById(R.id.tv_money);

        tvCancelReasonInfo = findViewById(R.id.tv_cancel_reason_info);
        tkje = findViewById(R.id.tkje);
        scpz = findViewById(R.id.scpz);
        rlSelect1 = findViewById(R.id.rl_select1);
        rlSelect1Image = findViewById(R.id.rl_select1_image);
        rlSelect2 = findViewById(R.id.rl_select2);
        rlSelect2Image = findViewById(R.id.rl_select2_image);
        rlSelect3 = findViewById(R.id.rl_select3);
        rlSelect3Image = findViewById(R.id.rl_select3_image);
        ljitj = findViewById(R.id.ljitj);
        bnGoHome = findViewById(R.id.bn_go_home);


        // Only these five views are wired here. The ten reason rows exist only inside the picker
        // and are wired each time showCancelReason inflates it; all of them route into the same
        // onClick.
        tvCancelReason.setOnClickListener(ReqRefundActivity.this);
        rlSelect1.setOnClickListener(ReqRefundActivity.this);
        rlSelect2.setOnClickListener(ReqRefundActivity.this);
        rlSelect3.setOnClickListener(ReqRefundActivity.this);
        ljitj.setOnClickListener(ReqRefundActivity.this);
    }

    /**
     * This is the picker most recently shown. It is null until the reason field is first tapped,
     * and the reason rows that dismiss it can only be clicked once it exists.
     */
    private RoomDialog roomDialog;

    private void initData() {
        tvGoodsShopname.setText(recordsBean.getShopName());
        tvMoney.setText(skuOrderResponseBean.getProductPrice());
        // An empty-string tag marks a slot with no uploaded image. submit calls
        // getTag().toString() on every slot, so each tag needs a non-null value before the first
        // submit, and these assignments provide it.
        rlSelect1Image.setTag("");
        rlSelect2Image.setTag("");
        rlSelect3Image.setTag("");
        initAdapter();
    }

    private void initAdapter() {
        // Binds each line item to item_dd_xqi with prefixed quantity, spec and "￥" price texts. It
        // loads the main image center-cropped with 10-pixel rounded corners and hides the row's
        // operation button.
        BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_dd_xqi) {
            @Override
            protected void convert(BaseViewHolder holder, OrderInfo.RecordsBean.SkuOrderResponseBean bean) {
                holder.setText(R.id.tv_goods_name, bean.getProductName());
                holder.setText(R.id.tv_goods_number, "数量:" + bean.getProductNumber());
                holder.setText(R.id.tv_goods_specification, "规格:" + bean.getSpecsValueName());
                holder.setText(R.id.tv_goods_price, "￥" + bean.getProductPrice());

                Glide.with(mContext).load(bean.getProductMainimage()).
                        apply(new RequestOptions().transforms(
                                new CenterCrop(),
                                new RoundedCorners(10))).
                        into((ImageView) holder.getView(R.id.iv_goods_logo));
                holder.getView(R.id.bn_goods_operation).setVisibility(View.GONE);
            }
        };
        // The one-item list is handed to the adapter before it is attached, and the vertical
        // linear layout manager is set afterwards.
        adapter.setNewData(beanList);
        tvGoodsRecy.setAdapter(adapter);
        tvGoodsRecy.setLayoutManager(new LinearLayoutManager(ReqRefundActivity.this));

    }

    private void showCancelReason() {
        // Each tap inflates a fresh picker view and a new RoomDialog, shown at the bottom anchored
        // on the reason field. Storing it in roomDialog means the dismiss calls in onClick close
        // the latest one.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_sqtk_yy, null);
        roomDialog = new RoomDialog(this, contentView);
        View mMenuView = roomDialog.getmMenuView();
        roomDialog.showAtLocation(tvCancelReason, Gravity.BOTTOM, 0, 0);

        RelativeLayout rela_laytkyy1;
        RelativeLayout rela_laytkyy2;
        RelativeLayout rela_laytkyy3;
        RelativeLayout rela_laytkyy4;
        RelativeLayout rela_laytkyy5;
        RelativeLayout rela_laytkyy6;
        RelativeLayout rela_laytkyy7;
        RelativeLayout rela_laytkyy8;
        RelativeLayout rela_laytkyy9;
        RelativeLayout rela_laytkyy10;

        rela_laytkyy1 = mMenuView.findViewById(R.id.rela_laytkyy1);
        rela_laytkyy2 = mMenuView.findViewById(R.id.rela_laytkyy2);
        rela_laytkyy3 = mMenuView.findViewById(R.id.rela_laytkyy3);
        rela_laytkyy4 = mMenuView.findViewById(R.id.rela_laytkyy4);
        rela_laytkyy5 = mMenuView.findViewById(R.id.rela_laytkyy5);
        rela_laytkyy6 = mMenuView.findViewById(R.id.rela_laytkyy6);
        rela_laytkyy7 = mMenuView.findViewById(R.id.rela_laytkyy7);
        rela_laytkyy8 = mMenuView.findViewById(R.id.rela_laytkyy8);
        rela_laytkyy9 = mMenuView.findViewById(R.id.rela_laytkyy9);
        rela_laytkyy10 = mMenuView.findViewById(R.id.rela_laytkyy10);
        // The rows use the activity as their listener, so their ids land in onClick's switch next
        // to the page's own controls.
        rela_laytkyy1.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy2.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy3.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy4.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy5.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy6.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy7.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy8.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy9.setOnClickListener(ReqRefundActivity.this);
        rela_laytkyy10.setOnClickListener(ReqRefundActivity.this);


    }

    @Override
    public void onClick(View v) {
        // The reason field opens the picker. Each of the ten rows writes a fixed reason text,
        // which becomes the reason that submit sends, and closes the picker. The slot containers
        // open the source sheet for their matching ImageView, and ljitj submits. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_cancel_reason:
                showCancelReason();
                break;
            case R.id.rela_laytkyy1:
                tvCancelReasonInfo.setText("买错不需要了");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy2:
                tvCancelReasonInfo.setText("软件故障");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy3:
                tvCancelReasonInfo.setText("功能缺失");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy4:
                tvCancelReasonInfo.setText("性能故障");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy5:
                tvCancelReasonInfo.setText("外观/型号/参数等与描述不符");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy6:
                tvCancelReasonInfo.setText("服务承诺");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy7:
                tvCancelReasonInfo.setText("卖家发错货");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy8:
                tvCancelReasonInfo.setText("假冒品牌");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy9:
                tvCancelReasonInfo.setText("商品少件/破损/污渍等");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy10:
                tvCancelReasonInfo.setText("其它原因");
                roomDialog.dismiss();
                break;
            case R.id.rl_select1:
                selectImage(rlSelect1Image);
                break;
            case R.id.rl_select2:
                selectImage(rlSelect2Image);
                break;
            case R.id.rl_select3:
                selectImage(rlSelect3Image);
                break;
            case R.id.ljitj:
                submit();
                break;
            default:
        }
    }

    /**
     * 提交申请信息
     */
    private void submit() {
        // The reason text starts empty, so this check blocks submission until a row in the picker
        // has been chosen.
        if (TextUtils.isEmpty(tvCancelReasonInfo.getText())) {
            Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds one {"refundImage": path} object per slot whose tag is non-empty, in slot order 1
        // to 3. For example, if only slots 1 and 3 finished uploading, the array has two entries
        // and slot 2 is skipped; with no uploads it is empty but still sent.
        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(rlSelect1Image.getTag().toString())) {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("refundImage", rlSelect1Image.getTag().toString());
            array.add(jsonObject2);
        }
        if (!TextUtils.isEmpty(rlSelect2Image.getTag().toString())) {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("refundImage", rlSelect2Image.getTag().toString());
            array.add(jsonObject2);
        }
        if (!TextUtils.isEmpty(rlSelect3Image.getTag().toString())) {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("refundImage", rlSelect3Image.getTag().toString());
            array.add(jsonObject2);
        }
        // The button is disabled while the request runs so a second tap cannot send a duplicate
        // application. It is re-enabled on a non-200 reply or on failure, and stays disabled on
        // success because the activity finishes.
        ljitj.setEnabled(false);
        // The arguments are the item's order product number, the constant 1, the reason text and
        // the image array.
        OrderApi.applyRefund(skuOrderResponseBean.getOrderProductNo(),
                1, tvCancelReasonInfo.getText().toString(), array, new MyCallBack() {
                    @Override
                    public void onSuccessful(Result data) {
                        System.out.println("申请结果=" + data);
                        // The reply is handled on the UI thread because it shows toasts, changes
                        // the button and finishes the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data.getCode() == 200) {
                                    Toast.makeText(ReqRefundActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    // A broadcast with action "refrash" lets any receiver
                                    // registered for it refresh after a successful application; it
                                    // is sent before finish.
                                    intent.setAction("refrash");
                                    sendBroadcast(intent);
                                    finish();
                                } else {
                                    ljitj.setEnabled(true);
                                    Toast.makeText(ReqRefundActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        ljitj.setEnabled(true);
                        Toast.makeText(ReqRefundActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public void selectImage(ImageView imageView) {
        // Offers camera, album or cancel in a bottom sheet. Both picker choices pass the same
        // imageView through, so the result lands in the slot that was tapped. The sheet is
        // cancelled right after a picker is started.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_bottom, null);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        int bottomSheetId =
                com.google.android.material.R.id.design_bottom_sheet;
        // The sheet's container, found by the Material library's design_bottom_sheet id, gets a
        // transparent background, so only the inflated dialog_bottom layout draws its own look.
        View sheetView = window.findViewById(bottomSheetId);
        sheetView.setBackgroundColor(Color.TRANSPARENT);
        //拍照
        TextView tv_take_pictures = (TextView) v.findViewById(R.id.tv_take_pictures);
        //打开相册
        TextView tv_open_album = (TextView) v.findViewById(R.id.tv_open_album);
        //取消
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        //设置点击事件
        tv_take_pictures.setOnClickListener(v1 -> {
            takePhoto(imageView);
            dialog.cancel();
        });
        tv_open_album.setOnClickListener(v1 -> {
            openAlbum(imageView);
            dialog.cancel();
        });
        tv_cancel.setOnClickListener(v12 -> dialog.cancel());
        dialog.show();
    }

    /**
     * 拍照
     *
     * @param imageView
     */
    private void takePhoto(ImageView imageView) {
        // Opens the camera for images. The sandbox engine copies the source path into the app
        // sandbox and reports the source and copy pair to the library's callback. Only the first
        // result is uploaded, and cancelling leaves the slot as it was.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override

                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                        // The copy is reported only when the library passed a callback.
                        if (call != null) {
                            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                        }
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result list uploads nothing, so the slot keeps its current
                        // preview and tag.
                        if (result.size() > 0) {
                            LocalMedia localMedia = result.get(0);
                            String availablePath = localMedia.getAvailablePath();
                            //上传图片
                            uploadImage(availablePath, imageView);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * 打开相册
     *
     * @param imageView
     */
    private void openAlbum(ImageView imageView) {
        // Works like takePhoto but through the system gallery. It is limited to single selection,
        // so at most one image reaches the slot per pick.
        PictureSelector.create(this)
                .openSystemGallery(SelectMimeType.ofImage())
                //单张图片设置
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override

                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                        if (call != null) {
                            // As in takePhoto, the copied sandbox path is reported only when a
                            // callback was passed.
                            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                        }
                    }
                })
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // As in takePhoto, only the first picked item is uploaded, and an empty
                        // list changes nothing.
                        if (result.size() > 0) {
                            LocalMedia localMedia = result.get(0);
                            String availablePath = localMedia.getAvailablePath();
                            //上传图片
                            uploadImage(availablePath, imageView);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 上传图片到服务器
     *
     * @param path 需要上传的图片路径
     */
    public void uploadImage(String path, ImageView imageView) {
        // The preview is loaded from the local path at once, before the upload answers, so a slot
        // can show an image whose tag is still empty.
        Glide.with(getApplicationContext()).load(path).into(imageView);
        // The tag is the slot's upload state that submit reads. It stays empty until the latest
        // upload for this slot answers with 200, so submit skips a slot still uploading or
        // refused, though its preview stays visible.
        imageView.setTag("");
        // Each call stores a fresh token for the slot, replacing any earlier one. For example, if
        // image A and then image B are picked for slot 1, A's reply finds B's token and returns,
        // so it cannot write A's path over B's.
        final Object token = new Object();
        pendingUploads.put(imageView, token);
        FilePath.fileUpload(new File(path), new MyCallBack() {
            @Override
            public void onSuccessful(Result data) {
                if (pendingUploads.get(imageView) != token) {
                    return;
                }
                // A reply with any other code leaves the tag empty and shows no message.
                if (data.getCode() == 200) {
                    // The data payload is parsed as a JSON object, and its storagePath becomes the
                    // tag that submit sends as refundImage.
                    JSONObject jsonObject = JSONObject.parseObject(data.getData().toString());
                    imageView.setTag(jsonObject.getString("storagePath"));
                    Toast.makeText(ReqRefundActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A stale failure is ignored too, so the failure toast only ever concerns the
                // slot's latest upload.
                if (pendingUploads.get(imageView) != token) {
                    return;
                }
                Toast.makeText(ReqRefundActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
