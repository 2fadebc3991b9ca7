/*
 * Binds one kind of home-page content card per adapter instance: the constructor's type picks, in
 * convert, whether a row becomes a video player card (2), an image-and-text card with distance,
 * read and like counts (1), a circular-image card with up to three subtitle lines (3), or a
 * large-image card (4). Row taps count reads and likes locally and through HomeUserOperateApi,
 * then open a screen chosen by the item's jump type. A preference keyed by the consult id, written
 * on tap or playback and read on bind, hides the three-day "new" marker. Video rows register their
 * players with the shared VideoUtils, which release() and detaching from the RecyclerView call to
 * release.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.HomeUserOperateApi;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.baidumaps.NavigationActivity;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.tab.MyPrepareView;
import com.talvinex.zaishengyunserver.util.DateKit;
import com.talvinex.zaishengyunserver.util.VideoUtils;
import com.talvinex.zaishengyunserver.util.WXShareUtils;
import com.talvinex.zaishengyunserver.view.WXShareDialog;
import com.talvinex.zaishengyunserver.vo.AppTabVo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Each row is one consult item from the tab response; the layout passed in must hold the view ids
 * used by the branch that type selects, or getView finds nothing to bind.
 */
public class HomePageRecycleContentAdapter extends BaseQuickAdapter<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean, BaseViewHolder> {
    private List<AppTabVo.DataBean> list;

    /**
     * Overwritten with the bound item's counts on every type-1 bind, so between binds it holds the
     * last row bound, not any particular row.
     */
    private int readCount = -1;
    private int likeCount = -1;
    /**
     * Fixed for the life of the adapter; a value outside 1 to 4 matches no case in convert, so
     * rows are inflated but left unbound.
     */
    private int type; // 1带图片无视频，2带视频，3圆图加文字，4大图

    /**
     * type1 is stored as the card kind; layoutResId and the list go unchanged to BaseQuickAdapter,
     * which owns the data that getData() later returns.
     */
    public HomePageRecycleContentAdapter(int layoutResId, @Nullable List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean> list, int type1) {
        super(layoutResId, list);
        type = type1;
    }

