/*
 * Runs the after-sales refund request screen for one item of an order. onCreate reads the order
 * and the chosen item from the intent extras, then shows the shop name, the item price and the
 * order's full item list. A reason picked from a popup fills tvCancelReasonInfo. Each of three
 * photo slots is filled from the camera or the gallery and uploaded at once, and the server path
 * is kept in that slot's ImageView tag. submit requires a reason, collects the non-empty tags and
 * calls OrderApi.applyRefund. pendingUploads lets only the newest upload per slot write its tag.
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
 * 售后申请页面
 */
public class ExchangeMainActivity extends BaseActivity implements View.OnClickListener  {

    private TextView scpz,tkje,tkyuy;
    /**
     * The three rlSelectNImage views are photo slots; each tag holds either "" or the storagePath
     * of a finished upload, and submit reads only these tags.
     */
    private ImageView fanhui, rlSelect1Image, rlSelect2Image, rlSelect3Image;
    /**
     * ljitj's click runs submit; submit disables it while a refund request is outstanding.
     */
    private Button ljitj,bnGoHome;
    private RelativeLayout ExchangeRelative,rlSelect1,rlSelect2,rlSelect3;
    private TextView tvMoney;

    //取消原因布局实例
    private RoomDialog roomDialog;
    //取消原因布局元素实例
    private RelativeLayout tvCancelReason;
    //选择的取消原因
    private TextView tvCancelReasonInfo;

    //申请退货订单数据
    private OrderInfo.RecordsBean recordsBean;
    /**
     * The single item being refunded: its price is shown and its order product number is sent to
     * applyRefund, while recordsBean supplies the shop name and item list.
     */
    private OrderInfo.RecordsBean.SkuOrderResponseBean skuOrderResponseBean;

    //商品名称显示控件
    private TextView tvGoodsShopname;
    /**
     * Lists every item of recordsBean's order, not just skuOrderResponseBean.
     */
    private RecyclerView tvGoodsRecy;
    //每个图片位最新一次上传的标记
    private final Map<ImageView, Object> pendingUploads = new HashMap<>();


    /**
     * Both extras must be set by the caller, because initData dereferences recordsBean and
     * skuOrderResponseBean without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.recordsBean = (OrderInfo.RecordsBean) getIntent().getSerializableExtra("data");
        this.skuOrderResponseBean = (OrderInfo.RecordsBean.SkuOrderResponseBean) getIntent().getSerializableExtra("data2");
        initView();
        initData();
    }

    /**
     * Looks up every view and wires the listeners; the reason rows are wired later in
     * showCancelReason because they exist only after the popup is inflated.
     */
    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        ExchangeRelative= (RelativeLayout) findViewById(R.id.exchange_relative);
        ExchangeRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The back arrow and exchange_relative both just close the screen.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //商品名称显示控件
        tvGoodsShopname = findViewById(R.id.tv_goods_shopName);
        tvGoodsRecy = findViewById(R.id.tv_goods_recy);

        tvCancelReason = (RelativeLayout) findViewById(R.id.tv_cancel_reason);
        tkyuy = (TextView) findViewById(R.id.tkyuy);
        tvMoney = findViewById(R.id.tv_money);
        tvCancelReasonInfo = (TextView) findViewById(R.id.tv_cancel_reason_info);
        tkje = (TextView) findViewById(R.id.tkje);
        scpz = (TextView) findViewById(R.id.scpz);
        //初始化控件
        rlSelect1 = findViewById(R.id.rl_select1);
        rlSelect1Image = findViewById(R.id.rl_select1_image);
        rlSelect2 = findViewById(R.id.rl_select2);
        rlSelect2Image = findViewById(R.id.rl_select2_image);
        rlSelect3 = findViewById(R.id.rl_select3);
        rlSelect3Image = findViewById(R.id.rl_select3_image);
        //提交点击
        ljitj = (Button) findViewById(R.id.ljitj);
        //退货成功点击
        bnGoHome = (Button) findViewById(R.id.bn_go_home);


