/*
 * Lets the user apply for a refund on one ordered item: it shows the order's shop and goods,
 * collects a reason from a popup list and up to three proof images, then sends the application.
 * onCreate reads two serializable extras, initView binds views and routes their clicks to onClick,
 * and initData fills the page. Each image slot's ImageView does two jobs: it shows the local
 * preview, and its tag holds the server storage path. The path runs from selectImage through
 * takePhoto or openAlbum into uploadImage, and submit later reads the tags. roomDialog is shared
 * between showCancelReason, which creates it, and onClick, which dismisses it once a reason row is
 * picked.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.talvinex.zaishengyunserver.app.shopMy.MyorderActivity;
import com.talvinex.zaishengyunserver.entity.OrderInfo;
import com.talvinex.zaishengyunserver.vo.Result;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @dw 退款申请页
 */
public class ReturnGoodsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView fanhui;//返回
    private RelativeLayout ReturnRelative;//返回图标
    private TextView tvGoodsShopname;//店铺名称
    private RecyclerView tvGoodsRecy;
    private RelativeLayout tvCancelReason;//取消原因
    private TextView tkyuy;
    private TextView tvMoney;//金额
    /**
     * Replaced by a new RoomDialog on every showCancelReason call. The reason-row cases in onClick
     * dismiss whichever dialog was created most recently.
     */
    private RoomDialog roomDialog;//取消原因弹出框
    private TextView tvCancelReasonInfo;//选择取消原因
    private TextView tkje;//退还金额
    private TextView scpz;//上传凭证
    private RelativeLayout rlSelect1;
    private ImageView rlSelect1Image;
    private RelativeLayout rlSelect2;
    private ImageView rlSelect2Image;
    private RelativeLayout rlSelect3;
    private ImageView rlSelect3Image;
    private Button ljitj;
    /**
     * Supplies the shop name and the full goods list that is displayed.
     */
    private OrderInfo.RecordsBean recordsBean;
    /**
     * The single item being refunded; it provides the price shown and the order product number
     * that submit sends.
     */
    private OrderInfo.RecordsBean.SkuOrderResponseBean skuOrderResponseBean;
    private Button bnGoHome;
    //每个图片位最新一次上传的标记
    private final Map<ImageView, Object> pendingUploads = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData and submit dereference both extras without checks, so callers must put "data"
        // and "data2" into the intent.
        recordsBean = (OrderInfo.RecordsBean) getIntent().getSerializableExtra("data");
        skuOrderResponseBean = (OrderInfo.RecordsBean.SkuOrderResponseBean) getIntent().getSerializableExtra("data2");
        // initView must run first, because initData writes into the views it binds.
        initView();
        initData();
    }

    private void initView() {
        fanhui = findViewById(R.id.fanhui);
        ReturnRelative = findViewById(R.id.return_relative);
        // Both the back icon and the layout around it close the page.
        ReturnRelative.setOnClickListener(new View.OnClickListener() {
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

        // These views, and later the reason rows, all share this activity as their listener and
        // are told apart by view id in onClick.
        tvCancelReason.setOnClickListener(this);
        rlSelect1.setOnClickListener(this);
        rlSelect2.setOnClickListener(this);
        rlSelect3.setOnClickListener(this);
        ljitj.setOnClickListener(this);
    }

    private void initData() {
        tvGoodsShopname.setText(recordsBean.getShopName());
        tvMoney.setText(skuOrderResponseBean.getProductPrice());
        // An empty tag marks a slot with no usable upload. submit calls getTag().toString() on all
        // three slots, so the tags must be non-null from the start.
        rlSelect1Image.setTag("");
        rlSelect2Image.setTag("");
        rlSelect3Image.setTag("");
        initAdapter();
    }

    //初始化适配器
    private void initAdapter() {
        // Renders every item of the order as a read-only row, with a rounded, centre-cropped image
        // loaded through Glide.
        BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> baseQuickAdapter =
                new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_dd_xqi) {
                    @Override
                    protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean.SkuOrderResponseBean item) {
                        helper.setText(R.id.tv_goods_name, item.getProductName());
                        helper.setText(R.id.tv_goods_number, "数量:" + item.getProductNumber() + "");
                        helper.setText(R.id.tv_goods_specification, "规格:" + item.getSpecsValueName() + "");
                        helper.setText(R.id.tv_goods_price, "￥" + item.getProductPrice());
                        //商品图片
                        Glide.with(mContext).load(item.getProductMainimage())
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                .into((ImageView) helper.getView(R.id.iv_goods_logo));
                        // Hides the per-row action button, since this page only lists the goods.
                        helper.getView(R.id.bn_goods_operation).setVisibility(View.GONE);
                    }
                };
        // The list comes from recordsBean, so every item in the order is shown even though the
        // refund targets skuOrderResponseBean alone.
        baseQuickAdapter.setNewData(recordsBean.getSkuOrderResponse());
        tvGoodsRecy.setAdapter(baseQuickAdapter);
        tvGoodsRecy.setLayoutManager(new LinearLayoutManager(this));
    }

    // 显示取消原因
    private void showCancelReason() {
        // Inflated with no parent; the View-based RoomDialog constructor uses it directly as its
        // content, at full width.
        View v = LayoutInflater.from(this).inflate(R.layout.item_sqtk_yy, null);
        // The RoomDialog constructor dims this activity's window to 0.7 alpha, and its dismiss
        // sets the alpha back to 1.
        roomDialog = new RoomDialog(this, v);
        View view = roomDialog.getmMenuView();
        // tvCancelReason only supplies the window token. Gravity.BOTTOM with zero offsets places
        // the popup at the bottom of the screen.
        roomDialog.showAtLocation(tvCancelReason, Gravity.BOTTOM, 0, 0);
        RelativeLayout reasonRow1 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy1);
        RelativeLayout reasonRow2 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy2);
        RelativeLayout reasonRow3 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy3);
        RelativeLayout reasonRow4 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy4);
        RelativeLayout reasonRow5 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy5);
        RelativeLayout reasonRow6 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy6);
        RelativeLayout reasonRow7 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy7);
        RelativeLayout reasonRow8 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy8);
        RelativeLayout reasonRow9 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy9);
        RelativeLayout reasonRow10 = (RelativeLayout) view.findViewById(R.id.rela_laytkyy10);

        // All ten rows report to onClick, where each one writes its fixed reason text and closes
        // the popup.
        reasonRow1.setOnClickListener(this);
        reasonRow2.setOnClickListener(this);
        reasonRow3.setOnClickListener(this);
        reasonRow4.setOnClickListener(this);
        reasonRow5.setOnClickListener(this);
        reasonRow6.setOnClickListener(this);
        reasonRow7.setOnClickListener(this);
        reasonRow8.setOnClickListener(this);
        reasonRow9.setOnClickListener(this);
        reasonRow10.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_reason:
                showCancelReason();
                break;
            // The text written into tvCancelReasonInfo is also the reason string that submit
            // sends, so the label shown and the value sent are always the same.
            case R.id.rela_laytkyy1:
//                 买错不需要了
                tvCancelReasonInfo.setText("买错不需要了");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy2:
//                 软件故障
                tvCancelReasonInfo.setText("软件故障");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy3:
//                 功能缺失
                tvCancelReasonInfo.setText("功能缺失");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy4:
//                 性能故障
                tvCancelReasonInfo.setText("性能故障");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy5:
//                 外观/型号/参数等与描述不符
                tvCancelReasonInfo.setText("外观/型号/参数等与描述不符");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy6:
//                 服务承诺
                tvCancelReasonInfo.setText("服务承诺");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy7:
//                 卖家发错货
                tvCancelReasonInfo.setText("卖家发错货");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy8:
//                 假冒品牌
                tvCancelReasonInfo.setText("假冒品牌");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy9:
//                 商品少件/破损/污渍等
                tvCancelReasonInfo.setText("商品少件/破损/污渍等");
                roomDialog.dismiss();
                break;
            case R.id.rela_laytkyy10:
//                 其它原因
                tvCancelReasonInfo.setText("其它原因");
                roomDialog.dismiss();
                break;
            case R.id.rl_select1:
                //上传凭证
                selectImage(rlSelect1Image);
                break;
            case R.id.rl_select2:
                //上传凭证
                selectImage(rlSelect2Image);
                break;
            case R.id.rl_select3:
                //上传凭证
                selectImage(rlSelect3Image);
                break;
            case R.id.ljitj:
                //立即申请
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * @dw 提交退款申请
     */
    private void submit() {
        // Blocks the request while no reason row has been chosen, that is, while the reason text
        // is empty.
        if (TextUtils.isEmpty(tvCancelReasonInfo.getText())) {
            Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT).show();
            return;
        }

        // Builds [{"refundImage": path}, ...] in slot order 1 to 3 and skips empty slots. With no
        // images it sends an empty array. A slot whose upload has not answered yet is empty and
        // skipped.
        JSONArray image = new JSONArray();
        if (!TextUtils.isEmpty(rlSelect1Image.getTag().toString())) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("refundImage", rlSelect1Image.getTag().toString());
            image.add(jsonObject);
        }
        if (!TextUtils.isEmpty(rlSelect2Image.getTag().toString())) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("refundImage", rlSelect2Image.getTag().toString());
            image.add(jsonObject);
        }
        if (!TextUtils.isEmpty(rlSelect3Image.getTag().toString())) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("refundImage", rlSelect3Image.getTag().toString());
            image.add(jsonObject);
        }
        // Disabling the button prevents a second application while the first is in flight. A
        // non-200 code or a failure turns it back on; after a 200 it stays off and MyorderActivity
        // is started.
        ljitj.setEnabled(false);
        // Sends the order product number of the single item, the constant 2, the chosen reason
        // text and the image array built above.
        OrderApi.applyRefund(skuOrderResponseBean.getOrderProductNo(), 2, tvCancelReasonInfo.getText().toString(), image, new MyCallBack() {
            @Override
            public void onSuccessful(Result data) {
                System.out.println("申请结果=" + data);
                // Runs the result handling through runOnUiThread, because it changes the button,
                // shows toasts and starts an activity.
                runOnUiThread(new Runnable() {//执行回调的内容
                    public void run() {
                        // Only code 200 counts as success; any other code is reported to the user
                        // as a failed application.
                        if (data.getCode()==200){
                            Toast.makeText(ReturnGoodsActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ReturnGoodsActivity.this,MyorderActivity.class);
                            startActivity(intent);
                        }else {
                            ljitj.setEnabled(true);
                            Toast.makeText(ReturnGoodsActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // Re-enables the button so the user can retry.
                ljitj.setEnabled(true);
                Toast.makeText(ReturnGoodsActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Offers camera, album or cancel in a bottom sheet. Both picking paths carry the same
     * ImageView through to uploadImage.
     */
    public void selectImage(ImageView imageView) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom, null);
        dialog.setContentView(view);
        // design_bottom_sheet is the Material bottom-sheet container; making it transparent lets
        // dialog_bottom's own background show.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);  //背景透明
        TextView tvTakePictures = view.findViewById(R.id.tv_take_pictures);
        TextView tvOpenAlbum = view.findViewById(R.id.tv_open_album);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvTakePictures.setOnClickListener(v -> {
            takePhoto(imageView);
            dialog.cancel();
        });
        tvOpenAlbum.setOnClickListener(v -> {
            openAlbum(imageView);
            dialog.cancel();
        });
        tvCancel.setOnClickListener(view1 -> dialog.cancel());
        dialog.show();
    }

    private void takePhoto(ImageView imageView) {
        // Opens the camera for one image. The sandbox engine copies the captured file into the app
        // sandbox and reports it keyed by the source path, so getAvailablePath can return a
        // readable file path.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override
                    public void onUriToFileAsyncTransform(Context context,
                                                          String srcPath,
                                                          String mineType,
                                                          OnKeyValueResultCallbackListener call) {
                        // The engine answers only through the callback, so nothing happens when
                        // none is given.
                        if (call != null) {
                            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context,
                                    srcPath,
                                    mineType));
                        }
                    }
                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first result is used; an empty result leaves the slot's preview
                        // and tag unchanged.
                        if (result.size() > 0) {
                            LocalMedia media = result.get(0);
                            String path = media.getAvailablePath();
                            uploadImage(path, imageView);
                        }
                    }

                    // Cancelling keeps whatever the slot already held.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void openAlbum(ImageView imageView) {
        // Same flow as takePhoto, but it picks from the system gallery and returns through
        // forSystemResult.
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
                        // As with the camera, only the first selected image is uploaded.
                        if (result.size() > 0) {
                            LocalMedia media = result.get(0);
                            String path = media.getAvailablePath();
                            uploadImage(path, imageView);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * The preview is set and the tag cleared before uploading, so the tag stays empty until the
     * latest upload for the slot answers. A 200 replaces it with the returned storagePath. Any
     * other code or a failure leaves it empty so that submit skips the slot.
     */
    public void uploadImage(String url, ImageView imageView) {
        // The preview appears immediately from the local file, before the server has answered.
        Glide.with(getApplicationContext()).load(url).into(imageView);
        imageView.setTag("");
        // A fresh Object is unique by identity, and the != checks below compare references.
        // Storing it marks this call as the latest upload for the slot.
        final Object token = new Object();
        pendingUploads.put(imageView, token);
        FilePath.fileUpload(new File(url), new MyCallBack() {
            @Override
            public void onSuccessful(Result data) {
                // Example: a user picks A, then B, in slot 1. B's token overwrites A's, so when
                // A's response arrives it returns here and cannot put A's path into the tag.
                if (pendingUploads.get(imageView) != token) {
                    return;
                }
                if (data.getCode() == 200) {
                    // The response data is parsed as a JSON object, and its storagePath is what
                    // submit later sends as refundImage.
                    JSONObject jsonObject = JSONObject.parseObject(data.getData().toString());
                    imageView.setTag(jsonObject.getString("storagePath"));
                    Toast.makeText(ReturnGoodsActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure is reported only if no newer upload has been started for this slot.
                if (pendingUploads.get(imageView) != token) {
                    return;
                }
                Toast.makeText(ReturnGoodsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