    @Override
    public int getItemCount() {
        // The count follows the list shown now, which a label tap replaces through setNewData.
        return getData().size();
    }
    /**
     * Called for each row as it is bound or rebound, including after notifyItemChanged from the
     * tap handlers. All listeners capture this item, while the count handlers re-read the row's
     * current data through helper.getLayoutPosition().
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, final AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean item) {
        // Any exception while binding is printed and the rest of the row is skipped, so views not
        // yet set keep whatever a previous bind left on them.
        try {
            // No default branch: a type outside 1 to 4 falls through and the row stays unbound.
            switch (type) {
                case 2:
                    Log.e("TAG","xxxxxxxxxxxxxxxxxx");
                    //处理视频item数据
                    VideoUtils.getInstance().release();
                    TextView mTitleTextView = helper.getView(R.id.jz_bti);
                    mTitleTextView.setText(item.getConsultTitle());
                    VideoView videoController = helper.getView(R.id.player);

                    ImageView ivNew = helper.getView(R.id.iv_zjjz);
                    TextView tvHitsNum = helper.getView(R.id.tv_hitsNum);

                    // The hit count is shown as plain concatenation, e.g. 42 gives "42次播放"; the
                    // prepare-click handler later replaces this text after a successful read
                    // upload.
                    tvHitsNum.setText(item.getHitsNum() + "次播放");

                    // The prepare-click listener captures this row's item and its consult id.
                    initVideoView(item.getJumpUrl(), videoController, item, ivNew, tvHitsNum);

                    // Registers the player with the same VideoUtils instance that release() and
                    // onDetachedFromRecyclerView use, which is how this row's player is later
                    // released.
                    VideoUtils.getInstance().add(videoController);
                    //判断是否显示新内容标记
                    try {
                        // The window is 3 days in milliseconds, 3 * 24 * 60 * 60 * 1000 =
                        // 259,200,000, which still fits in an int. Any exception from parsing the
                        // create time is caught here and only leaves the marker as it was.
                        boolean isNew = DateKit.isNewzt(item.getCreateTime(), 3 * 24 * 60 * 60 * 1000);
                        Log.d("dz", "----------------------------1");
                        if (isNew) {
                            // The flag defaults to true, so an item never tapped or played shows
                            // the marker while it is new. The key is the decimal consult id, e.g.
                            // id 57 gives "57", the same key every branch writes, so clearing it
                            // anywhere hides the marker in all card kinds.
                            if (SharedPreferencesUtils.getBoolean(mContext, String.valueOf(item.getAppConsultId()), true)) {
                                ivNew.setVisibility(View.VISIBLE);
                            } else {
                                ivNew.setVisibility(View.GONE);
                                Log.d("dz", "----------------------------3");
                            }
                        } else {
                            ivNew.setVisibility(View.GONE);
                            Log.d("dz", "----------------------------3");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Share opens a dialog with two targets; both pass the item's jump URL as the
                    // video link, with its title and cover image.
                    LinearLayout btShare = helper.getView(R.id.btShare);
                    btShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("TAG","bbbbbbbbbbbbbbb");
                            WXShareDialog.INSTANCE.showDialog(mContext, new WXShareDialog.onItemClickListener() {
                                @Override
                                public void onSceneClick() {
                                    Log.d("zsb", "----------->onSceneClick:item.getJumpUrl()=" + item.getJumpUrl() + "item.getConsultTitle()=" + item.getConsultTitle());
                                    // The second argument is the only difference between the
                                    // targets: 0 for the scene option and 1 for the timeline
                                    // option.
                                    WXShareUtils.shareVideo(mContext, 0, item.getJumpUrl(), item.getConsultTitle(), item.getConsultImage());
                                }

                                @Override
                                public void onTimeLineClick() {
                                    Log.d("zsb", "----------->onTimeLineClick:item.getJumpUrl()=" + item.getJumpUrl() + "item.getConsultTitle()=" + item.getConsultTitle());
                                    WXShareUtils.shareVideo(mContext, 1, item.getJumpUrl(), item.getConsultTitle(), item.getConsultImage());
                                }
                            });
                        }
                    });
                    break;
                case 1:
                    //处理带图片无视频item数据
                    ImageView image_zy = helper.getView(R.id.image_zy);
                    // The null check must come first, since equals on a null image would throw; a
                    // literal "null" string is treated like a missing image and hides the view.
                    if(item.getConsultImage()==null || item.getConsultImage().equals("")||item.getConsultImage().equals("null")){
                        image_zy.setVisibility(View.GONE);
                    } else {
                        image_zy.setVisibility(View.VISIBLE);
                        // Glide loads asynchronously and applies a 10-pixel corner radius before
                        // setting the image.
                        Glide.with(mContext).load(item.getConsultImage()).apply(new RequestOptions().transforms(new RoundedCorners(10))).into(image_zy);
                    }
                    TextView zy_xm = helper.getView(R.id.zy_xm);
                    zy_xm.setText(item.getConsultTitle());
                    TextView zy_wa = helper.getView(R.id.zy_wa);
                    // getSubtitle is cast to CharSequence; a value of another type throws here,
                    // and the outer catch ends the binding of this row before the counts and
                    // listeners are set.
                    zy_wa.setText((CharSequence) item.getSubtitle());

                    //图片item点击事件

                    LinearLayout linear_zyjs = helper.getView(R.id.linear_zyjs);
                    TextView tvReadingCount = helper.getView(R.id.tv_reading_count);
                    TextView tvLikeCount = helper.getView(R.id.tv_like_count);
                    ImageView ivZyjs = helper.getView(R.id.iv_zyjs);
                    TextView tvDistance = helper.getView(R.id.tv_distance);
                    TextView tvGoThere = helper.getView(R.id.tv_go_there);
                    ImageView ivLocation = helper.getView(R.id.iv_location);
                    // The three location views are made visible first so a recycled row that hid
                    // them for a zero distance shows them again when this item has a distance.
                    double distance = item.getDistance();
                    tvGoThere.setVisibility(View.VISIBLE);
                    tvDistance.setVisibility(View.VISIBLE);
                    ivLocation.setVisibility(View.VISIBLE);
                    // Only values strictly above 1000 switch to kilometres with one decimal, e.g.
                    // 2345 gives "2.3km"; exactly 1000 goes to the metre branch as "1000m".
                    if (distance > 1000) {
                        double i = (distance / 1000);
                        DecimalFormat decimalFormat = new DecimalFormat("0.0");
                        tvDistance.setText(decimalFormat.format(i) + "km");
                    } else if (distance == 0) {
                        tvGoThere.setVisibility(View.INVISIBLE);
                        tvDistance.setVisibility(View.INVISIBLE);
                        ivLocation.setVisibility(View.INVISIBLE);
                    } else {
                        // Math.round rounds half up to a long, e.g. 456.6 gives "457m".
                        tvDistance.setText(Math.round(distance) + "m");
                    }
                    //导航事件
                    tvGoThere.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation opens only when both coarse and fine location are
                            // granted; if either is missing it sends a broadcast with action
                            // "service" and does not start NavigationActivity.
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent("service");
                                mContext.sendBroadcast(intent);
                                Log.e("TAG","aaaaaaaaaaaaaa");
                            } else {
                                Log.e("TAG","bbbbbbbbbbbbbb");
                                // The extras carry the item's coordinates, its title as the
                                // customer name and its address, under the keys NavigationActivity
                                // reads.
                                Intent intent=new Intent();
                                intent.putExtra("latitude",item.getLatitude());
                                intent.putExtra("longitude",item.getLongtide());
                                intent.putExtra("customer",item.getConsultTitle());
                                intent.putExtra("address",item.getAddrass());
                                intent.setClass(mContext, NavigationActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    //导航事件
                    ivLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent("service");
                                mContext.sendBroadcast(intent);
                                Log.e("TAG","aaaaaaaaaaaaaa");
                            } else {
                                Log.e("TAG","bbbbbbbbbbbbbb");
                                Intent intent=new Intent();
                                intent.putExtra("latitude",item.getLatitude());
                                intent.putExtra("longitude",item.getLongtide());
                                intent.putExtra("customer",item.getConsultTitle());
                                intent.putExtra("address",item.getAddrass());
                                intent.setClass(mContext, NavigationActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    });

                    // The shown counts come from the item as bound; the tap handlers change the
                    // item and rebind rather than setting this text directly.
                    readCount = item.getHitsNum();
                    likeCount = item.getLikesNum();
                    tvReadingCount.setText(String.valueOf(readCount));
                    tvLikeCount.setText(String.valueOf(likeCount));

                    // The read-count label gets an empty listener, so a tap on it does nothing
                    // here.
                    tvReadingCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    tvLikeCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is looked up by its current layout position rather than the
                            // captured item, so the increment lands on whatever item that position
                            // holds now, e.g. 9 likes becomes 10.
                            int likesNum = getData().get(helper.getLayoutPosition()).getLikesNum();
                            likesNum += 1;
                            getData().get(helper.getLayoutPosition()).setLikesNum(likesNum);
                            // Rebinding the row makes convert write the new like count into the
                            // label.
                            HomePageRecycleContentAdapter.this.notifyItemChanged(helper.getLayoutPosition());

                            // Both callbacks are empty, so the incremented count stays on screen
                            // whatever the server returns.
                            HomeUserOperateApi._addLikes(new HomeUserOperateApi.UserOperateCallback() {
                                @Override
                                public void onSuccessful(String response) {
                                }

                                @Override
                                public void onFailure(String message) {

                                }
                            },item.getAppConsultId());
                        }
                    });

                    linear_zyjs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The read count is bumped locally and the row rebound before the
                                // jump, just as a like tap does, e.g. 120 reads shows 121.
                                int hitsNum = getData().get(helper.getLayoutPosition()).getHitsNum();
                                hitsNum += 1;
                                getData().get(helper.getLayoutPosition()).setHitsNum(hitsNum);
                                HomePageRecycleContentAdapter.this.notifyItemChanged(helper.getLayoutPosition());
                                //上传阅读量
                                HomeUserOperateApi._addRead(new HomeUserOperateApi.UserOperateCallback() {
                                    @Override
                                    public void onSuccessful(String response) {
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                    }
                                },item.getAppConsultId());
                                // Integer.valueOf throws NumberFormatException for a null or
                                // non-numeric jump type; the catch below then skips both the
                                // navigation and the seen-flag write. Values outside 1 to 5 hit
                                // default and open nothing.
                                switch (Integer.valueOf(item.getJumpType())) {
                                    case 1:
                                        String jumpUrl = item.getJumpUrl();
                                        String realUrl;
                                        // A jump URL starting with "consult" is appended to
                                        // Url.url_api as a path; any other value becomes the query
                                        // string of StaticHtmlView under Url.url_api_dlete_api.
                                        if (jumpUrl.startsWith("consult")) {
                                            realUrl = Url.url_api + jumpUrl;
                                        } else {
                                            realUrl = Url.url_api_dlete_api +"StaticHtmlView?"+ jumpUrl;
                                        }

                                        Intent intent0 = new Intent(mContext, RubikscubeWebViewActivity.class);
                                        intent0.putExtra("Title", item.getConsultTitle());
                                        intent0.putExtra("url", realUrl);
                                        mContext.startActivity(intent0);
                                        break;
                                    // For types 2 to 4 the jump URL is passed as an identifier,
                                    // not an address: a container id, a product id or a shop id.
                                    case 2://二级页
                                        Intent intent1 = new Intent(mContext, HomeSecondPageActivity.class);
                                        intent1.putExtra("appHomeContainerId", item.getJumpUrl());
                                        mContext.startActivity(intent1);
                                        break;
                                    case 3://产品
                                        Intent intent2 = new Intent(mContext, GoodDetailsActivity.class);
                                        intent2.putExtra("productId", item.getJumpUrl());
                                        mContext.startActivity(intent2);
                                        break;
                                    case 4://店铺
                                        Intent intent3 = new Intent(mContext, ShopStoreActivity.class);
                                        Log.d("首页店铺", "========" + item.getJumpUrl());
                                        intent3.putExtra("shopId", item.getJumpUrl());
                                        mContext.startActivity(intent3);
                                        break;
                                    case 5://静态页
                                        String jumpUrl5 = item.getJumpUrl();
                                        String realUrl2;
                                        // Unlike type 1, type 5 builds both forms on Url.url_api
                                        // and opens AppWebViewActivity with no title extra.
                                        if (jumpUrl5.startsWith("consult")) {
                                            realUrl2 = Url.url_api + jumpUrl5;
                                        } else {
                                            realUrl2 = Url.url_api + "StaticHtmlView?" + jumpUrl5;
                                        }
                                        Intent intent4 = new Intent(mContext, AppWebViewActivity.class);
                                        intent4.putExtra("AppUrl", realUrl2);
                                        mContext.startActivity(intent4);
                                        break;
                                    default:
                                        break;
                                }
                                // Written after the jump starts, so the marker is hidden the next
                                // time this row is bound, not at once.
                                SharedPreferencesUtils.saveBoolean(mContext, String.valueOf(item.getAppConsultId()), false);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //判断是否显示新内容标记
                    try {
                        boolean isNew = DateKit.isNewzt(item.getCreateTime(), 3 * 24 * 60 * 60 * 1000);
                        Log.d("dz", "----------------------------1");
                        if (isNew) {
                            if (SharedPreferencesUtils.getBoolean(mContext, item.getAppConsultId() + "", true)) {
                                ivZyjs.setVisibility(View.VISIBLE);
                            } else {
                                ivZyjs.setVisibility(View.GONE);
                                Log.d("dz", "----------------------------3");
                            }
                        } else {
                            ivZyjs.setVisibility(View.GONE);
                            Log.d("dz", "----------------------------3");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    ImageView pic = helper.getView(R.id.iv_home_page_item_content);
                    // Glide decodes to a bitmap with center crop; the custom target turns it into
                    // a circular drawable before it reaches the view.
                    Glide.with(mContext)
                            .asBitmap()
                            .centerCrop()
                            .load(item.getConsultImage())
                            .into(new BitmapImageViewTarget(pic) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    // setCircular crops the drawable to a circle whose diameter is
                                    // the shorter side of the bitmap.
                                    circularBitmapDrawable.setCircular(true);
                                    pic.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    TextView title0 = helper.getView(R.id.iv_item_text1);
                    title0.setText(item.getConsultTitle());

                    TextView content0 = helper.getView(R.id.iv_item_text2);
                    TextView content1 = helper.getView(R.id.iv_item_text3);
                    TextView content2 = helper.getView(R.id.iv_item_text4);
                    // String.valueOf turns a null subtitle into the text "null", which then shows
                    // as the first line.
                    String data = String.valueOf(item.getSubtitle());
                    try {
                        // split drops trailing empty strings, so "a\nb\n" gives two parts and
                        // "\n\n" gives none, the only way to reach case 0; an empty subtitle gives
                        // one empty part.
                        String[] split = data.split("\n");
                        //判断字符串内换行符数量
                        switch (split.length){
                            case 0:content0.setText("");content1.setText("");content2.setText("");
                                break;
                            case 1:content0.setText(split[0]);content1.setText("");content2.setText("");
                                break;
                            case 2:content0.setText(split[0]);content1.setText(split[1]);content2.setText("");
                                break;
                            case 3:
                            case 4:
                            // Three or more parts fill all three labels; any part past the third
                            // is not shown, e.g. "a\nb\nc\nd" shows a, b and c.
                            default:
                                content0.setText(split[0]);content1.setText(split[1]);content2.setText(split[2]);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("zsb", "---------------<item.getSubtitle()=" + item.getSubtitle());
                    //添加一级页点击
                    LinearLayout linear_zyjs1 = helper.getView(R.id.linear_zyjs);
                    // Same jump rules as the type-1 card, but this tap does not change or upload
                    // the read count.
                    linear_zyjs1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String jumpType = item.getJumpType();//跳转类型
                                Log.e("TAG","zzzzzzzzzzzzzzzzzzz");
                                switch (Integer.valueOf(jumpType)) {
                                    case 1:
                                        String jumpUrl = item.getJumpUrl();
                                        String realUrl;
                                        if (jumpUrl.startsWith("consult")) {
                                            realUrl = Url.url_api + jumpUrl;
                                        } else {
                                            realUrl = Url.url_api_dlete_api + "StaticHtmlView?" + jumpUrl;
                                        }
                                        Intent intent = new Intent(mContext, RubikscubeWebViewActivity.class);
                                        intent.putExtra("Title", item.getConsultTitle());
                                        intent.putExtra("url", realUrl);
                                        mContext.startActivity(intent);
                                        break;
                                    case 2:
                                        Intent intent1 = new Intent(mContext, HomeSecondPageActivity.class);
                                        intent1.putExtra("appHomeContainerId", item.getJumpUrl());
                                        mContext.startActivity(intent1);
                                        break;
                                    case 3:
                                        Intent intent2 = new Intent(mContext, GoodDetailsActivity.class);
                                        intent2.putExtra("productId", item.getJumpUrl());
                                        mContext.startActivity(intent2);
                                        break;
                                    case 4:
                                        Intent intent3 = new Intent(mContext, ShopStoreActivity.class);
                                        intent3.putExtra("shopId", item.getJumpUrl());
                                        mContext.startActivity(intent3);
                                        break;
                                    case 5:
                                        String jumpUrl5 = item.getJumpUrl();
                                        String realUrl2;
                                        if (jumpUrl5.startsWith("consult")) {
                                            realUrl2 = Url.url_api + jumpUrl5;
                                        } else {
                                            realUrl2 = Url.url_api + "StaticHtmlView?" + jumpUrl5;
                                        }
                                        Intent intent4 = new Intent(mContext, AppWebViewActivity.class);
                                        intent4.putExtra("AppUrl", realUrl2);
                                        mContext.startActivity(intent4);
                                        break;
                                    default:
                                        break;
                                }
                                SharedPreferencesUtils.saveBoolean(mContext, String.valueOf(item.getAppConsultId()), false);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The result is discarded here: this card kind has no new-content marker to
                    // set.
                    try {
                        DateKit.isNewzt(item.getCreateTime(), 3 * 24 * 60 * 60 * 1000);
                        Log.d("dz", "----------------------------1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    ImageView view = helper.getView(R.id.app_xmjs_image);
                    // The image is loaded with 10-pixel rounded corners; the view looked up again
                    // below by the same id is this same view, and it carries the tap.
                    Glide.with(mContext).load(item.getConsultImage()).apply(new RequestOptions().transforms(new RoundedCorners(10))).into(view);

                    TextView textView = helper.getView(R.id.zmu);
                    textView.setText(item.getConsultTitle());
                    ImageView tu_imageView = helper.getView(R.id.app_xmjs_image);
                    ImageView ivGxkj = helper.getView(R.id.iv_gxkj);
                    // A tap on the image only jumps and clears the seen flag; no read or like is
                    // counted for this card kind.
                    tu_imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                switch (Integer.valueOf(item.getJumpType())) {
                                    case 1:
                                        String jumpUrl = item.getJumpUrl();
                                        String realUrl;
                                        if (jumpUrl.startsWith("consult")) {
                                            realUrl = Url.url_api + jumpUrl;
                                        } else {
                                            realUrl = Url.url_api_dlete_api + "StaticHtmlView?" + jumpUrl;
                                        }
                                        Log.e("TAG","888888888888=="+realUrl);
                                        Intent intent = new Intent(mContext, RubikscubeWebViewActivity.class);
                                        intent.putExtra("Title", item.getConsultTitle());
                                        intent.putExtra("url", realUrl);
                                        mContext.startActivity(intent);
                                        break;
                                    case 2:
                                        Intent intent1 = new Intent(mContext, HomeSecondPageActivity.class);
                                        intent1.putExtra("appHomeContainerId", item.getJumpUrl());
                                        mContext.startActivity(intent1);
                                        break;
                                    case 3:
                                        Intent intent2 = new Intent(mContext, GoodDetailsActivity.class);
                                        intent2.putExtra("productId", item.getJumpUrl());
                                        mContext.startActivity(intent2);
                                        break;
                                    case 4:
                                        Intent intent3 = new Intent(mContext, ShopStoreActivity.class);
                                        intent3.putExtra("shopId", item.getJumpUrl());
                                        mContext.startActivity(intent3);
                                        break;
                                    case 5:
                                        String jumpUrl5 = item.getJumpUrl();
                                        String realUrl2;
                                        if (jumpUrl5.startsWith("consult")) {
                                            realUrl2 = Url.url_api + jumpUrl5;
                                        } else {
                                            realUrl2 = Url.url_api + "StaticHtmlView?" + jumpUrl5;
                                        }
                                        Intent intent4 = new Intent(mContext, AppWebViewActivity.class);
                                        intent4.putExtra("AppUrl", realUrl2);
                                        mContext.startActivity(intent4);
                                        break;
                                    default:
                                        break;
                                }
                                SharedPreferencesUtils.saveBoolean(mContext, String.valueOf(item.getAppConsultId()), false);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //判断是否显示新内容标记
                    try {
                        // Same three-day rule and preference key as the other cards, applied to
                        // this card's own marker view.
                        boolean isNew = DateKit.isNewzt(item.getCreateTime(), 3 * 24 * 60 * 60 * 1000);
                        Log.d("dz", "----------------------------1");
                        if (isNew) {
                            if (SharedPreferencesUtils.getBoolean(mContext, item.getAppConsultId() + "", true)) {
                                ivGxkj.setVisibility(View.VISIBLE);
                            } else {
                                ivGxkj.setVisibility(View.GONE);
                                Log.d("dz", "----------------------------3");
                            }
                        } else {
                            ivGxkj.setVisibility(View.GONE);
                            Log.d("dz", "----------------------------3");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception ax) {
            ax.printStackTrace();
        }
    }

    /**
     * Builds a fresh controller for the row, attaches it to the player and sets the item's jump
     * URL as the video source, so the player's controls and listeners always belong to the item
     * just bound.
     */
    private void initVideoView(String url, VideoView videoController, AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean item, ImageView ivNew, TextView tvHitsNum) {
        StandardVideoController controller = new StandardVideoController(mContext);

        addDefaultControlComponent(item.getConsultTitle(), item.getConsultImage(), false, controller, ivNew, item.getAppConsultId(), item, tvHitsNum);
        videoController.setVideoController(controller);
        videoController.setUrl(url);
    }