        // These views all route to the shared onClick switch below.
        tvCancelReason.setOnClickListener(this);
        rlSelect1.setOnClickListener(this);
        rlSelect2.setOnClickListener(this);
        rlSelect3.setOnClickListener(this);
        ljitj.setOnClickListener(this);
    }

    /**
     * Must run after initView, since it writes into views that initView looked up.
     */
    private void initData() {
        //设置退款数据
        tvGoodsShopname.setText(recordsBean.getShopName());
        tvMoney.setText(skuOrderResponseBean.getProductPrice());
        //初始化tag图片
        rlSelect1Image.setTag("");
        rlSelect2Image.setTag("");
        rlSelect3Image.setTag("");

        initAdapter();
    }

    /**
     * Builds a read-only list of the order's items using the item_dd_xqi row layout.
     */
    private void initAdapter() {
        BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> skuOrderResponseAdapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_dd_xqi) {
            @Override
            protected void convert(BaseViewHolder holder, OrderInfo.RecordsBean.SkuOrderResponseBean skuOrderResponseBean) {
                holder.setText(R.id.tv_goods_name, skuOrderResponseBean.getProductName());
                holder.setText(R.id.tv_goods_number, "数量:" + skuOrderResponseBean.getProductNumber());
                holder.setText(R.id.tv_goods_specification, "规格:" + skuOrderResponseBean.getSpecsValueName());
                holder.setText(R.id.tv_goods_price, "￥" + skuOrderResponseBean.getProductPrice());
                Glide.with(mContext).load(skuOrderResponseBean.getProductMainimage()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into((ImageView) holder.getView(R.id.iv_goods_logo));
                // The row's operation button is hidden, so rows here only display item data.
                holder.getView(R.id.bn_goods_operation).setVisibility(View.GONE);
            }
        };
        // Data is set from the whole order, so an order with three items shows three rows.
        skuOrderResponseAdapter.setNewData(recordsBean.getSkuOrderResponse());
        tvGoodsRecy.setAdapter(skuOrderResponseAdapter);
        tvGoodsRecy.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_main;
    }

    /**
     * Inflates a fresh popup on each call and replaces roomDialog, so the reason cases in onClick
     * always dismiss the most recently shown popup.
     */
    private void showCancelReason() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_sqtk_yy, null);
        roomDialog = new RoomDialog(this, inflate);
        View menuView = roomDialog.getmMenuView();
        //顯示窗口
        roomDialog.showAtLocation(this.tvCancelReason, Gravity.BOTTOM, 0, 0);
        RelativeLayout rela_laytkyy1 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy1);
        RelativeLayout rela_laytkyy2 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy2);
        RelativeLayout rela_laytkyy3 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy3);
        RelativeLayout rela_laytkyy4 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy4);
        RelativeLayout rela_laytkyy5 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy5);
        RelativeLayout rela_laytkyy6 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy6);
        RelativeLayout rela_laytkyy7 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy7);
        RelativeLayout rela_laytkyy8 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy8);
        RelativeLayout rela_laytkyy9 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy9);
        RelativeLayout rela_laytkyy10 = (RelativeLayout) menuView.findViewById(R.id.rela_laytkyy10);
        // All ten rows use this activity as listener, so a tap lands in the matching rela_laytkyy
        // case of onClick.
        rela_laytkyy1.setOnClickListener(this);
        rela_laytkyy2.setOnClickListener(this);
        rela_laytkyy3.setOnClickListener(this);
        rela_laytkyy4.setOnClickListener(this);
        rela_laytkyy5.setOnClickListener(this);
        rela_laytkyy6.setOnClickListener(this);
        rela_laytkyy7.setOnClickListener(this);
        rela_laytkyy8.setOnClickListener(this);
        rela_laytkyy9.setOnClickListener(this);
        rela_laytkyy10.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One switch handles the reason trigger, the ten reason rows, submit and the three photo
        // slots; unmatched ids fall to the empty default.
        switch (view.getId()) {
            //取消理由
            case R.id.tv_cancel_reason:
                this.showCancelReason();
                break;
            //弹窗中各个取消理由
            case R.id.rela_laytkyy1:
                // The displayed text itself becomes the reason string sent by submit, so changing
                // these literals changes what the server receives.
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
            case R.id.ljitj:
                //提交申请
                submit();
                break;
            // Each slot passes its own ImageView, so the picked photo and its later storagePath
            // land in that slot only.
            case R.id.rl_select1:
                selectImage(rlSelect1Image);
                break;
            case R.id.rl_select2:
                selectImage(rlSelect2Image);
                break;
            case R.id.rl_select3:
                selectImage(rlSelect3Image);
                break;
            default:
        }
    }

    /**
     * Validates, builds the image list and sends the refund request; it reads only view state, so
     * it sees whatever reason and tags are current when pressed.
     */
    private void submit() {
        // The reason view starts empty until a popup row is tapped, so empty text means no reason
        // was chosen.
        if (TextUtils.isEmpty(tvCancelReasonInfo.getText())) {
            Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds an array of {"refundImage": path} objects in slot order 1, 2, 3, skipping empty
        // tags; with only slots 1 and 3 uploaded it holds two entries, slot 1's path first.
        com.alibaba.fastjson.JSONArray refundImage = new com.alibaba.fastjson.JSONArray();
        if (!TextUtils.isEmpty(rlSelect1Image.getTag().toString())) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("refundImage", rlSelect1Image.getTag().toString());
            refundImage.add(jsonObject);
        }
        if (!TextUtils.isEmpty(rlSelect2Image.getTag().toString())) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("refundImage", rlSelect2Image.getTag().toString());
            refundImage.add(jsonObject);
        }
        if (!TextUtils.isEmpty(rlSelect3Image.getTag().toString())) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("refundImage", rlSelect3Image.getTag().toString());
            refundImage.add(jsonObject);
        }
        // Disabled before the call to block a second submission; it is re-enabled only on a
        // non-200 code or onFailure, and stays disabled after success because the user is sent to
        // the order list.
        ljitj.setEnabled(false);
        // Sends the item's order product number, the literal 3, the reason text and the image
        // array in that order.
        OrderApi.applyRefund(skuOrderResponseBean.getOrderProductNo(), 3, tvCancelReasonInfo.getText().toString(), refundImage, new MyCallBack() {
            @Override
            public void onSuccessful(Result data) {
                System.out.println("申请结果=" + data);
                // The result is applied through runOnUiThread because it touches views and shows a
                // Toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data.getCode() == 200) {
                            Toast.makeText(ExchangeMainActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                            // Success opens MyorderActivity; this screen is not finished here, so
                            // it stays in the back stack.
                            Intent intent = new Intent(ExchangeMainActivity.this, MyorderActivity.class);
                            ExchangeMainActivity.this.startActivity(intent);
                        } else {
                            ljitj.setEnabled(true);
                            Toast.makeText(ExchangeMainActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                ljitj.setEnabled(true);
                Toast.makeText(ExchangeMainActivity.this, "申请失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 底部弹出框可以从相机选取照片也可以从相册选取
     */
    public void selectImage(ImageView imageView) {
        // 进入底部弹出框view
        final BottomSheetDialog bottomSheetDialog =
                new BottomSheetDialog(this);
        //1.给BottomSheetDialog加载布局
        View view1 = getLayoutInflater().inflate(R.layout.dialog_bottom, null);
        // The sheet offers camera, album or cancel, and the chosen ImageView is captured by the
        // lambdas so the result returns to that slot.
        bottomSheetDialog.setContentView(view1);
        // 2.删除遗留背景
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        // 3.用户喜好设置显示弹出框
        TextView tv_take_pictures = (TextView) view1.findViewById(R.id.tv_take_pictures);
        TextView tv_open_album = (TextView) view1.findViewById(R.id.tv_open_album);
        TextView tv_cancel = (TextView) view1.findViewById(R.id.tv_cancel);
        // Each choice starts the picker and then cancels the sheet; cancelling does not stop the
        // picker already launched.
        tv_take_pictures.setOnClickListener(view -> {
            //相机拍照
            this.takePhoto(imageView);
            bottomSheetDialog.cancel();

        });
        tv_open_album.setOnClickListener(view -> {
            //相册选取
            this.openAlbum(imageView);
            bottomSheetDialog.cancel();
        });

        tv_cancel.setOnClickListener(view -> {
            // 点击取消时dialog消失
            bottomSheetDialog.cancel();
        });

        bottomSheetDialog.show();
    }

    /**
     * 拍照
     */
    private void takePhoto(ImageView imageView) {
        // Opens the camera for images only; the sandbox engine copies the captured file into the
        // app sandbox and reports the source and copy paths back through the callback.
        PictureSelector.create(ExchangeMainActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(new UriToFileTransformEngine() {
                    @Override
                    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                        if (call != null) {
                            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                        }
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first result is used; an empty list leaves the slot and its tag
                        // unchanged.
                        if (result.size() > 0) {
                            String availablePath = result.get(0).getAvailablePath();
                            uploadImage(availablePath, imageView);
                        }

                    }

                    // Cancelling the camera leaves the slot's preview and tag as they were.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 相册
     */
    private void openAlbum(ImageView imageView) {
        // Same flow as takePhoto, but through the system gallery with forSystemResult; the first
        // picked image goes to uploadImage.
        PictureSelector.create(ExchangeMainActivity.this)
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
                        // An empty result does nothing, so the slot keeps its previous photo and
                        // tag.
                        if (result.size() > 0) {
                            String availablePath = result.get(0).getAvailablePath();
                            uploadImage(availablePath, imageView);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The preview is shown at once and the tag is cleared until the upload returns. After a 200
     * response the tag is replaced with the server's storagePath; any other answer leaves it empty
     * so submit skips the slot. Submit sends whatever the tag holds when it is pressed.
     */
    public void uploadImage(String imgPath, ImageView imageView) {
        // The preview is loaded from the local path before the upload finishes.
        Glide.with(getApplicationContext()).load(imgPath).into(imageView);
        imageView.setTag("");
        // A new token per call replaces the slot's earlier entry in pendingUploads. If photo A
        // then photo B are picked for slot 1, a late reply for A finds B's token and returns
        // without touching the tag.
        final Object token = new Object();
        pendingUploads.put(imageView, token);
        FilePath.fileUpload(new File(imgPath), new MyCallBack() {
            @Override
            public void onSuccessful(Result data) {
                // Compared by identity: only the token stored for this slot's newest upload
                // passes.
                if (pendingUploads.get(imageView) != token) {
                    return;
                }
                if (data.getCode() == 200) {
                    // The response data is parsed as a JSON object, and its storagePath string is
                    // what submit later sends for this slot.
                    com.alibaba.fastjson.JSONObject uploadResult = JSONObject.parseObject(data.getData().toString());
                    imageView.setTag(uploadResult.getString("storagePath"));
                    Toast.makeText(ExchangeMainActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A stale failure is ignored too, so an older upload cannot show a failure Toast
                // for a slot that has moved on.
                if (pendingUploads.get(imageView) != token) {
                    return;
                }
                Toast.makeText(ExchangeMainActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