    /**
     * Adds the overlay components to the controller: completion, error, a prepare view with the
     * cover and a start-click handler, a title, then the live or on-demand controls and gestures.
     * The only call here passes isLive false, so on-demand controls and seeking are used.
     */
    public void addDefaultControlComponent(String title, String image, boolean isLive, StandardVideoController controller, ImageView ivNew, int appConsultId, AppTabVo.DataBean.TabAndConsultResponsesBean.AppConsultListBean item, TextView tvHitsNum) {
        CompleteView completeView = new CompleteView(mContext);
        ErrorView errorView = new ErrorView(mContext);

        // The prepare view shows the item's cover image in its thumb view until playback starts.
        MyPrepareView prepareView = new MyPrepareView(mContext);
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面
        Glide.with(mContext).load(image).into(thumb);
        // The first tap to play clears the seen flag, hides the marker if it is showing, and
        // uploads a read for this consult id.
        prepareView.setOnPrepareClickListener(new MyPrepareView.onClickListener() {
            @Override
            public void onClick() {
                Log.d("zsb", "-------------------->onclick!");
                // The consult id comes from the item bound to this row. The
                // key written matches the one read at 99, so starting playback clears the
                // new-content marker.
                SharedPreferencesUtils.saveBoolean(mContext, String.valueOf(appConsultId), false);
                // Hiding the marker here updates the row at once, without waiting for a rebind to
                // read the flag.
                if (ivNew.getVisibility() == View.VISIBLE) {
                    ivNew.setVisibility(View.GONE);
                }
                HomeUserOperateApi._addRead(new HomeUserOperateApi.UserOperateCallback() {
                    @Override
                    public void onSuccessful(String response) {
                        // post runs the text update on the view's UI thread, whatever thread the
                        // callback arrives on.
                        tvHitsNum.post(new Runnable() {
                            @Override
                            public void run() {
                                // The addition runs before the concatenation, so a bound count of
                                // 41 shows "42次播放"; the item's own count is left as it was.
                                tvHitsNum.setText(item.getHitsNum() + 1 + "次播放");
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                },appConsultId);
            }
        });
        prepareView.setClickStart();

        TitleView titleView = new TitleView(mContext);
        titleView.setTitle(title);
        // Components are added in one call before the control view, so the control and gesture
        // views added below come after them.
        controller.addControlComponent(completeView, errorView, prepareView, titleView);
        if (isLive) {
            controller.addControlComponent(new LiveControlView(mContext));
        } else {
            controller.addControlComponent(new VodControlView(mContext));
        }
        controller.addControlComponent(new GestureView(mContext));
        // Seeking by drag is allowed only when the stream is not live.
        controller.setCanChangePosition(!isLive);
    }

    /**
     * Releases through the shared VideoUtils instance, the same one every video row registered its
     * player with.
     */
    public void release() {
        VideoUtils.getInstance().release();
    }

    /**
     * 从 RecyclerView 上分离时释放播放器。
     *
     * @param recyclerView
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The super call runs first, then the players registered by this adapter's video rows are
        // released.
        super.onDetachedFromRecyclerView(recyclerView);
        release();
    }

    /**
     * 判断当前时间是否处于指定区间
     */
    public static boolean atTheCurrentTime(int startHour, int startMinute, int endHour, int endMinute) {
        System.out.println("时间========");
        // Builds today's start and end times from the current clock with only hour and minute
        // replaced, so the seconds of the current time carry over into both bounds.
        long currentTime = System.currentTimeMillis();
        final Time cal = new Time();
        cal.set(currentTime);
        Time startTime = new Time();
        startTime.set(currentTime);
        //设置时间
        startTime.hour = startHour;
        startTime.minute = startMinute;
        Time endTime = new Time();
        endTime.set(currentTime);
        //设置时间
        endTime.hour = endHour;
        endTime.minute = endMinute;

        // A start not before the end, including equal times, is read as an interval that crosses
        // midnight.
        if (!startTime.before(endTime)) {
            //跨天区间，起始时间前移一天
            startTime.set(startTime.toMillis(true) - 24 * 60 * 60 * 1000);
            // True when now lies between yesterday's start and today's end, e.g. 03:00 falls
            // between yesterday 22:00 and today 06:00.
            boolean inRange = !cal.before(startTime) && !cal.after(endTime);
            Time nextDayTime = new Time();
            // Adding the day back gives today's start again, e.g. today at 22:00.
            nextDayTime.set(startTime.toMillis(true) + 24 * 60 * 60 * 1000);
            // At or after today's start the time is also inside the interval, e.g. 23:00 is at or
            // after 22:00 and returns true; 12:00 fails both checks and returns false.
            if (!cal.before(nextDayTime)) return true;
            return inRange;
        } else {
            // A same-day interval includes both ends, e.g. for 09:00 to 18:00 a current time of
            // 18:00 still counts.
            return !cal.before(startTime) && !cal.after(endTime);
        }
    }
}
